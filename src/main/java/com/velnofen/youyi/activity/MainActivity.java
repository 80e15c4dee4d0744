/*
 * Main screen: onCreate builds two fixed columns, queues UP_DATE_PAGER so mhandler creates the
 * pager adapter and attaches the indicator, then registers Pgyer crash reporting and update
 * checking and applies the icon typeface. On each resume, when getLogin() returns 1, it queues a
 * refresh of avatar and name and fires two HTTP checks whose positive answers post UP_DATE_MES or
 * UP_DATE_DING to reveal a badge. Clicks open other activities, or toggle the sliding menu
 * together with the zhezhao overlay, whose state isshow tracks. Back must be pressed twice within
 * 2000 ms to close every activity.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.app.AppManager;
import com.velnofen.youyi.bean.Column;
import com.velnofen.youyi.bean.MessageConum;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.fragment.MyFragmentManager;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.PixelUtil;
import com.velnofen.youyi.view.MyIndicator;
import com.velnofen.youyi.view.MyViewPager;
import com.velnofen.youyi.view.SlidingMenu;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.velnofen.youyi.constant.Constant;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 应用主界面
 */
public class MainActivity extends BaseFragmentActivity {
    /**
     * Tag for logging the raw response text in loadData.
     */
    private static String TAG = "MainActivity";

    /**
     * what codes handled by mhandler; UP_DATE_MES and UP_DATE_DING are also passed to loadData,
     * where they choose the request URL and are posted back unchanged when the answer is true.
     */
    private static final int UP_DATE_UI = 1;
    private static final int UP_DATE_MES = 2;
    private static final int UP_DATE_DING = 3;
    private static final int UP_DATE_PAGER = 4;
    @Bind(R.id.icon_subscribe)
    TextView icon_subscribe;
    @Bind(R.id.icon_examination)
    TextView icon_examination;
    @Bind(R.id.user_img)
    ImageView user_img;
    @Bind(R.id.yuanjiao_2)
    TextView yuanjiao_2;
    @Bind(R.id.icon_callme)
    TextView icon_callme;
    @Bind(R.id.icon_in)
    TextView icon_in;
    @Bind(R.id.user_img_big)
    ImageView user_img_big;
    @Bind(R.id.icon_mess)
    TextView icon_mess;
    @Bind(R.id.user_name)
    TextView user_name;
    @Bind(R.id.icon_collection)
    TextView icon_collection;
    @Bind(R.id.yuanjiao_1)
    TextView yuanjiao_1;
    @Bind(R.id.serch_img)
    TextView serch_img;
    /**
     * Assigned only when mhandler handles UP_DATE_PAGER, so both stay null until that queued
     * message runs after onCreate.
     */
    private MyViewPager pager;

    private MyIndicator indicator;
    private SlidingMenu mMenu;
    /**
     * Holds the two columns added in onCreate and is handed to MyFragmentManager to build the
     * pager's pages.
     */
    List<Column> column = new ArrayList<Column>();
    /**
     * Replaced in onCreate by the intent's "column" extra, which is null if the starting intent
     * did not carry it.
     */
    private MessageConum body = new MessageConum();
    /**
     * Half of mScreenWidth, set in onCreate; for example a width of 1080 gives 540.
     */
    public int flaggingWidth;

    private Message message;
    private Typeface iconfont;
    /**
     * True while the overlay is hidden; each menu toggle from user_img flips it, and tapping the
     * overlay resets it to true.
     */
    private boolean isshow = true;
    private GestureDetector gestureDetector;

    @Bind(R.id.zhezhao)
    ImageView zhezhao;
    /**
     * Created on the main thread with the no-argument constructor, so handleMessage runs on the
     * main looper; onCreate, onResume and the HTTP callbacks all change the UI by posting what
     * codes here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UP_DATE_UI:
                    // A null header passes an empty URI, otherwise Constant.HTTP_API is prefixed;
                    // the small avatar uses 21dp and the large one 60dp, both shaped by userRole,
                    // and a null name shows "未填写".
                    ImageLoader.getInstance().displayImage(getUser_2().header != null ? Constant.HTTP_API + getUser_2().header : "", user_img, ImageLoadOptions.getHeaderOptionsOther(PixelUtil.dp2px(21), getUser_2().userRole));
                    ImageLoader.getInstance().displayImage(getUser_2().header != null ? Constant.HTTP_API + getUser_2().header : "", user_img_big, ImageLoadOptions.getHeaderOptionsOther(PixelUtil.dp2px(60), getUser_2().userRole));
                    user_name.setText(getUser_2().name != null ? getUser_2().name : "未填写");
                    break;
                case UP_DATE_MES:
                    // Badges are only ever made visible here; nothing in this class hides them
                    // again.
                    yuanjiao_1.setVisibility(View.VISIBLE);
                    break;
                case UP_DATE_DING:
                    yuanjiao_2.setVisibility(View.VISIBLE);
                    break;
                case UP_DATE_PAGER:
                    // The adapter reads column when the message is handled; since onCreate adds
                    // both columns before sending, the pager gets both. The indicator is attached
                    // after the adapter is set.
                    FragmentPagerAdapter adapter = new MyFragmentManager(getSupportFragmentManager(), column);
                    pager = (MyViewPager) findViewById(R.id.pager);
                    indicator = (MyIndicator) findViewById(R.id.indicator);
                    pager.setAdapter(adapter);
                    indicator.setViewPager(pager);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed before setContentView because it depends only on mScreenWidth.
        flaggingWidth = mScreenWidth / 2;
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the binder can find the views in the inflated layout.
        ButterKnife.bind(this);
        mMenu = (SlidingMenu) findViewById(R.id.id_menu);

        // Registers eleven ids; each of them has a matching case in onClick.
        addOnClickListener(R.id.serch_img, R.id.user_img, R.id.zhezhao, R.id.user_layout, R.id.subscribe_layout, R.id.collection_layout, R.id.callme_layout,
                R.id.mess_layout, R.id.examination_layout, R.id.statistics_layout, R.id.finance_layout);

        body = (MessageConum) getIntent().getSerializableExtra("column");
        // Two fixed columns, ids 0 and 1, are added before UP_DATE_PAGER is sent; the message is
        // only queued, so the pager is set up after onCreate returns.
        Column homeColumn = new Column();
        homeColumn.id = 0;
        homeColumn.name = "首页";
        Column courseColumn = new Column();
        courseColumn.id = 1;
        courseColumn.name = "课程";
        column.add(homeColumn);
        column.add(courseColumn);
        mhandler.sendEmptyMessage(UP_DATE_PAGER);
        update();
        icon();
    }

    private void icon() {
        // Loads the typeface once per onCreate and applies it to seven TextViews.
        iconfont = Typeface.createFromAsset(this.getAssets(), "iconfont.ttf");
        serch_img.setTypeface(iconfont);
        icon_mess.setTypeface(iconfont);
        icon_in.setTypeface(iconfont);
        icon_subscribe.setTypeface(iconfont);
        icon_collection.setTypeface(iconfont);
        icon_examination.setTypeface(iconfont);
        icon_callme.setTypeface(iconfont);
    }


    @Override
    public void onClick(View v) {
        // One Intent is reused; each case sets its target class before startActivity.
        // super.onClick runs first.
        Intent intent = new Intent();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.collection_layout:
                intent.setClass(mContext, MyCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.user_img:
                // When logged in, every tap toggles the menu and flips the overlay: starting with
                // isshow true, the first tap shows zhezhao and sets it false, and the second hides
                // it and sets it true. Otherwise the user gets a toast and the LoginActivity
                // screen.
                if (getLogin() == 1) {
                    mMenu.toggle();
                    if (isshow) {
                        zhezhao.setVisibility(View.VISIBLE);
                        isshow = false;
                    } else {
                        zhezhao.setVisibility(View.GONE);
                        isshow = true;
                    }

                } else {
                    AppToast.toastShortMessage(mContext, "请先登录");
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.serch_img:
                intent.setClass(mContext, SerchActivity.class);
                startActivity(intent);
                break;
            case R.id.user_layout:
                intent.setClass(mContext, UserCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.callme_layout:
                intent.setClass(mContext, CallMeDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.mess_layout:
                intent.setClass(mContext, MyMessageListActivity.class);
                startActivity(intent);
                break;
            case R.id.examination_layout:
                intent.setClass(mContext, ApplyListActivity.class);
                startActivity(intent);
                break;
            case R.id.statistics_layout:
                intent.setClass(mContext, AdministratorseActivity.class);
                startActivity(intent);
                break;
            case R.id.finance_layout:
                intent.setClass(mContext, FinanceActivity.class);
                startActivity(intent);
                break;
            case R.id.subscribe_layout:
                intent.setClass(mContext, SubscribeMainActivity.class);
                startActivity(intent);
                break;
            // Tapping the overlay toggles the menu, hides the overlay and sets isshow to true, so
            // the next avatar tap shows the overlay again.
            case R.id.zhezhao:
                mMenu.toggle();
                zhezhao.setVisibility(View.GONE);
                isshow = true;
                break;
            default:
                break;
        }
    }

    /**
     * 启动版本检测，根据结果下载更新
     */
    private void update() {
        // Crash reporting is registered first, then the update check with a listener. When an
        // update exists, the result string is parsed into an AppBean, and the dialog's only
        // button, labelled "确定", starts downloading from that bean's URL. When no update exists,
        // nothing happens.
        PgyCrashManager.register(this);
        PgyUpdateManager.register(mContext, new UpdateManagerListener() {
            @Override
            public void onUpdateAvailable(final String result) {
                // 将新版本信息封装到AppBean中
                final AppBean appBean = getAppBeanFromString(result);
                new AlertDialog.Builder(mContext)
                        .setTitle("更新")
                        .setMessage("发现新版本是否更新？")
                        .setNegativeButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        startDownloadTask(
                                                mContext,
                                                appBean.getDownloadURL()
                                        );
                                    }
                                }).show();
            }

            @Override
            public void onNoUpdateAvailable() {


            }
        });
    }


    /**
     * 检查是否有新消息，有则发送对应的界面更新消息
     *
     * @param type 有新消息时发送给mhandler的消息类型
     */
    private void loadData(final int type) {

        // type 2 asks about new messages, any other type about new subscriptions; type also
        // decides which badge is revealed.
        String url = "";
        // Type 2 queries new messages, and any other type queries new subscriptions.
        if (type == UP_DATE_MES) {
            url = NetRequestConstant.HASNEWMSG;
        } else {
            url = NetRequestConstant.HASNEWSUBSCRIBE;
        }

        RequestParams params = new RequestParams();
        // Sends the user's lastLoginDatetime as lastUptDt for the server's comparison.
        params.put("lastUptDt", getUser_2().lastLoginDatetime);
        HttpUtil.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, final String data, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
                };
                // The response is parsed as MessageLogin<Boolean>. When state is false,
                // customMessage is shown; when state and body are both true, type is posted to
                // mhandler, which reveals the matching badge.
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.state) {
                    if (dataPackage.body) {
                        mhandler.sendEmptyMessage(type);
                    }
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.customMessage);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    @Override
    protected void onResume() {
        // Runs on every resume and only when getLogin() is 1, so a badge revealed earlier stays
        // visible while the checks repeat.
        if (getLogin() == 1) {
            mhandler.sendEmptyMessage(UP_DATE_UI);
            loadData(UP_DATE_MES);
            loadData(UP_DATE_DING);

        }
        super.onResume();
    }

    /**
     * Time of the last back press, shared across instances because it is static; it starts at 0.
     */
    private static long firstTime;

    @Override
    public void onBackPressed() {
        // Trace: the first press at time t finds 0 + 2000 <= t, so it shows a toast and stores t.
        // A press at t + 1500 finishes all activities, while a press at t + 2500 shows the toast
        // again. super.onBackPressed is never called.
        if (firstTime + 2000 > System.currentTimeMillis()) {
            AppManager.getAppManager().finishAllActivity();
        } else {
            AppToast.toastShortMessage(mContext, "再按一次退出程序");
        }
        firstTime = System.currentTimeMillis();
    }


}

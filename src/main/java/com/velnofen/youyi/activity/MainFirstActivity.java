/*
 * Drives the app's home screen. After binding its views it sends a visitor-count request, a
 * version check and a module-order request, and it starts a heartbeat timer that fires every five
 * minutes. The module-order response is sorted and only then triggers the home-data request. That
 * response fills the carousel and places the activity, meeting and video lists into three
 * on-screen sections in the sorted order. The heartbeat's timer thread only posts a message, and
 * the main-thread handler then repeats a stored login. State shared across these steps: the sorted
 * modules, parallel arrays of lists, titles and "more" buttons, and a static time of the last back
 * press.
 */
package com.velnofen.youyi.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.ActivityAdapter;
import com.velnofen.youyi.adapter.MeetAdapter;
import com.velnofen.youyi.adapter.VideoAndAblumAdapter;
import com.velnofen.youyi.adapter.ViewPagerAdapter;
import com.velnofen.youyi.adapter.base.ViewHolder;
import com.velnofen.youyi.app.AppManager;
import com.velnofen.youyi.bean.CarouselData;
import com.velnofen.youyi.bean.LastActData;
import com.velnofen.youyi.bean.LastMeetData;
import com.velnofen.youyi.bean.LastProcData;
import com.velnofen.youyi.bean.Main;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.ModuleSort;
import com.velnofen.youyi.bean.Update;
import com.velnofen.youyi.bean.User;
import com.velnofen.youyi.constant.Common;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.CookieUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.StringUtils;
import com.velnofen.youyi.view.ViewPagerProduce;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.velnofen.youyi.constant.Constant;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * 首页页面
 */
public class MainFirstActivity extends BaseActivity {
    /**
     * Passed to ViewPagerProduce together with `view_pager` in setVp.
     */
    @Bind(R.id.pointGroup)
    LinearLayout pointGroup;// 点组

    @Bind(R.id.album_list)
    ListView album_list;
    @Bind(R.id.new_activity_list)
    ListView new_activity_list;
    @Bind(R.id.sort_text2)
    TextView sort_text2;
    @Bind(R.id.sort_text3)
    TextView sort_text3;
    @Bind(R.id.album_more)
    TextView album_more;

    /**
     * Holds the visitor-count text; `gone` hides it five seconds after the count is shown.
     */
    @Bind(R.id.look_layout)
    RelativeLayout look_layout;
    @Bind(R.id.new_live_list)
    ListView new_live_list;

    @Bind(R.id.view_pager)
    ViewPager view_pager;

    @Bind(R.id.look_text)
    TextView look_text;
    @Bind(R.id.more_layout_1)
    RelativeLayout more_layout_1;
    @Bind(R.id.more_layout_2)
    RelativeLayout more_layout_2;
    @Bind(R.id.more_layout_3)
    RelativeLayout more_layout_3;
    @Bind(R.id.new_live_more)
    TextView new_live_more;
    @Bind(R.id.new_activity_more)
    TextView new_activity_more;
    @Bind(R.id.sort_text1)
    TextView sort_text1;

    /**
     * These three are recreated on every load_Two, so each one holds only the adapter of that type
     * built most recently.
     */
    private MeetAdapter adapter_1;
    private VideoAndAblumAdapter adapter_2;
    private ActivityAdapter adapter_3;

    /**
     * Null until the first non-empty carousel arrives. setVp stops the old controller before it
     * replaces this field, so only one controller is left running.
     */
    protected ViewPagerProduce<CarouselData> pagerProduce;// viewpager页面控制器

    /**
     * Set only in loadSort's success callback and sorted before loadData runs. load_Two reads it
     * by index to decide which section shows which module.
     */
    private List<ModuleSort> listSort;
    /**
     * Index i of `more`, `listText` and `listall` refers to the same section on screen. initView
     * builds the arrays in that fixed order.
     */
    private TextView[] more, listText;
    private ListView[] listall;

    private List<LastActData> listAct;
    private List<LastProcData> listVideo;
    private List<LastMeetData> listMeet;
    private String codes;
    /**
     * Static, so its value survives when the activity is recreated. It starts at 0, which makes
     * the first back press only show the toast.
     */
    private static long firstTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_first);
        // Must run before initView, because initView reads the bound fields at once.
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        icon();
        loadTime();//访客流量
        // Section slots are fixed here: 0 is new_activity_list, 1 is album_list and 2 is
        // new_live_list. load_Two fills them by position in the sorted module list, not by what
        // their names suggest.
        listall = new ListView[]{new_activity_list, album_list, new_live_list};
        listText = new TextView[]{sort_text1, sort_text2, sort_text3};
        more = new TextView[]{new_activity_more, album_more, new_live_more};

        // First run happens immediately, then repeats every 300 * 1000 = 300000 ms, which is five
        // minutes.
        timer.schedule(task, 0, 300 * 1000);//心跳

        loadUpdate();//自动更新是否需要
        // Starts the chain loadSort → loadData → setVp and load_Two. The arrays above already
        // exist by the time these callbacks use them.
        loadSort();
    }

    private void icon() {
        // `iconfont` comes from BaseActivity, so these "more" labels draw with the icon font.
        album_more.setTypeface(iconfont);
        new_live_more.setTypeface(iconfont);
        new_activity_more.setTypeface(iconfont);
    }

    @Override
    public void onClick(View v) {
        // A single Intent is prepared and used by whichever case matches. Any other id falls
        // through to `default` and starts nothing after super.onClick has run.
        Intent intent = new Intent();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.new_activity_more://活动更多
                intent.setClass(mContext, AllActivityListActivity.class);
                startActivity(intent);
                break;
            case R.id.album_more://专辑精选更多
                intent.setClass(mContext, AllAlbumListActivity.class);
                startActivity(intent);
                break;
            case R.id.new_live_more://直播视频更多
                intent.setClass(mContext, AllVadioActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 访问用户
     */
    private void loadTime() {
        // On success the response body is put into the visitor sentence, and then `gone` schedules
        // the banner to hide. On failure the banner stays visible.
        HttpUtil.get(NetRequestConstant.BROWSETIMES, new TextHttpResponseHandler() {
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                LogUtil.i(TAG, responseString);
                TypeToken<MessageLogin<String>> token = new TypeToken<MessageLogin<String>>() {
                };
                MessageLogin<String> dataPackage = GSONUtils.fromJson(
                        responseString, token);
                // When `state` is false, the text the server sends in `customMessage` is shown
                // instead.
                if (dataPackage.state) {
                    look_text.setText("您是第" + dataPackage.body + "位访客");
                    gone();
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.customMessage);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * 请求顺序
     */
    private void loadSort() {
        // Fetches the display order of the home-page modules. No home data is requested until this
        // succeeds.
        HttpUtil.get(NetRequestConstant.LISTMODULESORT, new TextHttpResponseHandler() {
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                LogUtil.i(TAG, responseString);
                TypeToken<MessageLogin<List<ModuleSort>>> token = new TypeToken<MessageLogin<List<ModuleSort>>>() {
                };
                MessageLogin<List<ModuleSort>> dataPackage = GSONUtils
                        .fromJson(responseString, token);
                if (dataPackage.state) {
                    listSort = new ArrayList<ModuleSort>();
                    listSort = dataPackage.body;
                    // Uses ModuleSort's natural ordering. Calling loadData only after the sort
                    // guarantees that load_Two sees the final order.
                    Collections.sort(listSort);
                    loadData();
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.customMessage);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 首页
     */
    private void loadData() {
        // Fetches the carousel and the three module lists in one response.
        HttpUtil.get(NetRequestConstant.HOSTSECTION, new TextHttpResponseHandler() {
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                LogUtil.i(TAG, responseString);
                TypeToken<MessageLogin<Main>> token = new TypeToken<MessageLogin<Main>>() {
                };
                MessageLogin<Main> dataPackage = GSONUtils
                        .fromJson(responseString, token);
                if (dataPackage.state) {
                    // A null or empty carousel list is skipped, which leaves any earlier pager and
                    // controller in place.
                    if (!CollectionUtils.isNullOrEmpty(dataPackage.body.carouselData))
                        setVp(dataPackage.body.carouselData);
                    // Any exception from load_Two ends in a generic toast. For example, a fourth
                    // module would index past the three-slot arrays. Sections filled before the
                    // throw keep their adapters.
                    try {
                        load_Two(dataPackage.body);
                    } catch (Exception e) {
                        AppToast.toastShortMessage(mContext, "程序出现异常，请联系管理员");
                    }
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.customMessage);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * ViewPager 轮播图
     *
     * @param info
     */
    @SuppressWarnings("null")
    private void setVp(List<CarouselData> info) {
        ViewPager fragment_vp = view_pager;
        // Stopping the old controller before building the new one keeps two controllers from
        // driving the same pager after a reload.
        if (pagerProduce != null) {
            pagerProduce.stop();
        }
        // Builds a new controller over the pager and its point group with the carousel data. The
        // `crateView` callback below builds each page.
        pagerProduce = new ViewPagerProduce<CarouselData>(fragment_vp,
                pointGroup, mContext, info, 2, new ViewPagerAdapter.ViewPagerChild<CarouselData>() {

            @Override
            public View crateView(final CarouselData date, Context context) {
                // A fresh page layout is inflated for every item, so nothing is carried over
                // between pages.
                View view = mInflater.inflate(R.layout.image_arr, null);
                ImageView adv_img = ViewHolder.get(view, R.id.adv_img);
                TextView isfree = ViewHolder.get(view, R.id.isfree);
                TextView type = ViewHolder.get(view, R.id.type);
                TextView content = ViewHolder.get(view, R.id.content);

                TextView bottom_text = ViewHolder.get(view, R.id.bottom_text);
                TextView icon_look = ViewHolder.get(view, R.id.icon_look);
                TextView look_num = ViewHolder.get(view, R.id.look_num);
                TextView icon_zan = ViewHolder.get(view, R.id.icon_zan);
                TextView zan_num = ViewHolder.get(view, R.id.zan_num);
                TextView icon_collect = ViewHolder.get(view, R.id.icon_collect);
                TextView look_collect = ViewHolder.get(view, R.id.look_collect);
                TextView icon_message = ViewHolder.get(view, R.id.icon_message);
                TextView message_num = ViewHolder.get(view, R.id.message_num);
                RelativeLayout arr_layout = ViewHolder.get(view, R.id.arr_layout);
                LinearLayout top_text_layout = ViewHolder.get(view, R.id.top_text_layout);

                //图标设置
                icon_look.setTypeface(iconfont);
                icon_zan.setTypeface(iconfont);
                icon_collect.setTypeface(iconfont);
                icon_message.setTypeface(iconfont);

                //数字设置
                look_num.setText(Utils.getNum(date.viewCount));
                zan_num.setText(Utils.getNum(date.praiseCount));
                look_collect.setText(Utils.getNum(date.collectCount));
                message_num.setText(Utils.getNum(date.commentCount));

                //类型设置
                type.setText(Utils.getType(date.cType));
                // Utils.getColor returns a color resource id for the type, and it is resolved to
                // an actual color here.
                type.setBackgroundColor(mContext.getResources().getColor(Utils.getColor(date.cType)));

                //标题设置
                content.setText(date.title);

                // Types 1 and 2 show a free or paid badge, types 3 and 6 hide it, and type 7 hides
                // all text. Any other type keeps the layout's default visibility.
                if (date.cType == 1) {
                    isfree.setVisibility(View.VISIBLE);
                    if (date.isFree) {
                        isfree.setText("免");
                        isfree.setBackgroundColor(mContext.getResources().getColor(R.color.green));
                    } else {
                        isfree.setText("付");
                        isfree.setBackgroundColor(mContext.getResources().getColor(R.color.red_pay));
                    }
                    // Only `procAddDt` is shown for type 1.
                    bottom_text.setText("发布时间：" + date.procAddDt);
                } else if (date.cType == 2) {
                    isfree.setVisibility(View.VISIBLE);
                    if (date.isFree) {
                        isfree.setText("免");
                        isfree.setBackgroundColor(mContext.getResources().getColor(R.color.green));
                    } else {
                        isfree.setText("付");
                        isfree.setBackgroundColor(mContext.getResources().getColor(R.color.red_pay));
                    }
                    // Type 2 shows hospital and speaker.
                    bottom_text.setText(date.hospName + "   主讲人：" + date.hostName);
                } else if (date.cType == 3) {
                    isfree.setVisibility(View.GONE);
                    // Type 3 shows host and meeting time.
                    bottom_text.setText("主办方：" + date.hostName + "   召开时间：" + date.openDt);
                } else if (date.cType == 6) {
                    isfree.setVisibility(View.GONE);
                    // Type 6 shows only the hospital name.
                    bottom_text.setText(date.hospName);
                } else if (date.cType == 7) {
                    isfree.setVisibility(View.GONE);
                    // Type 7 hides both text areas. The `hasTitle` check below never shows them
                    // again for this type.
                    bottom_text.setVisibility(View.GONE);
                    top_text_layout.setVisibility(View.GONE);
                }


                // A null `bg` becomes an empty string rather than the API prefix followed by
                // "null".
                ImageLoader.getInstance().displayImage(date.bg != null ? (Constant.HTTP_API + date.bg) : "",
                        adv_img, ImageLoadOptions
                                .getDefaultOptions(R.drawable.default__index_news));

                // 有标题图时隐藏文字区域（活动的文字区域上面已隐藏）
                if (date.hasTitle) {
                    // A title image hides both text areas whatever the type. Without one, every
                    // type except 7 shows them again, which undoes nothing that type 7 hid.
                    bottom_text.setVisibility(View.GONE);
                    top_text_layout.setVisibility(View.GONE);
                } else if (date.cType != 7) {
                    bottom_text.setVisibility(View.VISIBLE);
                    top_text_layout.setVisibility(View.VISIBLE);
                }

                arr_layout.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // A `getLogin()` of 0 sends the user to LoginActivity with a toast instead
                        // of a detail page.
                        if (getLogin() != 0) {
                            if (date.cType == 1) {
                                intent.setClass(mContext, AlbumDetailActivity.class);
                            } else if (date.cType == 2) {
                                // For type 2, `productType` 0 or null opens VideoDetailActivity.
                                // Any other value opens VideoDetail2Activity.
                                if (date.productType != null)
                                    if (date.productType == 0) {
                                        intent.setClass(mContext, VideoDetailActivity.class);
                                    } else {
                                        intent.setClass(mContext, VideoDetail2Activity.class);
                                    }
                                else
                                    intent.setClass(mContext, VideoDetailActivity.class);
                            } else if (date.cType == 3) {
                                intent.setClass(mContext, MeetingActivity.class);
                            } else if (date.cType == 6) {
                                intent.setClass(mContext, UserPublicActivity.class);
                            } else if (date.cType == 7)
                                intent.setClass(mContext, ActivityDetailActivity.class);
                            else
                                return;
                            // Every detail screen receives the item's `procId` under the key "id".
                            intent.putExtra("id", date.procId);
                        } else {
                            intent.setClass(mContext, LoginActivity.class);
                            AppToast.toastShortMessage(mContext, "请先登录");
                        }
                        startActivity(intent);
                    }
                });
                return view;
            }

        });
        // Resets the pager to the first page after each rebuild.
        fragment_vp.setCurrentItem(0);
    }

    /**
     * Each of these three helpers puts one fixed list type into one fixed ListView, regardless of
     * module order. Compare load_Two, which follows `listSort`.
     */
    private void load_Two1(List<LastMeetData> list) {
        adapter_1 = new MeetAdapter(mContext, list);
        album_list.setAdapter(adapter_1);
        setListViewHeightBasedOnChildren(album_list);
    }

    private void load_Two2(List<LastProcData> list) {
        adapter_2 = new VideoAndAblumAdapter(mContext, list);
        new_live_list.setAdapter(adapter_2);
        setListViewHeightBasedOnChildren(new_live_list);
    }

    private void load_Two3(List<LastActData> list) {
        adapter_3 = new ActivityAdapter(mContext, list);
        new_activity_list.setAdapter(adapter_3);
        setListViewHeightBasedOnChildren(new_activity_list);
    }

    /**
     * Fills section i with the module at position i of the sorted list. For example, sorted ids
     * [3,1,2] put videos in new_activity_list, activities in album_list and meetings in
     * new_live_list. Each title and "more" button then follows its section. More than three
     * modules throws ArrayIndexOutOfBoundsException, which loadData catches.
     */
    private void load_Two(Main body) {
        for (int i = 0; i < listSort.size(); i++) {
            ModuleSort one = new ModuleSort();
            one = listSort.get(i);
            // Copied into a final local so each "more" listener keeps its own module id. A button
            // therefore opens the full list of the module it shows, not the one its view name
            // suggests.
            final int id = one.getId();
            if (one.id == 1) {
                adapter_3 = new ActivityAdapter(mContext, body.activityData);
                listall[i].setAdapter(adapter_3);
            } else if (one.id == 2) {
                adapter_1 = new MeetAdapter(mContext, body.lastMeetData);
                listall[i].setAdapter(adapter_1);
            } else if (one.id == 3) {
                adapter_2 = new VideoAndAblumAdapter(mContext, body.lastProcData);
                listall[i].setAdapter(adapter_2);
            }
            // Runs even for an unknown id, so that section's height is measured with whatever
            // adapter it already had.
            setListViewHeightBasedOnChildren(listall[i]);
            // The section title always comes from the server's module name.
            listText[i].setText(one.name);
            more[i].setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (id == 1) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, AllActivityListActivity.class);
                        startActivity(intent);
                    } else if (id == 2) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, AllAlbumListActivity.class);
                        startActivity(intent);
                    } else if (id == 3) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, AllVadioActivity.class);
                        startActivity(intent);
                    }
                }

            });
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so `handleMessage` runs there.
     * `what == 1` is the heartbeat posted by `task`.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Only `getLogin() == 1` triggers a re-login. A stored openId picks the
                // third-party login; otherwise the phone-and-password login is used.
                if (getLogin() == 1) {//自动登录
                    if (!StringUtils.isEmptyAll(getOpenId())) {
                        loadDataOther();
                    } else {
                        loadDataLogin();
                    }
                }
                LogUtil.d("心跳");
            }
        }
    };

    @Override
    public void onDestroy() {
        // Cancelling the timer stops further heartbeats once the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * `true` makes the timer threads daemons, so they do not keep the process alive.
     */
    private Timer timer = new Timer(true);
    private Timer timer2 = new Timer(true);
    /**
     * Runs on the timer thread and touches no views. It only hands message 1 to `handler`.
     */
    private TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    public void onBackPressed() {
        // Example: a press at 10000 ms with `firstTime` at 0 shows the toast and stores 10000. A
        // press at 11500 finishes every activity, because 12000 > 11500. A press at 12500 would
        // only show the toast again.
        if (firstTime + 2000 > System.currentTimeMillis()) {
            AppManager.getAppManager().finishAllActivity();
        } else {
            AppToast.toastShortMessage(mContext, "再按一次退出程序");
        }
        // Updated on both branches, so each press opens a new two-second window.
        firstTime = System.currentTimeMillis();
    }

    /**
     * 登录服务器请求
     */
    private void loadDataLogin() {
        // Login with the stored phone number and password. The password is hashed with Utils.MD5
        // before it is sent.
        RequestParams params = new RequestParams();
        params.put("tel", getUser_2().tel);
        params.put("password", Utils.MD5(getPwd()));
        CookieUtils.saveCookie(HttpUtil.getClient(), mContext);
        HttpUtil.post(NetRequestConstant.LOGIN, params, new TextHttpResponseHandler() {
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                LogUtil.i(TAG, responseString);
                TypeToken<MessageLogin<User>> token = new TypeToken<MessageLogin<User>>() {
                };
                MessageLogin<User> dataPackage = GSONUtils.fromJson(
                        responseString, token);
                // Success moves on to GetUserInfo, and a rejected login calls load_out. A network
                // failure only shows the toast and calls neither.
                if (dataPackage.state) {
                    GetUserInfo();
                } else {
                    load_out();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 第三方登录请求
     */
    private void loadDataOther() {
        // Third-party login with the stored openId and nickname. `loginType` is sent as 1.
        RequestParams params = new RequestParams();
        params.put("openId", getOpenId());
        params.put("loginType", 1);
        params.put("nickName", getName());
        CookieUtils.saveCookie(HttpUtil.getClient(), mContext);
        HttpUtil.post(NetRequestConstant.LOGINBYOTHER, params,
                new TextHttpResponseHandler() {
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        LogUtil.i(TAG, responseString);
                        TypeToken<MessageLogin<User>> token = new TypeToken<MessageLogin<User>>() {
                        };
                        MessageLogin<User> dataPackage = GSONUtils.fromJson(
                                responseString, token);
                        if (dataPackage.state) {
                            // `commit` writes the values synchronously, so they are stored before
                            // GetUserInfo runs.
                            SharedPreferences setting = mContext.getSharedPreferences("YouYi", MODE_PRIVATE);
                            SharedPreferences.Editor editor = setting.edit();
                            editor.putString("openId", getOpenId());
                            editor.putString("name", getName());
                            editor.putInt("other_state", 1);
                            editor.commit();
                            GetUserInfo();
                        } else {
                            load_out();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Registers crash reporting and an update listener. When an update is available, a dialog with
     * a single button labelled 确定 starts a download from the URL in the AppBean.
     */
    private void update() {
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
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        startDownloadTask(mContext,
                                                appBean.getDownloadURL());
                                    }

                                }).show();
            }

            @Override
            public void onNoUpdateAvailable() {
            }
        });
    }

    /**
     * Asks the server for the latest version with `platform` set to 1, and opens UpdateActivity
     * when the server's version number is higher.
     */
    private void loadUpdate() {
        RequestParams params = new RequestParams();
        params.put("platform", 1);
        HttpUtil.get(NetRequestConstant.VERSIONCHECK, params,
                new TextHttpResponseHandler() {
                    public void onStart() {
                        // The inherited `dialog` stays visible for the whole request. `onFinish`
                        // dismisses it after either success or failure.
                        dialog.show();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        LogUtil.i(TAG, responseString);
                        TypeToken<MessageLogin<Update>> token = new TypeToken<MessageLogin<Update>>() {
                        };
                        MessageLogin<Update> dataPackage = GSONUtils.fromJson(
                                responseString, token);
                        if (dataPackage.state) {
                            // A `versionNo` that is not a number, or a null body, ends in the
                            // empty catch: no update screen is shown and no message appears.
                            try {
                                int this_code = Common.getVerCode(mContext);
                                int up_code = Integer
                                        .valueOf(dataPackage.body.versionNo);
                                LogUtil.i("this_code", this_code + "");
                                LogUtil.i("up_code", up_code + "");
                                // Example: an installed code of 5 and a server code of 7 opens
                                // UpdateActivity with the Update body. Equal codes do nothing.
                                if (this_code < up_code) {// 版本升级
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, UpdateActivity.class);
                                    intent.putExtra("Update", dataPackage.body);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            AppToast.toastShortMessage(mContext, dataPackage.customMessage);
                        }
                    }

                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Hides the visitor banner 5 * 1000 = 5000 ms after it is called. The delay is posted to a
     * Handler on the calling thread's looper.
     */
    private void gone() {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                look_layout.setVisibility(View.GONE);
            }
        }, 5 * 1000);
    }
}

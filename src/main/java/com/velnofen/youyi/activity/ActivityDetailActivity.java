/*
 * Shows one activity's details, fetched by the id passed in the launching intent, and lets the
 * user like, collect, comment on and share it. onCreate binds the views and fires two requests.
 * The detail response goes to setDate, which fills the header and counters and builds a two-page
 * ViewPager: a web page of the brief and a list of videos and albums. The share response fills the
 * fields that showShare reads later. Filling the pager pages and switching the like and collect
 * colors go through mhandler, so they run on the main thread after the current callback returns.
 * The isZan and isCon flags start from the detail, decide whether a tap adds or removes, and flip
 * only when the server confirms.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.VideoAndAblumAdapter;
import com.velnofen.youyi.bean.ActivityDetail;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.Share;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.view.MyListView;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.velnofen.youyi.constant.Constant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ActivityDetailActivity extends BaseActivity{

    /**
     * Tag under which LogUtil records every response body in this class.
     */
    private static String TAG = "ActivityDetailActivity";

    @Bind(R.id.bottom_text)
    TextView bottom_text;
    @Bind(R.id.bottom_time_text)
    TextView bottom_time_text;
    @Bind(R.id.comment_layout)
    LinearLayout comment_layout;
    @Bind(R.id.cover_img)
    ImageView cover_img;

    @Bind(R.id.activity_layout)
    RadioGroup activity_layout;
    @Bind(R.id.activity_tab_1)
    RadioButton activity_tab_1;
    @Bind(R.id.activity_tab_2)
    RadioButton activity_tab_2;

    @Bind(R.id.icon_look)
    TextView icon_look;
    @Bind(R.id.zan)
    TextView zan;
    @Bind(R.id.say_something)
    TextView say_something;
    @Bind(R.id.icon_comments)
    TextView icon_comments;
    @Bind(R.id.collection_layout)
    LinearLayout collection_layout;

    @Bind(R.id.collection_num)
    TextView collection_num;
    @Bind(R.id.icon_zan)
    TextView icon_zan;
    @Bind(R.id.comments_num)
    TextView comments_num;
    @Bind(R.id.zan_num)
    TextView zan_num;
    @Bind(R.id.zan_layout)
    LinearLayout zan_layout;

    @Bind(R.id.collection)
    TextView collection;
    @Bind(R.id.icon_collect)
    TextView icon_collect;

    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.see_num)
    TextView see_num;
    @Bind(R.id.see_layout)
    LinearLayout see_layout;

    /**
     * These views sit inside the pager page layouts, not the activity layout, so View() looks them
     * up instead of ButterKnife. They stay null until the detail response has been handled.
     */
    private WebView web;
    private MyListView video_list;


    /**
     * Pager pages in display order: index 0 is the brief web page, index 1 the video list. The
     * adapter and both tab listeners depend on this order.
     */
    private List<View> mViews;
    private PagerAdapter mAdapter;
    private ViewPager mViewPager;
    /**
     * title, tag (the host name) and addDatetime are copied from the detail in setDate and
     * forwarded to CommentListActivity. Before that response arrives they are still null.
     */
    private String addDatetime;
    private String tag;
    private String title;
    /**
     * This field and the other share_ fields below are filled only by a successful loadDataShaer
     * response.
     */
    private String share_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity);
        // id is read before the two requests below, which append it to their URLs. Without the
        // extra it is -1, and that value is sent as is.
        id = getIntent().getIntExtra("id", -1);
        // Must follow setContentView, because every bound view is required and could not be found
        // in an empty window.
        ButterKnife.bind(this);
        findIcon(R.id.icon_look, R.id.icon_zan, R.id.icon_collect, R.id.icon_comments);
        addOnClickListener(R.id.zan_layout, R.id.say_something, R.id.collection_layout, R.id.comment_layout, R.id.right_layout);
        initBack();
        initHeaderTitle(getString(R.string.new_activity));
        // Both requests run at the same time, and their callbacks arrive in whatever order the
        // server answers. Only the detail response builds the pager.
        loadData();
        loadDataShaer();
    }

    /**
     * Created during field initialisation on the main thread, so it handles messages on the main
     * looper, after the sending callback has returned. UP_DATE_UI fills both pager pages. The
     * other four codes switch the like or collection widgets between main_blue (active) and white
     * (inactive).
     */
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Handled only after setDate has finished, so detail, web and video_list are
                // already set when setTab1 and setTab2 use them.
                case UP_DATE_UI:
                    setTab1();
                    setTab2();
                    break;
                case UP_DATE_ZAN:
                    zan_num.setTextColor(getResources().getColor(R.color.main_blue));
                    icon_zan.setTextColor(getResources().getColor(R.color.main_blue));
                    zan.setTextColor(getResources().getColor(R.color.main_blue));
                    break;
                case UP_DATE_ZAN_CEN:
                    zan_num.setTextColor(getResources().getColor(R.color.white));
                    icon_zan.setTextColor(getResources().getColor(R.color.white));
                    zan.setTextColor(getResources().getColor(R.color.white));
                    break;
                case UP_DATE_COLLECTION:
                    collection_num.setTextColor(getResources().getColor(R.color.main_blue));
                    icon_collect.setTextColor(getResources().getColor(R.color.main_blue));
                    collection.setTextColor(getResources().getColor(R.color.main_blue));
                    break;
                case UP_DATE_COLLECTION_CEN:
                    collection_num.setTextColor(getResources().getColor(R.color.white));
                    icon_collect.setTextColor(getResources().getColor(R.color.white));
                    collection.setTextColor(getResources().getColor(R.color.white));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Message codes for mhandler. As compile-time constants they can serve as switch labels even
     * though they are declared after the handler.
     */
    private static final int UP_DATE_UI = 1;
    private static final int UP_DATE_ZAN = 2;
    private static final int UP_DATE_ZAN_CEN = 3;
    private static final int UP_DATE_COLLECTION = 4;
    private static final int UP_DATE_COLLECTION_CEN = 5;
    /**
     * Activity id from the launching intent, appended to every request URL built in this class.
     */
    private int id;
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Lets the base class see the click first; the switch then handles the ids that onCreate
        // passes to addOnClickListener.
        super.onClick(v);
        switch (v.getId()){
            case R.id.zan_layout:
                // isZan true means the user has already liked the activity, so the tap removes the
                // like; otherwise it adds one.
                if(isZan){
                    loadDataZancen();
                }else {
                    loadDataZan();
                }
                break;
            case R.id.say_something:
                dig();
                break;
            case R.id.collection_layout:
                if(isCon){
                    loadDataCollectCen();
                }else{
                    loadDataCollect();
                }
                break;
            case R.id.comment_layout:
                // Passes the id together with the title, host name and start time kept by setDate.
                // These are null if the detail has not loaded yet.
                intent.setClass(mContext, CommentListActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("listtype",4);
                intent.putExtra("title", title);
                intent.putExtra("tag", tag);
                intent.putExtra("addDatetime", addDatetime);
                startActivity(intent);
                break;
            case R.id.right_layout:
                showShare();
                break;
        }
    }

    /**
     * Whether the current user has liked this activity. It starts from info.hasPraise in setDate
     * and flips only after the server confirms a change.
     */
    private boolean isZan = false;
    /**
     * POSTs the like for id. The progress dialog shows on start and is dismissed in onFinish,
     * which follows either success or failure. Count and color change only when both state and
     * body are true: with zanNum at 7 the label gets Utils.getNum(8) and UP_DATE_ZAN turns the
     * widgets blue. If state is true but body is false, nothing changes and no message appears. If
     * state is false, the server's customMessage is shown.
     */
    private void loadDataZan(){
        String url = NetRequestConstant.ACTIVITYPRAISE+id;
        HttpUtil.post(url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                dialog.show();
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }
            @Override
            public void onFinish() {
                dialog.dismiss();
            }
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
                };
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(s, token);
                if (dataPackage.state) {
                    if(dataPackage.body.booleanValue()){
                        zanNum += 1;
                        zan_num.setText(Utils.getNum(zanNum));
                        mhandler.sendEmptyMessage(UP_DATE_ZAN);
                        // This path runs only when isZan was false, so toggling leaves it true.
                        isZan = !isZan;
                    }
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.customMessage);
                }
            }
        });
    }

    /**
     * DELETE mirror of loadDataZan. On confirmed success zanNum drops by one (8 becomes 7), the
     * widgets go back to white, and a toast reports the cancel.
     */
    private void loadDataZancen(){
        String url = NetRequestConstant.ACTIVITYPRAISECANCELACTIVITY+id;
        HttpUtil.delete(url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                dialog.show();
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }
            @Override
            public void onFinish() {
                dialog.dismiss();
            }
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
                };
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(s, token);
                if (dataPackage.state) {
                    if(dataPackage.body.booleanValue()){
                        zanNum -= 1;
                        zan_num.setText(Utils.getNum(zanNum));
                        mhandler.sendEmptyMessage(UP_DATE_ZAN_CEN);
                        isZan = !isZan;
                        AppToast.toastShortMessage(mContext, "取消赞成功");
                    }
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.customMessage);
                }
            }
        });
    }

    /**
     * Whether the user has collected this activity; it works like isZan, but for the collection
     * row.
     */
    private boolean isCon = false;
    /**
     * Same flow as loadDataZan against the collect endpoint: on confirmed success it raises conNum
     * and turns the collection widgets blue, with no success toast.
     */
    private void loadDataCollect(){
        String url = NetRequestConstant.COLLECTACTCOLLECT+id;
        HttpUtil.post(url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                dialog.show();
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }
            @Override
            public void onFinish() {
                dialog.dismiss();
            }
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
                };
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(s, token);
                if (dataPackage.state) {
                    if(dataPackage.body.booleanValue()){
                        conNum += 1;
                        collection_num.setText(Utils.getNum(conNum));
                        mhandler.sendEmptyMessage(UP_DATE_COLLECTION);
                        isCon = !isCon;
                    }
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.customMessage);
                }
            }
        });
    }

    /**
     * DELETE counterpart of loadDataCollect: on confirmed success it lowers conNum by one and
     * restores white.
     */
    private void loadDataCollectCen(){
        String url = NetRequestConstant.COLLECTDELACT+id;
        HttpUtil.delete(url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                dialog.show();
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }
            @Override
            public void onFinish() {
                dialog.dismiss();
            }
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
                };
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(s, token);
                if (dataPackage.state) {
                    if(dataPackage.body.booleanValue()){
                        conNum -= 1;
                        collection_num.setText(Utils.getNum(conNum));
                        mhandler.sendEmptyMessage(UP_DATE_COLLECTION_CEN);
                        isCon = !isCon;
                    }
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.customMessage);
                }
            }
        });
    }

    /**
     * Most recent detail from the server. setTab2 reads its list when the UP_DATE_UI message is
     * handled.
     */
    private ActivityDetail detail;
    private String share_desc;
    private String share_imgUrl;
    private String share_link;
    private VideoAndAblumAdapter adapter;
    /**
     * Local copies of the collect and like counts. They start from the detail and move by one per
     * confirmed toggle, so the labels update without a refetch.
     */
    private int conNum;
    private int zanNum;
    /**
     * GETs the detail for id. Only a response with state true reaches setDate; otherwise the
     * server message is shown and the views keep their layout contents.
     */
    private void loadData() {
        String url = NetRequestConstant.ACTIVITYDETAIL+id;
        HttpUtil.get(url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                TypeToken<MessageLogin<ActivityDetail>> token = new TypeToken<MessageLogin<ActivityDetail>>() {
                };
                MessageLogin<ActivityDetail> dataPackage = GSONUtils.fromJson(s, token);
                if (dataPackage.state) {
                    setDate(dataPackage.body);
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.customMessage);
                }
            }
        });
    }

    /**
     * Fills the header and counter views from info, stores what later taps and the comment list
     * need, then builds the pager. The flags are set before the color messages, so later taps act
     * on the server's state. Only active colors are sent; when a flag is false, the widgets keep
     * the color the layout gives them.
     */
    private void setDate(ActivityDetail info){
        detail = new ActivityDetail();
        // The fresh instance is replaced at once, so detail refers to the parsed response object
        // itself.
        detail = info;
        content.setText(info.title);
        bottom_text.setText("主办方："+info.hostName);
        // A failure formatting the start time is printed and leaves this label unchanged; the rest
        // of setDate still runs.
        try {
            bottom_time_text.setText("开始时间："+ Utils.ToString(info.startDatetime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        see_num.setText(Utils.getNum(info.viewCount));

        isZan = info.hasPraise;
        isCon = info.hasCollect;

        title = info.title;
        tag = info.hostName;
        addDatetime = Utils.ToString(info.startDatetime);
        if(isZan){
            mhandler.sendEmptyMessage(UP_DATE_ZAN);
        }
        if(isCon){
            mhandler.sendEmptyMessage(UP_DATE_COLLECTION);
        }
        zanNum = info.praiseCount;
        conNum = info.collectCount;
        zan_num.setText(Utils.getNum(info.praiseCount));
        collection_num.setText(Utils.getNum(info.collectCount));
        comments_num.setText(Utils.getNum(info.commentCount));

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // A null coverLg hands the loader an empty string. Otherwise the path is prefixed with
        // Constant.HTTP_API.
        ImageLoader.getInstance().displayImage(info.coverLg != null ? Constant.HTTP_API + info.coverLg : "", cover_img, ImageLoadOptions.getDefaultOptions(R.drawable.default_index_albumin));

        // Creates the pages and mAdapter, so it must run before setAdapter below.
        View();

        mViewPager.setAdapter(mAdapter);
        // Keeps the radio tabs in step when the user swipes: page 0 checks the first tab and page
        // 1 the second. Any other position is ignored.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    activity_tab_1.setChecked(true);
                } else if (position == 1) {
                    activity_tab_2.setChecked(true);
                }
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Inflates the two page layouts without a parent, keeps the web view and list found inside
     * them, queues UP_DATE_UI, builds an adapter over the same two views, and links the radio
     * group to the pager. The message is sent before the adapter exists, but it is handled only
     * after setDate returns.
     */
    private void View(){
        mViews = new ArrayList<View>();
        View view1 = mInflater.inflate(R.layout.meeting_tab_2, null);
        View view2 = mInflater.inflate(R.layout.meeting_tab_3, null);
        web = (WebView) view1.findViewById(R.id.web_all);
        video_list = (MyListView) view2.findViewById(R.id.video_list);

        mViews.add(view1);
        mViews.add(view2);

        mhandler.sendEmptyMessage(UP_DATE_UI);

        // The pages are the stored views themselves. instantiateItem adds the view at position to
        // the container and returns it as the key, so isViewFromObject is a plain identity check
        // and destroyItem removes that same view.
        mAdapter = new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return mViews.size();
            }
        };

        activity_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to its child index in the group, so the button at index
                // i selects page i. The button order in the layout must match the mViews order.
                // Together with the page listener in setDate, each side updates the other.
                mViewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), true);
            }
        });
    }

    /**
     * Prepares the brief page. It attaches a WebChromeClient and the settings below, loads the
     * brief URL for id, and installs HelloWebViewClient for links followed from that page.
     */
    private void setTab1() {
        web.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);// 启用js脚本
        webSettings.setPluginState(WebSettings.PluginState.ON);// 启动插件
        web.loadUrl(NetRequestConstant.ACTIVITYBRIEF+id);
        web.setWebViewClient(new HelloWebViewClient());
    }

    /**
     * Loads every navigated link in the same web view and returns true to tell WebView the
     * navigation is handled, so links stay inside this page instead of opening elsewhere.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


    /**
     * Fills the second page only when the detail has a non-empty list; otherwise the list keeps no
     * adapter. After setting the adapter it sizes the list from its children.
     */
    private void setTab2() {
        if (!CollectionUtils.isNullOrEmpty(detail.list)) {
            adapter = new VideoAndAblumAdapter(mContext, detail.list);
            video_list.setAdapter(adapter);
            setListViewHeightBasedOnChildren(video_list);
        }
    }

    /**
     * Leaves composing the comment to PopMessageActivity, which receives the activity's comment
     * URL built from id.
     */
    private void dig() {
        Intent intent = new Intent();
        intent.setClass(mContext, PopMessageActivity.class);
        intent.putExtra("loadUrl",NetRequestConstant.ACTIVITYCOMMENT+id);
        startActivity(intent);
    }


    /**
     * POSTs comment as a form field to the MEETINGCOMMENT URL for id. dia is the caller's input
     * dialog, separate from the shared progress dialog. It closes only when state and body are
     * both true; on any other outcome it stays open.
     */
    private void loadDataComment(String comment, final Dialog dia){
        String url = NetRequestConstant.MEETINGCOMMENT+id;
        RequestParams params = new RequestParams();
        params.put("comment", comment);
        HttpUtil.post(url,params,new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                dialog.show();
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }
            @Override
            public void onFinish() {
                dialog.dismiss();
            }
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
                };
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(s, token);
                if (dataPackage.state) {
                    if(dataPackage.body.booleanValue()){
                        AppToast.toastShortMessage(mContext, "评论成功！");
                        dia.cancel();
                    }
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.customMessage);
                }
            }
        });
    }

    /**
     * POSTs for the share data of id. When state is true, it copies the title, link, description
     * and image URL into the share_ fields; nothing is shown on success.
     */
    private void loadDataShaer(){
        String url = NetRequestConstant.SHAREACTIVITY+id;
        HttpUtil.post(url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                TypeToken<MessageLogin<Share>> token = new TypeToken<MessageLogin<Share>>() {
                };
                MessageLogin<Share> dataPackage = GSONUtils.fromJson(s, token);
                if (dataPackage.state) {
                    share_title = dataPackage.body.title;
                    share_link = dataPackage.body.link;
                    share_desc = dataPackage.body.desc;
                    share_imgUrl = dataPackage.body.imgUrl;

                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.customMessage);
                }
            }
        });
    }

    /**
     * Opens the one-key share panel with the values from loadDataShaer. The link serves as title
     * URL, content URL and site URL, and the site name is the app name. If the share response has
     * not succeeded yet, these fields are still null when passed.
     */
    private void showShare() {
        String url = share_link;
        ShareSDK.initSDK(mContext);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitleUrl(url);
        oks.setTitle(share_title);
        oks.setText(share_desc);
        oks.setImageUrl(share_imgUrl);
        oks.setUrl(url);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(url);
        oks.show(mContext);
    }
}

/*
 * Shows one album's detail page and lets the user praise, collect, comment on and share it.
 * onCreate reads the album id from the launching Intent, binds the views and fires two requests:
 * loadData fills the page through setDate, and loadDataShaer stores the share fields that
 * showShare reads later. setDate also records the praise and collect flags and counts, which
 * onClick uses to pick between the add and cancel requests; each of those requests flips its flag
 * and adjusts its count on success. Colour changes go through the handler, and every request shows
 * the shared dialog on start and dismisses it on finish.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.velnofen.youyi.bean.AlbumDetail;
import com.velnofen.youyi.bean.LastProcData;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.Share;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.velnofen.youyi.constant.Constant;

import java.util.List;

import org.apache.http.Header;

public class AlbumDetailActivity extends BaseActivity {
    /**
     * Log tag for the raw responses that each request's onSuccess writes.
     */
    private static String TAG = "AlbumDetailActivity";
    /**
     * Message codes for mhandler: 2 and 4 paint the praise or collect row blue, 3 and 5 paint it
     * back to white, and 1 is accepted but changes nothing.
     */
    private static final int UP_DATE_UI = 1;
    private static final int UP_DATE_ZAN = 2;
    private static final int UP_DATE_ZAN_CEN = 3;
    private static final int UP_DATE_COLLECTION = 4;
    private static final int UP_DATE_COLLECTION_CEN = 5;
    @Bind(R.id.bottom_text)
    TextView bottom_text;
    @Bind(R.id.collection_layout)
    LinearLayout collection_layout;
    @Bind(R.id.video_tit)
    TextView video_tit;
    @Bind(R.id.video_name)
    TextView video_name;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.zan_num)
    TextView zan_num;
    @Bind(R.id.collection)
    TextView collection;
    @Bind(R.id.cover_img)
    ImageView cover_img;
    @Bind(R.id.collection_num)
    TextView collection_num;
    @Bind(R.id.see_num)
    TextView see_num;
    @Bind(R.id.zan)
    TextView zan;
    @Bind(R.id.see_layout)
    LinearLayout see_layout;
    @Bind(R.id.zan_layout)
    LinearLayout zan_layout;
    @Bind(R.id.video_list)
    ListView video_list;
    @Bind(R.id.comments_num)
    TextView comments_num;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.web)
    WebView web;
    @Bind(R.id.video_time)
    TextView video_time;

    /**
     * Album id from the Intent extra "id", or -1 when absent. It is appended to every request URL,
     * so -1 is sent as it is.
     */
    private int id;
    private VideoAndAblumAdapter adapter;
    @Bind(R.id.icon_collect)
    TextView icon_collect;
    @Bind(R.id.icon_zan)
    TextView icon_zan;

    /**
     * Copied from the album detail by setDate and passed on to the comment list. They stay null,
     * and the counts stay zero, until loadData succeeds.
     */
    private String tag;
    private int zanNum;
    private int conNum;
    private String title;
    @Bind(R.id.icon_look)
    TextView icon_look;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * Callbacks post here with sendEmptyMessage, so each colour change applies on a later pass of
     * the message loop, after the text update made in the same callback.
     */
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UP_DATE_UI:
                    break;
                case UP_DATE_ZAN:
                    // Praised state: the number, the icon and the label all turn main_blue
                    // together; UP_DATE_ZAN_CEN sets the same three back to white.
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
            }
        }

    };
    /**
     * isZan and isCon start false and are replaced by the server's hasPraise and hasCollect in
     * setDate, so a click before then sends the add request.
     */
    private String addDatetime;
    private boolean isZan = false;
    private boolean isCon = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id", -1);
        initBack();
        findIcon(R.id.icon_look, R.id.icon_zan, R.id.icon_collect, R.id.icon_comments);
        addOnClickListener(R.id.zan_layout, R.id.say_something, R.id.collection_layout, R.id.comment_layout, R.id.right_layout);
        initHeaderTitle("专辑");
        // loadData and loadDataShaer are started back to back without waiting for each other, and
        // each one shows and dismisses the same dialog.
        loadData();
        loadDataShaer();
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent is built on every click, but only the comment_layout case uses it.
        Intent intent = new Intent();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.say_something:
                dig();
                break;
            case R.id.collection_layout:
                // isCon picks the request: an album already collected gets the DELETE cancel,
                // otherwise the POST collect. The flag changes only after the server confirms.
                if (isCon) {
                    loadDataCollectCen();
                } else {
                    loadDataCollect();
                }
                break;
            case R.id.comment_layout:
                // Opens the comment list with listtype 2, the album id, and the title, tag and
                // addDatetime saved by setDate; before loadData succeeds, those three extras are
                // null.
                intent.setClass(mContext, CommentListActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("listtype", 2);
                intent.putExtra("title", title);
                intent.putExtra("tag", tag);
                intent.putExtra("addDatetime", addDatetime);
                startActivity(intent);
                break;
            case R.id.zan_layout:
                if (isZan) {
                    loadDataZancen();
                } else {
                    loadDataZan();
                }
                break;
            case R.id.right_layout:
                showShare();
                break;
        }
    }

    private void loadData() {
        // GET of the detail endpoint with the id appended. The response is wrapped in
        // MessageLogin, where state selects between filling the page and toasting customMessage.
        String url = NetRequestConstant.ALBUMDETAIL + id;
        HttpUtil.get(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String data, Throwable arg3) {
                // A network failure only shows a toast; the views keep their layout defaults and
                // the flags stay false.
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                // The anonymous TypeToken subclass keeps the full generic type
                // MessageLogin<AlbumDetail>, so Gson can build the body as an AlbumDetail.
                TypeToken<MessageLogin<AlbumDetail>> typeToken = new TypeToken<MessageLogin<AlbumDetail>>() {
                };
                MessageLogin<AlbumDetail> dataPackage = GSONUtils.fromJson(data, typeToken);
                if (dataPackage.state) {
                    setDate(dataPackage.body);
                } else {
                    AppToast
                            .toastShortMessage(mContext, dataPackage.customMessage);
                }
            }

            @Override
            public void onStart() {
                // Runs before the request is sent, and onFinish runs after either callback, so the
                // dialog covers the whole request.
                dialog.show();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 将专辑详情填充到控件
     */
    private void setDate(AlbumDetail info) {
        // A null albumCover passes an empty string instead of being prefixed; otherwise the
        // relative path is turned into a full URL, so "a.jpg" becomes HTTP_API + "a.jpg".
        ImageLoader.getInstance().displayImage(info.albumCover != null ? Constant.HTTP_API + info.albumCover : "", cover_img, ImageLoadOptions.getDefaultOptions());
        content.setText(info.albumTitle);
        bottom_text.setText("发布时间：" + info.addDatetime);
        see_num.setText(Utils.getNum(info.viewCount));

        // The server's praise and collect state and counts are stored here; the click handlers
        // later toggle and step these, so they decide which request a click sends.
        isZan = info.hasPraise;
        zanNum = info.praiseCount;
        isCon = info.hasCollect;
        title = info.albumTitle;
        tag = info.albumTag;
        addDatetime = info.addDatetime;
        // Only a true flag posts a message; false leaves the layout's colours as they are.
        if (isZan) {
            mhandler.sendEmptyMessage(UP_DATE_ZAN);
        }
        if (isCon) {
            mhandler.sendEmptyMessage(UP_DATE_COLLECTION);
        }


        // These are the starting counts that the add and cancel handlers step by one.
        zanNum = info.praiseCount;
        conNum = info.collectCount;

        zan_num.setText(Utils.getNum(info.praiseCount));
        collection_num.setText(Utils.getNum(info.collectCount));
        comments_num.setText(Utils.getNum(info.commentCount));
        video_name.setText(info.albumTitle);
        if (tag != null) {
            // Each comma-separated tag is followed by four spaces, so "a,b" gives "a    b    ".
            // The local tag shadows the field, so the field keeps the raw comma list that is
            // passed to the comment list.
            String[] img_map = tag.split(",");
            String tag = "";
            for (int i = 0; i < img_map.length; i++) {
                tag += img_map[i] + "    ";
            }
            video_tit.setText(tag);
        } else {
            video_tit.setText("暂无标签");
        }
        video_time.setText("发布时间：" + info.addDatetime);
        // JavaScript is turned on before the brief page at ALBUMBRIEF + id loads. The
        // WebViewClient is attached right after loadUrl and handles the links followed from that
        // page.
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(NetRequestConstant.ALBUMBRIEF + id);
        web.setWebViewClient(new HelloWebViewClient());
        // The video list is filled only when the detail carries one; a null list leaves video_list
        // without an adapter.
        if (info.list != null) {
            setTab(info.list);
        }
    }

    /**
     * 自定义webView加载网页的监听类
     */
    private class HelloWebViewClient extends WebViewClient {
        /**
         * Loads every followed link back into the same WebView and returns true, so navigation
         * stays in this view instead of being handed to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * 设置列表
     */
    private void setTab(List<LastProcData> list) {
        // A new adapter is built on each call, replacing any earlier one.
        // setListViewHeightBasedOnChildren is called after setAdapter, so it runs against this
        // adapter.
        adapter = new VideoAndAblumAdapter(mContext, list);
        video_list.setAdapter(adapter);
        setListViewHeightBasedOnChildren(video_list);
    }

    /**
     * 点赞
     */
    private void loadDataZan() {
        // POSTs the praise to ALBUMPRAISE + id; the count and the flag change only when both state
        // and body are true.
        String url = NetRequestConstant.ALBUMPRAISE + id;
        HttpUtil.post(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String data, Throwable arg3) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<MessageLogin<Boolean>> typeToken = new TypeToken<MessageLogin<Boolean>>() {
                };
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data, typeToken);
                if (dataPackage.state) {
                    // When state is true but body is false, nothing changes and no toast is shown.
                    if (dataPackage.body) {
                        // Steps the local count and redraws it without reloading the detail: with
                        // 12 praises this shows 13, and a later cancel takes it back to 12.
                        zanNum = zanNum + 1;
                        zan_num.setText(Utils.getNum(zanNum));
                        mhandler.sendEmptyMessage(UP_DATE_ZAN);
                        // Flips the flag rather than setting it; onClick only calls this when
                        // isZan is false, so the flip makes it true.
                        isZan = !isZan;
                        AppToast
                                .toastShortMessage(mContext, "点赞成功");
                    }
                } else {
                    AppToast
                            .toastShortMessage(mContext, dataPackage.customMessage);
                }
            }

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 取消点赞
     */
    private void loadDataZancen() {
        // DELETE to PRAISECANCELALBUM + id, mirroring loadDataZan. When state and body are true it
        // lowers zanNum by one, paints the praise row white and flips isZan back to false.
        String url = NetRequestConstant.PRAISECANCELALBUM + id;
        HttpUtil.delete(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String data, Throwable arg3) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<MessageLogin<Boolean>> typeToken = new TypeToken<MessageLogin<Boolean>>() {
                };
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data, typeToken);
                if (dataPackage.state) {
                    if (dataPackage.body) {
                        zanNum = zanNum - 1;
                        zan_num.setText(Utils.getNum(zanNum));
                        mhandler.sendEmptyMessage(UP_DATE_ZAN_CEN);
                        isZan = !isZan;
                        AppToast.toastShortMessage(mContext, "取消赞成功");
                    }
                } else {
                    AppToast
                            .toastShortMessage(mContext, dataPackage.customMessage);
                }
            }

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 收藏
     */
    private void loadDataCollect() {
        // POST to COLLECTALBUMCOLLECT + id. On success conNum goes up by one, the collect row
        // turns blue and isCon flips to true; unlike praise, a success shows no toast.
        String url = NetRequestConstant.COLLECTALBUMCOLLECT + id;
        HttpUtil.post(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String data, Throwable arg3) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<MessageLogin<Boolean>> typeToken = new TypeToken<MessageLogin<Boolean>>() {
                };
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data, typeToken);
                if (dataPackage.state) {
                    if (dataPackage.body) {
                        conNum = conNum + 1;
                        collection_num.setText(Utils.getNum(conNum));
                        mhandler.sendEmptyMessage(UP_DATE_COLLECTION);
                        isCon = !isCon;
                    }
                } else {
                    AppToast
                            .toastShortMessage(mContext, dataPackage.customMessage);
                }
            }

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 取消收藏
     */
    private void loadDataCollectCen() {
        // DELETE to COLLECTDELALBUM + id. On success conNum drops by one (5 becomes 4, for
        // example), the collect row returns to white and isCon flips to false.
        String url = NetRequestConstant.COLLECTDELALBUM + id;
        HttpUtil.delete(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String data, Throwable arg3) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<MessageLogin<Boolean>> typeToken = new TypeToken<MessageLogin<Boolean>>() {
                };
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data, typeToken);
                if (dataPackage.state) {
                    if (dataPackage.body) {
                        conNum = conNum - 1;
                        collection_num.setText(Utils.getNum(conNum));
                        mhandler.sendEmptyMessage(UP_DATE_COLLECTION_CEN);
                        isCon = !isCon;
                    }
                } else {
                    AppToast
                            .toastShortMessage(mContext, dataPackage.customMessage);
                }
            }

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 评论
     */
    private void dig() {
        // Hands the comment endpoint URL to PopMessageActivity as the "loadUrl" extra instead of
        // posting from here.
        Intent intent = new Intent();
        intent.setClass(mContext, PopMessageActivity.class);
        intent.putExtra("loadUrl", NetRequestConstant.ALBUMCOMMENT + id);
        startActivity(intent);
    }

    /**
     * 评论
     */
    private void loadDataComment(String s, final Dialog dia) {
        // POSTs the text s as the "comment" form parameter to the same endpoint that dig passes
        // on. The caller's dialog dia is cancelled only when state and body are true, so it stays
        // open after a failure or a refusal.
        String url = NetRequestConstant.ALBUMCOMMENT + id;
        RequestParams params = new RequestParams();
        params.put("comment", s);
        HttpUtil.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String data, Throwable arg3) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<MessageLogin<Boolean>> typeToken = new TypeToken<MessageLogin<Boolean>>() {
                };
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data, typeToken);
                if (dataPackage.state) {
                    if (dataPackage.body) {
                        AppToast.toastShortMessage(mContext, "评论成功！");
                        dia.cancel();
                    }
                } else {
                    AppToast
                            .toastShortMessage(mContext, dataPackage.customMessage);
                }
            }

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 分享
     */
    private void loadDataShaer() {
        // POST to SHARESHAREALBUM + id, run once from onCreate; on success it fills the four share
        // fields that showShare reads.
        String url = NetRequestConstant.SHARESHAREALBUM + id;
        HttpUtil.post(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String data, Throwable arg3) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<MessageLogin<Share>> typeToken = new TypeToken<MessageLogin<Share>>() {
                };
                MessageLogin<Share> dataPackage = GSONUtils.fromJson(data, typeToken);
                if (dataPackage.state) {
                    // Until this runs, all four fields are null, and showShare passes them on as
                    // they are.
                    share_title = dataPackage.body.title;
                    share_link = dataPackage.body.link;
                    share_desc = dataPackage.body.desc;
                    share_imgUrl = dataPackage.body.imgUrl;
                } else {
                    AppToast
                            .toastShortMessage(mContext, dataPackage.customMessage);
                }
            }

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    private String share_title;
    private String share_link;
    private String share_desc;
    private String share_imgUrl;


    /**
     * Builds the share sheet from the fields loadDataShaer stored. The link serves as the title
     * URL, the content URL and the site URL, and the site name is the app_name string.
     */
    private void showShare() {
        String url = share_link;
        // initSDK runs on every share, not once at startup.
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

/*
 * Lists comments, each with the author's avatar, name, hospital, text, time and praise count, and
 * turns taps into actions. A tap on the text opens a popup whose entries depend on the adapter's
 * type and on whether the current user from getUser wrote the comment. Reply is always offered;
 * delete is added for the user's own comments when type is 1 or 2. Reply opens PopMessageActivity
 * with a comment URL. Praise and delete go through HTTP calls whose JSON replies either update the
 * item in place or remove it, followed by notifyDataSetChanged. Comments longer than 120
 * characters also get a control that opens a full-screen dialog with the whole text.
 */
package com.velnofen.youyi.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.activity.PopMessageActivity;
import com.velnofen.youyi.activity.UserDetailActivity;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.MyMessageList;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.PixelUtil;
import com.velnofen.youyi.view.ActionItem;
import com.velnofen.youyi.view.TitlePopup;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.velnofen.youyi.constant.Constant;

import java.util.List;

import org.apache.http.Header;

public class CommenAdapter extends BaseListAdapter<MyMessageList> {
    private static String TAG = "CommenAdapter";
    /**
     * In the shown code, types 1 and 2 behave the same. Any other nonzero value builds a popup
     * with no entries, and item taps do nothing.
     */
    private int type;//0 只能评论，1、2 本人的评论可评论或删除

    public CommenAdapter(Context context, List<MyMessageList> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        final MyMessageList item = list.get(position);
        if (convertView == null) {
            convertView = createView(R.layout.video_message_item);
        }
        // 将数据设置到ID
        setData(item, convertView);
        return convertView;
    }

    private void setData(final MyMessageList item, View convertView) {
        RelativeLayout layout = (RelativeLayout) ButterKnife.findById(convertView, R.id.commen_layout);
        ImageView user_img = (ImageView) ButterKnife.findById(convertView, R.id.user_img);
        TextView name = (TextView) ButterKnife.findById(convertView, R.id.name);
        TextView hospital = (TextView) ButterKnife.findById(convertView, R.id.hospital);
        TextView content_text = (TextView) ButterKnife.findById(convertView, R.id.content_text);
        TextView all_text = (TextView) ButterKnife.findById(convertView, R.id.all_text);
        final TextView time = (TextView) ButterKnife.findById(convertView, R.id.time);
        TextView zan_num = (TextView) ButterKnife.findById(convertView, R.id.zan_num);
        TextView zan_img = (TextView) ButterKnife.findById(convertView, R.id.zan_img);
        final TitlePopup titlePopup;
        // The popup's last constructor argument is 1 only when type is nonzero and the current
        // user wrote the comment; otherwise it is 0, since the type 0 branch passes type itself.
        if (type != 0) {
            if (getUser().id.equals(item.uid)) {
                titlePopup = new TitlePopup(mContext, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, 1);
            } else {
                titlePopup = new TitlePopup(mContext, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, 0);

            }
        } else {
            titlePopup = new TitlePopup(mContext, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type);
        }
        // Reply is always added first, at position 0. Delete is added second, at position 1, and
        // only for the user's own comments. onItemClick relies on this order.
        if (type == 0) {
            titlePopup.addAction(new ActionItem("评论"));
        } else if (type == 1) {
            if (getUser().id.equals(item.uid)) {
                titlePopup.addAction(new ActionItem("评论"));
                titlePopup.addAction(new ActionItem("删除"));
            } else {
                titlePopup.addAction(new ActionItem("评论"));

            }
        } else if (type == 2) {
            if (getUser().id.equals(item.uid)) {
                titlePopup.addAction(new ActionItem("评论"));
                titlePopup.addAction(new ActionItem("删除"));
            } else {
                titlePopup.addAction(new ActionItem("评论"));

            }
        }
        titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem action, int position) {
                // The handler does not read the tapped action. It re-derives the choice from type,
                // ownership and position, and position 1 exists only for own comments under type 1
                // or 2. For example, tapping the second entry on one's own comment with type 2
                // deletes it; every other tap replies.
                if (type == 0) {
                    dig(item.commentId);
                } else if (type == 1) {
                    if (!getUser().id.equals(item.uid)) {
                        dig(item.commentId);
                    } else {
                        if (position == 1) {
                            loadDataDel(item);
                        } else {
                            dig(item.commentId);
                        }
                    }
                } else if (type == 2) {
                    if (!getUser().id.equals(item.uid)) {
                        dig(item.commentId);
                    } else {
                        if (position == 1) {
                            loadDataDel(item);
                        } else {
                            dig(item.commentId);
                        }
                    }
                }

            }
        });
        // The avatar path is appended to Constant.HTTP_API, with an empty string when header is
        // null; the header options are sized from 25dp converted to pixels.
        ImageLoader.getInstance().displayImage(item.header != null ? Constant.HTTP_API + item.header : "", user_img, ImageLoadOptions.getHeaderOptions(PixelUtil.dp2px(25)));
        name.setText(item.name);
        hospital.setText(item.hospital);
        content_text.setText(item.comment);
        // A comment longer than 120 characters shows the full-text control. For example, 121
        // characters shows it and exactly 120 hides it.
        if (item.comment.length() > 120) {
            all_text.setVisibility(View.VISIBLE);
        } else {
            all_text.setVisibility(View.GONE);
        }
        time.setText(item.commentDtTxt);
        zan_img.setTypeface(iconfont);
        zan_num.setText("" + item.praiseCount);
        final TitlePopup finalTitlePopup = titlePopup;
        content_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalTitlePopup.setAnimationStyle(R.style.cricleBottomAnimation);
                // The popup gets cricleBottomAnimation before every show and is anchored to the
                // time view, not to the tapped text.
                finalTitlePopup.show(time);
            }
        });
        all_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                digCan(item.comment);
            }
        });
        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // A tap on the user's own avatar does nothing. Any other avatar opens
                // UserDetailActivity with the author's uid under "userId".
                if (!getUser().id.equals(item.uid)) {
                    intent.setClass(mContext, UserDetailActivity.class);
                    intent.putExtra("userId", item.uid);
                    mContext.startActivity(intent);
                }

            }
        });
        zan_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDataZan(item);
            }
        });
    }

    /**
     * Appends the comment id to COMMENTCOMMENT and hands the full URL to PopMessageActivity as the
     * "loadUrl" extra.
     */
    private void dig(int id) {
        Intent intent = new Intent();
        intent.setClass(mContext, PopMessageActivity.class);
        intent.putExtra("loadUrl", NetRequestConstant.COMMENTCOMMENT + id);
        mContext.startActivity(intent);
    }

    /**
     * Sends a POST for the praise. On state true with body true, praiseCount is raised by one
     * locally, for example 4 becomes 5, and the list is redrawn without reloading. A body of false
     * is ignored silently, and state false shows the server's customMessage.
     */
    private void loadDataZan(final MyMessageList item) {
        String url = NetRequestConstant.COMMENTPRAISE + item.commentId;

        HttpUtil.post(url, new TextHttpResponseHandler() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<MessageLogin<Boolean>> type = new TypeToken<MessageLogin<Boolean>>() {
                };
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data, type);
                if (dataPackage.state) {
                    if (dataPackage.body) {
                        AppToast.toastShortMessage(mContext, "点赞成功！");
                        item.praiseCount = item.praiseCount + 1;
                        notifyDataSetChanged();
                    }
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.customMessage);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }
        });

    }

    /**
     * Sends a DELETE for the comment and handles the reply like loadDataZan. On success, the item
     * object is removed from the list and the list is redrawn.
     */
    private void loadDataDel(final MyMessageList item) {
        String url = NetRequestConstant.COMMENTDEL + item.commentId;
        HttpUtil.delete(url, new TextHttpResponseHandler() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<MessageLogin<Boolean>> type = new TypeToken<MessageLogin<Boolean>>() {
                };
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data, type);
                if (dataPackage.state) {
                    if (dataPackage.body) {
                        AppToast.toastShortMessage(mContext, "删除成功");
                        remove(item);
                        notifyDataSetChanged();
                    }
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.customMessage);
                }

            }
        });
    }

    //全屏弹框显示完整评论内容
    private void digCan(String concent) {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
        dialog.setContentView(R.layout.text);
        dialog.show();

        // mContext is cast to Activity here, so this adapter must be built with an Activity
        // context, or a tap on the full-text control throws. Width and height are set to the
        // display's size after show(), on the dialog's live window attributes.
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        dialog.getWindow().setAttributes(lp);

        Window window = dialog.getWindow();
        LinearLayout layout = (LinearLayout) window.findViewById(R.id.layout);
        TextView text = (TextView) window.findViewById(R.id.text);
        text.setText(concent);
        // A tap on either the text or the surrounding layout closes the dialog.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
}

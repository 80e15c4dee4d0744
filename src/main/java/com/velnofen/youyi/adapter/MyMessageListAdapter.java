/*
 * Binds each row of a message list from MyMessageList items and attaches row actions to it.
 * bindView reuses or inflates message_item_1 and passes the row to setData, which fills the text
 * and avatar and builds a popup whose entries depend on the type given to the constructor. A popup
 * choice either opens PopMessageActivity through dig or sends a delete request through
 * loadDataDel, whose success callback removes the item and refreshes the list. Tapping the avatar
 * opens another user's detail page or the current user's own centre, depending on whether the
 * item's uid matches the id of the user returned by getUser().
 */
package com.velnofen.youyi.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.activity.PopMessageActivity;
import com.velnofen.youyi.activity.UserCenterActivity;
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

public class MyMessageListAdapter extends BaseListAdapter<MyMessageList> {
    /**
     * Log tag for the server replies printed in the request callbacks.
     */
    private static String TAG = "MyMessageListAdapter";
    /**
     * Chooses the popup entries: 0 gives a single comment entry, and any other value adds a delete
     * entry at position 1.
     */
    private int type;

    public MyMessageListAdapter(Context context, List<MyMessageList> list,int type) {
        super(context, list);
        this.type=type;
   }
    /**
     * Recycled rows keep their old listeners until setData runs again, so every bind re-wires them
     * to the current item; a row bound to item 3 and then reused for item 7 acts on item 7.
     */
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        final MyMessageList item = list.get(position);
        if (convertView == null) {
            convertView = createView(R.layout.message_item_1);
        }
        setData(item, convertView);
        return convertView;
    }


    /**
     * Looks up the row's views by id on every call instead of caching them in a holder, then fills
     * them from item.
     */
    private void setData(final MyMessageList item, View convertView) {

        final ImageView user_img = ButterKnife.findById(convertView, R.id.user_img);
        final TextView yuanjiao = ButterKnife.findById(convertView, R.id.yuanjiao);
        final TextView name = ButterKnife.findById(convertView, R.id.name);
        final TextView hospital = ButterKnife.findById(convertView, R.id.hospital);
        final TextView content_text = ButterKnife.findById(convertView, R.id.content_text);
        final TextView yuanwen = ButterKnife.findById(convertView, R.id.yuanwen);
        final TextView time = ButterKnife.findById(convertView, R.id.time);
        final TextView zan_num = ButterKnife.findById(convertView, R.id.zan_num);
        final TextView zan_img = ButterKnife.findById(convertView, R.id.zan_img);


        // A new popup is built per bind so that its listener captures this row's item; the type
        // argument is also passed through to TitlePopup.
        final TitlePopup titlePopup = new TitlePopup(mContext, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,type);

        if(type==0) {
            titlePopup.addAction(new ActionItem("评论"));
        }else{
            titlePopup.addAction(new ActionItem("评论"));
            titlePopup.addAction(new ActionItem("删除"));
        }

        // 弹出菜单项的点击处理
        titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem o, int position) {
                // With type 0 the only entry is comment, so any position opens the reply screen.
                // Otherwise position 1 is delete and position 0 is comment; for example, tapping
                // the second entry of a two-entry popup calls loadDataDel.
                if(type ==0) {
                    dig(item.commentId);
                }else{
                    if(position==1){
                        loadDataDel(item);
                    }else {
                        dig(item.commentId);
                    }

                }
            }
        });


        // A null header becomes an empty string rather than a URL built with "null"; otherwise the
        // relative path is prefixed with Constant.HTTP_API. The header options take a 25dp value
        // converted to pixels.
        ImageLoader.getInstance().displayImage(item.header!=null?Constant.HTTP_API + item.header:"",
                user_img,ImageLoadOptions.getHeaderOptions(PixelUtil.dp2px(25.0F)));
        // The yuanjiao view is shown only for new items; GONE removes its space entirely.
        if(item.isNew){
            yuanjiao.setVisibility(View.VISIBLE);
        }else{
            yuanjiao.setVisibility(View.GONE);
        }
        name.setText(item.name);
        hospital.setText(item.hospital);
        content_text.setText(item.comment);
        yuanwen.setText(item.srcName);
        time.setText(item.commentDtTxt);

        // zan_img shows a glyph from the iconfont typeface rather than an image.
        zan_img.setTypeface(iconfont);
        // Appending "" turns the count into a String, because TextView.setText(int) would treat
        // the number as a resource id; for example, praiseCount 12 displays "12".
        zan_num.setText(item.praiseCount+"");

        // Tapping the comment text opens the popup anchored to the time view with the
        // cricleBottomAnimation style.
        content_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titlePopup.setAnimationStyle(R.style.cricleBottomAnimation);
                titlePopup.show(time);
            }
        });

        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                // Compares the current user's id with the commenter's uid: another user's avatar
                // opens UserDetailActivity with the uid in the "userId" extra, and the user's own
                // avatar opens UserCenterActivity with no extra.
                if (!getUser().id.equals(item.uid)) {
                    intent.setClass(mContext, UserDetailActivity.class);
                    intent.putExtra("userId",item.uid);
                }else{
                    intent.setClass(mContext, UserCenterActivity.class);
                }
                mContext.startActivity(intent);
            }
        });
    }
    /**
     * Opens PopMessageActivity and passes it the reply URL for this comment in the "loadUrl"
     * extra; for example, id 42 gives NetRequestConstant.COMMENTCOMMENT followed by "42".
     */
    private void dig(int id) {
        Intent intent = new Intent();
        intent.setClass(mContext, PopMessageActivity.class);
        intent.putExtra("loadUrl", NetRequestConstant.COMMENTCOMMENT + id);
        mContext.startActivity(intent);
    }
    /**
     * Posts the comment text to the same reply URL that dig builds. The dialog closes only when
     * both state and body are true; a false state shows the server's customMessage, and a true
     * state with a false body leaves the dialog open with no message.
     */
    private void loadDataComment(String comment, final Dialog dia,int id) {
        String url =  NetRequestConstant.COMMENTCOMMENT + id;
        RequestParams params = new RequestParams();
        params.put("comment", comment);
        HttpUtil.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                // The anonymous TypeToken subclass keeps the generic MessageLogin<Boolean> type so
                // that GSON parses body as a Boolean.
                TypeToken<MessageLogin<Boolean>> type = new TypeToken<MessageLogin<Boolean>>() {
                };
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(s, type);
                if (dataPackage.state) {
                    if (dataPackage.body) {
                        AppToast.toastShortMessage(mContext, "评论成功！");
                        dia.cancel();
                    }
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.customMessage);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Network failures end here with a fixed toast, and the dialog is not cancelled,
                // so it stays open.
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }
        });
    }

    /**
     * Sends an HTTP DELETE for the item's commentId. Only when state and body are both true is the
     * item removed through the base adapter's remove and notifyDataSetChanged called, so the list
     * redraws without it; a network failure or a rejected request removes nothing.
     */
    private void loadDataDel(final MyMessageList item) {
        String url =  NetRequestConstant.COMMENTDEL + item.commentId;
        HttpUtil.delete( url, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                TypeToken<MessageLogin<Boolean>> type = new TypeToken<MessageLogin<Boolean>>() {
                };
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(s, type);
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

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
            }
        });
    }
}

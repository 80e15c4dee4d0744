/*
 * Renders a user's saved items as list rows, choosing one of three row layouts from the item's
 * diff value and filling it with cover image, title and counters. Each row has two taps. The row
 * body opens a detail screen for the item. A remove control, shown only when item.isDelete is set,
 * sends an HTTP DELETE and reads the JSON reply. The item is taken out of the adapter's list, and
 * the list redrawn, only when that reply reports success, so the row stays if the server refuses
 * or the network fails.
 */
package com.velnofen.youyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.activity.ActivityDetailActivity;
import com.velnofen.youyi.activity.AlbumDetailActivity;
import com.velnofen.youyi.activity.MeetingActivity;
import com.velnofen.youyi.activity.VideoDetail2Activity;
import com.velnofen.youyi.activity.VideoDetailActivity;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.LastCollection;
import com.velnofen.youyi.bean.MessageLogin;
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

public class CollectionAdapter extends BaseListAdapter<LastCollection> {
    /**
     * Tags the log line that records the raw body of each removal reply.
     */
    private static String TAG = CollectionAdapter.class.getSimpleName();

    public CollectionAdapter(Context context, List<LastCollection> list) {
        super(context, list);
    }

    /**
     * Maps diff to a layout: 2 or 3 give video_collection_item, 7 gives activity_collection_item,
     * and every other value, including 1, gives album_collection_item. For example, diff 3 gets
     * the video row and diff 5 the album row. setData splits diff the same way to decide which
     * view ids to look up, so changing one split without the other would make those lookups miss
     * their views.
     */
    private View createViewByType(Integer diff) {
        View v;
        if (diff != 2 && diff !=3) {
            if(diff==7){
                v = createView(R.layout.activity_collection_item);
            }else {
                v = createView(R.layout.album_collection_item);
            }
        } else {
            v = createView(R.layout.video_collection_item);
        }
        return v;
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        final LastCollection item = list.get(position);
        // convertView is replaced by a freshly inflated layout for this item's diff, so a recycled
        // row built from another layout is never filled with the wrong ids.
        convertView = createViewByType(item.diff);
        // 将数据设置到ID
        setData(item, convertView);
        return convertView;
    }

    private void setData(final LastCollection item, View convertView) {
        // These two views are looked up before the diff branches and used after them for every
        // item, so all three layouts must contain detele_layout and collection_layout.
        LinearLayout detele_layout = (LinearLayout) ButterKnife.findById(convertView, R.id.detele_layout);
        RelativeLayout collection_layout = (RelativeLayout) ButterKnife.findById(convertView, R.id.collection_layout);
        if (item.diff == 2 || item.diff==3) {
            ImageView video_img = (ImageView) ButterKnife.findById(convertView, R.id.video_img);
            TextView isfree= (TextView) ButterKnife.findById(convertView, R.id.isfree);
            TextView title = (TextView) ButterKnife.findById(convertView, R.id.title);
            TextView content = (TextView) ButterKnife.findById(convertView, R.id.content);
            TextView time = (TextView) ButterKnife.findById(convertView, R.id.time);
            TextView icon_look = (TextView) ButterKnife.findById(convertView, R.id.icon_look);
            TextView look_num = (TextView) ButterKnife.findById(convertView, R.id.look_num);
            TextView icon_zan = (TextView) ButterKnife.findById(convertView, R.id.icon_zan);
            TextView zan_num = (TextView) ButterKnife.findById(convertView, R.id.zan_num);
            TextView icon_collect = (TextView) ButterKnife.findById(convertView, R.id.icon_collect);
            TextView look_collect = (TextView) ButterKnife.findById(convertView, R.id.look_collect);
            TextView icon_message = (TextView) ButterKnife.findById(convertView, R.id.icon_message);
            TextView message_num = (TextView) ButterKnife.findById(convertView, R.id.message_num);
            TextView icon_collect_two = (TextView) ButterKnife.findById(convertView, R.id.icon_collect_two);
            icon_collect_two.setTypeface(iconfont);
            icon_look.setTypeface(iconfont);
            icon_zan.setTypeface(iconfont);
            icon_collect.setTypeface(iconfont);
            icon_message.setTypeface(iconfont);
            look_num.setText(Utils.getNum(item.viewCount));
            zan_num.setText(Utils.getNum(item.praiseCount));
            look_collect.setText(Utils.getNum(item.collectCount));
            message_num.setText(Utils.getNum(item.commentCount));
            // The cover path is appended to Constant.HTTP_API; a null cover passes an empty string
            // instead of a URL, and the options carry default_news as the placeholder drawable.
            ImageLoader.getInstance().displayImage(item.cover != null ? Constant.HTTP_API + item.cover : "", video_img, ImageLoadOptions.getDefaultOptions(R.drawable.default_news));
            title.setText(item.title);
            // diff 3 reuses the video row. Host and open date go into the two text lines with
            // label prefixes, and the free/paid badge is hidden.
            if(item.diff==3){
                content.setText("主办方：" + item.hostName);
                time.setText("召开时间：" + item.openDt);
                isfree.setVisibility(View.GONE);
            }else{
                content.setText(item.hostName);
                time.setText(item.hospName);
                // A null price, or one at or below zero, gives the green free badge; a positive
                // price gives the red_pay paid badge. For example, 0.0 shows free and 12.5 shows
                // paid. NaN also counts as paid, since the <= test is false for it.
                if (item.price != null && !(item.price <= 0.0)) {
                    isfree.setText("付");
                    isfree.setBackgroundColor(mContext.getResources().getColor(R.color.red_pay));
                } else {
                    isfree.setText("免");
                    isfree.setBackgroundColor(mContext.getResources().getColor(R.color.green));
                }
            }

        } else if(item.diff == 7){
            // diff 7 shows only the cover and icon. A tap on the image opens
            // ActivityDetailActivity with procId, the same target the row tap picks for diff 7.
            ImageView activity_img = (ImageView) ButterKnife.findById(convertView, R.id.activity_img);
            ImageLoader.getInstance().displayImage(item.cover != null ? Constant.HTTP_API + item.cover : "", activity_img, ImageLoadOptions.getDefaultOptions(R.drawable.default_album));
            TextView icon_collect_two = (TextView) ButterKnife.findById(convertView, R.id.icon_collect_two);
            icon_collect_two.setTypeface(iconfont);
            activity_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ActivityDetailActivity.class);
                    intent.putExtra("id", item.procId);
                    mContext.startActivity(intent);
                }
            });
        }else {
            // diff 1 and any unknown diff fill the album row; it uses title_2 instead of title and
            // default_album as the placeholder.
            ImageView video_img = (ImageView) ButterKnife.findById(convertView, R.id.video_img);
            TextView title_2 = (TextView) ButterKnife.findById(convertView, R.id.title_2);
            TextView icon_look = (TextView) ButterKnife.findById(convertView, R.id.icon_look);
            TextView look_num = (TextView) ButterKnife.findById(convertView, R.id.look_num);
            TextView icon_zan = (TextView) ButterKnife.findById(convertView, R.id.icon_zan);
            TextView zan_num = (TextView) ButterKnife.findById(convertView, R.id.zan_num);
            TextView icon_collect = (TextView) ButterKnife.findById(convertView, R.id.icon_collect);
            TextView look_collect = (TextView) ButterKnife.findById(convertView, R.id.look_collect);
            TextView icon_message = (TextView) ButterKnife.findById(convertView, R.id.icon_message);
            TextView icon_collect_two = (TextView) ButterKnife.findById(convertView, R.id.icon_collect_two);
            TextView message_num = (TextView) ButterKnife.findById(convertView, R.id.message_num);
            icon_look.setTypeface(iconfont);
            icon_zan.setTypeface(iconfont);
            icon_collect.setTypeface(iconfont);
            icon_message.setTypeface(iconfont);
            icon_collect_two.setTypeface(iconfont);
            look_num.setText(Utils.getNum(item.viewCount));
            zan_num.setText(Utils.getNum(item.praiseCount));
            look_collect.setText(Utils.getNum(item.collectCount));
            message_num.setText(Utils.getNum(item.commentCount));
            ImageLoader.getInstance().displayImage(item.cover != null ? Constant.HTTP_API + item.cover : "", video_img, ImageLoadOptions.getDefaultOptions(R.drawable.default_album));
            title_2.setText(item.title);

        }
        // The remove control is shown or hidden per item on every bind, but its listener below is
        // attached either way.
        if (item.isDelete) {
            detele_layout.setVisibility(View.VISIBLE);
        } else {
            detele_layout.setVisibility(View.GONE);
        }
        // loadDel gets the item object rather than the position, so the removal still targets the
        // right entry if the list changes while the request is pending.
        detele_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDel(item);
            }
        });
        // The target screen is chosen from diff at tap time. Every target receives procId under
        // the "id" extra; a diff other than 1, 2, 3 and 7 has no target and the tap does nothing.
        collection_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (item.diff == 1) {
                    intent.setClass(mContext, AlbumDetailActivity.class);
                } else if (item.diff == 2) {
                    // For diff 2, productType 0 or a missing one opens the first video detail
                    // screen and any other value opens the second.
                    if (item.productType != null) {
                        if (item.productType == 0) {
                            intent.setClass(mContext, VideoDetailActivity.class);
                        } else {
                            intent.setClass(mContext, VideoDetail2Activity.class);
                        }
                    } else {
                        intent.setClass(mContext, VideoDetailActivity.class);
                    }
                }else if(item.diff == 3){
                    intent.setClass(mContext, MeetingActivity.class);
                }else if(item.diff == 7){
                    intent.setClass(mContext, ActivityDetailActivity.class);
                }else{
                    return;
                }
                intent.putExtra("id", item.procId);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Each diff has its own removal path, all ending in procId: diff 1 is album, 2 is course, 3 is
     * meeting and 7 is activity. Other diffs have none, so nothing is sent for them.
     */
    private void loadDel(final LastCollection item) {
        String url = "";
        if (item.diff == 1) {
            url = NetRequestConstant.COLLECTDELALBUM + item.procId;
        } else if (item.diff == 2) {
            url = NetRequestConstant.COLLECTDELCOURSE + item.procId;
        }else if(item.diff==3){
            url = NetRequestConstant.COLLECTMEETCOLLECTDELMEET + item.procId;
        }else if(item.diff==7){
            url = NetRequestConstant.COLLECTDELACT + item.procId;
        }else{
            return;
        }
        // onStart and onFinish are left empty, so no progress is shown while the request runs.
        HttpUtil.delete(url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                // The anonymous TypeToken subclass keeps the generic argument, so Gson can read
                // body as a Boolean instead of an untyped value.
                TypeToken<MessageLogin<Boolean>> type = new TypeToken<MessageLogin<Boolean>>() {
                };
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(data, type);
                if (dataPackage.state) {
                    if (dataPackage.body) {
                        AppToast.toastLongMessage(mContext, "取消收藏成功");
                        remove(item);
                        notifyDataSetChanged();
                    } else {
                        AppToast.toastLongMessage(mContext, "取消收藏失败");
                    }
                } else {
                    AppToast.toastLongMessage(mContext, dataPackage.customMessage);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
                // Transport errors and error statuses only show a network-failure toast, and the
                // list is left as it was.
                AppToast.toastLongMessage(mContext, "网络连接失败，请检查当前网络！");
            }
        });
    }

}

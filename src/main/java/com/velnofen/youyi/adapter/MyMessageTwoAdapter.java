/*
 * Renders system messages, choosing a layout from each MsgSys item's own type and filling it in
 * setData. Type 0 and type 1 rows show a title, message and time. Every other type also shows a
 * result icon and an optional remark, and makes the message text tappable. Taps on type 2 and type
 * 3 rows open a video, authentication or second video screen according to subType and productType,
 * passing refId as "id".
 */
package com.velnofen.youyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;
import com.velnofen.youyi.activity.AuthenticationActivity;
import com.velnofen.youyi.activity.VideoDetail2Activity;
import com.velnofen.youyi.activity.VideoDetailActivity;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.MsgSys;
import com.velnofen.youyi.util.StringUtils;

import java.util.List;

public class MyMessageTwoAdapter extends BaseListAdapter<MsgSys> {
    /**
     * Stored by the constructor; the layout and binding choices read item.type, not this value.
     */
    private int type;
    public MyMessageTwoAdapter(Context context, List<MsgSys> list,int type) {
        super(context, list);
        this.type=type;
    }

    /**
     * Maps an item type to a layout: 0 gives message_item_4, 1 gives message_item_5, and anything
     * else, such as 2 or 3, gives message_item_3. The parameter is the item's type and shadows the
     * field of the same name.
     */
    private View createViewByType(Integer type) {
        if (type == 0) {
            return createView(R.layout.message_item_4);
        } else if (type == 1) {
            return createView(R.layout.message_item_5);
        } else {
            return createView(R.layout.message_item_3);
        }
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so a row is never
        // filled into a layout built for another type.
        MsgSys item = list.get(position);
        View view = createViewByType(item.type);
        setData(item, view);
        return view;
    }

    /**
     * Each branch looks up only the ids held by the layout that createViewByType picks for that
     * type, so the branches here must stay in step with that mapping.
     */
    private void setData(final MsgSys item, View convertView) {
        if (item.type == 0) {
            final TextView yuanjiao = ButterKnife.findById(convertView, R.id.yuanjiao);
            final TextView name = ButterKnife.findById(convertView, R.id.name);
            final TextView yuanwen = ButterKnife.findById(convertView, R.id.yuanwen);
            final TextView time = ButterKnife.findById(convertView, R.id.time);

            // INVISIBLE hides the yuanjiao view but keeps its space, so the title sits in the same
            // place whether or not the item is new.
            if (item.isNew) {
                yuanjiao.setVisibility(View.VISIBLE);
            } else {
                yuanjiao.setVisibility(View.INVISIBLE);
            }
            name.setText(item.title);
            yuanwen.setText(item.msg);
            time.setText(item.msgDtTxt);

        } else if (item.type == 1) {
            final TextView yuanjiao = ButterKnife.findById(convertView, R.id.yuanjiao);
            final TextView name = ButterKnife.findById(convertView, R.id.name);
            final TextView yuanwen = ButterKnife.findById(convertView, R.id.yuanwen);
            final TextView time = ButterKnife.findById(convertView, R.id.time);
            final TextView update = ButterKnife.findById(convertView, R.id.update);

            if (item.isNew) {
                yuanjiao.setVisibility(View.VISIBLE);
            } else {
                yuanjiao.setVisibility(View.INVISIBLE);
            }
            name.setText(item.title);
            yuanwen.setText(item.msg);
            time.setText(item.msgDtTxt);

            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } else {
            final TextView yuanjiao = ButterKnife.findById(convertView, R.id.yuanjiao);
            final TextView name = ButterKnife.findById(convertView, R.id.name);
            final TextView hospital = ButterKnife.findById(convertView, R.id.hospital);
            final TextView yuanwen = ButterKnife.findById(convertView, R.id.yuanwen);
            final TextView time = ButterKnife.findById(convertView, R.id.time);
            final TextView beizhu = ButterKnife.findById(convertView, R.id.beizhu);
            if (item.isNew) {
                yuanjiao.setVisibility(View.VISIBLE);
            } else {
                yuanjiao.setVisibility(View.INVISIBLE);
            }
            name.setText(item.title);
            // For type 3, result 1 shows the smile icon and result 2 the cry icon; a null or any
            // other result leaves the layout's default text. The other types that reach this
            // branch always show the smile icon.
            if (item.type == 3) {
                if(item.result!=null) {
                    if (item.result == 1) {
                        hospital.setText(mContext.getResources().getString(R.string.icon_smile));
                    } else if (item.result == 2) {
                        hospital.setText(mContext.getResources().getString(R.string.icon_cry));
                    }
                }
            } else {
                hospital.setText(mContext.getResources().getString(R.string.icon_smile));
            }
            // The icon strings render as glyphs only with the iconfont typeface applied.
            hospital.setTypeface(iconfont);
            yuanwen.setText(item.msg);

            // The remark row appears only when StringUtils.isEmptyAll returns false for it;
            // otherwise it is GONE and takes no space.
            if (!StringUtils.isEmptyAll(item.remark)){
                beizhu.setText(item.remark);
                beizhu.setVisibility(View.VISIBLE);
            }else{
                beizhu.setVisibility(View.GONE);
            }

            time.setText(item.msgDtTxt);

            yuanwen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // A type 3 item with a null subType, or one other than 0 and 2, does nothing on
                    // tap. Type 2 always opens VideoDetailActivity, and other types ignore the tap.
                    if (item.type == 3) {
                        if (item.subType != null) {
                            if (item.subType == 0) {
                                // A null productType falls back to VideoDetailActivity, the same
                                // as 0; any other value, such as 1, opens VideoDetail2Activity.
                                if(item.productType!=null) {
                                    if (item.productType == 0) {
                                        intent.setClass(mContext, VideoDetailActivity.class);
                                    } else {
                                        intent.setClass(mContext, VideoDetail2Activity.class);
                                    }
                                }else{
                                    intent.setClass(mContext, VideoDetailActivity.class);
                                }
                                // Both video branches pass refId under the same "id" key before
                                // the shared startActivity call below.
                                intent.putExtra("id", item.refId);
                            } else if (item.subType == 2) {
                                intent.setClass(mContext, AuthenticationActivity.class);
                                intent.putExtra("id", item.refId);
                            } else {
                                return;
                            }
                            mContext.startActivity(intent);
                        }
                    } else if (item.type == 2) {
                        intent.setClass(mContext, VideoDetailActivity.class);
                        intent.putExtra("id", item.refId);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }


}

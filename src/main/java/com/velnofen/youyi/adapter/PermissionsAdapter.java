/*
 * Lists permission groups, each with a button showing one of two labels: grey with the next-style
 * border when owned, blue otherwise. Tapping the button routes by the group's display name. Two
 * fixed names open the registration and user-certification screens, and any other name opens
 * AuthenticationActivity with the group's id.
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
import com.velnofen.youyi.activity.RegisterPermissionsActivity;
import com.velnofen.youyi.activity.UserCertificationActivity;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.Permissions_show;

import java.util.List;

public class PermissionsAdapter extends BaseListAdapter<Permissions_show> {
    public PermissionsAdapter(Context context, List<Permissions_show> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given and inflates permissions_item only for a new row.
        final Permissions_show item = list.get(position);
        if (convertView == null) {
            convertView = createView(R.layout.permissions_item);
        }
        setData(item, convertView);
        return convertView;
    }


    private void setData(final Permissions_show item, View convertView) {

        final TextView authenticated_text = ButterKnife.findById(convertView, R.id.authenticated_text);
        final TextView have_layout_authenticated = ButterKnife.findById(convertView, R.id.have_layout_authenticated);
        authenticated_text.setText(item.name);
        // Text, colour and background are all set in both branches, so a recycled row never keeps
        // the previous item's owned styling.
        if(item.owned){
            have_layout_authenticated.setText("已获取");
            have_layout_authenticated.setTextColor(mContext.getResources().getColor(R.color.c555555));
            have_layout_authenticated.setBackgroundResource(R.drawable.shape_biankuang_next);
        }else{
            have_layout_authenticated.setText("+  获取");
            have_layout_authenticated.setTextColor(mContext.getResources().getColor(R.color.main_blue));
            have_layout_authenticated.setBackgroundResource(R.drawable.shape_biankuang_blue);
        }
        // The button stays clickable whether or not the permission is already owned.
        have_layout_authenticated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Calling equals on the literal keeps a null name from throwing, and such a name
                // falls through to AuthenticationActivity. That is the only branch that passes the
                // item's id.
                if ("注册用户".equals(item.name)) {
                    intent.setClass(mContext, RegisterPermissionsActivity.class);
                    mContext.startActivity(intent);
                } else if ("认证用户".equals(item.name)) {
                    intent.setClass(mContext, UserCertificationActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, AuthenticationActivity.class);
                    intent.putExtra("id",item.id);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}

package com.velnofen.youyi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;

import com.velnofen.youyi.app.AppManager;
import com.velnofen.youyi.bean.User;
import com.velnofen.youyi.util.GSONUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 带 Fragment 的界面基类，与 BaseActivity 共用登录用户（BaseActivity.user）和本地保存的登录信息
 */
public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
    public static final String TAG = BaseFragmentActivity.class.getSimpleName();

    protected Activity mContext = this;

    protected int mScreenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // 获取屏幕宽度
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 添加监听视图
     */
    protected <T extends View> List<T> addOnClickListener(int... ids) {
        List<T> ts = new ArrayList<T>();
        for (int id : ids) {
            T t = (T) findViewById(id);
            ts.add(t);
            t.setOnClickListener(this);
        }
        return ts;
    }

    /**
     * 当前登录用户：先用 BaseActivity.user，没有时从本地读取
     */
    public User getUser_2() {
        if (BaseActivity.user == null) {
            String user_json = getSharedPreferences("YouYi", Activity.MODE_PRIVATE).getString("user", null);
            BaseActivity.user = GSONUtils.fromJson(user_json, User.class);
        }
        return BaseActivity.user;
    }

    /**
     * 登录状态，1 为已登录
     */
    public Integer getLogin() {
        return getSharedPreferences("YouYi", Activity.MODE_PRIVATE).getInt("state", 0);
    }
}

package com.velnofen.youyi.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velnofen.youyi.adapter.base.BaseListAdapter;

/**
 * Fragment 基类：子类在 setContentView() 中给出布局，在 initView() 中初始化（此时 @Bind 的视图已绑定）
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = BaseFragment.class.getSimpleName();

    protected Activity mContext;

    protected LayoutInflater mInflater;

    /**
     * 图标字体
     */
    protected Typeface iconfont;

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mInflater = inflater;
        iconfont = Typeface.createFromAsset(mContext.getAssets(), "iconfont.ttf");
        mView = inflater.inflate(setContentView(), container, false);
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    /**
     * 布局资源 id
     */
    protected abstract int setContentView();

    /**
     * 初始化视图和数据
     */
    protected void initView() {
    }

    @Override
    public void onClick(View v) {

    }

    protected View findViewById(int id) {
        return mView.findViewById(id);
    }

    /**
     * 添加监听视图
     */
    protected void addOnClickListener(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * 按所有行的高度设置 ListView 的高度
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        BaseListAdapter.setListViewHeightBasedOnChildren(listView);
    }
}

package com.velnofen.youyi.tabhost;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TabHost;
import android.widget.TextView;

import com.velnofen.youyi.R;

/**
 * TAB 页容器基类：onCreate 中先调用 prepare()，再按 getTabItemCount() 逐个建立 TAB，
 * 每个 TAB 的标签是一个 TextView（由 setTabItemTextView 设置），内容是 getTabItemIntent 打开的界面。
 */
@SuppressWarnings("deprecation")
public abstract class TabHostActivity extends android.app.TabActivity {

    private TabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_host);
        mTabHost = getTabHost();

        prepare();

        initTabs();
    }

    private void initTabs() {
        int count = getTabItemCount();
        for (int i = 0; i < count; i++) {
            TextView tabItem = new TextView(this);
            tabItem.setGravity(Gravity.CENTER);
            tabItem.setSingleLine(true);
            setTabItemTextView(tabItem, i);

            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getTabItemId(i));
            tabSpec.setIndicator(tabItem);
            tabSpec.setContent(getTabItemIntent(i));
            mTabHost.addTab(tabSpec);
        }
    }

    /**
     * 切换到第 index 个 TAB
     */
    protected void setCurrentTab(int index) {
        mTabHost.setCurrentTab(index);
    }

    /**
     * 建立 TAB 之前调用，此时布局已设置，可以使用 getTabWidget()
     */
    protected abstract void prepare();

    /**
     * 设置第 position 个 TAB 的标签
     */
    protected abstract void setTabItemTextView(TextView textView, int position);

    /**
     * 第 position 个 TAB 的 id
     */
    protected abstract String getTabItemId(int position);

    /**
     * 第 position 个 TAB 打开的界面
     */
    protected abstract android.content.Intent getTabItemIntent(int position);

    /**
     * TAB 的个数
     */
    protected abstract int getTabItemCount();
}

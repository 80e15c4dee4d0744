package com.velnofen.youyi.tabhost;

import android.content.Intent;

/**
 * 一个 TAB 页：标题、背景和打开的界面
 */
public class TabItem {

    private String title;

    private int bg;

    private Intent intent;

    public TabItem(String title, int bg, Intent intent) {
        this.title = title;
        this.bg = bg;
        this.intent = intent;
    }

    public String getTitle() {
        return title;
    }

    public int getBg() {
        return bg;
    }

    public Intent getIntent() {
        return intent;
    }
}

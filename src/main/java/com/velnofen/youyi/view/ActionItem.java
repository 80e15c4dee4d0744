package com.velnofen.youyi.view;

/**
 * TitlePopup里的一个菜单项
 */
public class ActionItem {

    /** 菜单项文字 */
    public CharSequence mTitle;

    public ActionItem(CharSequence title) {
        this.mTitle = title;
    }
}

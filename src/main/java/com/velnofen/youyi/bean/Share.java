/*
 * Holds the four strings title, desc, imgUrl and link of one share entry, with no checks on any of
 * the values.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 分享信息
 */
public class Share implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public String title;
    @Expose
    public String desc;
    @Expose
    public String imgUrl;
    @Expose
    public String link;
}

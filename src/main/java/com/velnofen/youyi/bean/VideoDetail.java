/*
 * Holds one video's title, cover, counts, play settings, flags and a purchase block with an
 * embedded Subscribe; boolean flags and price are primitives that read false and 0.0 when absent,
 * while Integer and object fields stay null.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class VideoDetail implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public Integer id;
    @Expose
    public String title;
    @Expose
    public String cover;
    @Expose
    public String tag;
    @Expose
    public Integer viewCount;
    @Expose
    public Integer praiseCount;
    @Expose
    public String playAuthDesc;
    @Expose
    public String addDatetime;
    @Expose
    public Integer playAuth;
    /**
     * deadline is a Date parsed with the Gson instance's date format, while addDatetime stays raw
     * text.
     */
    @Expose
    public Date deadline;
    @Expose
    public Integer previewSeconds;
    @Expose
    public String playUrl;
    @Expose
    public boolean hasPraise;
    @Expose
    public Integer rightIntro;
    @Expose
    public boolean hasBrief;
    @Expose
    public boolean hasTitle;
    @Expose
    public boolean hasRight;
    @Expose
    public boolean hasCollect;
    //购买区 开始//
    @Expose
    public String support;
    @Expose
    public Integer billingCycle;//有效期（day）
    /**
     * conditions is a single Integer here, while Permission maps the same key to a list of
     * Conditions, so the two classes expect different JSON shapes.
     */
    @Expose
    public Integer conditions;//条件ID
    @Expose
    public double price;//金额
    @Expose
    public Integer commentCount;//评论数
    @Expose
    public Integer collectCount;//收藏数
    @Expose
    public List<Attachs> attachs;//附件
    @Expose
    public Subscribe subscribe;//关注区实体
    //购买区 结束//
}

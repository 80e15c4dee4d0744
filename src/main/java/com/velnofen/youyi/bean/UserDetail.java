/*
 * Holds one user's profile details plus four Integer counters; each counter is null, not zero,
 * when the JSON leaves it out.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UserDetail implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public Integer expId;
    @Expose
    public String name;
    @Expose
    public String hospital;
    @Expose
    public String department;
    @Expose
    public String specialty;
    @Expose
    public String selfIntro;
    @Expose
    public Integer userAuth;
    @Expose
    public String header;
    @Expose
    public String wxNo;
    /**
     * expId and id are separate fields, each mapped from its own JSON key, and nothing in this
     * class links them.
     */
    @Expose
    public Integer id;
    //收藏
    @Expose
    public Integer collectCount;
    //关注
    @Expose
    public Integer subscribeCount;
    //观看
    @Expose
    public Integer viewCount;
    //分享
    @Expose
    public Integer shareCount;



}

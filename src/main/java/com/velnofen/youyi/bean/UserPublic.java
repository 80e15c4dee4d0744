/*
 * Holds one public profile: two ids, user fields, expMessage text, five Integer counters and a
 * hasSubscribe flag.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UserPublic implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public Integer id;
    @Expose
    public Integer refUserId;
    @Expose
    public String name;
    @Expose
    public String hospital;
    @Expose
    public String header;
    @Expose
    public String expMessage;
    @Expose
    public Integer commentCount;
    @Expose
    public Integer collectCount;
    @Expose
    public Integer viewCount;
    @Expose
    public Integer subscribeCount;
    @Expose
    public Integer praiseCount;
    /**
     * Here hasSubscribe is a primitive boolean, not an Integer as in Subscribe, so it expects a
     * JSON boolean and an absent key reads as false.
     */
    @Expose
    public boolean hasSubscribe;
}

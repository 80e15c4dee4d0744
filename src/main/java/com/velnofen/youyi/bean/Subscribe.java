/*
 * Holds expertType, expId, header, name, hospital, a hasSubscribe value and a count; Permission
 * and VideoDetail embed it.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Subscribe implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public Short expertType;
    @Expose
    public Integer expId;
    @Expose
    public String header;
    @Expose
    public String name;
    @Expose
    public String hospital;
    /**
     * hasSubscribe is an Integer here but a boolean in UserPublic, so the two classes expect
     * different JSON types under one key.
     */
    @Expose
    public Integer hasSubscribe;
    @Expose
    public Integer count;

}

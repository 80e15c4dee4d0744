/*
 * Pairs a text, dataTxt, with an Integer, dataVal, as one list entry.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RankList implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public String dataTxt;
    @Expose
    public Integer dataVal;
}

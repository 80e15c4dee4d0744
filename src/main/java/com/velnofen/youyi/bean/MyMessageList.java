/*
 * Holds one comment entry in a list: ids and names for src and ref, the user fields header, name
 * and hospital, the comment and its time as text, praise data, and refComment when hasRef is set.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MyMessageList implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public Integer commentId;
    @Expose
    public Integer uid;
    @Expose
    public Integer srcId;
    @Expose
    public String srcName;
    @Expose
    public Integer refId;
    @Expose
    public String refName;
    @Expose
    public String header;
    @Expose
    public String name;
    @Expose
    public String hospital;
    @Expose
    public String comment;
    @Expose
    public String commentDtTxt;
    /**
     * hasPraise, isNew and hasRef are primitives and read false when the JSON leaves them out,
     * while praiseCount and diff stay null.
     */
    @Expose
    public boolean hasPraise;
    @Expose
    public Integer praiseCount;


    @Expose
    public boolean isNew;
    @Expose
    public Integer diff;
    @Expose
    public boolean hasRef;
    @Expose
    public String refComment;
}

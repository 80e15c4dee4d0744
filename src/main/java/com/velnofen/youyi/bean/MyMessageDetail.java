/*
 * Holds a single message with two parallel sets of id, name and header, one prefixed f and one
 * prefixed t, plus the text and its send time as a string.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MyMessageDetail implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public Integer id;
    @Expose
    public Integer fUid;
    @Expose
    public String fName;
    @Expose
    public String fHeader;
    @Expose
    public Integer tUid;
    @Expose
    public String tName;
    @Expose
    public String tHeader;
    @Expose
    public String msg;
    @Expose
    public String sendDtTxt;
}

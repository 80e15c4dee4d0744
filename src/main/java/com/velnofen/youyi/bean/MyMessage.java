/*
 * Holds one row of a message list as public @Expose fields, keeping the send time as ready-made
 * text in sendDtTxt rather than as a Date.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MyMessage implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public Integer uid;
    @Expose
    public Integer msgId;
    @Expose
    public Integer tUid;
    @Expose
    public String header;
    @Expose
    public String name;
    @Expose
    public String hospital;
    @Expose
    public String msg;
    @Expose
    public String sendDtTxt;


}

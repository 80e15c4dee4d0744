/*
 * Holds one message entry as public fields filled by Gson or Java serialization, with no logic of
 * its own.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;

public class MyAdminMessageDetail implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public Integer id;
    @Expose
    public Integer sendType;
    @Expose
    public String fName;
    @Expose
    public String fHeader;
    @Expose
    public Integer fUid;
    @Expose
    public Integer fUserRole;
    @Expose
    public String msg;
    /**
     * sendDt is a Date rather than text, so its JSON value must match the date format of whichever
     * Gson instance parses it.
     */
    @Expose
    public Date sendDt;
}

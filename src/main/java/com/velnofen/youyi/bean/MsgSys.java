/*
 * Holds one system-message record as public fields for Gson and Java serialization; it has no
 * logic, so callers read and write the fields directly.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MsgSys implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public Integer id;
    @Expose
    public Integer type;
    @Expose
    public Integer subType;
    @Expose
    public Integer productType;
    @Expose
    public Integer refId;
    @Expose
    public Integer result;
    @Expose
    public String title;
    @Expose
    public String msg;
    @Expose
    public String msgDtTxt;
    @Expose
    public String remark;
    /**
     * isNew is a primitive boolean, so it reads false when the JSON omits it, while the Integer
     * fields stay null.
     */
    @Expose
    public boolean isNew;
    @Expose
    public Integer verNo;
}

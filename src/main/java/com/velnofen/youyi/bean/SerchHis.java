/*
 * Holds one history term, hisField, with its Integer count, hisCount.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SerchHis implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public String hisField;
    @Expose
    public Integer hisCount;
}

/*
 * Holds one term, hotField, with its Integer count, hotCount; it mirrors SerchHis under different
 * JSON keys.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SerchHot implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public String hotField;
    @Expose
    public Integer hotCount;
}

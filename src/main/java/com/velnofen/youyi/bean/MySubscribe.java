/*
 * Holds one subscription entry with user fields, ids, status and a time kept as text, plus
 * LastProcData items that Gson fills from a nested JSON array.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class MySubscribe implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public String header;
    @Expose
    public String hospital;
    @Expose
    public String name;
    @Expose
    public Integer subscribeId;
    @Expose
    public Integer expId;
    @Expose
    public Integer userId;
    @Expose
    public String subscribeDt;
    @Expose
    public Integer status;
    /**
     * This is null when the JSON has no lastProducts key and empty for an empty array.
     */
    @Expose
    public List<LastProcData> lastProducts;
}

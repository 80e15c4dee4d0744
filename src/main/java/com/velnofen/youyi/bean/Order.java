/*
 * Holds one order's number, remark and creation time as text, plus two amounts.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Order implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public String orderNo;
    /**
     * price and payPrice are primitive doubles, so an absent JSON value reads as 0.0 rather than
     * null.
     */
    @Expose
    public double price;
    @Expose
    public double payPrice;
    @Expose
    public String remark;
    @Expose
    public String createDatetime;
}

/*
 * Holds a course id, its Integer supportCnt and a thanks text as one Gson-mapped record.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SupportDetail implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public Integer courseId;
    @Expose
    public Integer supportCnt;
    @Expose
    public String thanks;
}

/*
 * Groups a Subscribe, a course id and two separate lists of Conditions, named conditions and
 * necessary, into one Gson-mapped object.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 观看权限
 */
public class Permission implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public Subscribe subscribe;
    @Expose
    public Integer courseId;
    @Expose
    public List<Conditions> conditions;
    @Expose
    public List<Conditions> necessary;
}

/*
 * Holds one apply record for a course: applyId, course id and name, allowFree, the applyUser id
 * and name, and an Integer applyResult.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 视频
 */
public class Video implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public Integer applyId;
    @Expose
    public Integer courseId;//课程记录ID
    @Expose
    public String courseName;
    @Expose
    public boolean allowFree;
    @Expose
    public Integer applyUserId;
    @Expose
    public String applyUserName;
    @Expose
    public Integer applyResult;
    @Expose
    public String applyResultTxt;//审核结果
}

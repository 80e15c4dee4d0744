/*
 * Wraps one ExpertData, one CourseData and one MeetData in a single object; each is null when the
 * JSON lacks its key.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SerchData implements Serializable {
    public static final long serialVersionUID = 1L;
    @Expose
    public ExpertData expertData;
    @Expose
    public CourseData courseData;
    @Expose
    public MeetData meetData;

}

/*
 * Bundles four Gson-mapped lists in one response: carousel items, latest courses, activities and
 * meetings; a list absent from the JSON stays null.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class Main implements Serializable{
	 
	public static final long serialVersionUID = 1L;
	 
	@Expose
    public	List<CarouselData> carouselData;//轮播图
	@Expose
	public	List<LastProcData> lastProcData;//最新课程
	@Expose
	public	List<LastActData> activityData;//活动
	
	@Expose
	public	List<LastMeetData> lastMeetData;//会议
     
	
}

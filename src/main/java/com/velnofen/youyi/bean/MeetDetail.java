/*
 * Gson-mapped full view of one meeting, with a title, host, start time, cover, counts, the user's
 * praise and collect flags, and flags for whether a detail, brief or outline exists. originalUrl
 * is meant to be loaded whenever it is present. The booleans are primitives that read false when
 * missing, and the Integer counts read null.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class MeetDetail implements Serializable{

	 
	public static final long serialVersionUID = 1L;
	
	@Expose
	public String title;//——标题	
	@Expose
	public boolean hasTitle;//——是否有目录	
    @Expose  
	public Integer id;//---会议id	
	@Expose  
	public boolean hasDetail;//——会议明细View是否有详情	
	@Expose  
	public String originalUrl;//‘h5有，则必须加载’——原始链接	
	@Expose  
	public boolean hasPraise;//——是否赞过	
	@Expose  
	public boolean hasCollect;//——是否收藏	
	@Expose  
	public String hostName;//主持人	
	@Expose  
	public String openDatetime;//开始时间	
	@Expose  
	public boolean hasBrief;//,――是否有简介	
	@Expose  
	public String cover;//大图	
	@Expose  
	public Integer praiseCount;//点赞数	
	@Expose  
	public Integer commentCount;//评论数	
	@Expose  
	public Integer collectCount;//	收藏数 
	@Expose  
	public Integer viewCount;//	观看人数 
	
	@Expose 
	public  List <LastProcData> list;//最新直播列表

}

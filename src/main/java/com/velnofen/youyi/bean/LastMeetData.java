/*
 * Gson-mapped meeting list item with title, host, start time as a String, Integer counts, cover
 * URL and a deletion flag.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class LastMeetData implements Serializable {

	 
	public static final long serialVersionUID = 1L;
	
	@Expose
	public	String title;	//	标题
	@Expose
	public	String hostName;	//主持名称
	@Expose
	public	String	openDatetime;	//开始时间
	@Expose
	public	Integer collectCount;	//收藏数
	
	@Expose
	public	Integer	commentCount;	//评论数
	@Expose
	public	Integer	praiseCount;	//点赞数
	@Expose
	public	Integer	viewCount;	//观看数
	
	/**
	 * Check for 0 here to hide deleted meetings; null means the server sent no flag.
	 */
	@Expose
	public	Integer status ; //删除标识0-删除，1-未删除
	@Expose
	public	Integer id;	//视频Id
	@Expose
	public String cover;//	小图url
	
	
}

/*
 * Groups comments into three MyMessageList lists, the user's own, hot and expert, and any list
 * absent from the JSON stays null.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class CommenyList implements Serializable {
  
	 
	public static final long serialVersionUID = 1L;
	@Expose
	public	List<MyMessageList> my	;//评论 
	@Expose
	public	List<MyMessageList> hot	;//热门评论 
	@Expose
	public	List<MyMessageList> expert	;//  专家评论 
	
	
	
}

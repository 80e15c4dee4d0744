/*
 * Gson-mapped membership application to one group, naming the group, the applicant, the review
 * result code and its text.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Group implements Serializable {
	 
	public static final long serialVersionUID = 1L;
	
	@Expose
	public String groupName;//	分组名称
	
	@Expose
	public Integer groupId;//	分组id
	
	@Expose
	public Integer applyId;//	申请id
	 
	@Expose
	public Integer applyUserId;//申请用户id  
	
	@Expose
	public String applyUserName;//	申请用户姓名
	
	/**
	 * Same 0/1/2 meaning as GroupDetail.status.
	 */
	@Expose
	public Integer applyResult;// 申请审核结果(待审核:0,审核通过:1,审核拒绝:2)
	
	@Expose
	public String applyResultTxt;//	申请审核结果文字描述
	
	 
}

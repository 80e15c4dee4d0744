/*
 * Gson-mapped group detail: name, id, application status with review text and denial reason, group
 * notice, and the names of the required condition groups as a plain String array.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GroupDetail implements Serializable {
 
	public static final long serialVersionUID = 1L;
	@Expose
	public String groupName;//	分组名称
	
	@Expose
	public Integer id;//	分组id
	
	@Expose
	public Integer status;//申请状态(待审核:0,审核通过:1,审核不通过:2)  
	 
	@Expose
	public String remark;//审核任务描述  
	
	@Expose
	public String denyReason;//拒绝理由  
	
	@Expose
	public String groupNotice;//群须知  
	
	@Expose
	public String[] conditionList;//条件组名称列表
	 
}

/*
 * Gson-mapped condition group with a name, id and type code, plus a primitive owned flag that
 * reads false when missing.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Conditions implements Serializable {

	 
	public static final long serialVersionUID = 1L;
	@Expose
	public	String groupName;//	条件组名
	@Expose
	public	Integer groupType;//	条件组类型:1个人身份;2非个人身份
	@Expose
    public	Integer groupId;//	条件组id
	@Expose
	public	boolean	owned;//	是否为我的身份(绑定新身份后会有新)
}

/*
 * Gson-mapped record of one identity verification request and its outcome. It pairs the numeric
 * type and result codes with display text, so callers can show verifyResultTxt without mapping the
 * code themselves.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Authentication implements Serializable{
	public static final long serialVersionUID = 1L;
	@Expose
	public	String verifyTypeName;//认证类型名称
	@Expose
	public	Integer verifyType;//认证类型(未认证0；医学生1；规培医生2；住院医生3；主治以上4')
	@Expose
	public	Integer verifyId;//认证申请Id
	@Expose
	public	String verifyUserName;//认证人姓名
	@Expose
	public	Integer verifyUserId;//认证人Id
	@Expose
	public	String verifyCode;//身份认证码
	@Expose
	public	String verifyImgUrl;//身份认证照片url
	@Expose
	public	Integer verifyResult;//认证结果(待审核0,申请通过1,申请拒绝2)
	@Expose
	public	String verifyResultTxt;//认证结果描述
   
}

/*
 * Gson-mapped detail view of one verification application, nesting a UserInfo for the applicant.
 * It carries status and type both as codes and as ready-made text. The JSON may hold a default
 * explanation and a denial reason, either of which may be absent.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AuthenticationDetail implements Serializable{
	public static final long serialVersionUID = 1L;
	@Expose
	public	Integer verifyId;//认证申请Id
	@Expose
	public	Integer verifyType;//认证类型(未认证0；医学生1；规培医生2；住院医生3；主治以上4')
	@Expose
	public	Integer verifyStatus;//认证状态(待认证(后台认证并同意)0，已认证(后台认证同意)1,拒绝(后台认证拒绝)2)
	@Expose
	public	UserInfo userInfo;
	@Expose
	public	String verifyStatusTxt;//认证状态文字描述
	@Expose
	public	String verifyTypeTxt;//认证类型文字描述
	@Expose
	public	String verifyCode;//身份认证码
	@Expose
	public	String defaultReason;//默认说明
	@Expose
	public	String verifyImage;//身份认证照片url
	@Expose
	public	String denyReason;//拒绝理由
	
   
}

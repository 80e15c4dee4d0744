/*
 * Gson-mapped real-name verification state, with the code, image address, status and any denial
 * reason. Its verifyStatus adds a code 3 for unverified on top of the 0–2 codes used in
 * AuthenticationDetail.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GetVerify implements Serializable {
 
	public static final long serialVersionUID = 1L;
	 
	
	@Expose
    public Integer verifyType;//实名认证类型
	
	@Expose
	public String userVerifyCode;//校验码
	 
	@Expose
	public String userVerifyImg;//校验图片地址
	
	@Expose
	public Integer verifyStatus;//实名认证结果 (待认证(等后台认证)0，已认证(后台认证同意)1,拒绝(后台认证拒绝)2,未认证3),
	 
	@Expose
	public String denyReason;//实名认证结果 拒绝理由
}

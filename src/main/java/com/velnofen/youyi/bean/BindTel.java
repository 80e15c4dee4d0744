/*
 * Two binding flags for an account; both are primitive booleans, so a flag missing from the JSON
 * reads as false.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BindTel implements Serializable {

	 
	public static final long serialVersionUID = 1L;
	
	@Expose
	public boolean bindWx;//判断第三方授信是否绑定 true是绑定
	@Expose
	public boolean bindTel;//是否绑定手机号.
	

}

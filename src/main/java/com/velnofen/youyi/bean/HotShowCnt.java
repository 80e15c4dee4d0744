/*
 * Serializable single-count wrapper holding the number of newest or hottest activities the user
 * has not viewed.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class HotShowCnt implements Serializable {

	 
	public static final long serialVersionUID = 1L;
	@Expose
	public	Integer hotShowCnt;//		亲,你有几个最新最热活动没有看哦 

}

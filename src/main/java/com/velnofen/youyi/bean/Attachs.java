/*
 * Gson-mapped attachment reference pairing a file id with the file's original name.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Attachs implements Serializable{
	public static final long serialVersionUID = 1L;
	@Expose
	public	Integer fileId;//	附件id,没有附件则文本为空
	@Expose
	public	String fileName;//	原始文件名称,没有附件则文本为空
	
}

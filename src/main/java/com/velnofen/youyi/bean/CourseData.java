/*
 * Paged course response pairing a list of LastProcData entries with the total page count.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class CourseData implements Serializable {

	 
	public static final long serialVersionUID = 1L;

	@Expose
	public	Integer	total;//总页数
	@Expose
	public	List<LastProcData> dataList;//列表

}

/*
 * Paged response pairing a list of Subscribe entries with the total page count.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class ExpertData  implements Serializable{

	 
	public static final long serialVersionUID = 1L;
	@Expose
	public	Integer	total;//总页数
	@Expose
	public	 List<Subscribe> dataList;//列表

}

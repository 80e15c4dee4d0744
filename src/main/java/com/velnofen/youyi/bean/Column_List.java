/*
 * Recursive column tree node: each node points to its parent by id and holds its children in next,
 * which stays null if the JSON omits it.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class Column_List implements Serializable {
  
	 
	public static final long serialVersionUID = 1L;
	@Expose
	public	Integer id;	//	栏目id
	@Expose
	public	String name;	//	栏目名称
	@Expose
	public	Integer parentId;	//	父栏目id
	@Expose
	public	List<Column_List> next;//子
	
	
	
}

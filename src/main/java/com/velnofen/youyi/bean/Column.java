/*
 * Gson-mapped column entry with an id and a name; MessageConum carries a list of these.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Column implements Serializable {
  
	 
	public static final long serialVersionUID = 1L;
	@Expose
	public	Integer id;	//	栏目id
	@Expose
	public	String name;	//	栏目名称
	 
	
}

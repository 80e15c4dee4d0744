/*
 * Serializable wrapper around a single Gson-exposed Integer id, null when absent.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Dome implements Serializable {
      
 
	 
	public static final long serialVersionUID = 1L;
	@Expose
    public Integer id;
	 
	
}

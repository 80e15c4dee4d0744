/*
 * Generic response envelope carrying a state flag, a custom code and message, and a body of type
 * T. It has no @Expose marks, so a Gson that requires them would fill none of these fields.
 */
package com.velnofen.youyi.bean;

import java.io.Serializable;

public class Message<T> implements Serializable {
 	 
	private static final long serialVersionUID = -7988428557313482345L;
	public boolean state;  
    public  Integer customCode;
    public  String customMessage;
	public T body;
    
    public T getBody(){
    	return body;
    }
    
    public void setBody(T param){
    	 this.body  = param;
    }
 
 
	 
	
}

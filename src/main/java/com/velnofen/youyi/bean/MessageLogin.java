/*
 * Generic response envelope with the same fields and accessors as Message, kept as a separate type
 * and sharing its serialVersionUID.
 */
package com.velnofen.youyi.bean;

import java.io.Serializable;

public class MessageLogin<T> implements Serializable {
 	 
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

/*
 * Response envelope like Message but with the body fixed to a list of Column entries, so no type
 * token is needed.
 */
package com.velnofen.youyi.bean;

import java.io.Serializable;
import java.util.List;

public class MessageConum  implements Serializable {
 	 
	private static final long serialVersionUID = -7988428557313482345L;
	public boolean state;  
    public  Integer customCode;
    public  String customMessage;
	public List<Column>  body;
	 
}

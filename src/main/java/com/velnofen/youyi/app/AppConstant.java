/*
 * Holds three public static, non-final identifier strings that any code may reassign at runtime.
 */
package com.velnofen.youyi.app;

public class AppConstant {
	
    public static String APP_ID = "YOUR_QQ_APP_ID";
    
	public static String Wx_AppID = "YOUR_WX_APP_ID";//微信
	
	public static String WX_APP_SECRET = "YOUR_WX_APP_SECRET";//微信AppSecret
 
}

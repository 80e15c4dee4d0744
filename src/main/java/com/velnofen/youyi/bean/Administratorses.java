/*
 * Serializable holder of site-wide download, registration and engagement totals, all as nullable
 * Integers.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

//管理员统计信息
public class Administratorses implements Serializable {
	public static final long serialVersionUID = 1L;
	@Expose
	public Integer allDownloadCnt;//累计APP下载总量
	
	public Integer andDownloadCnt;//安卓
	
	public Integer iosDownloadCnt;//ios
	
	public Integer wxRegisteUserCnt;//微信注册人数
	
	public Integer telRegisteUserCnt;//手机注册人数
	
	public Integer allRegisteUserCnt;//全部注册人数
	
	public Integer totalBrowseCnt;//总浏览量
	
	public Integer totalPraiseCnt;//总点赞数
	
	public Integer totalCollectCnt;//总收藏数
	
    public Integer totalCommentCnt;//总评论数
    
    public Integer totalViewCnt;//总观看人数

}

/*
 * Serializable, Gson-mapped album summary with price, tag, cover, counts, the current user's flags
 * and a list of recent broadcasts. Here addDatetime is a plain String, not a Date as in
 * ActivityDetail. albumPrice and the three flags are primitives, so missing values read as 0.0 or
 * false, while the Integer counts stay null.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class AlbumDetail implements Serializable {

	 
	public static final long serialVersionUID = 1L;
	@Expose
	public	Integer	albumId	;//	专辑id
	@Expose
	public	String	albumTitle;	//	专辑标题 
	@Expose
	public	double	albumPrice;	//	专辑价格
	@Expose
	public	String	albumTag	;//标签
	@Expose
	public	String	albumCover	;//专辑封面
	@Expose
	public	String	addDatetime	;//专辑添加时间
	@Expose
	public	Integer	viewCount	;//浏览数
	@Expose
	public	boolean	hasPraise	;//当前用户是否赞过
	@Expose
	public	boolean	hasCollect;	//	 当前用户是否收藏过 
	@Expose
	public	Integer	praiseCount	;//赞数
	@Expose
	public	Integer	collectCount	;//收藏数
	@Expose
	public	Integer	commentCount	;//评论数量 
	@Expose
	public	boolean	hasBrief	;//是否有简介
	@Expose
	public	boolean	hasTitle	;//是否有目录
	@Expose
	public  List <LastProcData> list;//最新直播列表

	

}

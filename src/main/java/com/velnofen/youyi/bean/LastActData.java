package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;

public class LastActData implements Serializable {

	 
	/**
	 * Same fields as ActivityDetail apart from its hasPraise, hasCollect and list; keep the two aligned.
	 */
	public static final long serialVersionUID = 1L;
	@Expose
	public	String	title;	//	标题 
	@Expose
	public	String	hostName;	//	主持人名称 
	@Expose
	public	int	 praiseCount;	//	点赞数 
	@Expose
	public	int	 collectCount;	//	收藏数 
	@Expose
	public	int	 commentCount;	//	评论数  
	@Expose
	public	int	 viewCount;	//	浏览数
	@Expose
	public	Integer	id;	//	直播id 
	@Expose
	public	String	coverLg;	//	封面大图url 
	@Expose
	public	String	cover;	//	封面小图url 
	@Expose
	public	String	detail;	//	直播简介,没有简介则文本为空 
	/**
	 * short, so an omitted status reads as 0, the removed state.
	 */
	@Expose
	public	short	 status;	//	直播状态(上架、审核通过):1，0：下架、取消、审核不通过               ∵页面审核检查时效未做服务端处理，所以逻辑根据状态及距离直播提前开始时间来判断 
	/**
	 * Boxed; null when absent.
	 */
	@Expose
	public	Boolean	 isFinished;	//	是否结束(已过结束时间)  
	@Expose
	public	Date	startDatetime;	//	开始时间 
	@Expose
	public	Date	endDatetime;	//	结束时间 
	@Expose
	public	Date	addDatetime;	//	添加时间
	 
	@Expose
	public	Date	uptDatetime;	//	最后更新时间
	
}

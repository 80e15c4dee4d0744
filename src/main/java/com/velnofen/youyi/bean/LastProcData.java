package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class LastProcData implements Serializable {

	 
	public static final long serialVersionUID = 1L;
	@Expose
	public	String	title;	//	标题
	@Expose
	public	String	hostName;	//	主持人名称
	@Expose
	public	Integer	 praiseCount;	//	点赞数
	@Expose
	public	Integer	 collectCount;	//	收藏数
	@Expose
	public	Integer	 commentCount;	//	评论数
	@Expose
	public	Integer	 viewCount;	//	浏览数
	@Expose
	public	Integer	id;	//	课程id
	@Expose
	public	String	cover;	//	封面小图url
	@Expose
	public	String	tag;	//	标签，开课|预约|回顾
	/**
	 * Exposed like the others, so a value from the response overwrites it.
	 */
	@Expose
	public	boolean	isFromList;	//	是否来自列表请求，需要延迟刷新
	@Expose
	public	String	openDt;	//	开课时间或一句话描述
	@Expose
	public	String	hospName;	//	医院|科室|专业
	/**
	 * Integer milliseconds cap at 2,147,483,647, about 24.8 days of countdown.
	 */
	@Expose
	public	Integer	diff;	//	时间差，正：开课倒计时毫秒数，负：已开课毫秒数
	@Expose
	public	 boolean isFree;//	是否免费 false:收费 true:不收费
	/**
	 * Primitive: a missing price reads as 0.0.
	 */
	@Expose
	public   double  price;//	当前价格
	@Expose
	public    boolean hasPaid; //是否付费 true:付费 false:未付费
	@Expose
	public   Integer productType;
	

}

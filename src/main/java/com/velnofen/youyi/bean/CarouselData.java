package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CarouselData implements Serializable {

	 
	public static final long serialVersionUID = 1L;
	/**
	 * Boxed ids and counts stay null when absent.
	 */
	@Expose
	public	Integer productType;
	@Expose
	public	Integer procId;//	产品id  
	@Expose
	public	Integer cId;//	终端id  
	@Expose
	public	Integer cType;//	终端类型
	@Expose
	public  String	title;//	标题
	@Expose
	public	String hostName;//	主持名称 
	@Expose
	public	String	 hospName;//	科室名称
	/**
	 * Dates stay as raw response strings here.
	 */
	@Expose
	public	String procAddDt;//	添加时间(系统) 
	@Expose
	public	String openDt;//	开课日期 
	@Expose
	public  String  bg;//	封面图 
	@Expose
	public	Integer viewCount;//	观看人数 
	@Expose
	public	Integer subscribeCount;//	预约数 
	@Expose
	public	Integer collectCount;//	收藏数 
	@Expose
	public	Integer praiseCount;//	点赞数 
	@Expose
	public	Integer commentCount;//	评论数 
	/**
	 * Primitive, so a missing value reads as false, which means paid.
	 */
	@Expose
	public	boolean	isFree;//是否免费 false:收费 true:不收费
	@Expose
	public	boolean	hasSubscribe;//是否预约
	@Expose
	public	boolean	hasTitle;//是否有目录

	
	

}

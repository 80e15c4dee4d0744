package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class LastCollection implements Serializable {

	 
	public static final long serialVersionUID = 1L;
	
	@Expose 
		public	String hostName;//	主持名称 
	@Expose 
		public	Integer productType;//	产品类型
	@Expose 
	public	String	 hospName;//	科室名称
	@Expose 
	public	String	 openDt;//	开课时间
	@Expose 
	public  String	collectDt;//	收藏时间
	@Expose 
	public  String	title;//	课程标题
	@Expose 
	public	Integer viewCount;//	观看人数 
	@Expose 
	public	Integer collectCount;//	收藏数 
	@Expose 
	public	Integer praiseCount;//	点赞数
	@Expose 
	public	Integer commentCount;//	评论数 
	@Expose 
	public	Integer uid;//	用户id 
	@Expose 
	public	Integer procId;//	课程id 
	@Expose 
	public	boolean	isFree;//是否免费 false:收费 true:不收费
	/**
	 * Boxed Double here, while LastProcData uses a primitive double.
	 */
	@Expose 
	public	Double price;//	当前价格
	/**
	 * Only the sign matters; zero falls in neither case.
	 */
	@Expose 
	public	Integer diff;//	正数:未发布;负数:已发布 
	@Expose 
	public	Integer collectId;//	收藏id
	@Expose 
	public	String cover;//	封面图 
	@Expose 
	public	String bg;//	背景图 
	


 

	/**
	 * Defaults to false; stays false when the response omits it.
	 */
	@Expose
	public boolean isDelete = false;


}

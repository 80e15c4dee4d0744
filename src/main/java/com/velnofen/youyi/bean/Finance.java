/*
 * Serializable finance summary: the user, the bank account, total income, signing status, the
 * current month's income and past monthly income. Amounts arrive as formatted strings rather than
 * numbers. User, Bank and the two income types are non-static inner classes.
 */
package com.velnofen.youyi.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class Finance implements Serializable{
	private static final long serialVersionUID = 1L;
	public class User implements Serializable {
		public String userID;//	用户id
		public String userName;//	用户姓名
		public String userHospital;//用户医院
	}
	public class Bank implements Serializable {
		public String accountName;//	户主
		public String accountNo;//	银行账号
		public String bankName;//	开户银行
	}
	
 
	@Expose
	public User  user;
	public Bank  bank;
	public String totalIncomeFmt;//总收益
	
	public Integer signStatus;//签名状态(0未签名,1已申请签名,2审核通过,3审核不通过,4解约申请)
	public String signStatusTxt;//签名状态描述
	
	public class MonthIncome implements Serializable {
		public String balanceDate;//分账月份
		public String totalFmt;//当月有效收入
		public String taxFmt;//税
		public String incomeFmt;//当月收入
		
	}
	public class HistoryMonthIncome implements Serializable {
		public String balanceDate;//分账月份
		public String balancePayFmt;//当月收入
		
	}
	public MonthIncome monthIncome;//当前月
	public List<HistoryMonthIncome> historyMonthIncome;//历史
	
	

 
  

}

/*
 * Keeps the logged-in member in one static field shared by the whole app. SetMember stores it,
 * LoginOut clears it, and getMember returns it, or null when nobody is logged in.
 */
package com.talsaro.gifthelper.comm;

import com.talsaro.gifthelper.bean.WebMemberBean;

public class Member {
	
	/**
	 * 会员信息
	 */
	private static WebMemberBean bean;
	
	public static WebMemberBean getMember(){
		if(bean==null){
			return null;
		}
		return bean;
	}
	
	public static void LoginOut(){
		bean=null;
	}
	
	public static void SetMember(WebMemberBean beans){
		bean =beans;
	}
	
	/**
	 * Requires a member to be set; Integer.parseInt throws on text that is not a decimal integer.
	 */
	public static void addJf(String jf){
		int jf1=Integer.parseInt(jf);
		bean.setIntegral(bean.getIntegral()+jf1);
	}
	

}

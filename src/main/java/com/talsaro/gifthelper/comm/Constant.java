/*
 * Holds app-wide constants: the package and storage names, the result codes that HTTP callbacks
 * compare against, and the server endpoints. Most endpoints are built by joining the www1 base to
 * an action path, so changing www1 moves all of them. The registration and login URLs are written
 * out in full and do not follow it.
 */
package com.talsaro.gifthelper.comm;

import android.annotation.SuppressLint;

/**
 * The lint warning about hard-coded storage paths is turned off for the whole class.
 */
@SuppressLint("SdCardPath") 
public class Constant {
	
	public static final String DESCRIPTOR = "com.talsaro.gifthelper";// 包名
	
	public static final String FILE_NAME = "gifthelper";
	
	//平台名称
	public static String platform="6";
	
	public static int alert_sp=400;
	
	/** 是否测试状态 **/
	public static final boolean IS_DUBAG=true;

	public final static String VERSOON = "1.7.13";

	/**
	 * Value of what passed to httpBack on success; Fragment_Game and Fragment_Gift treat any other
	 * value as a failure.
	 */
	public final static int SUCCESS = 0;

	public final static int ERROR = -1;
	
	/**
	 * Message shown in error toasts; Fragment_Gift adds the failing result code to the end of it.
	 */
	public final static String ERRORSTR="网络连接异常";
	
	public final static String DB_NAME="gifthelper";
	
	/**
	 * www is the prefix for the relative ad image paths in Fragment_Gift.initPoP, and www1 is the
	 * base for the action endpoints below.
	 */
	public final static String i1="http://i1.portal.example/";
	
	public final static String www="http://www.portal.example/";
	
	public final static String www1="http://www.portal.example/";
	
	public static final String MONEYNAME = "G币";
	
	//########################################################

	/**
	 * 用户注册接口
	 */
	public static final String REG_URL = "https://www.portal.example/webmember.action?method=userRegisterForMobile";

	/**
	 * 用户登录接口
	 */
	public static final String LOGIN_URL = "https://www.portal.example/majax.action?method=mobileUserLogin";
	
	/** 签到 **/
	public static final String MEMBER_SINGNIN = www1 + "majax.action?method=member_signin";;

	/** 用户反馈 **/
	public static final String MEMBER_ADVISE = www1 + "webmember.action?method=member_advise";
	
	/**首页广告**/
	public static final String AD = www1 + "majax.action?method=getIndexAd";;
	
	
	//########################################################
	
	public static final String VIP_PUSH_GAME= www1 + "majax.action?method=hotpushForAndroid"; //推送游戏接口
}

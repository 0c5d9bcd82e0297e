/*
 * Serializable holder for one game that a topic points to, keyed by a String appid and carrying a
 * name and an icon. The accessors only read and write the fields.
 */
package com.talsaro.gifthelper.bean;

import java.io.Serializable;

/**
 * 专题指向的游戏
 */
public class SubjectLinkBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String appid;
	private String appname;//游戏名
	private String appicon;//游戏图标

	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getAppname() {
		return appname;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
	public String getAppicon() {
		return appicon;
	}
	public void setAppicon(String appicon) {
		this.appicon = appicon;
	}
}

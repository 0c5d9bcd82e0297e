/*
 * Plain Serializable holder for one game entry: id, name, icon, type and size as strings and a
 * click count as an int, each with a getter and setter and no other logic.
 */
package com.talsaro.gifthelper.bean;

import java.io.Serializable;

public class LBJLPUSH implements Serializable {
	
	/**
	 * Kept fixed so that serialized copies stay readable as long as the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String appid;//游戏ID
	private String name;//游戏名称
	private String logo;//图标地址
	private String typename;//类型
	private String size;//大小
	private int clicks;//点击数

	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public int getClicks() {
		return clicks;
	}
	public void setClicks(int clicks) {
		this.clicks = clicks;
	}
}

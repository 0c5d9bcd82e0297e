/*
 * Serializable holder for one gift row. SearchActivity fills it with Gson from the "list" array,
 * and its item click reads the id and names. Fields map to JSON keys by name, so renaming a field
 * breaks that mapping.
 */
package com.talsaro.gifthelper.bean;

import java.io.Serializable;

/**
 * 礼包列表项
 */
public class Mobile_GiftForList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;//礼包ID
	private String gname;//游戏名称
	private String giftname;//礼包名称
	/**
	 * A primitive int, so a missing JSON value leaves it at 0.
	 */
	private int number;//剩余数量
	private String addtime;//添加时间
	private String iconurl;//游戏图标

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGname() {
		return gname;
	}
	public void setGname(String gname) {
		this.gname = gname;
	}
	public String getGiftname() {
		return giftname;
	}
	public void setGiftname(String giftname) {
		this.giftname = giftname;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getIconurl() {
		return iconurl;
	}
	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
}

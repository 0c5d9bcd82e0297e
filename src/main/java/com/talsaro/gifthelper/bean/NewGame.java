/*
 * Serializable value holder for one weekly issue, with an int id and four display strings; it has
 * no logic beyond getters and setters, so any parsing or checking happens in callers.
 */
package com.talsaro.gifthelper.bean;

import java.io.Serializable;

/**
 * 周刊
 */
public class NewGame implements Serializable {

	/**
	 * Set explicitly so the serialized form does not rest on a hash computed from the class
	 * layout.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;//周刊名称
	private String iconurl;//封面图
	private String authorimg;//作者头像
	private String descs;//简介

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIconurl() {
		return iconurl;
	}
	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
	public String getAuthorimg() {
		return authorimg;
	}
	public void setAuthorimg(String authorimg) {
		this.authorimg = authorimg;
	}
	public String getDescs() {
		return descs;
	}
	public void setDescs(String descs) {
		this.descs = descs;
	}
}

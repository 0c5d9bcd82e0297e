/*
 * Serializable holder for one topic: an int sid plus name, image, description and added time.
 * Every value is stored exactly as set, with no parsing.
 */
package com.talsaro.gifthelper.bean;

import java.io.Serializable;

/**
 * 宝典(专题)
 */
public class SubjectBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int sid;
	private String name;//专题名称
	private String iconurl;//专题图
	private String descs;//简介
	/**
	 * Kept as text; no date handling happens in this class.
	 */
	private String addtime;//添加时间

	public int getSid() {
		return sid;
	}
	public void setSid(int sid) {
		this.sid = sid;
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
	public String getDescs() {
		return descs;
	}
	public void setDescs(String descs) {
		this.descs = descs;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}

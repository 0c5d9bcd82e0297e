/*
 * Serializable holder for one game entry: id, name, icon, type, description, size and download
 * address. Every field, including the id and the size, is a String, so nothing here parses or
 * formats them; the accessors only read and write the fields.
 */
package com.talsaro.gifthelper.bean;

import java.io.Serializable;

public class NewsGameNode implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * A String here, unlike the int id of NewGame.
	 */
	private String appid;//游戏ID
	private String appname;//游戏名称
	private String iconurl;//图标地址
	private String typename;//类型
	private String descs;//描述
	private String appsize;//大小
	private String downurl;//下载地址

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
	public String getIconurl() {
		return iconurl;
	}
	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
	public String getDescs() {
		return descs;
	}
	public void setDescs(String descs) {
		this.descs = descs;
	}
	public String getAppsize() {
		return appsize;
	}
	public void setAppsize(String appsize) {
		this.appsize = appsize;
	}
	public String getDownurl() {
		return downurl;
	}
	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}
}

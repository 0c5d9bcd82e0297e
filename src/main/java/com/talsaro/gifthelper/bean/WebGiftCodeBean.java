/*
 * Serializable holder for one gift code a member has received: the code, its expiry, a user name,
 * the gift's name and its icon. All are strings, set and read without any checks.
 */
package com.talsaro.gifthelper.bean;

import java.io.Serializable;

/**
 * 会员领取的礼包码
 */
public class WebGiftCodeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String codes;//激活码
	/**
	 * Expiry stays as text; nothing here compares it with the current time.
	 */
	private String overtime;//过期时间
	private String uname;
	private String giftname;//礼包名字
	private String iconurl;
	public String getCodes() {
		return codes;
	}
	public void setCodes(String codes) {
		this.codes = codes;
	}
	public String getOvertime() {
		return overtime;
	}
	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getGiftname() {
		return giftname;
	}
	public void setGiftname(String giftname) {
		this.giftname = giftname;
	}
	public String getIconurl() {
		return iconurl;
	}
	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
}

/*
 * Serializable holder for one carousel entry on the gift page: gift id, title, link and image, all
 * plain strings. MyAdGallery takes a list of these and draws one indicator dot per entry.
 */
package com.talsaro.gifthelper.bean;

import java.io.Serializable;

/**
 * 礼包页轮播广告
 */
public class WebGiftAdBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String giftid;//礼包ID
	private String title;//标题
	private String linkurl;//链接地址
	private String iconurl;//图片地址

	public String getGiftid() {
		return giftid;
	}
	public void setGiftid(String giftid) {
		this.giftid = giftid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLinkurl() {
		return linkurl;
	}
	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
	public String getIconurl() {
		return iconurl;
	}
	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
}

/*
 * Serializable data holder for one mobile advert: its position, image, title, sponsor, expiry and
 * link, along with a click count that starts at 0. setTags also fills a readable type label, so
 * setting the numeric type keeps the two in step unless setTagsname later overrides the label.
 */
package com.talsaro.gifthelper.bean;

import java.io.Serializable;

public class MobileAdBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private int adposition;//广告位置
	private int clicks=0;//广告点击数
	private int id;//广告表id
	private int isflag;//广告是否禁用
	private String  images;//广告图片地址
	private String  overtime;//广告过期时间
	private String  addtime;
	private String  title;//广告主题
	private String  tagsname;//广告类型名称
	private String  advertisers;//广告赞助商
	private int  tags;//广告类型 	
	private String  url;//广告URL地址


	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImages() {
		return images;
	}
	public void setImages(String images) {
		this.images = images;
	}
	public int getIsflag() {
		return isflag;
	}
	public void setIsflag(int isflag) {
		this.isflag = isflag;
	}
	public int getTags() {
		return tags;
	}
	/**
	 * Codes 0, 1, 2, 3 and 6 each map to a label, for example 2 gives "网页". Any other code, such
	 * as 4, leaves tagsname as it was before, which is null if it was never set, while tags still
	 * takes the new value.
	 */
	public void setTags(int tags) {
		if(tags==0){
		this.tagsname = "新闻";
		}else if(tags==1){
			this.tagsname = "app";	
		}else if(tags==2){
			this.tagsname = "网页";	
		}else if(tags==3){
			this.tagsname = "礼包";	
		} else  if(tags==6){
			this.tagsname = "无操作";	
		}
		this.tags = tags;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getClicks() {
		return clicks;
	}
	public void setClicks(int clicks) {
		this.clicks = clicks;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getOvertime() {
		return overtime;
	}
	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getAdvertisers() {
		return advertisers;
	}
	public void setAdvertisers(String advertisers) {
		this.advertisers = advertisers;
	}
	public int getAdposition() {
		return adposition;
	}
	public void setAdposition(int adposition) {
		this.adposition = adposition;
	}
	public String getTagsname() {
		return tagsname;
	}
	public void setTagsname(String tagsname) {
		this.tagsname = tagsname;
	}

}

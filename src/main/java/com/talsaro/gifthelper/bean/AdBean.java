/*
 * Holds a response made of a success flag and one MobileAdBean; being Serializable, it can be put
 * into an Intent or Bundle.
 */
package com.talsaro.gifthelper.bean;

import java.io.Serializable;

/**
 * 启动广告接口返回
 */
public class AdBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean flag;
	private MobileAdBean ad;

	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public MobileAdBean getAd() {
		return ad;
	}
	public void setAd(MobileAdBean ad) {
		this.ad = ad;
	}
}

/*
 * Serializable wrapper around a single screenshot address string, with one getter and one setter.
 */
package com.talsaro.gifthelper.bean;

import java.io.Serializable;

public class WebAppScreens implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String address;//截图地址

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}

/*
 * Same fields and accessors as WebOpenBean, with its own serial id.
 */
package com.talsaro.gifthelper.bean;

/**
 * 开测: the same fields as an opening
 */
public class WebTestBean extends WebOpenBean {
	private static final long serialVersionUID = 1L;
}

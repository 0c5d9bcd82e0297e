/*
 * Provides one static helper whose result never depends on its Throwable argument.
 */
package com.talsaro.gifthelper.util;

public class ThrowableUtil {

	/**
	 * 处理返回异常，当前总是返回空字符串
	 * @param e
	 * @return
	 */
	public static String processUrlException(Throwable e) {

		String str = "";

		return str;
	}

}

/*
 * Turns failures into Chinese user-facing messages. A Throwable is matched by exception names
 * found in its toString, and a WebView error code is matched by a switch; when nothing matches,
 * both fall back to the same default message.
 */
package com.talsaro.gifthelper.util;

import android.webkit.WebViewClient;

/**
 * 处理url发生的异常
 * 
 */
public class UrlUtil {
	public static String processUrlException(Throwable e) {

		String str = "管家很忙，请稍后重试";
		// A null Throwable, or one with a null message, keeps the default even if its class name
		// would match.
		if (e!=null&&e.getMessage() != null) {

			// Checks run in order and the first hit wins; toString includes the class name and the
			// message, so "java.net.UnknownHostException: x" picks the network message.
			if (e.toString().indexOf("UnknownHostException") >= 0) {
				str = "网络异常，请检查您的网络";

			} else if (e.toString().indexOf("HttpHostConnectException") >= 0) {
				str = "网络异常，请检查您的网络";

			} else if (e.toString().indexOf("InterruptedException") >= 0) {
				str = "管家出了点问题，请意见反馈告诉管家";
			} else if (e.toString().indexOf("SocketTimeoutException") >= 0) {
				str = "请求超时，无法获取信息";
			} else if (e.toString().indexOf("ConnectTimeoutException") >= 0) {
				str = "连接超时无法获取信息，请检查您的网络";
			} else if (e.toString().indexOf("NoJsonException") >= 0) {
				str = "服务器异常，请稍后重试";
			}

		}
		return str;
	}
	
	/**
	 * WEBVIEW加载提示语
	 * @param code
	 * @return
	 */
	public static String webViewLoadException(int code){
		String str = "管家很忙，请稍后重试";
		// Codes not listed, such as ERROR_CONNECT, keep the default.
		switch (code) {
		case WebViewClient.ERROR_UNSUPPORTED_SCHEME:// 不支持的URL协议
			str = "路径错误";
			break;
		case WebViewClient.ERROR_TIMEOUT:// 连接超时
			str = "连接超时，点击图片重新获取";
			break;
		case WebViewClient.ERROR_AUTHENTICATION:// 服务器认证失败
			str = "网址格式错误";
			break;
		case WebViewClient.ERROR_HOST_LOOKUP:// 当服务器未找到
			str = "网络异常，请检查您的网络";
			break;
		default:
			break;
		}
		return str;
	}
	
}

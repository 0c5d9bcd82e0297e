/*
 * Formats the current time as text in the default time zone. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.talsaro.gifthelper.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具
 */
public class TimeUtil {

	/**
	 * 当前时间,列表刷新时间用
	 */
	public static String getTimeForHttpJsons() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 今天的日期 yyyy-MM-dd
	 */
	public static String getNowDays() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}

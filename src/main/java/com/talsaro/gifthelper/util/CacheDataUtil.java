/*
 * Wraps an ACache obtained for the given Context and forwards string and JSON writes, reads and
 * clearing to it unchanged. getInstance builds a fresh wrapper on each call, and the lock belongs
 * to each instance and is held only around ACache.get.
 */
package com.talsaro.gifthelper.util;

import android.content.Context;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * 保证缓存的安全操作
 * 
 */
public class CacheDataUtil {

	final Lock lock = new ReentrantLock();
	private ACache aCache;

	private CacheDataUtil(Context context) {
		lock.lock();
		try {
			aCache = ACache.get(context);
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		} finally {
			lock.unlock();
		}
	}

	public static CacheDataUtil getInstance(Context context) {
		return new CacheDataUtil(context);
	}

	public ACache getACache() {
		return aCache;
	}

	/*
	 * 存String
	 */
	public void saveString(String key, String value, int savetime) {
		aCache.put(key, value, savetime);
	}

	/*
	 * 设置
	 */
	public void saveJson(String key, JSONObject value, int savetime) {
		aCache.put(key, value, savetime);
	}

	/**
	 * 获取
	 * 
	 * @param key
	 * @return
	 */
	public JSONObject getJson(String key) {
		return aCache.getAsJSONObject(key);
	}

	public String getStringByKey(String key) {
		return aCache.getAsString(key);
	}

	/**
	 * 清除所有应用缓存
	 */
	public void clearAllData() {
		LogUtils.i("清除缓存文件");
		aCache.clear();
	}

}

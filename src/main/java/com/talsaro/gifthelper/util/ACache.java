/*
 * Keeps strings and JSON objects as files in the app's cache directory, one file per key. Each
 * file holds the absolute expiry time in milliseconds, a newline, then the value. A read returns
 * null and deletes the file once that time has passed. Instances hold nothing but the directory,
 * so every get call sees the same files.
 */
package com.talsaro.gifthelper.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 文件缓存,存放在应用的缓存目录下,每项带保存时长(秒)
 */
public class ACache {

	private File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
		cacheDir.mkdirs();
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	/**
	 * Files are named by the key's hashCode, so two keys with equal hash codes read and overwrite
	 * the same file.
	 */
	private File file(String key) {
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	/**
	 * 保存字符串,saveTime秒后失效
	 */
	public void put(String key, String value, int saveTime) {
		// 1000L widens the multiply to long. For example, saveTime 60 at now = 5000 ms stores
		// "65000", a newline, then the value.
		String data = (System.currentTimeMillis() + saveTime * 1000L) + "\n" + value;
		try (FileOutputStream out = new FileOutputStream(file(key))) {
			out.write(data.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			LogUtils.e(e.getMessage(), e);
		}
	}

	public void put(String key, JSONObject value, int saveTime) {
		put(key, value.toString(), saveTime);
	}

	/**
	 * 读取字符串,没有或已过期返回null
	 */
	public String getAsString(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		String data;
		try (FileInputStream in = new FileInputStream(f)) {
			data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
		int i = data.indexOf('\n');
		if (i < 0 || System.currentTimeMillis() > Long.parseLong(data.substring(0, i))) {
			f.delete();
			return null;
		}
		return data.substring(i + 1);
	}

	public JSONObject getAsJSONObject(String key) {
		String data = getAsString(key);
		if (data == null) {
			return null;
		}
		try {
			return new JSONObject(data);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 清除所有缓存
	 */
	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}

/*
 * Keeps one shared wrapper around a private SharedPreferences file named after an account, plus a
 * single Editor used for every write. getInstance reuses that wrapper while the requested account
 * equals the last one and builds a new one when it differs, so only the most recent account's file
 * is held. Each put method commits at once, and reads fall back to the caller's default when the
 * key is absent.
 */
package com.talsaro.gifthelper.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 保证一些配置信息的安全操作
 * 
 */
public class SharedPreferencesUtil {

	private final Lock lock = new ReentrantLock();
	private SharedPreferences settings;
	/**
	 * Created once per wrapper and shared by clearAllData and every put method, so edits from any
	 * of them go through the same Editor.
	 */
	private Editor editor;
	private static SharedPreferencesUtil instance;
	private static String currentAccount;
	private static final String CITY_AND_WEATHER = "city_and_weather";
	private static final String INITIALIZATION_STATE = "initialization_state";
	private static final String WEATHER_READ_TIME = "weather_read_time";
	public static final String sPrefsFileName = "mt_PrefsFile";

	@SuppressLint("CommitPrefEdits")
	private SharedPreferencesUtil(Context context, String accountName) {
		// The account is recorded before the empty check, so a rejected name still replaces
		// currentAccount.
		currentAccount = accountName;
		if (TextUtils.isEmpty(accountName)) {
			throw new IllegalArgumentException("account can not be empty.");
		}
		// With the default account the file is "com.box.share.preference.commonmt_PrefsFile"; each
		// account gets its own file.
		String preFName = accountName + sPrefsFileName;
		lock.lock();
		try {
			settings = context.getApplicationContext().getSharedPreferences(
					preFName, Context.MODE_PRIVATE);
			editor = settings.edit();
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		} finally {
			lock.unlock();
		}

	}

	public static SharedPreferencesUtil getInstance(Context context) {
		return getInstance(context, "com.box.share.preference.common");
	}

	public static SharedPreferencesUtil getInstance(Context context,
			String accountName) {
		if (instance == null) {
			instance = new SharedPreferencesUtil(context, accountName);
		} else {
			if (TextUtils.isEmpty(accountName)) {
				throw new IllegalArgumentException("account can not be empty.");
			}

			// Requesting accounts "a", "b", then "a" again builds three wrappers in turn, since
			// only the latest one is kept.
			if (!accountName.equals(currentAccount)) {
				//切换用户了
				instance = new SharedPreferencesUtil(context, accountName);
			}
		}
		return instance;
	}

	public SharedPreferences getSharedPreferences() {
		return settings;
	}

	public Editor getEditor() {
		return editor;
	}

	/**
	 * 清除配置文件
	 */
	public void clearAllData() {
		LogUtils.i("清除配置文件");
		// Clears only the current account's file; the files of other accounts are untouched.
		editor.clear();
		editor.commit();
	}

	/*
	 * 获取应用程序的初始化状态信息。true:未初始化，首次。false:已经初始化。
	 */
	public boolean getInitializationState() {
		// A missing key reads as true, so a fresh install reports the first-run state until
		// setInitializationState(false) is committed.
		return settings.getBoolean(INITIALIZATION_STATE, true);
	}

	/**
	 * 设置初始化状态 true:未初始化,首次。false:已经初始化。
	 */
	public void setInitializationState(boolean state) {

		editor.putBoolean(INITIALIZATION_STATE, state);
		editor.commit();
	}

	/**
	 * 存储存字符串
	 * 
	 * @param key
	 * @param value
	 */
	public void putValue(String key, String value) {

		Editor e = getEditor();
		e.putString(key, value);
		e.commit();
	}

	/**
	 * 通过key获取string的值，baseValue是基础值,如果缓存中没有，则返回这个基础值
	 * 
	 * @param key
	 * @param baseValue
	 * @return
	 */
	public String getValueByKey(String key, String baseValue) {
		return settings.getString(key, baseValue);
	}

	/**
	 * 存取boolean标记
	 * 
	 * @param key
	 * @param value
	 */
	public void putBooleanValue(String key, boolean value) {

		Editor e = getEditor();
		e.putBoolean(key, value);
		e.commit();
	}

	/**
	 * 通过key获取boolean的标记值，base是基础值
	 * 
	 * @param key
	 * @param base
	 * @return
	 */
	public boolean getBooleanValueByKey(String key, boolean base) {
		return settings.getBoolean(key, base);
	}

}

/*
 * Builds the process-wide helpers once in onCreate: the activity manager, the shared preferences
 * wrapper, the data cache and the QQ Tencent instance. It hands them out through getters that
 * BaseActivity and BaseFragment read while they start. It also registers screen metrics with
 * ScreenUtil and keeps a download flag that starts false.
 */
package com.talsaro.gifthelper.application;

import android.app.Application;
import android.content.Context;

import com.talsaro.gifthelper.util.CacheDataUtil;
import com.talsaro.gifthelper.util.MyActivityManager;
import com.talsaro.gifthelper.util.ScreenUtil;
import com.talsaro.gifthelper.util.SharedPreferencesUtil;
import com.tencent.tauth.Tencent;

public class PublicApplication extends Application {

	protected CacheDataUtil cacheData; // 数据缓存
	private MyActivityManager activityManager = null; // activity管理
	public SharedPreferencesUtil sp; // 配置信息

	private static Application application; // 单例
	private boolean isDownload;
	private String mAppid = "YOUR_QQ_APP_ID"; // QQ开放平台appid
	private Tencent mTencent; // QQ接口

	/**
	 * Keeps the application context of the first caller; since a process has one Application,
	 * later contexts yield the same object.
	 */
	public static Application getInstance(Context cxt) {
		if (null == application) {
			application = (Application) cxt.getApplicationContext();
		}
		return application;
	}

	/**
	 * Fetches the manager lazily when it is asked for before onCreate or after setActivityManager
	 * was given null.
	 */
	public MyActivityManager getActivityManager() {
		if (null == activityManager) {
			activityManager = MyActivityManager.getScreenManager();
		}
		return activityManager;
	}

	public void setActivityManager(MyActivityManager activityManager) {
		this.activityManager = activityManager;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		activityManager = MyActivityManager.getScreenManager();
		sp = SharedPreferencesUtil.getInstance(this);
		isDownload = false;
		cacheData = CacheDataUtil.getInstance(this);
		mTencent = Tencent.createInstance(mAppid, this.getApplicationContext());
		initScreenInfo();
	}

	public SharedPreferencesUtil getsp() {
		return sp;
	}

	public CacheDataUtil getcacheData() {
		return cacheData;
	}

	public Tencent getTencent() {
		return mTencent;
	}

	/**
	 * 初始化屏幕尺寸
	 */
	public void initScreenInfo() {
		// Hands ScreenUtil this context together with the fixed values 720 and 1280; it runs at
		// the end of onCreate.
		ScreenUtil.getInfo(this, 720, 1280);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// 低内存的时候执行
		System.gc();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// 程序终止的时候执行
		System.gc();
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

}

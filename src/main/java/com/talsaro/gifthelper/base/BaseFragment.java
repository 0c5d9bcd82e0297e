/*
 * Abstract fragment base. In onCreate it looks up the shared application services, registers the
 * host activity with the activity manager and initialises the global ImageLoader with fixed cache
 * and thread limits. It must be attached to a BaseFragmentActivity. As in BaseActivity, MyHttpUtil
 * posts to httpBaseHandler, which calls httpBack, and mBaseHandler turns messages into updateUI
 * calls. onResume and onPause lock portrait and report session time; the remaining helpers cover
 * dialogs, APK intents, time formatting and device identification.
 */
package com.talsaro.gifthelper.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.talsaro.gifthelper.R;
import com.talsaro.gifthelper.application.PublicApplication;
import com.talsaro.gifthelper.http.MyHttpUtil;
import com.talsaro.gifthelper.util.CacheDataUtil;
import com.talsaro.gifthelper.util.SharedPreferencesUtil;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * BaseFragment 所有Fragment的基类
 * 
 */
public abstract class BaseFragment extends Fragment {

	protected BaseFragmentActivity mActivity;
	protected PublicApplication application;
	protected SharedPreferencesUtil sp; // 配置信息
	protected CacheDataUtil cacheData;
	protected DbUtils dbUtils;
	protected PopupWindow sucmPop;
	protected DisplayImageOptions displayImageOptions;
	protected ImageLoader imageLoader;
	public MyHttpUtil mMyHttpUtil; // 网络连接
	public ProgressDialog dlg; // 对话框
	protected String baseColor;
	protected BitmapDisplayConfig bitmapDisplayConfig;
	public Intent intent;
	protected ImageLoaderConfiguration config;
	protected Context context;
	protected Tencent mTencent;
	protected boolean isAdOpen = false; // 是否显示广告
	protected Map<Fragment, View> fragmentViewManag;
	public Gson gson = new Gson();
	public SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * what becomes mode, obj becomes info, and isOK is true only for arg1 equal to -1; any other
	 * arg1 reports failure.
	 */
	public Handler mBaseHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			updateUI(msg.obj, msg.what, msg.arg1 == -1);
		};
	};
	public Handler httpBaseHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// obj must be a String or null, otherwise the cast throws.
			httpBack((String) msg.obj, msg.what);
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws ClassCastException unless the host activity extends BaseFragmentActivity.
		mActivity = (BaseFragmentActivity) getActivity();
		application = (PublicApplication) PublicApplication.getInstance(mActivity);
		// Registers the host activity, not the fragment, through pushActivity; finishAct later
		// passes the same activity to popActivity.
		application.getActivityManager().pushActivity(getActivity());
		mTencent = application.getTencent();
		cacheData = application.getcacheData();
		sp = application.getsp();
		context = getActivity();
		// Needs context from the line above; the handler given here routes server replies to
		// httpBack.
		mMyHttpUtil = new MyHttpUtil(context, httpBaseHandler);
		bitmapDisplayConfig = new BitmapDisplayConfig();
		// 创建配置实例
		config = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(480, 800) // 内存缓存扩展到480X800
				.threadPoolSize(3) // 线程池大小
				.threadPriority(Thread.NORM_PRIORITY)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // 2mb
				.memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024) // 50 mb
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(100) // 文件数量
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
				.writeDebugLogs().build();
		// Every fragment creation calls init on the same singleton, and once it is initialised
		// later calls keep the first configuration. That configuration allows a 2 MB
		// frequency-limited memory cache, a 50 MB disc cache of up to 100 files and 3 load
		// threads, with LIFO order so the newest requests load first.
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
		// Same fallbacks and caching as BaseActivity but with corners rounded by 10 instead of 5.
		displayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.def_loading)
				.showImageForEmptyUri(R.drawable.def_loading)
				.showImageOnFail(R.drawable.def_loading).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.decodingOptions(new BitmapFactory.Options())
				.displayer(new RoundedBitmapDisplayer(10)).build();
	}

	@Override
	public void onDestroy() {
		// Runs before super.onDestroy so a showing dialog is closed while the host is still alive.
		cancelProgressDialog();
		super.onDestroy();
		System.gc();
	}

	/**
	 * reqMode 为 方法标识,具体看信息类型自定义. httpInfo 服务器返回信息
	 */
	protected abstract void httpBack(final String httpInfo, final int reqMode);

	/**
	 * mode 为 方法标识,具体看信息类型自定义. info 返回信息 isOK 返回结果正确或错误
	 */
	protected abstract void updateUI(final Object info, final int mode, final boolean isOK);

	public void shows(String text) {
	}

	/**
	 * 跳转activity不关闭本activity
	 */
	public void statrtActivity(Class<?> clas) {
		Intent intent = new Intent(getActivity(), clas);
		startActivity(intent);
	}

	/**
	 * 安装apk
	 */
	public void installAPK(String names) {
		// names must be a bare file name inside the 1688wan/apk folder on external storage.
		String fileName = Environment.getExternalStorageDirectory() + "/1688wan/apk/" + names;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * 获取最后刷新时间
	 */
	public String setLastUpdateTime() {
		return formatDateTime(System.currentTimeMillis());
	}

	/**
	 * 格式化时间
	 */
	private String formatDateTime(long time) {
		// Returns an empty string for 0; setLastUpdateTime passes the current time, so it always
		// gets a value in MM-dd HH:mm form.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * 卸载应用程序
	 */
	public void uninstallApk(String pkg_name) {
		// 通过程序的包名创建URI
		Uri packageURI = Uri.parse("package:" + pkg_name);
		// 创建Intent意图
		Intent intents = new Intent(Intent.ACTION_DELETE, packageURI);
		// 执行卸载程序
		startActivity(intents);
	}

	public void show(String text) {
	}

	/**
	 * 关闭当前fragment
	 */
	protected void finishAct() {
		// Hands the host activity, not the fragment, to popActivity of the shared activity
		// manager; this is the same activity pushed in onCreate.
		application.getActivityManager().popActivity(getActivity());
	}

	/**
	 * 开启等待进度条
	 */
	public void showProgressDialog() {
		// Built once from the host activity and reused on later calls.
		if (null == dlg) {
			dlg = new ProgressDialog(getActivity());
			dlg.setMessage("努力加载中。。。。。。");
		}
		dlg.show();
	}

	/**
	 * 取消进度条
	 */
	public void cancelProgressDialog() {
		if (null != dlg && dlg.isShowing()) {
			dlg.cancel();
		}
	}
	
	/**
	 * 锁定竖屏
	 */
	public void onResume() {
		// getActivity must be non-null here, which holds while the fragment is resumed; portrait
		// is requested before super.onResume.
		if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		super.onResume();
		// 统计时长
		MobclickAgent.onResume(context);
	}

	/**
	 * 统计时长
	 */
	public void onPause() {
		super.onPause();
		// Pairs with the onResume call, using the same context captured in onCreate.
		MobclickAgent.onPause(context);
	}

	public void clearReal(RelativeLayout rl) {
		rl.setVisibility(View.GONE);
	}
	
	/**
	 * 获取设备信息
	 */
	public static String getDeviceInfo(Context context) {
		// Same fallback chain as the activity version: the telephony id, else the MAC address,
		// else ANDROID_ID. Any exception is printed and null is returned.
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);

			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

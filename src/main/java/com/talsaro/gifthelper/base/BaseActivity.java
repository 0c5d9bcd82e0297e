/*
 * Abstract activity base that connects each screen to the shared application services in onCreate
 * and routes messages posted to its handlers into two abstract callbacks. MyHttpUtil is given
 * httpBaseHandler, which calls httpBack with the server reply, while mBaseHandler turns a Message
 * into an updateUI call. Subclasses must call super.onCreate before using any helper field.
 * onResume and onPause pair portrait locking with analytics session timing, and the other helpers
 * cover progress dialogs, APK install and uninstall intents, time formatting and device
 * identification.
 */
package com.talsaro.gifthelper.base;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.talsaro.gifthelper.R;
import com.talsaro.gifthelper.application.PublicApplication;
import com.talsaro.gifthelper.http.MyHttpUtil;
import com.talsaro.gifthelper.util.CacheDataUtil;
import com.talsaro.gifthelper.util.SharedPreferencesUtil;
import com.talsaro.gifthelper.util.ToastUtil;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * BaseActivity 所有Activity的基类
 * 
 */
@SuppressLint("InlinedApi")
public abstract class BaseActivity extends Activity {

	public Intent intent;
	public ProgressDialog dlg; // 对话框
	protected BaseActivity mActivity;
	protected PublicApplication application;
	protected CacheDataUtil cacheData;
	protected Context context;
	protected SharedPreferencesUtil sp; // 配置信息
	public DisplayImageOptions displayImageOptions;
	public ImageLoader imageLoader;
	protected String baseColor;
	public MyHttpUtil mMyHttpUtil; // 网络连接
	protected Tencent mTencent;

	protected PopupWindow sucmPop, errorPop;
	protected ProgressDialog progressDialog;
	protected DbUtils dbUtils;
	protected Map<Fragment, View> fragmentViewManag;
	protected BitmapUtils bitmapUtils;
	protected BitmapDisplayConfig bitmapDisplayConfig;
	public Gson gson = new Gson();
	public SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * Maps a message to updateUI: what becomes mode, obj becomes info, and isOK is true only when
	 * arg1 is -1, so a message with arg1 0 reports failure. Both handlers bind to the thread that
	 * creates the activity, which is the main thread.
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

			// obj must be a String or null; any other type throws ClassCastException here.
			httpBack((String) msg.obj, msg.what);
		};
	};

	/**
	 * reqMode 为 方法标识,具体看信息类型自定义. httpInfo 服务器返回信息
	 */
	protected abstract void httpBack(final String httpInfo, final int reqMode);

	/**
	 * mode 为 方法标识,具体看信息类型自定义. info 返回信息 isOK 返回结果正确或错误
	 */
	protected abstract void updateUI(final Object info, final int mode,
			final boolean isOK);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		context = this;
		// Needs context set above; the handler passed in is how replies reach httpBack.
		mMyHttpUtil = new MyHttpUtil(context, httpBaseHandler);
		bitmapUtils = BaseBitmap.getBitmapUtils(getApplicationContext());
		bitmapDisplayConfig = new BitmapDisplayConfig();
		// Changes the default config of the BitmapUtils shared through BaseBitmap, so it affects
		// every screen using that instance.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Throws ClassCastException unless the manifest names PublicApplication as the application
		// class.
		application = (PublicApplication) getApplication();
		mTencent = application.getTencent();
		sp = application.getsp();
		cacheData = application.getcacheData();
		// Only fetches the singleton; its configuration comes from the init call in
		// BaseFragment.onCreate.
		imageLoader = ImageLoader.getInstance();
		// Every image state falls back to def_loading, images are cached in memory and on disc,
		// decoded as RGB_565 and drawn with corners rounded by 5.
		displayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.def_loading)
				.showImageForEmptyUri(R.drawable.def_loading)
				.showImageOnFail(R.drawable.def_loading).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.decodingOptions(new BitmapFactory.Options())
				.displayer(new RoundedBitmapDisplayer(5)).build();

	}

	public abstract void initUI();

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
		// gets a value.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * 显示toast
	 */
	public void shows(String text) {
		ToastUtil.alert(this, text);
	}

	/**
	 * 安装apk
	 */
	public void installAPK(String names) {
		// names is appended to the 1688wan/apk folder on external storage, so it must be a bare
		// file name such as game.apk.
		String fileName = Environment.getExternalStorageDirectory()
				+ "/1688wan/apk/" + names;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(fileName)),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * 开启等待进度条
	 */
	public void showProgressDialog() {
		// The dialog is built once per activity and reused; later calls only show it again.
		if (dlg == null) {
			dlg = new ProgressDialog(this);
			dlg.setMessage("努力加载中。。。。。。");
		}
		dlg.show();
	}

	/**
	 * 取消进度条
	 */
	public void cancelProgressDialog() {
		if (dlg != null && dlg.isShowing()) {
			dlg.cancel();
		}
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

	/**
	 * 跳转activity不关闭本activity
	 */
	public void statrtActivity(Class<?> clas) {
		Intent intent = new Intent(this, clas);
		startActivity(intent);
	}

	protected void onDestroy() {
		// Runs before super.onDestroy so a showing dialog is closed while the activity is still
		// alive.
		cancelProgressDialog();
		super.onDestroy();
		System.gc();
	}

	/**
	 * 获取设备信息
	 */
	public static String getDeviceInfo(Context context) {
		// Builds JSON with mac and device_id, where device_id falls back from the telephony id to
		// the MAC address and then to ANDROID_ID whenever the earlier value is empty. Any
		// exception, such as a SecurityException when the phone-state permission is missing, is
		// printed and null is returned.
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

	protected void onResume() {
		// 锁定竖屏
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		// Portrait is requested before super.onResume, and the check skips the call when portrait
		// is already set.
		super.onResume();
		// 统计时长
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}

	/**
	 * 跳转到新界面
	 */
	public void statrtActivitys(Class<?> targetService) {
		Intent intent = new Intent(this, targetService);
		startActivity(intent);
	}
	
    public void clearReal(RelativeLayout rl) {
    	rl.setVisibility(View.GONE);
    }
}

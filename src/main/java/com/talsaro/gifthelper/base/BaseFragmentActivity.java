/*
 * Base activity that, on creation, registers itself with the application's activity manager and
 * takes the application's shared-preference and cache helpers. It also prepares a Gson instance
 * and a bitmap loader set to RGB_565. Subclasses must implement initUI. The back key needs two
 * presses within 2000 ms: the first shows a toast, and the second pops this activity from the
 * manager and ends the process. onBackPressed and finishAct keep the manager's stack in step with
 * finished activities.
 */
package com.talsaro.gifthelper.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.talsaro.gifthelper.application.PublicApplication;
import com.talsaro.gifthelper.util.CacheDataUtil;
import com.talsaro.gifthelper.util.SharedPreferencesUtil;
import com.talsaro.gifthelper.util.ToastUtil;

public abstract class BaseFragmentActivity extends FragmentActivity {

	public ProgressDialog dlg;

	protected PopupWindow sucmPop;

	protected PublicApplication application;
	protected SharedPreferencesUtil sp;
	protected CacheDataUtil cacheData;
	protected BitmapDisplayConfig bitmapDisplayConfig;

	protected BitmapUtils bitmapUtils;
	protected Gson gson;

	public abstract void initUI();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast assumes getInstance returns a PublicApplication. Pushing here pairs with the
		// pop in finishAct, so every finish path should call finishAct.
		application = (PublicApplication) PublicApplication.getInstance(this);
		application.getActivityManager().pushActivity(this);
		sp = application.getsp();
		cacheData = application.getcacheData();
		gson = new Gson();
		bitmapUtils = BaseBitmap.getBitmapUtils(getApplicationContext());
		bitmapDisplayConfig = new BitmapDisplayConfig();
		// RGB_565 stores 2 bytes per pixel with no alpha, half the memory of ARGB_8888, so
		// transparent images lose their transparency.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

	}


	public void statrtActivity(Class<?> clas) {
		Intent intent = new Intent(this, clas);
		startActivity(intent);
	}

	/**
	 * alert
	 * 
	 * @param msg
	 */
	public void show(String msg) {
		ToastUtil.alert(this, msg);
	}

	/**
	 * 结束
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishAct();
	}

	/**
	 * 按两次退出程序
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// exitTime starts at 0, so the first press always shows the toast. For example, a press at
		// 10000 ms stores 10000, and a second press at 11500 ms gives a gap of 1500, which is not
		// over 2000, so the app exits. Returning true consumes the back key-down.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finishAct();
				finish();
				// Ends the whole process once this activity has been popped and finished.
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 从Activity栈中移除
	 */
	protected void finishAct() {
		// Removes this instance from the manager's stack that onCreate pushed it onto.
		application.getActivityManager().popActivity(this);
	}

	public void showProgressDialog() {
		// The dialog is created on first use and then reused, so its message is set only once.
		if (dlg == null) {
			dlg = new ProgressDialog(this);
			dlg.setMessage("努力加载中。。。。。。");
		}
		dlg.show();
	}

	public void cancelProgressDialog() {
		// dlg is null until showProgressDialog has run, and cancel is only called while the dialog
		// is showing.
		if (dlg != null) {
			if (dlg.isShowing()) {
				dlg.cancel();
			}
		}
	}

	public void myPrint(String str) {
		System.out.println(str);
	}

}

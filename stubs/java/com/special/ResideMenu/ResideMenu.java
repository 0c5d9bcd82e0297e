/*
 * Stand-in for the app's customised ResideMenu library (not served): a layer over the activity's
 * content that holds the left side menu (layout residemenu). openMenu shows it, closeMenu hides it,
 * and initUser shows the logged-in member at its top.
 */
package com.special.ResideMenu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.talsaro.gifthelper.R;
import com.talsaro.gifthelper.bean.WebMemberBean;
import com.talsaro.gifthelper.comm.Member;

public class ResideMenu extends FrameLayout {

	public static final int DIRECTION_LEFT = 0;

	private final BitmapUtils bitmapUtils;
	private final View menuLayer;
	private final ImageView iv_background;
	private final LinearLayout layout_left_menu;

	public ResideMenu(Activity activity, BitmapUtils bitmapUtils) {
		super(activity);
		this.bitmapUtils = bitmapUtils;
		menuLayer = LayoutInflater.from(activity).inflate(R.layout.residemenu, this, false);
		iv_background = (ImageView) menuLayer.findViewById(R.id.iv_background);
		layout_left_menu = (LinearLayout) menuLayer.findViewById(R.id.layout_left_menu);
		menuLayer.setVisibility(View.GONE);
	}

	public void setBackground(int resId) {
		iv_background.setImageResource(resId);
	}

	/** Puts the activity's content under this layer, the menu over it. */
	public void attachToActivity(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content);
		addView(menuLayer);
		decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** This stand-in opens the menu by openMenu only: there is no swipe to disable. */
	public void setSwipeDirectionDisable(int direction) {
	}

	/**
	 * The direction is ignored and every item goes to the left menu, whereas ResideMenu puts
	 * right-direction items in its right menu.
	 */
	public void addMenuItem(ResideMenuItem item, int direction) {
		layout_left_menu.addView(item);
	}

	/**
	 * Only shows the layer, ignoring direction; ResideMenu instead animates the content scaling
	 * aside toward that side.
	 */
	public void openMenu(int direction) {
		menuLayer.setVisibility(View.VISIBLE);
	}

	public void closeMenu() {
		menuLayer.setVisibility(View.GONE);
	}

	/** Fills the member row from Member; logged out, it is hidden. */
	public void initUser() {
		WebMemberBean member = Member.getMember();
		View info_rl = menuLayer.findViewById(R.id.info_rl);
		info_rl.setVisibility(member == null ? View.GONE : View.VISIBLE);
		if (member != null) {
			((TextView) info_rl.findViewById(R.id.user_name)).setText(member.getNickname());
			((TextView) info_rl.findViewById(R.id.gb_tv)).setText("G币:" + member.getIntegral());
			bitmapUtils.display((ImageView) info_rl.findViewById(R.id.head_image), member.getHeadimg());
		}
	}
}

/*
 * Shows the exclusive-feature screen titled 独家企划, built on the same layout and setup as the
 * server-opening screen but paged by a ZKPagerAdapter. onCreateView inflates fragment_open,
 * injects the views, takes the side menu from MainActivity and calls initUI. initUI sizes the bar,
 * attaches the adapter through the child fragment manager, styles the tab strip and binds it to
 * the pager last.
 */
package com.talsaro.gifthelper.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talsaro.gifthelper.MainActivity;
import com.talsaro.gifthelper.R;
import com.talsaro.gifthelper.adapter.ZKPagerAdapter;
import com.talsaro.gifthelper.base.BaseFragment;
import com.talsaro.gifthelper.util.ViewTransformUtil;
import com.talsaro.gifthelper.view.MyViewPager;
import com.talsaro.gifthelper.view.PagerSlidingTabStrip;
import com.special.ResideMenu.ResideMenu;

/**
 * 周刊
 * 
 * 
 */
public class Fragment_weekly extends BaseFragment {

	@ViewInject(R.id.meun_iv)
	private ImageView meun_iv;
	@ViewInject(R.id.pager)
	private MyViewPager pager;
	@ViewInject(R.id.tabs)
	private PagerSlidingTabStrip tabs;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.lay_bar)
	private RelativeLayout lay_bar;
	private ZKPagerAdapter adapter;
	private ResideMenu resideMenu;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the fragment_open layout, so the injected ids match those of the server-opening
		// screen.
		View v = inflater.inflate(R.layout.fragment_open, null);
		ViewUtils.inject(this, v);
		// The cast requires MainActivity as host; any other activity throws ClassCastException.
		MainActivity activity = (MainActivity) getActivity();
		resideMenu = activity.getResideMenu();
		initUI();
		return v;
	}

	/**
	 * 初始化数据
	 */
	public void initUI() {
		ViewTransformUtil.layoutParams(lay_bar, lay_bar.getLayoutParams(), ViewGroup.LayoutParams.MATCH_PARENT, 90);
		ViewTransformUtil.layoutParams(meun_iv, meun_iv.getLayoutParams(), 44, 36);
		
		tv_title.setText("独家企划");
		// Child fragment manager, because the adapter's pages are nested in this fragment.
		adapter = new ZKPagerAdapter(getChildFragmentManager());
		pager.removeAllViews();
		pager.setAdapter(adapter);
		// A pixel unit leaves the value as is, giving a 1-pixel margin between pages.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, 1, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		tabs.setIndicatorColor(getResources().getColor(R.color.main_color));
		tabs.setTextColor(getResources().getColor(R.color.main_color));
		// Tab text is sized via ViewTransformUtil.layoutWidth with 30, and the strip's height is
		// set to 80.
		tabs.setTextSize(ViewTransformUtil.layoutWidth(context, 30));
		tabs.setIndicatorHeight(2);
		ViewTransformUtil.layoutParams(tabs, tabs.getLayoutParams(), ViewGroup.LayoutParams.MATCH_PARENT, 80);
		tabs.setViewPager(pager);
	}
	

	/**
	 * Nothing is fetched here, so the callback is left empty.
	 */
	@Override
	protected void httpBack(String detail, int what) {

		
	}

	@OnClick(R.id.meun_iv)
	public void meun_iv(View v){
		resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
	}
	@Override
	protected void updateUI(Object detail, int cmd, boolean isFailed) {
		
	}

	
}

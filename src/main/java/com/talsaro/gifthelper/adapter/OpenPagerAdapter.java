/*
 * Supplies the two pages of a ViewPager. The titles array fixes both the page count and the tab
 * labels. getItem maps position 0 to a KFJT_fragment and every other position to a KC_fragment,
 * passing the position to newInstance.
 */
package com.talsaro.gifthelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talsaro.gifthelper.fragment.open.KC_fragment;
import com.talsaro.gifthelper.fragment.open.KFJT_fragment;

/**
 * 开服页面适配: 开服, 开测
 */
public class OpenPagerAdapter extends FragmentPagerAdapter {

	private final String[] titles = { "开服", "开测" };

	public OpenPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return KFJT_fragment.newInstance(position);
		}
		return KC_fragment.newInstance(position);
	}
}

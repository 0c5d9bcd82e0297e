/*
 * Supplies two ViewPager pages whose count and tab labels come from the titles array. getItem
 * returns an XY_fragment for position 0 and a BD_fragment for any other position, each built with
 * its position, so any added title would also get a BD_fragment.
 */
package com.talsaro.gifthelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talsaro.gifthelper.fragment.zk.BD_fragment;
import com.talsaro.gifthelper.fragment.zk.XY_fragment;

/**
 * 特色页面适配: 周刊, 宝典
 */
public class ZKPagerAdapter extends FragmentPagerAdapter {

	private final String[] titles = { "周刊", "宝典" };

	public ZKPagerAdapter(FragmentManager fm) {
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
			return XY_fragment.newInstance(position);
		}
		return BD_fragment.newInstance(position);
	}
}

package com.nd.dianjin.other;

import android.support.v4.view.ViewPager;

import com.nd.dianjin.utility.ViewPagerTitleIndicator;

import java.util.HashMap;

/**
 * viewPager页面切换监听
 */
public class PagerChangeListener implements ViewPager.OnPageChangeListener {
	private HashMap<Integer, ListPage> pages = new HashMap<Integer, ListPage>();
	private ViewPagerTitleIndicator indicator;

	public PagerChangeListener(HashMap<Integer, ListPage> pages,
			ViewPagerTitleIndicator indicator) {
		this.pages = pages;
		this.indicator = indicator;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		indicator.onPageScrolled(arg0, arg2);
	}

	@Override
	public void onPageSelected(int arg0) {
		ListPage page = pages.get(arg0);
		if (page.getListView().getAdapter().getCount() == 2) {
			page.setMode(arg0 == 0 ? 1 : 2);
		}
	}

}

/*
 * Passes scroll offsets to the title indicator and, when a page is selected, switches that page's
 * mode by its position.
 */
package com.nd.dianjin.other;

import android.support.v4.view.ViewPager;

import com.nd.dianjin.DianJinPlatform;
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
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Only the pixel offset is passed on; the float fraction is not used.
		indicator.onPageScrolled(position, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		ListPage page = pages.get(position);
		// The mode is set only when the adapter holds exactly two entries. Position 0 gets
		// REQUEST_SOFTWARE and any other position gets REQUEST_GAME.
		if (page.getListView().getAdapter().getCount() == 2) {
			page.setMode(position == 0 ? DianJinPlatform.REQUEST_SOFTWARE : DianJinPlatform.REQUEST_GAME);
		}
	}

}

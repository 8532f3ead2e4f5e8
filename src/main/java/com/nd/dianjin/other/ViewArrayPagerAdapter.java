/*
 * Serves a fixed array of views as ViewPager pages, with each page object being the view itself.
 * It also keeps the tab titles for callers.
 */
package com.nd.dianjin.other;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * viewPager页面适配器
 */
public class ViewArrayPagerAdapter extends PagerAdapter {
	private View views[];
	private String titles[];

	public ViewArrayPagerAdapter(View views[], String[] titles, Context context) {
		this.views = views;
		this.titles = titles;
	}

	public int getViewCount() {
		if (null == this.views) {
			return 0;
		} else {
			return this.views.length;
		}
	}

	@Override
	public int getCount() {
		// A null views array gives zero pages, which matches getViewCount.
		return this.views != null ? this.views.length : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views[position], 0);
		return views[position];
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views[position]);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		
		// Returns null, so the adapter saves no state of its own.
		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}
	public String[] getTitles(){

		// Returns the same array that was passed in, not a copy.
		return this.titles;
	}
}

/*
 * Serves a fixed list of prebuilt page views to a ViewPager, adding a page's view when it is
 * instantiated and removing it when it is destroyed. Each view is its own page key, so
 * isViewFromObject compares references. A null list gives zero pages.
 */
package com.velverio.iqdii.news;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
	private ArrayList<View> views;
	private final NewsMainPageActivity activity;

	public ViewPagerAdapter(NewsMainPageActivity activity, ArrayList views) {
		this.activity = activity;
		this.views = views;
	}

	public void destroyItem(View v, int position, Object arg2) {
		((ViewPager) v).removeView(views.get(position));

	}

	public int getCount() {
		return views != null ? views.size() : 0;
	}

	// 初始化
	public Object instantiateItem(View v, int position) {
		((ViewPager) v).addView(views.get(position), 0);
		// The view itself is returned as the key, which isViewFromObject later matches by
		// identity.
		return views.get(position);
	}

	public boolean isViewFromObject(View v, Object arg1) {
		return v == arg1;
	}
}

/*
 * Feeds the FMX ViewPager from a fixed list of page views held by reference. Each view serves as
 * its own page key, so instantiateItem, destroyItem and isViewFromObject all match pages by
 * identity.
 */
package com.fennoto.fmx;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pages are the four views the activity inflated; the adapter only adds and removes them.
 */
public class FMXMainActivity$ViewPagerAdapter extends PagerAdapter {
	final FMXMainActivity activity;
	private final List<View> views;

	public FMXMainActivity$ViewPagerAdapter(FMXMainActivity activity, List<View> views) {
		this.activity = activity;
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		// A null list gives zero pages instead of failing.
		return views != null ? views.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		// Returning the view itself is what lets isViewFromObject compare with ==.
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}

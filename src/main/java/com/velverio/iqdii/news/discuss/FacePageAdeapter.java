/*
 * Serves a fixed list of pre-built face-grid views to a ViewPager, adding and removing those same
 * view objects as pages come and go.
 */
package com.velverio.iqdii.news.discuss;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pages of face grids for the discussion input; page i is views.get(i).
 */
public class FacePageAdeapter extends PagerAdapter {
	private List<View> views;

	/**
	 * Stores the caller's list by reference, so the page count follows its size.
	 */
	public FacePageAdeapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		// Each page's key object is its view itself, because instantiateItem returns the view.
		return v == o;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}
}

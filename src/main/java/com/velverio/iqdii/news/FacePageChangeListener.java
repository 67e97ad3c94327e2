package com.velverio.iqdii.news;

import android.support.v4.view.ViewPager;

/**
 * Remembers the face page shown, which FaceItemClickListener uses to find the tapped face.
 */
class FacePageChangeListener implements ViewPager.OnPageChangeListener {
	final StockDiscussActivity activity;

	FacePageChangeListener(StockDiscussActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Only the selected page is stored. Scroll progress never changes mCurrentPage.
		activity.mCurrentPage = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

package com.fennoto.fmx;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Page change of the four FMX tabs: slides the tab indicator from the old tab to the new one and
 * reloads the page's data (account, orders, trades; the order page loads on demand).
 */
public class FMXMainActivity$MarketOnPageChangeListener implements OnPageChangeListener {
	final FMXMainActivity activity;

	public FMXMainActivity$MarketOnPageChangeListener(FMXMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int page) {
		// Built from lastTab before it is overwritten. Each tab is a quarter wide, so tab 1 to 3
		// slides two quarters.
		Animation animation = new TranslateAnimation(activity.lastTab * activity.quarterWidth, page * activity.quarterWidth, 0, 0);
		activity.lastTab = page;
		activity.tabIndex = page;
		switch (page) {
		case 0:
			activity.loadPositions();
			break;
		case 2:
			// Pages 2 and 3 keep separate date ranges.
			FMXMainActivity.loadDealsFor(activity, activity.historyStartDate, activity.historyEndDate);
			break;
		case 3:
			activity.loadDealRange(activity.dealStartDate, activity.dealEndDate);
			break;
		default:
			break;
		}
		// fillAfter keeps the indicator under the new tab once the 150 ms slide ends.
		animation.setFillAfter(true);
		animation.setDuration(150);
		activity.tabIndicator.startAnimation(animation);
	}
}

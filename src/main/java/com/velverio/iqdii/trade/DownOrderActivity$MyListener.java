/*
 * Keeps the pager's tab indicators and title in step with the selected page, marking its text view
 * as selected and setting the activity's title from resources.
 */
package com.velverio.iqdii.trade;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.velverio.iqdii.R;

class DownOrderActivity$MyListener implements OnPageChangeListener {
	final DownOrderActivity activity;

	DownOrderActivity$MyListener(DownOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The position must be a valid index into textViews; every other indicator is reset, so
		// only one shows as selected.
		for (int i = 0; i < activity.textViews.length; i++) {
			activity.textViews[position].setBackgroundResource(R.drawable.radio_sel);
			if (position != i) {
				activity.textViews[i].setBackgroundResource(R.drawable.radio);
			}
		}
		// Only pages 0 to 3 have titles; any other position leaves the title's previous text
		// unchanged.
		switch (position) {
		case 0:
			activity.viewPageTitle.setText(activity.res.getString(R.string.quote_price));
			break;
		case 1:
			activity.viewPageTitle.setText(activity.res.getString(R.string.carts));
			break;
		case 2:
			activity.viewPageTitle.setText(activity.res.getString(R.string.hold_stocks));
			break;
		case 3:
			activity.viewPageTitle.setText(activity.res.getString(R.string.today_order));
			break;
		default:
			break;
		}
	}

}

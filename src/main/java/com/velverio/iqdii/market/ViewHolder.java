/*
 * Caches a row's views, found once in getView, so recycled rows skip the lookups; views the row's
 * layout does not use stay null, such as the fifth and sixth text views and the H and A areas
 * outside AH lists.
 */
package com.velverio.iqdii.market;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
	final StockList stockList;
	ImageView mImageView;
	TextView mTextView1;
	TextView mTextView2;
	TextView mTextView3;
	TextView mTextView4;
	TextView mTextView5;
	TextView mTextView6;
	RelativeLayout mRelativeLayoutH;
	RelativeLayout mRelativeLayoutA;

	ViewHolder(final StockList loc) {
		stockList = loc;
		mRelativeLayoutH = null;
		mRelativeLayoutA = null;
		mTextView1 = null;
		mTextView2 = null;
		mTextView3 = null;
		mTextView4 = null;
		mTextView5 = null;
		mTextView6 = null;
	}
}

/*
 * Caches one broker row's icon, name and two market badges as its tag.
 */
package com.velverio.iqdii.trade.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView mIvIcon;
	TextView mTvName;
	ImageView mIvHK;
	ImageView mIvUS;
}

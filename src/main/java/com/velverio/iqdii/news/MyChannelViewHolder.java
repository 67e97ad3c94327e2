/*
 * Caches one row's title, channel name, icon and delete button, found once when the row is
 * inflated, so recycled rows are refilled without further lookups.
 */
package com.velverio.iqdii.news;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class MyChannelViewHolder {

	final MyChannelAdapter adapter;

	public MyChannelViewHolder(MyChannelAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView mTextViewChannelName;
	public ImageView mImageViewChannel;
	public TextView mTextViewTitle;
	public Button mButtomDelete;
}

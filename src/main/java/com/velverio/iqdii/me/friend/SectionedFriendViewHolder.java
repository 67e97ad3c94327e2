/*
 * Caches one friend row's header, name and avatar views for reuse when a row is recycled.
 */
package com.velverio.iqdii.me.friend;

import android.widget.ImageView;
import android.widget.TextView;

class SectionedFriendViewHolder {
	final SectionedFriendAdapter adapter;

	SectionedFriendViewHolder(SectionedFriendAdapter adapter) {
		this.adapter = adapter;
	}

	TextView mTextViewIndex;
	TextView mTextViewName;
	ImageView mImageViewIcon;

}

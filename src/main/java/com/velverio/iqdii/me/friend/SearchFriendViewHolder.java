/*
 * Caches one search row's name and icon views, so getView skips repeated findViewById lookups.
 */
package com.velverio.iqdii.me.friend;

import android.widget.ImageView;
import android.widget.TextView;

class SearchFriendViewHolder {
	final SearchFriendAdapter adapter;

	SearchFriendViewHolder(SearchFriendAdapter adapter) {
		this.adapter = adapter;
	}

	TextView mTextViewName;
	ImageView mImageViewIcon;
	
}

/*
 * Holds the views of one hot-news list row, so they can be kept with the row rather than looked up
 * each time. It has no logic; the public fields are assigned and read from outside this class.
 */
package com.velverio.iqdii.news;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class HotNewsAdapterViewHolder {
    public ImageView mImageViewBg;
    public LinearLayout mLinearLayoutHotChannel;
    public RelativeLayout mRelativeLayoutNews;
    public RelativeLayout mRelativeLayoutNewsBg;
    public TextView mTextViewComment;
    public TextView mTextViewTime;
    public TextView mTextViewTitle;
    public TextView mTextViewView;
    final HotNewsAdapter adapter;

    public HotNewsAdapterViewHolder(HotNewsAdapter adapter) {
        this.adapter = adapter;
    }
}

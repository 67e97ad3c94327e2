/*
 * Caches one row's background layout, title, channel name and image for MyChannelListAdapter so
 * recycled rows avoid repeated view lookups.
 */
package com.velverio.iqdii.news;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 我的频道适配器 ViewHolder
 */
public final class MyChannelAdapterViewHolder {

	/** 行布局根底布局 背景选择器 */
	public RelativeLayout rl_mychannel_list_item_bg;
	/** 标题 */
	public TextView mTextViewTitle;
	/** 频道名称 */
	public TextView mTextViewChannelName;
	/** 频道图片 */
	public ImageView mImageViewChannel;
	final MyChannelListAdapter adapter;
	
	public MyChannelAdapterViewHolder(MyChannelListAdapter adapter){
		this.adapter = adapter;
	}
	
}

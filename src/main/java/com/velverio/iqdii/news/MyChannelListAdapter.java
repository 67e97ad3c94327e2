/*
 * Adapts the activity's subscribed-channel list to rows that show each channel's latest title, its
 * name and its picture, themed by the stored theme setting. The adapter holds no data itself:
 * count and rows read the activity's list on every call, so the activity must change that list and
 * then call notifyDataSetChanged.
 */
package com.velverio.iqdii.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.UserChannel;
import com.velverio.iqdii.util.GCUtil;

/**
 * 我的频道列表适配器
 */
class MyChannelListAdapter extends BaseAdapter {

	private final NewsMainPageActivity activity;

	MyChannelListAdapter(NewsMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view can be attached before any channel data
		// has arrived.
		return null == activity.mArrayListMychannel ? 0 : activity.mArrayListMychannel.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserChannel userChannel = activity.mArrayListMychannel.get(position);
		View view;
		MyChannelAdapterViewHolder holder;
		// A recycled row already carries its holder in its tag, so the four view lookups happen
		// only when a row is first inflated.
		if (convertView == null) {
			holder = new MyChannelAdapterViewHolder(this);
			view = activity.mLayoutInflater.inflate(R.layout.ly_news_mychannel_list_item, null);
			holder.rl_mychannel_list_item_bg = (RelativeLayout) view.findViewById(R.id.rl_mychannel_list_item_bg);
			holder.mTextViewTitle = (TextView) view.findViewById(R.id.tv_title);
			holder.mTextViewChannelName = (TextView) view.findViewById(R.id.tv_channel_name);
			holder.mImageViewChannel = (ImageView) view.findViewById(R.id.iv_channel);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (MyChannelAdapterViewHolder) view.getTag();
		}
		// A channel with no latest title gets empty text, which also clears any title left over
		// from a recycled row.
		if (null != userChannel.getN_title()) {
			holder.mTextViewTitle.setText(GCUtil.handleStr3(userChannel.getN_title()) + "");
		} else {
			holder.mTextViewTitle.setText("");
		}

		// Theme value 1 selects the dark resources and every other value the light ones. Both
		// branches set all four resources, so a recycled row never keeps colours from the other
		// theme.
		if (1 == NewsMainPageActivity.mSharePreferenceUtil.getCurrentTheme()) {
			holder.mTextViewTitle.setTextColor(activity.getResources().getColor(R.color.black_news));
			holder.mTextViewChannelName.setTextColor(activity.getResources().getColor(R.color.white));
			holder.mImageViewChannel.setBackgroundResource(R.drawable.black_list_default_image);
			holder.rl_mychannel_list_item_bg.setBackgroundResource(R.drawable.black_selector_stock_item);
		} else {
			holder.mTextViewTitle.setTextColor(activity.getResources().getColor(R.color.grey));
			holder.mTextViewChannelName.setTextColor(activity.getResources().getColor(R.color.blank));
			holder.mImageViewChannel.setBackgroundResource(R.drawable.list_default_image);
			holder.rl_mychannel_list_item_bg.setBackgroundResource(R.drawable.selector_stock_item);
		}

		holder.mTextViewChannelName.setText(GCUtil.handleStr3(userChannel.getTitle()) + "");
		// The picture is loaded through the activity's shared image loader with its channel
		// display options.
		activity.imageLoader.displayImage(userChannel.getImg(), holder.mImageViewChannel, activity.optionsChannel);

		return view;
	}
}

/*
 * Backs the channel list directly with the activity's mArrayListMychannel, so the handler's remove
 * followed by notifyDataSetChanged is enough to refresh it. Rows are inflated once and reused
 * through a MyChannelViewHolder kept in the view's tag. Each bind fills in the title, channel name
 * and icon, and sets a new delete listener for the row's current position.
 */
package com.velverio.iqdii.news;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.UserChannel;

class MyChannelAdapter extends BaseAdapter {

	final EditChannelActivity activity;

	MyChannelAdapter(EditChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list, as when the intent carried no channel extra, counts as zero rows.
		return activity.mArrayListMychannel == null ? 0 : activity.mArrayListMychannel.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read from the activity's list by position, not through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserChannel channelInfo = activity.mArrayListMychannel.get(position);
		final MyChannelViewHolder holder;
		if (convertView == null) {
			holder = new MyChannelViewHolder(this);
			convertView = activity.mLayoutInflater.inflate(R.layout.ly_news_channel_edit_item, null);

			holder.mTextViewTitle = (TextView) convertView.findViewById(R.id.tv_channel_title);
			holder.mTextViewChannelName = (TextView) convertView.findViewById(R.id.tv_channel_name);
			holder.mImageViewChannel = (ImageView) convertView.findViewById(R.id.iv_channel_ico);
			holder.mButtomDelete = (Button) convertView.findViewById(R.id.bt_delete);

			convertView.setTag(holder);
		} else {
			holder = (MyChannelViewHolder) convertView.getTag();
		}

		// The title is cleared when absent, so a recycled row does not keep the previous channel's
		// text.
		if (channelInfo.getN_title() != null) {
			holder.mTextViewTitle.setText("" + channelInfo.getN_title());
		} else {
			holder.mTextViewTitle.setText("");
		}
		holder.mTextViewChannelName.setText("" + channelInfo.getTitle());

		activity.imageLoader.displayImage(channelInfo.getImg(), holder.mImageViewChannel, ((com.velverio.iqdii.news.EditChannelActivity) activity).options);

		// A new listener is set on every bind because a recycled row may now show a different
		// position.
		holder.mButtomDelete.setOnClickListener(new DeleteButtonListener(this, position));

		return convertView;
	}

}

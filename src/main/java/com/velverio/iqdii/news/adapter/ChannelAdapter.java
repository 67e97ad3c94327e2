/*
 * Shows news channels in a list, one row each with image, title, up to three tags, subscriber and
 * news counts, and either a subscribe button or a subscribed mark. setData marks each channel
 * subscribed by matching its cid against the shared MarketUserManager.userChannels, then refreshes
 * the list. Pressing subscribe calls execSubChannel, which sends the request on a new thread. Back
 * on the handler's thread it merges the returned channels into that shared list and calls setData
 * again, so the row turns into the subscribed mark.
 */
package com.velverio.iqdii.news.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.NewsChannel;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.UserChannel;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.news.logic.ChannelManager;
import com.velverio.iqdii.util.Utils;

import java.util.ArrayList;

public class ChannelAdapter extends BaseAdapter {

	Context context;
	private DisplayImageOptions options;
	ArrayList<NewsChannel> newsChannels;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Created without a looper argument, so it posts to the thread that built the adapter;
	 * background work goes through it before touching the list or calling notifyDataSetChanged.
	 */
	Handler mHandler = new Handler();
	public ChannelAdapter(Context context, DisplayImageOptions op) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		options = op;
		// Starts empty so getCount is 0 until setData supplies a list.
		newsChannels = new ArrayList<NewsChannel>();
	}
	
	
	@Override
	public int getCount() {
		return newsChannels.size();
	}

	@Override
	public NewsChannel getItem(int position) {
		return newsChannels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable across setData calls.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when there is no recycled view; its ViewHolder is kept as the
		// view's tag and reused on later binds.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.ly_news_channel_add_item,
					null);
			holder.mImageViewImg = (ImageView) convertView
					.findViewById(R.id.iv_channel_item_img);
			holder.mTextViewName = (TextView) convertView
					.findViewById(R.id.tv_channel_item_name);
			holder.mTextViewTag1 = (TextView) convertView
					.findViewById(R.id.tv_channel_item_tag_1);
			holder.mTextViewTag2 = (TextView) convertView
					.findViewById(R.id.tv_channel_item_tag_2);
			holder.mTextViewTag3 = (TextView) convertView
					.findViewById(R.id.tv_channel_item_tag_3);
			holder.mTextViewSubNumber = (TextView) convertView
					.findViewById(R.id.tv_channel_item_sub_number);
			holder.mTvNewsNum = (TextView) convertView
			.findViewById(R.id.tv_news_num);
			holder.mButtonSub = (Button) convertView
					.findViewById(R.id.bt_channel_item_subscribe);
			holder.mImageViewSubed = (ImageView) convertView.
					findViewById(R.id.iv_channel_item_subscribed);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(getItem(position).getImg(), holder.mImageViewImg,
				options);

		holder.mTextViewName.setText(getItem(position).getTitle());
		String[] tags = getItem(position).getTags();
		// Recycled rows keep the previous channel's tags, so all three are hidden first. A null
		// array or one with more than three tags then shows none; with two tags, tag 1 and 2 show
		// and tag 3 stays hidden.
		holder.mTextViewTag1.setVisibility(View.INVISIBLE);
		holder.mTextViewTag2.setVisibility(View.INVISIBLE);
		holder.mTextViewTag3.setVisibility(View.INVISIBLE);
		if (tags != null) {
		if (tags.length == 3) {
			holder.mTextViewTag1.setText(tags[0]);
			holder.mTextViewTag2.setText(tags[1]);
			holder.mTextViewTag3.setText(tags[2]);
			holder.mTextViewTag1.setVisibility(View.VISIBLE);
			holder.mTextViewTag2.setVisibility(View.VISIBLE);
			holder.mTextViewTag3.setVisibility(View.VISIBLE);
		} else if (tags.length == 2) {
			holder.mTextViewTag1.setText(tags[0]);
			holder.mTextViewTag2.setText(tags[1]);
			holder.mTextViewTag1.setVisibility(View.VISIBLE);
			holder.mTextViewTag2.setVisibility(View.VISIBLE);
		} else if (tags.length == 1) {
			holder.mTextViewTag1.setText(tags[0]);
			holder.mTextViewTag1.setVisibility(View.VISIBLE);
		}
		}
		// Tag entries show empty counts instead of subscriber and news numbers.
		if(getItem(position).isTag()){
			holder.mTextViewSubNumber.setText("");
			holder.mTvNewsNum.setText("");
		}else{
		// The count is joined to a fixed suffix, so subs of 12 yields "12" followed by that
		// suffix.
		holder.mTextViewSubNumber.setText(getItem(position).getSubs()
				+ "人订阅");
		holder.mTvNewsNum.setText(getItem(position).getTotal_num() + "资讯");
		}
		// Both are reset before one is chosen, for the same recycling reason as the tags.
		holder.mButtonSub.setVisibility(View.GONE);
		holder.mImageViewSubed.setVisibility(View.GONE);
		if (getItem(position).isAdd()) {
			holder.mButtonSub.setVisibility(View.GONE);
			holder.mImageViewSubed.setVisibility(View.VISIBLE);
		} else {
			holder.mButtonSub.setVisibility(View.VISIBLE);
			holder.mImageViewSubed.setVisibility(View.GONE);
			holder.mButtonSub.setText("订阅");
			// A new listener is set on every bind so it captures this row's position; the label
			// changes to R.string.notice26 before the request starts.
			holder.mButtonSub.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((Button) v).setText(context.getResources().getString(R.string.notice26));
					NewsChannel mNewsChannel;
					// The position is read against the list current at click time, which setData
					// may have replaced since the bind.
					mNewsChannel = getItem(position);
					execSubChannel(mNewsChannel);

				}
			});
		}

		return convertView;
	}

	class ViewHolder {
		ImageView mImageViewImg;
		TextView mTextViewName;
		TextView mTextViewTag1;
		TextView mTextViewTag2;
		TextView mTextViewTag3;
		TextView mTextViewSubNumber;
		TextView mTvNewsNum;
		Button mButtonSub;
		ImageView mImageViewSubed;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, then recomputes every channel's isAdd
	 * flag.
	 */
	public void setData(ArrayList<NewsChannel> newsChannels) {
		this.newsChannels = newsChannels;
		for (NewsChannel mNewsChannel : this.newsChannels) {
			// Clearing first lets a channel no longer in userChannels show the subscribe button
			// again.
			mNewsChannel.isAdd = false;
		}

		// a channel is subscribed when the user's cid matches, with or without a trailing "@"
		for (NewsChannel mNewsChannel : this.newsChannels) {
			String mNewsChannel_cid = mNewsChannel.getCid();
			// Expects every cid in userChannels to be non-null; without userChannels none is subscribed.
			if (MarketUserManager.userChannels != null) for (UserChannel userChannel : MarketUserManager.userChannels) {
				String userChannel_cid = userChannel.cid;
				// For a user cid "5", channel cids "5" and "5@" match, but "5@@" does not.
				if (userChannel_cid.equals(mNewsChannel_cid) || (userChannel_cid + "@").equals(mNewsChannel_cid)) {
					mNewsChannel.isAdd = true;
					break;
				}
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * Lets any thread hand over a list; setData then runs on the handler's thread.
	 */
	public void postData(final ArrayList<NewsChannel> newsChannels){
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				setData(newsChannels);
			}
		});
	}
	
	final void execSubChannel(final NewsChannel channel) {
		new Thread() {
			public void run() {
				try {
					// Tag channels are sent with type "2", others with "1"; both use the common
					// request parameters from the context.
					final ArrayList<UserChannel> list = channel.isTag?ChannelManager.subChannel(channel, "2", new ReqParams(Utils.getCommonParams(context))):ChannelManager.subChannel(channel, "1", new ReqParams(Utils.getCommonParams(context)));
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							// If the shared list is null it becomes the returned list, so later
							// items are already contained. Otherwise only entries not found by
							// contains, which uses UserChannel's equals, are appended.
							for(UserChannel chan:list){
								if(MarketUserManager.userChannels==null){
									MarketUserManager.userChannels = list;
								}else if(!MarketUserManager.userChannels.contains(chan)){
									MarketUserManager.userChannels.add(chan);
								}
							}
							// Re-running setData on the current list recomputes isAdd, switching
							// the clicked row to the subscribed mark.
							setData(newsChannels);
						}
					});
				} catch (final Exception e) {
					Utils.showTostCenter((BaseActivity)context, e.getMessage());
					// Rebinding through postData sets the button label back to its subscribe text
					// after a failure.
					postData(newsChannels);
				}
			};
		}.start();
	}

}

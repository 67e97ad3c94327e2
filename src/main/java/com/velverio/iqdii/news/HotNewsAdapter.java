/*
 * Binds the activity's news list to list rows and, whenever the activity's channel list is
 * non-null, adds a leading header row of channel tiles. Every row uses one layout that holds both
 * a channel strip and a news block; each bind shows one and hides the other. Data, the inflater,
 * the image loader and its options are read directly from fields on the activity, so they must be
 * set before the list asks for rows. The current theme then sets the row's background and text
 * colours.
 */
package com.velverio.iqdii.news;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.Chns;
import com.velverio.iqdii.datamanager.bean.News;
import com.velverio.iqdii.util.RelativeDateFormat;

/**
 * 新闻最热列表适配器
 */
class HotNewsAdapter extends BaseAdapter {

	/**
	 * Owning screen; all list data and helpers come from its fields rather than being copied into
	 * the adapter.
	 */
	final NewsMainPageActivity activity;

	HotNewsAdapter(NewsMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null news list yields zero rows even when channels exist; otherwise the count is news
		// plus one header, e.g. 5 news with channels gives 6.
		int res = 0;
		if (null != activity.mArrayListNews) {
			res = activity.mArrayListNews.size();
			if (null != activity.mArrayListChns) {
				// 做了一个频道的HEAder
				res = res + 1;
			}
		}

		return res;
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
		View view;
		HotNewsAdapterViewHolder holder;
		// A new row is inflated once and its views are cached in a holder stored as the tag, so
		// recycled rows skip the lookups.
		if (convertView == null) {
			holder = new HotNewsAdapterViewHolder(this);
			view = activity.mLayoutInflater.inflate(R.layout.ly_news_hot_news_list_item, null);
			holder.mTextViewTitle = (TextView) view.findViewById(R.id.tv_title);
			holder.mTextViewComment = (TextView) view.findViewById(R.id.tv_comment);
			holder.mTextViewView = (TextView) view.findViewById(R.id.tv_view);
			holder.mImageViewBg = (ImageView) view.findViewById(R.id.iv_news);
			holder.mRelativeLayoutNews = (RelativeLayout) view.findViewById(R.id.rl_news);
			holder.mRelativeLayoutNewsBg = (RelativeLayout) view.findViewById(R.id.rl_news_list_item_bg);
			holder.mLinearLayoutHotChannel = (LinearLayout) view.findViewById(R.id.ll_hot_news_head);
			holder.mTextViewTime = (TextView) view.findViewById(R.id.tv_time);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (HotNewsAdapterViewHolder) view.getTag();
		}
		// Position 0 is the channel header when the channel list is non-null; news items are then
		// read with an offset of one below.
		if (0 == position && null != activity.mArrayListChns) {
			// 最热列表中的频道列表 HEAder data
			if (null != activity.mArrayListChns && activity.mArrayListChns.size() > 0) {
				// Clearing the strip first stops a recycled header from gaining a second set of
				// tiles on each rebind; it also lets the fixed "my channel" tile be re-added as
				// the first child below.
				holder.mLinearLayoutHotChannel.removeAllViews();
			}
			if (holder.mLinearLayoutHotChannel.getChildCount() <= 0) {
				View head = activity.mLayoutInflater.inflate(R.layout.ly_news_hot_channel_item, null);
				ImageView img = (ImageView) head.findViewById(R.id.iv_bg);
				TextView text = (TextView) head.findViewById(R.id.tv_channel_name);
				img.setBackgroundResource(R.drawable.comm_mychannel);
				text.setText("我的频道");
				holder.mLinearLayoutHotChannel.addView(head);
				// The header row hides the news block; the same row can later be recycled as a
				// news item, which re-shows it.
				holder.mRelativeLayoutNews.setVisibility(View.GONE);
				holder.mLinearLayoutHotChannel.setVisibility(View.VISIBLE);
				head.setOnClickListener(new MyChannelTabClickListener(this));
			}

			// 频道
			for (Chns chns : activity.mArrayListChns) {
				View head = activity.mLayoutInflater.inflate(R.layout.ly_news_hot_channel_item, null);
				ImageView img = (ImageView) head.findViewById(R.id.iv_bg);
				TextView text = (TextView) head.findViewById(R.id.tv_channel_name);
				// Requested image width is two thirds of getW() using integer division, e.g. 1080
				// gives 720, with a fixed height of 230.
				activity.imageLoader.displayImage(chns.getImg() + "?w=" + activity.getW() / 3 * 2 + "&h=" + 230, img, activity.options);
				text.setText(chns.getTitle() + "");
				holder.mLinearLayoutHotChannel.addView(head);
				holder.mRelativeLayoutNews.setVisibility(View.GONE);
				holder.mLinearLayoutHotChannel.setVisibility(View.VISIBLE);
				head.setOnClickListener(new ChannelClickListener(this, chns));
			}
		} else {
			// 最热列表中的新闻列表
			holder.mLinearLayoutHotChannel.setVisibility(View.GONE);
			holder.mRelativeLayoutNews.setVisibility(View.VISIBLE);
			// Shifts by one when there is a header row: position 1 then shows news index 0.
			final News news = activity.mArrayListNews.get(null != activity.mArrayListChns ? position - 1 : position);
			holder.mTextViewTitle.setText(news.getTitle() + "");
			holder.mTextViewView.setText(news.getViews());
			holder.mTextViewComment.setText(news.getSummary() + "");
			holder.mTextViewTime.setText(RelativeDateFormat.format(news.getTime()) + "");

			// Only an exact empty string hides the thumbnail; any other value is loaded with a 140
			// by 140 size appended to the URL.
			if ("".equals(news.getImg())) {
				holder.mImageViewBg.setVisibility(View.GONE);
			} else {
				holder.mImageViewBg.setVisibility(View.VISIBLE);
				activity.imageLoader.displayImage(news.getImg() + "?w=140&h=140", holder.mImageViewBg, activity.options);
			}
		}

		// 皮肤
		if (1 == NewsMainPageActivity.mSharePreferenceUtil.getCurrentTheme()) {
			// Theme 1 selects the dark palette; the colours are applied to every row, header rows
			// included.
			holder.mRelativeLayoutNewsBg.setBackgroundResource(R.drawable.black_selector_stock_item);
			holder.mTextViewTitle.setTextColor(activity.getResources().getColor(R.color.white));
			holder.mTextViewComment.setTextColor(activity.getResources().getColor(R.color.black_news));
			holder.mTextViewTime.setTextColor(activity.getResources().getColor(R.color.black_news));
			holder.mTextViewView.setTextColor(activity.getResources().getColor(R.color.black_news));
			Drawable drawableView = activity.getResources().getDrawable(R.drawable.read_number_news_lise_black);
			holder.mTextViewView.setCompoundDrawables(drawableView, null, null, null);
			holder.mTextViewView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.read_number_news_lise_black), null, null, null);
		} else {
			holder.mRelativeLayoutNewsBg.setBackgroundResource(R.drawable.selector_stock_item);
			holder.mTextViewTitle.setTextColor(activity.getResources().getColor(R.color.blank));
			holder.mTextViewComment.setTextColor(activity.getResources().getColor(R.color.news));
			holder.mTextViewTime.setTextColor(activity.getResources().getColor(R.color.news_time));
			holder.mTextViewView.setTextColor(activity.getResources().getColor(R.color.news_time));
			Drawable drawableView = activity.getResources().getDrawable(R.drawable.read_number_news_lise);
			holder.mTextViewView.setCompoundDrawablesWithIntrinsicBounds(drawableView, null, null, null);
		}
		return view;
	}
}

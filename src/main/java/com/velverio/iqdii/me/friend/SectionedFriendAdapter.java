/*
 * Adapter for the friend list, sorted by Friend's natural order. A letter header is shown on the
 * first row of each group of friends whose index starts with the same character. Each row shows
 * the nickname, or the user name when the nickname is empty, plus an avatar fetched by
 * ImageLoader. Tapping the avatar opens that friend's details.
 */
package com.velverio.iqdii.me.friend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.datamanager.bean.DisPlayImage;
import com.velverio.iqdii.util.HttpUtil;

import java.util.ArrayList;
import java.util.Collections;

public class SectionedFriendAdapter extends BaseAdapter implements SectionIndexer{
	private LayoutInflater inflater;
	ArrayList<Friend> data;
	private DisplayImageOptions options;
    BaseActivity activity;
	
	public SectionedFriendAdapter(ArrayList<Friend> data, Context context) {
		this.data = data;
		// Sorts the caller's list in place. The header logic needs rows with the same index
		// character to sit next to each other.
		Collections.sort(data);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		/**
		 * 头像加载参数初始化
		 */
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user2x)
				.showImageForEmptyUri(R.drawable.user2x)
				.showImageOnFail(R.drawable.user2x)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		
		// The context must be a BaseActivity, or this cast throws.
		activity = (BaseActivity) context;
	}
	
	public void update(ArrayList<Friend> data){
		this.data = data;
		Collections.sort(data);
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getPositionForSection(int section) {
		// Returns the char code of the first index character of the row at this position. getIndex
		// must be non-empty, or charAt throws.
		return data.get(section).getIndex().charAt(0);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Linear scan that returns the first row whose index starts with the given char code, or
		// -1 if none does.
		int i = 0;
		for (; i < data.size(); i++) {
			if (data.get(i).getIndex().charAt(0) == position) {
				return i;
			}
		}
		return -1;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SectionedFriendViewHolder holder;
		if (convertView == null) {
			holder = new SectionedFriendViewHolder(this);
			convertView = inflater.inflate(R.layout.ly_me_friend_item, null);

			holder.mTextViewIndex = (TextView) convertView
					.findViewById(R.id.tv_contact_index);

			holder.mTextViewName = (TextView) convertView
					.findViewById(R.id.tv_friend_name);
			
			holder.mImageViewIcon = (ImageView) convertView
					.findViewById(R.id.iv_contact_icon);

			convertView.setTag(holder);
		} else {
			holder = (SectionedFriendViewHolder) convertView.getTag();
		}

		// With indexes "A","A","B": position 1 gives 'A' and first row 0, so no header; position 2
		// gives 'B' and first row 2, so "B" is shown.
		int section = getPositionForSection(position);
		int mPosition = getSectionForPosition(section);
		// Set Index
		if (position == mPosition) {
			holder.mTextViewIndex.setText(String.valueOf(((char) section)));
			holder.mTextViewIndex.setVisibility(View.VISIBLE);
		} else {
			holder.mTextViewIndex.setVisibility(View.GONE);
		}

		if (data.get(position).getNnm() != null
				&& !data.get(position).getNnm().equals("")) {
			holder.mTextViewName.setText(data.get(position).getNnm());
		} else {
			// 若是没有昵称，用户名来替代
			holder.mTextViewName.setText(data.get(position).getUnm());
		}
		
		// Avatar request built from the activity's params, the friend's uid and an 80 by 80 size.
		DisPlayImage mDisPlayImage = new DisPlayImage(activity.getParams_2());
		mDisPlayImage.uid = data.get(position).getUid();
		mDisPlayImage.w = "80";
		mDisPlayImage.h = "80";
		String url = HttpUtil.toUrl(Constants.URL035, mDisPlayImage);
		// Uses the user2x drawable while loading, for an empty URL and on failure, and caches in
		// memory and on disk.
		ImageLoader.getInstance().displayImage(url, holder.mImageViewIcon, options);
		
		// A new listener is set on each bind, so a recycled row never keeps a previous row's
		// position.
		holder.mImageViewIcon.setOnClickListener(new SectionedFriendClickListener(this,position));

		return convertView;
	}

	@Override
	public Object[] getSections() {
		
		return null;
	}


}

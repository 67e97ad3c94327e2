/*
 * List adapter that shows search results by nickname. Each row's views are cached in a
 * SearchFriendViewHolder stored as the row's tag and reused when Android recycles a row. update
 * swaps in a new result list and refreshes the list.
 */
package com.velverio.iqdii.me.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.iqdii.R;

import java.util.ArrayList;

public class SearchFriendAdapter extends BaseAdapter{
	private ArrayList<Friend> friends = new ArrayList<Friend>();
	private LayoutInflater inflater;
	
	/**
	 * Rows start as the given search results; update() replaces them.
	 */
	public SearchFriendAdapter(Context context, ArrayList<Friend> friends) {
		this.friends = friends;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return friends.size();
	}
	
	public void update(ArrayList<Friend> friends){
		// The list is kept by reference, so later changes by the caller show at the next refresh.
		this.friends = friends;
		this.notifyDataSetChanged();
	}

	public Object getItem(int position) {
		return friends.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SearchFriendViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.ly_me_search_friend_item, null);
			holder = new SearchFriendViewHolder(this);
			holder.mTextViewName = (TextView)convertView.findViewById(R.id.tv_search_friend_name);
			holder.mImageViewIcon = (ImageView)convertView.findViewById(R.id.iv_search_friend_head_icon);
			convertView.setTag(holder);
		} else{
			holder = (SearchFriendViewHolder)convertView.getTag();
		}
		
		// Only the name is set per row; the icon view keeps whatever its layout gives it.
		holder.mTextViewName.setText(friends.get(position).getNnm());
		return convertView;
	}

}

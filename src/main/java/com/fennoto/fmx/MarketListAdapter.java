/*
 * Feeds the list from the activity's positionList, read afresh on each call, so a replaced list
 * shows after notifyDataSetChanged; each row is one TextView of the fields joined by two spaces.
 */
package com.fennoto.fmx;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennoto.fmx.data.Position;

/**
 * Holdings list of the account page: one row per position of activity.positionList (code, name,
 * quantity, cost and market price).
 */
final class MarketListAdapter extends BaseAdapter {
	final FMXMainActivity activity;

	MarketListAdapter(FMXMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows; getItem and getView skip that check and are only asked for
		// positions below this count.
		return activity.positionList == null ? 0 : activity.positionList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.positionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		Position p = activity.positionList.get(position);
		row.setText(p.stockCode + "  " + (p.stockName == null ? "" : p.stockName) + "  " + p.quantity + "  " + p.costPrice + "  "
				+ (p.marketPrice == null ? "" : p.marketPrice));
		return row;
	}
}

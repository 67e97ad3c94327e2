package com.fennoto.fmx;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennoto.fmx.data.OrderSummary;

/**
 * Trade list (成交) of the deal page: one row per trade of activity.tradeRecords.
 */
final class DealAdapter extends BaseAdapter {
	final FMXMainActivity activity;

	DealAdapter(FMXMainActivity activity, byte flag) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.tradeRecords == null ? 0 : activity.tradeRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.tradeRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		OrderSummary t = activity.tradeRecords.get(position);
		row.setText(t.getFormattedDate() + " " + t.getFormattedTime() + "  " + t.stockCode + "  " + (t.stockName == null ? "" : t.stockName) + "  "
				+ ("1".equals(t.side) || "B".equals(t.side) ? "买入" : "卖出") + "  " + t.price + "  " + t.filledQty);
		return row;
	}
}

package com.fennoto.fmx;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennoto.fmx.data.OrderSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * Trade list (成交) of the deal page: one row per trade of activity.tradeRecords, as it was when last
 * told, on the UI thread (HistoryLoader changes it on its thread before FMXMainHandler tells it).
 */
final class DealAdapter extends BaseAdapter {
	final FMXMainActivity activity;
	/**
	 * A copy read only on the UI thread, so a list changed by a loader cannot shift counts under
	 * the ListView between notifications.
	 */
	private List<OrderSummary> shown = new ArrayList<OrderSummary>();

	DealAdapter(FMXMainActivity activity, byte flag) {
		this.activity = activity;
	}

	@Override
	public void notifyDataSetChanged() {
		// A null list shows as empty.
		shown = activity.tradeRecords == null ? new ArrayList<OrderSummary>() : new ArrayList<OrderSummary>(activity.tradeRecords);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public Object getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		OrderSummary t = shown.get(position);
		// Side "1" or "B" is a buy; any other value, null included, shows as a sell.
		row.setText(t.getFormattedDate() + " " + t.getFormattedTime() + "  " + t.stockCode + "  " + (t.stockName == null ? "" : t.stockName) + "  "
				+ ("1".equals(t.side) || "B".equals(t.side) ? "买入" : "卖出") + "  " + t.price + "  " + t.filledQty);
		return row;
	}
}

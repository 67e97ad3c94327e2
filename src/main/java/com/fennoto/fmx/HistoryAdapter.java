package com.fennoto.fmx;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.fennoto.fmx.data.OrderDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Order list (委托) of the history page, and with the pending flag the pending-order popup: one row
 * per order (date, time, code, name, side, price, ordered and outstanding quantity, status by
 * the broker's order-status table). It shows the list as it was when last told, on the UI thread:
 * the loaders change the list on their threads before FMXMainHandler tells it.
 */
final class HistoryAdapter extends BaseAdapter {
	final FMXMainActivity activity;
	private final boolean pending;
	private List<OrderDetail> shown = new ArrayList<OrderDetail>();

	/**
	 * This form always shows the full order list, never the pending one.
	 */
	HistoryAdapter(FMXMainActivity activity, byte flag) {
		this(activity, false);
	}

	HistoryAdapter(FMXMainActivity activity, boolean pending) {
		this.activity = activity;
		this.pending = pending;
	}

	private List<OrderDetail> orders() {
		// The pending flag picks the list; both fields are set by loaders on their own threads.
		return pending ? activity.pendingOrderList : activity.orderDetailList;
	}

	@Override
	public void notifyDataSetChanged() {
		// A copy taken on the UI thread; a null list shows as empty.
		shown = orders() == null ? new ArrayList<OrderDetail>() : new ArrayList<OrderDetail>(orders());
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
		OrderDetail o = shown.get(position);
		// Side "1" or "B" is a buy; anything else, null included, shows as a sell.
		row.setText(o.getFormattedDate() + " " + o.getFormattedTime() + "  " + o.stockCode + "  " + (o.stockName == null ? "" : o.stockName) + "  "
				+ ("1".equals(o.side) || "B".equals(o.side) ? "买入" : "卖出") + "  " + o.price + "  " + o.quantity + "  " + o.pendingQuantity
				+ "  " + TraderHelpUtil.getOrderStatusNameByCode(activity.getResources(), o.status, o.status));
		return row;
	}
}

/*
 * Every list call is forwarded to one HistoryAdapter built with true, so this popup shows exactly
 * its rows and positions.
 */
package com.fennoto.fmx;

/**
 * Pending-order list of the modify popup: the order rows of activity.pendingOrderList.
 */
final class PopupMarketAdapter extends android.widget.BaseAdapter {
	private final HistoryAdapter rows;

	PopupMarketAdapter(FMXMainActivity activity, byte flag) {
		rows = new HistoryAdapter(activity, true);
	}

	@Override
	public void notifyDataSetChanged() {
		// Refreshes the wrapped adapter before notifying this adapter's own observers, which then
		// read the updated count.
		rows.notifyDataSetChanged();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows.getCount();
	}

	@Override
	public Object getItem(int position) {
		return rows.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
		return rows.getView(position, convertView, parent);
	}
}

/*
 * List adapter that shows the code field of each ListItem in a SelectPopup, inflating rows through
 * the popup's inflater and caching each row's TextView in an ItemHolder stored as the view tag.
 */
package com.fennoto;

import com.fennoto.fmx.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

final class ItemAdapter extends BaseAdapter {
	final SelectPopup popup;
	private ArrayList<ListItem> items;

	public ItemAdapter(SelectPopup popup, ArrayList items) {
		this.popup = popup;
		this.items = items;
	}

	/**
	 * Returns null when the list is null or empty; a position past the end of a non-empty list
	 * throws.
	 */
	public final ListItem getEntry(int position) {
		if ((this.items != null) && (this.items.size() > 0)
				&& (this.items.get(position) != null)) {
			return this.items.get(position);
		}
		return null;
	}

	@Override
	public final int getCount() {
		if (this.items == null) {
			return 0;
		}
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.getEntry(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		// Only new rows are inflated; recycled rows reuse the holder from their tag.
		if (convertView == null) {
			convertView = popup.inflater.inflate(R.layout.sort_list_item,
					null);
			holder = new ItemHolder(this);
			holder.text = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		ListItem item = this.getEntry(position);
		if (item != null) {
			holder.text.setText(item.code);
		}
		return convertView;
	}

}

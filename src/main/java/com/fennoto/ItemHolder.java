/*
 * Row cache for ItemAdapter holding the TextView that shows an item's code.
 */
package com.fennoto;

import android.widget.TextView;

final class ItemHolder {
	final ItemAdapter adapter;
	TextView text;

	ItemHolder(ItemAdapter adapter) {
		this.adapter = adapter;
	}
}

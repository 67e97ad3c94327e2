/*
 * Stores the tapped row's ListItem as the popup's selection before dismissing, so the dismiss
 * listener sees it and reports it.
 */
package com.fennoto;

import android.view.View;
import android.widget.AdapterView;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {
	final SelectPopup popup;
	
	PopupItemClickListener(SelectPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.popup.selected = this.popup.adapter.getEntry(position);
		this.popup.window.dismiss();
	}

}

/*
 * Cancel button handler that dismisses the SelectPopup's window without touching its selected
 * item.
 */
package com.fennoto;

import android.view.View;

final class PopupCancelListener implements View.OnClickListener {
	final SelectPopup popup;
	
	PopupCancelListener(SelectPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		popup.window.dismiss();
	}

}

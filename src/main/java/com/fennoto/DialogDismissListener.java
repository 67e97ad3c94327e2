/*
 * Closes the popup window held by a SelectionPopup when the view is clicked.
 */
package com.fennoto;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener
{
	final SelectionPopup dialog;

	DialogDismissListener(SelectionPopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.popup.dismiss();
	}
}

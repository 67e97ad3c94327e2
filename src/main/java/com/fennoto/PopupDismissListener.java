/*
 * On every dismissal, calls setWindowAlphaToLight on the activity and, when both a listener and a
 * selection exist, passes the popup's position and selected item to it.
 */
package com.fennoto;

import android.widget.PopupWindow;

import com.velverio.iqdii.constant.TraderHelpUtil;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final SelectPopup popup;
	
	PopupDismissListener(SelectPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onDismiss() {
		TraderHelpUtil.setWindowAlphaToLight(popup.activity);
		if ((popup.listener != null) && (popup.selected != null)) {
			popup.listener.onSelected(popup.position, popup.selected);
		}
	}

}

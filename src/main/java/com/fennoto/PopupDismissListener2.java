/*
 * Dismiss callback that DatePickerPopup registers on its popup; onDismiss does nothing.
 */
package com.fennoto;

import android.widget.PopupWindow;

final class PopupDismissListener2 implements PopupWindow.OnDismissListener
{
	final DatePickerPopup owner;
	
	PopupDismissListener2(DatePickerPopup owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onDismiss()
	{
		
	}
}

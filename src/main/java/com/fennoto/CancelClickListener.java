/*
 * Closes the date picker's popup when cancel is clicked, without calling the date listener.
 */
package com.fennoto;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
	final DatePickerPopup owner;
	
	CancelClickListener(DatePickerPopup owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View cancelButton)
	{
		this.owner.popup.dismiss();
	}
}

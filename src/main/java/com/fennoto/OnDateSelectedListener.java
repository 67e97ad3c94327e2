/*
 * Receives the confirmed date string and the request code the DatePickerPopup was created with.
 */
package com.fennoto;

public abstract interface OnDateSelectedListener
{
	public abstract void onDateSelected(String date, int requestCode);
}

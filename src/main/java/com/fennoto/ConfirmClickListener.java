/*
 * When confirm is clicked, turns the three wheel positions of a DatePickerPopup into a date
 * string. It then closes the popup and reports the string with the popup's request code.
 */
package com.fennoto;

import android.view.View;

import com.velverio.iqdii.constant.TraderHelpUtil;

final class ConfirmClickListener implements View.OnClickListener
{
	final DatePickerPopup owner;
	/**
	 * Holds the same arrays the wheels display, so wheel positions index them directly.
	 */
	private final int[] years;
	private final int[] months;
	private final int[] days;
	
	ConfirmClickListener(DatePickerPopup owner, int[] years, int[] months, int[] days)
	{
		this.years = years;
		this.months = months;
		this.days = days;
		this.owner = owner;
	}

	@Override
	public void onClick(View confirmButton)
	{
		// If any position is outside its array, selectedDate keeps its earlier value, which is
		// empty until the first successful confirm.
		if (this.owner.yearWheel.getCurrentItem() < this.years.length
	            && this.owner.monthWheel.getCurrentItem() < this.months.length
	            && this.owner.dayWheel.getCurrentItem() < this.days.length) {
	          this.owner.selectedDate = TraderHelpUtil.mergeToDateStr(this.years[this.owner.yearWheel.getCurrentItem()],
	        		  this.months[this.owner.monthWheel.getCurrentItem()],
	        		  this.days[this.owner.dayWheel.getCurrentItem()]);
	        }
	        this.owner.popup.dismiss();
	        this.owner.dateListener.onDateSelected(this.owner.selectedDate, this.owner.requestCode);
	}
}

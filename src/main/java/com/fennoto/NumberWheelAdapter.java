/*
 * Supplies a wheel with one text item per int in the given array, shown as its decimal string.
 */
package com.fennoto;

import android.content.Context;

import com.velverio.iqdii.view.AbstractWheelTextAdapter;

final class NumberWheelAdapter extends AbstractWheelTextAdapter
{
	final DatePickerPopup owner;
	private int[] values;
	
	protected NumberWheelAdapter(DatePickerPopup owner, Context context, int[] values)
	{
		super(context);
		this.owner = owner;
		this.values = values;
	}

	@Override
	protected final CharSequence getItemText(int index)
	{
		// An index outside the array, or a missing array, yields null instead of throwing.
		if ((this.values != null) && (index >= 0) && (index < this.values.length)) {
			return String.valueOf(this.values[index]);
		}
		return null;
	}

	@Override
	public final int getItemsCount()
	{
		return this.values.length;
	}

}

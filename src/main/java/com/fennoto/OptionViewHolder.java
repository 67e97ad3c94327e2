/*
 * Groups the radio button and label views for one option of a SelectionPopup.
 */
package com.fennoto;

import android.widget.RadioButton;
import android.widget.TextView;

final class OptionViewHolder
{
	public RadioButton radio;
	public TextView label;
	final SelectionPopup owner;
	
	OptionViewHolder(SelectionPopup owner)
	{
		this.owner = owner;
		return;
	}
}

/*
 * Callback through which a selection is reported as a single int index.
 */
package com.fennoto;

public abstract interface OnIndexSelectedListener
{
	public abstract void onIndexSelected(int index);
}

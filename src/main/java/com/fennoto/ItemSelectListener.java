/*
 * Receives the button text cut before its first slash, from ButtonClickListener.
 */
package com.fennoto;

public interface ItemSelectListener {
	public void onItemSelected(String price);
}

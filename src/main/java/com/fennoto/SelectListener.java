/*
 * Receives the popup's position value and the item picked from its list.
 */
package com.fennoto;

public interface SelectListener {
	void onSelected(int position, ListItem selected);
}

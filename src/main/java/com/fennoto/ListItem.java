/*
 * Plain entry with a code, which the popup list shows, and a name.
 */
package com.fennoto;

public final class ListItem {
	public String code;
	public String name;
}

/*
 * Response carrying ItemRecord entries in a public ArrayList that starts empty, plus inherited
 * status fields.
 */
package com.fennoto.response;

import java.io.Serializable;
import java.util.ArrayList;

final class ItemListResponse extends ResponseBase implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public ArrayList<ItemRecord> items = new ArrayList<ItemRecord>();
}

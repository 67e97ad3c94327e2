/*
 * Serializable list response holding LocalizedName entries in a list that starts empty and
 * mutable.
 */
package com.fennoto.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class NameListResponse extends ListRecordBase implements Serializable {
	private static final long serialVersionUID = 1;

	List<LocalizedName> names = new ArrayList<LocalizedName>();
}

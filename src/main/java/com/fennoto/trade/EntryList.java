/*
 * List record whose entries list of Entry records starts out empty, never null at construction.
 */
package com.fennoto.trade;

import java.util.ArrayList;
import java.util.List;

final class EntryList extends ListRecord
{	
	private static final long serialVersionUID = 1L;
	public EntryList(){
		super();
	}
	
	public List<Entry> entries = new ArrayList<Entry>();
}

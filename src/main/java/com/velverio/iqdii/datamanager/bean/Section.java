/*
 * Pairs a Title with a list of Row entries; both fields are private and reachable only through the
 * accessors.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class Section {
	
	private Title title;
	private ArrayList<Row> rows;
	

	
	public ArrayList<Row> getRows() {
		return rows;
	}

	public Title getTitle() {
		return title;
	}

	public void setRows(ArrayList<Row> rows) {
		this.rows = rows;
	}

	public void setTitle(Title title) {
		this.title = title;
	}

}

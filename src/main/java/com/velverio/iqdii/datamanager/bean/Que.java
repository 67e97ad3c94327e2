/*
 * Que carries two serializable tables, b and s, each a list of rows where a row is a list of
 * strings; both stay null until set, and the getters return the stored lists themselves.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Que implements Serializable {

	public ArrayList<ArrayList<String>> b;
	public ArrayList<ArrayList<String>> s;
	
	public ArrayList<ArrayList<String>> getB() {
		return b;
	}
	public ArrayList<ArrayList<String>> getS() {
		return s;
	}
	public void setB(ArrayList<ArrayList<String>> b) {
		this.b = b;
	}
	public void setS(ArrayList<ArrayList<String>> s) {
		this.s = s;
	}

	
	
}

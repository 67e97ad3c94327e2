/*
 * Serializable holder for a list of IntentStock plus two ints, comFrom and currentIndex; list
 * starts null and nothing checks currentIndex against the list's size. Serializing with a non-null
 * list also requires each IntentStock element to be Serializable.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class IntentStockDetail implements Serializable {

	public ArrayList<IntentStock> list;

	public int comFrom;
	
	public int currentIndex;
	

	public int getComFrom() {
		return comFrom;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public ArrayList<IntentStock> getList() {
		return list;
	}
	
	

	public void setComFrom(int comFrom) {
		this.comFrom = comFrom;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public void setList(ArrayList<IntentStock> list) {
		this.list = list;
	}
	
	

}

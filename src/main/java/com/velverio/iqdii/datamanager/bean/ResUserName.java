/*
 * Holds a list of String entries named un_selector, serializable, with the list null until
 * setUn_selector stores one.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResUserName implements Serializable {
	public ArrayList<String> un_selector;

	public ResUserName(){
	}



	public ArrayList<String> getUn_selector() {
		return un_selector;
	}

	public void setUn_selector(ArrayList<String> un_selector) {
		this.un_selector = un_selector;
	}
}

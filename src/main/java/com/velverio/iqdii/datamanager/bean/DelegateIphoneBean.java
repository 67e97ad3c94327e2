/*
 * Serializable pair of name and iphoneNumber strings; it declares no serialVersionUID, so the JVM
 * computes one from the class shape.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

public class DelegateIphoneBean implements Serializable{

	public String name;
	
	public String iphoneNumber;

	public String getIphoneNumber() {
		return iphoneNumber;
	}

	public String getName() {
		return name;
	}

	public void setIphoneNumber(String iphoneNumber) {
		this.iphoneNumber = iphoneNumber;
	}

	public void setName(String name) {
		this.name = name;
	}


}

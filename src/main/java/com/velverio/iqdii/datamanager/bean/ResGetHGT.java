/*
 * Holds a version string and two lists of strings in package-private fields; each getter returns
 * the stored list itself, so edits through it change this object.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class ResGetHGT {
	String ver;
	ArrayList<String> hgt;
	ArrayList<String> ggt;
	
	public ArrayList<String> getGgt() {
		return ggt;
	}
	public ArrayList<String> getHgt() {
		return hgt;
	}
	public String getVer() {
		return ver;
	}
	public void setGgt(ArrayList<String> ggt) {
		this.ggt = ggt;
	}
	public void setHgt(ArrayList<String> hgt) {
		this.hgt = hgt;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}

}

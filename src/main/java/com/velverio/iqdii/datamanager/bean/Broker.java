/*
 * Groups a key, a Name and a list of Section objects behind private fields; getSections hands back
 * the stored list itself, so changes made through it reach this Broker.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class Broker {
	private String key;
	private Name name;
	private ArrayList<Section> sections;
	public String getKey() {
		return key;
	}
	public Name getName() {
		return name;
	}
	public ArrayList<Section> getSections() {
		return sections;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setName(Name name) {
		this.name = name;
	}
	public void setSections(ArrayList<Section> sections) {
		this.sections = sections;
	}
	

}

/*
 * Holds two independent lists, NewsChannel entries and Tag entries, both null until set since no
 * constructor initializes them.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class ResGetSearchChannel {

	public ArrayList<NewsChannel> list;

	public ArrayList<Tag> taglist;

	public ArrayList<NewsChannel> getList() {
		return list;
	}

	public ArrayList<Tag> getTaglist() {
		return taglist;
	}

	public void setList(ArrayList<NewsChannel> list) {
		this.list = list;
	}

	public void setTaglist(ArrayList<Tag> taglist) {
		this.taglist = taglist;
	}

}

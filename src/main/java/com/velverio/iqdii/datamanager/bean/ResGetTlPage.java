/*
 * Groups three result lists in one Serializable object: groups and stocks both hold Stock entries,
 * while news holds News entries.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes the list elements too, so Stock and News must be Serializable or
 * writing this object fails at runtime.
 */
public class ResGetTlPage implements Serializable{

	public ArrayList<Stock> groups;
	public ArrayList<News> news ;
	public ArrayList<Stock> stocks ;

	public ArrayList<Stock> getGroups() {
		return groups;
	}

	public ArrayList<News> getNews() {
		return news;
	}

	public ArrayList<Stock> getStocks() {
		return stocks;
	}

	public void setGroups(ArrayList<Stock> groups) {
		this.groups = groups;
	}

	public void setNews(ArrayList<News> news) {
		this.news = news;
	}

	public void setStocks(ArrayList<Stock> stocks) {
		this.stocks = stocks;
	}

}

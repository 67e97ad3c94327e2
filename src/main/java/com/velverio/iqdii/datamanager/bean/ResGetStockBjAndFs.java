/*
 * Serializable holder for one item's code, name and type, a MarketStatus, QT, Que and Ol objects,
 * and four nested lists of strings.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResGetStockBjAndFs implements Serializable {

	/**
	 * Serializing this object writes MarketStatus, QT, Que and Ol too, so each of those types must
	 * be serializable or writing fails with NotSerializableException.
	 */
	public MarketStatus mkt_sta;
	public QT qt;
	public String name;
	public String type;
	public String code;
	public Que que;
	public Ol ol;
	/**
	 * Each of these is a list of string lists; nothing here fixes how many strings an inner list
	 * holds, so readers must check lengths before indexing.
	 */
	public ArrayList<ArrayList<String>> tk;
	public ArrayList<ArrayList<String>> day;
	public ArrayList<ArrayList<String>> week;
	public ArrayList<ArrayList<String>> month;

	public String getCode() {
		return code;
	}

	public ArrayList<ArrayList<String>> getDay() {
		return day;
	}

	public MarketStatus getMkt_sta() {
		return mkt_sta;
	}

	public ArrayList<ArrayList<String>> getMonth() {
		return month;
	}

	public String getName() {
		return name;
	}

	public Ol getOl() {
		return ol;
	}

	public QT getQt() {
		return qt;
	}

	public Que getQue() {
		return que;
	}

	/**
	 * getTk and the other list getters return the stored lists themselves, so edits through them
	 * alter this object.
	 */
	public ArrayList<ArrayList<String>> getTk() {
		return tk;
	}

	public String getType() {
		return type;
	}

	public ArrayList<ArrayList<String>> getWeek() {
		return week;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDay(ArrayList<ArrayList<String>> day) {
		this.day = day;
	}

	public void setMkt_sta(MarketStatus mkt_sta) {
		this.mkt_sta = mkt_sta;
	}

	public void setMonth(ArrayList<ArrayList<String>> month) {
		this.month = month;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOl(Ol ol) {
		this.ol = ol;
	}

	public void setQt(QT qt) {
		this.qt = qt;
	}

	public void setQue(Que que) {
		this.que = que;
	}

	public void setTk(ArrayList<ArrayList<String>> tk) {
		this.tk = tk;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWeek(ArrayList<ArrayList<String>> week) {
		this.week = week;
	}

}

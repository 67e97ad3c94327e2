/*
 * Serializable holder of eight strings, one per named server entry, each public and paired with a
 * getter and setter.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

public class ResGetServerCofig implements Serializable{
	/**
	 * Values are kept exactly as given; nothing here checks format, fills defaults or rejects
	 * null, so an unset entry reads as null.
	 */
	public String rds_server;
	public String price_server;
	public String news_server;
	public String gate_server;
	public String f10_server;
	public String games_server;
	public String jyq_server;
	/**
	 * mainsvr follows a different naming pattern from the other seven fields, so its accessors are
	 * getMainsvr and setMainsvr rather than a _server form.
	 */
	public String mainsvr;
	public String getF10_server() {
		return f10_server;
	}
	public String getGames_server() {
		return games_server;
	}
	public String getGate_server() {
		return gate_server;
	}
	public String getJyq_server() {
		return jyq_server;
	}
	public String getMainsvr() {
		return mainsvr;
	}
	public String getNews_server() {
		return news_server;
	}
	public String getPrice_server() {
		return price_server;
	}
	public String getRds_server() {
		return rds_server;
	}
	public void setF10_server(String f10_server) {
		this.f10_server = f10_server;
	}
	public void setGames_server(String games_server) {
		this.games_server = games_server;
	}
	public void setGate_server(String gate_server) {
		this.gate_server = gate_server;
	}
	public void setJyq_server(String jyq_server) {
		this.jyq_server = jyq_server;
	}
	public void setMainsvr(String mainsvr) {
		this.mainsvr = mainsvr;
	}
	public void setNews_server(String news_server) {
		this.news_server = news_server;
	}
	public void setPrice_server(String price_server) {
		this.price_server = price_server;
	}
	public void setRds_server(String rds_server) {
		this.rds_server = rds_server;
	}

}

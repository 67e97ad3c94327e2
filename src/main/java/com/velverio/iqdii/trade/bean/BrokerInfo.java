/*
 * Plain holder for one broker's name, code, abbreviation, icon, market and package name, all set
 * by the only constructor.
 */
package com.velverio.iqdii.trade.bean;

public class BrokerInfo {
	public String brokerName = "";
	public String brokerCode = "";
	public String brokerAbbr = "";
	/**
	 * The -1 and empty-string defaults are always overwritten, because the only constructor
	 * assigns every field.
	 */
	public Integer brokerIcon = -1;
	public String brokerMarket = "";
	public String brokerPackageName = "";

	public BrokerInfo(String brokerName, String brokerCode, String brokerAbbr,
			Integer brokerIcon, String brokerMarket, String packageName) {
		this.brokerName = brokerName;
		this.brokerCode = brokerCode;
		this.brokerAbbr = brokerAbbr;
		this.brokerIcon = brokerIcon;
		this.brokerMarket = brokerMarket;
		this.brokerPackageName = packageName;
	}
}

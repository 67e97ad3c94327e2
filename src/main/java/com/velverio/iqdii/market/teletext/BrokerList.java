package com.velverio.iqdii.market.teletext;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪名单 of one stock: broker codes in queue order (positive = broker, negative = spread level,
 * 0 = empty line).
 */
public class BrokerList extends MainModel {

	private static final long serialVersionUID = 1L;

	public String reqStockCode; // 请求代码

	public List<Broker> brokers = new ArrayList<Broker>();

	/**
	 * Appends after any brokers already held, in array order. Codes are kept as given, negative
	 * and 0 lines included.
	 */
	public void addBrokers(int[] brokerCodes) {
		for (int code : brokerCodes) {
			Broker broker = new Broker();
			broker.brokerCode = code;
			brokers.add(broker);
		}
	}
}

package com.fennoto.core;

/**
 * GTJ's client, the class Trader.create names for Trader_GTJ. Its own code is not in the tree; it is
 * joined here to the dialect-A client a/mapper/XmlTradeHandler, which no other case creates: every
 * call goes on to that client, pointed at this one's server.
 */
public class DefaultRequestBuilder extends Trader {
	private final com.fennoto.a.mapper.XmlTradeHandler client = new com.fennoto.a.mapper.XmlTradeHandler();

	@Override
	public String getAlias(String accType) {
		return client.getAlias(accType);
	}

	@Override
	public void handleData(byte[] rawData) {
		client.handleData(rawData);
	}

	@Override
	public String convert(String functionId) {
		client.setServerInfo(getServerInfo());
		return client.convert(functionId);
	}

	@Override
	public boolean login(String clientId) {
		return client.login(clientId);
	}
}

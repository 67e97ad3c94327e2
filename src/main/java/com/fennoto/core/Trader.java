/*
 * Base class for broker-specific trade clients, which create chooses by TraderType. A subclass
 * supplies handleData, which SocketClient calls with each received packet body, plus convert and
 * login. serverInfo holds the host:port that SocketClient splits. The language is a single static
 * setting shared by all traders.
 */
package com.fennoto.core;

public abstract class Trader {
	final static String TAG = Trader.class.getSimpleName();
	private static Language language = Language.Lang_chs;
	private String serverInfo;
	
	/**
	 * Returns null by default; subclasses may override it.
	 */
	public String getAlias(String accType) {
		return null;
	}
		
	/**
	 * Trader_Unknown, Trader_GDS, Trader_ECG and Trader_CIS leave the result null, so callers must
	 * check it. Trader_IND and Trader_HBF build the same class. A null type throws
	 * NullPointerException from the switch.
	 */
	public static final Trader create(TraderType traderType) {
		Trader retval = null;
		switch (traderType) {
			case Trader_GTJ:
				retval = new com.fennoto.core.DefaultRequestBuilder();
				break;
				
			case Trader_TSCI:
				retval = new com.fennoto.trade.xml3.TradeXmlHandler();
				break;
				
			case Trader_PAS:
				retval = new com.fennoto.trade2.TradeService();
				break;
				
			case Trader_GDS:
				// no client for this broker in the tree
				break;
				
			case Trader_IND:
				retval = new com.fennoto.a.protocol.Connection();
				break;
				
			case Trader_GFS:
				retval = new com.fennoto.trade.xml.TradeConnection();
				break;
				
			case Trader_ECG:
				// no client for this broker in the tree
				break;
				
			case Trader_QLI:
				retval = new com.fennoto.trade3.TradeConnection();
				break;
				
			case Trader_PRU:
				retval = new com.fennoto.a.trade.TradeXmlHandler();
				break;
				
			case Trader_CJS:
				retval = new com.fennoto.trade.TradeGateway();
				break;
				
			case Trader_CSC:
				retval = new com.fennoto.trade.xml2.TradeClient();
				break;
				
			case Trader_CTS:
				retval = new com.fennoto.core.packet.TradeXmlHandler();
				break;
				
			case Trader_CSS:
				retval = new com.fennoto.a.message.TradeGateway();
				break;
			
			case Trader_HBF:
				retval = new com.fennoto.a.protocol.Connection();
				break;
				
			case Trader_TFS:
				retval = new com.fennoto.message.XmlTradeHandler();
				break;
				
			case Trader_CIS:
				// no client for this broker in the tree
				break;
				
			case Trader_YXS:
				retval = new com.fennoto.model2.CmsaTradeClient();
				break;
				
			case Trader_GKS:
				retval = new com.fennoto.protocol.packet.TradeClient();
				break;

			}
		
		return retval;
	}
	
	/** Purchasing power of the given stock; the UI calls it by this short name. */
	public String d(String stockCode) {
		// Returns whatever getAlias returns, which is null unless a subclass overrides it.
		return getAlias(stockCode);
	}

	public abstract void handleData(byte[] rawData);
	
	public abstract String convert(String functionId);
	
	public abstract boolean login(String clientId);

	public static final Language getLanguage() {
		return language;
	}
	
	public final String getServerInfo() {
		return serverInfo;
	}

	/** The name the TFS client reads the server setting by. */
	public final String getServerUrl() {
		return serverInfo;
	}

	/**
	 * Must be host:port before a SocketClient is built, since connect splits the value on the
	 * colon and parses the port.
	 */
	public final void setServerInfo(String serverInfo) {
		this.serverInfo = serverInfo;
	}
}

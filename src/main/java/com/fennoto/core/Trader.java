package com.fennoto.core;

public abstract class Trader {
	final static String TAG = Trader.class.getSimpleName();
	private static Language language = Language.Lang_chs;
	private String serverInfo;
	
	public String getAlias(String accType) {
		return null;
	}
		
	public static final Trader create(TraderType traderType) {
		Trader retval = null;
		switch (traderType) {
			case Trader_GTJ:
				retval = new com.fennoto.core.DefaultRequestBuilder();
				break;
				
			case Trader_TSCI:
				retval = new com.fennoto.core.tsci.TradeXmlHandler();
				break;
				
			case Trader_PAS:
				retval = new com.fennoto.core.pas.TradeClient();
				break;
				
			case Trader_GDS:
				retval = new com.fennoto.core.gds.TradeGateway();
				break;
				
			case Trader_IND:
				retval = new com.fennoto.a.protocol.Connection();
				break;
				
			case Trader_GFS:
				retval = new com.fennoto.core.gfs.TradeConnection();
				break;
				
			case Trader_ECG:
				retval = new com.fennoto.trade.gateway.TradeApiHandler();
				break;
				
			case Trader_QLI:
				retval = new com.fennoto.core.qli.TradeConnection();
				break;
				
			case Trader_PRU:
				retval = new com.fennoto.core.pru.TradeXmlHandler();
				break;
				
			case Trader_CJS:
				retval = new com.fennoto.core.cjs.TradeGateway();
				break;
				
			case Trader_CSC:
				retval = new com.fennoto.core.csc.TradeClient();
				break;
				
			case Trader_CTS:
				retval = new com.fennoto.core.cts.TradeXmlHandler();
				break;
				
			case Trader_CSS:
				retval = new com.fennoto.core.css.TradeGateway();
				break;
			
			case Trader_HBF:
				retval = new com.fennoto.a.protocol.Connection();
				break;
				
			case Trader_TFS:
				retval = new com.fennoto.core.tfs.XmlTradeHandler();
				break;
				
			case Trader_CIS:
				retval = new com.fennoto.core.cis.TradeGateway();
				break;
				
			case Trader_YXS:
				retval = new com.fennoto.model2.CmsaTradeClient();
				break;
				
			case Trader_GKS:
				retval = new com.fennoto.core.gks.TradeClient();
				break;

			}
		
		return retval;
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

	public final void setServerInfo(String serverInfo) {
		this.serverInfo = serverInfo;
	}
}

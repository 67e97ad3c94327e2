/*
 * Keeps one process-wide bridge holding a broker code and a listener for buy, sell and exit;
 * newInstane replaces the shared instance, and getInstance returns null until it has been called.
 */
package com.velverio.iqdii.trade;

import android.content.Context;

public class TradeBridge {

	private static TradeBridge tradeBride;
	private TradeBridgeListener listener;
	public String brokerCode;
	
	private TradeBridge(String brokerCode,TradeBridgeListener listener){
		this.brokerCode = brokerCode;
		this.listener = listener;
	}
	
	public static TradeBridge getInstance(){
		return tradeBride;
	}
	
	public static TradeBridge newInstane(String brokerCode,TradeBridgeListener listener){
		tradeBride = new TradeBridge(brokerCode, listener);
		return tradeBride;
	}
	
	/**
	 * Forwards exit to the listener, or does nothing when none is set.
	 */
	public void exit(){
		if(listener!=null){
			listener.exit();
		}
	}
	
	public interface TradeBridgeListener{
		public void buy(Context context);
		public void sell(Context context);
		public void exit();
	}
	
}

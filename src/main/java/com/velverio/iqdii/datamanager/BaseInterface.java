/*
 * Declares two callbacks, one with no arguments and one receiving a MarketStatus to keep.
 */
package com.velverio.iqdii.datamanager;

import com.velverio.iqdii.datamanager.bean.MarketStatus;

public interface BaseInterface {

	public void goToJYBLoginActivity();

	/**
	 * 保存当前市场状态，供各个Activit随时刷新市场状态保留使用
	 * @param merket
	 */
	public void setMarketStaues(MarketStatus merket);
	
	
}

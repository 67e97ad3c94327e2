package com.velverio.iqdii.market;

import com.velverio.iqdii.datamanager.bean.MarketStatus;

/**
 * Callback through which market status updates reach the stock details activity.
 */
public interface StockDetails1Activity$Agent
{
    public void setMarketStatus(MarketStatus status);
}

/*
 * Implements the activity's Agent callback by passing each market status it receives straight to
 * setMarketStatusImpl, keeping no state of its own.
 */
package com.velverio.iqdii.market;

import com.velverio.iqdii.datamanager.bean.MarketStatus;

class StockDetails1Activity$2 implements StockDetails1Activity.Agent
{

    final StockDetails1Activity owner;

    StockDetails1Activity$2(StockDetails1Activity activity)
    {
        owner = activity;
    }

    @Override
    public void setMarketStatus(MarketStatus status)
    {
        owner.setMarketStatusImpl(status);
    }
}

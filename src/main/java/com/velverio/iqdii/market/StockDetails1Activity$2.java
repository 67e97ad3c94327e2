package com.velverio.iqdii.market;

import com.velverio.iqdii.datamanager.bean.MarketStatus;

class StockDetails1Activity$2 implements StockDetails1Activity.Agent
{

    final StockDetails1Activity this$0;

    StockDetails1Activity$2(StockDetails1Activity activity)
    {
        this$0 = activity;
    }

    @Override
    public void setMarketStatus(MarketStatus status)
    {
        // Forwards the status straight to the activity, which owns how market status is applied.
        this$0.setMarketStatusImpl(status);
    }
}

/*
 * Caches the eight text views of one holdings row. The enclosing adapter's getView fills them and
 * stores the holder as the row's tag, so reused rows skip findViewById.
 */
package com.velverio.iqdii.trade;

import android.widget.TextView;

class TradeMainActivity$HoldingDataAdapter$HoldViewHolder
{
	final TradeMainActivity$HoldingDataAdapter adapter;
	
    TextView holdStockAvg;
    TextView holdStockBalance;
    TextView holdStockCode;
    TextView holdStockMarket;
    TextView holdStockMarketValue;
    TextView holdStockName;
    TextView holdStockPrice;
    TextView holdStockQTY;

    TradeMainActivity$HoldingDataAdapter$HoldViewHolder(TradeMainActivity$HoldingDataAdapter holdingdataadapter)
    {
       adapter=holdingdataadapter ;
    }
}

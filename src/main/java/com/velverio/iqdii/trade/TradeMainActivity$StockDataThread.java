/*
 * Worker thread that looks up details for one stock code into the activity's stockList, then
 * signals HandlerTrade with message 1.
 */
package com.velverio.iqdii.trade;

class TradeMainActivity$StockDataThread extends Thread
{

	final TradeMainActivity activity;
	
	private final String stockCode;
	TradeMainActivity$StockDataThread(TradeMainActivity tradeMainActivity,String stockcode)
    {
	    activity=tradeMainActivity;
	    this.stockCode=stockcode;
	    
    }

    @Override
    public void run()
    {
        super.run();
        try
        {
            // The query key is the activity's prefix for CurrMarketCode followed by the code;
            // prefix "X" and code "123" give "X123".
            String s = (new StringBuilder(String.valueOf(activity.getPrefixByMarketCode(activity.CurrMarketCode)))).append(stockCode).toString();
            activity.stockList = TradeMainActivity.mQueryDataMgr.queryStockDetail(s, "1");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            // Sent in finally, so message 1 arrives even when the lookup failed and stockList was
            // not replaced.
            activity.HandlerTrade.sendEmptyMessage(1);
        }
    }
}

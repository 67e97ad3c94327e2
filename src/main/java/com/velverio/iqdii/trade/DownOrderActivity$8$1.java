/*
 * Background worker, started from the holding-list click handler, that loads quote, stock-detail
 * and balance data for the selected holding and reports back through the activity's handler. It
 * reads the holding at activity.index and the code shown in stockCode. It writes quoteList,
 * stockList, market_stock_code, market_code, currenctyList and available_balance on the activity.
 * It sends message 4 when every step finishes or message 7 on failure, and these fields are filled
 * off the UI thread before either message is sent.
 */
package com.velverio.iqdii.trade;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Currency;

import java.util.Map;

class DownOrderActivity$8$1
  implements Runnable
{
  final DownOrderActivity$8 listener;
  
  DownOrderActivity$8$1(DownOrderActivity$8 listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    try
    {
      // The query key is the holding's market prefix followed by the current stockCode text, so it
      // depends on the text the click handler set just before starting this thread.
      this.listener.activity.quoteList = DownOrderActivity.mQueryDataMgr.queryQuoteDetail(this.listener.activity.getPrefixByMarketCode(this.listener.activity.mHoldingList.get(this.listener.activity.index).getMarket_code()) + this.listener.activity.stockCode.getText().toString(), "1");
      // For the TSCI broker on SZ, SH or CN, the real market comes from the first quote's _Code: a
      // code starting with "A" sets market_code to "SZ", and any other code sets it to "SH".
      if ((TraderHelpUtil.currBrokerKey.equals("TSCI")) && ((this.listener.activity.market_code.equals("SZ")) || (this.listener.activity.market_code.equals("SH")) || (this.listener.activity.market_code.equals("CN"))))
      {
        try
        {
          // An empty quote list or a missing _Code throws here, so the inner catch sends 7 and
          // returns before stock or balance are queried.
          this.listener.activity.market_stock_code = ((Map)this.listener.activity.quoteList.get(0)).get("_Code").toString();
          if (this.listener.activity.market_stock_code.startsWith("A")) {
            this.listener.activity.market_code = "SZ";
          } else {
            this.listener.activity.market_code = "SH";
          }
        }
        catch (Exception e)
        {
          this.listener.activity.mHandler.sendEmptyMessage(7);
          return;
        }
        // In this branch, stock detail is queried with the raw _Code rather than with prefix plus
        // text.
        this.listener.activity.stockList = DownOrderActivity.mQueryDataMgr.queryStockDetail(this.listener.activity.market_stock_code, "1");
      }
      else
      {
        this.listener.activity.stockList = DownOrderActivity.mQueryDataMgr.queryStockDetail(this.listener.activity.getPrefixByMarketCode(this.listener.activity.mHoldingList.get(this.listener.activity.index).getMarket_code()) + this.listener.activity.stockCode.getText().toString(), "1");
        // market_stock_code gets the same prefixed key used for the quote query.
        this.listener.activity.market_stock_code = (this.listener.activity.getPrefixByMarketCode(this.listener.activity.mHoldingList.get(this.listener.activity.index).getMarket_code()) + this.listener.activity.stockCode.getText().toString());
      }
      this.listener.activity.currenctyList = DownOrderActivity.mQueryDataMgr.queryBalance(this.listener.activity.getmLoginRes().getAccount_id()).getCurrencyList();
      // GTJ takes available_balance from the purchasing power of the order-limit calculation for
      // the holding's item and market code.
      if (TraderHelpUtil.currBrokerKey.equals("GTJ"))
      {
        this.listener.activity.orderLimiteRes = DownOrderActivity.mQueryDataMgr.calculateOrderLimite(this.listener.activity.mHoldingList.get(this.listener.activity.index).getItem_code(), this.listener.activity.mHoldingList.get(this.listener.activity.index).getMarket_code());
        
        this.listener.activity.available_balance = this.listener.activity.orderLimiteRes.getPurchasing_power();
      }
      else if ((TraderHelpUtil.currBrokerKey.equals("CSS")) || (TraderHelpUtil.currBrokerKey.equals("YXS")))
      {
        // For CSS and YXS, the trader value for the typed code is tried first, with a null result
        // falling back to the currency at Multi_currency_index.
        this.listener.activity.available_balance = DownOrderActivity.mQueryDataMgr.getSMXTrader().d(this.listener.activity.stockCode.getText().toString());
        if (this.listener.activity.available_balance == null) {
          this.listener.activity.available_balance = this.listener.activity.currenctyList.get(TraderHelpUtil.Multi_currency_index).getAvailable_balance();
        }
      }
      else if (TraderHelpUtil.currBrokerKey.equals("TFS"))
      {
        // TFS has no fallback, so a null from the trader stays in available_balance.
        this.listener.activity.available_balance = DownOrderActivity.mQueryDataMgr.getSMXTrader().d(this.listener.activity.stockCode.getText().toString());
      }
      else
      {
        // Each pass overwrites the value, so the last currency in the list wins; an empty list
        // leaves the previous balance unchanged.
        for (Currency currency : this.listener.activity.currenctyList) {
          this.listener.activity.available_balance = currency.getAvailable_balance();
        }
      }
      // Message 4 is only sent after every query succeeds; any exception skips it and sends
      // message 7 instead.
      this.listener.activity.mHandler.sendEmptyMessage(4);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any failure, including a null balance result, replaces message 4 with 7 after printing the
      // stack trace.
      this.listener.activity.mHandler.sendEmptyMessage(7);
    }
  }
}

/*
 * Background worker for the order list that mirrors the holding worker but reads mOrderList at
 * activity.index. It queries quote and stock detail for the order's prefixed code, or for the
 * _Code of the first quote under TSCI on SZ, SH or CN. It then loads the currency list and picks
 * available_balance by broker. It sends message 5 on success or message 7 on any failure. All
 * results are written to fields on the activity from this thread.
 */
package com.velverio.iqdii.trade;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Currency;

import java.util.Map;

class DownOrderActivity$9$1
  implements Runnable
{
  final DownOrderActivity$9 listener;
  
  DownOrderActivity$9$1(DownOrderActivity$9 listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    try
    {
      // The key joins the order's market prefix with the stockCode text that the click handler set
      // before starting this thread.
      this.listener.activity.quoteList = DownOrderActivity.mQueryDataMgr.queryQuoteDetail(this.listener.activity.getPrefixByMarketCode(this.listener.activity.mOrderList.get(this.listener.activity.index).getMarket_code()) + this.listener.activity.stockCode.getText().toString(), "1");
      if ((TraderHelpUtil.currBrokerKey.equals("TSCI")) && ((this.listener.activity.market_code.equals("SZ")) || (this.listener.activity.market_code.equals("SH")) || (this.listener.activity.market_code.equals("CN"))))
      {
        try
        {
          // _Code of the first quote decides the market: a leading "A" gives "SZ" and anything
          // else gives "SH"; no quote or no _Code sends 7 and ends the run.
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
        // In this branch, stock detail uses the raw _Code as its key.
        this.listener.activity.stockList = DownOrderActivity.mQueryDataMgr.queryStockDetail(this.listener.activity.market_stock_code, "1");
      }
      else
      {
        this.listener.activity.stockList = DownOrderActivity.mQueryDataMgr.queryStockDetail(this.listener.activity.getPrefixByMarketCode(this.listener.activity.mOrderList.get(this.listener.activity.index).getMarket_code()) + this.listener.activity.stockCode.getText().toString(), "1");
        // market_stock_code is rebuilt here, since the click handler cleared it before starting
        // this thread.
        this.listener.activity.market_stock_code = (this.listener.activity.getPrefixByMarketCode(this.listener.activity.mOrderList.get(this.listener.activity.index).getMarket_code()) + this.listener.activity.stockCode.getText().toString());
      }
      this.listener.activity.currenctyList = DownOrderActivity.mQueryDataMgr.queryBalance(this.listener.activity.getmLoginRes().getAccount_id()).getCurrencyList();
      if (TraderHelpUtil.currBrokerKey.equals("GTJ"))
      {
        // For GTJ, orderLimiteRes is computed but, unlike the holding worker, available_balance
        // comes from the currency at Multi_currency_index.
        this.listener.activity.orderLimiteRes = DownOrderActivity.mQueryDataMgr.calculateOrderLimite(this.listener.activity.mOrderList.get(this.listener.activity.index).getItem_code(), this.listener.activity.mOrderList.get(this.listener.activity.index).getMarket_code());
        
        this.listener.activity.available_balance = this.listener.activity.currenctyList.get(TraderHelpUtil.Multi_currency_index).getAvailable_balance();
      }
      else if ((TraderHelpUtil.currBrokerKey.equals("CSS")) || (TraderHelpUtil.currBrokerKey.equals("YXS")))
      {
        // A null trader value for CSS and YXS falls back to the currency at Multi_currency_index.
        this.listener.activity.available_balance = DownOrderActivity.mQueryDataMgr.getSMXTrader().d(this.listener.activity.stockCode.getText().toString());
        if (this.listener.activity.available_balance == null) {
          this.listener.activity.available_balance = this.listener.activity.currenctyList.get(TraderHelpUtil.Multi_currency_index).getAvailable_balance();
        }
      }
      else if (TraderHelpUtil.currBrokerKey.equals("TFS"))
      {
        // For TFS, the trader result is used as is, including null.
        this.listener.activity.available_balance = DownOrderActivity.mQueryDataMgr.getSMXTrader().d(this.listener.activity.stockCode.getText().toString());
      }
      else
      {
        // The last currency in the list overwrites all earlier ones; an empty list keeps the
        // previous value.
        for (Currency currency : this.listener.activity.currenctyList) {
          this.listener.activity.available_balance = currency.getAvailable_balance();
        }
      }
      // Message 5 marks a finished order load; exceptions are printed and send message 7.
      this.listener.activity.mHandler.sendEmptyMessage(5);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // A failure anywhere above, including an index outside mOrderList, ends with message 7.
      this.listener.activity.mHandler.sendEmptyMessage(7);
    }
  }
}

package com.velverio.iqdii.trade;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Currency;
import com.velverio.iqdii.datamanager.bean.Holding;

import java.util.Map;

/**
 * Worker for a holding-row tap: loads quote, stock detail and balance off the UI thread, then
 * signals the activity's handler.
 */
class DownOrderActivity$8$1
  implements Runnable
{
  final DownOrderActivity$8 this$1;
  
  DownOrderActivity$8$1(DownOrderActivity$8 listener)
  {
    this.this$1 = listener;
  }
  
  @Override
  public void run()
  {
    try
    {
      // The query code is the market prefix plus the code text already set on the UI thread before
      // this runnable started.
      this.this$1.this$0.quoteList = DownOrderActivity.mQueryDataMgr.queryQuoteDetail(this.this$1.this$0.getPrefixByMarketCode(((Holding)this.this$1.this$0.mHoldingList.get(this.this$1.this$0.index)).getMarket_code()) + this.this$1.this$0.stockCode.getText().toString(), "1");
      // For TSCI on SZ, SH or CN, the market is taken from the quote's "_Code" and not from the
      // holding.
      if ((TraderHelpUtil.currBrokerKey.equals("TSCI")) && ((this.this$1.this$0.market_code.equals("SZ")) || (this.this$1.this$0.market_code.equals("SH")) || (this.this$1.this$0.market_code.equals("CN"))))
      {
        try
        {
          // An empty quote list or a missing "_Code" throws here and ends in message 7.
          this.this$1.this$0.market_stock_code = ((Map)this.this$1.this$0.quoteList.get(0)).get("_Code").toString();
          // A "_Code" starting with "A" maps to SZ, any other value to SH.
          if (this.this$1.this$0.market_stock_code.startsWith("A")) {
            this.this$1.this$0.market_code = "SZ";
          } else {
            this.this$1.this$0.market_code = "SH";
          }
        }
        catch (Exception e)
        {
          // Message 7 stops the load, so stock detail, balance and message 4 are skipped.
          this.this$1.this$0.mHandler.sendEmptyMessage(7);
          return;
        }
        // Stock detail is queried with the code returned by the quote, not with the typed one.
        this.this$1.this$0.stockList = DownOrderActivity.mQueryDataMgr.queryStockDetail(this.this$1.this$0.market_stock_code, "1");
      }
      else
      {
        this.this$1.this$0.stockList = DownOrderActivity.mQueryDataMgr.queryStockDetail(this.this$1.this$0.getPrefixByMarketCode(((Holding)this.this$1.this$0.mHoldingList.get(this.this$1.this$0.index)).getMarket_code()) + this.this$1.this$0.stockCode.getText().toString(), "1");
        this.this$1.this$0.market_stock_code = (this.this$1.this$0.getPrefixByMarketCode(((Holding)this.this$1.this$0.mHoldingList.get(this.this$1.this$0.index)).getMarket_code()) + this.this$1.this$0.stockCode.getText().toString());
      }
      // The currency list is loaded for every broker, since the CSS/YXS fallback and the default
      // loop read it.
      this.this$1.this$0.currenctyList = DownOrderActivity.mQueryDataMgr.queryBalance(this.this$1.this$0.getmLoginRes().getAccount_id()).getCurrencyList();
      if (TraderHelpUtil.currBrokerKey.equals("GTJ"))
      {
        this.this$1.this$0.orderLimiteRes = DownOrderActivity.mQueryDataMgr.calculateOrderLimite(((Holding)this.this$1.this$0.mHoldingList.get(this.this$1.this$0.index)).getItem_code(), ((Holding)this.this$1.this$0.mHoldingList.get(this.this$1.this$0.index)).getMarket_code());
        
        // GTJ shows purchasing power from the order-limit call instead of a currency balance.
        this.this$1.this$0.available_balance = this.this$1.this$0.orderLimiteRes.getPurchasing_power();
      }
      else if ((TraderHelpUtil.currBrokerKey.equals("CSS")) || (TraderHelpUtil.currBrokerKey.equals("YXS")))
      {
        this.this$1.this$0.available_balance = DownOrderActivity.mQueryDataMgr.getSMXTrader().d(this.this$1.this$0.stockCode.getText().toString());
        // A null from d() falls back to the currency at Multi_currency_index.
        if (this.this$1.this$0.available_balance == null) {
          this.this$1.this$0.available_balance = ((Currency)this.this$1.this$0.currenctyList.get(TraderHelpUtil.Multi_currency_index)).getAvailable_balance();
        }
      }
      else if (TraderHelpUtil.currBrokerKey.equals("TFS"))
      {
        this.this$1.this$0.available_balance = DownOrderActivity.mQueryDataMgr.getSMXTrader().d(this.this$1.this$0.stockCode.getText().toString());
      }
      else
      {
        // Each pass overwrites the value, so the last currency in the list wins; an empty list
        // leaves the previous value.
        for (Currency currency : this.this$1.this$0.currenctyList) {
          this.this$1.this$0.available_balance = currency.getAvailable_balance();
        }
      }
      // Message 4 is only sent after every query succeeds; any exception skips it and sends
      // message 7 instead.
      this.this$1.this$0.mHandler.sendEmptyMessage(4);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.this$1.this$0.mHandler.sendEmptyMessage(7);
    }
  }
}

package com.velverio.iqdii.trade;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Currency;
import com.velverio.iqdii.datamanager.bean.Order;

import java.util.Map;

/**
 * Worker for an order-row tap: same loading flow as the holding worker, but reads the selected
 * order and ends with message 5.
 */
class DownOrderActivity$9$1
  implements Runnable
{
  final DownOrderActivity$9 this$1;
  
  DownOrderActivity$9$1(DownOrderActivity$9 listener)
  {
    this.this$1 = listener;
  }
  
  @Override
  public void run()
  {
    try
    {
      // The code text was set on the UI thread before this thread started.
      this.this$1.this$0.quoteList = DownOrderActivity.mQueryDataMgr.queryQuoteDetail(this.this$1.this$0.getPrefixByMarketCode(((Order)this.this$1.this$0.mOrderList.get(this.this$1.this$0.index)).getMarket_code()) + this.this$1.this$0.stockCode.getText().toString(), "1");
      // For TSCI on SZ, SH or CN, the market comes from the quote's "_Code": a leading "A" means
      // SZ, anything else SH.
      if ((TraderHelpUtil.currBrokerKey.equals("TSCI")) && ((this.this$1.this$0.market_code.equals("SZ")) || (this.this$1.this$0.market_code.equals("SH")) || (this.this$1.this$0.market_code.equals("CN"))))
      {
        try
        {
          this.this$1.this$0.market_stock_code = ((Map)this.this$1.this$0.quoteList.get(0)).get("_Code").toString();
          if (this.this$1.this$0.market_stock_code.startsWith("A")) {
            this.this$1.this$0.market_code = "SZ";
          } else {
            this.this$1.this$0.market_code = "SH";
          }
        }
        catch (Exception e)
        {
          // An empty quote or missing "_Code" sends message 7 and skips the rest of the load.
          this.this$1.this$0.mHandler.sendEmptyMessage(7);
          return;
        }
        this.this$1.this$0.stockList = DownOrderActivity.mQueryDataMgr.queryStockDetail(this.this$1.this$0.market_stock_code, "1");
      }
      else
      {
        this.this$1.this$0.stockList = DownOrderActivity.mQueryDataMgr.queryStockDetail(this.this$1.this$0.getPrefixByMarketCode(((Order)this.this$1.this$0.mOrderList.get(this.this$1.this$0.index)).getMarket_code()) + this.this$1.this$0.stockCode.getText().toString(), "1");
        this.this$1.this$0.market_stock_code = (this.this$1.this$0.getPrefixByMarketCode(((Order)this.this$1.this$0.mOrderList.get(this.this$1.this$0.index)).getMarket_code()) + this.this$1.this$0.stockCode.getText().toString());
      }
      this.this$1.this$0.currenctyList = DownOrderActivity.mQueryDataMgr.queryBalance(this.this$1.this$0.getmLoginRes().getAccount_id()).getCurrencyList();
      if (TraderHelpUtil.currBrokerKey.equals("GTJ"))
      {
        // The GTJ result is stored in orderLimiteRes, but the shown balance here comes from the
        // currency at Multi_currency_index.
        this.this$1.this$0.orderLimiteRes = DownOrderActivity.mQueryDataMgr.calculateOrderLimite(((Order)this.this$1.this$0.mOrderList.get(this.this$1.this$0.index)).getItem_code(), ((Order)this.this$1.this$0.mOrderList.get(this.this$1.this$0.index)).getMarket_code());
        
        this.this$1.this$0.available_balance = ((Currency)this.this$1.this$0.currenctyList.get(TraderHelpUtil.Multi_currency_index)).getAvailable_balance();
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
        // Each pass overwrites the balance, so the last currency wins; an empty list keeps the old
        // value.
        for (Currency currency : this.this$1.this$0.currenctyList) {
          this.this$1.this$0.available_balance = currency.getAvailable_balance();
        }
      }
      // Message 5 marks a finished order load; exceptions are printed and send message 7.
      this.this$1.this$0.mHandler.sendEmptyMessage(5);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.this$1.this$0.mHandler.sendEmptyMessage(7);
    }
  }
}

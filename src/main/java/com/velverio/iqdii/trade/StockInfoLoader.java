/*
 * Background task that collects, into fields on the activity, what the order screen needs for the
 * typed stock code: the available holding quantity, quote and stock detail lists, the market stock
 * code, the currency list and the available balance. On success it sends message 6 to mHandler. If
 * the quote lookup fails on the TSCI path it sends 7 instead. Any other exception prints the trace
 * and dismisses the loading dialog. A code of "00000" or an empty field returns at once with no
 * message.
 */
package com.velverio.iqdii.trade;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Currency;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class StockInfoLoader implements Runnable {

    final DownOrderActivity activity;
    
	StockInfoLoader(DownOrderActivity activity) {
	    this.activity = activity;
    }

	public void run() {
		try {
			if(activity.stockCode.getText().toString().equals("00000")||activity.stockCode.getText().toString().equals("")){
				return;
			}
			// qty_total falls back to "0" when the holding's available quantity is null or empty.
			activity.qty_total = (activity.holding.getQty_available() != null && !activity.holding
							.getQty_available().equals("")) ? activity.holding.getQty_available()
							: "0";
			activity.quoteList = DownOrderActivity.mQueryDataMgr.queryQuoteDetail(activity.getPrefixByMarketCode(activity.market_code) + activity.stockCode.getText().toString(), "1");
			// For broker TSCI on markets SZ, SH or CN, the code comes from the first quote's
			// _Code, and that code is used as is for the stock detail query. Other brokers and
			// markets build the code from the market prefix plus the typed text.
			if (TraderHelpUtil.currBrokerKey.equals("TSCI")
					&& (activity.market_code.equals("SZ")
						|| activity.market_code.equals("SH")
						|| activity.market_code.equals("CN"))) {

				try {
					activity.market_stock_code = activity.quoteList.get(0).get("_Code").toString();
					// A _Code that starts with "A" switches market_code to SZ; any other code
					// switches it to SH.
					if (activity.market_stock_code.startsWith("A")) {
						activity.market_code = "SZ";
					}
					else {
						activity.market_code = "SH";
					}
				}
				catch (Exception e) {
					activity.mHandler.sendEmptyMessage(7);
					return;
				}
				activity.stockList = DownOrderActivity.mQueryDataMgr.queryStockDetail(activity.market_stock_code, "1");
			}
			else {
				activity.stockList = DownOrderActivity.mQueryDataMgr.queryStockDetail(
						activity.getPrefixByMarketCode(activity.market_code) + activity.stockCode.getText().toString(), "1");
				activity.market_stock_code = activity.getPrefixByMarketCode(activity.market_code) + activity.stockCode.getText().toString();
			}
			// 卖出的时候市值和最高可卖数量为0时，需要加入股票名称和报价才能卖相应数量的报价
			if(activity.stockList == null){
				// The fallback single entry is built from the holding, with keys Now, LotSize and
				// Name and a lot size of "1".
				activity.stockList = new ArrayList<>();
				Map<String, Object> itemmap = new HashMap<String, Object>();
				itemmap.put("Now", activity.holding.getPrice());
				itemmap.put("LotSize", "1");
				itemmap.put("Name", activity.holding.getItem_name());
				activity.stockList.add(itemmap);
			}
			activity.currenctyList = DownOrderActivity.mQueryDataMgr.queryBalance(
					activity.getmLoginRes().getAccount_id()).getCurrencyList();
			// The available balance comes from a different source for each broker: GTJ uses the
			// order limit's purchasing power, CSS, YXS and TFS call getSMXTrader().d with the
			// typed code, and every other broker reads it from the currency list.
			if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
				activity.orderLimiteRes = DownOrderActivity.mQueryDataMgr.calculateOrderLimite(activity.stockCode.getText().toString(),
						activity.market_code);
				activity.available_balance = activity.orderLimiteRes.getPurchasing_power();
			}
			else if (TraderHelpUtil.currBrokerKey.equals("CSS") ||
					TraderHelpUtil.currBrokerKey.equals("YXS")) {
				activity.available_balance = DownOrderActivity.mQueryDataMgr.getSMXTrader()
						.d(activity.stockCode.getText().toString());
			} else if(TraderHelpUtil.currBrokerKey.equals("TFS")){
				activity.available_balance = DownOrderActivity.mQueryDataMgr.getSMXTrader()
						.d(activity.stockCode.getText().toString()); 
			}else {
				// Each pass overwrites available_balance, so the last currency's balance is kept.
				// An empty list leaves the previous value unchanged.
				for (Currency c : activity.currenctyList) {
					activity.available_balance = c.getAvailable_balance();
				}

			}
			// Reached only when every step above completed without an exception.
			activity.mHandler.sendEmptyMessage(6);

		}
		catch (Exception e) {
			e.printStackTrace();
			activity.dismissLoadingDialog();
		}
	}
}

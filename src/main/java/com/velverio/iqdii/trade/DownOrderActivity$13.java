/*
 * Background lookup for one entered stock code. It takes the sellable quantity from the holdings
 * and fetches the quote and stock-detail lists. It then settles the market code and the buying
 * power by broker key, and posts message 1 so the UI-thread handler fills the order form from the
 * activity fields set here. An unknown code posts message 7 and stops early. Under GTJ, a failed
 * buying-power query posts message 10 but the lookup carries on.
 */
package com.velverio.iqdii.trade;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Currency;
import com.velverio.iqdii.datamanager.bean.Holding;

import java.util.Map;

class DownOrderActivity$13 implements Runnable {
    private final String stockCode;
    final DownOrderActivity activity;

    DownOrderActivity$13(DownOrderActivity activity, String str) {
        this.activity = activity;
        this.stockCode = str;
    }

    @Override
    public void run() {
        try {
            String item_code;
            if (activity.mHoldingList != null) {
                // Holdings in market HKG are compared after TraderHelpUtil.formatStockCode, others
                // by raw item code. When several match, the last one wins; when none match,
                // qty_total keeps its earlier value. A missing or empty available quantity becomes
                // "0".
                for (Holding h : activity.mHoldingList) {
                    item_code = h.getMarket_code().equals("HKG") ? TraderHelpUtil.formatStockCode(h.getItem_code()) : h.getItem_code();

                    if (activity.stockCode.getText().toString().equals(item_code)) {
                        activity.qty_total = h.getQty_available() != null
                                && !h.getQty_available().equals("") ? h.getQty_available()
                                : "0";
                    }
                }

            }
            // The quote key is the prefix from getPrefixByMarketCode plus the code passed to the
            // constructor, not the field text. Outside the TSCI branch the same key is used for
            // the stock-detail query.
            item_code = activity.getPrefixByMarketCode(activity.market_code)
                    + stockCode;
            activity.quoteList = DownOrderActivity.mQueryDataMgr.queryQuoteDetail(
                    item_code, "1");
            // Under TSCI on SZ, SH or CN, the market is derived again from the first quote's
            // _Code: a code starting with "A" means SZ, and anything else means SH. An empty or
            // null quote list, or a missing _Code, throws and is reported as an invalid code
            // (message 7).
            if (TraderHelpUtil.currBrokerKey.equals("TSCI")
                    && (activity.market_code.equals("SZ")
                    || activity.market_code.equals("SH") || activity.market_code
                    .equals("CN"))) {
                try {
                    activity.market_stock_code = ((Map) activity.quoteList
                            .get(0)).get("_Code").toString();
                    if (activity.market_stock_code.startsWith("A")) {
                        activity.market_code = "SZ";
                    } else {
                        activity.market_code = "SH";
                    }

                } catch (Exception e) {
                    activity.mHandler.sendEmptyMessage(7);
                    return;
                }
                // Here the detail query uses that _Code instead of the prefixed key.
                activity.stockList = DownOrderActivity.mQueryDataMgr.queryStockDetail(
                        activity.market_stock_code, "1");
            } else {
                activity.stockList = DownOrderActivity.mQueryDataMgr.queryStockDetail(
                        item_code, "1");
                activity.market_stock_code = item_code;
            }
            // Except under GTJ, any detail row with a missing or empty Name marks the code as
            // invalid and ends the lookup.
            if (!TraderHelpUtil.currBrokerKey.equals("GTJ")
                    && activity.stockList != null) {
                for (Map map : activity.stockList) {
                    if (map.get("Name") == null
                            || map.get("Name").equals("")) {
                        activity.mHandler.sendEmptyMessage(7);
                        return;
                    }
                }
            }
            DownOrderActivity.mQueryDataMgr.queryBalance(activity
                    .getmLoginRes().getAccount_id());
            // currenctyList comes from the balance query for the logged-in account id. The CSS/YXS
            // fallback and the last branch below read it.
            activity.currenctyList = DownOrderActivity.mQueryDataMgr.queryBalance(
                    activity.getmLoginRes().getAccount_id()).getCurrencyList();
            // Buying power depends on the broker. GTJ uses calculateOrderLimite, CSS, YXS and TFS
            // use getSMXTrader().d, and every other broker shows a currency's available balance.
            if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
                // 购买力查询接口
                activity.orderLimiteRes = DownOrderActivity.mQueryDataMgr
                        .calculateOrderLimite(stockCode, activity.market_code);
                // A null response or a result other than "1" posts message 10 and sets the balance
                // to "0". The lookup still reaches message 1 afterwards.
                if (activity.orderLimiteRes == null ||
                        !activity.orderLimiteRes.getResult().equals("1")) {
                    // 失败购买力赋值为0
                    activity.mHandler.sendEmptyMessage(10);
                    activity.available_balance = "0";
                } else {
                    // A successful response with no item name is treated as an unknown stock code.
                    if (activity.orderLimiteRes.getItem_name() == null
                            || activity.orderLimiteRes.getItem_name().equals("")) {
                        activity.mHandler.sendEmptyMessage(7);
                        return;
                    } else {
                        // 购买力接口返回
                        activity.available_balance = activity.orderLimiteRes
                                .getPurchasing_power();

                    }
                }
            } else if (TraderHelpUtil.currBrokerKey.equals("CSS")
                    || TraderHelpUtil.currBrokerKey.equals("YXS")) {
                // 购买力计算接口
                activity.available_balance = DownOrderActivity.mQueryDataMgr.getSMXTrader()
                        .d(stockCode);
                // Only CSS and YXS fall back, on a null result, to the balance of the currency at
                // TraderHelpUtil.Multi_currency_index; under TFS a null result is kept.
                if (activity.available_balance == null) {
                    // 购买力计算失败显示资金余额
                    activity.available_balance = activity.currenctyList
                            .get(TraderHelpUtil.Multi_currency_index)
                            .getAvailable_balance();
                }
            } else if (TraderHelpUtil.currBrokerKey.equals("TFS")) {
                // 购买力计算接口
                activity.available_balance = DownOrderActivity.mQueryDataMgr.getSMXTrader()
                        .d(stockCode);
            } else {// 其它券商显示资金余额
                // Each pass overwrites the value, so the last currency's balance is shown. An
                // empty list leaves the earlier value in place.
                for (Currency currency : activity.currenctyList) {
                    activity.available_balance = currency.getAvailable_balance();
                }
            }

            activity.mHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            // Any other failure is only printed, and no message is posted.
            e.printStackTrace();
        }
    }
}

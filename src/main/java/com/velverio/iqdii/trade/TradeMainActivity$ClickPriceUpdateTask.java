/*
 * Runs off the UI thread to fetch quote details for the stock code typed in the buy box (index 0)
 * or the sell box (index 1). It reports back through the activity's clickPriceHandler: message 1
 * carries the result list under the key "data", and message 2 means nothing usable came back.
 */
package com.velverio.iqdii.trade;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.constant.TraderHelpUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 查询股票行情详情
 */
class TradeMainActivity$ClickPriceUpdateTask implements Runnable {
    final TradeMainActivity activity;

    TradeMainActivity$ClickPriceUpdateTask(TradeMainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void run() {
        // Any index other than 0 or 1 leaves the code empty, and that empty code is still
        // formatted and queried.
        String code = "";
        if (this.index == 0) {
            code = this.activity.mEditTextBuyGPDM.getText().toString().replaceAll(" ", "");
        }

        if (this.index == 1) {
            code = this.activity.mEditTextSellGPDM.getText().toString().replaceAll(" ", "");
        }

        code = TraderHelpUtil.formatStockCode(code);
        // The market prefix for CurrMarketCode goes in front of the formatted code, so the query
        // key is prefix plus formatted code.
        String realCode = this.activity.getPrefixByMarketCode(this.activity.CurrMarketCode) + code;
        String type = "1";
        ArrayList list = TradeMainActivity.mQueryDataMgr.queryQuoteDetail(realCode, type);
        // A list whose first map has no keys counts as no data, the same as a null or empty list.
        if (list != null && list.size() > 0 && ((Map)list.get(0)).keySet().size() > 0) {
            Message msg = new Message();
            msg.what = 1;
            Bundle b = new Bundle();
            b.putSerializable("data", list);
            msg.setData(b);
            this.activity.clickPriceHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 2;
            this.activity.clickPriceHandler.sendMessage(msg);
        }

    }

    private final int index;
}

package com.velverio.iqdii.market;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetStockBjAndFs;
import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;
import com.velverio.iqdii.util.Msg;

/**
 * Loads quote, order book and intraday data of one stock off the UI thread and hands the result
 * (success or not) to the handler as message 0; isTimer marks a background refresh.
 */
class StockDetailsActivity$11 implements Runnable {
    final StockDetailsActivity owner;
    private final String val$code;
    private final boolean val$isTimer;

    StockDetailsActivity$11(StockDetailsActivity activity, String code, boolean isTimer) {
        this.owner = activity;
        this.val$code = code;
        this.val$isTimer = isTimer;
    }

    public void run() {
        ReqGetStockBjAndFs request = new ReqGetStockBjAndFs(this.owner.getParams_2(), this.val$code);
        Msg<ResGetStockBjAndFs> mMsg = this.owner.mDataManager.getStockBjAndFs(request);
        // Message 0 is sent whatever the result, so the handler must check the Msg result itself.
        Message message = new Message();
        message.what = 0;
        Bundle bundle = new Bundle();
        bundle.putSerializable("msg", mMsg);
        // Lets the handler tell a timer refresh from a load the user triggered.
        bundle.putBoolean("isBgRefresh", this.val$isTimer);
        message.setData(bundle);
        this.owner.mHandler.sendMessage(message);
    }
}

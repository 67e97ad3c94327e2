/*
 * Worker-thread job that fetches quote and intraday data for one stock and posts it to mHandler;
 * its reply shares what 28 and the bundle keys with the K-line job, so stock_chart_type tells the
 * handler which chart the data belongs to.
 */
package com.velverio.iqdii.market;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetStockBjAndFs;
import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;
import com.velverio.iqdii.util.Msg;

/**
 * Background fetch of the intraday chart (chart type 0); the reply goes to handleFsDate through
 * what 28, a failure is what 27.
 */
class StockDetailsActivity$15 implements Runnable {
    final StockDetailsActivity owner;
    private final String val$code;
    private final String val$uid;
    private final int val$stockType;
    private final boolean val$fromClick;

    StockDetailsActivity$15(StockDetailsActivity activity, String code, String uid, int stockType, boolean fromClick) {
        this.owner = activity;
        this.val$code = code;
        this.val$uid = uid;
        this.val$stockType = stockType;
        this.val$fromClick = fromClick;
    }

    public void run() {
        ReqGetStockBjAndFs request = new ReqGetStockBjAndFs(this.owner.getParams_2(), this.val$code);
        // The user id is set on the request's public field, after the constructor has taken the
        // common parameters and the code.
        request.uid = this.val$uid;
        Msg<ResGetStockBjAndFs> mMsg = this.owner.mDataManager.getStockBjAndFs(request);
        if (mMsg.getResult() == 1) {
            Message message = new Message();
            message.what = 28;
            Bundle bundle = new Bundle();
            // Only the payload goes in the bundle, not the Msg wrapper as in the news and
            // capital-flow jobs.
            bundle.putSerializable("mResGetStockBjAndFs", mMsg.getData());
            bundle.putString("uid", this.val$uid);
            bundle.putString("code", this.val$code);
            bundle.putInt("stockType", this.val$stockType);
            // 0 marks the intraday chart; the K-line job puts 2, 3 or 4 under this key.
            bundle.putInt("stock_chart_type", 0);
            // Passed through unchanged, so the handler can tell a tab click from other loads.
            bundle.putBoolean("fromClick", this.val$fromClick);
            message.setData(bundle);
            this.owner.mHandler.sendMessage(message);
        } else {
            // The failure message carries no bundle, so the handler cannot see which chart failed.
            this.owner.mHandler.sendEmptyMessage(27);
        }
    }
}

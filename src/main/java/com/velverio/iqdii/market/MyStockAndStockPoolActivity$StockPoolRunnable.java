/*
 * Loads one market's stock pool, sorted by para in asc order, and reports the result to the
 * activity. On success the Msg is stored in msgHS, msgHK or msgUS and sent as message 10, together
 * with the refresh type and a market index. On failure an empty message with what set to 1, 2 or 3
 * tells the handler which market failed.
 */
package com.velverio.iqdii.market;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetStockPool;
import com.velverio.iqdii.datamanager.bean.ResGPCSections;
import com.velverio.iqdii.util.Msg;

class MyStockAndStockPoolActivity$StockPoolRunnable implements Runnable {
  final MyStockAndStockPoolActivity activity;
    MyStockAndStockPoolActivity$StockPoolRunnable(MyStockAndStockPoolActivity activity, String marketType, String para, String asc, int refreshType) {
        this.activity =  activity;
        this.marketType = marketType;
        this.para = para;
        this.asc = asc;
        this.refreshType = refreshType;
    }

    public void run() {
        ReqGetStockPool pool = new ReqGetStockPool(this.activity.getParams_2());
        pool.setMarketType(this.marketType);
        pool.setPara(this.para);
        pool.setAsc(this.asc);
        Msg<ResGPCSections> stockPool = ((MyStockAndStockPoolActivity)this.activity).mDataManager.getStockPool(pool);
        if(stockPool.getResult() == 1) {
            if("mkt_hs".equals(this.marketType)) {
                this.activity.msgHS = stockPool;
                // The final argument uses the same numbering that case 10 of the UI handler uses:
                // 0 for HS, 1 for HK and 2 for US.
                this.activity.sendMessage(stockPool, 10, this.refreshType, 0);
            }

            if("mkt_hk".equals(this.marketType)) {
                this.activity.msgHK = stockPool;
                this.activity.sendMessage(stockPool, 10, this.refreshType, 1);
            }

            if("mkt_us".equals(this.marketType)) {
                this.activity.msgUS = stockPool;
                this.activity.sendMessage(stockPool, 10, this.refreshType, 2);
            }
        } else {
            String type = this.marketType;
            Message message = new Message();
            Bundle bundle = new Bundle();
            if("mkt_hs".equals(this.marketType)) {
                message.what = 1;
            }

            // Only HK is matched ignoring case and surrounding spaces; HS and US need an exact
            // match. A type that matches none of them keeps what at its default of 0.
            if("mkt_hk".trim().equalsIgnoreCase(this.marketType.trim())) {
                message.what = 2;
            }

            if("mkt_us".equals(this.marketType)) {
                message.what = 3;
            }

            message.setData(bundle);
            this.activity.mHandler.sendMessage(message);
        }

    }

    private final String para;
    private final String asc;
    private final String marketType;
    private final int refreshType;
}

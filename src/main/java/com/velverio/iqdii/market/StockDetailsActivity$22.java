/*
 * Calls getStockRelated with its captured request and posts the outcome to mHandler: code 16 with
 * the Msg under "msg" when the result is 1, otherwise code 8 or 25. StockDetailsActivity$21 makes
 * the same call but replies with code 11, so the message code is what tells the two replies apart.
 */
package com.velverio.iqdii.market;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetStockRankList;
import com.velverio.iqdii.datamanager.bean.ResGetStockList;
import com.velverio.iqdii.util.Msg;

class StockDetailsActivity$22 implements Runnable {
    final StockDetailsActivity owner;
    private final ReqGetStockRankList val$param1;

    StockDetailsActivity$22(StockDetailsActivity activity, ReqGetStockRankList request) {
        this.owner = activity;
        this.val$param1 = request;
    }

    public void run() {
        Msg<ResGetStockList> resGetStockListMsg = ((StockDetailsActivity)this.owner).mDataManager.getStockRelated(this.val$param1);
        Message message;
        if(resGetStockListMsg.getResult() == 1) {
            message = new Message();
            message.what = 16;
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", resGetStockListMsg);
            message.setData(bundle);
            this.owner.mHandler.sendMessage(message);
        } else if(this.owner.mLinearLayoutStockNX.getChildCount() <= 0) {
            message = new Message();
            message.what = 8;
            this.owner.mHandler.sendMessage(message);
        } else {
            this.owner.mHandler.sendEmptyMessage(25);
        }

    }
}

/*
 * Loads related stocks through getStockRelated with a captured ReqGetStockRankList and hands the
 * outcome to mHandler. A result of 1 sends code 11 carrying the Msg under "msg". Other results
 * send 8 or 25, depending on the state of mLinearLayoutStockWL and mRadioButtonWL.
 */
package com.velverio.iqdii.market;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetStockRankList;
import com.velverio.iqdii.datamanager.bean.ResGetStockList;
import com.velverio.iqdii.util.Msg;

class StockDetailsActivity$21 implements Runnable {
    final StockDetailsActivity owner;
    private final ReqGetStockRankList val$param1;

    StockDetailsActivity$21(StockDetailsActivity activity, ReqGetStockRankList request) {
        this.owner = activity;
        this.val$param1 = request;
    }

    public void run() {
        Msg<ResGetStockList> resGetStockListMsg = ((StockDetailsActivity)this.owner).mDataManager.getStockRelated(this.val$param1);
        Message message;
        if(resGetStockListMsg.getResult() == 1) {
            message = new Message();
            message.what = 11;
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", resGetStockListMsg);
            message.setData(bundle);
            this.owner.mHandler.sendMessage(message);
        } else if(this.owner.mLinearLayoutStockWL.getChildCount() <= 0 && this.owner.mRadioButtonWL.isChecked()) {
            message = new Message();
            message.what = 8;
            this.owner.mHandler.sendMessage(message);
        } else {
            this.owner.mHandler.sendEmptyMessage(25);
        }

    }
}

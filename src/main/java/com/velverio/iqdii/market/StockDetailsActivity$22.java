package com.velverio.iqdii.market;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetStockRankList;
import com.velverio.iqdii.datamanager.bean.ResGetStockList;
import com.velverio.iqdii.util.Msg;

class StockDetailsActivity$22 implements Runnable {
    final StockDetailsActivity this$0;
    private final ReqGetStockRankList val$param1;

    StockDetailsActivity$22(StockDetailsActivity activity, ReqGetStockRankList request) {
        this.this$0 = activity;
        this.val$param1 = request;
    }

    /**
     * Same request path as the related-list fetch, but success is reported as what 16.
     */
    public void run() {
        Msg<ResGetStockList> resGetStockListMsg = ((StockDetailsActivity)this.this$0).mDataManager.getStockRelated(this.val$param1);
        Message message;
        if(resGetStockListMsg.getResult() == 1) {
            message = new Message();
            message.what = 16;
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", resGetStockListMsg);
            message.setData(bundle);
            this.this$0.mHandler.sendMessage(message);
        } else if(this.this$0.mLinearLayoutStockNX.getChildCount() <= 0) {
            message = new Message();
            message.what = 8;
            this.this$0.mHandler.sendMessage(message);
        } else {
            this.this$0.mHandler.sendEmptyMessage(25);
        }

    }
}

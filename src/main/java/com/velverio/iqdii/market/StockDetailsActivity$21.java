package com.velverio.iqdii.market;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetStockRankList;
import com.velverio.iqdii.datamanager.bean.ResGetStockList;
import com.velverio.iqdii.util.Msg;

class StockDetailsActivity$21 implements Runnable {
    final StockDetailsActivity this$0;
    private final ReqGetStockRankList val$param1;

    StockDetailsActivity$21(StockDetailsActivity activity, ReqGetStockRankList request) {
        this.this$0 = activity;
        this.val$param1 = request;
    }

    /**
     * Background fetch of related stocks; success and failure are both reported through mHandler.
     */
    public void run() {
        Msg<ResGetStockList> resGetStockListMsg = ((StockDetailsActivity)this.this$0).mDataManager.getStockRelated(this.val$param1);
        Message message;
        // Success posts what 11 with the Msg under "msg".
        if(resGetStockListMsg.getResult() == 1) {
            message = new Message();
            message.what = 11;
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", resGetStockListMsg);
            message.setData(bundle);
            this.this$0.mHandler.sendMessage(message);
        } else if(this.this$0.mLinearLayoutStockWL.getChildCount() <= 0 && this.this$0.mRadioButtonWL.isChecked()) {
            message = new Message();
            message.what = 8;
            this.this$0.mHandler.sendMessage(message);
        } else {
            this.this$0.mHandler.sendEmptyMessage(25);
        }

    }
}

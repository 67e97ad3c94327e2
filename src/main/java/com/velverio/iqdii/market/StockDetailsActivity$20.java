package com.velverio.iqdii.market;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetStockContent;
import com.velverio.iqdii.datamanager.bean.ResGetStockFinance;
import com.velverio.iqdii.util.Msg;

class StockDetailsActivity$20 implements Runnable {
    final StockDetailsActivity this$0;
    private final String val$code;

    StockDetailsActivity$20(StockDetailsActivity activity, String code) {
        this.this$0 = activity;
        this.val$code = code;
    }

    /**
     * Runs off the UI thread; results go back only through mHandler, never touching views directly
     * except reads.
     */
    public void run() {
        ReqGetStockContent stockFinanceRequest = new ReqGetStockContent(this.this$0.getParams_2(), this.val$code);
        Msg<ResGetStockFinance> mMsg = ((StockDetailsActivity)this.this$0).mDataManager.getStockFinance(stockFinanceRequest);
        Message message;
        // Result 1 means success: what 6 carries the whole Msg under key "msg" for the handler to
        // render.
        if(mMsg.getResult() == 1) {
            message = new Message();
            message.what = 6;
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", mMsg);
            message.setData(bundle);
            this.this$0.mHandler.sendMessage(message);
        } else if(this.this$0.mLinearLayoutStockACW.getChildCount() <= 0 && this.this$0.mRadioButtonCW.isChecked()) {
            message = new Message();
            message.what = 8;
            this.this$0.mHandler.sendMessage(message);
        } else {
            this.this$0.mHandler.sendEmptyMessage(25);
        }

    }
}

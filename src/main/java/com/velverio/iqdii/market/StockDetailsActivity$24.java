/*
 * Loads getStockGD data for a captured stock code and forwards it to mHandler as code 7, with the
 * Msg under "msg", when the result is 1. On any other result it sends 8 if mLinearLayoutStockAGD
 * has no children and 25 otherwise; no radio button is tested.
 */
package com.velverio.iqdii.market;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetStockContent;
import com.velverio.iqdii.datamanager.bean.ResGetStockFinance;
import com.velverio.iqdii.util.Msg;

class StockDetailsActivity$24 implements Runnable {
    final StockDetailsActivity owner;
    private final String val$code;

    StockDetailsActivity$24(StockDetailsActivity activity, String code) {
        this.owner = activity;
        this.val$code = code;
    }

    public void run() {
        ReqGetStockContent stockGDRequest = new ReqGetStockContent(this.owner.getParams_2(), this.val$code);
        // setCode assigns val$code to the request explicitly, in addition to passing the same code
        // to the constructor.
        stockGDRequest.setCode(this.val$code);
        Msg<ResGetStockFinance> mMsg = ((StockDetailsActivity)this.owner).mDataManager.getStockGD(stockGDRequest);
        Message message;
        if(mMsg.getResult() == 1) {
            message = new Message();
            message.what = 7;
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", mMsg);
            message.setData(bundle);
            this.owner.mHandler.sendMessage(message);
        } else if(this.owner.mLinearLayoutStockAGD.getChildCount() <= 0) {
            message = new Message();
            message.what = 8;
            this.owner.mHandler.sendMessage(message);
        } else {
            this.owner.mHandler.sendEmptyMessage(25);
        }

    }
}

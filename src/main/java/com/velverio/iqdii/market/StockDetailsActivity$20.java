/*
 * Fetches getStockFinance data for one captured stock code and reports the outcome to the
 * activity's mHandler, so the reply is handled on that handler's thread. The request is built from
 * getParams_2() plus the code. A result of 1 posts message code 6 with the whole Msg stored under
 * the "msg" key; any other result sends code 8 or 25, depending on the layout and radio button
 * state.
 */
package com.velverio.iqdii.market;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetStockContent;
import com.velverio.iqdii.datamanager.bean.ResGetStockFinance;
import com.velverio.iqdii.util.Msg;

class StockDetailsActivity$20 implements Runnable {
    final StockDetailsActivity owner;
    private final String val$code;

    StockDetailsActivity$20(StockDetailsActivity activity, String code) {
        this.owner = activity;
        this.val$code = code;
    }

    public void run() {
        ReqGetStockContent stockFinanceRequest = new ReqGetStockContent(this.owner.getParams_2(), this.val$code);
        Msg<ResGetStockFinance> mMsg = ((StockDetailsActivity)this.owner).mDataManager.getStockFinance(stockFinanceRequest);
        Message message;
        if(mMsg.getResult() == 1) {
            message = new Message();
            message.what = 6;
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", mMsg);
            message.setData(bundle);
            this.owner.mHandler.sendMessage(message);
        } else if(this.owner.mLinearLayoutStockACW.getChildCount() <= 0 && this.owner.mRadioButtonCW.isChecked()) {
            message = new Message();
            message.what = 8;
            this.owner.mHandler.sendMessage(message);
        } else {
            this.owner.mHandler.sendEmptyMessage(25);
        }

    }
}

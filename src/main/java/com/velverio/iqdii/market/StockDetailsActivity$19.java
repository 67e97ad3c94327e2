/*
 * Worker-thread job that fetches the capital flow of one stock through the data manager and
 * reports to mHandler, which does the view work.
 */
package com.velverio.iqdii.market;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetStockZJ;
import com.velverio.iqdii.datamanager.bean.ResGetStockZJ;
import com.velverio.iqdii.util.Msg;

/**
 * Background fetch of the capital flow; success is what 26, failure what 8 while the panel is
 * empty and its tab checked, else what 25.
 */
class StockDetailsActivity$19 implements Runnable {
    final StockDetailsActivity owner;
    private final String val$code;

    StockDetailsActivity$19(StockDetailsActivity activity, String code) {
        this.owner = activity;
        this.val$code = code;
    }

    public void run() {
        ReqGetStockZJ request = new ReqGetStockZJ(this.owner.getParams_2(), this.val$code);
        Msg<ResGetStockZJ> mMsg = this.owner.mDataManager.getStockZJ(request);
        if (mMsg.getResult() == 1) {
            Message message = new Message();
            message.what = 26;
            Bundle bundle = new Bundle();
            // The whole Msg wrapper travels under "msg", as in the news job.
            bundle.putSerializable("msg", mMsg);
            message.setData(bundle);
            this.owner.mHandler.sendMessage(message);
        } else if (this.owner.mLinearLayoutStockZJ.getChildCount() <= 0 && this.owner.mRadioButtonZJ.isChecked()) {
            // what 8 only when no capital-flow row was ever added and that tab is selected, so
            // data already shown stays after a failed refresh.
            this.owner.mHandler.sendEmptyMessage(8);
        } else {
            this.owner.mHandler.sendEmptyMessage(25);
        }
    }
}

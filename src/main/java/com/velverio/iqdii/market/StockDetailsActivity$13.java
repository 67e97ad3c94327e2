package com.velverio.iqdii.market;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetStockNoticList;
import com.velverio.iqdii.datamanager.bean.ResGetStockNoticList;
import com.velverio.iqdii.util.Msg;

/**
 * Background fetch of the stock's notices (first page of 5). The callers pass the stock type as
 * the third argument; it goes back as "stockType" in the what 3 reply. Failure: what 4 when the
 * notice panel is still empty and its tab checked, else what 24.
 */
class StockDetailsActivity$13 implements Runnable {
    final StockDetailsActivity owner;
    private final String val$code;
    private final int val$stockType;

    StockDetailsActivity$13(StockDetailsActivity activity, String code, int stockType) {
        this.owner = activity;
        this.val$code = code;
        this.val$stockType = stockType;
    }

    public void run() {
        ReqGetStockNoticList request = new ReqGetStockNoticList(this.owner.getParams_2());
        request.setCode(this.val$code);
        // 5 items of page 1, sent as strings.
        request.setNum("5");
        request.setPage("1");
        Msg<ResGetStockNoticList> mMsg = this.owner.mDataManager.getStockNoticList(request);
        if (mMsg.getResult() == 1) {
            Message message = new Message();
            message.what = 3;
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", mMsg);
            // Passed back so the handler gets the type captured when the fetch started, not the
            // one current on arrival.
            bundle.putInt("stockType", this.val$stockType);
            message.setData(bundle);
            this.owner.mHandler.sendMessage(message);
        } else if (this.owner.mLinearLayoutStockNotic.getChildCount() <= 0 && this.owner.mRadioButtonNotic.isChecked()) {
            this.owner.mHandler.sendEmptyMessage(4);
        } else {
            this.owner.mHandler.sendEmptyMessage(24);
        }
    }
}

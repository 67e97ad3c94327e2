package com.velverio.iqdii.market;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetStockTl;
import com.velverio.iqdii.datamanager.bean.ResGetStockTl;
import com.velverio.iqdii.util.Msg;

/**
 * Background fetch of the stock's discussion (first page of 5). The callers pass the stock type as
 * the third argument; it goes back as "stockType". A reply is what 17; a failed request is what 23,
 * which still offers the entry to the discussion room.
 */
class StockDetailsActivity$17 implements Runnable {
    final StockDetailsActivity owner;
    private final String val$code;
    private final int val$stockType;

    StockDetailsActivity$17(StockDetailsActivity activity, String code, int stockType) {
        this.owner = activity;
        this.val$code = code;
        this.val$stockType = stockType;
    }

    public void run() {
        ReqGetStockTl request = new ReqGetStockTl(this.owner.getParams_2());
        request.setCode(this.val$code);
        request.setNum("5");
        request.setPage("1");
        Msg<ResGetStockTl> mMsg = this.owner.mDataManager.getStockTL(request);
        Message message = new Message();
        // Both outcomes carry the Msg and the stock type. 23 keeps the way into the discussion
        // room open even when the list failed.
        message.what = mMsg.getResult() == 1 ? 17 : 23;
        Bundle bundle = new Bundle();
        bundle.putSerializable("msg", mMsg);
        bundle.putInt("stockType", this.val$stockType);
        message.setData(bundle);
        this.owner.mHandler.sendMessage(message);
    }
}

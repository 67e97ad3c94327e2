/*
 * Runs on a worker thread: builds a news-list request from the activity's common parameters and
 * the stock code, calls the data manager synchronously and reports the outcome to mHandler, which
 * does all view work.
 */
package com.velverio.iqdii.market;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetStockNewsList;
import com.velverio.iqdii.datamanager.bean.ResGetStockNewsList;
import com.velverio.iqdii.util.Msg;

/**
 * Background fetch of the stock's news (first page of 5); success is what 1, failure what 4 when
 * the news panel is still empty and its tab checked, else what 24.
 */
class StockDetailsActivity$12 implements Runnable {
    final StockDetailsActivity owner;
    private final String val$code;

    StockDetailsActivity$12(StockDetailsActivity activity, String code) {
        this.owner = activity;
        this.val$code = code;
    }

    public void run() {
        ReqGetStockNewsList request = new ReqGetStockNewsList(this.owner.getParams_2());
        request.setCode(this.val$code);
        // The paging values go as strings; sumlen and type are passed exactly as they stand.
        request.setNum("5");
        request.setPage("1");
        request.setSumlen("20");
        request.setType("min");
        Msg<ResGetStockNewsList> mMsg = this.owner.mDataManager.getStockNewsList(request);
        // Result 1 is the only value treated as success; the whole Msg wrapper, not just its data,
        // travels under "msg".
        if (mMsg.getResult() == 1) {
            Message message = new Message();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", mMsg);
            message.setData(bundle);
            this.owner.mHandler.sendMessage(message);
        } else if (this.owner.mLinearLayoutStockNews.getChildCount() <= 0 && this.owner.mRadioButtonNews.isChecked()) {
            // With what 4 only when no news row was ever added and the news tab is selected, a
            // list already on screen stays after a failed refresh.
            this.owner.mHandler.sendEmptyMessage(4);
        } else {
            this.owner.mHandler.sendEmptyMessage(24);
        }
    }
}

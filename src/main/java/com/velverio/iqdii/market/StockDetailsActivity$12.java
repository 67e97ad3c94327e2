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
    final StockDetailsActivity this$0;
    private final String val$code;

    StockDetailsActivity$12(StockDetailsActivity activity, String code) {
        this.this$0 = activity;
        this.val$code = code;
    }

    public void run() {
        ReqGetStockNewsList request = new ReqGetStockNewsList(this.this$0.getParams_2());
        request.setCode(this.val$code);
        request.setNum("5");
        request.setPage("1");
        request.setSumlen("20");
        request.setType("min");
        Msg<ResGetStockNewsList> mMsg = this.this$0.mDataManager.getStockNewsList(request);
        if (mMsg.getResult() == 1) {
            Message message = new Message();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", mMsg);
            message.setData(bundle);
            this.this$0.mHandler.sendMessage(message);
        } else if (this.this$0.mLinearLayoutStockNews.getChildCount() <= 0 && this.this$0.mRadioButtonNews.isChecked()) {
            this.this$0.mHandler.sendEmptyMessage(4);
        } else {
            this.this$0.mHandler.sendEmptyMessage(24);
        }
    }
}

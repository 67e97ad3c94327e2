package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.bean.ReqGetStockRankList;

class StockDetailsActivity$2$13 implements View.OnClickListener {
    final StockDetailsActivity$2 outer;

    StockDetailsActivity$2$13(StockDetailsActivity$2 outer) {
        this.outer = outer;
    }

    /**
     * WL tab: refetch the related warrants of the stock shown at click time (by turnover, descending).
     */
    public void onClick(View v) {
        StockDetailsActivity activity = this.outer.owner;
        ReqGetStockRankList req = new ReqGetStockRankList(activity.getParams_2());
        // The request is built on each click, so it uses the code of the stock shown now.
        req.setCode(activity.currentCode);
        req.setPara("ze");
        req.setAsc("0");
        // The WL and NX tabs send the same request and differ only in this type.
        req.setType("warr");
        activity.getStockWL(req);
    }
}

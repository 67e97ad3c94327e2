package com.velverio.iqdii.market;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetStockContent;
import com.velverio.iqdii.datamanager.bean.ResGetStockContent;
import com.velverio.iqdii.util.Msg;

/**
 * Background fetch of the company profile. tabType (1 = news area, 2 = lower area) comes back as
 * "index" in the what 5 reply; a failure marks that area's loader as failed (what 4 or 8) while
 * the panel is still empty, else only hides it (what 24 or 25).
 */
class StockDetailsActivity$18 implements Runnable {
    final StockDetailsActivity owner;
    private final String val$code;
    private final int val$tabType;

    StockDetailsActivity$18(StockDetailsActivity activity, String code, int tabType) {
        this.owner = activity;
        this.val$code = code;
        this.val$tabType = tabType;
    }

    public void run() {
        ReqGetStockContent request = new ReqGetStockContent(this.owner.getParams_2(), this.val$code);
        Msg<ResGetStockContent> mMsg = this.owner.mDataManager.getStockJkuang(request);
        if (mMsg.getResult() == 1) {
            Message message = new Message();
            message.what = 5;
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", mMsg);
            // The same tabType picks the area that draws the profile, and picks 4/8 or 24/25
            // below.
            bundle.putInt("index", this.val$tabType);
            message.setData(bundle);
            this.owner.mHandler.sendMessage(message);
        } else if (this.owner.mLinearLayoutStockJK.getChildCount() <= 0) {
            this.owner.mHandler.sendEmptyMessage(this.val$tabType == 1 ? 4 : 8);
        } else {
            this.owner.mHandler.sendEmptyMessage(this.val$tabType == 1 ? 24 : 25);
        }
    }
}

/*
 * Fetches a stock list through getStockList with a captured ReqGetStockList and reports back to
 * mHandler. The list_type captured with the request is sent along with a successful reply. When
 * the call returns any result other than 1, list_type also picks which layout is checked.
 */
package com.velverio.iqdii.market;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetStockList;
import com.velverio.iqdii.datamanager.bean.ResGetStockList;
import com.velverio.iqdii.util.Msg;

class StockDetailsActivity$23 implements Runnable {
    final StockDetailsActivity owner;
    /**
     * On a result other than 1 this picks the layout: 1 is mLinearLayoutStockZFB, 2 is
     * mLinearLayoutStockDFB, 3 is mLinearLayoutStockHSL and 4 is mLinearLayoutStockCJEB.
     */
    private final int val$list_type;
    private final ReqGetStockList val$param;

    StockDetailsActivity$23(StockDetailsActivity activity, ReqGetStockList request, int listType) {
        this.owner = activity;
        this.val$param = request;
        this.val$list_type = listType;
    }

    public void run() {
        Msg<ResGetStockList> mMsg = ((StockDetailsActivity)this.owner).mDataManager.getStockList(this.val$param);
        Message message;
        if(mMsg.getResult() == 1) {
            message = new Message();
            message.what = 9;
            Bundle bundle = new Bundle();
            // This reply uses the key "mMsg" rather than "msg" and adds "list_type", so whatever
            // handles code 9 must read those two keys to tell which list arrived.
            bundle.putSerializable("mMsg", mMsg);
            bundle.putInt("list_type", this.val$list_type);
            message.setData(bundle);
            this.owner.mHandler.sendMessage(message);
        } else {
            // Each case sends 34 when its layout has no children and 25 otherwise; a list_type
            // outside 1 to 4 matches no case, so nothing is posted at all.
            switch(this.val$list_type) {
                case 1:
                    if(this.owner.mLinearLayoutStockZFB.getChildCount() <= 0) {
                        this.owner.mHandler.sendEmptyMessage(34);
                    } else {
                        this.owner.mHandler.sendEmptyMessage(25);
                    }
                    break;
                case 2:
                    if(this.owner.mLinearLayoutStockDFB.getChildCount() <= 0) {
                        this.owner.mHandler.sendEmptyMessage(34);
                    } else {
                        this.owner.mHandler.sendEmptyMessage(25);
                    }
                    break;
                case 3:
                    if(this.owner.mLinearLayoutStockHSL.getChildCount() <= 0) {
                        this.owner.mHandler.sendEmptyMessage(34);
                    } else {
                        this.owner.mHandler.sendEmptyMessage(25);
                    }
                    break;
                case 4:
                    if(this.owner.mLinearLayoutStockCJEB.getChildCount() <= 0) {
                        this.owner.mHandler.sendEmptyMessage(34);
                    } else {
                        this.owner.mHandler.sendEmptyMessage(25);
                    }
            }
        }

    }
}

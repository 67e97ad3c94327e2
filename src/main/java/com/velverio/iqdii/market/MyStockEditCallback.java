/*
 * Result callback for a my-stock edit request that turns each outcome into a Handler message on
 * the owning screen. On success it first reloads the owner's myStockCodes from the manager's cache
 * for the logged-in uid. It then picks the message code by which code list was supplied.
 */
package com.velverio.iqdii.market;

import com.velverio.iqdii.datamanager.bean.ResEditMyStock;
import com.velverio.iqdii.market.logic.MyStockManager;
import com.velverio.iqdii.util.Msg;

import java.util.ArrayList;

class MyStockEditCallback implements MyStockManager.CallBack<Msg<ResEditMyStock>> {

	private final ArrayList deleteCodes;

	private final String[] addCodes;

	final StockDetailsActivity owner;

	MyStockEditCallback(StockDetailsActivity owner, String[] addCodes, ArrayList deleteCodes) {
        this.owner = owner;
        this.addCodes = addCodes;
        this.deleteCodes = deleteCodes;
    }

    public void onSuccess(Msg<ResEditMyStock> msg) {
        this.owner.myStockCodes = this.owner.mStockManager.getMyStockFromCache(StockDetailsActivity.loginInfo.uid);
        // If addCodes is non-null, message 19 is sent even when deleteCodes is also set. If both
        // lists are null, no message is sent at all.
        if (this.addCodes != null) {
            this.owner.mHandler.sendEmptyMessage(19);
        } else if (this.deleteCodes != null) {
            this.owner.mHandler.sendEmptyMessage(20);
        }
    }

    public void onException(String msg) {
        // Exceptions and failures both send message 18 and store their text in msgDes for the
        // owner to show.
        this.owner.mHandler.sendEmptyMessage(18);
        this.owner.msgDes = msg;
    }

    public void onFail(Msg<ResEditMyStock> msg) {
        this.owner.mHandler.sendEmptyMessage(18);
        this.owner.msgDes = msg.getMsg();
    }
}

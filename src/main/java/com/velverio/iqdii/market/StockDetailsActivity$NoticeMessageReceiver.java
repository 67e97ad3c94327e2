/*
 * Broadcast receiver that, on any broadcast it gets, has the owning screen fetch its stock notice
 * messages again through getStockNoticMessage.
 */
package com.velverio.iqdii.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StockDetailsActivity$NoticeMessageReceiver extends BroadcastReceiver {
    final StockDetailsActivity owner;

    StockDetailsActivity$NoticeMessageReceiver(StockDetailsActivity stockDetailsActivity) {
        this.owner = stockDetailsActivity;
    }

    public void onReceive(Context context, Intent intent) {
        this.owner.getStockNoticMessage();
    }
}

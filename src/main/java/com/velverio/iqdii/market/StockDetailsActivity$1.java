package com.velverio.iqdii.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Network listener of the stock details screen: the refresh rate depends on the network type
 * (wifi or not), so a connectivity change rebuilds the refresh timer.
 */
class StockDetailsActivity$1 extends BroadcastReceiver {
    final StockDetailsActivity owner;

    StockDetailsActivity$1(StockDetailsActivity activity) {
        this.owner = activity;
    }

    public void onReceive(Context context, Intent intent) {
        // Other actions delivered to this receiver are ignored; only connectivity changes rebuild
        // the refresh timer.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            this.owner.refershTimer();
        }
    }
}

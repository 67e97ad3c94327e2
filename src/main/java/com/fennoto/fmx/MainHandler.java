/*
 * Handles messages on the Looper of the thread that builds it: 0 calls exitTrade on the shared
 * application and then switchToMyStock, 1 calls updateStockInfo, and any other code is ignored.
 */
package com.fennoto.fmx;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {

    MainHandler(FMXMainActivity fmxmainactivity)
    {
        super();
        this.activity = fmxmainactivity;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            case 0:
                FMXMainActivity.mBaseApplaction.exitTrade();
                activity.switchToMyStock();
                break;
            case 1:
                activity.updateStockInfo();
                break;
            default:
                break;
        }
    }

    final FMXMainActivity activity;
}

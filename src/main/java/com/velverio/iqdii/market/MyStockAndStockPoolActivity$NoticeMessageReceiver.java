/*
 * Broadcast receiver tied to the activity; onReceive reads the incoming intent's action and
 * discards it, so a received broadcast changes no state.
 */
package com.velverio.iqdii.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 类名称: MyStockAndStockPoolActivity$NoticeMessageReceiver
 */
class MyStockAndStockPoolActivity$NoticeMessageReceiver extends BroadcastReceiver {
    final MyStockAndStockPoolActivity activity;

    MyStockAndStockPoolActivity$NoticeMessageReceiver(MyStockAndStockPoolActivity myStockAndStockPoolActivity) {
        this.activity = myStockAndStockPoolActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();
    }
}

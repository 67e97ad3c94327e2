/*
 * TimerTask that holds a reference to its activity; its run method performs no work when
 * scheduled.
 */
package com.velverio.iqdii.market;

import java.util.TimerTask;

class MyStockAndStockPoolActivity$MyStandTask  extends TimerTask {
    final MyStockAndStockPoolActivity activity;

    @Override
    public void run() {
    }

    MyStockAndStockPoolActivity$MyStandTask(MyStockAndStockPoolActivity activity) {
        this.activity = activity;
    }
}

/*
 * Runnable posted when the stock-pool page is first shown: it sends message 11 to the activity's
 * handler, then clears the first-time flag so later selections skip it.
 */
package com.velverio.iqdii.market;

class MyStockAndStockPoolActivity$MainViewPageOnpageChangeListener$1 implements Runnable {
    final MyStockAndStockPoolActivity$MainViewPageOnpageChangeListener listener;

    MyStockAndStockPoolActivity$MainViewPageOnpageChangeListener$1(MyStockAndStockPoolActivity$MainViewPageOnpageChangeListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.activity.mHandler.sendEmptyMessage(11);
        MyStockAndStockPoolActivity.mSharePreferenceUtil.setFristTimeShow(false);
    }
}

/*
 * Posts empty message 29 to mHandler and then clears the first-time-show flag with
 * setFristTimeShow2(false).
 */
package com.velverio.iqdii.market;

class StockDetailsActivity$3 implements Runnable {
    final StockDetailsActivity owner;

    StockDetailsActivity$3(StockDetailsActivity activity) {
        this.owner = activity;
    }

    public void run() {
        this.owner.mHandler.sendEmptyMessage(29);
        StockDetailsActivity.mSharePreferenceUtil.setFristTimeShow2(false);
    }
}

package com.velverio.iqdii.trade;

class DownOrderActivity$12 implements Runnable {
    final DownOrderActivity activity;

    DownOrderActivity$12(DownOrderActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {

            // Holdings and today's orders are fetched independently, so a failure in one still
            // lets the other load.
            this.activity.mHoldingList = DownOrderActivity.mQueryDataMgr.queryHolding().getHoldingList();
            this.activity.isFreshing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
           this.activity.mQueryOrder = DownOrderActivity.mQueryDataMgr.queryTodayOrder();
           this.activity.mOrderList = this.activity.mQueryOrder.getOrderList();

        } catch (Exception e2) {
            e2.printStackTrace();

        }
        finally{
            // Message 7 is sent even when the order query fails, so the loading indicator is
            // always cleared.
            this.activity.mHandler.sendEmptyMessage(7);
        }

    }
}

/*
 * Background job that loads the account balance and holdings into the activity's fields, then
 * signals the activity's mHandler with message 0.
 */
package com.velverio.iqdii.trade;

import com.velverio.iqdii.constant.TraderHelpUtil;

class TradeMainActivity$QueryBalanceTask implements Runnable {
    final TradeMainActivity activity;

    TradeMainActivity$QueryBalanceTask(TradeMainActivity tradeMainActivity) {
        this.activity = tradeMainActivity;
    }

    public void run() {
        try {
            // With login state -1 and the logout flag set, the activity is finished and no query
            // runs; the finally block still sends message 0.
            if ((TraderHelpUtil.tradeLoginState == -1) && TraderHelpUtil.isLogout) {
                activity.finish();
                return;
            }
            this.activity.mQuerBalanceRes = TradeMainActivity.mQueryDataMgr.queryBalance(TradeMainActivity.mBaseApplaction.getmLoginRes().getAccount_id());
            this.activity.mQueryHoldingRes = TradeMainActivity.mQueryDataMgr.queryHolding();
            this.activity.mHoldingListTmp = this.activity.mQueryHoldingRes.getHoldingList();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Sent on every path, so the handler gets message 0 whether the fields were filled or
            // not.
            this.activity.mHandler.sendEmptyMessage(0);
        }
    }
}

/*
 * Background refresh for the holding screen. Unless the trade session is logged out, it queries
 * the balance for the logged-in account and then the holdings, and stores both on the activity for
 * the handler's message 0 to render.
 */
package com.velverio.iqdii.trade;

import com.velverio.iqdii.constant.TraderHelpUtil;

class HoldingActivity$10
  implements Runnable
{
  final HoldingActivity activity;

  HoldingActivity$10(HoldingActivity paramHoldingActivity)
  {
    this.activity = paramHoldingActivity;
  }

  public void run()
  {
    try
    {
      // The activity closes without querying only when both hold: the login state is -1 and the
      // logout flag is set.
      if ((TraderHelpUtil.tradeLoginState == -1) && (TraderHelpUtil.isLogout)) {
        this.activity.finish();
        return;
      }
      // Balance is queried before holdings. An exception in either query skips the remaining
      // assignments.
      this.activity.mQuerBalanceRes = this.activity.mQueryDataMgr.queryBalance(this.activity.mBaseApplaction.getmLoginRes().getAccount_id());
      this.activity.mQueryHoldingRes = this.activity.mQueryDataMgr.queryHolding();
      this.activity.mHoldingListTmp = this.activity.mQueryHoldingRes.getHoldingList();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return;
    }
    finally
    {
      // the handler is notified on every path, also after finish()
      this.activity.mHandler.sendEmptyMessage(0);
    }
  }
}

/*
 * Does the logout work on its own thread: it calls logout, then marks the shared TraderHelpUtil
 * state as logged out, and in the finally block it always posts message 0 to the activity's
 * HandlerTrade, even if logout throws.
 */
package com.velverio.iqdii.trade;

import com.velverio.iqdii.constant.TraderHelpUtil;

class TradeMainActivity$LogoutConfirmListener$1
  implements Runnable
{
  final TradeMainActivity$LogoutConfirmListener listener;

  TradeMainActivity$LogoutConfirmListener$1(TradeMainActivity$LogoutConfirmListener clickListener)
  {
    listener = clickListener;
  }

  public void run()
  {
    try
    {
      TradeMainActivity.mQueryDataMgr.logout();
      // These two updates are skipped when logout throws, so the flags change only after a logout
      // call completes.
      TraderHelpUtil.tradeLoginState = -1;
      TraderHelpUtil.isLogout = true;
    }catch(Exception exception)
    {
      exception.printStackTrace();
    }finally
    {
      listener.activity.HandlerTrade.sendEmptyMessage(0);
    }
  }
}

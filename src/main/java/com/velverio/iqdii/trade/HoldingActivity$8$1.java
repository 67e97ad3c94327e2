/*
 * Background logout. It calls logout on the shared query manager, marks the trade state as logged
 * out (-1 with the logout flag set), then sends message 2 so the handler exits trade.
 */
package com.velverio.iqdii.trade;

import com.velverio.iqdii.constant.TraderHelpUtil;

class HoldingActivity$8$1
  implements Runnable
{
  final HoldingActivity$8 listener;

  HoldingActivity$8$1(HoldingActivity$8 param8)
  {
    this.listener = param8;
  }

  public void run()
  {
    HoldingActivity.mQueryDataMgr.logout();
    TraderHelpUtil.tradeLoginState = -1;
    TraderHelpUtil.isLogout = true;
    this.listener.activity.mHandler.sendEmptyMessage(2);
  }
}

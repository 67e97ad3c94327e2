/*
 * Currency switch for brokers other than "TSCI" and "TFS". It marks the account as changed and
 * stores the selector index as the multi-currency index, then sends message 1 with result "1" so
 * the handler fetches the data again.
 */
package com.velverio.iqdii.trade;

import com.velverio.iqdii.constant.TraderHelpUtil;

class HoldingActivity$13$2
  implements Runnable
{
  final HoldingActivity$13 listener;

  HoldingActivity$13$2(HoldingActivity$13 param13)
  {
    this.listener = param13;
  }

  public void run()
  {
    try
    {
      // While accountIsChanged is true, the handler's message 0 skips getGTJIndex.
      this.listener.activity.accountIsChanged = true;
      TraderHelpUtil.Multi_currency_index = this.listener.activity.speed.getCurrentItem();
      this.listener.activity.result = "1";
      this.listener.activity.mHandler.sendEmptyMessage(1);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}

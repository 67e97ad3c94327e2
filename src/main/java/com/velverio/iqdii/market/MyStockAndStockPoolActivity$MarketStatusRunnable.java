package com.velverio.iqdii.market;

import com.velverio.iqdii.datamanager.bean.ReqParams;

class MyStockAndStockPoolActivity$MarketStatusRunnable
  implements Runnable
{
  final MyStockAndStockPoolActivity owner;

  MyStockAndStockPoolActivity$MarketStatusRunnable(MyStockAndStockPoolActivity activity)
  {
    owner = activity;
  }
  
  /**
   * Refreshes market status every 300000 ms (5 minutes) until the activity is finishing or the
   * thread is interrupted. Other exceptions are
   * swallowed, so a failure skips the sleep and the call is retried at once.
   */
  public void run()
  {
    // isFinishing is checked only after a sleep ends, so without an interrupt the thread can
    // outlive the finished activity by up to 300000 ms.
    while (!this.owner.isFinishing() && !Thread.currentThread().isInterrupted())
    {
      try
      {
        this.owner.mDataManager.refreshMarketStatues(new ReqParams(this.owner.getParams_2()));
        Thread.sleep(300000L);
      }
      catch (InterruptedException e)
      {
        return;
      }
      catch (Exception e) {}
    }
  }
}

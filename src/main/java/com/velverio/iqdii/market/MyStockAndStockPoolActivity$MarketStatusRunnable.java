package com.velverio.iqdii.market;

import com.velverio.iqdii.datamanager.bean.ReqParams;

class MyStockAndStockPoolActivity$MarketStatusRunnable
  implements Runnable
{
  final MyStockAndStockPoolActivity this$0;

  MyStockAndStockPoolActivity$MarketStatusRunnable(MyStockAndStockPoolActivity activity)
  {
    this$0 = activity;
  }
  
  /**
   * Refreshes market status every 300000 ms (5 minutes) until the activity is finishing or the
   * thread is interrupted. Other exceptions are
   * swallowed, so a failure skips the sleep and the call is retried at once.
   */
  public void run()
  {
    while (!this.this$0.isFinishing() && !Thread.currentThread().isInterrupted())
    {
      try
      {
        this.this$0.mDataManager.refreshMarketStatues(new ReqParams(this.this$0.getParams_2()));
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

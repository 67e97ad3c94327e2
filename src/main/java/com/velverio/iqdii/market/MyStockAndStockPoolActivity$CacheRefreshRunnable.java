package com.velverio.iqdii.market;

class MyStockAndStockPoolActivity$CacheRefreshRunnable
  implements Runnable
{
  final MyStockAndStockPoolActivity this$0;

  MyStockAndStockPoolActivity$CacheRefreshRunnable(MyStockAndStockPoolActivity activity)
  {
    this$0 = activity;
  }
  
  /**
   * Posted as a Runnable so the partial refresh runs later.
   */
  public void run()
  {
    this.this$0.getALittleMyStockMarket();
  }
}

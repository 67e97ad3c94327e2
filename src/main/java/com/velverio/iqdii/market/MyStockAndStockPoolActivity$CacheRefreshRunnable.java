/*
 * A Runnable that keeps the activity it was built with and, when run, only calls its
 * getALittleMyStockMarket.
 */
package com.velverio.iqdii.market;

class MyStockAndStockPoolActivity$CacheRefreshRunnable
  implements Runnable
{
  final MyStockAndStockPoolActivity owner;

  MyStockAndStockPoolActivity$CacheRefreshRunnable(MyStockAndStockPoolActivity activity)
  {
    owner = activity;
  }
  
  public void run()
  {
    this.owner.getALittleMyStockMarket();
  }
}

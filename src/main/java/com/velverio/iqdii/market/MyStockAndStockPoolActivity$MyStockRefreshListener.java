/*
 * On a pull-to-refresh of the watchlist, it resets the timer through refershTimer and then calls
 * getMyStockMarket. This is the same call that MyStockCallback makes after every outcome.
 */
package com.velverio.iqdii.market;

import android.widget.ListView;

import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.OnRefreshListener;

class MyStockAndStockPoolActivity$MyStockRefreshListener
  implements PullToRefreshBase.OnRefreshListener<ListView>
{
  final MyStockAndStockPoolActivity owner;

  MyStockAndStockPoolActivity$MyStockRefreshListener(MyStockAndStockPoolActivity activity)
  {
    owner = activity;
  }
  
  public void onRefresh(PullToRefreshBase<ListView> refreshView)
  {
    this.owner.refershTimer();
    this.owner.getMyStockMarket();
  }
}

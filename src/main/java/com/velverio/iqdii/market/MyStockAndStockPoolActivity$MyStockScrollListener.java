package com.velverio.iqdii.market;

import android.widget.AbsListView;

class MyStockAndStockPoolActivity$MyStockScrollListener
  implements AbsListView.OnScrollListener
{
  final MyStockAndStockPoolActivity this$0;

  MyStockAndStockPoolActivity$MyStockScrollListener(MyStockAndStockPoolActivity activity)
  {
    this$0 = activity;
  }
  
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
  
  /**
   * Any scroll state change cancels the refresh timer. Only the idle state (0) schedules a refresh
   * again.
   */
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    this.this$0.refershTimer();
    if (this.this$0.mTimer != null) {
      this.this$0.mTimer.cancel();
    }
    if (scrollState == 0) {
      this.this$0.huadong500shuaxin();
    }
  }
}

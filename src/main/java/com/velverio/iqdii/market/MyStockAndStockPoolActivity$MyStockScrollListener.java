/*
 * On every scroll state change it calls refershTimer and cancels mTimer if one exists. When
 * scrolling stops, shown by state 0 (AbsListView.SCROLL_STATE_IDLE), it calls huadong500shuaxin.
 */
package com.velverio.iqdii.market;

import android.widget.AbsListView;

class MyStockAndStockPoolActivity$MyStockScrollListener
  implements AbsListView.OnScrollListener
{
  final MyStockAndStockPoolActivity owner;

  MyStockAndStockPoolActivity$MyStockScrollListener(MyStockAndStockPoolActivity activity)
  {
    owner = activity;
  }
  
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
  
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    this.owner.refershTimer();
    if (this.owner.mTimer != null) {
      this.owner.mTimer.cancel();
    }
    if (scrollState == 0) {
      this.owner.huadong500shuaxin();
    }
  }
}

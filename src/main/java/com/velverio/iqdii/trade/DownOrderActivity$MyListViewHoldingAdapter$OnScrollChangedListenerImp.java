/*
 * Keeps a second MyHScrollView in step with one that scrolls: each reported scroll change is
 * replayed as a smooth scroll of mScrollViewArg to the same left and top offsets.
 */
package com.velverio.iqdii.trade;

import com.velverio.iqdii.view.MyHScrollView;
import com.velverio.iqdii.view.MyHScrollView;

class DownOrderActivity$MyListViewHoldingAdapter$OnScrollChangedListenerImp
  implements MyHScrollView.OnScrollChangedListener
{
  final DownOrderActivity$MyListViewHoldingAdapter adapter;
  /**
   * The scroll view that gets moved, not the one being watched.
   */
  MyHScrollView mScrollViewArg;
  
  public DownOrderActivity$MyListViewHoldingAdapter$OnScrollChangedListenerImp(DownOrderActivity$MyListViewHoldingAdapter adapter, MyHScrollView scrollViewar)
  {
    this.adapter = adapter;
    this.mScrollViewArg = scrollViewar;
  }
  
  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt)
  {
    this.mScrollViewArg.smoothScrollTo(l, t);
  }
}

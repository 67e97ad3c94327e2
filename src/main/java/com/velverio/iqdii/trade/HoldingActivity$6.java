/*
 * Deferred horizontal scroll. The CHScrollView and the x offset are captured at construction, and
 * run scrolls to that offset with y at 0, so later changes to the offset have no effect.
 */
package com.velverio.iqdii.trade;

import com.velverio.iqdii.view.CHScrollView;

class HoldingActivity$6
  implements Runnable
{
  final HoldingActivity activity;
  private final CHScrollView hScrollView;
  private final int scrollX;

  HoldingActivity$6(HoldingActivity paramHoldingActivity, CHScrollView hScrollView, int scrollX)
  {
    this.activity = paramHoldingActivity;
    this.hScrollView = hScrollView;
    this.scrollX = scrollX;
  }

  public void run()
  {
    this.hScrollView.scrollTo(this.scrollX, 0);
  }
}

/*
 * When the account/currency pop-up closes, the speed selector keeps its current item, and
 * lastIndex is set to it so the next confirm compares against that item.
 */
package com.velverio.iqdii.trade;

import android.widget.PopupWindow;

class HoldingActivity$11
  implements PopupWindow.OnDismissListener
{
  final HoldingActivity activity;

  HoldingActivity$11(HoldingActivity paramHoldingActivity)
  {
    this.activity = paramHoldingActivity;
  }

  public void onDismiss()
  {
    this.activity.speed.setCurrentItem(this.activity.speed.getCurrentItem());
    this.activity.lastIndex = this.activity.speed.getCurrentItem();
  }
}

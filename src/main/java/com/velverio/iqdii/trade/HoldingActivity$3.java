package com.velverio.iqdii.trade;

import android.view.View;

class HoldingActivity$3
  implements View.OnClickListener
{
  final HoldingActivity activity;

  HoldingActivity$3(HoldingActivity paramHoldingActivity)
  {
    this.activity = paramHoldingActivity;
  }

  /**
   * Only highlights the tapped row; no screen is opened.
   */
  public void onClick(View paramView)
  {
    int i = ((Integer)paramView.getTag()).intValue();
    this.activity.itemClick = true;
    ((ScrollAdapter)this.activity.adapter).setSelectedPosition(i);
    this.activity.adapter.notifyDataSetInvalidated();
  }
}

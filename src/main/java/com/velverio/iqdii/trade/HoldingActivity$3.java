/*
 * Click handler for a holding row view. It reads the row position from the view's Integer tag,
 * sets itemClick and has the adapter highlight that row, then invalidates the list so it redraws.
 */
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

  public void onClick(View view)
  {
    int position = ((Integer)view.getTag()).intValue();
    this.activity.itemClick = true;
    ((ScrollAdapter)this.activity.adapter).setSelectedPosition(position);
    this.activity.adapter.notifyDataSetInvalidated();
  }
}

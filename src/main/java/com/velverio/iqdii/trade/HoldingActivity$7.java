/*
 * Dialog button listener whose onClick does nothing, so pressing this button leaves the activity's
 * state unchanged.
 */
package com.velverio.iqdii.trade;

import android.content.DialogInterface;

class HoldingActivity$7
  implements DialogInterface.OnClickListener
{
  final HoldingActivity activity;

  HoldingActivity$7(HoldingActivity paramHoldingActivity)
  {
    this.activity = paramHoldingActivity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}

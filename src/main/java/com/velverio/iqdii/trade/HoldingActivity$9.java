/*
 * Dialog button listener with an empty onClick. Pressing this button changes no state on the
 * activity.
 */
package com.velverio.iqdii.trade;

import android.content.DialogInterface;

class HoldingActivity$9
  implements DialogInterface.OnClickListener
{
  final HoldingActivity activity;

  HoldingActivity$9(HoldingActivity paramHoldingActivity)
  {
    this.activity = paramHoldingActivity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}

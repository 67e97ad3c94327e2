/*
 * Dialog confirm listener that runs the logout on a new thread so the callback returns at once;
 * message 2 follows when the logout ends.
 */
package com.velverio.iqdii.trade;

import android.content.DialogInterface;

class HoldingActivity$8
  implements DialogInterface.OnClickListener
{
  final HoldingActivity activity;

  HoldingActivity$8(HoldingActivity paramHoldingActivity)
  {
    this.activity = paramHoldingActivity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    new Thread(new HoldingActivity$8$1(this)).start();
  }
}

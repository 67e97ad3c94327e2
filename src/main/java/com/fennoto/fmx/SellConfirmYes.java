/*
 * Click listener that calls the activity's showConfirmDialog for any click, whatever dialog or
 * button index it is given.
 */
package com.fennoto.fmx;

import android.content.DialogInterface;

final class SellConfirmYes
  implements DialogInterface.OnClickListener
{
  final FMXMainActivity activity;
  
  SellConfirmYes(FMXMainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.showConfirmDialog();
  }
}

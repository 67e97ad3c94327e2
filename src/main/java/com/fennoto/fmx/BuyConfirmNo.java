/*
 * Click listener that keeps a reference to the activity; its onClick does nothing, so a click
 * changes no state here.
 */
package com.fennoto.fmx;

import android.content.DialogInterface;

final class BuyConfirmNo
  implements DialogInterface.OnClickListener
{
  final FMXMainActivity activity;
  
  BuyConfirmNo(FMXMainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {}
}

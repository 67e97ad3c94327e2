/*
 * Declined-quit button of the quit-trading dialog: onClick does nothing, so the session and trade
 * screens stay as they were.
 */
package com.fennoto.fmx;

import android.content.DialogInterface;

/**
 * "Quit trading" declined: the dialog closes itself.
 */
final class ConfirmNo
  implements DialogInterface.OnClickListener
{
  final FMXMainActivity activity;
  
  ConfirmNo(FMXMainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {}
}

/*
 * Click listener that does nothing; FMXMainHandler sets it on the submit button of the over-91-day
 * alert shown for the history start date.
 */
package com.fennoto.fmx;

import android.content.DialogInterface;

final class PeriodStartAlertListener
  implements DialogInterface.OnClickListener
{
  final FMXMainHandler handler;
  
  PeriodStartAlertListener(FMXMainHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {}
}

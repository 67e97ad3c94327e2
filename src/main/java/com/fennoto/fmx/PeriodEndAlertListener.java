/*
 * Click listener that does nothing; FMXMainHandler sets it on the submit button of the over-91-day
 * alert shown for the history end date.
 */
package com.fennoto.fmx;

import android.content.DialogInterface;

final class PeriodEndAlertListener
  implements DialogInterface.OnClickListener
{
  final FMXMainHandler handler;
  
  PeriodEndAlertListener(FMXMainHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {}
}

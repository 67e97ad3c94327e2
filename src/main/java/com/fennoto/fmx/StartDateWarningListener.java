/*
 * Click listener that does nothing; FMXMainHandler sets it on the submit button of the over-91-day
 * alert shown for the deal start date.
 */
package com.fennoto.fmx;

import android.content.DialogInterface;

final class StartDateWarningListener
  implements DialogInterface.OnClickListener
{
  final FMXMainHandler handler;
  
  StartDateWarningListener(FMXMainHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {}
}

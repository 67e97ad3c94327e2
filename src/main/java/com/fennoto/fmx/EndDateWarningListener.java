/*
 * Click listener that does nothing; FMXMainHandler sets it on the submit button of the over-91-day
 * alert shown for the deal end date.
 */
package com.fennoto.fmx;

import android.content.DialogInterface;

final class EndDateWarningListener
  implements DialogInterface.OnClickListener
{
  final FMXMainHandler handler;
  
  EndDateWarningListener(FMXMainHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {}
}

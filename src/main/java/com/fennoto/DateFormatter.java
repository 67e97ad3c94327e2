/*
 * Formats a Calendar's time with a SimpleDateFormat pattern, returning null instead of throwing
 * when the calendar is null or the pattern is invalid.
 */
package com.fennoto;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatter
{
  public static final String TAG = DateFormatter.class.getSimpleName();

  public static String formatCalendar(Calendar calendar, String pattern)
  {
    Date date = null;
    try
    {
      date = calendar.getTime();
      String formatted = new SimpleDateFormat(pattern).format(date);
      return formatted;
    }
    catch (Exception e)
    {
    }
    return null;
  }
}

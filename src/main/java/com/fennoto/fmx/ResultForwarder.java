/*
 * Forwards each date selection to activity.onDataLoaded, passing the target date and the which
 * value unchanged.
 */
package com.fennoto.fmx;

import com.fennoto.OnDateSelectedListener;

final class ResultForwarder  implements OnDateSelectedListener {

    ResultForwarder(FMXMainActivity fmxmainactivity)
    {

        activity = fmxmainactivity;
    }

    @Override
    public void onDateSelected(String targetDate, int which) {
        activity.onDataLoaded(targetDate,which);
    }

    final FMXMainActivity activity;
}

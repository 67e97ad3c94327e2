/*
 * Click listener that reloads the activity's order list through loadOrderList on every click.
 */
package com.fennoto.fmx;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    public void onClick(View v)
    {
        activity.loadOrderList();
    }
    ActionClickListener(FMXMainActivity fmxmainactivity)
    {

        activity = fmxmainactivity;
    }

    final FMXMainActivity activity;
}

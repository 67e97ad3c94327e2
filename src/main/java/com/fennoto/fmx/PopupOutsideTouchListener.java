/*
 * Touch handler that closes the activity's popupWindow when a finger lifts.
 */
package com.fennoto.fmx;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dismisses the popup window on tap.
 */
final class PopupOutsideTouchListener implements View.OnTouchListener {
    final FMXLoginMainActivity activity;

    PopupOutsideTouchListener(FMXLoginMainActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                activity.popupWindow.dismiss();
                break;
            default:
                break;
        }

        // Returning true consumes every touch event, including the down and move events before the
        // closing up, so the touched view never handles them.
        return true;
    }
}

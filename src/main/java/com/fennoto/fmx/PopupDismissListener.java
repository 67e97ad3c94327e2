/*
 * Dismiss callback for a popup of the main login activity; onDismiss takes no action, so closing
 * the popup changes nothing.
 */
package com.fennoto.fmx;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final FMXLoginMainActivity activity;

    PopupDismissListener(FMXLoginMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // Does nothing
    }
}

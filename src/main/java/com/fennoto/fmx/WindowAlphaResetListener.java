/*
 * When a popup window is dismissed, restores the activity's window alpha through
 * TraderHelpUtil.setWindowAlphaToLight.
 */
package com.fennoto.fmx;

import android.widget.PopupWindow;

import com.velverio.iqdii.constant.TraderHelpUtil;

final class WindowAlphaResetListener implements PopupWindow.OnDismissListener {
    WindowAlphaResetListener(FMXMainActivity fmxmainactivity)
    {
        activity = fmxmainactivity;
    }

    @Override
    public void onDismiss() {
        TraderHelpUtil.setWindowAlphaToLight(activity);
     }

    final FMXMainActivity activity;
}

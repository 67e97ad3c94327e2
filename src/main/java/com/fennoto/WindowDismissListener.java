/*
 * Cleans up when the stock quote popup closes: it undims the window, cancels the refresh timer so
 * RefreshTask stops firing, and then calls the owner's own dismiss listener, if one is set.
 */
package com.fennoto;

import android.widget.PopupWindow;

import com.velverio.iqdii.constant.TraderHelpUtil;

final class WindowDismissListener implements PopupWindow.OnDismissListener {

    final StockSearchPopup owner;

    WindowDismissListener(StockSearchPopup stockSearchPopup) {
        owner = stockSearchPopup;
    }

    @Override
    public final void onDismiss() {
        TraderHelpUtil.setWindowAlphaToLight(owner.context);
        if (owner.refreshTimer != null) {
            owner.refreshTimer.cancel();
        }
        if (owner.onDismissListener != null) {
            owner.onDismissListener.onDismiss();
        }
    }
}

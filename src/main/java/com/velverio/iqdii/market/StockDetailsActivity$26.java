/*
 * Dialog button listener that dismisses the Dialog captured at construction, not the one passed to
 * onClick, and then calls goToTrade on the owning activity.
 */
package com.velverio.iqdii.market;

import android.app.Dialog;
import android.content.DialogInterface;

class StockDetailsActivity$26 implements DialogInterface.OnClickListener {
    final StockDetailsActivity owner;
    private final Dialog val$dialog;

    StockDetailsActivity$26(StockDetailsActivity activity, Dialog dialog) {
        this.owner = activity;
        this.val$dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.val$dialog.dismiss();
        this.owner.goToTrade();
    }
}

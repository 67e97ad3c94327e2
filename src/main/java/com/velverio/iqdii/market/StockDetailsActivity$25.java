/*
 * Dialog button listener that only dismisses the dialog that was clicked, and skips even that when
 * the dialog passed in is null.
 */
package com.velverio.iqdii.market;

import android.content.DialogInterface;

class StockDetailsActivity$25 implements DialogInterface.OnClickListener {
    final StockDetailsActivity owner;

    StockDetailsActivity$25(StockDetailsActivity activity) {
        this.owner = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if(dialog != null) {
            dialog.dismiss();
        }

    }
}

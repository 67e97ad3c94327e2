/*
 * Listener for the cancle button of the dialog from StockDetailsActivity$30; it dismisses the
 * clicked dialog when one is given and does nothing else.
 */
package com.velverio.iqdii.market;

import android.content.DialogInterface;

class StockDetailsActivity$30$1 implements DialogInterface.OnClickListener {
    final StockDetailsActivity$30 outer;

    StockDetailsActivity$30$1(StockDetailsActivity$30 outer) {
        this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
        if(dialog != null) {
            dialog.dismiss();
        }

    }
}

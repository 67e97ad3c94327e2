/*
 * Listener for the cancle button of the dialog built in StockDetailsActivity$29; it dismisses the
 * clicked dialog when one is given and does nothing else.
 */
package com.velverio.iqdii.market;

import android.content.DialogInterface;

class StockDetailsActivity$29$1 implements DialogInterface.OnClickListener {
    final StockDetailsActivity$29 outer;

    StockDetailsActivity$29$1(StockDetailsActivity$29 outer) {
        this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
        if(dialog != null) {
            dialog.dismiss();
        }

    }
}

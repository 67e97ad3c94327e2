/*
 * Confirm-button listener that passes null and a one-element list holding currentCode to
 * editMyStock, then dismisses the clicked dialog.
 */
package com.velverio.iqdii.market;

import android.content.DialogInterface;

import java.util.ArrayList;

class StockDetailsActivity$30$2 implements DialogInterface.OnClickListener {
    final StockDetailsActivity$30 outer;

    StockDetailsActivity$30$2(StockDetailsActivity$30 outer) {
        this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
        ArrayList<String> stockDel = new ArrayList<>();
        // currentCode is read at click time, so the list holds whichever stock is shown when the
        // user confirms.
        stockDel.add(this.outer.owner.currentCode);
        this.outer.owner.editMyStock(null, stockDel);
        dialog.dismiss();
    }
}

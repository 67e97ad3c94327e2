/*
 * Click listener that closes mPopupwindowCenter and shows a non-cancelable confirmation dialog
 * titled title_notic. Its cancle button goes to StockDetailsActivity$30$1, which only dismisses
 * the dialog. Its confirm button goes to StockDetailsActivity$30$2, which calls editMyStock for
 * the current code.
 */
package com.velverio.iqdii.market;

import android.app.AlertDialog;
import android.view.View;

import com.velverio.iqdii.R;

class StockDetailsActivity$30 implements View.OnClickListener {
    final StockDetailsActivity owner;

    StockDetailsActivity$30(StockDetailsActivity activity) {
        this.owner = activity;
    }

    public void onClick(View v) {
        this.owner.mPopupwindowCenter.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
        builder.setTitle(this.owner.getResources().getString(R.string.title_notic)).setCancelable(false).setPositiveButton(this.owner.getResources().getString(R.string.cancle), new StockDetailsActivity$30$1(this)).setNegativeButton(this.owner.getResources().getString(R.string.confirm), new StockDetailsActivity$30$2(this));
        builder.create().show();
    }
}

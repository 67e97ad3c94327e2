/*
 * Dialog button handler that puts back the owner's "more" button icon, closes the loading
 * indicator, re-enables the button and then dismisses the dialog.
 */
package com.velverio.iqdii.market;

import android.content.DialogInterface;

import com.velverio.iqdii.R;

class DialogClickListener implements DialogInterface.OnClickListener {
	 final StockDetailsActivity owner;

	 DialogClickListener(StockDetailsActivity owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        // When the dialog is null, nothing runs, so the button and the loading indicator stay as
        // they were.
        if (dialog != null) {
            this.owner.mButtonMore.setCompoundDrawablesWithIntrinsicBounds(null, null, this.owner.getDrawableByAttr(R.attr.attr_market_add_bg), null);
            this.owner.closeDialogLoading();
            this.owner.mButtonMore.setEnabled(true);
            dialog.dismiss();
        }
    }
}

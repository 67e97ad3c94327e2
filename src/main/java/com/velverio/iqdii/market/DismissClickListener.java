/*
 * Click handler that only dismisses the owner's centred popup window, with no other effect on the
 * stock details screen.
 */
package com.velverio.iqdii.market;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	 final StockDetailsActivity owner;

	 DismissClickListener(StockDetailsActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        this.owner.mPopupwindowCenter.dismiss();
    }
}

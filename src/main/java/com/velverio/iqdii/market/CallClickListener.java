/*
 * Click handler that tells the owning stock details screen to call the fixed string "12345678"
 * through its call method.
 */
package com.velverio.iqdii.market;

import android.view.View;

class CallClickListener implements View.OnClickListener {
	 final StockDetailsActivity owner;

	 CallClickListener(final StockDetailsActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        this.owner.call("12345678");
    }
}

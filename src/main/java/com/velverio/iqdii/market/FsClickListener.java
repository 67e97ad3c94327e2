/*
 * Click handler that passes the fsData captured when the listener was built to handelFS. It also
 * passes the logged-in uid, the owner's currentCode and currentType read at click time, and the
 * flag true.
 */
package com.velverio.iqdii.market;

import android.view.View;

import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;

class FsClickListener implements View.OnClickListener {
	 final StockDetailsActivity owner;

	private final ResGetStockBjAndFs fsData;

	 FsClickListener(StockDetailsActivity owner, ResGetStockBjAndFs fsData) {
        this.owner = owner;
        this.fsData = fsData;
    }

    public void onClick(View v) {
        this.owner.handelFS(this.fsData, StockDetailsActivity.loginInfo.uid, this.owner.currentCode, this.owner.currentType, true);
    }
}

/*
 * Click handler that closes the owner's centred popup and then opens DelegatePhoneSettingActivity
 * from the stock details screen.
 */
package com.velverio.iqdii.market;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.me.DelegatePhoneSettingActivity;

class DelegatePhoneClickListener implements View.OnClickListener {
	 final StockDetailsActivity owner;

	 DelegatePhoneClickListener(StockDetailsActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // The popup is dismissed before the new activity starts, so it is not still showing over
        // the details screen when the user comes back.
        this.owner.mPopupwindowCenter.dismiss();
        Intent intent = new Intent();
        intent.setClass(this.owner, DelegatePhoneSettingActivity.class);
        this.owner.startActivity(intent);
    }
}

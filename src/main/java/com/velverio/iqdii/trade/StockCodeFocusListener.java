/*
 * On click, gives focus to the stock code field and opens the soft keyboard for it, but only when
 * the field does not already have focus.
 */
package com.velverio.iqdii.trade;

import android.view.View;

class StockCodeFocusListener implements View.OnClickListener {

    final DownOrderActivity activity;
    
	StockCodeFocusListener(DownOrderActivity activity) {
	    this.activity = activity;
    }

	@Override
	public void onClick(View view) { 
		if(activity.stockCode.hasFocus() == false){
			// Focus in touch mode is enabled first, because in touch mode requestFocus cannot
			// focus a view that lacks it.
			activity.stockCode.setFocusableInTouchMode(true);
			activity.stockCode.requestFocus();
			activity.imm.showSoftInput(activity.stockCode, 0); 
		}

	}
}

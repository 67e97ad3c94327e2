/*
 * Handles key presses on a DownOrderActivity field. On a key-down digit it may swallow the key. On
 * Enter it formats the number, recomputes the total as price times amount, refreshes the buy limit
 * and moves focus to the amount field. Key-up events and other keys return false, so the view's
 * default handling still runs.
 */
package com.velverio.iqdii.trade;

import android.view.KeyEvent;
import android.view.View;

import com.velverio.iqdii.constant.TraderHelpUtil;

class AmountKeyListener implements View.OnKeyListener {

    final DownOrderActivity activity;
    
	AmountKeyListener(DownOrderActivity activity) {
	    this.activity = activity;
    }

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		//数字键
		if(keyEvent.getAction() == KeyEvent.ACTION_DOWN){
			switch(keyCode){
			case KeyEvent.KEYCODE_0:
			case KeyEvent.KEYCODE_1:
			case KeyEvent.KEYCODE_2:
			case KeyEvent.KEYCODE_3:
			case KeyEvent.KEYCODE_4:
			case KeyEvent.KEYCODE_5:
			case KeyEvent.KEYCODE_6:
			case KeyEvent.KEYCODE_7:
			case KeyEvent.KEYCODE_8:
			case KeyEvent.KEYCODE_9:
				// The digit is consumed only when the activity reports both a formatted number and
				// the cursor condition; returning true stops the digit from being inserted, while
				// the break lets it through.
				if(activity.isFormattedNumber() && activity.isAfterCursor()){
					return true;
				}
				break;
			case KeyEvent.KEYCODE_ENTER:
				activity.formatNumber();
				// Commas are stripped before parsing, and text that cannot be parsed counts as 0.
				// For example, price "1,200.5" and amount "2,000" give 1200.5 × 2000 = 2401000,
				// which decimalFormat receives with 3 as its second argument.
				activity.total_money.setText(TraderHelpUtil.decimalFormat(
						TraderHelpUtil.getDouble(activity.stockPrice.getText().toString().replace(",", ""), 0)
								* TraderHelpUtil.getDouble(
										activity.stockAmount.getText().toString().replace(",", ""), 0), 3));
				activity.can_buy.setText(activity.getMaxNumber());
				activity.stockAmount.setFocusableInTouchMode(true);
				activity.stockAmount.setFocusable(true);
				activity.stockAmount.requestFocus();
				// Returning true marks Enter as handled, so the view does not act on it again.
				return true;
			default:
				break;
			}
		}
		return false;
	}
}

/*
 * Enter-key handler for the stock-code field. When the field holds text, it hides the soft
 * keyboard if it is active, moves focus to the price field and consumes the key.
 */
package com.velverio.iqdii.trade;

import android.view.KeyEvent;
import android.view.View;

class DownOrderActivity$1 implements View.OnKeyListener {
    final DownOrderActivity activity;
    DownOrderActivity$1(DownOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean flag = true;
        if ((keyCode == KeyEvent.KEYCODE_ENTER)
                && !activity.stockCode.getText().toString().equals("")) {
            if (activity.imm.isActive()) {
                activity.imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                        0);
            }
            activity.stockPrice.setFocusableInTouchMode(true);
            activity.stockPrice.setFocusable(true);
            activity.stockPrice.requestFocus();
        } else {
            // Any other key, or Enter on an empty code, returns false so the framework still
            // handles it.
            flag = false;
        }
        return flag;
    }
}

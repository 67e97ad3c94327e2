package com.velverio.iqdii.market;

import android.view.View;

class StockDetailsActivity$34 implements View.OnClickListener {
    final StockDetailsActivity this$0;

    StockDetailsActivity$34(StockDetailsActivity activity) {
        this.this$0 = activity;
    }

    /**
     * "s" selects the sell side.
     */
    public void onClick(View v) {
        this.this$0.buyOrShell("s");
    }
}

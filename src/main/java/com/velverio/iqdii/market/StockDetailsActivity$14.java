package com.velverio.iqdii.market;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.market.teletext.TeletextActivity;

/**
 * Click on the real-time quote link: opens the teletext quote screen of the current stock.
 */
class StockDetailsActivity$14 implements View.OnClickListener {
    final StockDetailsActivity this$0;

    StockDetailsActivity$14(StockDetailsActivity activity) {
        this.this$0 = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.this$0, TeletextActivity.class);
        intent.putExtra("currentCode", this.this$0.currentCode);
        intent.putExtra("currentName", this.this$0.currentName);
        intent.putExtra("currentType", this.this$0.currentType);
        intent.putExtra("isIndex", this.this$0.currentType == 6);
        this.this$0.startActivity(intent);
    }
}

/*
 * Builds the intent of the teletext quote screen from the stock the activity shows at click time.
 */
package com.velverio.iqdii.market;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.market.teletext.TeletextActivity;

/**
 * Click on the real-time quote link: opens the teletext quote screen of the current stock.
 */
class StockDetailsActivity$14 implements View.OnClickListener {
    final StockDetailsActivity owner;

    StockDetailsActivity$14(StockDetailsActivity activity) {
        this.owner = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.owner, TeletextActivity.class);
        intent.putExtra("currentCode", this.owner.currentCode);
        intent.putExtra("currentName", this.owner.currentName);
        intent.putExtra("currentType", this.owner.currentType);
        // Type 6 is the only type sent as an index; the raw type goes along as well.
        intent.putExtra("isIndex", this.owner.currentType == 6);
        this.owner.startActivity(intent);
    }
}

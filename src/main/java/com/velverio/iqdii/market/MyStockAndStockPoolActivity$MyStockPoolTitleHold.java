/*
 * Groups the title and "more" text views of a stock pool section header with the owning activity;
 * it has no behaviour.
 */
package com.velverio.iqdii.market;

import android.widget.TextView;

class MyStockAndStockPoolActivity$MyStockPoolTitleHold {
    public TextView mTextViewTitle;
    public TextView mTextViewMore;
    final MyStockAndStockPoolActivity activity;

    MyStockAndStockPoolActivity$MyStockPoolTitleHold(MyStockAndStockPoolActivity myStockAndStockPoolActivity) {
        this.activity = myStockAndStockPoolActivity;
    }
}

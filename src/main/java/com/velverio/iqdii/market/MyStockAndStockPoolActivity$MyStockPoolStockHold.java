/*
 * Groups the view references of one stock pool row, namely name, code, sort value, market icon and
 * two count labels, with the owning activity; it has no behaviour of its own.
 */
package com.velverio.iqdii.market;

import android.widget.ImageView;
import android.widget.TextView;

class MyStockAndStockPoolActivity$MyStockPoolStockHold {
    public TextView mTextViewStockName;
    public TextView mTextViewStockCode;
    public TextView mTextViewSort;
    public ImageView mImageViewMarket;
    public TextView mTextViewAllCount;
    public TextView mTextViewFriendCout;
    final MyStockAndStockPoolActivity activity;

    MyStockAndStockPoolActivity$MyStockPoolStockHold(MyStockAndStockPoolActivity myStockAndStockPoolActivity) {
        this.activity = myStockAndStockPoolActivity;
    }
}

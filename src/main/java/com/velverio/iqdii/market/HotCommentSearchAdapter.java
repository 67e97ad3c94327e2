/*
 * Extends the shared search adapter, keeping its count and item lookup over the activity's list,
 * with getView returning null.
 */
package com.velverio.iqdii.market;

import android.view.View;
import android.view.ViewGroup;

class HotCommentSearchAdapter extends SearchAdapter {
    final StockSearch2Activity activity;

    HotCommentSearchAdapter(StockSearch2Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}

/*
 * Base for the search adapters: count, items and ids all come from the activity's datas field,
 * which the activity switches between history and search results.
 */
package com.velverio.iqdii.market;

import android.widget.BaseAdapter;

abstract class SearchAdapter extends BaseAdapter {
    final StockSearch2Activity activity;

    SearchAdapter(StockSearch2Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.datas.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

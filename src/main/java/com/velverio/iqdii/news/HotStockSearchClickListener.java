/*
 * Opens the hot-stock search screen from the binder's activity when its view is tapped, with no
 * extras and, unlike the sibling listeners, no transition set.
 */
package com.velverio.iqdii.news;

import android.content.Intent;
import android.view.View;

class HotStockSearchClickListener implements View.OnClickListener {
    final NewsPageViewBinder owner;

    HotStockSearchClickListener(NewsPageViewBinder owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.owner.activity, HotStockSearchActivity.class);
        this.owner.activity.startActivity(intent);
    }
}

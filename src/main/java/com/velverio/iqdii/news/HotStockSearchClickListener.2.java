/*
 * Click listener that starts HotStockSearchActivity from the NewsMainPageActivity it holds;
 * message 5 in that activity's handler sets it on the TL page's search entry.
 */
package com.velverio.iqdii.news;

import android.content.Intent;
import android.view.View;

class HotStockSearchClickListener implements View.OnClickListener {
    final NewsMainPageActivity activity;
    
    HotStockSearchClickListener(NewsMainPageActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
                activity, HotStockSearchActivity.class);
        activity.startActivity(intent);
	}
    
}

/*
 * Opens an order or trade history screen when an item in the activity's pop-up menu is tapped,
 * then dismisses the menu. The screen chosen for positions 1 and 2 depends on whether the current
 * broker key is "GTJ".
 */
package com.velverio.iqdii.trade;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velverio.iqdii.constant.TraderHelpUtil;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final DownOrderActivity activity;
    
	MenuItemClickListener(DownOrderActivity activity) {
	    this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = new Intent();
		// Position 0 opens TodayOrder. Position 1 opens HistoryOrder for GTJ, otherwise
		// TodayTrade. Position 2 opens HistoryTrade for GTJ, otherwise HistoryOrder. Position 3
		// opens HistoryTrade. Any other position leaves the intent without a target class.
		switch (pos) {
		case 0:
			intent.setClass(activity.context, TodayOrder.class);
			break;
		case 1:
			if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
				intent.setClass(activity.context, HistoryOrder.class);
			} else {
				intent.setClass(activity.context, TodayTrade.class);
			}
			break;
		case 2:
			if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
				intent.setClass(activity.context, HistoryTrade.class);
			} else {
				intent.setClass(activity.context, HistoryOrder.class);
			}
			break;
		case 3:
			intent.setClass(activity.context, HistoryTrade.class);
			break;
		default:
			break;
		}
		// REORDER_TO_FRONT brings an existing instance of the target activity to the front instead
		// of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
		activity.popMenu.dismiss();
	}
}

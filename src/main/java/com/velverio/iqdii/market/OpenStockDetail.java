/*
 * Click handler that opens StockDetailsActivity over a list of stocks, starting at the first
 * entry. The list is packed into an IntentStockDetail and sent as the "parames" extra.
 */
package com.velverio.iqdii.market;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;

import java.util.ArrayList;

class OpenStockDetail implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;
	private final ArrayList list;

	//构造函数
	OpenStockDetail(StockDetailsActivity.DetailsUpdater owner, ArrayList list) {
		this.owner = owner;
		this.list = list;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.activity, StockDetailsActivity.class);
		IntentStockDetail detail = new IntentStockDetail();
		// Index 0 makes the list's first entry the starting one.
		detail.setCurrentIndex(0);
		detail.setList(list);
		intent.putExtra("parames", detail);
		// A null or empty list starts no activity, since no entry exists at index 0.
		if ((list != null) && (list.size() > 0)) {
			owner.activity.startActivity(intent);
		}
		owner.activity.overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
	}
}

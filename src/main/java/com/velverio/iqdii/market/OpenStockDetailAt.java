/*
 * Click handler that opens StockDetailsActivity at a fixed position in a stock list. The index and
 * the list are wrapped in an IntentStockDetail and passed as the "parames" extra.
 */
package com.velverio.iqdii.market;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;

import java.util.ArrayList;

class OpenStockDetailAt implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;
	/**
	 * Position fixed at construction; it is not checked against the list's size here.
	 */
	private final int index;
	private final ArrayList list;

	//构造函数
	OpenStockDetailAt(StockDetailsActivity.DetailsUpdater owner, int index, ArrayList list) {
		this.owner = owner;
		this.index = index;
		this.list = list;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.activity, StockDetailsActivity.class);
		IntentStockDetail detail = new IntentStockDetail();
		detail.setCurrentIndex(index);
		detail.setList(list);
		intent.putExtra("parames", detail);
		owner.activity.overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
		// Nothing starts when the list is null or empty; otherwise, for example, index 3 with a
		// five-item list is passed through unchanged.
		if ((list != null) && (list.size() > 0)) {
			owner.activity.startActivity(intent);
		}
	}
}

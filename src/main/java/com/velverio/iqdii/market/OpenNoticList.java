/*
 * Click handler that opens NewsAndNoticList in "notic" mode for the owner activity's current stock
 * code and name, then applies the right-in/push-left-out transition.
 */
package com.velverio.iqdii.market;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;

class OpenNoticList implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;

	//构造函数
	OpenNoticList(StockDetailsActivity.DetailsUpdater owner) {
		this.owner = owner;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.activity, NewsAndNoticList.class);
		intent.putExtra("type", "notic");
		intent.putExtra("code", owner.activity.currentCode);
		intent.putExtra("name", owner.activity.currentName);
		owner.activity.startActivity(intent);
		// The transition is set straight after startActivity so that it applies to this launch.
		owner.activity.overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
	}
}

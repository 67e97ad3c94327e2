/*
 * Click handler that opens NewsAndNoticList in "news" mode for the stock the owner's activity
 * currently shows, passing that stock's code and name.
 */
package com.velverio.iqdii.market;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;

class OpenNewsList implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;
	//构造函数
	OpenNewsList(StockDetailsActivity.DetailsUpdater owner) {
		this.owner = owner;
	}
	//单击事件
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.activity, NewsAndNoticList.class);
		intent.putExtra("type", "news");
		// Code and name are read at click time, so the list follows whichever stock the activity
		// is showing then.
		intent.putExtra("code", owner.activity.currentCode);
		intent.putExtra("name", owner.activity.currentName);
		AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
		owner.activity.startActivity(intent);
	}
}

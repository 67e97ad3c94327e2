package com.velverio.iqdii.market;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;

class OpenNoticList implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity$2 owner;

	//构造函数
	OpenNoticList(StockDetailsActivity$2 owner) {
		this.owner = owner;
	}

	//单击事件
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.this$0, NewsAndNoticList.class);
		// The "notic" type reuses the news list screen in notice mode.
		intent.putExtra("type", "notic");
		intent.putExtra("code", owner.this$0.currentCode);
		intent.putExtra("name", owner.this$0.currentName);
		owner.this$0.startActivity(intent);
		owner.this$0.overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
	}
}

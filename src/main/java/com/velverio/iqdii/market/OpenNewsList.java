package com.velverio.iqdii.market;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;

class OpenNewsList implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity$2 owner;
	//构造函数
	OpenNewsList(StockDetailsActivity$2 owner) {
		this.owner = owner;
	}
	//单击事件
	@Override
	public void onClick(View view) {
		// The "type" extra picks news mode; OpenNoticList sends "notic" to the same screen.
		Intent intent = new Intent(owner.this$0, NewsAndNoticList.class);
		intent.putExtra("type", "news");
		intent.putExtra("code", owner.this$0.currentCode);
		intent.putExtra("name", owner.this$0.currentName);
		// The animation pair is stored through AnimCommon before starting, not applied with
		// overridePendingTransition.
		AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
		owner.this$0.startActivity(intent);
	}
}

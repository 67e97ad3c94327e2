package com.velverio.iqdii.market;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.datamanager.bean.StockNews;

class OpenStockNewsOrPdf implements View.OnClickListener

{
	//外部对象引用
	final StockDetailsActivity$2 owner;
	private final StockNews stockNews;

	//构造函数
	OpenStockNewsOrPdf(StockDetailsActivity$2 owner, StockNews news) {
		this.owner = owner;
		this.stockNews = news;
	}


	/**
	 * Sends the whole StockNews object under "stock" to either screen.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("stock", stockNews);
		AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
		// Only an attachment equal to "pdf" opens PDFActivity; null or any other value goes to
		// PDFWebActivity.
		if ("pdf".equals(stockNews.getAtta())) {
			intent.setClass(owner.this$0, PDFActivity.class);
			owner.this$0.startActivity(intent);
			owner.this$0.overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
			return;
		}
		intent.setClass(owner.this$0, PDFWebActivity.class);
		owner.this$0.startActivity(intent);
		owner.this$0.overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
	}
}

/*
 * Click handler that sends one stock news item, as the "stock" extra, to PDFActivity or to
 * PDFWebActivity depending on its attachment type. The slide transition is set both through
 * AnimCommon and on the activity.
 */
package com.velverio.iqdii.market;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.datamanager.bean.StockNews;

class OpenStockNewsOrPdf implements View.OnClickListener

{
	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;
	private final StockNews stockNews;

	//构造函数
	OpenStockNewsOrPdf(StockDetailsActivity.DetailsUpdater owner, StockNews news) {
		this.owner = owner;
		this.stockNews = news;
	}


	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("stock", stockNews);
		AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
		// Only an atta value exactly equal to "pdf" goes to PDFActivity; any other value, null
		// included, falls through to PDFWebActivity, because the constant-first equals never
		// throws on null.
		if ("pdf".equals(stockNews.getAtta())) {
			intent.setClass(owner.activity, PDFActivity.class);
			owner.activity.startActivity(intent);
			owner.activity.overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
			// The return keeps the PDFWebActivity launch below from also running.
			return;
		}
		intent.setClass(owner.activity, PDFWebActivity.class);
		owner.activity.startActivity(intent);
		owner.activity.overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
	}
}

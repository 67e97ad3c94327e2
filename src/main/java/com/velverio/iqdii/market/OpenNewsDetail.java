/*
 * Click handler that opens the news detail screen for one stock news item. It copies the item's
 * id, title and summary into the launch Intent, then applies the slide transition on the owner's
 * activity.
 */
package com.velverio.iqdii.market;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.StockNews;
import com.velverio.iqdii.news.NewsDetailActivity;

class OpenNewsDetail implements View.OnClickListener {
	//外部对象引用
	final StockDetailsActivity.DetailsUpdater owner;
	/**
	 * The item's fields are read when the view is clicked, not when the handler is built.
	 */
	private final StockNews stockNews;

	//构造函数
	OpenNewsDetail(StockDetailsActivity.DetailsUpdater owner, StockNews news) {
		this.owner = owner;
		this.stockNews = news;
	}


	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(owner.activity, NewsDetailActivity.class);
		intent.putExtra("newsid", stockNews.getNid());
		intent.putExtra("newstitle", stockNews.getTitle());
		intent.putExtra("newssummy", stockNews.getSummary());
		owner.activity.startActivity(intent);
		owner.activity.overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
	}
}

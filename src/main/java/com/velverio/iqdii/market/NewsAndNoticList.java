/*
 * onCreate reads the extras, titles the screen and starts a worker thread that asks mDataManager
 * for page 1 of either news or notices. The thread posts to mHandler, which was created on the
 * main thread: what 1 carries the list and what 0 carries the response message. The handler then
 * builds rows through showList or shows a toast. Each row's click listener reads isNews to pick
 * the screen it opens.
 */
package com.velverio.iqdii.market;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.ReqGetStockNewsList;
import com.velverio.iqdii.datamanager.bean.ReqGetStockNoticList;
import com.velverio.iqdii.datamanager.bean.StockNews;
import com.velverio.iqdii.news.NewsDetailActivity;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.RelativeDateFormat;
import com.velverio.iqdii.util.ToastUtils;

import java.util.ArrayList;

/**
 * The full news ("type" = "news") or notice list ("notic") of one stock (extras "code", "name"),
 * opened from the "more" row of the stock details. A news row opens the news text, a notice row
 * its PDF or its page.
 */
public class NewsAndNoticList extends BaseActivity implements View.OnClickListener {

	/**
	 * Sent as the item count for the only page requested; later pages are never loaded.
	 */
	private static final String PAGE_SIZE = "20";

	private LinearLayout mLinearLayoutList;
	private boolean isNews;

	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				showList((ArrayList<StockNews>) msg.obj);
			} else {
				// The "" + concatenation shows a null server message as the text null instead of
				// throwing.
				ToastUtils.showTostCenter(NewsAndNoticList.this, "" + msg.obj);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_market_news_and_notic_list);
		// Any type other than exactly "news", including a missing extra, shows notices.
		isNews = "news".equals(getIntent().getStringExtra("type"));
		final String code = getIntent().getStringExtra("code");
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name")
				+ (isNews ? "新闻" : "公告"));
		((Button) findViewById(R.id.bt_back)).setOnClickListener(this);
		mLinearLayoutList = (LinearLayout) findViewById(R.id.ll_news);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Msg<?> result;
				ArrayList<StockNews> list = null;
				if (isNews) {
					ReqGetStockNewsList req = new ReqGetStockNewsList(getParams_2());
					req.setCode(code);
					req.setPage("1");
					req.setNum(PAGE_SIZE);
					req.setSumlen("0");
					req.setType("min");
					Msg<com.velverio.iqdii.datamanager.bean.ResGetStockNewsList> m = mDataManager.getStockNewsList(req);
					result = m;
					// list stays null unless the result is 1 and a payload exists. It can still be
					// null if that payload has no list.
					if (m.getResult() == 1 && m.getT() != null) list = m.getT().getList();
				} else {
					ReqGetStockNoticList req = new ReqGetStockNoticList(getParams_2());
					req.setCode(code);
					req.setPage("1");
					req.setNum(PAGE_SIZE);
					Msg<com.velverio.iqdii.datamanager.bean.ResGetStockNoticList> m = mDataManager.getStockNoticList(req);
					result = m;
					if (m.getResult() == 1 && m.getT() != null) list = m.getT().getList();
				}
				// A null list sends the server message instead. An empty list still goes out as
				// what 1, which clears the rows and adds none.
				if (list != null) {
					mHandler.obtainMessage(1, list).sendToTarget();
				} else {
					mHandler.obtainMessage(0, result.getMsg()).sendToTarget();
				}
			}
		}).start();
	}

	private void showList(ArrayList<StockNews> list) {
		mLinearLayoutList.removeAllViews();
		for (final StockNews stockNews : list) {
			View row = getLayoutInflater().inflate(R.layout.ly_comm_stock_news, null);
			((TextView) row.findViewById(R.id.tv_news)).setText(stockNews.getTitle());
			((TextView) row.findViewById(R.id.tv_news_time)).setText(RelativeDateFormat.format(stockNews.getTime()));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					if (isNews) {
						intent.setClass(NewsAndNoticList.this, NewsDetailActivity.class);
						// The news screen receives the id, title and summary as separate extras,
						// not the StockNews object.
						intent.putExtra("newsid", stockNews.getNid());
						intent.putExtra("newstitle", stockNews.getTitle());
						intent.putExtra("newssummy", stockNews.getSummary());
					} else {
						// The whole StockNews is passed as an extra. An atta of exactly "pdf"
						// opens PDFActivity, and any other value opens PDFWebActivity.
						intent.putExtra("stock", stockNews);
						intent.setClass(NewsAndNoticList.this,
								"pdf".equals(stockNews.getAtta()) ? PDFActivity.class : PDFWebActivity.class);
					}
					startActivity(intent);
				}
			});
			mLinearLayoutList.addView(row);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_back) {
			finish();
			// The transition override follows finish, so leaving this screen uses these animations
			// instead of the default.
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		}
	}
}

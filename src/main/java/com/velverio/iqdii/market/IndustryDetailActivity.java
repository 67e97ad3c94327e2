/*
 * Shows an industry's member stocks by rewriting this activity's own intent extras into the form
 * StockList reads, then running StockList's startup.
 */
package com.velverio.iqdii.market;

import android.os.Bundle;

/**
 * 行业成分股，行情页行业块打开它的方式：extras name（行业名）、code（行业代码）、id（市场 mkt_xx）、
 * module、tipe；列表与 StockList 的 list_type 2 相同。
 */
public class IndustryDetailActivity extends StockList {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String id = getIntent().getStringExtra("id");
		getIntent().putExtra("topTextViewName", getIntent().getStringExtra("name") + "");
		getIntent().putExtra("list_type", 2);
		getIntent().putExtra("marketType", id);
		getIntent().putExtra("urlParames", "/" + id + "/industry?uid=" + loginInfo.uid + "&code=" + getIntent().getStringExtra("code"));
		// The extras are written before super.onCreate, so they are already in the intent when
		// StockList's onCreate runs.
		super.onCreate(savedInstanceState);
	}
}

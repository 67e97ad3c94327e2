/*
 * Converts the market page's launch extras into the "parames" form the parent details screen
 * expects, then hands over to it.
 */
package com.velverio.iqdii.market;

import android.os.Bundle;

import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;

import java.util.ArrayList;

/**
 * 个股详情，行情页打开它的方式：extras "intents"（可翻页的股票）与 "position"（当前位置）；
 * 其余与 StockDetailsActivity（extra "parames"）相同。
 */
public class StockDetailNewActivity extends StockDetailsActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		IntentStockDetail detail = new IntentStockDetail();
		detail.setList((ArrayList<IntentStock>) getIntent().getSerializableExtra("intents"));
		detail.setCurrentIndex(getIntent().getIntExtra("position", 0));
		// Written into the activity's own intent before super.onCreate, so the parent finds it
		// there. A missing position falls back to the first stock.
		getIntent().putExtra("parames", detail);
		super.onCreate(savedInstanceState);
	}
}

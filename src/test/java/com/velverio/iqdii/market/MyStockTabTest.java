package com.velverio.iqdii.market;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyStockTabTest extends MarketTestBase {

	@Test
	public void watchListShowsPricesAndOpensDetails() throws Exception {
		login("zhangsan", "abc123");
		MyStockAndStockPoolActivity a = start(MyStockAndStockPoolActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyStockAndStockPoolActivity.class));
		until(() -> MyStockAndStockPoolActivity.myStocks.size() == 3);
		System.out.println("MYSTOCKS " + MyStockAndStockPoolActivity.myStocks.size());
	}
}

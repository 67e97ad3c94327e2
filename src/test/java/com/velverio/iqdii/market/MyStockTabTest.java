package com.velverio.iqdii.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The My stocks tab: the watch list with prices, pull to refresh, the cache, the stock pool, opening a stock. */
@RunWith(RobolectricTestRunner.class)
public class MyStockTabTest extends MarketTestBase {

	@Test
	public void watchListPricesRefreshAndOpenDetails() throws Exception {
		login("zhangsan", "abc123");
		MyStockAndStockPoolActivity a = open();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_lv_mystock)).getRefreshableView();
		until(() -> rows(list).contains("贵州茅台 1696.30"));
		assertEquals("[腾讯控股 376.80, 贵州茅台 1696.30, 苹果 190.95]", rows(list).toString());

		// the price changes on the server; the user pulls the list down
		backend.stocks.get("E00700").put("last", "380.00");
		pull((PullToRefreshListView) a.findViewById(R.id.pull_lv_mystock));
		until(() -> rows(list).contains("腾讯控股 380.00"));

		// a row opens the details with the whole watch list, at the tapped stock
		list.performItemClick(null, 3, 0);
		Intent details = nextStarted(a);
		assertEquals(StockDetailsActivity.class.getName(), details.getComponent().getClassName());
		IntentStockDetail d = (IntentStockDetail) details.getSerializableExtra("parames");
		assertEquals(1, d.getCurrentIndex());
		assertEquals("A600519", d.getList().get(1).getCode());

		// next run, server gone: the cached prices still show
		backend.stop();
		MyStockAndStockPoolActivity again = open();
		ListView list2 = ((PullToRefreshListView) again.findViewById(R.id.pull_lv_mystock)).getRefreshableView();
		assertTrue(rows(list2).toString(), rows(list2).contains("腾讯控股 380.00"));
	}

	@Test
	public void columnHeaderRowOpensNothing() throws Exception {
		login("zhangsan", "abc123");
		MyStockAndStockPoolActivity a = open();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_lv_mystock)).getRefreshableView();
		until(() -> rows(list).size() == 3);
		list.performItemClick(null, 1, 0);   // the column header above the first stock
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void tappingTheRightColumnSortsByTheFieldItNowShows() throws Exception {
		login("zhangsan", "abc123");
		MyStockAndStockPoolActivity a = open();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_lv_mystock)).getRefreshableView();
		until(() -> rows(list).size() == 3);
		list.getAdapter().getView(2, null, list).findViewById(R.id.tv_sort).performClick();   // change percent -> change amount
		until(() -> rows(list).size() == 3);
		assertEquals("[贵州茅台 1696.30, 腾讯控股 376.80, 苹果 190.95]", rows(list).toString());   // +11.30, +4.40, +1.65
	}

	@Test
	public void stockPoolShowsIndustrySectionsAndOpensMember() throws Exception {
		login("zhangsan", "abc123");
		MyStockAndStockPoolActivity a = open();
		a.findViewById(R.id.rb_market).performClick();
		a.findViewById(R.id.tv_hk).performClick();
		ListView hk = a.mPullToRefreshListViewHK.getRefreshableView();
		until(() -> hk.getAdapter().getCount() > 2);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < hk.getAdapter().getCount(); i++) {
			TextView t = hk.getAdapter().getView(i, null, hk).findViewById(R.id.tv_title_name);
			if (t != null) titles.add(t.getText().toString());
		}
		assertEquals("[银行, 科技, 电信, 保险, 金融服务]", titles.toString());

		// 科技's first member: rows 0 and 1 are the list's own header and the column header, then 银行 and its member
		hk.performItemClick(null, 5, 0);
		IntentStockDetail d = (IntentStockDetail) nextStarted(a).getSerializableExtra("parames");
		assertEquals("E00700", d.getList().get(d.getCurrentIndex()).getCode());
	}

	@Test
	public void aMarketValueSentAsTheDashPlaceholderShowsADash() {
		assertEquals("- -", new GCUtil(RuntimeEnvironment.getApplication()).unitConversion("--"));   // the value column's text
	}

	private MyStockAndStockPoolActivity open() {
		return start(MyStockAndStockPoolActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyStockAndStockPoolActivity.class));
	}

	/** "name price" of each watch-list row, as the list shows it. */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView name = row.findViewById(R.id.tv_stockname), price = row.findViewById(R.id.tv_nowprice);
			if (name != null && price != null) out.add(name.getText() + " " + price.getText());
		}
		return out;
	}

	/** The finger drags the list down far and lifts. */
	private static void pull(PullToRefreshListView ptr) {
		ptr.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		ptr.layout(0, 0, 480, 800);
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int i = 1; i <= 4; i++) ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 50 + 150 * i, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 650, 0));
	}
}

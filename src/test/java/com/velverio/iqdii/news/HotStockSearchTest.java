package com.velverio.iqdii.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hot stock search of the discussion page: the hot list, typed text filters it, a row opens the stock's discussion. */
@RunWith(RobolectricTestRunner.class)
public class HotStockSearchTest extends NewsTestBase {

	static List<String> names(ListView lv) {
		List<String> l = new ArrayList<>();
		// Starts at 1 to skip the header frame.
		for (int i = 1; i < lv.getAdapter().getCount(); i++) l.add(text(lv.getAdapter().getView(i, null, lv), R.id.tv_hot_stock_search_item_stockname));
		return l;
	}

	@Test
	public void searchAndOpenStock() throws Exception {
		login("zhangsan", "abc123");
		NewsMainPageActivity tab = start(NewsMainPageActivity.class, new Intent());
		((ViewPager) tab.findViewById(R.id.vp_news)).setCurrentItem(1);    // the discussion page
		// A tap before the discussion page has set its listener would start nothing.
		until(() -> tab.findViewById(R.id.rl_news_search_bg) != null && tab.findViewById(R.id.rl_news_search_bg).hasOnClickListeners());
		tab.findViewById(R.id.rl_news_search_bg).performClick();
		HotStockSearchActivity search = start(HotStockSearchActivity.class, next(tab));
		PullToRefreshListView ptr = (PullToRefreshListView) search.findViewById(R.id.ptr_hot_stock_search_list);
		ListView lv = ptr.getRefreshableView();
		until(() -> lv.getAdapter().getCount() > 1 + 1);    // the hot stocks

		EditText input = (EditText) search.findViewById(R.id.et_hot_stock_search_input);
		input.setText("腾讯");
		// Matches a part of the name.
		until(() -> names(lv).equals(List.of("腾讯控股")));
		// Position 1 is the first stock row after the header.
		lv.getAdapter().getView(1, null, lv).performClick();
		Intent open = next(search);
		assertEquals(StockDiscussActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("E00700", open.getStringExtra("code"));
	}

	/** The text matches a part of the code or of the name; no match empties the list; clearing it brings the hot list back. */
	@Test
	public void searchFilter() throws Exception {
		login("zhangsan", "abc123");
		HotStockSearchActivity search = start(HotStockSearchActivity.class, new Intent());
		ListView lv = ((PullToRefreshListView) search.findViewById(R.id.ptr_hot_stock_search_list)).getRefreshableView();
		until(() -> lv.getAdapter().getCount() > 1 + 1);
		List<String> hot = names(lv);
		EditText input = (EditText) search.findViewById(R.id.et_hot_stock_search_input);
		// Matches a part of the code.
		input.setText("0070");
		until(() -> names(lv).equals(List.of("腾讯控股")));
		input.setText("没有");
		until(() -> names(lv).isEmpty());
		input.setText("");
		// The hot list comes back as it was, in the same order.
		until(() -> names(lv).equals(hot));
	}

	/** Text cleared before its search answers: the hot list stays, the late answer is dropped. */
	@Test
	public void clearedTextKeepsHotList() throws Exception {
		login("zhangsan", "abc123");
		HotStockSearchActivity search = start(HotStockSearchActivity.class, new Intent());
		ListView lv = ((PullToRefreshListView) search.findViewById(R.id.ptr_hot_stock_search_list)).getRefreshableView();
		until(() -> lv.getAdapter().getCount() > 1 + 1);
		List<String> hot = names(lv);
		EditText input = (EditText) search.findViewById(R.id.et_hot_stock_search_input);
		input.setText("0070");
		// Cleared at once, before the search for "0070" has answered.
		input.setText("");
		// This holds only while the search runs on AsyncTask's serial executor, which runs tasks
		// one at a time in submission order.
		AtomicBoolean searched = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> searched.set(true));    // runs after the search's task
		until(searched::get);
		// Delivers whatever the search posted back to the main thread, so a late answer has had
		// its chance to replace the list.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(hot, names(lv));
	}
}

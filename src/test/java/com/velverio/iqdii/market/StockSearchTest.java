/*
 * Drives the two search screens against the backend replacement for a logged-in account. Setting
 * the search box text is enough to start a search, so each test sets the text and then waits on
 * the list's rows. names collects one text id down the rows, and row finds the first row holding
 * an id. StockSearch3Activity adds stocks and opens details, while StockSearch2Activity returns
 * the tapped stock as its result.
 */
package com.velverio.iqdii.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.datamanager.bean.StockSearch;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search by code or name: typed text filters the stocks; "+" adds to the watch list; a row opens or picks the stock. */
@RunWith(RobolectricTestRunner.class)
public class StockSearchTest extends MarketTestBase {

	@Test
	public void mainSearchFiltersAddsToWatchListAndOpensDetails() throws Exception {
		login("zhangsan", "abc123");
		StockSearch3Activity a = start(StockSearch3Activity.class, new Intent(RuntimeEnvironment.getApplication(), StockSearch3Activity.class)
				.putExtra("ym", 0).putExtra("search_from", 1));
		ListView list = a.findViewById(R.id.lv_search);
		((EditText) a.findViewById(R.id.et_stock_search2)).setText("银行");
		// Only the two bank names match; the wait is on their count, so the assertion sees the
		// settled list.
		until(() -> names(list, R.id.tv_search_stockname).size() == 2);
		assertEquals("[平安银行, 浦发银行]", names(list, R.id.tv_search_stockname).toString());

		((EditText) a.findViewById(R.id.et_stock_search2)).setText("00005");
		until(() -> names(list, R.id.tv_search_stockname).toString().equals("[汇丰控股]"));
		// The add button on the only row puts 汇丰控股 on the watch list.
		list.getAdapter().getView(0, null, list).findViewById(R.id.iv_search_stock_add).performClick();
		// The row's label turns to 已添加 once the add is done, and the server list then holds
		// E00005.
		until(() -> "已添加".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_search_stock_added)).getText().toString()));
		assertTrue(watchListOnServer().contains("E00005"));

		// Position 0 is the 汇丰控股 result itself, as the details' first entry shows.
		list.performItemClick(null, 0, 0);
		IntentStockDetail d = (IntentStockDetail) nextStarted(a).getSerializableExtra("parames");
		assertEquals("E00005", d.getList().get(0).getCode());
	}

	@Test
	public void doneAfterClearingTheSearchOpensNothing() throws Exception {
		login("zhangsan", "abc123");
		StockSearch3Activity a = start(StockSearch3Activity.class, new Intent(RuntimeEnvironment.getApplication(), StockSearch3Activity.class)
				.putExtra("ym", 0).putExtra("search_from", 1));
		ListView list = a.findViewById(R.id.lv_search);
		EditText box = a.findViewById(R.id.et_stock_search2);
		box.setText("00005");
		until(() -> names(list, R.id.tv_search_stockname).toString().equals("[汇丰控股]"));
		box.setText("");   // cleared: the history shows again, so "done" has no first result to open
		box.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void pickerReturnsTheTappedStock() throws Exception {
		login("zhangsan", "abc123");
		StockSearch2Activity a = start(StockSearch2Activity.class, new Intent(RuntimeEnvironment.getApplication(), StockSearch2Activity.class)
				.putExtra("search_from", 0));
		ListView list = a.findViewById(R.id.lv_search2_list);
		((EditText) a.findViewById(R.id.et_stock_search2)).setText("AAPL");
		until(() -> names(list, R.id.tv_search_stockname_02).toString().equals("[苹果]"));
		// Tapping the row view itself picks the stock.
		row(list, R.id.tv_search_stockname_02).performClick();
		// The picker finishes within the click, so no wait is needed.
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The result intent carries the whole StockSearch under the key StockSearch, with NAAPL
		// for the typed AAPL.
		assertEquals("NAAPL", ((StockSearch) shadowOf(a).getResultIntent().getSerializableExtra("StockSearch")).getCode());
	}

	/** The first row view of the list holding the given id. */
	private static View row(ListView list, int id) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			// Rows are built fresh from the adapter; the first one holding the id is returned, or
			// null when none does.
			if (v != null && v.findViewById(id) != null) return v;
		}
		return null;
	}

	private static List<String> names(ListView list, int id) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			// Null rows and rows without the id are skipped.
			TextView t = v == null ? null : v.findViewById(id);
			if (t != null) out.add(t.getText().toString());
		}
		return out;
	}
}

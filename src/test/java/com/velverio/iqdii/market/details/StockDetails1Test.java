/*
 * Opens StockDetails1Activity in Robolectric with an IntentStockDetail built from code and type
 * pairs, then waits for the HK stock and index quotes, an index page's discussion tab, and a brief
 * whose capital-flow reply has no figures. Every activity test ends its controller in a finally
 * block, so the lifecycle closes even when an assertion fails. A last test checks which fragment
 * class StockFragmentAdapter makes for each market type code.
 */
package com.velverio.iqdii.market.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.market.StockDetails1Activity;
import com.velverio.iqdii.market.adapter.StockFragmentAdapter;
import com.velverio.iqdii.market.fragment.StockAFragment;
import com.velverio.iqdii.market.fragment.StockHKFragment;
import com.velverio.iqdii.market.fragment.StockIndexAFragment;
import com.velverio.iqdii.market.fragment.StockIndexHKFragment;
import com.velverio.iqdii.market.view.TableView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import replacement.backend.Backend;

/** The fragment version of the stock details (StockDetails1Activity and its per-market pages). */
@RunWith(RobolectricTestRunner.class)
public class StockDetails1Test extends DetailsTestBase {

	/**
	 * Arguments alternate a String code and an Integer type. An odd count throws
	 * ArrayIndexOutOfBoundsException on the last pair, and a swapped order throws
	 * ClassCastException. The name is set to the code, so title checks look for the code itself;
	 * for example, stocks("E00700", 1, "EHSI", 6) gives two entries in that order.
	 */
	static ArrayList<IntentStock> stocks(Object... codeAndType) {
		ArrayList<IntentStock> list = new ArrayList<>();
		for (int i = 0; i < codeAndType.length; i += 2) {
			IntentStock s = new IntentStock();
			s.code = (String) codeAndType[i];
			s.name = s.code;
			s.type = (Integer) codeAndType[i + 1];
			list.add(s);
		}
		return list;
	}

	@Test
	public void hkStockAndIndexPagesShowTheirQuotes() throws Exception {
		IntentStockDetail detail = new IntentStockDetail();
		// Page 0 is the HK stock (type 1) and page 1 the HK index (type 6).
		detail.list = stocks("E00700", 1, "EHSI", 6);
		ActivityController<StockDetails1Activity> c = Robolectric.buildActivity(StockDetails1Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), StockDetails1Activity.class).putExtra("parames", detail)).setup();
		StockDetails1Activity a = c.get();
		try {
			// tv returns "" when the view is not yet inflated, so the condition can be checked
			// before the page exists.
			until(() -> tv(a, R.id.tv_xj_hk).contains("376.8"));        // the HK stock's page
			assertTrue(tv(a, R.id.tv_stock_name).contains("E00700"));
			// the page's quote carries the market state, which the title shows (HK 11:00 on a Thursday)
			assertEquals("交易中", tv(a, R.id.tv_notic));
			((ViewPager) a.findViewById(R.id.vp_stock)).setCurrentItem(1);   // swipe to the index
			until(() -> tv(a, R.id.tv_xj_index_hk).contains("24265.3"));
			// The title follows the pager, so it now names the index instead of the stock.
			assertTrue(tv(a, R.id.tv_stock_name).contains("EHSI"));
		} finally {
			c.pause().stop().destroy();
		}
	}

	/** The index page's discussion tab shows its list once it has loaded. */
	@Test
	public void indexDiscussionTabShowsItsListWhenLoaded() throws Exception {
		IntentStockDetail detail = new IntentStockDetail();
		// A single type-5 entry, which the adapter test below maps to StockIndexAFragment.
		detail.list = stocks("A399001", 5);
		ActivityController<StockDetails1Activity> c = Robolectric.buildActivity(StockDetails1Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), StockDetails1Activity.class).putExtra("parames", detail)).setup();
		StockDetails1Activity a = c.get();
		try {
			// The TableView appears only after the fragment's view is created, so the test waits
			// for it before looking inside.
			until(() -> a.findViewById(R.id.mtv_xgt) != null);
			TableView xgt = a.findViewById(R.id.mtv_xgt);
			ViewGroup pages = xgt.findViewById(R.id.va_container);
			((RadioGroup) xgt.findViewById(R.id.rg_container)).getChildAt(1).performClick();
			until(() -> pages.getChildAt(1).getVisibility() == View.VISIBLE);
			// Child 2 is the loading page; it must be hidden once child 1, the list, is shown.
			assertEquals(View.GONE, pages.getChildAt(2).getVisibility());   // the loading page
		} finally {
			c.pause().stop().destroy();
		}
	}

	/** A capital-flow reply without figures (none that day) still shows the brief's first page. */
	@Test
	public void briefShowsACapitalFlowReplyWithoutFigures() throws Exception {
		// Overrides the capital-flow reply: it has a date but every figure field is an empty
		// string.
		backend.on("/jybapp/f10/zj/brief", q -> Backend.obj("zjlx", Backend.obj("date", "2015-05-14", "zllr", "", "zllc", "", "shlr", "", "shlc", "")));
		IntentStockDetail detail = new IntentStockDetail();
		detail.list = stocks("E00700", 1);
		ActivityController<StockDetails1Activity> c = Robolectric.buildActivity(StockDetails1Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), StockDetails1Activity.class).putExtra("parames", detail)).setup();
		StockDetails1Activity a = c.get();
		try {
			until(() -> a.findViewById(R.id.mtv_brief) != null);
			ViewGroup pages = a.findViewById(R.id.mtv_brief).findViewById(R.id.va_container);
			// The brief's first page must become visible despite the empty figures.
			until(() -> pages.getChildAt(0).getVisibility() == View.VISIBLE);
		} finally {
			c.pause().stop().destroy();
		}
	}

	static String tv(StockDetails1Activity a, int id) {
		TextView v = (TextView) a.findViewById(id);
		return v == null ? "" : v.getText().toString();
	}

	@Test
	public void pageFollowsTheMarketType() {
		// Only getCount and getItem are called, so null for the other two arguments is enough
		// here.
		StockFragmentAdapter adapter = new StockFragmentAdapter(null,
				stocks("E00700", 1, "A600000", 2, "A000001", 3, "A399001", 5, "EHSI", 6, "NAAPL", 4), null);
		// The count equals the list size, including the US entry that gets no page.
		assertEquals(6, adapter.getCount());
		assertTrue(adapter.getItem(0) instanceof StockHKFragment);
		assertTrue(adapter.getItem(1) instanceof StockAFragment);
		assertTrue(adapter.getItem(2) instanceof StockAFragment);
		assertTrue(adapter.getItem(3) instanceof StockIndexAFragment);
		assertTrue(adapter.getItem(4) instanceof StockIndexHKFragment);
		// Type 4 yields null instead of a fragment.
		assertNull(adapter.getItem(5));   // US pages are not made by this pager
	}
}

/*
 * Drives MarketActivity after a login against the test backend. It waits for the HS page's
 * sections to render, then follows a ranking's "more" link into RankActivity and its top row into
 * StockDetailsActivity. It then follows an industry tile into IndustryDetailActivity and switches
 * to the HK page. Two recursive helpers walk the view tree: texts flattens every shown text into
 * one string for contains checks, and titled finds the section header with a given name so clicks
 * land in the right section. A separate test checks GCUtil's change-text formatting.
 */
package com.velverio.iqdii.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.datamanager.bean.MyStock;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Market tab: pages built from the server's sections; a ranking opens RankActivity, an industry its members. */
@RunWith(RobolectricTestRunner.class)
public class MarketTabTest extends MarketTestBase {

	@Test
	public void pagesShowIndexPricesRankingsAndOpenLists() throws Exception {
		login("zhangsan", "abc123");
		MarketActivity a = start(MarketActivity.class, new Intent(RuntimeEnvironment.getApplication(), MarketActivity.class));
		View hs = a.mPullToRefreshScrollViewHS;
		// The ranking title appearing among the flattened texts is taken as the sign that the
		// sections have been built.
		until(() -> texts(hs).contains("涨幅榜"));
		String page = texts(hs);
		// The whole page text is passed as the message, so a failure shows everything that was
		// rendered.
		assertTrue(page, page.contains("深证成指") && page.contains("9897.64"));
		assertTrue(page, page.contains("热门行业") && page.contains("白酒") && page.contains("贵州茅台"));

		// the ranking's "more" opens the whole ranking; its top row opens that stock
		View rankTitle = titled(hs, "涨幅榜");
		// The "more" view is looked up inside the matched header only, so it belongs to this
		// ranking and not to another section's header.
		rankTitle.findViewById(R.id.tv_more).performClick();
		Intent rank = nextStarted(a);
		assertEquals(RankActivity.class.getName(), rank.getComponent().getClassName());
		RankActivity r = start(RankActivity.class, rank);
		ListView rows = ((PullToRefreshListView) r.findViewById(R.id.pull_lv_mystock)).getRefreshableView();
		// The count must exceed one because position 1, not 0, is read as the top stock.
		until(() -> rows.getAdapter().getCount() > 1);
		String top = ((MyStock) rows.getAdapter().getItem(1)).getCode();
		assertTrue(top, backend.stocks.containsKey(top));
		// The click is on position 1 with id 1 and no row view, the same position whose code was
		// read at 116.
		rows.performItemClick(null, 1, 1);
		Intent detail = nextStarted(r);
		assertEquals(StockDetailsActivity.class.getName(), detail.getComponent().getClassName());
		IntentStockDetail d = (IntentStockDetail) detail.getSerializableExtra("parames");
		// The "parames" extra carries the list and a current index, and the entry at that index
		// must be the tapped stock.
		assertEquals(top, d.getList().get(d.getCurrentIndex()).getCode());
		r.finish();

		// an industry tile opens its members
		hs.findViewById(R.id.rl_markte_index_1).performClick();
		Intent industry = nextStarted(a);
		assertEquals(IndustryDetailActivity.class.getName(), industry.getComponent().getClassName());
		IndustryDetailActivity members = start(IndustryDetailActivity.class, industry);
		until(() -> members.myStocks.size() > 0);
		// The members screen's centre title equals the tapped tile's industry name.
		assertEquals(((TextView) hs.findViewById(R.id.tv_index_name1)).getText().toString(), ((TextView) members.findViewById(R.id.tv_center)).getText().toString());
		members.finish();

		// the HK page
		a.findViewById(R.id.tv_hk).performClick();
		until(() -> texts(a.mPullToRefreshScrollViewHK).contains("恒生指数"));
		assertTrue(texts(a.mPullToRefreshScrollViewHK).contains("24265.30"));
	}

	@Test
	public void anIndustryLeadersWholeChangeKeepsItsZeros() {
		GCUtil u = new GCUtil(RuntimeEnvironment.getApplication());   // the tile's change text
		// Traced: "10" becomes "+10" and "1.50" becomes "+1.5". A plus sign is prefixed and a
		// trailing fractional zero is dropped, while a whole number keeps its own zeros.
		assertEquals("+10", u.handlePoint(u.handleZD("10")));
		assertEquals("+1.5", u.handlePoint(u.handleZD("1.50")));
	}

	/** The section title view (ly_market_stock_list_title) whose name is the given text. */
	private static View titled(View root, String name) {
		// A plain view cannot hold a header, so the search returns null for it.
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			TextView t = g.findViewById(R.id.tv_title_name);
			// Both conditions must hold: the group has id rl_ms_lt, and the tv_title_name found
			// under it reads exactly the given name. A differently named header is passed over,
			// and its children are searched in turn.
			if (g.getId() == R.id.rl_ms_lt && t != null && name.equals(t.getText().toString())) return g;
			// Depth-first in child order, so the first matching header in layout order wins.
			for (int i = 0; i < g.getChildCount(); i++) {
				View v = titled(g.getChildAt(i), name);
				if (v != null) return v;
			}
		}
		// Null when no header under root matches; the caller would then fail on its findViewById.
		return null;
	}

	/** All texts the view shows, in order. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		// Every TextView's text is followed by one space, so a group holding "A" and "B" yields "A
		// B ".
		if (v instanceof TextView) sb.append(((TextView) v).getText()).append(' ');
		// Children are visited depth-first in child order, so the string follows the on-screen
		// tree order, not the visual position.
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}
}

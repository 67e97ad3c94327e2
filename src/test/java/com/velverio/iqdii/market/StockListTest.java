/*
 * Walks the StockList screen from the mkt_hk industry ranking to one industry's members, then
 * checks the timed reload. open passes the title, list type, market and URL as intent extras.
 * column reads one cell id down the list's rows, which the assertions compare in order.
 */
package com.velverio.iqdii.market;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** StockList: a ranking turned up and down, an industry's members, the timed refresh. */
@RunWith(RobolectricTestRunner.class)
public class StockListTest extends MarketTestBase {

	@Test
	public void rankingFlipsOrderAndOpensIndustryMembersThatRefreshOnTime() throws Exception {
		login("zhangsan", "abc123");
		// A refresh rate of 1 lets the timed reload checked at the end happen within the wait.
		new SharePreferenceUtil(RuntimeEnvironment.getApplication()).setRefreshRate(1);
		StockList rank = open("热门行业", 1, "/mkt_hk/industries?uid=100001");
		ListView list = ((PullToRefreshListView) rank.findViewById(R.id.pull_lv_mystock)).getRefreshableView();
		until(() -> column(list, R.id.tv_1).size() == 5);
		assertEquals("[科技, 保险, 银行, 电信, 金融服务]", column(list, R.id.tv_1).toString());
		assertEquals("[腾讯控股, 中国平安, 汇丰控股, 中国移动, 香港交易所]", column(list, R.id.tv_4).toString());

		// the change column turns the ranking the other way
		rank.findViewById(R.id.bt_2).performClick();
		// The wait ends once the order has flipped, with 金融服务 now first where it was last.
		until(() -> column(list, R.id.tv_1).get(0).equals("金融服务"));

		// an industry row (now 金融服务 first) opens its members
		list.performItemClick(null, 2, 0);
		Intent next = nextStarted(rank);
		// An industry row opens a list of type 2, the members, where the ranking was type 1.
		assertEquals(2, next.getIntExtra("list_type", 0));
		StockList members = start(StockList.class, next);
		ListView mlist = ((PullToRefreshListView) members.findViewById(R.id.pull_lv_mystock)).getRefreshableView();
		until(() -> column(mlist, R.id.tv_1).size() == 1);
		assertEquals("香港交易所 264.20", column(mlist, R.id.tv_1).get(0) + " " + column(mlist, R.id.tv_3).get(0));

		// the timer reloads the list while it is open
		backend.stocks.get("E00388").put("last", "266.00");
		// Nothing is tapped here; only the screen's timer can bring the new price in.
		until(() -> column(mlist, R.id.tv_3).get(0).equals("266.00"));
	}

	private static StockList open(String title, int type, String url) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), StockList.class).putExtra("topTextViewName", title)
				.putExtra("list_type", type).putExtra("marketType", "mkt_hk").putExtra("urlParames", url);
		return start(StockList.class, i);
	}

	/** The texts of one cell id down the list's rows. */
	static List<String> column(ListView list, int id) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView t = row == null ? null : row.findViewById(id);
			// A row counts only if it also has a tv_4 cell, so rows lacking it are skipped even
			// when they hold the asked id.
			if (t != null && row.findViewById(R.id.tv_4) != null) out.add(t.getText().toString());
		}
		return out;
	}
}

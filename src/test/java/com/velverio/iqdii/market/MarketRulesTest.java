/*
 * Checks, without any screen, the sorting and filtering the market screens rely on:
 * MyStockeComparator on hand-built MyStock lists, server rankings fetched through
 * DataManager.getStockList, and stock search through DataManager.getStockSearch. Both fetches
 * build their CommonParams from MarketUserManager.loginInfo, so the ranking test logs in first and
 * the search test runs with an empty uid.
 */
package com.velverio.iqdii.market;

import static org.junit.Assert.assertEquals;

import com.velverio.iqdii.datamanager.CommonParams;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.MyStock;
import com.velverio.iqdii.datamanager.bean.ReqGetStockList;
import com.velverio.iqdii.datamanager.bean.ReqGetStockSearch;
import com.velverio.iqdii.datamanager.bean.StockSearch;
import com.velverio.iqdii.datamanager.bean.comparator.MyStockeComparator;
import com.velverio.iqdii.login.MarketUserManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the market jobs rest on: watch-list sort order, ranking order, search filter. */
@RunWith(RobolectricTestRunner.class)
public class MarketRulesTest extends MarketTestBase {

	@Test
	public void watchListSortsByFieldDownOrUpWithUnknownValuesLast() {
		// NAAPL's empty price is the unknown value that both price sorts put last.
		List<MyStock> l = Arrays.asList(stock("E00700", "376.80", "1000"), stock("A600519", "1696.30", "-"), stock("NAAPL", "", "3000"));
		l.sort(new MyStockeComparator(6, 1));                       // price, down arrow
		assertEquals("[A600519, E00700, NAAPL]", codes(l));
		l.sort(new MyStockeComparator(6, 2));                       // price, up arrow
		assertEquals("[E00700, A600519, NAAPL]", codes(l));
		l.sort(new MyStockeComparator(1, 2));                       // code: grouped by market letter
		assertEquals("[A600519, E00700, NAAPL]", codes(l));
		// Traced: A600519 uses sz 2000000, NAAPL lt 3000, E00700 lt 1000, which gives this
		// descending order.
		l.sort(new MyStockeComparator(26, 1));                      // value: HK/US take lt, others sz
		assertEquals("[A600519, NAAPL, E00700]", codes(l));
	}

	@Test
	public void rankingsAreOrderedByTheirKeyEitherWay() throws Exception {
		// The ranking URLs carry uid 100001 and params reads the session from the login state, so
		// this account is logged in first.
		login("zhangsan", "abc123");
		assertEquals("[平安银行, 贵州茅台, 浦发银行, 云赛B股]", ranking("/mkt_hs/zfb?uid=100001"));
		// dfb gives the reverse of zfb, and zfb with asc=1 gives that same reverse order.
		assertEquals("[云赛B股, 浦发银行, 贵州茅台, 平安银行]", ranking("/mkt_hs/dfb?uid=100001"));
		assertEquals("[云赛B股, 浦发银行, 贵州茅台, 平安银行]", ranking("/mkt_hs/zfb?uid=100001&asc=1"));
		assertEquals("[苹果, 微软, 阿里巴巴]", ranking("/mkt_us/cjeb?uid=100001"));
	}

	@Test
	public void searchMatchesCodeOrNameWithinTheMarkets() throws Exception {
		assertEquals("[E00005, E00388, E00700, E00941]", search("00", "E"));
		assertEquals("[A000001, A600000]", search("银行", "AEN"));
		assertEquals("[NBABA]", search("baba", "AEN"));
		// The bank names are A-share stocks only, so leaving A out of the markets finds nothing.
		assertEquals("[]", search("银行", "EN"));
		assertEquals("[]", search("", "AEN"));
	}

	/**
	 * Names are kept in the order the server returned them, so the order itself is what the test
	 * compares.
	 */
	private static String ranking(String url) {
		ReqGetStockList req = new ReqGetStockList(params());
		req.setUrlParames(url);
		List<String> names = new ArrayList<>();
		for (MyStock s : new DataManager(RuntimeEnvironment.getApplication()).getStockList(req).getT().getList()) names.add(s.getName());
		return names.toString();
	}

	/** The screens send the typed text URL-encoded. */
	private static String search(String typed, String markets) throws Exception {
		// Chinese text such as 银行 becomes percent-encoded UTF-8, while ASCII such as 00 passes
		// unchanged.
		String key = URLEncoder.encode(typed, "utf-8");
		List<String> codes = new ArrayList<>();
		List<StockSearch> found = new DataManager(RuntimeEnvironment.getApplication()).getStockSearch(new ReqGetStockSearch(params(), key, "20", markets)).getT().getList();
		for (StockSearch s : found) codes.add(s.getCode());
		return codes.toString();
	}

	private static CommonParams params() {
		// The search test runs without logging in, where uid may be null; an empty string is sent
		// instead.
		String uid = MarketUserManager.loginInfo.uid == null ? "" : MarketUserManager.loginInfo.uid;
		return new CommonParams(MarketUserManager.loginInfo.session, uid, "wifi", "1.0", "");
	}

	private static MyStock stock(String code, String xj, String value) {
		MyStock s = new MyStock();
		s.setCode(code);
		s.setXj(xj);
		s.setLt(value);
		// Only a dash value gets an sz, so A600519, which the value sort reads by sz, still has a
		// number there.
		s.setSz(value.equals("-") ? "2000000" : "");
		return s;
	}

	private static String codes(List<MyStock> l) {
		List<String> out = new ArrayList<>();
		for (MyStock s : l) out.add(s.getCode());
		return out.toString();
	}
}

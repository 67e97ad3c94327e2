package com.fennoto.trade.xml3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.fennoto.core.SessionState;
import com.fennoto.core.Trader;
import com.fennoto.core.TraderType;

import replacement.trading.TradingServer;
import replacement.trading.TradingStore;

/** The TSCI client (dialect T, the simulated trading account) against the trading server's replacement. */
public class TradeXmlHandlerTest {
	private TradingServer server;
	private Trader trader;

	@Before
	public void setUp() throws Exception {
		SessionState.feeRates = null;
		server = new TradingServer(TradingStore.load("stubs/data/trading/accounts.txt"));
		int port = server.start("T");
		trader = Trader.create(TraderType.Trader_TSCI);
		trader.setServerInfo("127.0.0.1:" + port);
	}

	@After
	public void tearDown() {
		trader.convert("<logout/>");
		server.stop();
	}

	private String login(String user, String password) {
		return trader.convert("<login><userid>" + user + "</userid><password>" + password
				+ "</password><appid>1</appid><appversion></appversion><account></account></login>");
	}

	private static String first(String xml, String tag) {
		Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	private String place(String code, String side, String price, String qty) {
		return trader.convert("<placeorder><item_code>" + code + "</item_code><market_code>HK</market_code><order_side>" + side
				+ "</order_side><order_pricetype>EL</order_pricetype><order_price>" + price + "</order_price><order_qty>" + qty
				+ "</order_qty><password>123456</password></placeorder>");
	}

	@Test
	public void refusesAWrongPassword() {
		String xml = login("80001", "000000");
		assertTrue(xml, xml.contains("<login_response result=\"-1\">"));
		assertEquals("-1", first(xml, "error_code"));
	}

	@Test
	public void logsInWithBalanceHoldingsAndFees() {
		String xml = login("80001", "123456");
		assertTrue(xml, xml.contains("<login_response result=\"0\">"));
		assertEquals("80001", first(xml, "account_id"));
		assertEquals("0.0025", SessionState.feeRates.commission);
		String balance = trader.convert("<query_balance/>");
		assertEquals("100000.00", first(balance, "cash_balance"));
		assertEquals(2000 * 60.5 + 10000 * 5.2, Double.parseDouble(first(balance, "market_value")), 0.001);
		String holding = trader.convert("<query_holding/>");
		assertEquals("00005", first(holding, "item_code"));
		assertEquals("2000", first(holding, "qty_total"));
	}

	@Test
	public void aFilledBuyMovesCashAndHoldings() {
		login("80001", "123456");
		assertTrue(place("5", "B", "61.00", "1000").contains("result=\"0\""));
		assertEquals("39500.00", first(trader.convert("<query_balance/>"), "cash_balance"));
		assertTrue(trader.convert("<query_holding/>").contains("<qty_total>3000</qty_total>"));
		String trades = trader.convert("<query_todaytrade/>");
		assertEquals("60.50", first(trades, "trade_price"));
		String history = trader.convert("<query_historyorder><begin_date>2024-01-01</begin_date><end_date>2024-01-31</end_date></query_historyorder>");
		assertEquals(3, history.split("<order>").length - 1);
		String refused = place("5", "S", "60.00", "99999");
		assertTrue(refused, refused.contains("可卖股数不足"));
	}

	@Test
	public void anOpenOrderIsModifiedAndCancelled() {
		login("80001", "123456");
		place("939", "B", "5.00", "2000");
		String id = first(trader.convert("<query_todayorder/>"), "order_id");
		String modified = trader.convert("<modifyorder><order_id>" + id + "</order_id><order_price>5.10</order_price><order_qty>1000</order_qty><password>123456</password></modifyorder>");
		assertTrue(modified, modified.contains("result=\"0\""));
		assertEquals("94900.00", first(trader.convert("<query_balance/>"), "cash_balance"));
		trader.convert("<cancelorder><order_id>" + id + "</order_id><market_code>HK</market_code></cancelorder>");
		assertEquals("4", first(trader.convert("<query_todayorder/>"), "order_status"));
		assertEquals("100000.00", first(trader.convert("<query_balance/>"), "cash_balance"));
		String pw = trader.convert("<change_loginpassword><old_password>123456</old_password><new_password>111111</new_password></change_loginpassword>");
		assertTrue(pw, pw.contains("result=\"0\""));
	}
}

package com.fennoto.a.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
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

/** The IND client (dialect A) against the trading server's replacement on localhost. */
public class ConnectionTest {
	private TradingServer server;
	private Trader trader;

	@Before
	public void setUp() throws Exception {
		SessionState.currentLogin = null;
		server = new TradingServer(TradingStore.load("stubs/data/trading/accounts.txt"));
		int port = server.start("A");
		trader = Trader.create(TraderType.Trader_IND);
		trader.setServerInfo("127.0.0.1:" + port);
	}

	@After
	public void tearDown() {
		trader.convert("<logout/>");
		server.stop();
	}

	private String login(String user, String password) {
		return trader.convert("<login><userid>" + user + "</userid><password>" + password
				+ "</password><appid>1</appid><appversion>1</appversion><account></account></login>");
	}

	private static String first(String xml, String tag) {
		Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	private String place(String code, String side, String price, String qty) {
		return trader.convert("<placeorder><item_code>" + code + "</item_code><market_code>HKG</market_code><order_side>" + side
				+ "</order_side><order_pricetype>E</order_pricetype><order_price>" + price + "</order_price><order_qty>" + qty
				+ "</order_qty><password>123456</password></placeorder>");
	}

	@Test
	public void logsInWithTheRightPassword() {
		String xml = login("80001", "123456");
		assertTrue(xml, xml.contains("<login_response result=\"0\">"));
		assertEquals("80001", first(xml, "account_id"));
	}

	@Test
	public void refusesAWrongPassword() {
		String xml = login("80001", "000000");
		assertTrue(xml, xml.contains("<login_response result=\"-1\">"));
		assertEquals("-1", first(xml, "error_code"));
		assertEquals("用户名或密码错误", first(xml, "error_message"));
	}

	@Test
	public void showsBalanceAndHoldings() {
		login("80001", "123456");
		String balance = trader.convert("<query_balance/>");
		assertEquals("100000.00", first(balance, "cash_balance"));
		assertEquals(2000 * 60.5 + 10000 * 5.2, Double.parseDouble(first(balance, "market_value")), 0.001);
		String holding = trader.convert("<query_holding/>");
		assertEquals("00005", first(holding, "item_code"));
		assertEquals("2000", first(holding, "qty_available"));
		assertEquals("60.50", first(holding, "price"));
	}

	@Test
	public void aFilledBuyMovesCashIntoHoldingsAndShowsInTodaysOrdersAndTrades() {
		login("80001", "123456");
		String xml = place("00700", "B", "355", "100");
		assertTrue(xml, xml.contains("<placeorder_response result=\"0\">"));
		assertEquals("65000.00", first(trader.convert("<query_balance/>"), "cash_balance"));
		assertTrue(trader.convert("<query_holding/>").contains("<item_code>00700</item_code>"));
		String orders = trader.convert("<query_todayorder/>");
		assertEquals("00700", first(orders, "item_code"));
		assertEquals("8", first(orders, "order_status"));
		assertEquals("已成交", first(orders, "order_statusname"));
		String trades = trader.convert("<query_todaytrade/>");
		assertEquals("350.00", first(trades, "trade_price"));
		assertEquals("100", first(trades, "trade_qty"));
	}

	@Test
	public void anOpenOrderIsModifiedThenCancelled() {
		login("80001", "123456");
		place("00005", "S", "70", "500");
		String id = first(trader.convert("<query_todayorder/>"), "order_id");
		assertTrue(trader.login(id));
		String modified = trader.convert("<modifyorder><order_id>" + id + "</order_id><order_price>65</order_price><order_qty>400</order_qty><password>123456</password></modifyorder>");
		assertTrue(modified, modified.contains("result=\"0\""));
		assertEquals("400", first(trader.convert("<query_todayorder/>"), "order_qty"));
		String cancelled = trader.convert("<cancelorder><order_id>" + id + "</order_id><market_code>HKG</market_code></cancelorder>");
		assertTrue(cancelled, cancelled.contains("<cancelorder_response result=\"0\">"));
		assertEquals("5", first(trader.convert("<query_todayorder/>"), "order_status"));
		assertFalse(trader.login(id));
		assertEquals("2000", first(trader.convert("<query_holding/>"), "qty_available"));
	}

	@Test
	public void anOrderBeyondTheCashIsRefusedWithTheBrokersMessage() {
		login("80001", "123456");
		String xml = place("00700", "B", "400", "1000");
		assertTrue(xml, xml.contains("<placeorder_response result=\"-1\">"));
		assertEquals("100000.00", first(trader.convert("<query_balance/>"), "cash_balance"));
	}

	@Test
	public void listsPastOrdersAndTrades() {
		login("80001", "123456");
		String orders = trader.convert("<query_historyorder><begin_date>20240101</begin_date><end_date>20240131</end_date></query_historyorder>");
		assertEquals(3, orders.split("<order>").length - 1);
		String trades = trader.convert("<query_historytrade><begin_date>20240101</begin_date><end_date>20240131</end_date></query_historytrade>");
		assertEquals(2, trades.split("<trade>").length - 1);
		assertEquals("20240102", first(trades, "trade_date"));
	}

	@Test
	public void changesTheLoginPassword() {
		login("80001", "123456");
		String xml = trader.convert("<change_loginpassword><old_password>123456</old_password><new_password>888888</new_password></change_loginpassword>");
		assertTrue(xml, xml.contains("<change_loginpassword_response result=\"0\">"));
		trader.convert("<logout/>");
		assertTrue(login("80001", "888888").contains("result=\"0\""));
	}

	@Test
	public void logsOut() {
		login("80001", "123456");
		assertTrue(trader.convert("<logout/>").contains("<logout_response result=\"0\">"));
		assertTrue(trader.convert("<query_balance/>").contains("result=\"-1\""));
	}
}

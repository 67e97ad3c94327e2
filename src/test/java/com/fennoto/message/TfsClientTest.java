package com.fennoto.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.fennoto.core.Trader;
import com.fennoto.core.TraderType;

import replacement.trading.TfsServer;
import replacement.trading.TradingStore;

/** The TFS client (form POSTs to *.do) through Trader.create against its replacement on localhost. */
public class TfsClientTest {
	private TfsServer server;
	private Trader trader;

	@Before
	public void setUp() throws Exception {
		server = new TfsServer(TradingStore.load("stubs/data/trading/accounts.txt"));
		int port = server.start();
		trader = Trader.create(TraderType.Trader_TFS);
		trader.setServerInfo("http://127.0.0.1:" + port + "/portal/stt/:" + port);
	}

	@After
	public void tearDown() {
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
				+ "</order_side><order_pricetype>e</order_pricetype><order_price>" + price + "</order_price><order_qty>" + qty
				+ "</order_qty><password>123456</password></placeorder>");
	}

	@Test
	public void logsInWithTheRightPasswordOnlyAndShowsBalanceAndHoldings() {
		String bad = login("80001", "000000");
		assertTrue(bad, bad.contains("<login_response result=\"-1\">"));
		assertEquals("帐户或密码错误", first(bad, "error_message"));
		String xml = login("80001", "123456");
		assertTrue(xml, xml.contains("<login_response result=\"0\">"));
		assertEquals("80001", first(xml, "account_id"));
		assertEquals(100000, Double.parseDouble(first(trader.convert("<query_balance/>"), "available_balance")), 0.001);
		String holding = trader.convert("<query_holding/>");
		assertEquals("00005", first(holding, "item_code"));
		assertEquals("2000", first(holding, "qty_available"));
	}

	@Test
	public void aFilledBuyMovesCashIntoHoldingsAndAnOpenSellIsModifiedThenCancelled() {
		login("80001", "123456");
		String xml = place("00700", "1", "355", "100");
		assertTrue(xml, xml.contains("<placeorder_response result=\"0\">"));
		assertEquals(65000, Double.parseDouble(first(trader.convert("<query_balance/>"), "available_balance")), 0.001);
		assertTrue(trader.convert("<query_holding/>").contains("<item_code>00700</item_code>"));
		assertEquals("100", first(trader.convert("<query_todaytrade/>"), "trade_qty"));

		place("00005", "2", "70", "500");
		String id = first(trader.convert("<query_todayorder/>"), "order_id");
		assertTrue(trader.login(id));
		String modified = trader.convert("<modifyorder><order_id>" + id + "</order_id><order_price>65</order_price><order_qty>400</order_qty><password>123456</password></modifyorder>");
		assertTrue(modified, modified.contains("result=\"0\""));
		assertTrue(trader.convert("<query_todayorder/>").contains("<order_qty>400</order_qty>"));
		String cancelled = trader.convert("<cancelorder><order_id>" + id + "</order_id><password>123456</password></cancelorder>");
		assertTrue(cancelled, cancelled.contains("<cancelorder_response result=\"0\">"));
		assertFalse(trader.login(id));
	}

	@Test
	public void aSellBeyondTheHoldingIsRefusedWithTheBrokersMessage() {
		login("80001", "123456");
		String xml = place("00005", "2", "60", "5000");
		assertTrue(xml, xml.contains("<placeorder_response result=\"-1\">"));
		assertEquals("股数不足", first(xml, "error_message"));
	}

	@Test
	public void changesThePasswordAndLogsOut() {
		login("80001", "123456");
		String bad = trader.convert("<change_loginpassword><old_password>000000</old_password><new_password>111111</new_password></change_loginpassword>");
		assertEquals("旧密码输入错误", first(bad, "error_message"));
		String ok = trader.convert("<change_loginpassword><old_password>123456</old_password><new_password>111111</new_password></change_loginpassword>");
		assertTrue(ok, ok.contains("result=\"0\""));
		assertTrue(trader.convert("<logout/>").contains("<logout_response result=\"0\">"));
		assertTrue(trader.convert("<query_balance/>").contains("result=\"-1\""));
		assertTrue(login("80001", "111111").contains("<login_response result=\"0\">"));
	}
}

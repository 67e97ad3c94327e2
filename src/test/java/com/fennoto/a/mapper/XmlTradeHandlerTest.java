package com.fennoto.a.mapper;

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

/** The HBF client (dialect A, a/mapper) against the trading server's replacement. */
public class XmlTradeHandlerTest {
	private TradingServer server;
	private Trader trader;

	@Before
	public void setUp() throws Exception {
		SessionState.loginInfo2 = null;
		server = new TradingServer(TradingStore.load("stubs/data/trading/accounts.txt"));
		int port = server.start("A");
		trader = Trader.create(TraderType.Trader_HBF);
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
	public void refusesAWrongPassword() {
		String xml = login("80001", "000000");
		assertTrue(xml, xml.contains("<login_response result=\"-1\">"));
		assertEquals("用户名或密码错误", first(xml, "error_message"));
	}

	@Test
	public void ordersMoveFundsAndHoldingsAndListsShowThem() {
		String xml = login("80001", "123456");
		assertEquals("陈大文", first(xml, "username"));
		assertTrue(place("00005", "B", "61.00", "1000").contains("result=\"0\""));
		assertEquals("39500.00", first(trader.convert("<query_balance/>"), "cash_balance"));
		assertTrue(trader.convert("<query_holding/>").contains("<qty_available>3000</qty_available>"));
		assertEquals("60.50", first(trader.convert("<query_todaytrade/>"), "trade_price"));
		String history = trader.convert("<query_historyorder><begin_date>20240101</begin_date><end_date>20240131</end_date></query_historyorder>");
		assertEquals(3, history.split("<order>").length - 1);
	}

	@Test
	public void modifiesAndCancelsAnOpenOrderAndChangesThePassword() {
		login("80001", "123456");
		place("00939", "B", "5.00", "2000");
		String id = first(trader.convert("<query_todayorder/>"), "order_id");
		assertTrue(trader.convert("<modifyorder><order_id>" + id + "</order_id><order_price>5.10</order_price><order_qty>1000</order_qty><password>123456</password></modifyorder>").contains("result=\"0\""));
		assertEquals("94900.00", first(trader.convert("<query_balance/>"), "available_balance"));
		assertTrue(trader.convert("<cancelorder><order_id>" + id + "</order_id></cancelorder>").contains("result=\"0\""));
		assertEquals("5", first(trader.convert("<query_todayorder/>"), "order_status"));
		String pw = trader.convert("<change_loginpassword><old_password>123456</old_password><new_password>111111</new_password></change_loginpassword>");
		assertTrue(pw, pw.contains("result=\"0\""));
	}
}

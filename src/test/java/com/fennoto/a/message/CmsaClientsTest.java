package com.fennoto.a.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.fennoto.core.Trader;
import com.fennoto.core.TraderType;

import replacement.trading.TradingServer;
import replacement.trading.TradingStore;

/** The dialect-B clients (CSS a/message, YXS model2) against the trading server's replacement. */
public class CmsaClientsTest {
	private TradingServer server;
	private int port;
	private Trader trader;

	@Before
	public void setUp() throws Exception {
		server = new TradingServer(TradingStore.load("stubs/data/trading/accounts.txt"));
		port = server.start("B");
	}

	@After
	public void tearDown() {
		if (trader != null) trader.convert("<logout/>");
		server.stop();
	}

	private String login(TraderType type, String user, String password) {
		trader = Trader.create(type);
		trader.setServerInfo("127.0.0.1:" + port);
		return trader.convert("<login><userid>" + user + "</userid><password>" + password
				+ "</password><appid>1</appid><appversion>1</appversion><account></account></login>");
	}

	private static String first(String xml, String tag) {
		Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	private String place(String code, String side, String price, String qty) {
		return trader.convert("<placeorder><item_code>" + code + "</item_code><market_code>HKG</market_code><order_side>" + side
				+ "</order_side><order_pricetype>EL</order_pricetype><order_price>" + price + "</order_price><order_qty>" + qty
				+ "</order_qty><password>123456</password></placeorder>");
	}

	@Test
	public void cssRefusesAWrongPassword() {
		String xml = login(TraderType.Trader_CSS, "80001", "000000");
		assertTrue(xml, xml.contains("<login_response result=\"-1\">"));
		assertTrue(xml, xml.contains("用户名或密码错误"));
	}

	@Test
	public void cssOrdersMoveFundsAndHoldings() {
		assertTrue(login(TraderType.Trader_CSS, "80001", "123456").contains("result=\"0\""));
		assertEquals("100000.0", first(trader.convert("<query_balance/>"), "available_balance"));
		assertTrue(place("00005", "B", "61.00", "1000").contains("result=\"0\""));
		assertEquals("39500.0", first(trader.convert("<query_balance/>"), "available_balance"));
		assertEquals("3000", first(trader.convert("<query_holding/>"), "qty_total"));
		assertEquals("1000", first(trader.convert("<query_todaytrade/>"), "trade_qty"));
		assertEquals("39500.00", trader.d("00005"));
		place("00939", "B", "5.00", "2000");
		String id = first(trader.convert("<query_todayorder/>"), "order_id");
		assertTrue(trader.convert("<cancelorder><order_id>" + id + "</order_id></cancelorder>").contains("result=\"0\""));
		assertEquals("CAN", first(trader.convert("<query_todayorder/>"), "order_status"));
		String history = trader.convert("<query_historyorder><begin_date>20240101</begin_date><end_date>20240131</end_date></query_historyorder>");
		assertEquals(3, history.split("<order>").length - 1);
	}

	@Test
	public void yxsPlacesAndCancelsAnOrder() throws Exception {
		port = server.start("BM");
		assertTrue(login(TraderType.Trader_YXS, "80002", "654321").contains("result=\"0\""));
		assertEquals("50000.0", first(trader.convert("<query_balance/>"), "available_balance"));
		assertEquals("70000.0", trader.d("00700"));
		assertTrue(place("00700", "B", "300.00", "100").contains("result=\"0\""));
		assertEquals("20000.0", first(trader.convert("<query_balance/>"), "available_balance"));
		String id = first(trader.convert("<query_todayorder/>"), "order_id");
		assertTrue(trader.convert("<cancelorder><order_id>" + id + "</order_id></cancelorder>").contains("result=\"0\""));
		assertEquals("CAN", first(trader.convert("<query_todayorder/>"), "order_status"));
		assertEquals("100", first(trader.convert("<query_holding/>"), "qty_total"));
		String pw = trader.convert("<change_loginpassword><old_password>654321</old_password><new_password>111111</new_password></change_loginpassword>");
		assertTrue(pw, pw.contains("result=\"0\""));
	}
}

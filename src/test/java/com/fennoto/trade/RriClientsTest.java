package com.fennoto.trade;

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

/** The dialect-C clients (CJS trade/, PAS trade2/) against the trading server's replacement. */
public class RriClientsTest {
	private TradingServer server;
	private int port;
	private Trader trader;

	@Before
	public void setUp() throws Exception {
		server = new TradingServer(TradingStore.load("stubs/data/trading/accounts.txt"));
		port = server.start("C");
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
				+ "</order_side><order_pricetype>E</order_pricetype><order_price>" + price + "</order_price><order_qty>" + qty
				+ "</order_qty><password>123456</password></placeorder>");
	}

	@Test
	public void cjsRefusesAWrongPassword() {
		String xml = login(TraderType.Trader_CJS, "80001", "000000");
		assertTrue(xml, xml.contains("<login_response result=\"-1\">"));
		assertEquals("无效密码", first(xml, "error_message"));
	}

	@Test
	public void cjsOrdersMoveFundsAndHoldings() {
		String xml = login(TraderType.Trader_CJS, "80001", "123456");
		assertEquals("80001", first(xml, "account_id"));
		assertEquals("100000.00", first(trader.convert("<query_balance/>"), "available_balance"));
		assertTrue(place("00005", "B", "61.00", "1000").contains("result=\"0\""));
		assertEquals("39500.00", first(trader.convert("<query_balance/>"), "available_balance"));
		assertEquals("3000", first(trader.convert("<query_holding/>"), "qty_available"));
		assertEquals("1000", first(trader.convert("<query_todaytrade/>"), "trade_qty"));
		String refused = place("00005", "S", "60.00", "99999");
		assertEquals("持有股不够", first(refused, "error_message"));
		String history = trader.convert("<query_historytrade><begin_date>01012024</begin_date><end_date>31012024</end_date></query_historytrade>");
		assertEquals(2, history.split("<trade>").length - 1);
	}

	@Test
	public void cjsModifiesAndCancelsAnOpenOrder() {
		login(TraderType.Trader_CJS, "80001", "123456");
		place("00939", "B", "5.00", "2000");
		String id = first(trader.convert("<query_todayorder/>"), "order_id");
		assertTrue(trader.convert("<modifyorder><order_id>" + id + "</order_id><order_price>5.10</order_price><order_qty>1000</order_qty><password>123456</password></modifyorder>").contains("result=\"0\""));
		assertEquals("94900.00", first(trader.convert("<query_balance/>"), "available_balance"));
		assertTrue(trader.convert("<cancelorder><order_id>" + id + "</order_id></cancelorder>").contains("result=\"0\""));
		assertEquals("4", first(trader.convert("<query_todayorder/>"), "order_status"));
		String pw = trader.convert("<change_loginpassword><old_password>123456</old_password><new_password>111111</new_password></change_loginpassword>");
		assertTrue(pw, pw.contains("result=\"0\""));
	}

	@Test
	public void pasPlacesAndCancelsAnOrder() {
		assertTrue(login(TraderType.Trader_PAS, "80002", "654321").contains("<account_id>80002</account_id>"));
		assertTrue(place("00700", "S", "360.00", "100").contains("result=\"0\""));
		assertEquals("0", first(trader.convert("<query_holding/>"), "qty_available"));
		String id = first(trader.convert("<query_todayorder/>"), "order_id");
		assertTrue(trader.convert("<cancelorder><order_id>" + id + "</order_id></cancelorder>").contains("result=\"0\""));
		assertEquals("100", first(trader.convert("<query_holding/>"), "qty_available"));
		assertEquals("70000.00", first(trader.convert("<query_balance/>"), "available_balance"));
	}
}

package com.fennoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;

import com.fennoto.core.SessionState;
import com.fennoto.core.Trader;
import com.fennoto.core.TraderType;
import com.velverio.iqdii.Replacements;

import replacement.trading.TradingStore;

/** What the broker-client tests share: a trading replacement on localhost, a client of it, and the XML each job sends. */
public abstract class BrokerSteps {
	protected Trader trader;
	/** How this client's screens fill in an order (and the login's appversion). */
	protected String market = "HKG", priceType = "E", appVersion = "1";
	private Runnable stop;

	protected static TradingStore store() throws Exception {
		return TradingStore.load("stubs/data/trading/accounts.txt");
	}

	/** Starts the replacements and a client of the type pointed at the trading server's dialect ("A", "B", ...). */
	protected void connect(TraderType type, String dialect) throws Exception {
		Replacements servers = new Replacements();
		connect(type, servers::stop, servers.trading(dialect));
	}

	/** A client of the type pointed at an already started replacement (the HTTP ones); clears the login state clients keep in statics. */
	protected void connect(TraderType type, Runnable stop, String serverInfo) {
		SessionState.currentLogin = null;
		SessionState.loginInfo = null;
		SessionState.loginInfo2 = null;
		SessionState.feeRates = null;
		SessionState.accountInfo = null;
		SessionState.sessionStatus = 0;
		this.stop = stop;
		trader = Trader.create(type);
		trader.setServerInfo(serverInfo);
	}

	@After
	public void tearDown() {
		if (trader != null) trader.convert("<logout/>");
		if (stop != null) stop.run();
	}

	protected String login(String user, String password) {
		return trader.convert("<login><userid>" + user + "</userid><password>" + password + "</password><appid>1</appid><appversion>"
				+ appVersion + "</appversion><account></account></login>");
	}

	/** Logs in the seeded account 80001. */
	protected String login() {
		return login("80001", "123456");
	}

	protected String place(String code, String side, String price, String qty) {
		return trader.convert("<placeorder><item_code>" + code + "</item_code><market_code>" + market + "</market_code><order_side>" + side
				+ "</order_side><order_pricetype>" + priceType + "</order_pricetype><order_price>" + price + "</order_price><order_qty>" + qty
				+ "</order_qty><password>123456</password></placeorder>");
	}

	protected String modify(String id, String price, String qty) {
		return trader.convert("<modifyorder><order_id>" + id + "</order_id><order_price>" + price + "</order_price><order_qty>" + qty
				+ "</order_qty><password>123456</password></modifyorder>");
	}

	protected String cancel(String id) {
		return trader.convert("<cancelorder><order_id>" + id + "</order_id><market_code>" + market
				+ "</market_code><password>123456</password></cancelorder>");
	}

	protected String changePassword(String old, String now) {
		return trader.convert("<change_loginpassword><old_password>" + old + "</old_password><new_password>" + now
				+ "</new_password></change_loginpassword>");
	}

	/** query_historyorder / query_historytrade between two dates written as the client writes them. */
	protected String history(String kind, String from, String to) {
		return trader.convert("<query_history" + kind + "><begin_date>" + from + "</begin_date><end_date>" + to + "</end_date></query_history" + kind + ">");
	}

	/** Sends a query without fields, e.g. ask("query_balance"). */
	protected String ask(String query) {
		return trader.convert("<" + query + "/>");
	}

	protected String ask(String query, String tag) {
		return first(ask(query), tag);
	}

	/** The login job where the broker refuses a wrong password with its own message, then takes the right one. */
	protected void refusesAWrongPasswordThenLogsIn(String message) {
		String bad = login("80001", "000000");
		has(bad, "<login_response result=\"-1\">");
		assertEquals(message, first(bad, "error_message"));
		String xml = login();
		has(xml, "<login_response result=\"0\">");
		assertEquals("80001", first(xml, "account_id"));
	}

	/** 80001's seeded cash and first holding, as available_balance and qty_available. */
	protected void showsTheSeededBalanceAndHolding() {
		assertEquals(100000, Double.parseDouble(ask("query_balance", "available_balance")), 0.001);
		String holding = ask("query_holding");
		assertEquals("00005", first(holding, "item_code"));
		assertEquals("2000", first(holding, "qty_available"));
	}

	/** Refused with a wrong old password (the broker's message), changed with the right one, logged out, in with the new one. */
	protected void changesPasswordThenLogsOut(String refusal) {
		assertEquals(refusal, first(changePassword("000000", "111111"), "error_message"));
		ok(changePassword("123456", "111111"));
		has(ask("logout"), "<logout_response result=\"0\">");
		has(ask("query_balance"), "result=\"-1\"");
		has(login("80001", "111111"), "<login_response result=\"0\">");
	}

	protected static String first(String xml, String tag) {
		Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	protected static String last(String xml, String tag) {
		Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
		String v = null;
		while (m.find()) v = m.group(1);
		return v;
	}

	protected static int count(String xml, String tag) {
		return xml.split("<" + tag + ">").length - 1;
	}

	protected static void has(String xml, String part) {
		assertTrue(xml, xml.contains(part));
	}

	protected static void ok(String xml) {
		has(xml, "result=\"0\"");
	}
}

package com.fennoto.a.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.fennoto.BrokerSteps;
import com.fennoto.core.TraderType;

/** The IND client (dialect A) against the trading server's replacement on localhost. */
public class ConnectionTest extends BrokerSteps {
	@Before
	public void setUp() throws Exception {
		connect(TraderType.Trader_IND, "A");
	}

	@Test
	public void logsInWithTheRightPassword() {
		String xml = login();
		has(xml, "<login_response result=\"0\">");
		assertEquals("80001", first(xml, "account_id"));
	}

	@Test
	public void refusesAWrongPassword() {
		String xml = login("80001", "000000");
		has(xml, "<login_response result=\"-1\">");
		assertEquals("-1", first(xml, "error_code"));
		assertEquals("用户名或密码错误", first(xml, "error_message"));
	}

	@Test
	public void showsBalanceAndHoldings() {
		login();
		String balance = ask("query_balance");
		assertEquals("100000.00", first(balance, "cash_balance"));
		assertEquals(2000 * 68.55 + 10000 * 5.2, Double.parseDouble(first(balance, "market_value")), 0.001);
		String holding = ask("query_holding");
		assertEquals("00005", first(holding, "item_code"));
		assertEquals("2000", first(holding, "qty_available"));
		assertEquals("68.55", first(holding, "price"));
	}

	@Test
	public void aFilledBuyMovesCashIntoHoldingsAndShowsInTodaysOrdersAndTrades() {
		login();
		has(place("00700", "B", "380", "100"), "<placeorder_response result=\"0\">");
		assertEquals("62320.00", ask("query_balance", "cash_balance"));
		has(ask("query_holding"), "<item_code>00700</item_code>");
		String orders = ask("query_todayorder");
		assertEquals("00700", first(orders, "item_code"));
		assertEquals("8", first(orders, "order_status"));
		assertEquals("已成交", first(orders, "order_statusname"));
		String trades = ask("query_todaytrade");
		assertEquals("376.80", first(trades, "trade_price"));
		assertEquals("100", first(trades, "trade_qty"));
	}

	@Test
	public void anOpenOrderIsModifiedThenCancelled() {
		login();
		place("00005", "S", "70", "500");
		String id = ask("query_todayorder", "order_id");
		assertTrue(trader.login(id));
		ok(modify(id, "69", "400"));
		assertEquals("400", ask("query_todayorder", "order_qty"));
		has(cancel(id), "<cancelorder_response result=\"0\">");
		assertEquals("5", ask("query_todayorder", "order_status"));
		assertFalse(trader.login(id));
		assertEquals("2000", ask("query_holding", "qty_available"));
	}

	@Test
	public void aCancelledOrderIsNotCancelledAgain() {
		login();
		place("00005", "S", "70", "500");
		String id = ask("query_todayorder", "order_id");
		ok(cancel(id));
		has(cancel(id), "<cancelorder_response result=\"-1\">");
	}

	@Test
	public void anOrderBeyondTheCashIsRefusedWithTheBrokersMessage() {
		login();
		has(place("00700", "B", "400", "1000"), "<placeorder_response result=\"-1\">");
		assertEquals("100000.00", ask("query_balance", "cash_balance"));
	}

	@Test
	public void listsPastOrdersAndTrades() {
		login();
		assertEquals(3, count(history("order", "20240101", "20240131"), "order"));
		String trades = history("trade", "20240101", "20240131");
		assertEquals(2, count(trades, "trade"));
		assertEquals("20240102", first(trades, "trade_date"));
	}

	@Test
	public void changesTheLoginPassword() {
		login();
		has(changePassword("123456", "888888"), "<change_loginpassword_response result=\"0\">");
		ask("logout");
		ok(login("80001", "888888"));
	}

	@Test
	public void logsOut() {
		login();
		has(ask("logout"), "<logout_response result=\"0\">");
		has(ask("query_balance"), "result=\"-1\"");
	}
}

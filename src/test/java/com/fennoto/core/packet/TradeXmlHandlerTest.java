/*
 * Drives the dialect-A XML client through BrokerSteps against the trading server. It covers a
 * login refusal, a buy that moves funds, holdings and trades, and the modify, cancel and
 * password-change round trips on one open order.
 */
package com.fennoto.core.packet;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import com.fennoto.BrokerSteps;
import com.fennoto.core.TraderType;

/** The CTS client (dialect A, core/packet) against the trading server's replacement. */
public class TradeXmlHandlerTest extends BrokerSteps {
	@Before
	public void setUp() throws Exception {
		connect(TraderType.Trader_CTS, "A");
	}

	@Test
	public void refusesAWrongPassword() {
		String xml = login("80001", "000000");
		has(xml, "<login_response result=\"-1\">");
		assertEquals("用户名或密码错误", first(xml, "error_message"));
	}

	@Test
	public void ordersMoveFundsAndHoldingsAndListsShowThem() {
		assertEquals("陈大文", first(login(), "username"));
		ok(place("00005", "B", "69.00", "1000"));
		assertEquals("31450.00", ask("query_balance", "cash_balance"));
		has(ask("query_holding"), "<qty_available>3000</qty_available>");
		assertEquals("68.55", ask("query_todaytrade", "trade_price"));
		assertEquals(3, count(history("order", "20240101", "20240131"), "order"));
	}

	@Test
	public void modifiesAndCancelsAnOpenOrderAndChangesThePassword() {
		login();
		place("00939", "B", "5.00", "2000");
		String id = ask("query_todayorder", "order_id");
		ok(modify(id, "5.10", "1000"));
		// The available balance follows the modified order, 5.10 × 1000 = 5100 held against the
		// account's 100000.00, not the original 5.00 × 2000.
		assertEquals("94900.00", ask("query_balance", "available_balance"));
		ok(cancel(id));
		assertEquals(cancelled, ask("query_todayorder", "order_status"));
		ok(changePassword("123456", "111111"));
	}

	@Test
	public void aCancelledOrderIsNotCancelledAgain() {
		login();
		place("00939", "B", "5.00", "2000");
		String id = ask("query_todayorder", "order_id");
		ok(cancel(id));
		// A second cancel of the same id is refused with result -1 rather than carried out again.
		has(cancel(id), "<cancelorder_response result=\"-1\">");
	}

	/** A cancelled order's status as the client gives it. */
	protected String cancelled = "5";
}

/*
 * Checks the CJS and PAS broker clients, both on dialect C of the trading replacement, through
 * BrokerSteps. Each test connects, logs in, places or changes orders, and reads balances and
 * holdings back from the XML replies.
 */
package com.fennoto.trade;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.fennoto.BrokerSteps;
import com.fennoto.core.TraderType;

/** The dialect-C clients (CJS trade/, PAS trade2/) against the trading server's replacement. */
public class RriClientsTest extends BrokerSteps {
	@Test
	public void cjsRefusesAWrongPassword() throws Exception {
		connect(TraderType.Trader_CJS, "C");
		String xml = login("80001", "000000");
		has(xml, "<login_response result=\"-1\">");
		assertEquals("无效密码", first(xml, "error_message"));
	}

	@Test
	public void cjsOrdersMoveFundsAndHoldings() throws Exception {
		connect(TraderType.Trader_CJS, "C");
		assertEquals("80001", first(login(), "account_id"));
		assertEquals("100000.00", ask("query_balance", "available_balance"));
		ok(place("00005", "B", "69.00", "1000"));
		// The buy of 1000 fills at 68.55, not at the 69.00 limit: 100000 − 1000 × 68.55 = 31450.
		assertEquals("31450.00", ask("query_balance", "available_balance"));
		// 3000 is the seeded 2000 plus the 1000 just bought.
		assertEquals("3000", ask("query_holding", "qty_available"));
		assertEquals("1000", ask("query_todaytrade", "trade_qty"));
		assertEquals(68.55, Double.parseDouble(ask("query_todaytrade", "trade_price")), 0.001); // the fill, not the limit
		assertEquals("持有股不够", first(place("00005", "S", "60.00", "99999"), "error_message"));
		// Dates here are day-month-year, and the history holds two trades.
		assertEquals(2, count(history("trade", "01012024", "31012024"), "trade"));
	}

	@Test
	public void cjsModifiesAndCancelsAnOpenOrder() throws Exception {
		connect(TraderType.Trader_CJS, "C");
		login();
		place("00939", "B", "5.00", "2000");
		String id = ask("query_todayorder", "order_id");
		ok(modify(id, "5.10", "1000"));
		// After the change to 1000 at 5.10, the open order holds 5100 of the 100000, leaving
		// 94900.
		assertEquals("94900.00", ask("query_balance", "available_balance"));
		ok(cancel(id));
		assertEquals("4", ask("query_todayorder", "order_status"));
		ok(changePassword("123456", "111111"));
	}

	@Test
	public void pasPlacesAndCancelsAnOrder() throws Exception {
		connect(TraderType.Trader_PAS, "C");
		has(login("80002", "654321"), "<account_id>80002</account_id>");
		assertEquals(100 * 376.8, Double.parseDouble(ask("query_balance", "market_value")), 0.001);
		ok(place("00700", "S", "380.00", "100"));
		// The open sell reserves all 100 shares. Cancelling it returns them, and the cash stays
		// 70000 throughout.
		assertEquals("0", ask("query_holding", "qty_available"));
		ok(cancel(ask("query_todayorder", "order_id")));
		assertEquals("100", ask("query_holding", "qty_available"));
		assertEquals("70000.00", ask("query_balance", "available_balance"));
	}
}

/*
 * Exercises the TSCI client on dialect T through BrokerSteps, with market, price type and app
 * version set before connect. Each test logs in and checks the XML replies, and one also checks
 * the fee rates the login leaves in SessionState.
 */
package com.fennoto.trade.xml3;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import com.fennoto.BrokerSteps;
import com.fennoto.core.SessionState;
import com.fennoto.core.TraderType;

/** The TSCI client (dialect T, the simulated trading account) against the trading server's replacement. */
public class TradeXmlHandlerTest extends BrokerSteps {
	@Before
	public void setUp() throws Exception {
		market = "HK";
		priceType = "EL";
		appVersion = "";
		connect(TraderType.Trader_TSCI, "T");
	}

	@Test
	public void refusesAWrongPassword() {
		String xml = login("80001", "000000");
		has(xml, "<login_response result=\"-1\">");
		assertEquals("-1", first(xml, "error_code"));
	}

	@Test
	public void logsInWithBalanceHoldingsAndFees() {
		String xml = login();
		has(xml, "<login_response result=\"0\">");
		assertEquals("80001", first(xml, "account_id"));
		assertEquals("0.0025", SessionState.feeRates.commission);
		String balance = ask("query_balance");
		assertEquals("100000.00", first(balance, "cash_balance"));
		// Market value of the seeded holdings: 2000 × 68.55 + 10000 × 5.2 = 137100 + 52000 =
		// 189100.
		assertEquals(2000 * 68.55 + 10000 * 5.2, Double.parseDouble(first(balance, "market_value")), 0.001);
		String holding = ask("query_holding");
		assertEquals("00005", first(holding, "item_code"));
		assertEquals("2000", first(holding, "qty_total"));
	}

	@Test
	public void aFilledBuyMovesCashAndHoldings() {
		login();
		// Codes go out unpadded ("5", "939"), while holdings come back as "00005".
		ok(place("5", "B", "69.00", "1000"));
		assertEquals("31450.00", ask("query_balance", "cash_balance"));
		has(ask("query_holding"), "<qty_total>3000</qty_total>");
		assertEquals("68.55", ask("query_todaytrade", "trade_price"));
		// This dialect takes dates as year-month-day, and the history holds three orders.
		assertEquals(3, count(history("order", "2024-01-01", "2024-01-31"), "order"));
		has(place("5", "S", "60.00", "99999"), "可卖股数不足");
	}

	@Test
	public void anOpenOrderIsModifiedAndCancelled() {
		login();
		place("939", "B", "5.00", "2000");
		String id = ask("query_todayorder", "order_id");
		ok(modify(id, "5.10", "1000"));
		// While open, the order holds 1000 × 5.10 = 5100 of the 100000.
		assertEquals("94900.00", ask("query_balance", "cash_balance"));
		// The reply is not checked here; status "4" and the restored cash below show the cancel
		// took effect.
		cancel(id);
		assertEquals("4", ask("query_todayorder", "order_status"));
		assertEquals("100000.00", ask("query_balance", "cash_balance"));
		ok(changePassword("123456", "111111"));
	}
}

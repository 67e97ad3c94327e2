package com.fennoto.a.message;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import com.fennoto.BrokerSteps;
import com.fennoto.core.TraderType;

/** The dialect-B clients (CSS a/message, YXS model2) against the trading server's replacement. */
public class CmsaClientsTest extends BrokerSteps {
	@Before
	public void setUp() {
		priceType = "EL";
	}

	@Test
	public void cssRefusesAWrongPassword() throws Exception {
		connect(TraderType.Trader_CSS, "B");
		String xml = login("80001", "000000");
		has(xml, "<login_response result=\"-1\">");
		has(xml, "用户名或密码错误");
	}

	@Test
	public void cssOrdersMoveFundsAndHoldings() throws Exception {
		connect(TraderType.Trader_CSS, "B");
		ok(login());
		assertEquals("100000.0", ask("query_balance", "available_balance"));
		ok(place("00005", "B", "69.00", "1000"));
		assertEquals("31450.0", ask("query_balance", "available_balance"));
		assertEquals("3000", ask("query_holding", "qty_total"));
		assertEquals("1000", ask("query_todaytrade", "trade_qty"));
		assertEquals(68.55, Double.parseDouble(ask("query_todaytrade", "trade_price")), 0.001); // the fill, not the limit
		assertEquals("31450.00", trader.d("00005"));
		place("00939", "B", "5.00", "2000");
		ok(cancel(ask("query_todayorder", "order_id")));
		assertEquals("CAN", ask("query_todayorder", "order_status"));
		assertEquals(3, count(history("order", "20240101", "20240131"), "order"));
		String trades = history("trade", "20240101", "20240131");
		assertEquals("00005 B 55.00 2000 20240102", first(trades, "item_code") + " " + first(trades, "order_side") + " "
				+ first(trades, "trade_price") + " " + first(trades, "trade_qty") + " " + first(trades, "trade_date"));
	}

	@Test
	public void yxsPlacesAndCancelsAnOrder() throws Exception {
		connect(TraderType.Trader_YXS, "BM");
		ok(login("80002", "654321"));
		assertEquals("50000.0", ask("query_balance", "available_balance"));
		assertEquals("70000.0", trader.d("00700"));
		ok(place("00700", "B", "300.00", "100"));
		assertEquals("20000.0", ask("query_balance", "available_balance"));
		assertEquals("1", ask("query_todayorder", "order_status"));
		ok(cancel(ask("query_todayorder", "order_id")));
		assertEquals("CAN", ask("query_todayorder", "order_status"));
		assertEquals("100", ask("query_holding", "qty_total"));
		ok(changePassword("654321", "111111"));
	}
}

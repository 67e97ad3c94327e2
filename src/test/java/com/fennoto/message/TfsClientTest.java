/*
 * Runs the shared BrokerSteps scenarios and some TFS-specific order checks against a TfsServer on
 * a free localhost port, backed by the shared store. Each test logs in first and reads results
 * back from the XML replies with ask, first and has.
 */
package com.fennoto.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.fennoto.BrokerSteps;
import com.fennoto.core.TraderType;

import replacement.trading.TfsServer;

/** The TFS client (form POSTs to *.do) through Trader.create against its replacement on localhost. */
public class TfsClientTest extends BrokerSteps {
	@Before
	public void setUp() throws Exception {
		TfsServer server = new TfsServer(store());
		int port = server.start();
		priceType = "e";
		// connect gets the server's stop as its cleanup. The address carries the port both in the
		// URL and after a trailing colon.
		connect(TraderType.Trader_TFS, server::stop, "http://127.0.0.1:" + port + "/portal/stt/:" + port);
	}

	@Test
	public void logsInWithTheRightPasswordOnlyAndShowsBalanceAndHoldings() {
		refusesAWrongPasswordThenLogsIn("帐户或密码错误");
		showsTheSeededBalanceAndHolding();
	}

	@Test
	public void aFilledBuyMovesCashIntoHoldingsAndAnOpenSellIsModifiedThenCancelled() {
		login();
		has(place("00700", "1", "380", "100"), "<placeorder_response result=\"0\">");
		// The buy fills at 376.8, so cash falls by 100 × 376.8 = 37680, leaving 62320 of 100000.
		assertEquals(62320, Double.parseDouble(ask("query_balance", "available_balance")), 0.001);
		has(ask("query_holding"), "<item_code>00700</item_code>");
		assertEquals("100", ask("query_todaytrade", "trade_qty"));
		assertEquals(376.8, Double.parseDouble(ask("query_todaytrade", "trade_price")), 0.001); // the fill, not the limit
		assertEquals(0, count(history("trade", "20240101", "20240131"), "trade")); // its requests name no history

		place("00005", "2", "70", "500");
		String id = ask("query_todayorder", "order_id");
		// trader.login(id) is true while order id is open and false once it is cancelled.
		assertTrue(trader.login(id));
		ok(modify(id, "69", "400"));
		has(ask("query_todayorder"), "<order_qty>400</order_qty>");
		has(cancel(id), "<cancelorder_response result=\"0\">");
		assertFalse(trader.login(id));
	}

	@Test
	public void aSellBeyondTheHoldingIsRefusedWithTheBrokersMessage() {
		login();
		String xml = place("00005", "2", "60", "5000");
		has(xml, "<placeorder_response result=\"-1\">");
		assertEquals("股数不足", first(xml, "error_message"));
	}

	@Test
	public void changesThePasswordAndLogsOut() {
		login();
		changesPasswordThenLogsOut("旧密码输入错误");
	}
}

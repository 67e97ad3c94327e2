package com.fennoto.a.trade;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import com.fennoto.BrokerSteps;
import com.fennoto.core.TraderType;

import replacement.trading.SoapServer;

/** The SOAP client (PRU) through Trader.create against the ETradeWS replacement on localhost. */
public class SoapClientTest extends BrokerSteps {
	private SoapServer server;

	@Before
	public void setUp() throws Exception {
		server = new SoapServer(store());
		// start() gives back the port the replacement listens on, so the address below is built
		// from it rather than fixed.
		int port = server.start();
		priceType = "e";
		// server::stop is handed to connect alongside the address; priceType is set first.
		connect(TraderType.Trader_PRU, server::stop, "https://127.0.0.1:" + port + "/ETradeWS/ETradeWS.svc:" + port);
	}

	@Test
	public void logsInWithTheRightPasswordOnlyAndShowsBalanceAndHoldings() {
		refusesAWrongPasswordThenLogsIn("密码错误");
		showsTheSeededBalanceAndHolding();
	}

	@Test
	public void aFilledBuyMovesCashIntoHoldingsAndAnOpenSellIsModifiedThenCancelled() {
		login();
		// The first buy, 400 × 1000 = 400000 in value, is refused; the second, 380 × 100 = 38000,
		// is filled and leaves 62320 available.
		has(place("00700", "1", "400", "1000"), "<placeorder_response result=\"-1\">");
		has(place("00700", "1", "380", "100"), "<placeorder_response result=\"0\">");
		assertEquals(62320, Double.parseDouble(ask("query_balance", "available_balance")), 0.001);
		has(ask("query_holding"), "<item_code>00700</item_code>");
		// "8" is the filled buy's status as this client gives it.
		assertEquals("8", ask("query_todayorder", "order_status"));
		assertEquals("100", ask("query_todaytrade", "trade_qty"));
		ok(history("order", "20240101", "20240131"));

		place("00005", "2", "70", "500");
		String id = last(ask("query_todayorder"), "order_id");
		modify(id, "69", "400");
		String orders = ask("query_todayorder");
		assertEquals("400", last(orders, "order_qty"));
		// "2" is the still-open sell's status after the modify; "5" below is cancelled.
		assertEquals("2", last(orders, "order_status"));
		cancel(id);
		assertEquals("5", last(ask("query_todayorder"), "order_status"));
	}

	@Test
	public void whileTheServiceIsDownAnOrderIsRefusedAndTheListsAnswerErrors() {
		login();
		server.stop();
		// With the service stopped, each call answers result="-1" instead of throwing.
		has(place("00700", "1", "380", "100"), "<placeorder_response result=\"-1\">");
		has(ask("query_holding"), "<query_holding_response result=\"-1\">");
		has(ask("query_todayorder"), "<query_todayorder_response result=\"-1\">");
		has(ask("query_todaytrade"), "<query_todaytrade_response result=\"-1\">");
	}

	@Test
	public void changesThePasswordAndLogsOut() {
		login();
		changesPasswordThenLogsOut("原密码错误");
	}
}

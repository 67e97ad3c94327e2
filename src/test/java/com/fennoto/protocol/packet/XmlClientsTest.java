/*
 * Runs four trader-type clients, three on dialect "D" and one on "DG", through the same broker
 * steps against a local trading replacement. The steps are: a wrong then right password, balance
 * and holdings, a filled buy, an open sell changed then cancelled, and a refused oversized sell.
 * For one type only, a reply that arrives after its wait has ended is also checked. Connection,
 * requests and XML reading come from BrokerSteps, and each test connects anew in setUp.
 */
package com.fennoto.protocol.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

import com.fennoto.BrokerSteps;
import com.fennoto.core.SessionState;
import com.fennoto.core.TraderType;
import com.velverio.iqdii.Replacements;

/** The four XML (dialect D) clients against the trading server's replacement on localhost. */
@RunWith(Parameterized.class)
public class XmlClientsTest extends BrokerSteps {
	/**
	 * Each row is a trader type and its dialect; the name pattern puts the type into every test's
	 * name.
	 */
	@Parameters(name = "{0}")
	public static Collection<Object[]> clients() {
		return Arrays.asList(new Object[][] { { TraderType.Trader_GKS, "D" }, { TraderType.Trader_CSC, "D" },
				{ TraderType.Trader_QLI, "D" }, { TraderType.Trader_GFS, "DG" } });
	}

	private final TraderType type;
	private final String dialect;

	public XmlClientsTest(TraderType type, String dialect) {
		this.type = type;
		this.dialect = dialect;
	}

	@Before
	public void setUp() throws Exception {
		priceType = "e";
		connect(type, dialect);
	}

	@Test
	public void logsInWithTheRightPasswordOnly() {
		refusesAWrongPasswordThenLogsIn("用户名或密码错误");
		if (type == TraderType.Trader_GFS) assertEquals("PWD", SessionState.accountInfo.passwordMode); // the order dialog reads it
	}

	@Test
	public void showsBalanceAndHoldings() {
		login();
		showsTheSeededBalanceAndHolding();
	}

	@Test
	public void aFilledBuyMovesCashIntoHoldingsAndAnOpenSellIsModifiedThenCancelled() {
		login();
		has(place("00700", "B", "380", "100"), "<placeorder_response result=\"0\">");
		// 62320 is 100000 less 100 × 376.8 = 37680, so cash moves by the fill price, not the 380
		// limit.
		assertEquals(62320, Double.parseDouble(ask("query_balance", "available_balance")), 0.001);
		has(ask("query_holding"), "<item_code>00700</item_code>");
		assertEquals("8", ask("query_todayorder", "order_status"));
		assertEquals("100", ask("query_todaytrade", "trade_qty"));
		assertEquals(376.8, Double.parseDouble(ask("query_todaytrade", "trade_price")), 0.001); // the fill, not the limit

		// A sell limit of 70 stays open, so its status reads "1" where the filled buy's read "8".
		place("00005", "S", "70", "500");
		String id = last(ask("query_todayorder"), "order_id");
		assertEquals("1", last(ask("query_todayorder"), "order_status"));
		assertTrue(trader.login(id));
		ok(modify(id, "69", "400"));
		has(ask("query_todayorder"), "<order_qty>400</order_qty>");
		has(cancel(id), "<cancelorder_response result=\"0\">");
		assertFalse(trader.login(id));
	}

	@Test
	public void aSellBeyondTheHoldingIsRefusedWithTheBrokersMessage() {
		login();
		String xml = place("00005", "S", "60", "5000");
		has(xml, "<placeorder_response result=\"-1\">");
		// The broker's refusal text for selling more than is held comes back unchanged in
		// error_message.
		assertEquals("可卖股数不足", first(xml, "error_message"));
	}

	@Test
	public void aLateReplyDoesNotEndTheNextRequestsWait() throws Exception {
		// Only the QLI client runs this; the connection from setUp is torn down and replaced by
		// one on fresh replacements that are stopped with it.
		assumeTrue(type == TraderType.Trader_QLI);
		tearDown();
		Replacements servers = new Replacements();
		connect(type, servers::stop, servers.trading(dialect));
		login();
		String[] trades = new String[1];
		Thread next = new Thread(() -> trades[0] = ask("query_todaytrade"));
		// While this lock is held the holdings reply is delayed; the trade query is sent from
		// another thread, and the lock is released once the sent-byte count shows it went out.
		synchronized (servers.store) { // the holdings are answered only after the client's wait for them has ended
			ask("query_holding");
			int sent = SessionState.bytesSent;
			next.start();
			while (SessionState.bytesSent == sent) Thread.sleep(1);
		}
		next.join();
		// The trade query must get its own answer, not the late holdings reply.
		ok(trades[0]);
	}
}

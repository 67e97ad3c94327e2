package com.fennoto.protocol.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

import com.fennoto.core.SessionState;
import com.fennoto.core.Trader;
import com.fennoto.core.TraderType;

import replacement.trading.TradingServer;
import replacement.trading.TradingStore;

/** The four XML (dialect D) clients against the trading server's replacement on localhost. */
@RunWith(Parameterized.class)
public class XmlClientsTest {
	@Parameters(name = "{0}")
	public static Collection<Object[]> clients() {
		return Arrays.asList(new Object[][] { { TraderType.Trader_GKS, "D" }, { TraderType.Trader_CSC, "D" },
				{ TraderType.Trader_QLI, "D" }, { TraderType.Trader_GFS, "DG" } });
	}

	private final TraderType type;
	private final String dialect;
	private TradingServer server;
	private Trader trader;

	public XmlClientsTest(TraderType type, String dialect) {
		this.type = type;
		this.dialect = dialect;
	}

	@Before
	public void setUp() throws Exception {
		SessionState.sessionStatus = 0;
		server = new TradingServer(TradingStore.load("stubs/data/trading/accounts.txt"));
		int port = server.start(dialect);
		trader = Trader.create(type);
		trader.setServerInfo("127.0.0.1:" + port);
	}

	@After
	public void tearDown() {
		trader.convert("<logout/>");
		server.stop();
	}

	private String login(String user, String password) {
		return trader.convert("<login><userid>" + user + "</userid><password>" + password
				+ "</password><appid>1</appid><appversion>1</appversion><account></account></login>");
	}

	private static String first(String xml, String tag) {
		Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	private String place(String code, String side, String price, String qty) {
		return trader.convert("<placeorder><item_code>" + code + "</item_code><market_code>HKG</market_code><order_side>" + side
				+ "</order_side><order_pricetype>e</order_pricetype><order_price>" + price + "</order_price><order_qty>" + qty
				+ "</order_qty><password>123456</password></placeorder>");
	}

	@Test
	public void logsInWithTheRightPasswordOnly() {
		String bad = login("80001", "000000");
		assertTrue(bad, bad.contains("<login_response result=\"-1\">"));
		assertEquals("用户名或密码错误", first(bad, "error_message"));
		String xml = login("80001", "123456");
		assertTrue(xml, xml.contains("<login_response result=\"0\">"));
		assertEquals("80001", first(xml, "account_id"));
	}

	@Test
	public void showsBalanceAndHoldings() {
		login("80001", "123456");
		assertEquals(100000, Double.parseDouble(first(trader.convert("<query_balance/>"), "available_balance")), 0.001);
		String holding = trader.convert("<query_holding/>");
		assertEquals("00005", first(holding, "item_code"));
		assertEquals("2000", first(holding, "qty_available"));
	}

	@Test
	public void aFilledBuyMovesCashIntoHoldingsAndAnOpenSellIsModifiedThenCancelled() {
		login("80001", "123456");
		String xml = place("00700", "B", "355", "100");
		assertTrue(xml, xml.contains("<placeorder_response result=\"0\">"));
		assertEquals(65000, Double.parseDouble(first(trader.convert("<query_balance/>"), "available_balance")), 0.001);
		assertTrue(trader.convert("<query_holding/>").contains("<item_code>00700</item_code>"));
		assertEquals("8", first(trader.convert("<query_todayorder/>"), "order_status"));
		assertEquals("100", first(trader.convert("<query_todaytrade/>"), "trade_qty"));

		place("00005", "S", "70", "500");
		String orders = trader.convert("<query_todayorder/>");
		String id = orders.replaceAll("(?s).*<order_id>([^<]*)</order_id>.*", "$1");
		assertTrue(trader.login(id));
		String modified = trader.convert("<modifyorder><order_id>" + id + "</order_id><order_price>65</order_price><order_qty>400</order_qty><password>123456</password></modifyorder>");
		assertTrue(modified, modified.contains("result=\"0\""));
		assertTrue(trader.convert("<query_todayorder/>").contains("<order_qty>400</order_qty>"));
		String cancelled = trader.convert("<cancelorder><order_id>" + id + "</order_id><password>123456</password></cancelorder>");
		assertTrue(cancelled, cancelled.contains("<cancelorder_response result=\"0\">"));
		assertFalse(trader.login(id));
	}

	@Test
	public void aSellBeyondTheHoldingIsRefusedWithTheBrokersMessage() {
		login("80001", "123456");
		String xml = place("00005", "S", "60", "5000");
		assertTrue(xml, xml.contains("<placeorder_response result=\"-1\">"));
		assertEquals("可卖股数不足", first(xml, "error_message"));
	}
}

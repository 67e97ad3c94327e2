package replacement.trading;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import replacement.trading.TradingServer.Link;
import replacement.trading.TradingStore.Account;
import replacement.trading.TradingStore.Holding;
import replacement.trading.TradingStore.Order;
import replacement.trading.TradingStore.Rejected;
import replacement.trading.TradingStore.Trade;

/**
 * Dialect T of the trading server's replacement ("CMSS", the TSCI client, the app's simulated
 * trading account): logon 31821 (CMSS_LOGON), then the account's data is pushed (T, C, CB records,
 * SR holdings, CMSS_TO / CMSS_TT lists, CMSS_ACCOUNT_INFO last: it completes the logon, each account with its
 * market and kind code); orders 31008
 * (OR) push the new CB, SR, trade and order; password 31009 (CP); history 31804 (CMSS_HO) and 31807
 * (CMSS_HT) with begin and end dates as int32 at 6 and 10. Order statuses are the store's (1, 3, 4).
 */
public final class DialectT implements TradingServer.Dialect {
	static final String[] SR_COLS = { "SC", "EC", "QTY", "QTY_T_1", "QTY_T_2", "QOH", "AP", "PC" };
	static final String[] TO_COLS = { "OID", "AID", "DT", "TM", "SC", "EC", "OT", "OS", "OP", "OTP", "FQ", "OSQ", "OQ", "OSS", "HT" };
	static final String[] TT_COLS = { "OID", "AID", "DT", "TM", "SC", "OS", "OP", "FQ", "EC" };
	static final String[] ACCOUNT_COLS = { "ID", "MT", "AN", "TCA", "CPR", "GST", "GET", "ST" };
	/** The account markets in the app's flag order, and the kind code that sets each flag. */
	static final String[] MARKETS = { "CN", "HK", "US" }, KINDS = { "5", "0", "4" };

	private final TradingStore store;
	private String user;

	public DialectT(TradingStore store) {
		this.store = store;
	}

	public void handle(Link link, int type, byte[] inner) throws IOException {
		if (type != 31821 && user == null) {
			error(link, -2);
			return;
		}
		switch (type) {
		case 31821:
			logon(link, DialectA.parseRecord(inner, 6));
			break;
		case 31008:
			order(link, DialectA.parseRecord(inner, 6));
			break;
		case 31009: {
			Map<String, String> q = DialectA.parseRecord(inner, 6);
			if (store.changePassword(user, q.get("OLPW"), q.get("NLPW"))) link.send(31200, record("CMSS_CHANGEPASS_NOTICE", "NT", "1"));
			else error(link, -3);
			break;
		}
		case 31804: {
			List<String[]> rows = new ArrayList<String[]>();
			for (Order o : store.orders(user, date(inner, 6), date(inner, 10))) rows.add(orderRow(o));
			link.send(31802, table("CMSS_HO", TO_COLS, rows));
			break;
		}
		case 31807: {
			List<String[]> rows = new ArrayList<String[]>();
			for (Trade t : store.trades(user, date(inner, 6), date(inner, 10))) rows.add(tradeRow(t));
			link.send(31805, table("CMSS_HT", TT_COLS, rows));
			break;
		}
		default:
			error(link, -11);
		}
	}

	private void logon(Link link, Map<String, String> q) throws IOException {
		// no password: the app's own account (simulated trading), UN its session
		String password = q.get("UP");
		Account a = password == null || password.isEmpty() ? store.sessionLogin(q.get("UN")) : store.login(q.get("UN"), password);
		if (a == null) {
			link.send(31001, new byte[] { (byte) -1 }); // 1-byte logon error
			return;
		}
		user = a.user;
		link.send(31002, new byte[4]);
		Map<String, String> t = new LinkedHashMap<String, String>();
		t.put("UN", a.name);
		t.put("UDPI", TradingStore.today());
		t.put("ATT", "");
		link.send(31200, TradingServer.record("T", "", t));
		Map<String, String> c = new LinkedHashMap<String, String>();
		c.put("CR", "0.0025");
		c.put("MC", "100");
		c.put("SR", "0.001");
		c.put("LR", "0.000027");
		c.put("TF", "0.00005");
		c.put("TS", "0.5");
		c.put("SS", "0.00002");
		link.send(31200, TradingServer.record("C", "", c));
		// the account's number, named in a CB record with its manager code (CO)
		link.send(31200, record("CB", a.user, "CO", "01"));
		pushAccount(link);
		List<String[]> orders = new ArrayList<String[]>();
		for (Order o : store.orders(user, TradingStore.today(), TradingStore.today())) orders.add(orderRow(o));
		link.send(31802, table("CMSS_TO", TO_COLS, orders));
		List<String[]> trades = new ArrayList<String[]>();
		for (Trade tr : store.trades(user, TradingStore.today(), TradingStore.today())) trades.add(tradeRow(tr));
		link.send(31805, table("CMSS_TT", TT_COLS, trades));
		List<String[]> accounts = new ArrayList<String[]>();
		double mv = store.marketValue(user);
		// MT is the account's market (the country letters of its currency: HKD -> HK) and ST its kind code, as the app
		// reads them (stock_type, initial_recharge): kind "5", "0", "4" set the account flag 0, 1, 2, the index of
		// the market CN, HK, US
		String market = a.currency.substring(0, 2);
		accounts.add(new String[] { a.user, market, a.name, DialectA.num(a.creditLimit), DialectA.num(buyingPower(a)), DialectA.num(mv),
				"0", KINDS[Arrays.asList(MARKETS).indexOf(market)] });
		// the account list comes last: it completes the client's logon
		link.send(31801, TradingServer.table("CMSS_ACCOUNT_INFO", ACCOUNT_COLS, accounts));
	}

	private double buyingPower(Account a) {
		return a.cash - store.heldCash(user) + a.creditLimit;
	}

	/** The funds (CB without CO) and the holdings (SR). */
	private void pushAccount(Link link) throws IOException {
		Account a = store.account(user);
		Map<String, String> cb = new LinkedHashMap<String, String>();
		cb.put("TI", DialectA.num(a.cash + store.marketValue(user)));
		cb.put("AB", DialectA.num(a.cash - store.heldCash(user)));
		cb.put("PP", DialectA.num(buyingPower(a)));
		cb.put("COH", DialectA.num(store.heldCash(user)));
		cb.put("CL", DialectA.num(a.creditLimit));
		cb.put("ST", DialectA.num(store.marketValue(user)));
		cb.put("MT", a.currency);
		link.send(31200, TradingServer.record("CB", a.name, cb));
		List<String[]> rows = new ArrayList<String[]>();
		for (Holding h : a.holdings.values()) {
			long onHold = h.qty - store.availableQty(user, h.code);
			rows.add(new String[] { h.code, "HK", String.valueOf(h.qty), "0", "0", String.valueOf(onHold), DialectA.num(h.avgPrice),
					DialectA.num(store.price(h.code)) });
		}
		link.send(31005, table("SR", SR_COLS, rows));
	}

	private void order(Link link, Map<String, String> q) throws IOException {
		try {
			Order o;
			String action = q.get("OAT");
			int tradesBefore = store.trades(user, "00000000", "99999999").size();
			if ("1".equals(action)) {
				o = store.place(user, q.get("SC"), q.get("OS"), dbl(q.get("OP")), lng(q.get("OQ")), q.get("OTP"));
			} else if ("2".equals(action)) {
				o = store.modify(user, q.get("OID"), dbl(q.get("OP")), lng(q.get("OQ")));
			} else if ("3".equals(action)) {
				o = store.cancel(user, q.get("OID"));
			} else {
				throw new Rejected("委托类型无效：" + action);
			}
			pushAccount(link);
			List<Trade> all = store.trades(user, "00000000", "99999999");
			for (Trade t : all.subList(tradesBefore, all.size())) link.send(31200, TradingServer.record("CMSS_TT", "", map(TT_COLS, tradeRow(t))));
			// the order comes last: it answers the request
			link.send(31200, TradingServer.record("CMSS_TO", "", map(TO_COLS, orderRow(o))));
		} catch (Rejected e) {
			link.send(31200, record("CMSS_ORDER_REQUEST_FAIL", "DS", e.getMessage()));
		}
	}

	private static String[] orderRow(Order o) {
		return new String[] { o.id, o.user, o.date, o.time, o.code, "HK", "", o.side, DialectA.num(o.price), o.type == null ? "" : o.type,
				String.valueOf(o.filled), String.valueOf(o.isOpen() ? o.qty - o.filled : 0), String.valueOf(o.qty), o.status, "" };
	}

	private static String[] tradeRow(Trade t) {
		return new String[] { t.orderId, t.user, t.date, t.time, t.code, t.side, DialectA.num(t.price), String.valueOf(t.qty), "HK" };
	}

	private static Map<String, String> map(String[] cols, String[] row) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i < cols.length; i++) m.put(cols[i], row[i]);
		return m;
	}

	private static byte[] record(String type, String key, String value) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put(key, value);
		return TradingServer.record(type, "", m);
	}

	private static byte[] record(String type, String name, String key, String value) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put(key, value);
		return TradingServer.record(type, name, m);
	}

	/** Table reply body: a u16-length-prefixed header (the table name), then the table. */
	static byte[] table(String type, String[] cols, List<String[]> rows) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] head = type.getBytes(TradingServer.GBK);
		o.write(head.length);
		o.write(head.length >>> 8);
		o.write(head, 0, head.length);
		byte[] t = TradingServer.table(type, cols, rows);
		o.write(t, 0, t.length);
		return o.toByteArray();
	}

	/** 31003: int16 error code at 6. */
	private static void error(Link link, int code) throws IOException {
		link.send(31003, new byte[] { (byte) code, (byte) (code >>> 8) });
	}

	private static String date(byte[] inner, int at) {
		return String.format("%08d", TradingServer.i32(inner, at));
	}

	private static double dbl(String s) {
		try {
			return Double.parseDouble(s.replace(",", "").trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static long lng(String s) {
		try {
			return Long.parseLong(s.replace(",", "").trim());
		} catch (Exception e) {
			return 0;
		}
	}
}

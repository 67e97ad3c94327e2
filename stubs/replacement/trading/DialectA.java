package replacement.trading;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import replacement.trading.TradingServer.Link;
import replacement.trading.TradingStore.Account;
import replacement.trading.TradingStore.Holding;
import replacement.trading.TradingStore.Order;
import replacement.trading.TradingStore.Rejected;
import replacement.trading.TradingStore.Trade;

/**
 * Dialect A of the trading server's replacement ("310xx" key/value, the IND/HBF/CTS clients and
 * the FMX module's link): login 31000, balance and holdings 21000, order and trade lists 31012
 * (RTH), orders 31008 (OR), password 31009 (CP), exchange rates 31014.
 */
public final class DialectA implements TradingServer.Dialect {
	static final String[] SR_COLS = { "SC", "QTY", "QTY_T_1", "QTY_T_2", "QOH", "AP", "PC", "EC" };
	static final String[] TO_COLS = { "OID", "AID", "HKE", "DT", "TM", "UD", "UT", "SC", "OS", "OP", "OQ", "FQ", "OSQ", "OSS", "HT", "EXC" };
	static final String[] TH_COLS = { "OID", "AID", "DT", "TM", "UD", "UT", "SC", "OS", "OP", "FQ", "EXC" };
	static final String[] CM_COLS = { "DT", "TD", "VD", "CC", "AT" };
	static final String[] SM_COLS = { "DT", "TD", "VD", "SC", "QT" };

	private final TradingStore store;
	private String user;

	public DialectA(TradingStore store) {
		this.store = store;
	}

	public void handle(Link link, int type, byte[] inner) throws IOException {
		if (type != 31000 && type != 31014 && user == null) { // the rates are no account's: the client asks for them after any login
			error(link, -2, "未登录");
			return;
		}
		switch (type) {
		case 31000:
			login(link, TradingServer.cstr(inner, 24, 20), TradingServer.cstr(inner, 44, 20));
			break;
		case 21000:
			link.send(31200, balance());
			link.send(31005, table("SR", SR_COLS, holdings()));
			break;
		case 31012: {
			Map<String, String> q = parseRecord(inner, 6);
			link.send(31006, table("TO", TO_COLS, orders(q.get("BD"), q.get("ED"))));
			link.send(31011, table("TH", TH_COLS, trades(q.get("BD"), q.get("ED"))));
			break;
		}
		case 31008:
			order(link, parseRecord(inner, 6));
			break;
		case 31009: {
			Map<String, String> q = parseRecord(inner, 6);
			boolean ok = store.changePassword(user, q.get("OLPW"), q.get("NLPW"));
			if (ok) error(link, 1, "");
			else error(link, -3, "原密码错误");
			break;
		}
		case 31014: {
			List<String[]> rows = new ArrayList<String[]>();
			rows.add(new String[] { "HKD", "1.0", "1.0", "1.0", "HKD" });
			link.send(31028, table("CCYRATE", new String[] { "CCY", "RATE", "BIDRATE", "ASKRATE", "BASECCY" }, rows));
			break;
		}
		default:
			error(link, -11, "不支持的请求：" + type);
		}
	}

	private void login(Link link, String userId, String password) throws IOException {
		Account a = store.login(userId, password);
		if (a == null) {
			error(link, -1, "用户名或密码错误");
			return;
		}
		user = a.user;
		byte[] accepted = new byte[4];
		TradingServer.putInt(accepted, 0, a.mustChangePassword ? 0 : 1); // int32 at 6: 0 asks for a password change
		link.send(31002, accepted);
		Map<String, String> t = new LinkedHashMap<String, String>();
		t.put("UN", a.name);
		t.put("UDPI", TradingStore.today());
		t.put("ATT", "");
		t.put("CR", a.currency);
		link.send(31200, TradingServer.record("T", "", t));
		Map<String, String> c = new LinkedHashMap<String, String>();
		// an HK fee set in the FMX client's units: rates in percent, the levy per mille, amounts in HKD
		c.put("CR", "0.25");
		c.put("MC", "100");
		c.put("SR", "0.002");
		c.put("MN", "2");
		c.put("MX", "100");
		c.put("LR", "0.027");
		c.put("TT", "0.005");
		c.put("ST", "0.13");
		c.put("MI", "1");
		c.put("SF", "0");
		link.send(31200, TradingServer.record("C", "", c));
		link.send(31200, balance());
		link.send(31005, table("SR", SR_COLS, holdings()));
		List<String[]> cm = new ArrayList<String[]>();
		List<String[]> sm = new ArrayList<String[]>();
		for (Trade tr : store.trades(user, "00000000", "99999999")) {
			boolean buy = "B".equals(tr.side);
			cm.add(new String[] { tr.date, tr.date, tr.date, a.currency, num((buy ? -1 : 1) * tr.price * tr.qty) });
			sm.add(new String[] { tr.date, tr.date, tr.date, tr.code, String.valueOf(buy ? tr.qty : -tr.qty) });
		}
		link.send(31018, table("CM", CM_COLS, cm));
		// the stock movements come last: they complete the client's login
		link.send(31019, table("SM", SM_COLS, sm));
	}

	private void order(Link link, Map<String, String> q) throws IOException {
		try {
			Order o;
			String action = q.get("OAT");
			if ("1".equals(action)) {
				o = store.place(user, q.get("SC"), q.get("OS"), dbl(q.get("OP")), lng(q.get("OQ")), q.get("OTP"));
			} else if ("2".equals(action)) {
				o = store.modify(user, q.get("OID"), dbl(q.get("OP")), lng(q.get("OQ")));
			} else if ("3".equals(action)) {
				o = store.cancel(user, q.get("OID"));
			} else {
				throw new Rejected("委托类型无效：" + action);
			}
			Map<String, String> r = new LinkedHashMap<String, String>();
			String[] row = orderRow(o);
			for (int i = 0; i < TO_COLS.length; i++) r.put(TO_COLS[i], row[i]);
			link.send(31016, TradingServer.record("TO", "", r));
		} catch (Rejected e) {
			error(link, -10, e.getMessage()); // a business refusal: the clients show the text of -10 only (-8 is a parameter error)
		}
	}

	private byte[] balance() {
		Account a = store.account(user);
		double held = store.heldCash(user);
		double mv = store.marketValue(user);
		double bought = 0, sold = 0;
		for (Trade t : store.trades(user, TradingStore.today(), TradingStore.today())) {
			if ("B".equals(t.side)) bought += t.price * t.qty;
			else sold += t.price * t.qty;
		}
		Map<String, String> cb = new LinkedHashMap<String, String>();
		cb.put("TI", "0");
		cb.put("PP", num(a.cash - held + a.creditLimit));
		cb.put("AB", num(a.cash - held));
		cb.put("COH", num(a.cash));
		cb.put("TB", num(bought));
		cb.put("TS", num(sold));
		cb.put("DT", "0");
		cb.put("DTM", "0");
		cb.put("CL", num(a.creditLimit));
		cb.put("ME", num(mv + a.cash));
		cb.put("MV", num(mv));
		cb.put("CV", num(mv));
		cb.put("CO", num(held));
		cb.put("OTA", "0");
		cb.put("LV", "0");
		cb.put("LEV", "0");
		cb.put("CR", a.currency);
		return TradingServer.record("CB", "", cb);
	}

	private List<String[]> holdings() {
		List<String[]> rows = new ArrayList<String[]>();
		for (Holding h : store.account(user).holdings.values()) {
			rows.add(new String[] { h.code, String.valueOf(h.qty), "0", "0", String.valueOf(h.qty - store.availableQty(user, h.code)),
					num(h.avgPrice), num(store.price(h.code)), "HKEX" });
		}
		return rows;
	}

	private List<String[]> orders(String from, String to) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Order o : store.orders(user, from, to)) rows.add(orderRow(o));
		return rows;
	}

	private String[] orderRow(Order o) {
		String type = o.type == null || o.type.isEmpty() ? "E" : o.type; // HKE: the price type (E/L/S/A/I)
		return new String[] { o.id, o.user, type, o.date, o.time, o.date, o.time, o.code, side(o.side), num(o.price),
				String.valueOf(o.qty), String.valueOf(o.filled), String.valueOf(o.isOpen() ? o.qty - o.filled : 0), status(o.status),
				type, "HKEX" };
	}

	/** OS as the dialect's clients send and read it: 1 buy, 2 sell. */
	static String side(String storeSide) {
		return "B".equals(storeSide) ? "1" : "2";
	}

	/** The dialect's status codes: 1 in market, 8 filled, 5 cancelled (7 is a failed submission). */
	static String status(String storeStatus) {
		if (TradingStore.FILLED.equals(storeStatus)) return "8";
		if (TradingStore.CANCELLED.equals(storeStatus)) return "5";
		return "1";
	}

	private List<String[]> trades(String from, String to) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Trade t : store.trades(user, from, to))
			rows.add(new String[] { t.orderId, t.user, t.date, t.time, t.date, t.time, t.code, side(t.side), num(t.price), String.valueOf(t.qty), "HKEX" });
		return rows;
	}

	/** 31003: int32 code at 6, u16 message length at 10, GBK message at 12. */
	private static void error(Link link, int code, String message) throws IOException {
		byte[] msg = message.getBytes(TradingServer.GBK);
		byte[] body = new byte[6 + msg.length + 1];
		TradingServer.putInt(body, 0, code);
		body[4] = (byte) msg.length;
		body[5] = (byte) (msg.length >>> 8);
		System.arraycopy(msg, 0, body, 6, msg.length);
		link.send(31003, body);
	}

	/** Table reply body: 2 bytes, a zero-terminated header (the table name), then the table. */
	private static byte[] table(String type, String[] cols, List<String[]> rows) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(0);
		o.write(0);
		TradingServer.z(o, type);
		byte[] t = TradingServer.table(type, cols, rows);
		o.write(t, 0, t.length);
		return o.toByteArray();
	}

	/** Reads the key/value record that starts at the given offset. */
	static Map<String, String> parseRecord(byte[] b, int at) {
		Map<String, String> r = new LinkedHashMap<String, String>();
		int p = at + 4;
		while (b[p] != 0) p++; // type
		p++;
		while (b[p] != 0) p++; // name
		p += 2; // name terminator, mark
		int count = TradingServer.i32(b, p);
		p += 4;
		for (int i = 0; i < count; i++) {
			String k = TradingServer.cstr(b, p, b.length - p);
			p += k.getBytes(TradingServer.GBK).length + 1;
			String v = TradingServer.cstr(b, p, b.length - p);
			p += v.getBytes(TradingServer.GBK).length + 1;
			r.put(k, v);
		}
		return r;
	}

	/** parseRecord of an inner frame's body, for the transport's tests. */
	public static Map<String, String> parseRecordForTest(byte[] inner) {
		return parseRecord(inner, 6);
	}

	static String num(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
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

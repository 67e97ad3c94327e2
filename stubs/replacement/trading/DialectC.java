package replacement.trading;

import java.io.IOException;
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
 * Dialect C of the trading server's replacement ("RRI/314xx", the CJS and PAS clients): the
 * dialect-A login 31000 answered by 31002 (flag, serial, account, alias) and a 31010 ack; queries
 * RRI{FD,TD} 31409 balance (CB), 31411 holdings (SRI...), 31415 orders (LOI...), 31417 trades
 * (THI...), lists closed by a QTO record; orders 31008 (OR: the order's LOI, then 31010); password
 * 31009 (CP: 31003 code 1 done, -3 refused). Errors are 31003 with an int16 code. Order statuses
 * are the store's (2 in market, 3 filled, 4 cancelled).
 */
public final class DialectC implements TradingServer.Dialect {
	private final TradingStore store;
	private String user;

	public DialectC(TradingStore store) {
		this.store = store;
	}

	public void handle(Link link, int type, byte[] inner) throws IOException {
		if (type != 31000 && user == null) {
			error(link, -6);
			return;
		}
		switch (type) {
		case 31000:
			login(link, TradingServer.cstr(inner, 24, 20), TradingServer.cstr(inner, 44, 20));
			break;
		case 31409:
			link.send(31200, balance());
			break;
		case 31411:
			for (Holding h : store.account(user).holdings.values()) {
				long onHold = h.qty - store.availableQty(user, h.code);
				link.send(31200, record("SRI", "SC", h.code, "QTY", String.valueOf(h.qty), "QTY_T_1", "0", "QTY_T_2", "0", "QOH",
						String.valueOf(onHold), "AP", DialectA.num(h.avgPrice), "PC", DialectA.num(store.price(h.code))));
			}
			end(link);
			break;
		case 31415: {
			Map<String, String> q = DialectA.parseRecord(inner, 6);
			for (Order o : store.orders(user, date(q.get("FD"), "00000000"), date(q.get("TD"), "99999999"))) link.send(31200, orderRecord(o));
			end(link);
			break;
		}
		case 31417: {
			Map<String, String> q = DialectA.parseRecord(inner, 6);
			List<Trade> trades = store.trades(user, date(q.get("FD"), "00000000"), date(q.get("TD"), "99999999"));
			for (Trade t : trades)
				link.send(31200, record("THI", "OID", t.orderId, "AID", t.user, "DT", t.date, "TM", t.time, "SC", t.code, "OS", t.side, "OP",
						DialectA.num(t.price), "FQ", String.valueOf(t.qty)));
			end(link);
			break;
		}
		case 31008:
			order(link, DialectA.parseRecord(inner, 6));
			break;
		case 31009: {
			Map<String, String> q = DialectA.parseRecord(inner, 6);
			error(link, store.changePassword(user, q.get("OLPW"), q.get("NLPW")) ? 1 : -3);
			break;
		}
		default:
			error(link, -66);
		}
	}

	private void login(Link link, String userId, String password) throws IOException {
		Account a = store.login(userId, password);
		if (a == null) {
			link.send(31001, new byte[] { (byte) -3 }); // invalid password
			return;
		}
		user = a.user;
		if (a.mustChangePassword) {
			link.send(31001, new byte[] { (byte) -28 }); // the password must be changed (the link may change it)
			return;
		}
		byte[] reply = new byte[48];
		TradingServer.putInt(reply, 0, 1); // 1: no password change needed
		TradingServer.putInt(reply, 4, 1);
		put(reply, 8, a.user);
		put(reply, 28, a.user);
		link.send(31002, reply);
		link.send(31200, record("T", "UN", a.name));
		// the account's number, named in a CB record with its status codes (CO, TI: 0 shown)
		Map<String, String> cb = new LinkedHashMap<String, String>();
		cb.put("CO", "0");
		cb.put("TI", "0");
		link.send(31200, TradingServer.record("CB", a.user, cb));
		link.send(31010, new byte[0]);
	}

	private byte[] balance() {
		Account a = store.account(user);
		double held = store.heldCash(user);
		double bought = 0, sold = 0;
		for (Trade t : store.trades(user, TradingStore.today(), TradingStore.today())) {
			if ("B".equals(t.side)) bought += t.price * t.qty;
			else sold += t.price * t.qty;
		}
		return record("CB", "AB", DialectA.num(a.cash - held), "PP", DialectA.num(a.cash - held + a.creditLimit), "MV",
				DialectA.num(store.marketValue(user)), "CL", DialectA.num(a.creditLimit), "COH", DialectA.num(held), "ME", "0", "TB",
				DialectA.num(bought), "TS", DialectA.num(sold), "DT", "0", "DTM", "0", "TI", "0");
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
				throw new Rejected("");
			}
			link.send(31200, orderRecord(o));
			link.send(31010, new byte[0]);
		} catch (Rejected e) {
			String m = e.getMessage();
			// the clients' error table: -107 funds, -108 shares, -109 no such order, -112 order done, -116 refused
			error(link, m.startsWith("可用资金") ? -107 : m.startsWith("可卖股数") ? -108 : m.startsWith("委托不存在") ? -109
					: m.startsWith("委托已成交") ? -112 : -116);
		}
	}

	private byte[] orderRecord(Order o) {
		return record("LOI", "OID", o.id, "AID", o.user, "DT", o.date, "TM", o.time, "SC", o.code, "HKE", o.type == null ? "" : o.type, "OS",
				o.side, "OP", DialectA.num(store.listedPrice(o)), "FQ", String.valueOf(o.filled), "OSQ", String.valueOf(o.isOpen() ? o.qty - o.filled : 0),
				"OQ", String.valueOf(o.qty), "OSS", o.status, "HT", "");
	}

	/** Closes a list: the QTO record. */
	private static void end(Link link) throws IOException {
		link.send(31200, record("QTO", "OK", "1"));
	}

	private static byte[] record(String type, String... kv) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return TradingServer.record(type, "", m);
	}

	private static void put(byte[] b, int at, String s) {
		byte[] v = s.getBytes(TradingServer.GBK);
		System.arraycopy(v, 0, b, at, Math.min(v.length, 19));
	}

	/** 31003: int16 code at 6. */
	private static void error(Link link, int code) throws IOException {
		link.send(31003, new byte[] { (byte) code, (byte) (code >>> 8) });
	}

	/** A query date (ddMMyyyy, yyyyMMdd or yyyy-MM-dd) as yyyyMMdd; none: the given bound. */
	static String date(String d, String none) {
		String s = d == null ? "" : d.replaceAll("[^0-9]", "");
		if (s.length() != 8) return none;
		int year = Integer.parseInt(s.substring(0, 4)), month = Integer.parseInt(s.substring(4, 6));
		boolean ymd = year >= 1900 && year <= 2100 && month >= 1 && month <= 12;
		return ymd ? s : s.substring(4) + s.substring(2, 4) + s.substring(0, 2);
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

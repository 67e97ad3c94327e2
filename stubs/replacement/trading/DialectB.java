package replacement.trading;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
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
 * Dialect B of the trading server's replacement ("CMSA", the CSS and YXS clients): logon 31800
 * (CMSA_LOGON; CMSA_LOGONRP and CMSA_CIRO, or CMSA_RF), orders 31807 (CMSA_OR; CMSA_ORP or CMSA_RF
 * in 31809), today's orders 31813 (TO in 31815), funds and holdings 31819 (CMSA_CH and CMSA_SH in
 * 31821, led by the market value as a double), past orders 31828 and trades 31816 (begin and end
 * yyyyMMdd as int32 at 6 and 10; TO in 31830, TH in 31818), password 31822 (CMSA_CP; 31824 int 1 or
 * 31823), the stock's purchasing power 31825 (RP; PCP in 31827). Table frames hold two tables.
 * Order statuses: 1 in market (what the order screen takes as open), FEX filled, CAN cancelled. For
 * a margin broker (YXS, see {@link DialectBM}) the funds frame also carries the RCL and CRM margin tables.
 */
public final class DialectB implements TradingServer.Dialect {
	static final String[] CH_COLS = { "CRC", "AB", "BSC", "CH", "US", "BL" };
	/** Holdings: PL and PO are the position's quantity (the clients read them so), PP the gain in per cent. */
	static final String[] SH_COLS = { "IC", "AQ", "HQ", "BT", "PL", "PO", "PP", "AP", "CP" };
	static final String[] TO_COLS = { "OID", "OT", "DT", "TM", "SC", "OS", "OP", "HP", "LP", "OQ", "FQ", "OSS", "GTD", "EP" };
	static final String[] TH_COLS = { "OID", "DT", "TM", "SC", "OS", "TP", "FQ", "TO" };

	private final TradingStore store;
	private final boolean margin;
	private String user;

	public DialectB(TradingStore store) {
		this(store, false);
	}

	DialectB(TradingStore store, boolean margin) {
		this.store = store;
		this.margin = margin;
	}

	public void handle(Link link, int type, byte[] inner) throws IOException {
		if (type != 31800 && user == null) {
			link.send(31809, record("CMSA_RF", "ECD", "-6", "EMG", "未登录"));
			return;
		}
		switch (type) {
		case 31800: {
			Map<String, String> q = DialectA.parseRecord(inner, 6);
			Account a = store.login(q.get("UN"), q.get("UP"));
			if (a == null) {
				link.send(31803, record("CMSA_RF", "ECD", "-3", "EMG", "用户名或密码错误"));
				break;
			}
			user = a.user;
			link.send(31803, record("CMSA_LOGONRP", "AID", a.user));
			link.send(31803, record("CMSA_CIRO", "CN", a.name));
			break;
		}
		case 31807:
			order(link, DialectA.parseRecord(inner, 6));
			break;
		case 31813:
			link.send(31815, tables(null, orders(TradingStore.today(), TradingStore.today())));
			break;
		case 31828:
			link.send(31830, tables(new byte[8], orders(date(inner, 6), date(inner, 10))));
			break;
		case 31816: {
			List<String[]> rows = new ArrayList<String[]>();
			// the dialect's TH carries the stock code in DT, the side in SC, the qty in OS, the price in FQ and the date in TO
			for (Trade t : store.trades(user, date(inner, 6), date(inner, 10)))
				rows.add(new String[] { t.orderId, t.code, t.time, t.side, String.valueOf(t.qty), "", DialectA.num(t.price), t.date });
			link.send(31818, tables(new byte[8], TradingServer.table("TH", TH_COLS, rows)));
			break;
		}
		case 31819:
			fundsAndHoldings(link);
			break;
		case 31822: {
			Map<String, String> q = DialectA.parseRecord(inner, 6);
			if (store.changePassword(user, q.get("OP"), q.get("NP"))) {
				byte[] one = new byte[4];
				TradingServer.putInt(one, 0, 1);
				link.send(31824, one);
			} else {
				link.send(31823, new byte[0]);
			}
			break;
		}
		case 31825: {
			Map<String, String> q = DialectA.parseRecord(inner, 6);
			Account a = store.account(user);
			List<String[]> rows = new ArrayList<String[]>();
			rows.add(new String[] { q.get("SC"), DialectA.num(a.cash - store.heldCash(user) + a.creditLimit) });
			link.send(31827, tables(null, TradingServer.table("PCP", new String[] { "SC", "PV" }, rows)));
			break;
		}
		default:
			link.send(31809, record("CMSA_RF", "ECD", "-66", "EMG", "不支持的请求：" + type));
		}
	}

	private void fundsAndHoldings(Link link) throws IOException {
		Account a = store.account(user);
		double held = store.heldCash(user);
		List<String[]> ch = new ArrayList<String[]>();
		ch.add(new String[] { "0", a.currency, "", "", "O", DialectA.num(a.cash) });
		ch.add(new String[] { "0", a.currency, "", "", "L", DialectA.num(a.cash) });
		ch.add(new String[] { "0", a.currency, "", "", "C", DialectA.num(held) });
		List<String[]> sh = new ArrayList<String[]>();
		for (Holding h : a.holdings.values()) {
			double price = store.price(h.code);
			sh.add(new String[] { h.code, String.valueOf(store.availableQty(user, h.code)), "HK", "S", String.valueOf(h.qty), String.valueOf(h.qty), DialectA.num(h.avgPrice == 0 ? 0 : (price - h.avgPrice) * 100 / h.avgPrice), DialectA.num(h.avgPrice),
					DialectA.num(price) });
		}
		byte[] mv = new byte[8];
		long bits = Double.doubleToLongBits(store.marketValue(user));
		for (int i = 0; i < 8; i++) mv[i] = (byte) (bits >>> (8 * i));
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(mv, 0, 8);
		byte[] t1 = TradingServer.table("CMSA_CH", CH_COLS, ch), t2 = TradingServer.table("CMSA_SH", SH_COLS, sh);
		o.write(t1, 0, t1.length);
		o.write(t2, 0, t2.length);
		if (margin) {
			List<String[]> rcl = new ArrayList<String[]>();
			rcl.add(new String[] { "0.000", "0.000", String.format(java.util.Locale.ROOT, "%.3f", a.creditLimit), a.user, "NO", "N" });
			List<String[]> crm = new ArrayList<String[]>();
			crm.add(new String[] { "0.000" });
			byte[] t3 = TradingServer.table("RCL", new String[] { "DCML", "DCMP", "DCCL", "DCA", "CMI", "CCI" }, rcl);
			byte[] t4 = TradingServer.table("CRM", new String[] { "DCMAV" }, crm);
			o.write(t3, 0, t3.length);
			o.write(t4, 0, t4.length);
		}
		link.send(31821, o.toByteArray());
	}

	private byte[] orders(String from, String to) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Order o : store.orders(user, from, to))
			rows.add(new String[] { o.id, o.type == null ? "" : o.type, o.date, o.time, o.code, o.side, DialectA.num(store.listedPrice(o)), "0", "0",
					String.valueOf(o.qty), String.valueOf(o.filled), status(o.status), "0",
					o.filled > 0 ? DialectA.num(store.trades(user, o.date, o.date).stream().filter(t -> t.orderId.equals(o.id)).findFirst().get().price) : "0" });
		return TradingServer.table("TO", TO_COLS, rows);
	}

	static String status(String storeStatus) {
		if (TradingStore.FILLED.equals(storeStatus)) return "FEX";
		if (TradingStore.CANCELLED.equals(storeStatus)) return "CAN";
		return TradingStore.OPEN;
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
			link.send(31809, record("CMSA_ORP", "OID", o.id));
		} catch (Rejected e) {
			link.send(31809, record("CMSA_RF", "ECD", "-8", "EMG", e.getMessage()));
		}
	}

	/** A two-table frame: the optional 8-byte lead, the table, then an empty second table. */
	private static byte[] tables(byte[] lead, byte[] table) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		if (lead != null) o.write(lead, 0, lead.length);
		o.write(table, 0, table.length);
		byte[] empty = TradingServer.table("", new String[0], new ArrayList<String[]>());
		o.write(empty, 0, empty.length);
		return o.toByteArray();
	}

	private static byte[] record(String type, String... kv) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return TradingServer.record(type, "", m);
	}

	private static String date(byte[] inner, int at) {
		return inner.length >= at + 4 ? String.format("%08d", TradingServer.i32(inner, at)) : TradingStore.today();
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

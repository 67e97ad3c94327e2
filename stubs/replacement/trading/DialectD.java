package replacement.trading;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Stands in for the trading servers of the XML brokers (dialect D: com.fennoto.protocol.packet,
 * trade/xml2, trade3; {@link DialectDG} for trade/xml). The client sends 51000 inner frames
 * [len4][51000][bodyLen4][xml]; the server answers &lt;verb&gt;_response documents with a
 * &lt;result&gt; ("1" = done), an &lt;err_msg&gt; and &lt;row attr="..."/&gt; lines. These clients
 * read a 31303 reply as [len4][E_S(xml)] (the length of the XML first, then the cipher text).
 * Order status codes: 1 in market, 6 cancelled, 8 filled (the clients treat 0-5 and 7 as open).
 */
public class DialectD implements TradingServer.Dialect {
	static final Charset UTF8 = Charset.forName("UTF-8");
	private final TradingStore store;
	private String user;

	public DialectD(TradingStore store) {
		this.store = store;
	}

	public void handle(TradingServer.Link link, int type, byte[] inner) throws IOException {
		if (type != 51000) return;
		int len = TradingServer.i32(inner, 6);
		int at = 10;
		byte[] xml = TradingServer.slice(inner, at, Math.max(0, Math.min(len, inner.length - at)));
		if (len < inner.length - at) xml = TradingServer.slice(inner, at, inner.length - at);
		Element req;
		try {
			req = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
		} catch (Exception e) {
			return;
		}
		reply(link, answer(req).getBytes(UTF8));
	}

	/** [len4][E_S(xml)] inside a 31303 frame. */
	void reply(TradingServer.Link link, byte[] xml) throws IOException {
		byte[] enc = TradingServer.cipher(Cipher.ENCRYPT_MODE, link.sessionKey, xml);
		byte[] payload = new byte[4 + enc.length];
		TradingServer.putInt(payload, 0, xml.length);
		System.arraycopy(enc, 0, payload, 4, enc.length);
		link.sendRaw(31303, payload);
	}

	private static String text(Element e, String tag) {
		org.w3c.dom.NodeList l = e.getElementsByTagName(tag);
		return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
	}

	private static String code(String c) {
		c = c.trim();
		return c.matches("\\d{1,4}") ? "00000".substring(c.length()) + c : c;
	}

	private static String bare(String c) {
		return c.replaceFirst("^0+(?=.)", "");
	}

	private static String side(String s) {
		return "1".equals(s) || "B".equalsIgnoreCase(s) ? "B" : "2".equals(s) || "S".equalsIgnoreCase(s) ? "S" : s;
	}

	private static String status(TradingStore.Order o) {
		return o.isOpen() ? "1" : TradingStore.FILLED.equals(o.status) ? "8" : "6";
	}

	private static String num(double d) {
		return String.format(java.util.Locale.US, "%.3f", d);
	}

	private static String ymd(String d) {
		return d.replace("-", "").replace("/", "");
	}

	private String answer(Element req) {
		String verb = req.getTagName();
		StringBuilder body = new StringBuilder();
		try {
			if ("login".equals(verb)) {
				TradingStore.Account a = store.login(text(req, "user_id"), text(req, "password"));
				if (a == null) return doc(verb, "-51", "用户名或密码错误", "");
				user = a.user;
				return doc(verb, "1", "", "<default_account>" + a.user + "</default_account><client_name>" + a.name
						+ "</client_name><client_rights>0</client_rights><last_login>" + TradingStore.today()
						+ "</last_login><station_id>" + text(req, "station_id") + "</station_id><branch_no>1</branch_no><account_type>"
						+ (a.creditLimit > 0 ? "M" : "C") + "</account_type><password_type>PWD</password_type>");
			}
			if (user == null) return doc(verb, "610355", "未登录或已超时", "");
			if ("logout".equals(verb)) {
				user = null;
				return doc(verb, "1", "", "");
			}
			if ("collected_cash".equals(verb)) {
				TradingStore.Account a = store.account(user);
				double held = store.heldCash(user), free = a.cash - held, mv = store.marketValue(user);
				row(body, "ccy_code", a.currency, "balance", num(a.cash), "purchase", num(free + a.creditLimit), "cash_onhold", num(held),
						"credit_value", num(a.creditLimit), "margin_value", num(a.creditLimit), "market_value", num(mv),
						"transfer_balance", num(Math.max(free, 0)), "t1_balance", num(a.cash), "real_buy_balance", "0", "real_sell_balance", "0",
						"fetch_balance", num(Math.max(free, 0)), "fetch_balance_t1", num(Math.max(free, 0)), "fetch_balance_t2", num(Math.max(free, 0)));
			} else if ("holding_stock".equals(verb)) {
				for (TradingStore.Holding h : store.account(user).holdings.values()) {
					if (h.qty == 0) continue;
					long free = store.availableQty(user, h.code);
					row(body, "pos_str", h.code, "stock_code", bare(h.code), "stock_name", store.name(h.code), "market_code", "HKG",
							"qty", String.valueOf(h.qty), "qty_use", String.valueOf(free), "qty_onhold", String.valueOf(h.qty - free),
							"cost_price", num(h.avgPrice), "market_value", num(h.qty * store.price(h.code)), "real_buy_amount", "0",
							"real_sell_amount", "0", "sum_buy_amount", "0", "sum_sell_amount", "0", "correct_amount", "0");
				}
			} else if ("today_order".equals(verb) || "history_order".equals(verb)) {
				String from = "today_order".equals(verb) ? TradingStore.today() : ymd(text(req, "begin_date"));
				String to = "today_order".equals(verb) ? TradingStore.today() : ymd(text(req, "end_date"));
				for (TradingStore.Order o : store.orders(user, from, to))
					row(body, "pos_str", o.id, "order_id", o.id, "order_date", o.date, "order_time", o.time, "stock_code", bare(o.code),
							"stock_name", store.name(o.code), "market_code", "HKG", "order_side", o.side, "order_price", num(store.listedPrice(o)),
							"order_qty", String.valueOf(o.qty), "filled_qty", String.valueOf(o.filled),
							"filled_price", o.filled > 0 ? num(store.listedPrice(o)) : "0", "order_status", status(o),
							"trade_type", o.type == null ? "" : o.type, "seat_no", "");
			} else if ("today_trade".equals(verb) || "history_trade".equals(verb)) {
				String from = "today_trade".equals(verb) ? TradingStore.today() : ymd(text(req, "begin_date"));
				String to = "today_trade".equals(verb) ? TradingStore.today() : ymd(text(req, "end_date"));
				for (TradingStore.Trade t : store.trades(user, from, to))
					row(body, "pos_str", t.time, "order_id", t.orderId, "stock_code", bare(t.code), "stock_name", store.name(t.code),
							"market_code", "HKG", "order_side", t.side, "filled_price", num(t.price), "filled_qty", String.valueOf(t.qty),
							"filled_date", t.date, "filled_time", t.time);
			} else if ("place_order".equals(verb)) {
				TradingStore.Order o = store.place(user, code(text(req, "stock_code")), side(text(req, "order_side")),
						Double.parseDouble(text(req, "order_price")), Long.parseLong(text(req, "order_qty")), text(req, "trade_type"));
				body.append("<order_id>").append(o.id).append("</order_id>");
			} else if ("modify_order".equals(verb) || "modify_orderext".equals(verb)) {
				TradingStore.Order o = store.modify(user, text(req, "order_id"), Double.parseDouble(text(req, "order_price")),
						Long.parseLong(text(req, "order_qty")));
				body.append("<order_id>").append(o.id).append("</order_id>");
			} else if ("cancel_order".equals(verb)) {
				TradingStore.Order o = store.cancel(user, text(req, "order_id"));
				body.append("<order_id>").append(o.id).append("</order_id>");
			} else if ("change_password".equals(verb)) {
				if (!store.changePassword(user, text(req, "old_password"), text(req, "new_password")))
					return doc(verb, "-3", "原密码错误", "");
			} else {
				return doc(verb, "-1", "不支持的请求：" + verb, "");
			}
		} catch (TradingStore.Rejected e) {
			return doc(verb, "-2", e.getMessage(), "");
		} catch (NumberFormatException e) {
			return doc(verb, "-2", "委托价格或数量无效", "");
		}
		return doc(verb, "1", "", body.toString());
	}

	private static void row(StringBuilder b, String... kv) {
		b.append("<row");
		for (int i = 0; i < kv.length; i += 2)
			b.append(' ').append(kv[i]).append("=\"").append(esc(kv[i + 1])).append('"');
		b.append("/>");
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	private static String doc(String verb, String result, String msg, String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + verb + "_response><result>" + result + "</result>"
				+ (msg.isEmpty() ? "" : "<err_msg>" + esc(msg) + "</err_msg>") + body + "</" + verb + "_response>";
	}
}

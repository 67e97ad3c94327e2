package replacement.trading;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the TFS broker's trading web server (client: com.fennoto.message.XmlTradeHandler):
 * form POSTs to "<base>/<Action>.do;jsessionid=<id>?" answered with "CODE=(KEY="v",...,LIST-L=(
 * LIST[0]=(...),...))" texts, or "EX01=(ESUB="<code>")" / "CHEX=(...)" for a refusal. JDK only,
 * plain HTTP on 127.0.0.1, a free port; every answer is computed from the shared TradingStore.
 *
 *   int port = new TfsServer(store).start();
 *   trader.setServerInfo("http://127.0.0.1:" + port + "/portal/stt/:" + port);  // "<URL>:<port>"
 */
public final class TfsServer {
	private final TradingStore store;
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	private HttpServer server;

	public TfsServer(TradingStore store) {
		this.store = store;
	}

	public int start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::serve);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) server.stop(0);
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		String jsid = path.contains(";jsessionid=") ? path.substring(path.indexOf(";jsessionid=") + 12) : null;
		if (jsid != null) path = path.substring(0, path.indexOf(";jsessionid="));
		String action = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> form = form(ex.getRequestBody());
		String reply;
		try {
			reply = answer(action, jsid == null ? null : sessions.get(jsid), jsid, form);
		} catch (TradingStore.Rejected r) {
			reply = "EX01=(ESUB=" + q(code(r.getMessage())) + ")";
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private String answer(String action, String user, String jsid, Map<String, String> f) throws TradingStore.Rejected {
		if ("Login.do".equals(action)) {
			TradingStore.Account a = store.login(f.get("loginID"), f.get("password"));
			if (a == null) return "RLOI=(NSSC=" + q("INVIDPASS") + ")";
			String id = UUID.randomUUID().toString().replace("-", "");
			sessions.put(id, a.user);
			return "RLOI=(NSSC=" + q("NORMAL") + ",JSID=" + q(id) + ",TRAC=" + q(a.user) + ",NAME=" + q(a.name) + ",ALTF=" + q("N") + ")";
		}
		if (user == null) return "CHEX=(ESUB=" + q("-1") + ")";
		TradingStore.Account a = store.account(user);
		String today = TradingStore.today();
		switch (action) {
		case "Logout.do":
			sessions.remove(jsid);
			return "LOUT=(LOST=" + q("SUCCESS") + ")";
		case "AcEnquiry.do":
			return "RACE=(ACDT-L=(ACDT[0]=(ACID=" + q(user) + ",VALI=" + q("1") + ",ACST=" + q("1") + ")))";
		case "Profile.do":
			return "RPRO=(USER=" + q(user) + ",PSWD=" + q(jsid) + ")";
		case "AcSummary.do": {
			double held = store.heldCash(user), available = a.cash + a.creditLimit - held;
			return "RASU=(BOCL=" + q(n(a.creditLimit)) + ",TOPP=" + q(n(available)) + ",CASU-L=(CASU[0]=(CCY=" + q(a.currency)
					+ ",LGBL=" + q(n(a.cash)) + ",AVBL=" + q(n(available)) + ",OHBA=" + q(n(held)) + ",DIVA=" + q("0")
					+ ",SMBA=" + q(n(store.marketValue(user))) + ",NCBA=" + q(n(a.cash)) + ",PSD1=" + q("0") + ",PSD2=" + q("0")
					+ ",CLC1=" + q("0") + ",CLC2=" + q("0") + ")))";
		}
		case "StockHoldings2.do": {
			StringBuilder list = new StringBuilder();
			int i = 0;
			for (TradingStore.Holding h : a.holdings.values()) {
				if (h.qty <= 0) continue;
				double price = store.price(h.code);
				list.append(i > 0 ? "," : "").append("SINF[").append(i++).append("]=(INCD=").append(q(h.code))
						.append(",INNA=").append(q(store.name(h.code))).append(",MSQT=").append(q(String.valueOf(h.qty)))
						.append(",OHQO=").append(q(String.valueOf(h.qty - store.availableQty(user, h.code))))
						.append(",TBAP=").append(q(n(h.avgPrice))).append(",TTTQ=").append(q(String.valueOf(h.qty)))
						.append(",PCVA=").append(q(n(h.qty * price))).append(",CCY=").append(q(a.currency))
						.append(",DIRA=").append(q("0")).append(",DIVA=").append(q("0")).append(",VAPR=").append(q(n(price))).append(")");
			}
			return "RSHD=(SINF-L=(" + list + "))";
		}
		case "OrderFilter.do": {
			boolean queuing = "QUEUING".equals(f.get("orderStateType"));
			List<TradingStore.Order> orders = store.orders(user, today, today);
			StringBuilder list = new StringBuilder();
			int i = 0;
			for (TradingStore.Order o : orders) {
				if (queuing && !o.isOpen()) continue;
				list.append(i > 0 ? "," : "").append("OINF[").append(i++).append("]=(").append(order(o, a)).append(")");
			}
			return "ROFT=(ORLS=" + q(String.valueOf(i)) + ",OINF-L=(" + list + "))";
		}
		case "CalMos.do":
			return "RCOA=(TPPT=" + q(n(a.cash + a.creditLimit - store.heldCash(user))) + ",TCCY=" + q(a.currency)
					+ ",TSST=" + q("NORMAL") + ",CAOO=" + q("N") + ")";
		case "PreInputOrder.do":
			return "RPIN=(TRAW=" + q("N") + ")";
		case "InputOrder.do": {
			checkPassword(a, f);
			TradingStore.Order o = store.place(user, code5(f.get("instrCode")), f.get("orderSide"),
					num(f.get("orderPrice")), (long) num(f.get("orderQuantity")), f.get("orderType"));
			return "ROIN=(AORL-L=(AORL[0]=(ODID=" + q(o.id) + ",OQTY=" + q(String.valueOf(o.qty)) + ")))";
		}
		case "ModifyOrder.do": {
			checkPassword(a, f);
			TradingStore.Order o = store.modify(user, f.get("MCSOrderID"), num(f.get("newOrderPrice")), (long) num(f.get("newOrderQty")));
			return "ROMO=(MOID=" + q(o.id) + ")";
		}
		case "BulkOrderCancel.do": {
			checkPassword(a, f);
			return "RBCL=(MOID=" + q(store.cancel(user, f.get("MCSOrderID")).id) + ")";
		}
		case "ChangePassword.do":
			if (!store.changePassword(user, f.get("oldPassword"), f.get("newPassword"))) return "EX01=(ESUB=" + q("FEP_2004") + ")";
			return "RCPA=(CSTS=" + q("SUCCESS") + ")";
		default:
			return "EX01=(ESUB=" + q("-6") + ")";
		}
	}

	private String order(TradingStore.Order o, TradingStore.Account a) {
		String status = o.isOpen() ? (o.filled > 0 ? "PARTIALLY FILLED" : "QUEUING")
				: TradingStore.FILLED.equals(o.status) ? "COMPLETELY_FILLED" : "CANCELLED";
		String created = o.date.substring(0, 4) + "-" + o.date.substring(4, 6) + "-" + o.date.substring(6, 8) + " "
				+ o.time.substring(0, 2) + ":" + o.time.substring(2, 4) + ":" + o.time.substring(4, 6);
		return "MOID=" + q(o.id) + ",VATP=" + q(created.substring(0, 10)) + ",DTCR=" + q(created) + ",INCD=" + q(o.code)
				+ ",INNA=" + q(store.name(o.code)) + ",ORSD=" + q(o.side) + ",CCY=" + q(a.currency) + ",OPRI=" + q(n(store.listedPrice(o)))
				+ ",ORTP=" + q(o.type == null ? "" : o.type) + ",RRES=" + q("%NULL%") + ",ORRM=" + q("")
				+ ",CQTY=" + q(String.valueOf(o.qty)) + ",FQTY=" + q(String.valueOf(o.filled))
				+ ",OQTY=" + q(String.valueOf(o.isOpen() ? o.qty - o.filled : 0)) + ",IQTY=" + q(String.valueOf(o.qty))
				+ ",MORS=" + q(status) + ",CHTP=" + q("") + ",AONF=" + q("N") + ",CDTY=" + q("") + ",TOID=" + q("T" + o.id)
				+ ",TPRI=" + q("") + ",ACID=" + q(o.user);
	}

	/** The trade password of an order request is the account's password. */
	private static void checkPassword(TradingStore.Account a, Map<String, String> f) throws TradingStore.Rejected {
		if (!a.password.equals(f.get("password"))) throw new TradingStore.Rejected("MCS00403");
	}

	/** The broker's error code (message/ErrorMessages) for a refusal of the store. */
	private static String code(String message) {
		if (message.startsWith("MCS") || message.startsWith("FEP")) return message;
		if (message.contains("资金不足")) return "MTS20005";
		if (message.contains("股数不足")) return "AMS32075";
		if (message.contains("股票代码不存在")) return "MCS00415";
		if (message.contains("无效")) return "AMS32143";
		return "MTS40008";
	}

	/** Item codes come as typed ("700"); the store keeps 5 digits. */
	private static String code5(String c) {
		StringBuilder b = new StringBuilder(c == null ? "" : c.trim());
		while (b.length() > 0 && b.length() < 5 && Character.isDigit(b.charAt(0))) b.insert(0, '0');
		return b.toString();
	}

	private static double num(String s) throws TradingStore.Rejected {
		try {
			return Double.parseDouble(s.replace(",", "").trim());
		} catch (Exception e) {
			throw new TradingStore.Rejected("委托价格或数量无效");
		}
	}

	private static String n(double v) {
		return String.format(java.util.Locale.US, "%.3f", v);
	}

	/** Values are sent quoted: they may hold spaces (times, statuses). */
	private static String q(String v) {
		return "\"" + (v == null ? "" : v.replace("\"", "'").replace("(", "[").replace(")", "]")) + "\"";
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int r; (r = in.read(buf)) != -1; ) b.write(buf, 0, r);
		Map<String, String> m = new HashMap<String, String>();
		for (String pair : b.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) m.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return m;
	}
}

package replacement.trading;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stands in for the SOAP trading web service ETradeWS (client: com.fennoto.a.trade.ETradeClient):
 * SOAP 1.2 POSTs whose body element names the operation, answered with
 * <Op>Response/<Op>Result holding a text (session key, order number, status code, true/false)
 * or a list of records (AccountUser, UserBalance, Stock, Order). JDK only, HTTPS on 127.0.0.1, a
 * free port, with the certificate of stubs/data/trading/soap-server.p12 (made with the JDK's keytool,
 * password changeit; its certificate alone is in soap-trust.p12, which the client's JVM names as its
 * javax.net.ssl.trustStore); every answer is computed from the shared TradingStore.
 *
 *   int port = new SoapServer(store).start();
 *   trader.setServerInfo("https://127.0.0.1:" + port + "/ETradeWS/ETradeWS.svc:" + port);  // "<URL>:<port>"
 */
public final class SoapServer {
	private final TradingStore store;
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	static final String KEYSTORE = "stubs/data/trading/soap-server.p12";
	private HttpsServer server;

	public SoapServer(TradingStore store) {
		this.store = store;
	}

	public int start() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(KEYSTORE)) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", this::serve);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) server.stop(0);
	}

	private void serve(HttpExchange ex) throws IOException {
		String op;
		String result;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement();
			Element call = firstChild((Element) envelope.getElementsByTagNameNS("*", "Body").item(0));
			op = call.getLocalName();
			Map<String, String> p = new HashMap<String, String>();
			for (Element e = firstChild(call); e != null; e = next(e)) p.put(e.getLocalName(), e.getTextContent());
			result = answer(op, p);
		} catch (Exception e) {
			// A request that fails to parse as a SOAP envelope, or whose handling throws, gets
			// status 400 with an empty body in this stub, whereas a SOAP 1.2 service reports such
			// errors as an env:Fault element inside a SOAP envelope.
			ex.sendResponseHeaders(400, -1);
			ex.close();
			return;
		}
		byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\"><s:Body><"
				+ op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + result + "</" + op + "Result></" + op
				+ "Response></s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private String answer(String op, Map<String, String> p) {
		if ("Login".equals(op)) {
			TradingStore.Account a = store.login(p.get("UserID"), p.get("Password"));
			if (a == null) return "";
			String key = UUID.randomUUID().toString();
			sessions.put(key, a.user);
			return key;
		}
		String user = sessions.get(String.valueOf(p.get("SessionKey")));
		if (user == null) return "Logout".equals(op) || "IsLogin".equals(op) ? "false" : "-2";
		String account = p.get("AccountNo");
		// the client asks for "***" (all) or "" (the default) account: each user has one
		if (account != null && !account.isEmpty() && !"***".equals(account) && !account.equals(user)) return "-13";
		TradingStore.Account a = store.account(user);
		try {
			switch (op) {
			case "IsLogin":
				return "true";
			case "Logout":
				sessions.remove(p.get("SessionKey"));
				return "true";
			case "GetAccountList":
				return record("AccountUser", "AccountNo", user, "UserID", user, "AECode", "AE01");
			case "GetUserBalance": {
				double held = store.heldCash(user), available = a.cash + a.creditLimit - held, mv = store.marketValue(user);
				return record("UserBalance", "AccountNo", user, "CurrencyCode", a.currency, "TDayBalance", n(a.cash),
						"T1DayBalance", n(a.cash), "T2DayBalance", n(a.cash), "TDayOutstanding", n(0), "T1DayOutstanding", n(0),
						"T2DayOutstanding", n(0), "FundHold", n(held), "UnclearChequreAmount", n(0), "CreditLimit", n(a.creditLimit),
						"IsNoCreditLimit", a.creditLimit == 0 ? "true" : "false", "TotalMarketValue", n(available + mv),
						"AcceptableMarketValue", n(mv), "Interest", n(0), "AvailableBalance", n(available));
			}
			case "GetStockPosition": {
				StringBuilder list = new StringBuilder();
				for (TradingStore.Holding h : a.holdings.values()) {
					if (h.qty <= 0) continue;
					double mv = h.qty * store.price(h.code);
					list.append(record("Stock", "StockCode", h.code, "Quantity", String.valueOf(h.qty), "QuantityInTransit", "0",
							"QuantityOnHand", String.valueOf(h.qty), "QuantityReceivable", "0", "StockEngName", h.code,
							"StockChiName", store.name(h.code), "SuspensionFlag", "N", "MarketValue", n(mv), "Currency", a.currency,
							"MarketValueHKD", n(mv)));
				}
				return list.toString();
			}
			case "GetOrderList": {
				StringBuilder list = new StringBuilder();
				String today = TradingStore.today();
				for (TradingStore.Order o : store.orders(user, today, today))
					list.append(record("Order", "AccountNo", user, "Channel", "MOBILE", "Filled", String.valueOf(o.filled),
							"LastAction", "", "MarketCode", "HKG", "Memo", "", "OGMsgText", "", "OrderNo", o.id,
							"OrderStatus", status(o.status), "OrderTime", o.date.substring(0, 4) + "-" + o.date.substring(4, 6) + "-"
									+ o.date.substring(6, 8) + " " + o.time.substring(0, 2) + ":" + o.time.substring(2, 4) + ":" + o.time.substring(4, 6),
							"PlacedBy", user, "Price", n(o.price), "Quantity", String.valueOf(o.qty), "StockCode", o.code,
							"orderSide", o.side, "orderType", o.type == null ? "" : o.type));
				return list.toString();
			}
			case "GetOrderStatus": {
				TradingStore.Order o = store.order(user, p.get("OrderNo"));
				return o == null ? "-1" : status(o.status);
			}
			case "PlaceOrder":
				return store.place(user, p.get("StockCode"), p.get("BuySell"), num(p.get("Price")), (long) num(p.get("Quantity")),
						p.get("OrderType")).id;
			case "ModifyOrder":
				store.modify(user, p.get("OrderNo"), num(p.get("Price")), (long) num(p.get("Quantity")));
				return "0";
			case "CancelOrder":
			case "DeleteOrder":
				store.cancel(user, p.get("OrderNo"));
				return "0";
			case "ChangePassword":
			case "ChangeTradePassword":
				// one password serves both logging in and trading
				return store.changePassword(user, p.get("OldPassword"), p.get("NewPassword")) ? "0" : "-53";
			default:
				return "-6";
			}
		} catch (TradingStore.Rejected r) {
			String m = r.getMessage();
			return m.contains("资金不足") ? "-18" : m.contains("股数不足") ? "-19" : m.contains("股票代码不存在") ? "-41"
					: m.contains("无效") ? "-56" : "-1";
		}
	}

	/** Store status to the service's codes (the clients' table): 2 in market, 8 filled, 5 cancelled. */
	private static String status(String s) {
		return TradingStore.OPEN.equals(s) ? "2" : TradingStore.FILLED.equals(s) ? "8" : "5";
	}

	/** One record: no whitespace between elements (the client reads every text event). */
	private static String record(String tag, String... namesAndValues) {
		StringBuilder b = new StringBuilder("<").append(tag).append('>');
		for (int i = 0; i + 1 < namesAndValues.length; i += 2)
			b.append('<').append(namesAndValues[i]).append('>').append(esc(namesAndValues[i + 1])).append("</")
					.append(namesAndValues[i]).append('>');
		return b.append("</").append(tag).append('>').toString();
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

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Element firstChild(Element e) {
		Node n = e.getFirstChild();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) n = n.getNextSibling();
		return (Element) n;
	}

	private static Element next(Element e) {
		Node n = e.getNextSibling();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) n = n.getNextSibling();
		return (Element) n;
	}
}

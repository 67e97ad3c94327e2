package replacement.trading;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * State of the trading server's replacement, kept in memory and seeded from a plain data file
 * (stubs/data/trading/accounts.txt): accounts with passwords and cash, holdings, stock prices,
 * past orders. Orders change cash and holdings as a broker would: an order whose limit reaches
 * the replacement's price fills at that price at once, any other stays open in the market until
 * modified or cancelled. Dialect-independent; every dialect handler answers from here.
 */
public final class TradingStore {
	/** Order status codes (the app's status tables: 1 已报, 3 全部成交, 4 已撤单): in market, filled, cancelled. */
	public static final String OPEN = "1", FILLED = "3", CANCELLED = "4";

	public static final class Account {
		public String user, password, name, currency;
		public double cash, creditLimit;
		/** Flagged in the seed: logon is refused with -28 until the password is changed. */
		public boolean mustChangePassword;
		public final Map<String, Holding> holdings = new LinkedHashMap<String, Holding>();
	}

	public static final class Holding {
		public String code;
		public long qty;
		public double avgPrice;
	}

	public static final class Order {
		public String id, user, code, side, type, status, date, time;
		public double price;
		public long qty, filled;

		public boolean isOpen() {
			return OPEN.equals(status);
		}
	}

	public static final class Trade {
		public String orderId, user, code, side, date, time;
		public double price;
		public long qty;
	}

	/** A request the broker turns down; the message is shown to the user. */
	public static final class Rejected extends Exception {
		private static final long serialVersionUID = 1L;

		Rejected(String message) {
			super(message);
		}
	}

	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, Double> prices = new LinkedHashMap<String, Double>();
	private final Map<String, String> names = new LinkedHashMap<String, String>();
	private final List<Order> orders = new ArrayList<Order>();
	private final List<Trade> trades = new ArrayList<Trade>();
	private int nextOrderId = 1000;
	/** The simulated accounts' starting funds (seed line "simulated"). */
	private String simulatedCurrency = "HKD";
	private double simulatedCash;
	/** The app's sessions: session -> app uid (the backend replacement's, when both run in one JVM). */
	public java.util.function.Function<String, String> sessions;

	public static TradingStore load(String path) throws IOException {
		TradingStore s = new TradingStore();
		for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			String[] f = line.split("\\s+");
			if ("price".equals(f[0])) {
				s.prices.put(f[1], Double.valueOf(f[2]));
				s.names.put(f[1], f.length > 3 ? f[3] : "");
			} else if ("account".equals(f[0])) {
				Account a = new Account();
				a.user = f[1];
				a.password = f[2];
				a.name = f[3];
				a.currency = f[4];
				a.cash = Double.parseDouble(f[5]);
				a.creditLimit = Double.parseDouble(f[6]);
				a.mustChangePassword = f.length > 7 && "change".equals(f[7]);
				s.accounts.put(a.user, a);
			} else if ("simulated".equals(f[0])) {
				s.simulatedCurrency = f[1];
				s.simulatedCash = Double.parseDouble(f[2]);
			} else if ("holding".equals(f[0])) {
				Holding h = new Holding();
				h.code = f[2];
				h.qty = Long.parseLong(f[3]);
				h.avgPrice = Double.parseDouble(f[4]);
				s.accounts.get(f[1]).holdings.put(h.code, h);
			} else if ("order".equals(f[0])) {
				// order <user> <date> <time> <code> <side> <price> <qty> <status>: a past order
				Order o = s.newOrder(f[1], f[4], f[5], Double.parseDouble(f[6]), Long.parseLong(f[7]), "E");
				o.date = f[2];
				o.time = f[3];
				o.status = f[8];
				if (FILLED.equals(o.status)) {
					o.filled = o.qty;
					s.addTrade(o, o.price, o.qty);
				}
			}
		}
		return s;
	}

	public synchronized Account login(String user, String password) {
		Account a = accounts.get(user);
		return a != null && a.password != null && a.password.equals(password) ? a : null;
	}

	/** The simulated account of the app user whose session this is, opened with the starting funds at first logon. */
	public synchronized Account sessionLogin(String session) {
		String uid = sessions == null || session == null ? null : sessions.apply(session);
		if (uid == null) return null;
		Account a = accounts.get(uid);
		if (a == null) {
			a = new Account();
			a.user = a.name = uid;
			a.currency = simulatedCurrency;
			a.cash = simulatedCash;
			accounts.put(uid, a);
		}
		return a;
	}

	public synchronized Account account(String user) {
		return accounts.get(user);
	}

	public synchronized double price(String code) {
		Double p = prices.get(code);
		return p == null ? 0 : p;
	}

	public synchronized String name(String code) {
		String n = names.get(code);
		return n == null ? "" : n;
	}

	/** Cash held for open buy orders. */
	public synchronized double heldCash(String user) {
		double held = 0;
		for (Order o : orders)
			if (o.user.equals(user) && o.isOpen() && "B".equals(o.side)) held += o.price * (o.qty - o.filled);
		return held;
	}

	/** Shares of a holding not yet promised to open sell orders. */
	public synchronized long availableQty(String user, String code) {
		Holding h = accounts.get(user).holdings.get(code);
		long qty = h == null ? 0 : h.qty;
		for (Order o : orders)
			if (o.user.equals(user) && o.isOpen() && "S".equals(o.side) && o.code.equals(code)) qty -= o.qty - o.filled;
		return qty;
	}

	public synchronized double marketValue(String user) {
		double v = 0;
		for (Holding h : accounts.get(user).holdings.values()) v += h.qty * price(h.code);
		return v;
	}

	public synchronized Order place(String user, String code, String side, double price, long qty, String type) throws Rejected {
		Account a = accounts.get(user);
		if (!prices.containsKey(code)) throw new Rejected("股票代码不存在：" + code);
		if (qty <= 0 || price <= 0) throw new Rejected("委托价格或数量无效");
		// the screens send 1/2 for buy/sell to every broker but GTJ, which sends B/S
		if ("1".equals(side)) side = "B";
		else if ("2".equals(side)) side = "S";
		if (!"B".equals(side) && !"S".equals(side)) throw new Rejected("买卖方向无效：" + side);
		if ("B".equals(side) && price * qty > a.cash + a.creditLimit - heldCash(user)) throw new Rejected("可用资金不足");
		if ("S".equals(side) && qty > availableQty(user, code)) throw new Rejected("可卖股数不足");
		Order o = newOrder(user, code, side, price, qty, type);
		match(o);
		return o;
	}

	public synchronized Order modify(String user, String id, double price, long qty) throws Rejected {
		Order o = openOrder(user, id);
		if (qty <= o.filled || price <= 0) throw new Rejected("委托价格或数量无效");
		double oldPrice = o.price;
		long oldQty = o.qty;
		o.status = CANCELLED; // leave it out of the held amounts while checking
		boolean fits = "B".equals(o.side) ? price * (qty - o.filled) <= accounts.get(user).cash + accounts.get(user).creditLimit - heldCash(user)
				: qty - o.filled <= availableQty(user, o.code);
		o.status = OPEN;
		if (!fits) throw new Rejected("B".equals(o.side) ? "可用资金不足" : "可卖股数不足");
		o.price = price;
		o.qty = qty;
		if (oldPrice != price || oldQty != qty) match(o);
		return o;
	}

	public synchronized Order cancel(String user, String id) throws Rejected {
		Order o = openOrder(user, id);
		o.status = CANCELLED;
		return o;
	}

	public synchronized boolean changePassword(String user, String oldPassword, String newPassword) {
		Account a = accounts.get(user);
		if (a == null || !a.password.equals(oldPassword) || newPassword == null || newPassword.isEmpty()) return false;
		a.password = newPassword;
		a.mustChangePassword = false;
		return true;
	}

	/** The user's orders dated from..to (yyyyMMdd, inclusive), oldest first. */
	public synchronized List<Order> orders(String user, String from, String to) {
		List<Order> r = new ArrayList<Order>();
		for (Order o : orders)
			if (o.user.equals(user) && o.date.compareTo(from) >= 0 && o.date.compareTo(to) <= 0) r.add(o);
		return r;
	}

	public synchronized List<Trade> trades(String user, String from, String to) {
		List<Trade> r = new ArrayList<Trade>();
		for (Trade t : trades)
			if (t.user.equals(user) && t.date.compareTo(from) >= 0 && t.date.compareTo(to) <= 0) r.add(t);
		return r;
	}

	/**
	 * The price an order is listed at by the dialects whose clients list a day's trades from its
	 * orders (B, C, D, TFS): the price it filled at once filled, else its limit.
	 */
	public synchronized double listedPrice(Order o) {
		for (Trade t : trades)
			if (t.orderId.equals(o.id)) return t.price;
		return o.price;
	}

	public synchronized Order order(String user, String id) {
		for (Order o : orders)
			if (o.user.equals(user) && o.id.equals(id)) return o;
		return null;
	}

	public static String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	private Order openOrder(String user, String id) throws Rejected {
		Order o = order(user, id);
		if (o == null) throw new Rejected("委托不存在：" + id);
		if (!o.isOpen()) throw new Rejected("委托已成交或已撤销，不能更改");
		return o;
	}

	private Order newOrder(String user, String code, String side, double price, long qty, String type) {
		Order o = new Order();
		o.id = String.valueOf(nextOrderId++);
		o.user = user;
		o.code = code;
		o.side = side;
		o.price = price;
		o.qty = qty;
		o.type = type;
		o.status = OPEN;
		Date now = new Date();
		o.date = new SimpleDateFormat("yyyyMMdd").format(now);
		o.time = new SimpleDateFormat("HHmmss").format(now);
		orders.add(o);
		return o;
	}

	/** Fills the whole open quantity at the replacement's price when the limit reaches it. */
	private void match(Order o) {
		double market = price(o.code);
		boolean fills = "B".equals(o.side) ? o.price >= market : o.price <= market;
		if (!fills) return;
		long qty = o.qty - o.filled;
		Account a = accounts.get(o.user);
		Holding h = a.holdings.get(o.code);
		if ("B".equals(o.side)) {
			if (h == null) {
				h = new Holding();
				h.code = o.code;
				a.holdings.put(o.code, h);
			}
			h.avgPrice = (h.avgPrice * h.qty + market * qty) / (h.qty + qty);
			h.qty += qty;
			a.cash -= market * qty;
		} else {
			h.qty -= qty;
			if (h.qty == 0) a.holdings.remove(o.code);
			a.cash += market * qty;
		}
		o.filled = o.qty;
		o.status = FILLED;
		addTrade(o, market, qty);
	}

	private void addTrade(Order o, double price, long qty) {
		Trade t = new Trade();
		t.orderId = o.id;
		t.user = o.user;
		t.code = o.code;
		t.side = o.side;
		t.price = price;
		t.qty = qty;
		t.date = o.date;
		t.time = o.time;
		trades.add(t);
	}
}

package replacement.quote;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the real-time quote ("teletext", RDS) server that the quote screen reaches through
 * market.teletext.TeletextDataService / TeletextSocketConn at Constants.RDS_SERVER. JDK only,
 * listens on 127.0.0.1 on a free port.
 *
 * Wire: every frame is [int32 length, counting its own 4 bytes][body]; the body starts with the
 * 2-byte protocol number. Integers and floats are little-endian, strings NUL-padded fixed width,
 * login names and passwords bitwise inverted.
 *
 * State: stocks from stubs/data/stocks.csv (columns by header: code, name, kind, lot, prev_close,
 * open, high, low, last, volume, turnover), brokers from quote_brokers.csv, broker queues from
 * quote_queues.csv. trade(...) and setQueue(...) change the state and push the change to every
 * connection that subscribed to the stock (11005): channel 1 snapshot (11011, 11007, 11023),
 * channel 8 ten-level book and ticks (11041, 11040), channel 2 broker queue (11018).
 */
public class QuoteServer {

	static final int END_BROKER = 32767;
	static final ZoneId ZONE = ZoneId.of("Asia/Hong_Kong");

	static final class Tick {
		int time; // HHMMSS
		char type;
		double price;
		long share;
		double turnover;
		int direction; // 0 up, 1 down, 2 same
		int broker;
	}

	static final class Stock {
		String code, name;
		boolean index;
		int lot;
		double prevClose, open, high, low, last, volume, turnover;
		long upShares, downShares;
		final List<Tick> ticks = new ArrayList<Tick>();
		final Map<Character, TreeMap<Integer, int[]>> queues = new HashMap<Character, TreeMap<Integer, int[]>>();
	}

	final class Conn {
		final Socket socket;
		final OutputStream out;
		boolean preLogged;
		byte[] session; // 33 bytes once logged in
		final Set<String> channels = new HashSet<String>(); // code + "#" + channel

		Conn(Socket socket) throws IOException {
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		void send(ByteBuffer body) {
			byte[] b = Arrays.copyOf(body.array(), body.position());
			ByteBuffer f = le(b.length + 4).putInt(b.length + 4).put(b);
			synchronized (out) {
				try {
					out.write(f.array());
					out.flush();
				} catch (IOException e) {
					close();
				}
			}
		}

		void close() {
			conns.remove(this);
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	private final File dataDir;
	private final Map<String, Stock> stocks = new LinkedHashMap<String, Stock>();
	private final Map<Integer, String[]> brokers = new HashMap<Integer, String[]>(); // id -> short, full
	private final List<Conn> conns = new CopyOnWriteArrayList<Conn>();
	private ServerSocket server;
	private Thread ticker;
	private int logins;

	public QuoteServer(File dataDir) {
		this.dataDir = dataDir;
	}

	// ------------------------------------------------------------------ life cycle

	/** Loads the data files, listens on a free localhost port and returns it. */
	public int start() throws IOException {
		load();
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					Conn c = new Conn(s);
					conns.add(c);
					Thread t = new Thread(() -> serve(c), "quote-conn");
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
					// closed
				}
			}
		}, "quote-accept");
		accept.setDaemon(true);
		accept.start();
		return server.getLocalPort();
	}

	public void stop() {
		if (ticker != null) ticker.interrupt();
		try {
			if (server != null) server.close();
		} catch (IOException ignored) {
		}
		for (Conn c : conns) c.close();
	}

	/** Closes every client link (the server keeps listening), as a dropped network would. */
	public void dropConnections() {
		for (Conn c : conns) c.close();
	}

	/** Client links still open, as the server sees them. */
	public int openLinks() {
		return conns.size();
	}

	public synchronized int loginCount() {
		return logins;
	}

	/** Every periodMs, each subscribed stock trades one price step up or down. */
	public void startTicker(final long periodMs) {
		ticker = new Thread(() -> {
			try {
				while (true) {
					Thread.sleep(periodMs);
					Set<String> codes = new HashSet<String>();
					for (Conn c : conns) for (String ch : c.channels) codes.add(ch.substring(0, ch.indexOf('#')));
					for (String code : codes) {
						Stock s;
						synchronized (this) {
							s = stocks.get(code);
						}
						if (s == null) continue;
						double p = (s.ticks.size() % 2 == 0) ? s.last + step(s.last) : s.last - stepDown(s.last);
						trade(code, p, (long) Math.max(1, s.lot) * (s.ticks.size() % 5 + 1));
					}
				}
			} catch (InterruptedException e) {
				// stopped
			}
		}, "quote-ticker");
		ticker.setDaemon(true);
		ticker.start();
	}

	// ------------------------------------------------------------------ state changes

	/** A trade at price for shares: moves last/high/low/volume/turnover and pushes to subscribers. */
	public void trade(String code, double price, long shares) {
		Stock s;
		Tick t = new Tick();
		boolean highLow;
		synchronized (this) {
			s = stocks.get(code);
			if (s == null) throw new IllegalArgumentException("no stock " + code);
			t.time = marketTime();
			t.type = ' ';
			t.price = price;
			t.share = shares;
			t.turnover = price * shares;
			t.direction = price > s.last ? 0 : price < s.last ? 1 : 2;
			int[] opposite = queueLevel(s, t.direction == 1 ? 'B' : 'S', 1);
			t.broker = opposite.length > 0 ? opposite[0] : 0;
			highLow = price > s.high || price < s.low || s.high == 0;
			s.high = Math.max(s.high, price);
			s.low = s.low == 0 ? price : Math.min(s.low, price);
			if (s.open == 0) s.open = price;
			s.last = price;
			s.volume += shares;
			s.turnover += t.turnover;
			if (t.direction == 0) s.upShares += shares;
			if (t.direction == 1) s.downShares += shares;
			s.ticks.add(t);
		}
		for (Conn c : conns) {
			if (c.channels.contains(code + "#1")) {
				c.send(pushSnapshot(s));
				if (highLow) {
					c.send(pushFloat(s, 2, s.high));
					c.send(pushFloat(s, 3, s.low));
				}
				c.send(pushTickCount(s));
			}
			if (c.channels.contains(code + "#8")) {
				c.send(pushBook(s));
				c.send(pushTick(s, t));
			}
		}
	}

	/** Replaces the brokers queued at one price level of one side ('B' bid, 'S' ask) and pushes the queue. */
	public void setQueue(String code, char side, int level, int... brokerIds) {
		Stock s;
		synchronized (this) {
			s = stocks.get(code);
			if (s == null) throw new IllegalArgumentException("no stock " + code);
			TreeMap<Integer, int[]> q = s.queues.computeIfAbsent(side, k -> new TreeMap<Integer, int[]>());
			if (brokerIds.length == 0) q.remove(level);
			else q.put(level, brokerIds);
		}
		for (Conn c : conns) {
			if (c.channels.contains(code + "#2")) {
				c.send(pushQueue(s, side));
			}
			if (c.channels.contains(code + "#8")) {
				c.send(pushBook(s));
			}
		}
	}

	// ------------------------------------------------------------------ requests

	private void serve(Conn c) {
		try {
			DataInputStream in = new DataInputStream(c.socket.getInputStream());
			while (true) {
				byte[] head = new byte[4];
				in.readFully(head);
				int len = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt();
				if (len < 6 || len > 65536) break;
				byte[] body = new byte[len - 4];
				in.readFully(body);
				handle(c, ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN));
			}
		} catch (EOFException e) {
			// client closed
		} catch (IOException e) {
			// link dropped
		} finally {
			c.close();
		}
	}

	void handle(Conn c, ByteBuffer b) {
		int proto = b.getShort(0) & 0xffff;
		switch (proto) {
		case 15000: { // pre-login of the proxy account
			String broker = str(b, 2, 20);
			String user = str(invert(b, 30, 10), 0, 10);
			String pass = str(invert(b, 40, 10), 0, 10);
			int err = broker.isEmpty() || user.isEmpty() || pass.isEmpty() ? 1 : 0;
			c.preLogged = err == 0;
			c.send(le(6).putShort((short) 15001).putInt(err));
			break;
		}
		case 15076: { // login: error code @42, session @46
			String userType = str(b, 2, 10);
			String user = str(invert(b, 20, 20), 0, 20);
			int err = !c.preLogged ? 1 : !"Mobile".equals(userType) || user.isEmpty() ? 2 : 0;
			byte[] session = new byte[33];
			if (err == 0) {
				byte[] id = UUID.randomUUID().toString().replace("-", "").getBytes(StandardCharsets.US_ASCII);
				System.arraycopy(id, 0, session, 0, 32);
				c.session = session;
				synchronized (this) {
					logins++;
				}
			}
			ByteBuffer r = le(79).putShort((short) 15077);
			r.put(bytes(b, 2, 40)); // user type, version, user name as sent
			r.putInt(err).put(session);
			c.send(r);
			break;
		}
		case 10012: // keep-alive: echoed
			if (c.session != null) c.send(le(6).putShort((short) 10012).putInt(b.getInt(2)));
			break;
		case 11005: { // (un)subscribe a channel of one stock
			if (c.session == null) break;
			String key = str(b, 2, 11) + "#" + b.getInt(14);
			if (b.get(13) == 1) c.channels.add(key);
			else c.channels.remove(key);
			break;
		}
		case 10006: { // item message: code and name
			Stock s = stock(str(b, 14, 10));
			ByteBuffer r = le(48).putShort((short) 10007).put(fixed(s == null ? "" : s.code, 10)).putInt(s == null ? 4 : 0)
					.put(fixed(s == null ? "" : s.name, 32));
			c.send(r);
			break;
		}
		case 15006:
			c.send(price(c, b));
			break;
		case 15010:
		case 15069:
			c.send(trades(c, b, proto == 15069));
			break;
		case 15049:
			c.send(brokerList(c, b));
			break;
		case 15051:
			c.send(brokerNames(c, b));
			break;
		default:
			break;
		}
	}

	/** 15006 → 15064 (ten levels, reqType 3), 15007 (five levels) or 15008 (index). */
	private synchronized ByteBuffer price(Conn c, ByteBuffer b) {
		Stock s = stock(str(b, 35, 11));
		boolean ten = b.getShort(46) == 3;
		int proto = s != null && s.index ? 15008 : ten ? 15064 : 15007;
		int err = err(c, b, s);
		ByteBuffer r = le(1024).putShort((short) proto).put(bytes(b, 2, 33)).putInt(err);
		if (err != 0) return r;
		int levels = ten ? 10 : 5;
		ZonedDateTime now = ZonedDateTime.now(ZONE);
		r.putInt(now.getYear() * 10000 + now.getMonthValue() * 100 + now.getDayOfMonth()).putInt(marketTime());
		r.put(fixed(s.code, 11)).put(fixed(s.name, 32)).put((byte) (s.index ? 2 : 3));
		for (double v : new double[] { s.prevClose, s.open, s.high, s.low, s.last, s.volume, s.turnover })
			r.putFloat((float) v);
		if (s.index) {
			int[] rud = riseUnchgDown(s);
			return r.putInt(rud[0]).putInt(rud[1]).putInt(rud[2]).putFloat(0);
		}
		double[][] book = book(s, levels);
		for (double[] side : book) for (double v : side) r.putFloat((float) v);
		r.putInt((int) s.downShares).putInt((int) s.upShares);
		for (char side : new char[] { 'B', 'S' })
			for (int i = 1; i <= levels; i++) r.putShort((short) queueLevel(s, side, i).length);
		r.putInt(s.ticks.size()).put((byte) 0).putFloat(0).putFloat(0);
		if (ten) r.putInt(s.lot);
		return r;
	}

	/** 15010 / 15069 → 15011 / 15070: the last reqMax ticks, oldest first, then the previous close. */
	private synchronized ByteBuffer trades(Conn c, ByteBuffer b, boolean withBroker) {
		Stock s = stock(str(b, 35, 11));
		int max = b.getShort(46);
		int err = err(c, b, s);
		ByteBuffer r = le(54 + 20 * Math.max(0, max) + 4).putShort((short) (withBroker ? 15070 : 15011))
				.put(bytes(b, 2, 48)).putInt(err);
		if (err != 0) return r;
		for (Tick t : s.ticks.subList(Math.max(0, s.ticks.size() - max), s.ticks.size())) {
			r.putInt(t.time).put((byte) t.type).putFloat((float) t.price).putFloat(t.share).putFloat((float) t.turnover)
					.put((byte) t.direction);
			if (withBroker) r.putShort((short) t.broker);
		}
		return r.putFloat((float) s.prevClose);
	}

	/** 15049 → 15050: 40 bid and 40 ask queue entries, then the short name of each entry. */
	private synchronized ByteBuffer brokerList(Conn c, ByteBuffer b) {
		Stock s = stock(str(b, 37, 11));
		int err = c.session == null || !Arrays.equals(bytes(b, 2, 33), c.session) ? 3 : s == null ? 4 : 0;
		ByteBuffer r = le(4096).putShort((short) 15050).put(bytes(b, 2, 46)).putInt(err);
		if (err != 0) return r;
		int[] bid = queue(s, 'B'), ask = queue(s, 'S');
		for (int id : bid) r.putShort((short) id);
		for (int id : ask) r.putShort((short) id);
		for (int[] q : new int[][] { bid, ask })
			for (int id : q) {
				String[] n = brokers.get(id);
				byte[] name = n == null ? new byte[0] : n[0].getBytes(StandardCharsets.UTF_8);
				r.putShort((short) name.length).put(name);
			}
		return r;
	}

	/** 15051 → 15052: names of the asked brokers, full names when isShort is 1, else short ones. */
	private synchronized ByteBuffer brokerNames(Conn c, ByteBuffer b) {
		int full = b.get(37);
		int count = b.getShort(38);
		int err = c.session == null || !Arrays.equals(bytes(b, 2, 33), c.session) ? 3 : 0;
		ByteBuffer r = le(4096 + count * 64).putShort((short) 15052).put(bytes(b, 2, 38 + count * 2)).putInt(err);
		if (err != 0) return r;
		for (int i = 0; i < count; i++) {
			String[] n = brokers.get((int) b.getShort(40 + i * 2));
			byte[] name = n == null ? new byte[0] : n[full == 1 ? 1 : 0].getBytes(StandardCharsets.UTF_8);
			r.putShort((short) name.length).put(name);
		}
		return r;
	}

	// ------------------------------------------------------------------ pushes

	private ByteBuffer pushHead(int proto, Stock s, int size) {
		return le(size).putShort((short) proto).putInt(0).putInt(0).put(fixed(s.code, 11));
	}

	private synchronized ByteBuffer pushSnapshot(Stock s) {
		return pushHead(11011, s, 33).putFloat((float) s.last).putFloat((float) s.volume).putFloat((float) s.turnover);
	}

	private ByteBuffer pushFloat(Stock s, int type, double v) {
		return pushHead(11007, s, 27).putShort((short) type).putFloat((float) v);
	}

	private synchronized ByteBuffer pushTickCount(Stock s) {
		return pushHead(11023, s, 27).putShort((short) 9).putInt(s.ticks.size());
	}

	/** 11041: ten bid prices, volumes in hundreds, ask prices, volumes, then broker counts of each level. */
	private synchronized ByteBuffer pushBook(Stock s) {
		ByteBuffer r = pushHead(11041, s, 221);
		double[][] book = book(s, 10);
		for (int side = 0; side < 4; side++)
			for (double v : book[side]) r.putFloat((float) (side % 2 == 1 ? v / 100 : v));
		for (char side : new char[] { 'B', 'S' })
			for (int i = 1; i <= 10; i++) r.putShort((short) queueLevel(s, side, i).length);
		return r;
	}

	/** 11040: [proto][0 int][time in 2 s steps][code 11][type][price][share int][turnover][0 short][direction][broker]. */
	private ByteBuffer pushTick(Stock s, Tick t) {
		int h = t.time / 10000, m = t.time / 100 % 100, sec = t.time % 100;
		return le(37).putShort((short) 11040).putInt(0).putShort((short) (h * 1800 + m * 30 + sec / 2)).put(fixed(s.code, 11))
				.put((byte) t.type).putFloat((float) t.price).putInt((int) t.share).putFloat((float) t.turnover)
				.putShort((short) 0).put((byte) t.direction).putShort((short) t.broker);
	}

	/** 11018: one side of the queue, language byte 1 = bid. */
	private synchronized ByteBuffer pushQueue(Stock s, char side) {
		ByteBuffer r = le(100).putShort((short) 11018).putInt(0).putShort((short) 0).put(fixed(s.code, 11))
				.put((byte) (side == 'B' ? 1 : 0));
		for (int id : queue(s, side)) r.putShort((short) id);
		return r;
	}

	// ------------------------------------------------------------------ rules

	private int err(Conn c, ByteBuffer b, Stock s) {
		if (c.session == null || !Arrays.equals(bytes(b, 2, 33), c.session)) return 3;
		return s == null ? 4 : 0;
	}

	private Stock stock(String code) {
		return stocks.get(code);
	}

	/** 40 entries: for each level its marker -level, then its brokers; 32767 ends the queue, 0 fills. */
	private int[] queue(Stock s, char side) {
		int[] q = new int[40];
		int i = 0;
		TreeMap<Integer, int[]> levels = s.queues.get(side);
		if (levels != null) {
			for (Map.Entry<Integer, int[]> e : levels.entrySet()) {
				if (i < 40) q[i++] = -e.getKey();
				for (int id : e.getValue()) if (i < 40) q[i++] = id;
			}
		}
		if (i < 40) q[i] = END_BROKER;
		return q;
	}

	private int[] queueLevel(Stock s, char side, int level) {
		TreeMap<Integer, int[]> levels = s.queues.get(side);
		int[] ids = levels == null ? null : levels.get(level);
		return ids == null ? new int[0] : ids;
	}

	/** Bid prices step down from the last price, ask prices up from one step above it; each level holds lots by its queue. */
	private double[][] book(Stock s, int levels) {
		double[][] book = new double[4][levels];
		double bid = s.last, ask = s.last + step(s.last);
		for (int i = 0; i < levels; i++) {
			book[0][i] = round(bid);
			book[1][i] = (double) Math.max(1, s.lot) * (queueLevel(s, 'B', i + 1).length * 10 + levels - i);
			book[2][i] = round(ask);
			book[3][i] = (double) Math.max(1, s.lot) * (queueLevel(s, 'S', i + 1).length * 10 + levels - i);
			bid -= stepDown(bid);
			ask += step(ask);
		}
		return book;
	}

	private int[] riseUnchgDown(Stock index) {
		int[] r = new int[3];
		for (Stock s : stocks.values()) {
			if (s.index || s.code.charAt(0) != index.code.charAt(0)) continue;
			r[s.last > s.prevClose ? 0 : s.last == s.prevClose ? 1 : 2]++;
		}
		return r;
	}

	/** Hong Kong price steps: the step above a price. */
	static double step(double p) {
		double[][] table = { { 0.25, 0.001 }, { 0.5, 0.005 }, { 10, 0.01 }, { 20, 0.02 }, { 100, 0.05 }, { 200, 0.1 },
				{ 500, 0.2 }, { 1000, 0.5 }, { 2000, 1 }, { 5000, 2 } };
		for (double[] t : table) if (p < t[0]) return t[1];
		return 5;
	}

	/** The step below a price (a band's lower edge steps down by the band below). */
	static double stepDown(double p) {
		return step(p - 1e-9);
	}

	static double round(double v) {
		return Math.round(v * 1000) / 1000.0;
	}

	static int marketTime() {
		ZonedDateTime now = ZonedDateTime.now(ZONE);
		int t = now.getHour() * 10000 + now.getMinute() * 100 + now.getSecond();
		return Math.min(t, 160000); // the market closes at 16:00
	}

	// ------------------------------------------------------------------ codec

	static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	static byte[] bytes(ByteBuffer b, int off, int len) {
		byte[] r = new byte[len];
		for (int i = 0; i < len && off + i < b.limit(); i++) r[i] = b.get(off + i);
		return r;
	}

	static ByteBuffer invert(ByteBuffer b, int off, int len) {
		byte[] r = bytes(b, off, len);
		for (int i = 0; i < len; i++) r[i] = (byte) ~r[i];
		return ByteBuffer.wrap(r);
	}

	/** A NUL-terminated string in a fixed-width field. */
	static String str(ByteBuffer b, int off, int len) {
		byte[] r = bytes(b, off, len);
		int n = 0;
		while (n < len && r[n] != 0) n++;
		return new String(r, 0, n, StandardCharsets.UTF_8).trim();
	}

	static byte[] fixed(String s, int len) {
		return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), len);
	}

	// ------------------------------------------------------------------ data files

	private synchronized void load() throws IOException {
		for (Map<String, String> row : csv("stocks.csv")) {
			Stock s = new Stock();
			s.code = row.get("code");
			s.name = row.get("name");
			s.index = "index".equals(row.get("kind"));
			s.lot = (int) num(row, "lot");
			s.prevClose = num(row, "prev_close");
			s.open = num(row, "open");
			s.high = num(row, "high");
			s.low = num(row, "low");
			s.last = num(row, "last");
			s.volume = num(row, "volume");
			s.turnover = num(row, "turnover");
			stocks.put(s.code, s);
		}
		for (Map<String, String> row : csv("quote_brokers.csv")) {
			brokers.put(Integer.parseInt(row.get("id")), new String[] { row.get("short_name"), row.get("full_name") });
		}
		for (Map<String, String> row : csv("quote_queues.csv")) {
			Stock s = stocks.get(row.get("code"));
			if (s == null) continue;
			String[] ids = row.get("brokers").trim().split("\\s+");
			int[] q = new int[ids.length];
			for (int i = 0; i < ids.length; i++) q[i] = Integer.parseInt(ids[i]);
			s.queues.computeIfAbsent(row.get("side").charAt(0), k -> new TreeMap<Integer, int[]>())
					.put(Integer.parseInt(row.get("level")), q);
		}
	}

	private static double num(Map<String, String> row, String key) {
		String v = row.get(key);
		return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
	}

	/** Rows of a CSV file keyed by its header; lines starting with # are comments. */
	private List<Map<String, String>> csv(String name) throws IOException {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		File f = new File(dataDir, name);
		if (!f.exists()) return rows;
		String[] header = null;
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) continue;
			String[] cells = line.split(",", -1);
			if (header == null) {
				header = cells;
				continue;
			}
			Map<String, String> row = new HashMap<String, String>();
			for (int i = 0; i < header.length && i < cells.length; i++) row.put(header[i].trim(), cells[i].trim());
			rows.add(row);
		}
		return rows;
	}

	/** java replacement.quote.QuoteServer [dataDir] [tickerMs]: prints the port and serves until killed. */
	public static void main(String[] args) throws Exception {
		QuoteServer s = new QuoteServer(new File(args.length > 0 ? args[0] : "stubs/data"));
		System.out.println("quote server on 127.0.0.1:" + s.start());
		if (args.length > 1) s.startTicker(Long.parseLong(args[1]));
		Thread.currentThread().join();
	}
}

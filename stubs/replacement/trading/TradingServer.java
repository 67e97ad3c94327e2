package replacement.trading;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the brokers' trading servers: the shared binary transport of the broker clients
 * (com.fennoto.*), on localhost, with one payload dialect per listening port. JDK only.
 *
 * Frame: uint32 LE total length (counts itself), uint16 LE type, payload. Handshake: 31300 (RSA
 * block, ignored: its key is the clients' constant K), 31301 = E_K(60-byte block, session key S at
 * [32,56)), 31302 = E_S(block) from the client. Then 31303 frames carry E_S([len4][type2][body]).
 * 10012 is answered by 10013. The cipher is DESede/ECB/PKCS5Padding. See /work/handoff/brokers-transport.md.
 *
 * A dialect is the class replacement.trading.Dialect&lt;name&gt; implementing {@link Dialect}:
 * adding a file adds a dialect.
 */
public final class TradingServer {
	/** The clients' fixed handshake key (com.fennoto.core.CryptoUtil.DEFAULT_KEY). */
	static final byte[] HANDSHAKE_KEY = "TradeTransportDefaultK24".getBytes(Charset.forName("US-ASCII"));
	static final Charset GBK = Charset.forName("GBK");

	/** One payload dialect: answers the inner frames a client sends after the handshake. */
	public interface Dialect {
		void handle(Link link, int type, byte[] inner) throws IOException;
	}

	private final TradingStore store;
	private final List<ServerSocket> sockets = new CopyOnWriteArrayList<ServerSocket>();
	private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();

	public TradingServer(TradingStore store) {
		this.store = store;
	}

	public TradingStore store() {
		return store;
	}

	/** Opens a free localhost port speaking the named dialect ("A", ...); returns the port. */
	public int start(String dialectName) throws Exception {
		final Class<?> dialectClass = Class.forName(TradingServer.class.getPackage().getName() + ".Dialect" + dialectName);
		final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		sockets.add(server);
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket s = server.accept();
						clients.add(s);
						final Dialect d = (Dialect) dialectClass.getConstructor(TradingStore.class).newInstance(store);
						Thread c = new Thread(new Runnable() {
							public void run() {
								serve(s, d);
							}
						}, "trading-link");
						c.setDaemon(true);
						c.start();
					} catch (Exception e) {
						if (!server.isClosed()) e.printStackTrace();
					}
				}
			}
		}, "trading-accept-" + dialectName);
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	public void stop() {
		for (ServerSocket s : sockets) close(s);
		for (Socket s : clients) close(s);
		sockets.clear();
		clients.clear();
	}

	private static void close(java.io.Closeable c) {
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}

	private void serve(Socket s, Dialect dialect) {
		try {
			Link link = new Link(s.getOutputStream());
			DataInputStream in = new DataInputStream(s.getInputStream());
			while (true) {
				byte[] frame = readFrame(in);
				if (frame == null) break;
				int type = u16(frame, 4);
				byte[] payload = slice(frame, 6, frame.length - 6);
				switch (type) {
				case 31300: {
					byte[] block = new byte[60];
					System.arraycopy("asia".getBytes(GBK), 0, block, 0, 4);
					byte[] key = new byte[24];
					new SecureRandom().nextBytes(key);
					System.arraycopy(key, 0, block, 32, 24);
					System.arraycopy("asia".getBytes(GBK), 0, block, 56, 4);
					link.sendRaw(31301, cipher(Cipher.ENCRYPT_MODE, HANDSHAKE_KEY, block));
					link.sessionKey = key;
					break;
				}
				case 31302:
					// the client's echo of the block under the session key: nothing to answer
					break;
				case 10012:
					link.sendRaw(10013, payload);
					break;
				case 31303: {
					byte[] inner = cipher(Cipher.DECRYPT_MODE, link.sessionKey, payload);
					dialect.handle(link, u16(inner, 4), inner);
					break;
				}
				default:
					// an unenciphered inner frame
					dialect.handle(link, type, frame);
				}
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			close(s);
			clients.remove(s);
		}
	}

	static byte[] readFrame(InputStream input) throws IOException {
		DataInputStream in = new DataInputStream(input);
		byte[] head = new byte[4];
		try {
			in.readFully(head);
		} catch (java.io.EOFException e) {
			return null;
		}
		int len = i32(head, 0);
		if (len < 6) throw new IOException("bad frame length " + len);
		byte[] frame = new byte[len];
		System.arraycopy(head, 0, frame, 0, 4);
		in.readFully(frame, 4, len - 4);
		return frame;
	}

	/** The server end of one client connection. */
	public static final class Link {
		private final OutputStream out;
		byte[] sessionKey;

		Link(OutputStream out) {
			this.out = out;
		}

		synchronized void sendRaw(int type, byte[] payload) throws IOException {
			out.write(frame(type, payload));
			out.flush();
		}

		/** Sends [len4][type][body] enciphered with the session key inside a 31303 frame. */
		public void send(int innerType, byte[] body) throws IOException {
			sendRaw(31303, cipher(Cipher.ENCRYPT_MODE, sessionKey, frame(innerType, body)));
		}
	}

	// ---- encoding helpers shared by the dialects ----

	public static byte[] frame(int type, byte[] payload) {
		byte[] f = new byte[6 + payload.length];
		putInt(f, 0, f.length);
		f[4] = (byte) type;
		f[5] = (byte) (type >>> 8);
		System.arraycopy(payload, 0, f, 6, payload.length);
		return f;
	}

	public static byte[] cipher(int mode, byte[] key, byte[] data) {
		try {
			Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			c.init(mode, new SecretKeySpec(key, "DESede"));
			return c.doFinal(data);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static int i32(byte[] b, int at) {
		return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF) << 16 | (b[at + 3] & 0xFF) << 24;
	}

	public static int u16(byte[] b, int at) {
		return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8;
	}

	public static void putInt(byte[] b, int at, int v) {
		for (int i = 0; i < 4; i++) b[at + i] = (byte) (v >>> (8 * i));
	}

	public static byte[] slice(byte[] b, int at, int len) {
		byte[] r = new byte[len];
		System.arraycopy(b, at, r, 0, len);
		return r;
	}

	/** A zero-terminated GBK string read from a fixed-size slot. */
	public static String cstr(byte[] b, int at, int max) {
		int end = at;
		while (end < at + max && end < b.length && b[end] != 0) end++;
		return new String(b, at, end - at, GBK);
	}

	static void z(ByteArrayOutputStream o, String s) {
		byte[] b = (s == null ? "" : s).getBytes(GBK);
		o.write(b, 0, b.length);
		o.write(0);
	}

	static void le(ByteArrayOutputStream o, int v) {
		for (int i = 0; i < 4; i++) o.write(v >>> (8 * i));
	}

	/** Key/value record: [len4][type\0][name\0][mark][count4][key\0value\0...][mark]. */
	public static byte[] record(String type, String name, Map<String, String> props) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		le(o, 0);
		z(o, type);
		z(o, name);
		o.write(0);
		le(o, props.size());
		for (Map.Entry<String, String> e : props.entrySet()) {
			z(o, e.getKey());
			z(o, e.getValue());
		}
		o.write(0);
		byte[] r = o.toByteArray();
		putInt(r, 0, r.length);
		return r;
	}

	/** Table: [len4][type\0][mark][colCount4][col\0...][rowCount4][value\0 ...row by row][mark]. */
	public static byte[] table(String type, String[] cols, List<String[]> rows) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		le(o, 0);
		z(o, type);
		o.write(0);
		le(o, cols.length);
		for (String c : cols) z(o, c);
		le(o, rows.size());
		for (String[] row : rows)
			for (String v : row) z(o, v);
		o.write(0);
		byte[] r = o.toByteArray();
		putInt(r, 0, r.length);
		return r;
	}

	/** Starts the server on free ports, one per dialect named, and prints them; for manual runs. */
	public static void main(String[] args) throws Exception {
		TradingServer server = new TradingServer(TradingStore.load(args.length > 0 ? args[0] : "stubs/data/trading/accounts.txt"));
		for (int i = 1; i < Math.max(args.length, 2); i++) {
			String d = args.length > 1 ? args[i] : "A";
			System.out.println("dialect " + d + " on 127.0.0.1:" + server.start(d));
		}
		Thread.currentThread().join();
	}
}

/*
 * Checks the quote socket's wire format through TeletextUtil's conversions and through scripted
 * peers on loopback. peer starts a one-connection server on a daemon thread and returns its port.
 * readFrame reads frames whose first four little-endian bytes give the full length, header
 * included, so a peer can answer each request in turn. The login tests drive TeletextDataService
 * through connect and login and inspect both the bytes sent and the session stored in
 * TeletextGlobal. The last test uses TeletextSocketConn directly to show that an oversize frame or
 * a closed stream ends the link.
 */
package com.velverio.iqdii.market.teletext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Byte order, widths and frame lengths of the quote socket. */
@RunWith(RobolectricTestRunner.class)
public class TeletextFrameTest {

	@Test
	public void numbersAreLittleEndianAndShortFieldsKeepTheirSign() {
		// 15076 is 0x3AE4, sent low byte first as 0xe4 then 0x3a; 86 fills four bytes as 86, 0, 0,
		// 0.
		assertArrayEquals(new byte[] { (byte) 0xe4, 0x3a }, TeletextUtil.intToByteArray(15076, 2));
		assertArrayEquals(new byte[] { 86, 0, 0, 0 }, TeletextUtil.intToByteArray(86, 4));
		// a broker queue's spread marker -3 travels in 2 bytes and comes back as -3
		assertEquals(-3, TeletextUtil.byteArrayToInt(TeletextUtil.intToByteArray(-3, 2), 0, 2));
		// 0xff 0x7f read little-endian is 0x7fff, the largest positive 16-bit value, so a 2-byte
		// field reads as negative only when its top bit is set.
		assertEquals(32767, TeletextUtil.byteArrayToInt(new byte[] { (byte) 0xff, 0x7f }, 0, 2));
		byte[] f = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(376.8f).array();
		assertEquals(376.8f, TeletextUtil.byteToFloat(f, 0), 0f);
		assertArrayEquals(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(0.01).array(),
				TeletextUtil.doubleToByte(0.01));
	}

	@Test
	public void stringsAreFixedWidthNulPaddedAndLoginBytesInverted() throws Exception {
		// The 6 code bytes are padded with zeros to 11, so byte 6 is the first NUL; asking for 5
		// bytes from a 6-byte code gives 5, cutting rather than growing.
		byte[] code = TeletextUtil.fillBytesByZero("E00700".getBytes(), 11);
		assertEquals(11, code.length);
		assertEquals(0, code[6]);
		assertEquals(5, TeletextUtil.fillBytesByZero("E00700".getBytes(), 5).length);
		byte[] field = new byte[14];
		// "腾讯\r" is 7 UTF-8 bytes, 3 per character plus 1, so byte 7 stays NUL; neither the
		// carriage return nor the x after the NUL may appear in the decoded text.
		System.arraycopy("腾讯\r".getBytes("UTF-8"), 0, field, 0, 7);
		field[8] = 'x'; // after the NUL: not part of the text
		assertEquals("腾讯", TeletextUtil.byteToString(field, 0, 14, "UTF-8"));
		// reverseBytes flips every bit of each byte rather than reversing their order, so applying
		// it twice gives back the original.
		byte[] user = TeletextUtil.reverseBytes("u1".getBytes());
		assertArrayEquals(new byte[] { (byte) ~'u', (byte) ~'1' }, user);
		assertArrayEquals("u1".getBytes(), TeletextUtil.reverseBytes(user));
	}

	/** Login: 54- and 86-byte requests; the reply's error code sits at 42 and the session at 46. */
	@Test
	public void loginFramesCarryTheirOwnLengthAndTheReplyGivesTheSession() throws Exception {
		final List<byte[]> received = new ArrayList<byte[]>();
		final byte[] session = "0123456789abcdef0123456789abcdef\0".getBytes("US-ASCII");
		int port = peer(new Peer() {
			public void serve(DataInputStream in, OutputStream out) throws Exception {
				// Exactly two requests are answered: the 15000 handshake gets a 10-byte reply and
				// the other request an 83-byte login reply, each with the request's protocol
				// number plus one.
				for (int i = 0; i < 2; i++) {
					byte[] frame = readFrame(in);
					received.add(frame);
					// The protocol number is read little-endian from bytes 4 and 5, just after the
					// length field.
					int proto = frame[4] & 0xff | (frame[5] & 0xff) << 8;
					ByteBuffer r = ByteBuffer.allocate(proto == 15000 ? 10 : 83).order(ByteOrder.LITTLE_ENDIAN);
					r.putInt(r.capacity()).putShort((short) (proto + 1));
					if (proto == 15000) {
						r.putInt(0);
					} else {
						// The status int goes at byte 46, 42 past the length field; the 33-byte
						// session with its trailing NUL then fills bytes 50 to 82, ending exactly
						// at the capacity of 83.
						r.position(4 + 42);
						r.putInt(0).put(session);
					}
					out.write(r.array());
				}
			}
		});
		TeletextDataService service = TeletextDataService.getInstance(null);
		service.connect(1, "127.0.0.1", port);
		assertEquals(0, service.login("u1", "", ""));
		// Both requests state their own length in their first four bytes: 54 for the handshake and
		// 86 for the login.
		assertEquals(54, received.get(0).length);
		assertEquals(54, TeletextUtil.byteArrayToInt(received.get(0), 0, 4));
		assertEquals(15000, TeletextUtil.byteArrayToInt(received.get(0), 4, 2));
		byte[] login = received.get(1);
		assertEquals(86, login.length);
		assertEquals(86, TeletextUtil.byteArrayToInt(login, 0, 4));
		assertEquals(15076, TeletextUtil.byteArrayToInt(login, 4, 2));
		assertEquals("Mobile", TeletextUtil.byteToString(login, 6, 10, "UTF-8"));
		byte[] name = new byte[20];
		// The user name sits in a 20-byte field at byte 24, stored inverted, so it is inverted
		// back before decoding.
		TeletextUtil.subArray(login, name, 24);
		assertEquals("u1", TeletextUtil.byteToString(TeletextUtil.reverseBytes(name), 0, 20, "UTF-8"));
		// The stored session must match the 33 sent bytes, trailing NUL included, and the login
		// status must be 0.
		assertArrayEquals(session, TeletextGlobal.sessionId);
		assertEquals(0, TeletextGlobal.loginSucc);
		service.close();
	}

	/** The link drops before the login reply: the login fails. */
	@Test
	public void aLoginWithoutReplyFails() throws Exception {
		int port = peer(new Peer() {
			public void serve(DataInputStream in, OutputStream out) throws Exception {
				readFrame(in);
				// The handshake is answered normally, then the login frame is read and the socket
				// closes without a reply, so login must return a nonzero code.
				out.write(ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN).putInt(10).putShort((short) 15001).putInt(0).array());
				readFrame(in); // then the peer closes
			}
		});
		TeletextDataService service = TeletextDataService.getInstance(null);
		service.connect(1, "127.0.0.1", port);
		assertNotEquals(0, service.login("u1", "", ""));
		assertFalse(service.isLogined());
		service.close();
	}

	@Test
	public void aFrameOver64KiBOrAClosedStreamEndsTheLink() throws Exception {
		int port = peer(new Peer() {
			public void serve(DataInputStream in, OutputStream out) throws Exception {
				readFrame(in);
				// 65537 is one more than 64 KiB; the connection must give up on this length,
				// return null and disconnect rather than wait for a body.
				out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(65537).array());
			}
		});
		TeletextSocketConn conn = new TeletextSocketConn(0, "127.0.0.1", port, new Quiet());
		// The six-byte request states its own length, 6, in its first four bytes, as readFrame on
		// the peer side needs.
		assertNull(conn.sendAndReceive(new byte[] { 6, 0, 0, 0, 0x1c, 0x27 }));
		assertFalse(conn.isConnected());

		port = peer(new Peer() {
			public void serve(DataInputStream in, OutputStream out) throws Exception {
				readFrame(in); // then the peer closes
			}
		});
		conn = new TeletextSocketConn(1, "127.0.0.1", port, new Quiet());
		conn.send(new byte[] { 6, 0, 0, 0, 0x1c, 0x27 });
		// Polls up to 50 times at 100 ms for the connection to notice that the peer closed after
		// reading the frame.
		for (int i = 0; i < 50 && conn.isConnected(); i++) Thread.sleep(100);
		assertFalse(conn.isConnected());
	}

	// ------------------------------------------------------------------ a scripted peer

	interface Peer {
		void serve(DataInputStream in, OutputStream out) throws Exception;
	}

	/**
	 * Discards both callbacks, because these tests look only at return values and connection
	 * state.
	 */
	static class Quiet implements TeletextSocketConn.SocketResponse {
		public void receive(byte[] data) {
		}

		public void onDataClear() {
		}
	}

	static int peer(final Peer peer) throws Exception {
		// Port 0 picks a free port and a backlog of 1 fits the single client; the socket is bound
		// in the constructor, so the port can be returned and connected to before accept runs.
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			// try-with-resources closes the client and server sockets once serve returns or
			// throws; errors are swallowed so the peer simply hangs up, which the closed-stream
			// cases rely on.
			try (ServerSocket s = server; Socket c = s.accept()) {
				peer.serve(new DataInputStream(c.getInputStream()), c.getOutputStream());
			} catch (Exception ignored) {
			}
		});
		// As a daemon, a thread still blocked in accept does not keep the JVM alive after the
		// tests end.
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	static byte[] readFrame(DataInputStream in) throws Exception {
		byte[] head = new byte[4];
		in.readFully(head);
		// The length counts the four header bytes, so those are copied in and len - 4 more are
		// read; readFully throws EOFException if the stream ends first.
		int len = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt();
		byte[] frame = new byte[len];
		System.arraycopy(head, 0, frame, 0, 4);
		in.readFully(frame, 4, len - 4);
		return frame;
	}
}

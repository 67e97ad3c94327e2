/*
 * Acts as a second user in a discussion room by writing the app's own socket requests to the gate
 * replacement on localhost. join logs in, joins the room for a code and waits for its subscribe
 * response. read skips frames until a JSON frame with the wanted msg_type arrives. Every frame
 * starts with a four-byte length that counts those four bytes too.
 */
package com.velverio.iqdii.news;

import com.google.gson.Gson;
import com.velverio.iqdii.socket.NumberUtil;
import com.velverio.iqdii.socket.bean.ReqDiscussJoin;
import com.velverio.iqdii.socket.bean.ReqDiscussPost;
import com.velverio.iqdii.socket.bean.ReqLogin;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Another user in a discussion room: the app's own requests over a plain socket to the gate replacement. */
final class GateClient {
	private GateClient() {}

	static Socket join(int port, String code) throws IOException {
		Socket s = new Socket("127.0.0.1", port);
		// With a 10-second read timeout, a frame that never arrives ends the wait with an
		// exception instead of blocking.
		s.setSoTimeout(10000);
		s.getOutputStream().write(new ReqLogin().toByteArray());
		byte[] login = frame(s);
		// The four-byte int at body offset 6 of the login reply goes into the join request.
		s.getOutputStream().write(new ReqDiscussJoin(NumberUtil.byteArrayToInt(login, 6, 4), "100002", code, "stock").toByteArray());
		read(s, "subscribe_response");
		return s;
	}

	static void post(Socket s, String uid, String unm, String code, String text) throws IOException {
		s.getOutputStream().write(new ReqDiscussPost(0, uid, unm, code, text, "stock").toByteArray());
	}

	static byte[] frame(Socket s) throws IOException {
		DataInputStream in = new DataInputStream(s.getInputStream());
		byte[] len = new byte[4];
		in.readFully(len);
		// For example, a length field of 30 gives a body of 26 bytes.
		byte[] body = new byte[NumberUtil.byteArrayToInt(len, 0, 4) - 4];
		in.readFully(body);
		return body;
	}

	/** Reads frames until a discussion JSON of that msg_type arrives. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> read(Socket s, String type) throws IOException {
		while (true) {
			byte[] b = frame(s);
			// Only frames whose bytes 0–1 and 14–15 hold these two values carry JSON. Other frames
			// are skipped.
			if (NumberUtil.byteArrayToInt(b, 0, 2) == 11002 && NumberUtil.byteArrayToInt(b, 14, 2) == 10003) {
				// The JSON length sits at bytes 16–19, and the UTF-8 text starts at byte 20.
				Map<String, Object> m = new Gson().fromJson(new String(b, 20, NumberUtil.byteArrayToInt(b, 16, 4), StandardCharsets.UTF_8), Map.class);
				if (type.equals(m.get("msg_type"))) return m;
			}
		}
	}
}

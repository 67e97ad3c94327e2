package com.fennoto.trade2;

import com.fennoto.core.PropertyPacket;
import com.fennoto.trade.TradeProtocol;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The dialect-C frames and error codes: those of the RRI codec {@link TradeProtocol}. */
final class Codec {
	/** The account key the login reply names ("PAS." + alias). */
	static String passKey;

	/**
	 * Each builder delegates to TradeProtocol unchanged, so this dialect's frames match the RRI
	 * ones.
	 */
	static byte[] buildHandshake() {
		return TradeProtocol.buildLoginPacket();
	}

	static byte[] buildAuth(String user, String password, byte[] key) {
		return TradeProtocol.buildOrderPacket(user, password, key);
	}

	static byte[] buildRequest(PropertyPacket request, byte[] key, int type) {
		return TradeProtocol.buildRequestPacket(request, key, type);
	}

	static String decodeReply(String code) {
		return TradeProtocol.mapErrorCode(code);
	}

	/** Today as the query dates take it (ddMMyyyy). */
	String todayDate() {
		// A new formatter is built per call because SimpleDateFormat is not thread-safe. Day comes
		// first, unlike yyyyMMdd elsewhere.
		return new SimpleDateFormat("ddMMyyyy").format(new Date());
	}
}

package com.fennoto.trade.xml3;

import com.fennoto.a.message.LoginPacket;
import com.fennoto.core.CryptoUtil;
import com.fennoto.core.DataUtil;
import com.fennoto.core.PropertyPacket;

/**
 * Frames of the CMSS client: the 31300 opening frame, key/value requests and date-range queries,
 * each inner frame [len4][type2][body] enciphered with the session key inside a 31303 frame.
 */
final class PacketBuilder {
	/** Server error codes (left) and the codes the screens know them by (right), pair by pair. */
	static final int[] errorCodes = new int[] { 1, -1, -8, -201, -203, -204, -205, -206, -207, -208, -209 };
	/**
	 * Paired with errorCodes by index, so both arrays must keep the same length and order.
	 */
	static final int[] mappedCodes = new int[] { 1, 0, -2, -1, -3, -4, -5, -6, -7, -8, -9 };

	/** The 134-byte 31300 frame carrying the handshake key in the RSA block. */
	byte[] buildConnectPacket() {
		return new LoginPacket().buildLoginRequest();
	}

	byte[] buildPacket(PropertyPacket pp, byte[] key, int type) {
		return LoginPacket.buildEncryptedPacket(pp, key, type);
	}

	/** A date-range query: begin and end (yyyyMMdd) as int32 at 6 and 10, then the account, zero-terminated. */
	byte[] buildQueryPacket(int type, String account, int begin, int end, byte[] key) {
		// A null account sends only the terminating zero byte. getBytes uses the platform's
		// default charset.
		byte[] acc = (account == null ? "" : account).getBytes();
		// The inner frame is a 6-byte header, two int32 dates, the account, then one zero byte.
		// Account "123456" gives 21 bytes, and the new array leaves the last one zero.
		byte[] inner = new byte[6 + 8 + acc.length + 1];
		DataUtil.copyBytes(DataUtil.intToBytes(inner.length, 4), inner, 0);
		DataUtil.copyBytes(DataUtil.intToBytes(type, 2), inner, 4);
		DataUtil.copyBytes(DataUtil.intToBytes(begin, 4), inner, 6);
		DataUtil.copyBytes(DataUtil.intToBytes(end, 4), inner, 10);
		DataUtil.copyBytes(acc, inner, 14);
		byte[] enc = CryptoUtil.encrypt(key, inner);
		byte[] frame = new byte[6 + enc.length];
		// The outer length counts its own 6 header bytes plus the enciphered inner frame.
		DataUtil.copyBytes(DataUtil.intToBytes(frame.length, 4), frame, 0);
		DataUtil.copyBytes(DataUtil.intToBytes(31303, 2), frame, 4);
		DataUtil.copyBytes(enc, frame, 6);
		return frame;
	}

	/** "yyyy-MM-dd" or "yyyyMMdd" to the int yyyyMMdd; 0 when there is no date. */
	int dateToInt(String date) {
		// Non-digits are stripped first, so both date forms give the same int. Unparsable text
		// falls back to 0.
		return date == null ? 0 : DataUtil.parseInt(date.replaceAll("[^0-9]", ""), 0);
	}
}

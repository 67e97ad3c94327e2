/*
 * Builds the byte packets a trade client sends, and remaps error codes. Every packet starts with a
 * 4-byte length covering the whole packet and a 2-byte type, with the body from offset 6.
 * buildLoginPacket wraps CryptoUtil.sessionKey in an RSA block under the public key held in this
 * class. buildRequestPacket and buildOrderPacket frame their plaintext, encrypt it with a
 * caller-supplied session key through CryptoUtil.encryptPacket, and frame the ciphertext again
 * under type 0x7a47.
 */
package com.fennoto.trade;

import com.fennoto.core.CryptoUtil;
import com.fennoto.core.DataUtil;
import com.fennoto.core.PropertyPacket;
import com.fennoto.core.RsaCipher;
import com.fennoto.core.SessionState;

/**
 * TradeProtocol 用来创建交互包等
 * 
 */
public final class TradeProtocol {

	/*
	 * public constants
	 */
	public static final String[] quoteFieldCodes = { "SC", "QTY", "QTY_T_1", "QTY_T_2", "QOH", "AP", "PC" };

	public static final String[] orderFieldCodes = { "OID", "AID", "DT", "TM", "SC", "OS", "OP", "OQ", "FQ", "OSQ",
			"OSS", "HT", "OTP", "IB", "MH", "FT", };

	public static final String[] orderFieldCodesShort = { "OID", "AID", "DT", "TM", "SC", "OS", "OP", "FQ", "FE" };

	public static final String[] accountFieldCodes = { "ID", "MT", "AT", "AN", "TCA", "LU", "APU", "MIU", "TS", "CPR",
			"GST", "GET", "HDS" };

	public static final String[] orderStatusFieldCodes = { "OID", "AID", "DT", "TM", "SC", "OS", "OP", "OQ", "FQ",
			"OSQ", "OSS", "HT", "OTP", "IB", "MH", "FT", };

	public static final String[] orderStatusFieldCodesShort = { "OID", "AID", "DT", "TM", "SC", "OS", "OP", "FQ", "FE" };

	public static final String[] cashFieldCodes = { "DT", "TD", "VD", "SC", "QT" };

	public static final String[] cashFieldCodesAlt = { "DT", "TD", "VD", "CC", "AT" };

	public static final String[] accountFieldNames = { "accountId", "cashBalance", "buyCapacity", "mortgageValue",
			"creditValue", "cashOnHold", "totalValue", "t1Balance", "t2Balance", "mortgageLimit" };

	/**
	 * Same length as accountFieldNames (10), so index i can pair with accountFieldNames[i]. The
	 * "null" entries are the four-letter string, not a null reference.
	 */
	public static final String[] mortgageFieldCodes = { "null", "AB", "PP", "MV", "CL", "COH", "null", "null", "null",
			"ME" };

	/**
	 * Hex RSA modulus that buildLoginPacket passes with publicKeyExponent to setPublicKey. The
	 * field is not final, so a caller can replace it before a login packet is built.
	 */
	public static String publicKeyModulus = "BB8DAFD0D62ACA2B66D64AB55B100526F0C86D48B25FABDDBF2AB5C6F66732185823A9BE2A6B6C1D1657C42FEAC9770B468D99BDAED0A038B4F3E20D31D721FC0FCA25D9438D5E0698553A932B116170CFA1C4EEC5F5D64BAC14B1ADF9AEE9668547FBD5644DA15AE8B0FA45ECBDF40FFBE5072F0804BCEBA4FD5F444A8C227D";

	public static String publicKeyExponent = "010001";

	/**
	 * Parallel to errorCodes: index i holds the replacement for errorCodes[i], so -1 becomes -201
	 * and -10 becomes -208.
	 */
	public static final int[] mappedErrorCodes = { -201, -202, -203, -204, -205, -206, -207, -208, -209, -208 };

	public static final int[] errorCodes = { -1, -2, -3, -4, -5, -6, -7, -8, -9, -10 };

	/*
	 * public methods
	 */
	public static String mapErrorCode(String errcode) {
		// A null errcode maps to "-1". Otherwise the text is parsed and the first matching
		// errorCodes index picks the result: "-4" matches index 3 and returns "-204". Text that is
		// not an integer makes Integer.valueOf throw NumberFormatException.
		String ret = null;
		if (errcode != null) {
			int error = Integer.valueOf(errcode);
			boolean found = false;
			for (int i = 0; i < errorCodes.length; ++i) {
				if (errorCodes[i] == error) {
					error = mappedErrorCodes[i];
					found = true;
					break;
				}
			}
			if (found) {
				ret = String.valueOf(error);
			} else {
				// Unmatched codes keep the caller's original text, not its parsed form, so "-0107"
				// comes back as "-0107".
				ret = errcode;
			}
		} else {
			ret = "-1";
		}
		return ret;
	}

	public static byte[] buildLoginPacket() {
		// The total is 0x86 (134) bytes: a 4-byte length, a 2-byte type 0x7a44, then the RSA
		// output from offset 6, which leaves 128 bytes for it.
		byte[] packet = new byte[0x86];
		byte[] size = DataUtil.intToBytes(0x86, 4);
		byte[] sesId = DataUtil.intToBytes(0x7a44, 2);
		byte[] appName = DataUtil.resizeBytes("asia".getBytes(), 4);

		byte[] reserved = DataUtil.resizeBytes(new byte[0], 4);
		byte[] name = DataUtil.resizeBytes(new byte[0], 24);
		byte[] sessionKey = CryptoUtil.sessionKey;
		// 60-byte plaintext: app name at 0, a 4-byte reserved field at 4, a 24-byte name at 8, the
		// session key from 32 up to the second app-name copy at 56, which fills the last 4 bytes.
		byte[] stuff = new byte[60];

		DataUtil.copyBytes(appName, stuff, 0);
		DataUtil.copyBytes(reserved, stuff, 4);
		DataUtil.copyBytes(name, stuff, 8);
		DataUtil.copyBytes(sessionKey, stuff, 32);
		DataUtil.copyBytes(appName, stuff, 56);

		RsaCipher rsa = RsaCipher.getInstance();
		byte[] encrypted = null;
		try {
			rsa.setPublicKey(publicKeyModulus, publicKeyExponent);
			// If setting the key or encrypting throws, the trace is printed and encrypted stays
			// null for the copy below.
			encrypted = rsa.encrypt(stuff);
		} catch (Exception e) {
			e.printStackTrace();
		}

		DataUtil.copyBytes(size, packet, 0);
		DataUtil.copyBytes(sesId, packet, 4);
		DataUtil.copyBytes(encrypted, packet, 6);

		return packet;
	}

	public static byte[] buildRequestPacket(PropertyPacket request, byte[] sessionKey, int packetId) {
		byte[] data;
		// Inner frame: a 4-byte length of the inner frame itself, the caller's packetId, then the
		// request bytes. Example: a 50-byte request gives a 56-byte frame whose length field says
		// 56.
		byte[] plainData = request.toBytes();
		data = new byte[plainData.length + 6];
		byte[] size = DataUtil.intToBytes(data.length, 4);
		byte[] packetType = DataUtil.intToBytes(packetId, 2);
		DataUtil.copyBytes(size, data, 0);
		DataUtil.copyBytes(packetType, data, 4);
		DataUtil.copyBytes(plainData, data, 6);

		// The whole inner frame, header included, is encrypted with sessionKey.
		byte[] encrypted = CryptoUtil.encryptPacket(sessionKey, data);

		// The outer frame is measured again for the ciphertext: if encryption returns 64 bytes,
		// the packet is 70 bytes, its length field says 70, and its type is 0x7a47.
		byte[] packet = new byte[encrypted.length + 6];
		size = DataUtil.intToBytes(packet.length, 4);
		packetType = DataUtil.intToBytes(0x7a47, 2);
		DataUtil.copyBytes(size, packet, 0);
		DataUtil.copyBytes(packetType, packet, 4);
		DataUtil.copyBytes(encrypted, packet, 6);

		return packet;
	}

	public static byte[] buildOrderPacket(String account, String password, byte[] sessionKey) {
		// Trade端包装数据包生成
		byte[] data = new byte[64 + 6];

		byte[] sizeTypeValue = DataUtil.intToBytes(0x40 + 6, 4);// 10进制为70
		byte[] verTypeValue = DataUtil.intToBytes(0x7918, 2);
		byte[] comName = DataUtil.resizeBytes("Trading".getBytes(), 10);

		// Layout: length at 0, type 0x7918 at 4, 10-byte "Trading" name at 6, default double in
		// bytes 16 to 23, 20-byte account at 24, 20-byte password at 44, a 2-byte value of 1 at
		// 64, 4-byte SessionState.language at 66, ending exactly at 70.
		DataUtil.copyBytes(sizeTypeValue, data, 0);
		DataUtil.copyBytes(verTypeValue, data, 4);
		DataUtil.copyBytes(comName, data, 6);
		DataUtil.copyBytes(DataUtil.encodeDefaultDouble(), data, 16);
		// getBytes() uses the platform default charset, so the bytes for non-ASCII account or
		// password text depend on the platform before being sized to 20.
		DataUtil.copyBytes(DataUtil.resizeBytes(account.getBytes(), 20), data, 24);
		DataUtil.copyBytes(DataUtil.resizeBytes(password.getBytes(), 20), data, 44);
		DataUtil.copyBytes(DataUtil.intToBytes(1, 2), data, 64);
		DataUtil.copyBytes(DataUtil.intToBytes(SessionState.language, 4), data, 66);

		byte[] encrypted = null;
		try {
			encrypted = CryptoUtil.encryptPacket(sessionKey, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		byte[] encryptTypeValue = DataUtil.intToBytes(encrypted.length + 6, 4);// full packet length
		// Same outer framing as buildRequestPacket: the ciphertext sits behind a 6-byte header of
		// total length and type 0x7a47.
		byte[] enVerTypeValue = DataUtil.intToBytes(0x7a47, 2);

		int size = encrypted.length + 6;
		byte[] packet = new byte[size];
		DataUtil.copyBytes(encryptTypeValue, packet, 0);
		DataUtil.copyBytes(enVerTypeValue, packet, 4);
		DataUtil.copyBytes(encrypted, packet, 6);

		return packet;
	}

}

/*
 * Builds byte packets for the server: an RSA-encrypted login request that carries the session key,
 * and key-encrypted request packets wrapped in an outer frame. Every frame starts with a 4-byte
 * total length and a 2-byte message type. The encrypted forms nest one such header inside the
 * ciphertext and put another one, with type 31303, outside it. CryptoUtil.sessionKey must be set
 * before buildLoginRequest runs, because its bytes are copied into the login body.
 */
package com.fennoto.a.message;

import com.fennoto.core.CryptoUtil;
import com.fennoto.core.DataUtil;
import com.fennoto.core.PropertyPacket;
import com.fennoto.core.RsaCipher;

import java.util.HashMap;
import java.util.Map;

public final class LoginPacket {
	/**
	 * Maps order-type codes to their Chinese display names and is filled once, when the class
	 * loads.
	 */
	static final Map<String, String> marketNames = new HashMap<String, String>();
	static {
		marketNames.put("AO", "竞价盘");
		marketNames.put("ALO", "竞价限价盘");
		marketNames.put("LO", "限价盘");
		marketNames.put("ELO", "增强限价盘");
		marketNames.put("SLO", "特别限价盘");
	}

	final static int[] errorCodes = new int[] { 1, -1, -8, -201, -203, -204, -205, -206, -207, -208, -209 };
	final static int[] codeIndex = new int[] { 1, 0, -2, -1, -3, -4, -5, -6, -7, -8, -9 };

	/**
	 * Hex strings for the RSA public key, passed unchanged to RsaCipher.setPublicKey.
	 */
	String modulus = "BB8DAFD0D62ACA2B66D64AB55B100526F0C86D48B25FABDDBF2AB5C6F66732185823A9BE2A6B6C1D1657C42FEAC9770B468D99BDAED0A038B4F3E20D31D721FC0FCA25D9438D5E0698553A932B116170CFA1C4EEC5F5D64BAC14B1ADF9AEE9668547FBD5644DA15AE8B0FA45ECBDF40FFBE5072F0804BCEBA4FD5F444A8C227D";
	String exponent = "010001";

	/**
	 * The 60-byte plaintext is laid out as aid at 0–3, company id at 4–7, login name at 8–31,
	 * session key from 32, and aid again at 56–59. The fixed 134-byte frame is 4 length bytes,
	 * then 2 type bytes, then 128 bytes for the RSA output.
	 */
	public final byte[] buildLoginRequest() {
		// 构造请求数据包
		byte[] requestLength = DataUtil.intToBytes(134, 4); // 登录包长度
		byte[] messageType = DataUtil.intToBytes(31300, 2); // 消息类型
		String aid = "asia";
		String companyId = "";
		String loginName = "";

		byte[] encAid = DataUtil.resizeBytes(aid.getBytes(), 4); // 填补成4个字节的数组
		byte[] encCompanyId = DataUtil.resizeBytes(companyId.getBytes(), 4); // 填补成4个字节的数组
		byte[] encLoginName = DataUtil.resizeBytes(loginName.getBytes(), 24); // 填补成24个字节的数组

		// Lands at offsets 32 to 55, the 24-byte slot between the login name and the trailing copy
		// of aid.
		byte[] encData = CryptoUtil.sessionKey;

		// 拼接requestData
		byte[] requestData = new byte[60];
		DataUtil.copyBytes(encAid, requestData, 0);
		DataUtil.copyBytes(encCompanyId, requestData, 4);
		DataUtil.copyBytes(encLoginName, requestData, 8);
		DataUtil.copyBytes(encData, requestData, 32);
		DataUtil.copyBytes(encAid, requestData, 56);

		// RSA 加密requestData
		RsaCipher rsa = RsaCipher.getInstance();
		byte[] finalData = null;
		// If setting the key or encrypting throws, the stack trace is printed and finalData stays
		// null.
		try {
			rsa.setPublicKey(modulus, exponent);
			finalData = rsa.encrypt(requestData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 拼接所有数据，包括requestLength消息长度, messageType消息类型
		byte[] buffer = new byte[134];
		DataUtil.copyBytes(requestLength, buffer, 0);
		DataUtil.copyBytes(messageType, buffer, 4);
		DataUtil.copyBytes(finalData, buffer, 6);

		return buffer;
	}

	/**
	 * 编译加密数据包
	 * @param properties  请求参数包
	 * @param key 加密密钥
	 * @param messageType 消息类型
	 * @return 返回可以直接发送给服务器的数据包
	 */
	public static byte[] buildEncryptedPacket(PropertyPacket properties, byte[] key, int messageType) {
		// Starts empty, so a null properties argument yields an inner packet that is only the
		// 6-byte header.
		byte[] propertyData = new byte[0];
		if (properties != null) {
			propertyData = properties.toBytes();
		}
		// Example: 10 bytes of properties give a 16-byte inner packet, with 16 written as its
		// size.
		int packetSize = propertyData.length + 6;
		byte[] packetBuffer = new byte[packetSize];
		byte[] packetSizeBuffer = DataUtil.intToBytes(packetSize, 4);
		byte[] messageTypeBuffer = DataUtil.intToBytes(messageType, 2);

		// 拼接数据包（包大小，消息类型，消息参数）
		DataUtil.copyBytes(packetSizeBuffer, packetBuffer, 0);
		DataUtil.copyBytes(messageTypeBuffer, packetBuffer, 4);
		DataUtil.copyBytes(propertyData, packetBuffer, 6);

		// The outer length is taken from the ciphertext, so it stays correct whatever length
		// CryptoUtil.encrypt returns.
		byte[] encryptedData = CryptoUtil.encrypt(key, packetBuffer);

		// set magic number
		propertyData = new byte[encryptedData.length + 6]; // 6 = len(packetSize) + len(magic)
		packetSizeBuffer = DataUtil.intToBytes(propertyData.length, 4);
		// The outer type is 31303 regardless of messageType; the real type travels only inside the
		// ciphertext.
		messageTypeBuffer = DataUtil.intToBytes(31303, 2);
		DataUtil.copyBytes(packetSizeBuffer, propertyData, 0);
		DataUtil.copyBytes(messageTypeBuffer, propertyData, 4);
		DataUtil.copyBytes(encryptedData, propertyData, 6);
		return propertyData;
	}

	/**
	 * 编译加密数据包
	 * @param key 加密密钥
	 * @param messageType 消息类型
	 * @param begin 数据包开始序号
	 * @param end 数据包结束序号
	 * @return 返回直接发送给服务器的数据包
	 */
	public static byte[] buildExtendedPacket(byte[] key, int messageType, Integer begin, Integer end) {
		// Always empty here, so the final copy into packetBuffer adds no bytes, and the body is
		// only the optional range.
		byte[] propertyData = new byte[0];
		int extraLen = 0;
		// The range is sent only when both bounds are given; if either is null, neither is
		// written. Example: begin 1 and end 20 give a 14-byte inner packet, with 1 at offset 6 and
		// 20 at offset 10.
		if ((begin != null) && (end != null)) {
			extraLen = 8;
		}

		int packetSize = propertyData.length + 6 + extraLen;
		byte[] packetBuffer = new byte[packetSize];
		byte[] packetSizeBuffer = DataUtil.intToBytes(packetSize, 4);
		byte[] messageTypeBuffer = DataUtil.intToBytes(messageType, 2);

		// 拼接数据包（包大小，消息类型，消息参数）
		DataUtil.copyBytes(packetSizeBuffer, packetBuffer, 0);
		DataUtil.copyBytes(messageTypeBuffer, packetBuffer, 4);

		if ((begin != null) && (end != null)) {
			DataUtil.copyBytes(DataUtil.intToBytes(begin.intValue(), 4), packetBuffer, 6);
			DataUtil.copyBytes(DataUtil.intToBytes(end.intValue(), 4), packetBuffer, 10);
		}

		DataUtil.copyBytes(propertyData, packetBuffer, 6 + extraLen);

		byte[] encryptedData = CryptoUtil.encrypt(key, packetBuffer);

		// add magic
		propertyData = new byte[encryptedData.length + 6];
		// Same outer framing as buildEncryptedPacket: total length, then type 31303, then the
		// ciphertext.
		packetSizeBuffer = DataUtil.intToBytes(propertyData.length, 4);
		messageTypeBuffer = DataUtil.intToBytes(31303, 2);
		DataUtil.copyBytes(packetSizeBuffer, propertyData, 0);
		DataUtil.copyBytes(messageTypeBuffer, propertyData, 4);
		DataUtil.copyBytes(encryptedData, propertyData, 6);

		return propertyData;
	}
}

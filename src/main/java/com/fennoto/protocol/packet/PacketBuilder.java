/*
 * Builds the byte packets the client sends. The init packet has a fixed size, and its client
 * details, including the session AES key, are RSA-encrypted under the public key below. Request
 * packets wrap a text body, encrypt it with a key the caller supplies and prefix a clear header.
 * Each packet starts with a 4-byte length that counts the whole packet, then a 2-byte type. Both
 * builders print exceptions instead of throwing them.
 */
package com.fennoto.protocol.packet;

import com.fennoto.core.CryptoUtil;
import com.fennoto.core.DataUtil;
import com.fennoto.core.RsaCipher;

public final class PacketBuilder {
	public final static String[] quoteFields = new String[]{"SC","QTY","QTY_T_1","QTY_T_2","QOH","AP","PC"};
	public final static String[] orderFields = new String[]{"OID","AID","DT","TM","SC","OS","OP","OQ","FQ","OSQ","OSS","HT","OTP","IB","MH","FT"};
	public final static String[] orderSummaryFields = new String[]{"OID","AID","DT","TM","SC","OS","OP","FQ","FE"};
	public final static String[] accountFields = new String[]{"ID","MT","AT","AN","TCA","LU","APU","MIU","TS","CPR","GST","GET","HDS"};
	public final static String[] orderHistoryFields = new String[]{"OID","AID","DT","TM","SC","OS","OP","OQ","FQ","OSQ","OSS","HT","OTP","IB","MH","FT"};
	public final static String[] orderStatusFields = new String[]{"OID","AID","DT","TM","SC","OS","OP","FQ","FE"};
	public final static String[] holdingFields = new String[]{"DT","TD","VD","SC","QT"};
	public final static String[] balanceFields = new String[]{"DT","TD","VD","CC","AT"};
	/**
	 * Parallel to fundsFieldCodes by index, with ten entries each. The literal text "null" marks a
	 * name with no code: index 1 pairs cashBalance with AB, while index 0, accountId, has none.
	 */
	public final static String[] fundsFieldNames = new String[]{"accountId","cashBalance","buyCapacity","mortgageValue","creditValue","cashOnHold","totalValue","t1Balance","t2Balance","mortgageLimit"};
	public final static String[] fundsFieldCodes = new String[]{"null","AB","PP","MV","CL","COH","null","null","null","ME"};
	
	public static String publicKeyModulus="BB8DAFD0D62ACA2B66D64AB55B100526F0C86D48B25FABDDBF2AB5C6F66732185823A9BE2A6B6C1D1657C42FEAC9770B468D99BDAED0A038B4F3E20D31D721FC0FCA25D9438D5E0698553A932B116170CFA1C4EEC5F5D64BAC14B1ADF9AEE9668547FBD5644DA15AE8B0FA45ECBDF40FFBE5072F0804BCEBA4FD5F444A8C227D";
	public static String publicKeyExponent="010001";
	
	public final static int[] serviceErrorCodes = new int[]{-201,-202,-203,-204,-205,-206,-207,-208,-209,-208};
	public final static int[] loginErrorCodes = new int[]{-1,-2,-3,-4,-5,-6,-7,-8,-9,-10};
	
	public static byte[] buildInitPacket() {
		// total length (4 bytes), packet type (2 bytes), then the encrypted client info
		final int payloadLength=134;
		byte[] payload=new byte[payloadLength];
		byte[] packetLengthBytes = DataUtil.intToBytes(payloadLength, 4);
		byte[] byteExData = DataUtil.intToBytes(31300, 2);
		byte[] macAddress = DataUtil.resizeBytes("asia".getBytes(), 4);
		byte[] volumeSerial=DataUtil.resizeBytes(new byte[0], 4);
		byte[] diskModel=DataUtil.resizeBytes(new byte[0], 24);
		byte[] aesKey=CryptoUtil.sessionKey;
		// Layout of the 60 bytes: offsets 0-3, 4-7 and 8-31 hold the three resized fields, 32-55
		// hold the session key, and the first field is repeated at 56-59.
		byte[] clientInfo = new byte[60];
		DataUtil.copyBytes(macAddress, clientInfo, 0);
		DataUtil.copyBytes(volumeSerial, clientInfo, 4);
		DataUtil.copyBytes(diskModel, clientInfo, 8);
		DataUtil.copyBytes(aesKey, clientInfo, 32);
		DataUtil.copyBytes(macAddress, clientInfo, 56);
		
		RsaCipher rsa = RsaCipher.getInstance();
		byte[] encrypted=null;
		// Errors from setPublicKey or encrypt are printed, not rethrown, which leaves encrypted
		// null.
		try {
			rsa.setPublicKey(publicKeyModulus, publicKeyExponent);
			encrypted=rsa.encrypt(clientInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DataUtil.copyBytes(packetLengthBytes, payload, 0);
		DataUtil.copyBytes(byteExData, payload, 4);
		DataUtil.copyBytes(encrypted, payload, 6);
		
		return payload;
	}
	
	public static byte[] buildRequestPacket(byte[] key,String body){
		byte[] result=null;
		try{
			// inner packet: total length (4), type (2), body length (4), body
			byte[] bodyBytes = body.getBytes();
			// Example: body "abc" gives 3 bytes and packetLength 13, laid out as 13 (4 bytes),
			// 51000 (2), 3 (4), then the body. Lengths are byte counts in the platform default
			// charset.
			final int packetLength = bodyBytes.length + 10;
			byte[] data=new byte[packetLength];
			byte[] bodyLength=DataUtil.intToBytes(bodyBytes.length, 4);
			byte[] packetType=DataUtil.intToBytes(51000, 2);
			DataUtil.copyBytes(DataUtil.intToBytes(packetLength, 4), data, 0);
			DataUtil.copyBytes(packetType, data, 4);
			DataUtil.copyBytes(bodyLength, data, 6);
			DataUtil.copyBytes(bodyBytes, data, 10);
			byte[] encryptedData=CryptoUtil.encrypt(key, data);
			// After encryption, a clear 6-byte header is added; its length counts the header
			// itself plus the ciphertext.
			byte[] packetHeader=DataUtil.intToBytes(encryptedData.length+6, 4);
			byte[] dataEx=DataUtil.intToBytes(31303, 2);
			result=new byte[encryptedData.length+6];
			DataUtil.copyBytes(packetHeader, result, 0);
			DataUtil.copyBytes(dataEx, result, 4);
			DataUtil.copyBytes(encryptedData, result, 6);
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
}

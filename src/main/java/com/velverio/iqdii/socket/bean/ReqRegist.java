/*
 * Builds the registration packet: handleMsg renders an XML document carrying the uid and device
 * id, and toByteArray frames those bytes behind a 14-byte header with command 11002 and a 10-byte
 * body prefix with command 10002.
 */
package com.velverio.iqdii.socket.bean;

import com.velverio.iqdii.socket.NumberUtil;

public class ReqRegist extends Req {

	private String uid;
	private String deviceId;

	private int fromId;
	private int toId;

	private String msg;

	public ReqRegist(String uid, String deviceId) {
		this.uid = uid;
		this.deviceId = deviceId;
	}

	private byte[] handleMsg() {
		
		// uid and deviceId are inserted into the XML as they are, and deviceId fills both the id
		// and the token elements.
		String msg = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<tkregister version=\"1\" encryption=\"des\">"
				+ "<from>"+ uid +"</from>"
				+ "<to>4</to>"
				+ "<app>"
					+ "<lang>zh-Hans</lang>"  
					+ "<id>IQDII</id>"
					+ "<version>1.0.1</version>"      //当前版本
					+ "<info></info>"
				+ "</app>"
				+ "<device>"
					+ "<type>android</type>"
					+ "<id>" + deviceId + "</id>"
					+ "<token>"+ deviceId +"</token>"
					+ "<info></info>"
				+ "</device>"
				+ "</tkregister>";
		
		return msg.getBytes();
	}

	public int getFromId() {
		return fromId;
	}

	public String getMsg() {
		return msg;
	}

	public int getToId() {
		return toId;
	}

	public void setFromId(int fromId) {
		this.fromId = fromId;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setToId(int toId) {
		this.toId = toId;
	}

	@Override
	public byte[] toByteArray() {
		
		byte[] command = NumberUtil.intToByteArray(11002, 2);
		// fromId is 0 unless setFromId was called before toByteArray.
		byte[] fromId = NumberUtil.intToByteArray(this.fromId, 4);
		// The destination written is the constant 4, matching the to element; the toId field is
		// not read here.
		byte[] toId = NumberUtil.intToByteArray(4, 4);
		byte[] msgByte = handleMsg();
		int msgLength = msgByte.length + 1;
		
		// 24 is 14 header bytes plus 10 body prefix bytes; e.g. 200 XML bytes give msgLength 201
		// and a 225-byte packet whose final byte stays zero.
		int packetLength = msgLength + 24;
		byte[] packet = new byte[packetLength];
		byte[] packetLength_ = NumberUtil.intToByteArray(packetLength, 4);

		NumberUtil.arrayCopy(packetLength_, packet, 0);
		NumberUtil.arrayCopy(command, packet, 4);
		NumberUtil.arrayCopy(fromId, packet, 6);
		NumberUtil.arrayCopy(toId, packet, 10);

		byte[] length = NumberUtil.intToByteArray((10 + msgLength), 4);//10 = 4 + 2 + 4
		byte[] command2 = NumberUtil.intToByteArray(10002, 2);
		byte[] msgLength_ = NumberUtil.intToByteArray(msgLength, 4);
		
		NumberUtil.arrayCopy(length, packet, 14);
		NumberUtil.arrayCopy(command2, packet, 18);
		NumberUtil.arrayCopy(msgLength_, packet, 20);
		NumberUtil.arrayCopy(msgByte, packet, 24);
		
		return packet;
	}
}

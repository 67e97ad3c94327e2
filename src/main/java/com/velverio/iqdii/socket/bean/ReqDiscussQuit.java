/*
 * Builds the binary unsubscribe packet: the constructor renders a DiscussQuit as JSON into msg,
 * and toByteArray frames it behind a 14-byte header (length, command 11002, from, to) and a
 * 10-byte body prefix (length, command 10003, payload length).
 */
package com.velverio.iqdii.socket.bean;

import com.google.gson.Gson;
import com.velverio.iqdii.socket.NumberUtil;

public class ReqDiscussQuit extends Req {

	private int fromId;
	private int toId;
	private String msg;

	public ReqDiscussQuit() {
	}

	public ReqDiscussQuit(int fromId, String uid, String code, String subType) {
		this.fromId = fromId;
		this.toId = 6;
		this.msg = new Gson().toJson(new DiscussQuit(this, "unsubscribe", uid, code, subType));
	}

	@Override
	public byte[] toByteArray() {

		// 24 fixed bytes plus payload plus one trailing byte; e.g. 50 JSON bytes give 75, and the
		// last byte stays zero because new arrays start zeroed.
		int packetLength = 4 + 2 + 4 + 4 + 4 + 2 + 4+ msg.getBytes().length + 1; 

		// Counts encoded bytes, so it matches the payload size.
		int dataNeedLength = msg.getBytes().length + 1;

		// 包头
		byte[] packetLengthBye = NumberUtil.intToByteArray(packetLength, 4);
		byte[] commandByte = NumberUtil.intToByteArray(11002, 2);
		byte[] fromIdByte = NumberUtil.intToByteArray(fromId, 4);
		byte[] toIdByte = NumberUtil.intToByteArray(toId, 4);

		// 包体
		byte[] length = NumberUtil.intToByteArray(10 + dataNeedLength, 4);
		byte[] command = NumberUtil.intToByteArray(10003, 2);
		byte[] msgLength = NumberUtil.intToByteArray(dataNeedLength, 4);
		byte[] msgByte = msg.getBytes();

		byte[] packet = new byte[packetLength];

		NumberUtil.arrayCopy(packetLengthBye, packet, 0);
		NumberUtil.arrayCopy(commandByte, packet, 4);
		NumberUtil.arrayCopy(fromIdByte, packet, 6);
		NumberUtil.arrayCopy(toIdByte, packet, 10);
		NumberUtil.arrayCopy(length, packet, 14);
		NumberUtil.arrayCopy(command, packet, 18);
		NumberUtil.arrayCopy(msgLength, packet, 20);
		NumberUtil.arrayCopy(msgByte, packet, 24);

		return packet;
	}
}

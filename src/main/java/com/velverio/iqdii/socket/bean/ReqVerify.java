/*
 * Builds the verification packet: total length, command 12000, fromId and two 4-byte fields fixed
 * at 3 and 0, then a 4-byte body length and the body bytes plus one zero terminator.
 */
package com.velverio.iqdii.socket.bean;

import com.velverio.iqdii.socket.NumberUtil;

public class ReqVerify extends Req {

	private int fromId;
	private int toId;
	private String body;

	public ReqVerify() {
	}

	public ReqVerify(String body, int fromId, int toId) {
		this.body = body;
		this.fromId = fromId;
		this.toId = toId;
	}

	@Override
	public byte[] toByteArray() {

		// 因为是utf-8, 分角标进行处理避免中文不识别
		int packetLength = 4 + 2 + 4 + 4 + 4 + 4 + body.getBytes().length + 1; 

		// 包头
		byte[] packetLengthBye = NumberUtil.intToByteArray(packetLength, 4);
		byte[] commandByte = NumberUtil.intToByteArray(12000, 2);
		byte[] fromIdByte = NumberUtil.intToByteArray(fromId, 4);
		// Written at offsets 10 and 14; the toId field is not used anywhere in the packet.
		byte[] pfTypeByte = NumberUtil.intToByteArray(3, 4);
		byte[] pfIdByte = NumberUtil.intToByteArray(0, 4);

		// 包体
		byte[] length = NumberUtil.intToByteArray(body.getBytes().length + 1, 4);
		byte[] msgByte = body.getBytes();

		byte[] packet = new byte[packetLength];

		NumberUtil.arrayCopy(packetLengthBye, packet, 0);
		NumberUtil.arrayCopy(commandByte, packet, 4);
		NumberUtil.arrayCopy(fromIdByte, packet, 6);
		NumberUtil.arrayCopy(pfTypeByte, packet, 10);
		NumberUtil.arrayCopy(pfIdByte, packet, 14);
		NumberUtil.arrayCopy(length, packet, 18);
		NumberUtil.arrayCopy(msgByte, packet, 22);

		return packet;
	}
}

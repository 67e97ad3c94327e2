/*
 * Builds the fixed 6-byte heartbeat packet: a 4-byte length field holding 6, then the 2-byte
 * command 10000, with no body.
 */
package com.velverio.iqdii.socket.bean;

import com.velverio.iqdii.socket.NumberUtil;

public class ReqHeartBeat extends Req {

	@Override
	public byte[] toByteArray() {
		
		byte[] length = NumberUtil.intToByteArray(6, 4);
		byte[] command = NumberUtil.intToByteArray(10000, 2);

		byte[] abc = new byte[6];
		NumberUtil.arrayCopy(length, abc, 0);
		NumberUtil.arrayCopy(command, abc, 4);

		return abc;
	}
}

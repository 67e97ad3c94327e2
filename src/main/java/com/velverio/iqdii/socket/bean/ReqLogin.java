/*
 * Builds the fixed 8-byte login packet: total length 8 in 4 bytes, command 11000 in 2 bytes and
 * client type 1 in 2 bytes, at offsets 0, 4 and 6.
 */
package com.velverio.iqdii.socket.bean;

import com.velverio.iqdii.socket.NumberUtil;

public class ReqLogin extends Req {

	@Override
	public byte[] toByteArray() {
		byte[] bye = new byte[8];

		// packet_length
		byte[] byeLength = NumberUtil.intToByteArray(8, 4);

		// packet_command
		byte[] byeCommand = NumberUtil.intToByteArray(11000, 2);

		// client_type
		byte[] byeType = NumberUtil.intToByteArray(1, 2);

		NumberUtil.arrayCopy(byeLength, bye, 0);
		NumberUtil.arrayCopy(byeCommand, bye, 4);
		NumberUtil.arrayCopy(byeType, bye, 6);

		return bye;
	}
}

/*
 * Frames outgoing requests and checks command and request code pairs. buildPacket wraps a
 * serialized property packet in a length-and-command header and passes that through
 * CryptoUtil.transform with the given key. It then wraps the output in a second header holding its
 * length and a fixed client version.
 */
package com.fennoto.a.protocol;

import com.fennoto.core.CryptoUtil;
import com.fennoto.core.DataUtil;
import com.fennoto.core.PropertyPacket;

public final class PacketBuilder {

	/**
	 * Returns true only for the request codes listed under each of five commands; any other
	 * command, or an unlisted code, gives false.
	 */
	public static boolean isValidPair(int cmd, int reqCode) {
		switch (cmd) {
		case 21000:
			switch (reqCode) {
			case 31005:
			case 31200:
				return true;

			default:
				return false;
			}

		case 31000:
			switch (reqCode) {
			case 31001:
			case 31002:
				return true;

			default:
				return false;
			}

		case 31008:
			switch (reqCode) {
			case 31016:
			case 31200:
				return true;

			default:
				return false;
			}

		case 31012:
			switch (reqCode) {
			case 31006:
			case 31011:
				return true;

			default:
				return false;
			}

		case 31014:
			switch (reqCode) {
			case 31028:
				return true;

			default:
				return false;
			}

		default:
			return false;
		}
	}

	public static byte[] buildPacket(PropertyPacket pkt, byte[] rc4Key, int cmd) {
		// Serialize packet body
		byte[] propBlock;
		if (pkt != null) {
			propBlock = pkt.toBytes();
		} else {
			// A null packet gives an empty body, so the inner frame is just its 6-byte header.
			propBlock = new byte[0];
		}

		byte[] decryptedData;

		// Decrypted data: [Packet Len] + [Command] + [Body]
		{
			// Packet Len
			byte[] lenBlock = DataUtil.intToBytes(propBlock.length + 6, 4);

			// Command
			byte[] commandBlock = DataUtil.intToBytes(cmd, 2);

			// Each length field counts its own 6-byte header, so a 10-byte body gives an inner
			// length of 16.
			byte[] x = new byte[propBlock.length + 6];

			DataUtil.copyBytes(lenBlock, x, 0);
			DataUtil.copyBytes(commandBlock, x, 4);
			DataUtil.copyBytes(propBlock, x, 6);

			decryptedData = x;
		}

		// ENCRYPTED CONTENT
		byte[] encryptedData = CryptoUtil.transform(rc4Key, decryptedData);

		// Final result: [Packet Len] + [Client Ver] + [ENCRYPTED CONTENT]
		{
			// Packet Len
			byte[] lenBlock = DataUtil.intToBytes(encryptedData.length + 6, 4);

			// Client Ver
			byte[] clientVersion = DataUtil.intToBytes(31303, 2);

			// The outer length is the transformed data length plus 6; with a 16-byte inner frame
			// and a transform that keeps length, it is 22.
			byte[] x = new byte[encryptedData.length + 6];

			DataUtil.copyBytes(lenBlock, x, 0);
			DataUtil.copyBytes(clientVersion, x, 4);
			DataUtil.copyBytes(encryptedData, x, 6);

			return x;
		}
	}
	
}

package com.fennoto.fmx.protocol;

import com.fennoto.core.CryptoUtil;

/**
 * The FMX link's cipher under the names its protocol classes call: the client's key of the
 * handshake and the session cipher are the trade clients' CryptoUtil.
 */
final class ByteCodec {
	/**
	 * Same array as CryptoUtil's, not a copy.
	 */
	static final byte[] clientKey = CryptoUtil.DEFAULT_KEY;

	static byte[] encrypt(byte[] key, byte[] data) {
		return CryptoUtil.encrypt(key, data);
	}

	static byte[] decrypt(byte[] key, byte[] data) {
		return CryptoUtil.decrypt(key, data);
	}

	/**
	 * Same call as encrypt, kept under its own name for callers that use encode.
	 */
	static byte[] encode(byte[] key, byte[] data) {
		return CryptoUtil.encrypt(key, data);
	}
}

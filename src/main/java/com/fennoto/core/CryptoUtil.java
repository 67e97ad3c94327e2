package com.fennoto.core;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric cipher of the trading transport: Triple DES (ECB, PKCS#5 padding) under a 24-byte key.
 * The handshake carries DEFAULT_KEY in the RSA block and the server answers under it with the
 * session key; every later 31303 frame is enciphered with that session key.
 */
public final class CryptoUtil {
	/** The client's fixed 24-byte handshake key; the other names are the same key. */
	public static final byte[] DEFAULT_KEY = "TradeTransportDefaultK24".getBytes();
	/**
	 * Every name refers to the one DEFAULT_KEY array, so writing to an element through any of them
	 * changes them all.
	 */
	public static final byte[] defaultKey = DEFAULT_KEY;
	public static final byte[] key = DEFAULT_KEY;
	public static final byte[] sessionKey = DEFAULT_KEY;
	public static final byte[] baseKey = DEFAULT_KEY;
	public static final byte[] BASE_KEY = DEFAULT_KEY;
	public static final byte[] exchangeKey = DEFAULT_KEY;
	public static final byte[] initialKey = DEFAULT_KEY;

	private CryptoUtil() {
	}

	/**
	 * A new Cipher on each call, since a Cipher instance must not be shared across threads.
	 */
	private static byte[] run(int mode, byte[] key, byte[] data) {
		try {
			// With PKCS#5 padding the output is a whole number of 8-byte blocks: 20 bytes become
			// 24, and 24 become 32.
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key, "DESede"));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			// A bad key length, or a failed unpad on decryption (a wrong key, for instance),
			// surfaces as this unchecked exception.
			throw new IllegalArgumentException(e);
		}
	}

	public static byte[] encrypt(byte[] key, byte[] data) {
		return run(Cipher.ENCRYPT_MODE, key, data);
	}

	public static byte[] decrypt(byte[] key, byte[] data) {
		return run(Cipher.DECRYPT_MODE, key, data);
	}

	/**
	 * The same as encrypt.
	 */
	public static byte[] encryptPacket(byte[] key, byte[] data) {
		return encrypt(key, data);
	}

	/**
	 * The same as encrypt.
	 */
	public static byte[] transform(byte[] key, byte[] data) {
		return encrypt(key, data);
	}
}

/*
 * Holds one shared RSA public key built from hex strings and encrypts with it using PKCS#1 v1.5
 * padding. setPublicKey must run before encrypt. It discards the cached Cipher, so the next
 * encrypt initializes a new one with the new key.
 */
package com.fennoto.core;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaCipher {
	private Key publicKey;
	private Cipher cipher;
	private int keySize;
	
	private static RsaCipher instance;

	private RsaCipher() {
	}

	public static RsaCipher getInstance() {
		if (instance == null)
			instance = new RsaCipher();

		return instance;
	}
	
	public final void setPublicKey(String modulus, String exponent) throws NoSuchAlgorithmException, InvalidKeySpecException {
		KeyFactory kf = KeyFactory.getInstance("RSA");
		BigInteger modulusInt = new BigInteger(modulus, 16);
		// Modulus length in bytes: a 1024-bit modulus gives 128.
		keySize = modulusInt.bitLength() >> 3;
		BigInteger exponentInt = new BigInteger(exponent, 16);
		RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(modulusInt, exponentInt);
		publicKey = kf.generatePublic(rsaPublicKeySpec);
		cipher = null;
	}
	
	public final byte[] encrypt(final byte[] rawData) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if (cipher == null) {
			cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey, new SecureRandom());
		}
		
		// PKCS#1 v1.5 limits each call to the modulus length in bytes minus 11 bytes of input, and
		// longer data makes doFinal throw.
		return cipher.doFinal(rawData);
	}
}

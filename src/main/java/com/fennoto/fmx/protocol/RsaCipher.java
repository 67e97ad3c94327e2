/*
 * Keeps one shared RSA public-key encryptor: setPublicKey builds the key from hexadecimal modulus
 * and exponent strings, and encrypt applies RSA with PKCS#1 padding.
 */
package com.fennoto.fmx.protocol;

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

    private static RsaCipher instance;
    private Key publicKey;
    /**
     * Modulus length in whole bytes; a 1024-bit modulus gives 128.
     */
    private int keySize;
    private Cipher cipher;

    private RsaCipher() { }

    public static RsaCipher getInstance() {
        if (instance == null) {
            instance = new RsaCipher();
        }
        return instance;
    }

    /**
     * Both strings are parsed as base 16; a non-hex string fails in the BigInteger constructor
     * with NumberFormatException.
     */
    public final void setPublicKey(String modulus, String exponent) throws NoSuchAlgorithmException, InvalidKeySpecException {
        Key key = null;
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(new BigInteger(modulus, 16), new BigInteger(exponent, 16));
        this.keySize = rsaPublicKeySpec.getModulus().bitLength() >> 3;
        key = keyFactory.generatePublic(rsaPublicKeySpec);
        this.publicKey = key;
    }

    public final byte[] encrypt(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The cipher is created and initialized for encryption once, with the key set at that
        // moment, so setPublicKey must run before the first encrypt and later key changes do not
        // reach it.
        if (this.cipher == null) {
            this.cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            this.cipher.init(1, this.publicKey, new SecureRandom());
        }
        return this.cipher.doFinal(data);
    }
}

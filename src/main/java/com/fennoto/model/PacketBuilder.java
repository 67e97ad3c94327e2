/*
 * Builds byte frames that each start with a 4-byte total length and a 2-byte type code written by
 * DataUtil.intToBytes. buildRequest produces a fixed 134-byte frame whose payload is an
 * RSA-encrypted block holding region text and CryptoUtil.sessionKey. buildPacket wraps a text body
 * in a length-prefixed inner message, encrypts that message with the caller's key through
 * CryptoUtil, and adds the outer header. Only buildRequest reads the modulus and exponent fields;
 * buildPacket is static and uses neither.
 */
package com.fennoto.model;

import com.fennoto.core.CryptoUtil;
import com.fennoto.core.DataUtil;
import com.fennoto.core.RsaCipher;

final class PacketBuilder {
   /**
    * Hex text of the RSA modulus, passed with exponent to RsaCipher.setPublicKey in buildRequest.
    */
   String modulus = "BB8DAFD0D62ACA2B66D64AB55B100526F0C86D48B25FABDDBF2AB5C6F66732185823A9BE2A6B6C1D1657C42FEAC9770B468D99BDAED0A038B4F3E20D31D721FC0FCA25D9438D5E0698553A932B116170CFA1C4EEC5F5D64BAC14B1ADF9AEE9668547FBD5644DA15AE8B0FA45ECBDF40FFBE5072F0804BCEBA4FD5F444A8C227D";
   String exponent = "010001";

   /**
    * Returns null when any step throws, since the exception is only printed. Body length is
    * counted in the bytes produced by getBytes(), the same bytes that are written.
    */
   public static byte[] buildPacket(byte[] key, String body) {
      byte[] packet = null;

      try {
         // inner message: total length (4), type (2), body length (4), body
         byte[] bodyBytes = body.getBytes();
         // The extra 10 bytes cover the three inner header fields. Example: a 5-byte body gives
         // innerLength 15, and the body starts at offset 10.
         int innerLength = bodyBytes.length + 10;
         byte[] inner = new byte[innerLength];
         DataUtil.copyBytes(DataUtil.intToBytes(innerLength, 4), inner, 0);
         DataUtil.copyBytes(DataUtil.intToBytes(51000, 2), inner, 4);
         DataUtil.copyBytes(DataUtil.intToBytes(bodyBytes.length, 4), inner, 6);
         DataUtil.copyBytes(bodyBytes, inner, 10);
         byte[] encrypted = CryptoUtil.encrypt(key, inner);
         // outer packet: total length (4), type (2), encrypted inner message
         int length = encrypted.length + 6;
         packet = new byte[length];
         byte[] lengthBytes = DataUtil.intToBytes(length, 4);
         byte[] typeBytes = DataUtil.intToBytes(31303, 2);
         DataUtil.copyBytes(lengthBytes, packet, 0);
         DataUtil.copyBytes(typeBytes, packet, 4);
         DataUtil.copyBytes(encrypted, packet, 6);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return packet;
   }

   public final byte[] buildRequest() {
      // Six header bytes leave 128 bytes at offset 6 for the cipher output, and the length field
      // always states 134.
      byte[] request = new byte[134];
      byte[] lengthBytes = DataUtil.intToBytes(134, 4);
      byte[] typeBytes = DataUtil.intToBytes(31300, 2);
      byte[] region = DataUtil.resizeBytes("asia".getBytes(), 4);
      byte[] emptyShort = DataUtil.resizeBytes(new byte[0], 4);
      byte[] emptyLong = DataUtil.resizeBytes(new byte[0], 24);
      byte[] sessionKey = CryptoUtil.sessionKey;
      // 60-byte block that is encrypted with the RSA public key
      byte[] block = new byte[60];
      DataUtil.copyBytes(region, block, 0);
      DataUtil.copyBytes(emptyShort, block, 4);
      DataUtil.copyBytes(emptyLong, block, 8);
      // The key starts after the region and the two zero-size fields resized to 4 and 24 bytes.
      // The second region copy at 56 leaves room for 24 key bytes.
      DataUtil.copyBytes(sessionKey, block, 32);
      DataUtil.copyBytes(region, block, 56);
      RsaCipher cipher = RsaCipher.getInstance();
      byte[] encrypted = null;

      try {
         // Sets the key right before encrypting on every call, so the block uses this object's
         // modulus and exponent.
         cipher.setPublicKey(this.modulus, exponent);
         encrypted = cipher.encrypt(block);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // The header fields are written even when encryption threw and only printed its stack trace.
      DataUtil.copyBytes(lengthBytes, request, 0);
      DataUtil.copyBytes(typeBytes, request, 4);
      DataUtil.copyBytes(encrypted, request, 6);
      return request;
   }
}

/*
 * Holds static lookup tables and builds two-layer framed packets. The lookup tables are a label
 * map keyed by short codes and two int arrays of known and mapped codes. isAllowedPair checks
 * pairs of numbers against a fixed whitelist. buildPacket serializes the property packet into an
 * inner frame, encrypts that frame with the key, and wraps the ciphertext in an outer frame of
 * fixed type 31303.
 */
package com.fennoto.core.packet;

import com.fennoto.core.CryptoUtil;
import com.fennoto.core.DataUtil;
import com.fennoto.core.PropertyPacket;

import java.util.HashMap;

public final class PacketBuilder {
    static final HashMap<String, String> labels;
    static final int[] knownCodes;
    static final int[] mappedCodes;

    static {
        labels = new HashMap<String, String>();
        labels.put("AO", "\u7ade\u4ef7\u76d8");
        labels.put("ALO", "\u7ade\u4ef7\u9650\u4ef7\u76d8");
        labels.put("LO", "\u9650\u4ef7\u76d8");
        labels.put("ELO", "\u589e\u5f3a\u9650\u4ef7\u76d8");
        labels.put("SLO", "\u7279\u522b\u9650\u4ef7\u76d8");
        // Both arrays have 11 entries; by index, for example, -201 in knownCodes sits opposite -1
        // in mappedCodes.
        knownCodes = new int[]{1, -1, -8, -201, -203, -204, -205, -206, -207, -208, -209};
        mappedCodes = new int[]{1, 0, -2, -1, -3, -4, -5, -6, -7, -8, -9};
    }

    /**
     * Only the listed seconds under the five handled firsts pass; for example, (31000, 31002) is
     * true but (31000, 31005) is false.
     */
    public static boolean isAllowedPair(int first, int second) {
        boolean allowed = false;
        switch (first) {
            default: {
                return false;
            }
            case 21000: {
                // A non-matching second breaks out of the switch and reaches the final return of
                // false.
                if (second != 31005 && second != 31200) break;
                return true;
            }
            case 31000: {
                if (second != 31001 && second != 31002) break;
                return true;
            }
            case 31008: {
                if (second != 31016 && second != 31200) break;
                return true;
            }
            case 31012: {
                if (second != 31006 && second != 31011) break;
                return true;
            }
            case 31014: {
                if (second != 31028) break;
                return true;
            }
        }
        return allowed;
    }

    // Each layer: 4-byte total length, 2-byte type, then the payload
    public static byte[] buildPacket(PropertyPacket propertyPacket, byte[] key, int type) {
        // With a null propertyPacket the body stays empty, so the inner frame is just its 6-byte
        // header.
        byte[] body = new byte[]{};
        if (propertyPacket != null) {
            body = propertyPacket.toBytes();
        }
        byte[] inner = new byte[6 + body.length];
        // The length counts the 6 header bytes too; for example, a 10-byte body gives 16.
        DataUtil.copyBytes(DataUtil.intToBytes(inner.length, 4), inner, 0);
        DataUtil.copyBytes(DataUtil.intToBytes(type, 2), inner, 4);
        DataUtil.copyBytes(body, inner, 6);

        byte[] encrypted = CryptoUtil.encrypt(key, inner);
        // The outer length likewise counts its own 6 header bytes plus the ciphertext.
        byte[] packet = new byte[encrypted.length + 6];
        byte[] lengthBytes = DataUtil.intToBytes(packet.length, 4);
        // The outer type is always 31303, whatever inner type was passed.
        byte[] typeBytes = DataUtil.intToBytes(31303, 2);
        DataUtil.copyBytes(lengthBytes, packet, 0);
        DataUtil.copyBytes(typeBytes, packet, 4);
        DataUtil.copyBytes(encrypted, packet, 6);
        return packet;
    }

}

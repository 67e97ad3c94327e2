/*
 * Holds protocol lookup tables and frames outgoing messages. buildPacket serializes a Message2,
 * prepends a length and message-type header, passes the whole through ByteCodec.encode with the
 * caller's key, and wraps the result in a second header of length plus a fixed code, so the outer
 * length describes the encoded bytes rather than the plain message.
 */
package com.fennoto.fmx.protocol;

import com.fennoto.DataUtils;

import java.util.HashMap;

public final class PacketUtil {
    /**
     * Maps five short order-type codes to Chinese display labels, filled once in the static block
     * below.
     */
    static final HashMap<String, String> marketNames = new HashMap<>();
    static final int[] errorCodes = new int[]{1, -1, -8, -201, -203, -204, -205, -206, -207, -208, -209};
    static final int[] retCodes = new int[]{1, 0, -2, -1, -3, -4, -5, -6, -7, -8, -9};

    static {
        marketNames.put("AO", "竞价盘");
        marketNames.put("ALO", "竞价限价盘");
        marketNames.put("LO", "限价盘");
        marketNames.put("ELO", "增强限价盘");
        marketNames.put("SLO", "特别限价盘");
    }

    /**
     * Accepts only the listed tid and pageCode pairs; any other tid returns false, and 31200 is
     * valid under both 21000 and 31008.
     */
    public static boolean isCompatible(int tid, int pageCode) {
        switch (tid) {
            case 21000:
                if (pageCode == 31005 || pageCode == 31200) {
                    return true;
                }
                return false;
            case 31000:
                if (pageCode == 31001 || pageCode == 31002) {
                    return true;
                }
                return false;
            case 31008:
                if (pageCode == 31016 || pageCode == 31200) {
                    return true;
                }
                return false;
            case 31012:
                if (pageCode == 31006 || pageCode == 31011) {
                    return true;
                }
                return false;
            case 31014:
                if (pageCode == 31028) {
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    public static byte[] buildPacket(Message2 message, byte[] key, int msgType) {
        byte[] requestData = new byte[0];
        if (null != message) {
            requestData = message.toBytes();
        }

        // Both length fields count their own six-byte header, so a 20-byte message gives 26 here;
        // a null message still yields a six-byte inner header.
        int msgLen = requestData.length + 6;
        byte[] headRequest = new byte[msgLen];
        byte[] headLenBytes = DataUtils.intToBytes(msgLen, 4);
        byte[] msgTypeBytes = DataUtils.intToBytes(msgType, 2);
        DataUtils.copyBytesAt(headLenBytes, headRequest, 0);
        DataUtils.copyBytesAt(msgTypeBytes, headRequest, 4);
        DataUtils.copyBytesAt(requestData, headRequest, 6);
        // The inner header is encoded together with the message, so only the outer header is
        // readable before decoding.
        byte[] encrypted = ByteCodec.encode(key, headRequest);
        msgLen = encrypted.length + 6;
        byte[] totalPacket = new byte[msgLen];
        headLenBytes = DataUtils.intToBytes(msgLen, 4);
        byte[] versionBytes = DataUtils.intToBytes(31303, 2);
        DataUtils.copyBytesAt(headLenBytes, totalPacket, 0);
        DataUtils.copyBytesAt(versionBytes, totalPacket, 4);
        DataUtils.copyBytesAt(encrypted, totalPacket, 6);
        return totalPacket;
    }
}

/*
 * Declares the codec contract. Request parameter maps, or nothing for the keep-alive messages, are
 * encoded into byte arrays bound for the server, while incoming bytes go to decode, which has no
 * return value.
 */
package com.fennoto.fmx.net;

import java.util.Map;

/**
 * 描述：数据编解码接口
 */

public interface PacketCodec {
    final String TAG = PacketCodec.class.getSimpleName();

    // client-->server
    public byte[] encodeLogin(Map<String, Object> paramMap);

    // ping
    public byte[] encodePing();

    // heartbeat
    public byte[] encodeHeartbeat();

    // query
    public byte[] encodeQuery(Map<String, Object> paramMap);

    // trade
    public byte[] encodeOrder(Map<String, Object> paramMap);
    
    public byte[] encodeCancel(Map<String, Object> paramMap);
    
    // server-->client
    public void decode(byte[] sourceData);

}

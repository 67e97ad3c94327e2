/*
 * Contract for a codec that holds a byte buffer and turns request, submit, update and query maps
 * into encoded bytes.
 */
package com.fennoto.core.packet;

import java.util.Map;

public interface MessageCodec {

    static final String TAG = MessageCodec.class.getSimpleName();

    void setBuffer(final byte[] buf);

    byte[] getBuffer();

    byte[] encodeRequest(Map<String, Object> map);

    byte[] encodeSubmit(Map<String, Object> map);

    byte[] encodeUpdate(Map<String, Object> map);

    byte[] encodeQuery(Map<String, Object> map);
}

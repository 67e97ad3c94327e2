package com.fennoto.trade.xml2;

import com.fennoto.protocol.packet.PacketBuilder;

/**
 * The dialect-D packet codec of this client: the handshake packet and the 51000 XML request wrapped
 * in an encrypted 31303 frame, as {@link PacketBuilder} builds them.
 */
public final class MessageCodec {

	public byte[] createHandshake() {
		return PacketBuilder.buildInitPacket();
	}

	/**
	 * Builds a new packet on each call; this class keeps no state between requests.
	 */
	public byte[] encode(byte[] key, String xml) {
		return PacketBuilder.buildRequestPacket(key, xml);
	}
}

package com.fennoto.trade3;

import com.fennoto.protocol.packet.PacketBuilder;

/**
 * The dialect-D packet codec of this client: the handshake packet and the 51000 XML request wrapped
 * in an encrypted 31303 frame, as {@link PacketBuilder} builds them.
 */
public final class MessageCipher {

	/**
	 * Delegates unchanged, so this client's frames are exactly what PacketBuilder builds.
	 */
	public byte[] buildHandshake() {
		return PacketBuilder.buildInitPacket();
	}

	public byte[] encodeRequest(byte[] key, String xml) {
		return PacketBuilder.buildRequestPacket(key, xml);
	}
}

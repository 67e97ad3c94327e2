package com.fennoto.a.mapper;

import com.fennoto.core.PropertyPacket;

/** The dialect's request frames and reply pairing: those of the dialect-A builder. */
final class PacketBuilder {
	/**
	 * Framing and the key are handled entirely by the dialect-A builder.
	 */
	static byte[] buildPacket(PropertyPacket packet, byte[] key, int type) {
		return com.fennoto.a.protocol.PacketBuilder.buildPacket(packet, key, type);
	}

	/**
	 * Whether the reply type answers the request type, as the dialect-A builder decides.
	 */
	static boolean matchesReply(int request, int reply) {
		return com.fennoto.a.protocol.PacketBuilder.isValidPair(request, reply);
	}
}

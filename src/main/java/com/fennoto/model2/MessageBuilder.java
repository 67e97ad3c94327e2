package com.fennoto.model2;

import com.fennoto.a.message.LoginPacket;
import com.fennoto.core.PropertyPacket;

/** The CMSA frames: those of the CMSA family's builder {@link LoginPacket}. */
final class MessageBuilder {
	byte[] buildHandshake() {
		// Builds a new LoginPacket for each handshake; nothing is reused between calls.
		return new LoginPacket().buildLoginRequest();
	}

	byte[] buildPacket(PropertyPacket packet, byte[] key, int type) {
		return LoginPacket.buildEncryptedPacket(packet, key, type);
	}

	byte[] buildQuery(byte[] key, int type, Integer begin, Integer end) {
		// begin and end are Integer, so null may be passed through.
		return LoginPacket.buildExtendedPacket(key, type, begin, end);
	}
}

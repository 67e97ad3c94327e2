package com.fennoto.fmx.protocol;

final class PacketSender extends Thread {
	final RsaSocketConn connectionOwner;

	PacketSender(RsaSocketConn connection) {
		this.connectionOwner = connection;
	}

	@Override
	public final void run() {
		while (!this.connectionOwner.pendingPackets.isEmpty())
			this.connectionOwner.sendNext();
	}
}

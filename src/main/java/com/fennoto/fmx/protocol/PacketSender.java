package com.fennoto.fmx.protocol;

/**
 * Drains the connection's pending queue on its own thread, so send2 returns without waiting on the
 * socket.
 */
final class PacketSender extends Thread {
	final RsaSocketConn connectionOwner;

	PacketSender(RsaSocketConn connection) {
		this.connectionOwner = connection;
	}

	@Override
	public final void run() {
		// One sender at a time: two senders could each send the queue's head and each remove one,
		// sending a packet twice and dropping the next.
		synchronized (this.connectionOwner) {
			while (!this.connectionOwner.pendingPackets.isEmpty())
				this.connectionOwner.sendNext();
		}
	}
}

package com.fennoto.protocol.packet;

/**
 * Keeps the session alive by issuing a request each waitTimeout milliseconds.
 */
final class HeartbeatThread extends Thread {
	final TradeClient owner;
	
	HeartbeatThread(TradeClient client) {
		owner = client;
	}

	@Override
	public final void run() {
		// repeats the request until the client logs out
		try {
			// The flag is checked only between sleeps, so the thread may run once more after
			// logout.
			while (owner.loggedIn) {
				owner.getTypeIndexMap();
				sleep(owner.waitTimeout);
			}
		} catch (Exception ex) {
		}
	}
}

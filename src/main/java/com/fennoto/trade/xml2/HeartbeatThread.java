package com.fennoto.trade.xml2;

/**
 * Keeps the session alive: sends the 10012 heartbeat while the connection is logged in.
 */
final class HeartbeatThread extends Thread {
	static final int INTERVAL = 30 * 1000;
	final TradeClient owner;

	HeartbeatThread(TradeClient client) {
		owner = client;
		setDaemon(true);
	}

	@Override
	public final void run() {
		try {
			// Checked between 30 s sleeps; any exception, an interrupt included, ends the loop.
			while (owner.loggedIn) {
				owner.getTypeIndexMap();
				sleep(INTERVAL);
			}
		} catch (Exception ex) {
		}
	}
}

package com.fennoto.trade3;

/**
 * Keeps the session alive: sends the 10012 heartbeat while the connection is logged in.
 */
final class KeepAliveThread extends Thread {
	static final int INTERVAL = 30 * 1000;
	final TradeConnection owner;

	KeepAliveThread(TradeConnection connection) {
		owner = connection;
		// Daemon, so this thread never holds the process open on its own.
		setDaemon(true);
	}

	@Override
	public final void run() {
		try {
			// loggedIn is checked only between the 30-second sleeps.
			while (owner.loggedIn) {
				owner.getTypeIndexMap();
				sleep(INTERVAL);
			}
		} catch (Exception ex) {
		}
	}
}

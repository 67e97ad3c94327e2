package com.fennoto.core;

/**
 * Holds the client's lock while draining, so send blocks until the queue empties.
 */
final class WriteWorker extends Thread {
	final SocketClient client;
	
	WriteWorker(SocketClient client) {
		this.client = client;
	}
	
	@Override
	public final void run() {
		synchronized (client) { // send() must not add to a queue this worker is about to leave
			while (!client.sendQueue.isEmpty()) {
				client.sendNext();
			}
		}
	}
}

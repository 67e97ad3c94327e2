package com.fennoto.core;

final class WriteWorker extends Thread {
	final SocketClient client;
	
	WriteWorker(SocketClient client) {
		this.client = client;
	}
	
	@Override
	public final void run() {
		while (!client.sendQueue.isEmpty()) {
			client.sendNext();
		}
	}
}

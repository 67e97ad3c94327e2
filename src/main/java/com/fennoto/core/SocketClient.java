/*
 * Owns one TCP link to the host:port in trader.getServerInfo, opened by the constructor. send
 * queues byte arrays, and with sendMode 1, the default, a WriteWorker drains the queue whenever it
 * was empty. The first send also starts a thread that reads length-prefixed packets until stop or
 * disconnect and passes each body to trader.handleData. I/O failures close the link and set
 * ConnectionState to 4.
 */
package com.fennoto.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;

public final class SocketClient implements Runnable {
	private static final int READ_CHUNK_SIZE = 8192;
	private int sendMode = 1;
	private Trader trader;
	
	private ConnectionState connectionState = ConnectionState.getInstance();
	private Socket socket;
	private boolean running = true;
	private InputStream input;
	private OutputStream output;
	
	Vector<byte[]> sendQueue;
	private Thread writerThread;
	
	/**
	 * When the link is down, queued data is dropped rather than kept.
	 */
	private boolean isReady() {
		boolean ready = isConnected() && output != null && input != null;
		
		if (!ready)
			if (sendQueue != null) sendQueue.clear();
		
		return ready;
	}
	
	public SocketClient(Trader trader) throws ProtocolException {
		this.trader = trader;
		connect();
	}
	
	/**
	 * Writes the head of the queue and removes it only after a successful flush; a write error
	 * disconnects instead.
	 */
	final void sendNext() {
		if (isReady()) {
			byte[] buffer = sendQueue.elementAt(0);
			try {
				output.write(buffer);
				output.flush();
				SessionState.bytesSent += buffer.length;
				
				sendQueue.removeElementAt(0);
			} catch (Exception e) {
				disconnect();
				connectionState.setState(4);
				
			   	e.printStackTrace();
			}
		}
	}
	
	private void readPacket() {
		try {
			if (isReady()) {
				byte[] packetSizeBuffer = new byte[4];
				int packetSize = input.read(packetSizeBuffer, 0, packetSizeBuffer.length);
				if (packetSize < 0) {
					disconnect();
					connectionState.setState(4);
					return;
				}
				
				// A single read may return fewer than four header bytes, so reading continues
				// until all four arrive.
				while (packetSize < 4) {
					int bytes = input.read(packetSizeBuffer, packetSize, 4 - packetSize);
					
					if (bytes < 0) return;
					if (bytes == 0) {
						try {
							Thread.sleep(100);
						} catch (Exception e) {
						};
					}
					
					packetSize += bytes;
				}
				if (packetSize != 4) return;
				
				// The little-endian length includes its own four bytes: a header of 12 leaves an
				// 8-byte body, and 4 or less leaves nothing to read.
				packetSize = DataUtil.bytesToInt(packetSizeBuffer, 0, packetSizeBuffer.length);
				if (packetSize > 4) {
					packetSize -= 4;
				} else {
					return;
				}
				
				// The buffer starts at no more than 8192 bytes and doubles, capped at the body
				// size, so a body of 20000 bytes grows the buffer from 8192 to 16384 to 20000.
				byte[] rawData = new byte[Math.min(packetSize, READ_CHUNK_SIZE)];
				int readBytes = input.read(rawData, 0, rawData.length);
				if (readBytes < 0) return;
				
				int totalReadBytes = 0;
				while (readBytes < packetSize) {
					if (readBytes == rawData.length) {
						rawData = DataUtil.resizeBytes(rawData, (int)Math.min((long)packetSize, (long)rawData.length * 2));
					}
					int bytes = input.read(rawData, readBytes, rawData.length - readBytes);
					// Each empty read sleeps 100 ms and adds 100 here, so the packet is abandoned
					// after 61 empty reads.
					if (bytes < 0 || totalReadBytes > 6000) {
						return;
					}
					
					if (bytes == 0) {
						try {
							Thread.sleep(100);
							totalReadBytes += 100;
						} catch (Exception e) {
						};
					}
					readBytes += bytes;
				}
				
				SessionState.bytesReceived += readBytes;
				
				trader.handleData(rawData);
			}
		} catch (IOException e) {
			disconnect();
			connectionState.setState(4);
			
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets state 1 before the attempt, then 2 or 3. Any failure closes whatever was opened and
	 * rethrows as ProtocolException. errorCount is reset only once both streams are open.
	 */
	private boolean connect() throws ProtocolException {
		connectionState.setState(1);
		try {
			if (sendQueue == null)
				sendQueue = new Vector<byte[]>();
			else
				sendQueue.clear();
			
			String[] serverInfos = trader.getServerInfo().split(":");
			String serverIP = serverInfos[0];
			int port = Integer.parseInt(serverInfos[1]);
			socket = new Socket(serverIP, port);			
			socket.setSoTimeout(0);
			output = socket.getOutputStream();
			input = socket.getInputStream();
			
			SessionState.errorCount = 0;

			if (isConnected())
				connectionState.setState(2);
			else
				connectionState.setState(3);
			
		} catch (Exception e) {
			e.printStackTrace();
			connectionState.setState(3);
			disconnect();
			throw new ProtocolException("\u5c1d\u8bd5\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25\uff01");
		}
		
		return true;
	}

	public final void disconnect() {
		// Clearing running also ends the reader loop in run.
		running = false;

		try {
			if (sendQueue != null) sendQueue.clear();
			
			if (output != null) {
				output.close();
				output = null;
			}
			
			if (input != null) {
				input.close();
				input = null;
			}
			
			if (socket != null) {
				socket.close();
				socket = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		SessionState.lastError = -1;
	}
	
	public final synchronized void send(byte[] rawData) {
		if (!isReady()) return;
		
		if (!sendQueue.isEmpty()) {
			sendQueue.add(rawData);
		} else {
			sendQueue.add(rawData);
			// A worker starts only when the queue was empty, since a non-empty queue already has
			// one pending.
			if (sendMode == 1) new WriteWorker(this).start();
		}
		
		if (writerThread == null) {
			writerThread = new Thread(this);
			writerThread.start();
		}
	}
	
	public final boolean isConnected() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}
	
	public final void stop() {
		running = false;
	}

	/** The names the YXS client closes the link by. */
	public final void close() {
		disconnect();
	}

	public final void release() {
		stop();
	}
	
	@Override
	public final void run() {
		// sendMode 0 alternates one send and one read until the queue empties, then clears
		// writerThread so the next send starts another thread. Otherwise the thread only reads
		// until running is false.
		if (sendMode == 0) {
			while (!sendQueue.isEmpty() && running) {
				sendNext();
				readPacket();
			}
			writerThread = null;
		} else {
			while (running) {
				readPacket();
			}
		}
	}
}

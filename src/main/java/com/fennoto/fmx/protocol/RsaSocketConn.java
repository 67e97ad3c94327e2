/*
 * Keeps one TCP link to a trade server picked by index from a shared server list, queues outgoing
 * packets, and passes each received length-prefixed frame to the owning TradeDataService. The
 * constructor opens the socket at once. send2 appends to pendingPackets; in mode 1 it starts a
 * PacketSender when the queue was empty, and on the first send it also starts one reader thread
 * that runs this object's run loop. A send or receive failure closes every stream and reports
 * network status 4, and closeAll2 clears running so the reader loop ends.
 */
package com.fennoto.fmx.protocol;

import android.util.Log;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.ServerInfo;
import com.velverio.iqdii.socket.GlobalUtil;
import com.velverio.iqdii.util.IQDIILog;
import com.fennoto.DataUtils;
import com.fennoto.NetworkException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;

public final class RsaSocketConn implements Runnable {
	private NetStatusNotifier socketState = NetStatusNotifier.getInstance();
	private Socket socket;
	private OutputStream outputStream;
	private InputStream inputStream;
	/**
	 * Outgoing packets in send order; PacketSender locks this connection while it drains them
	 * through sendNext.
	 */
	Vector<byte[]> pendingPackets;
	private Thread senderThread;
	private TradeDataService owner;
	/**
	 * Cleared by closeAll2 and set again by openSocket2; the mode 1 reader loop runs only while it
	 * is true, and receiveOnce uses it to tell a deliberate close from a failure.
	 */
	private volatile boolean running = true;
	/**
	 * Only mode 1 is ever set here, so sending runs on PacketSender threads while run() only
	 * reads.
	 */
	private int mode = 1;// 0 serial;1 asynchronous

	private int serverIndex = 0;

	public RsaSocketConn(int serverIndex, TradeDataService protocol)
			throws NetworkException {

		this.serverIndex = serverIndex;
		this.owner = protocol;
		openSocket2();
	}

	/**
	 * When the socket or either stream is gone, this drops every queued packet, so packets queued
	 * before a disconnect are never sent after it.
	 */
	private boolean isReady() {
		if ((!isConnected()) || (this.outputStream == null)
				|| (this.inputStream == null)) {

			if (this.pendingPackets != null) {
				this.pendingPackets.clear();
			}
			return false;
		} else {
			return true;
		}

	}

	final void sendNext() {
		if (isReady()) {
			byte[] packet;
			try {
				// The head is read without removing it; if another thread emptied the vector since
				// isReady, the index error ends the call with nothing sent.
				packet = this.pendingPackets.elementAt(0);
			} catch (ArrayIndexOutOfBoundsException e) {
				return;
			}
			try {
				this.outputStream.write(packet);
				this.outputStream.flush();
				GlobalUtil.totalSendFlow += packet.length;
				// The head is removed only after write and flush succeed; on failure closeAll2
				// clears the whole queue instead.
				this.pendingPackets.removeElementAt(0);
			} catch (Exception e) {
				closeAll2();
				this.socketState.updateNetStatus(4);
				Log.e("RsaSocketConn", "send(): " + e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads one frame whose 4-byte little-endian length counts the header itself: a header giving
	 * 20 means 16 more bytes, and only those 16 go to owner.onReceive. A declared length of 4 or
	 * less carries no body and nothing is delivered.
	 */
	private void receiveOnce() {
		try {
			if (isReady()) {
				byte[] theHead = new byte[4];
				// A first read may return fewer than 4 bytes, so the loop fills the rest; end of
				// stream on the first read becomes an IOException that closes the link, while end
				// of stream later just returns.
				int readBytes = this.inputStream.read(theHead, 0, 4);
				if (readBytes < 0)
					throw new IOException("end of stream");
				while (readBytes < 4) {
					int c = this.inputStream.read(theHead, readBytes, 4
							- readBytes);
					if (c < 0)
						return;
					if (c == 0) {
						try {
							Thread.sleep(100L);
						} catch (Exception ignored) {
						}
					}
					readBytes += c;
				}
				if (readBytes == 4) {
					int expectLength = DataUtils.readIntLE(theHead, 0,
							theHead.length);
					if (expectLength > 4) {
						// The body is read in chunks of at most 8192 bytes, so a declared length
						// of 20000 gives 19996 body bytes, for example read as 8192, 8192 and
						// 3612.
						int remaining = expectLength - 4;
						byte[] chunk = new byte[Math.min(remaining, 8192)];
						ByteArrayOutputStream received = new ByteArrayOutputStream(
								chunk.length);
						int r = this.inputStream.read(chunk, 0,
								Math.min(remaining, chunk.length));
						/*** 添加超时机制 ***/
						int timeOut = 0;
						if (r < 0)
							return;
						received.write(chunk, 0, r);
						remaining -= r;
						while (remaining > 0) {

							int s = this.inputStream.read(chunk, 0,
									Math.min(remaining, chunk.length));
							// timeOut grows by 100 only for reads that return 0 and sleep, so
							// after more than 6000 ms of such reads the partial frame is
							// abandoned.
							if (s < 0 || timeOut > 60 * 100)
								return;
							if (s == 0) {
								try {
									Thread.sleep(100L);
									timeOut += 100;
								} catch (Exception ignored) {
								}
							}
							received.write(chunk, 0, s);
							remaining -= s;
						}
						byte[] rawData = received.toByteArray();
						GlobalUtil.totalReceiveFlow += rawData.length;
						this.owner.onReceive(rawData);
					}
				}
			}
		} catch (IOException e) {
			if (!this.running)
				return; // closed on purpose (closeAll2): a status 4 would close the link made since
			// Any other I/O failure tears the link down and reports status 4.
			closeAll2();
			this.socketState.updateNetStatus(4);
			Log.e("RsaSocketConn", "receive(): " + e);
			e.printStackTrace();
		} catch (Exception e) {
			// Errors that are not I/O errors are only logged and the link stays open.
			Log.e("RsaSocketConn", "receive(): " + e);
		}
	}

	/**
	 * Closes any earlier link first, then sets running, reports status 1, empties the queue and
	 * connects to the server at serverIndex. Status 2 means connected, 3 failed; any exception,
	 * including an index outside the server list, closes everything and becomes a
	 * NetworkException, which the constructor passes on.
	 */
	private boolean openSocket2() throws NetworkException {
		closeAll2();
		this.running = true;
		this.socketState.updateNetStatus(1);
		try {
			if (this.pendingPackets == null)
				this.pendingPackets = new Vector<byte[]>();
			else
				this.pendingPackets.clear();
			ServerInfo tempServerInfo = TraderHelpUtil.tradeServerList
					.get(this.serverIndex);
			System.out.println(" %%%%%%%%%%% 333333");
			System.out.println(" ip :" + tempServerInfo.serverIp + "port :"
					+ tempServerInfo.serverPort);
			this.socket = new Socket(tempServerInfo.serverIp,
					tempServerInfo.serverPort);
			IQDIILog.e("\u767b\u5f55\u670d\u52a1\u5668Ip\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a",
					tempServerInfo.serverIp);
			// A timeout of 0 makes reads block without limit, so the reader waits until data
			// arrives, the stream ends or the socket is closed.
			this.socket.setSoTimeout(0);
			this.outputStream = this.socket.getOutputStream();
			this.inputStream = this.socket.getInputStream();
			if (isConnected()) {
				System.out.println("openSocket()  ::  socket connect success");
				this.socketState.updateNetStatus(2);
			} else {
				System.out.println("openSocket()  ::  socket connect fail");
				this.socketState.updateNetStatus(3);
			}

			return true;
		} catch (Exception e) {
			Log.e("RsaSocketConn", "openSocket(): " + e.toString());
			e.printStackTrace();

			this.socketState.updateNetStatus(3);
			closeAll2();
			throw new NetworkException("尝试连接服务器失败！");
		}
	}

	public final void closeAll2() {
		// running is cleared before closing so that a read blocked in receiveOnce, which throws
		// once the socket closes, returns without reporting status 4.
		this.running = false;
		try {
			if (this.pendingPackets != null)
				this.pendingPackets.clear();
			if (this.outputStream != null) {
				this.outputStream.close();
				this.outputStream = null;
			}
			if (this.inputStream != null) {
				this.inputStream.close();
				this.inputStream = null;
			}
			if (this.socket != null) {
				this.socket.close();
				this.socket = null;
			}
		} catch (Exception e) {
			Log.e("RsaSocketConn", new StringBuilder(String.valueOf(
					getClass())).append(" closeAll(): ").append(e).toString());
		}
	}

	/**
	 * Ignored unless connected. A PacketSender is started only when this packet found the queue
	 * empty.
	 */
	public final void send2(byte[] packet) {
		if (isReady()) {
			if (!this.pendingPackets.isEmpty()) {
				this.pendingPackets.add(packet);
			} else {
				this.pendingPackets.add(packet);
				if (this.mode == 1) {
					new PacketSender(this).start();
				}
			}
			// senderThread is reset to null only in mode 0, so in mode 1 one reader thread is
			// started per connection.
			if (this.senderThread == null) {
				this.senderThread = new Thread(this);
				this.senderThread.start();
			}
		}
	}

	public final boolean isConnected() {
		return (this.socket != null) && (this.socket.isConnected())
				&& (!this.socket.isClosed());
	}

	@Override
	public final void run() {
		if (this.mode == 0) {
			while ((!this.pendingPackets.isEmpty()) && (this.running)) {
				sendNext();
				receiveOnce();
			}
			// Cleared so that the next send2 starts a new thread once this mode 0 loop has emptied
			// the queue.
			this.senderThread = null;
		} else {
			while (this.running) {
				receiveOnce();
			}
		}
	}
}

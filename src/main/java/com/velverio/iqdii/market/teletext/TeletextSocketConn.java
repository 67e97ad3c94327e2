/*
 * Wraps a blocking TCP socket that exchanges length-prefixed frames. Each frame starts with a
 * 4-byte length, decoded by TeletextUtil.byteArrayToInt, that counts the header itself; a value of
 * 104 means 100 payload bytes follow. Outgoing messages queue in dataVector and are written as-is,
 * while a worker thread running this Runnable reads frames and hands each payload to the
 * SocketResponse callback. In type 0 the worker alternates one send and one receive until the
 * queue empties. In type 1 a separate thread drains the queue while the worker keeps receiving
 * until stopTask. sendAndReceive instead does one blocking round trip on the caller's thread, and
 * the relogin handshake uses it.
 */
package com.velverio.iqdii.market.teletext;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Vector;

public class TeletextSocketConn implements Runnable {
	public static final int RS_TYPE_SYNCHRONIZATION = 0;
	public static final int RS_TYPE_ASYNCHRONISM = 1;
	/**
	 * A length header above this value aborts the read with an IOException, which closes the
	 * connection.
	 */
	private static final int max_byte_size = 65536; //设置了最大获取的字节数
	private Socket socket;
	private OutputStream os;
	private InputStream is;
	Vector<byte[]> dataVector;
	public static final String LOG_TAG = "SocketConn";
	/**
	 * Applied with setSoTimeout. A read blocked this many milliseconds throws
	 * SocketTimeoutException, an IOException, so receive() then closes the connection.
	 */
	private static final int readTimeout = 200000;// 读取超时时间
	private int port;
	private SocketResponse dataService; // 处理数据回调接口
	private String ip = ""; // 请求的服务器地址
	private Thread netThread;

	/**
	 * Cleared by stopTask, which closeAll calls, and set again by openSocket. Both worker loops in
	 * run check it.
	 */
	private boolean threadAlive = true;

	private int type; // 0为同步传送模式，1为异步接收模式

	public TeletextSocketConn(int type, String ip, int port) throws Exception {
		this.type = type;
		this.ip = ip;
		this.port = port;
		openSocket();
	}

	public TeletextSocketConn(int type, String ip, int port,
			SocketResponse dataService) throws Exception {
		this.type = type;
		this.dataService = dataService;
		this.ip = ip;
		this.port = port;
		openSocket();
	}

	/**
	 * Returns false when the socket or either stream is missing or closed. In that case it also
	 * drops queued outgoing messages and calls onDataClear.
	 */
	private boolean checkSocket() {
		if (!isConnected() || os == null || is == null) {
			if (dataVector != null) {
				dataVector.clear();
				if (dataService != null)
					dataService.onDataClear();
			}

			return false;
		} else
			return true;
	}

	private void receive() {
		try {
			if (checkSocket()) {
				byte[] lenth = new byte[4];
				int length = 0;
				length = is.read(lenth, 0, 4);
				if (length < 0)
					throw new IOException("连接已断开");
				int tempLength = length;
				int inTotalTime = 0;
				// Short reads are retried. A read returning 0 sleeps 100 ms and counts toward a
				// 6000 ms (15 * 400) budget, and once the budget is exceeded the method returns
				// without delivering a frame. Time spent blocked inside read does not count toward
				// it.
				while (length < 4) {
					tempLength = is.read(lenth, length,
							4 - length);
					if ((tempLength) < 0 || 15 * 400 < inTotalTime) {
						return;
					}
					if (0 == tempLength) {
						try {
							Thread.sleep(100);
							inTotalTime = inTotalTime + 100;
						} catch (Exception e) {

						}
					}
					length = length + tempLength;
				}

				if (length == 4) {
					int dataLength = TeletextUtil
							.byteArrayToInt(lenth, 0, lenth.length);
					byte[] data;

					// A header above 65536 throws. A header of 4 or less means no payload, so
					// nothing is delivered and the connection stays open.
					if (dataLength > max_byte_size) {
						throw new IOException("数据读取错误");

					} else if (dataLength > 4) {
						// Example: a header of 20 gives a 16-byte payload buffer.
						dataLength -= 4;
						data = new byte[dataLength];
						length = 0;
						tempLength = is.read(data, 0, dataLength);
						inTotalTime = 0;
						if (tempLength < 0) {

							return;
						}

						length = tempLength;

						while (length < dataLength) {
							tempLength = is.read(data, length,
									dataLength - length);
							if ((tempLength) < 0 || 15 * 400 < inTotalTime) {
								return;
							}
							if (0 == tempLength) {
								try {
									Thread.sleep(100);
									inTotalTime += 100;
								} catch (Exception e) {

								}
							}
							length = length + tempLength;
						}
						TeletextGlobal.totalReceiveFlow += length;
						dataService.receive(data);
					}
				}
			}
		} catch (IOException ex) {
			// I/O failures tear down the whole connection. Any other exception, including a
			// runtime exception from the callback, is only logged, and the connection stays open.
			closeAll();
			Log.e(LOG_TAG, "receive(): " + ex);
			ex.printStackTrace();
		} catch (Exception e) {
			Log.e(LOG_TAG, "receive(): " + e);
		}
	}

	/**
	 * Writes only the head of the queue and dequeues it after a successful flush. On an I/O error
	 * closeAll clears the whole queue instead.
	 */
	final void send() {
		if (checkSocket()) {
			if (dataVector.size() > 0) {
				byte[] conent = dataVector.elementAt(0);
				
				try {
					os.write(conent);
					os.flush();
					dataVector.removeElementAt(0);
				} catch (IOException ex) {
					closeAll();
					Log.e(LOG_TAG, "send(): " + ex);
					ex.printStackTrace();
				} catch (Exception e) {
					Log.e(LOG_TAG, "send(): " + e);
				}
			}
		}
	}

	/**
	 * Drops the queue, then closes the output stream, the input stream and the socket in that
	 * order, then marks the login as lost and stops the worker loops. A single try covers all
	 * three closes, so an exception from one skips the ones after it.
	 */
	public void closeAll() {
		Log.i(LOG_TAG, "closeAll()");
		try {
			if (dataVector != null) {
				dataVector.clear();
				if (dataService != null)
					dataService.onDataClear();
			}

			if (os != null) {
				os.close();
				os = null;
			}

			if (is != null) {
				is.close();
				is = null;
			}

			if (socket != null) {
				socket.close();
				socket = null;
			}
		} catch (Exception ex) {
			Log.e(LOG_TAG, "closeAll(): " + ex);
		}
		
		TeletextGlobal.loginSucc = -1;
		stopTask();
	}

	public String getTCPID() {
		return socket.getInetAddress().getHostAddress();
	}

	public int getTcpPort() {
		return socket.getPort();
	}

	public boolean isConnected() {
		if (socket == null || !socket.isConnected() || socket.isClosed())
			return false;
		else
			return true;
	}

	/**
	 * Resets the queue, connects synchronously to ip:port and rearms threadAlive. An unknown host
	 * is logged and returns false without throwing. Any other failure closes everything and is
	 * rethrown as a plain Exception.
	 */
	public boolean openSocket() throws Exception {
		boolean isSuc = false;
		try {
			if (dataVector == null) {
				dataVector = new Vector<byte[]>();
			} else {
				dataVector.clear();
				if (dataService != null)
					dataService.onDataClear();
			}
			socket = new Socket(ip, port);
			socket.setSoTimeout(readTimeout);

			os = socket.getOutputStream();
			is = socket.getInputStream();
			threadAlive = true;
			isSuc = true;
		} catch (UnknownHostException ex) {
			Log.e("ff", "" + ex.getMessage());
		} catch (Exception ex) {

			ex.printStackTrace();
			closeAll();
			throw new Exception("尝试连接服务器失败！");
		}
		return isSuc;
	}
	
	//socket重连，并自动登录
	public boolean openSocketAndRelogin() {
		boolean ret = false;
		try {
			if (openSocket()) {
				byte[] ans = sendAndReceive(TeletextGlobal.userLoginInfo);
				// The reply's error code is the 4 bytes at offset 42, and 0 means success. Only
				// then is the session id taken and loginSucc set.
				int error = TeletextUtil.byteArrayToInt(ans, 42, 4);
				if(error == 0){
					TeletextUtil.subArray(ans, TeletextGlobal.sessionId, 46);
					TeletextGlobal.loginSucc = 0;
					ret = true;
				}
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "openSocketAndRelogin(): " + e);
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public void run() {
		// Type 0 exits once the queue is empty, and type 1 runs until stopTask. netThread is
		// cleared on exit so that the next send(byte[]) starts a fresh worker.
		if (type == 0) {
			while (!dataVector.isEmpty() && threadAlive) {
				send();
				receive();

			}
			netThread = null;
		} else {
			while (threadAlive)
				receive();
			netThread = null;
		}
	}

	// 先送后收，依发送顺序回
	public void send(byte[] msg) {
		if (checkSocket()) {
			// Only the message that makes the queue non-empty starts a type 1 drain thread; later
			// messages join the queue that thread is already draining.
			if (dataVector.isEmpty()) {
				dataVector.add(msg);
				if (type == 1) {
					Thread newThread = new Thread() {
						@Override
						public void run() {
							while (!dataVector.isEmpty()) {
								send();
							}
						}
					};
					newThread.start();
				}
			} else {
				dataVector.add(msg);
			}
			// A new worker starts only if none is recorded; run reads type once at its start.
			if (netThread == null) {
				netThread = new Thread(this);
				netThread.start();
			}
		}
	}

	// 同步发送并读取一个应答包
	public byte[] sendAndReceive(byte[] msg) {
		byte[] data = null;
		if (os != null && is != null) {
			try {
				// Unlike receive(), readFully here has no 6000 ms budget, only the socket timeout.
				// Returns null when the streams are missing, on an I/O failure, or when the header
				// is 4 or less.
				TeletextGlobal.totalSendFlow += msg.length;
				os.write(msg);// send
				os.flush();
				byte[] lenth = new byte[4];
				int length = 0;
				readFully(lenth);
				length = TeletextUtil.byteArrayToInt(lenth, 0, lenth.length);
				if (length > max_byte_size) {
					throw new IOException("数据读取错误");
				}
				if (length > 4) {
					data = new byte[length - 4];
					readFully(data);
					TeletextGlobal.totalReceiveFlow += length;
				}
			} catch (IOException ex) {
				closeAll();
				Log.e(LOG_TAG, "sendAndReceive(): " + ex);
				ex.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * Loops until the buffer is full. End of stream before that throws, so a partial frame is
	 * never returned.
	 */
	private void readFully(byte[] buffer) throws IOException {
		int offset = 0;
		while (offset < buffer.length) {
			int count = is.read(buffer, offset, buffer.length - offset);
			if (count < 0) {
				throw new IOException("数据读取错误");
			}
			offset += count;
		}
	}

	/**
	 * run reads the type only when a worker starts, so a change reaches run on the next worker
	 * thread. send(byte[]) reads it on every call.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void stopTask() {
		threadAlive = false;
	}

	/**
	 * receive gets each payload without its 4-byte header, on the worker thread. onDataClear is
	 * called whenever the outgoing queue is cleared.
	 */
	public interface SocketResponse {
		public void receive(byte[] data);

		public void onDataClear();
	}
}

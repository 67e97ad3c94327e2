/*
 * Keeps one TCP connection that exchanges length-prefixed frames. Each incoming frame starts with
 * a 4-byte total length that counts itself, and the body after it goes to a SocketResponse
 * callback. Outgoing frames wait in a shared Vector queue. send(byte[]) enqueues a frame and
 * starts the worker thread, whose run loop either alternates one send with one receive (type 0) or
 * only receives (type 1, where a separate thread empties the queue). sendAndReceive reads and
 * writes directly and skips the queue. I/O failures are handled by closeAll, which empties the
 * queue, closes the streams and stops the loop.
 */
package com.velverio.iqdii.socket;

import android.util.Log;

import com.velverio.iqdii.util.IQDIILog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Vector;

public class SocketConn implements Runnable {
	public static final String LOG_TAG = "SocketConn";
	/**
	 * Largest body, in bytes, that receive and sendAndReceive accept once the 4-byte prefix is
	 * removed; a larger announced length is treated as a read error.
	 */
	private static final int max_byte_size = 131072;
	/**
	 * 读取数据时间60s
	 */
	private static final int readTimeout = 60000;
	private String ip = "";
	private int port;
	private int type;

	/**
	 * The literals 0 and 1 that run and send(byte[]) test the type against match these two
	 * constants.
	 */
	public static final int RS_TYPE_SYNCHRONIZATION = 0;
	public static final int RS_TYPE_ASYNCHRONISM = 1;

	private Socket socket;
	private InputStream is;
	private OutputStream os;

	private SocketResponse dataService;

	/**
	 * Outgoing frames in order. send() removes the head only after write and flush return, so a
	 * frame that fails to write is never silently skipped.
	 */
	Vector<byte[]> dataVector;

	/**
	 * 是否保持连接, 若为false断开连接
	 */
	private boolean threadAlive = true;

	/**
	 * 网络发送和接收线程
	 */
	private Thread netThread;

	/**
	 * Connects during construction, so an unreachable server shows up as an exception from the
	 * constructor.
	 */
	public SocketConn(int type, String ip, int port) throws Exception {
		IQDIILog.i(LOG_TAG, "---------connect---------");
		this.type = type;
		this.ip = ip;
		this.port = port;
		openSocket();
	}

	public SocketConn(int type, String ip, int port, SocketResponse dataService) throws Exception {
		IQDIILog.i(LOG_TAG, "---------connect---------");
		this.type = type;
		this.dataService = dataService;
		this.ip = ip;
		this.port = port;
		openSocket();
	}

	/**
	 * 未连接时清空发送队列并 return false
	 */
	private boolean checkSocket() {
		if (isConnected() && os != null && is != null) {
			return true;
		} else {
			if (dataVector != null) {
				dataVector.clear();
				if (dataService != null)
					dataService.onDataClear();
			}
			return false;
		}
	}

	/**
	 * Reads at most 256 bytes per call until the buffer is full. End of stream throws, and a read
	 * blocked past the 60 s socket timeout also throws an IOException; callers answer both with
	 * closeAll.
	 */
	private void readByteArray(byte[] buffer) throws IOException {
		int total = 0;
		while (true) {
			int readlen = is.read(buffer, total, Math.min(256, buffer.length - total));
			if (readlen == -1) {
				throw new IOException("hubble: the stream has reach to end");
			}
			total += readlen;
			if (total == buffer.length)
				break;
		}
	}

	private void receive() {
		try {
			if (checkSocket()) {
				// 读4个字节, 数据包总长度
				byte byteTotalLen[] = new byte[4];
				readByteArray(byteTotalLen);
				int intTotalLen = NumberUtil.byteArrayToInt(byteTotalLen, 0, byteTotalLen.length);

				// The prefix counts its own 4 bytes, so a prefix of 104 leaves a 100-byte body to
				// read.
				intTotalLen -= 4;
				IQDIILog.i("DataService", "total length:" + intTotalLen);

				if (intTotalLen < 0 || intTotalLen > max_byte_size) {
					throw new IOException("数据读取错误");
				}

				// 读全部数据
				byte fullBytes[] = new byte[intTotalLen];

				readByteArray(fullBytes);
				GlobalUtil.totalReceiveFlow += intTotalLen;
				dataService.receive(fullBytes);
			}

		} catch (IOException e) {
			closeAll();
			Log.e(LOG_TAG, "receive(): " + e);
			e.printStackTrace();
		} catch (Exception e) {
			closeAll();
			Log.e(LOG_TAG, "receive(): " + e);
		}
	}

	final void send() {
		if (checkSocket()) {
			try {
				byte[] byteSnd = dataVector.elementAt(0);
				os.write(byteSnd);
				os.flush();
				dataVector.removeElementAt(0);
			} catch (IOException e) {
				closeAll();
				Log.e(LOG_TAG, "send(): " + e);
				e.printStackTrace();
			} catch (Exception e) {
				Log.e(LOG_TAG, "send(): " + e);
			}
		}
	}

	/**
	 * <b>description</b><br>
	 * 关闭所有网络连接<br>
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

		} catch (Exception e) {
			Log.e(LOG_TAG, "closeAll(): " + e);
		}
		GlobalUtil.loginSucc = -1;
		stopTask();
	}

	public String getTCPID() {
		return socket.getInetAddress().getHostAddress();
	}

	public int getTcpPort() {
		return socket.getPort();
	}

	public boolean isConnected() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	/**
	 * <b>description</b><br>
	 * 打开socket<br>
	 */
	public boolean openSocket() throws Exception {
		try {

			// Frames still queued from an earlier connection are dropped before reconnecting, and
			// the listener is told through onDataClear.
			if (dataVector == null)
				dataVector = new Vector<byte[]>();
			else {
				dataVector.clear();
				if (dataService != null)
					dataService.onDataClear();
			}

			socket = new Socket(ip, port);
			socket.setSoTimeout(readTimeout);
			os = socket.getOutputStream();
			is = socket.getInputStream();
			// Set back to true so a loop can run again after closeAll or stopTask cleared it.
			threadAlive = true;
			return true;
		} catch (UnknownHostException e) {
			Log.e("DataService", e.getMessage() + "");
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			// Other failures close whatever was opened and replace the cause with a generic
			// exception.
			closeAll();
			throw new Exception("尝试连接服务器失败！");
		}

	}

	/**
	 * Reconnects and sends the stored login frame synchronously. A reply whose 4-byte int at
	 * offset 42 is 0 counts as success, and bytes from offset 46 are copied into
	 * GlobalUtil.sessionId. Any exception yields false.
	 */
	public boolean openSocketAndRelogin() {
		boolean result = false;
		try {
			if (openSocket()) {
				byte[] loginRes = sendAndReceive(GlobalUtil.userLoginInfo);
				int loginResult = NumberUtil.byteArrayToInt(loginRes, 4 + 28 + 10, 4);
				if (loginResult == 0) {
					NumberUtil.subArray(loginRes, GlobalUtil.sessionId, 4 + 28 + 14);
					GlobalUtil.loginSucc = 0;// 重新登录成功
					result = true;
				}
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "openSocketAndRelogin(): " + e);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * <b>description</b><br>
	 * 启动线程接收和发送<br>
	 */
	@Override
	public void run() {
		// Type 0 pairs each queued send with one receive and stops when the queue is empty. Type 1
		// keeps receiving until threadAlive is cleared. Clearing netThread on exit lets the next
		// send(byte[]) start a new worker.
		if (type == 0) {
			// 同步处理
			while (!dataVector.isEmpty() && threadAlive) {
				send();
				receive();
			}
			netThread = null;
		} else {
			// 异步处理
			while (threadAlive) {
				receive();
			}
			netThread = null;
		}
	}

	/**
	 * <b>description</b><br>
	 * 发送<br>
	 * 
	 * @param dataQuery
	 */
	public void send(byte[] dataQuery) {
		if (checkSocket()) {
			if (!dataVector.isEmpty()) {
				dataVector.add(dataQuery);
			} else {
				dataVector.add(dataQuery);

				// In type 1 a drain thread starts only when this frame lands in an empty queue;
				// frames added while the queue is non-empty are left for the drainer already
				// looping.
				if (type == 1) {
					new Thread() {
						public void run() {
							while (!dataVector.isEmpty()) {
								send();
							}
						};
					}.start();
				}
			}
			if (netThread == null) {
				netThread = new Thread(this);
				netThread.start();
			}
		}
	}

	/**
	 * 发送并接收消息
	 * 
	 * @param dataQuery
	 * @return byte[] 不包含总长度的包体
	 */
	public byte[] sendAndReceive(byte[] dataQuery) {
		// Blocks the caller until the reply arrives. Returns the body without its prefix, or null
		// when the streams are missing, the reply has no body (total of 4 or less) or an I/O error
		// closed the connection.
		byte[] result = null;
		if (os != null && is != null) {
			try {
				GlobalUtil.totalSendFlow += dataQuery.length;
				os.write(dataQuery);
				os.flush();
				// 读4个字节, 返回包总长度
				byte totalLen[] = new byte[4];
				// Blocks until all 4 length bytes have arrived.
				readByteArray(totalLen);
				int total = NumberUtil.byteArrayToInt(totalLen, 0, totalLen.length);

				if (total - 4 > max_byte_size) {
					throw new IOException("数据读取错误");
				}

				if (total > 4) {
					result = new byte[total - 4];
					readByteArray(result);
					GlobalUtil.totalReceiveFlow += total;
				}

			} catch (IOException e) {
				closeAll();
				Log.e(LOG_TAG, "sendAndReceive(): " + e);
				e.printStackTrace();
			}
		}
		return result;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 关闭网络
	 */
	public void stopTask() {
		// Only ends the run loops after their current iteration; closing the socket is left to
		// closeAll.
		this.threadAlive = false;
	}

	public interface SocketResponse
	{
		void receive(byte buff[]);
		void onDataClear();
	}
}

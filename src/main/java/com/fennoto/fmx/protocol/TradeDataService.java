/*
 * Runs trade requests over an RsaSocketConn and returns each outcome as a map. Each request makes
 * a map with an empty "result" and a "request_protocal" code, adds it to pendingQueue, sends a
 * packet encoded by listener, and polls the map until its result is filled or 20 s pass ("-64");
 * "-99" means no connection or an exception. buildRequest must run first: it resets state,
 * connects, performs a key handshake, logs in and stores exchange rates in AppConfig. Frames read
 * by the connection come back through onReceive, and createBaseParams tears everything down.
 */
package com.fennoto.fmx.protocol;

import android.util.Log;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.QueryDataMgr;
import com.velverio.iqdii.socket.GlobalUtil;
import com.velverio.iqdii.util.TradeMsg;
import com.fennoto.AppConfig;
import com.fennoto.DataUtils;
import com.fennoto.fmx.data.AccountListData;
import com.fennoto.fmx.data.ExchangeRateListData;
import com.fennoto.fmx.data.LoginResponse;
import com.fennoto.fmx.data.OrderDetail;
import com.fennoto.fmx.data.OrderDetailListData;
import com.fennoto.fmx.data.OrderSummary;
import com.fennoto.fmx.data.OrderSummaryListData;
import com.fennoto.fmx.data.Position;
import com.fennoto.fmx.data.PositionListData;
import com.fennoto.fmx.data.SimpleResponse;
import com.fennoto.fmx.data.StockListData;
import com.fennoto.fmx.net.DataConverter;
import com.fennoto.fmx.net.PacketCodec;
import com.fennoto.fmx.net.ResponseFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class TradeDataService extends ResponseFactory {

	/**
	 * buildRequest clears both of these, polls responseReceived for the handshake reply and then
	 * reads that reply from responseData.
	 */
	public byte[] responseData;
	private LoginResponse tradeSession;
	private StockListData stockList;
	private PositionListData positionList;
	private AccountListData accountList;
	private SimpleResponse simpleResponse;
	public static int sequence = 0;
	public boolean responseReceived;

	/**
	 * Request maps waiting for replies, in send order; replaced on each buildRequest and set to
	 * null by createBaseParams.
	 */
	private ConcurrentLinkedQueue<Map<String, Object>> pendingQueue;

	private OrderDetailListData orderList;
	private OrderDetailListData orderList2;
	private OrderSummaryListData summaryList;
	private OrderSummaryListData summaryList2;

	RsaSocketConn connection;
	private boolean loggedIn = false;
	private boolean loggingOut = false;
	private int connectTimeout = 5000;
	private static DataLoader sharedLoader = new DataLoader();
	private byte[] sessionKey = null;
	/**
	 * Milliseconds that waitForResponse and the handshake wait poll, in 5 ms steps.
	 */
	private int responseTimeout = 20000;

	protected PacketCodec listener;

	private final String platform = "Android";

	public TradeDataService(int clientVersion) {
		super(clientVersion);
		tradeSession = new LoginResponse();
		stockList = new StockListData();
		positionList = new PositionListData();
		accountList = new AccountListData();
		simpleResponse = new SimpleResponse();
		orderList = new OrderDetailListData();
		orderList2 = new OrderDetailListData();
		summaryList = new OrderSummaryListData();
		summaryList2 = new OrderSummaryListData();
		listener = new PacketHandler(this);
	}

	/**
	 * Maps a market name to a one-letter prefix: HKG or HK to E, USA or US to N, SZA, SZB or SZ to
	 * A, SHA, SHB, SH or CNY to B; null or any other value gives "", so the code is then sent
	 * without a prefix.
	 */
	private static String toMarketCode(String marketCode) {
		String code = "";

		if (marketCode == null)
			return code;

		if ("HKG".equals(marketCode) || "HK".equals(marketCode))
			code = "E";
		else if ("USA".equals(marketCode) || "US".equals(marketCode))
			code = "N";
		else if ("SZB".equals(marketCode) || "SZA".equals(marketCode)
				|| "SZ".equals(marketCode)) {
			code = "A";
		} else if ("SHB".equals(marketCode) || "SHA".equals(marketCode)
				|| "SH".equals(marketCode) || "CNY".equals(marketCode)) {
			code = "B";
		}

		return code;
	}

	/**
	 * Polls the map every 5 ms until its result is anything other than null or "". timeSpent
	 * counts sleeps, not clock time, so the real wait can be longer than 20 s. After 20000 ms it
	 * writes "-64". Exceptions are only logged, and the caller then gets whatever result the map
	 * holds.
	 */
	private void waitForResponse(Map<String, Object> queueItem) {

		try {
			int timeSpent = 0;
			Object packetName = queueItem.get("request_protocal");

			Log.e("TradeDataService", "begin waittingForResponse() :"
					+ packetName);

			Object result;

			while ((queueItem != null) && (responseTimeout > timeSpent)) {
				// responseData 计算超时
				result = queueItem.get("result");
				if (result == null || "".equals(result)) {
					Thread.sleep(5);

					timeSpent += 5;
				} else {
					break;
				}
			}

			Log.e("TradeDataService", "end waittingForResponse() :" + timeSpent
					+ ">>" + packetName);

			if (timeSpent >= responseTimeout) {
				queueItem.put("result", "-64");// 返回-64表示超时未返回结果
			}
		} catch (Exception e) {
			Log.e("TradeDataService", "waittingForResponse() :" + e.getMessage());
		}
	}

	/**
	 * Builds the fixed 134-byte first packet: a 4-byte length of 134, a 2-byte type 31300, then an
	 * RSA-encrypted 60-byte block from offset 6, which leaves 128 bytes for the ciphertext. The
	 * block holds the 4-byte name at 0, four zero bytes at 4, 24 zero bytes at 8,
	 * ByteCodec.clientKey at 32 and the name again at 56.
	 */
	private static byte[] buildLoginPacket() {

		byte[] rawData = new byte[134];
		byte[] indexBytes = DataUtils.intToBytes(134, 4);
		byte[] version = DataUtils.intToBytes(31300, 2);

		byte[] nameBytes = DataUtils.resizeBytes("asia".getBytes(), 4);
		byte[] passwordBytes = DataUtils.resizeBytes(new byte[0], 4);

		byte[] placeHolder = DataUtils.resizeBytes(new byte[0], 24);

		byte[] encodedPwd = ByteCodec.clientKey;
		byte[] sourceData = new byte[60];
		DataUtils.copyBytesAt(nameBytes, sourceData, 0);
		DataUtils.copyBytesAt(passwordBytes, sourceData, 4);
		DataUtils.copyBytesAt(placeHolder, sourceData, 8);
		DataUtils.copyBytesAt(encodedPwd, sourceData, 32);
		DataUtils.copyBytesAt(nameBytes, sourceData, 56);

		RsaCipher encryptionCipher = RsaCipher.getInstance();

		byte[] encryption = null;
		try {
			encryptionCipher
					.setPublicKey(
							"BB8DAFD0D62ACA2B66D64AB55B100526F0C86D48B25FABDDBF2AB5C6F66732185823A9BE2A6B6C1D1657C42FEAC9770B468D99BDAED0A038B4F3E20D31D721FC0FCA25D9438D5E0698553A932B116170CFA1C4EEC5F5D64BAC14B1ADF9AEE9668547FBD5644DA15AE8B0FA45ECBDF40FFBE5072F0804BCEBA4FD5F444A8C227D",
							"010001");
			encryption = encryptionCipher.encrypt(sourceData);
		} catch (Exception e) {
			// An encryption failure is only printed, and the packet is still assembled.
			e.printStackTrace();
		}

		DataUtils.copyBytesAt(indexBytes, rawData, 0);
		DataUtils.copyBytesAt(version, rawData, 4);
		DataUtils.copyBytesAt(encryption, rawData, 6);

		return rawData;

	}

	/**
	 * Sends the packet from listener.encodePing under code 31014 and waits for its reply.
	 * requestParams is only logged.
	 */
	private Map<String, Object> queryExchangeRate2(
			Map<String, Object> requestParams) {
		Log.i("TradeDataService", "Excute queryExchangeRate() begin======="
				+ requestParams);
		Map<String, Object> responseParams = new HashMap<String, Object>();
		try {
			responseParams.put("result", "");

			responseParams.put("request_protocal", 31014);
			byte[] requestData = this.listener.encodePing();
			if ((this.connection != null) && (this.connection.isConnected())) {
				// The map is queued before sending so that it is already waiting when the reply
				// arrives.
				this.pendingQueue.offer(responseParams);
				this.connection.send2(requestData);
				waitForResponse(responseParams);
			} else {
				responseParams.put("result", "-99");
			}
		} catch (Exception e) {
			// The map is taken back out so that it does not stay in the queue after the request
			// failed.
			this.pendingQueue.remove(responseParams);
			responseParams.put("result", "-99");
			Log.e("TradeDataService", "queryExchangeRate() :" + e.getMessage());
			e.printStackTrace();
		}
		Log.i("TradeDataService", "Excute queryExchangeRate() end======="
				+ requestParams);
		return responseParams;
	}

	/**
	 * Collects each order's prefixed code once into one comma-joined string, for example HK "0005"
	 * twice and US "ABC" once give "E0005,NABC". It makes one stock detail query in
	 * GlobalUtil.language, then copies Name and Price (Price into exchange) onto every order whose
	 * bare stockCode equals an item's "Code".
	 */
	@Override
	public final OrderDetailListData fillOrderList(
			OrderDetailListData hkStockList, QueryDataMgr dataMgr) {
		if (hkStockList.orderDetails != null) {
			String stockCode = "";
			for (OrderDetail order : hkStockList.orderDetails) {
				String code = order.stockCode;
				String marketCode = toMarketCode(order.marketCode);
				String entry = marketCode + code + ",";

				// The entry keeps its trailing comma, so the contains check compares whole codes
				// up to the separator.
				if ((entry != null) && !"".equals(entry)
						&& !stockCode.contains(entry)) {
					stockCode += entry;
				}
			}
			// Drops the final separator; an empty list leaves the string "".
			if (stockCode.endsWith(",")) {
				stockCode = stockCode.substring(0, stockCode.length() - 1);
			}

			TradeMsg<List<Map<String, String>>> tMsg = dataMgr
					.queryStockSDetail(
							String.valueOf(GlobalUtil.language), stockCode);

			List<Map<String, String>> list = null;

			for (int i = 0; i < hkStockList.orderDetails.size(); i++) {
				if (tMsg != null) {
					OrderDetail order = hkStockList.orderDetails.get(i);
					list = tMsg.getT();
					if (list != null) {
						for (Map<String, String> item : list) {
							// Matching uses the unprefixed code, so orders in different markets
							// that share a code all receive the same item's values.
							if (item.get("Code").equals(order.stockCode)) {
								order.stockName = item.get("Name");
								order.exchange = item.get("Price");
							}
						}

					}
				}
			}
		}

		return hkStockList;
	}

	/**
	 * Same lookup as fillOrderList but over order summaries, using their market field and filling
	 * in only stockName.
	 */
	@Override
	public final OrderSummaryListData fillTradeList(
			OrderSummaryListData hkStockList, QueryDataMgr dataMgr) {
		if (hkStockList.orderSummaries != null) {
			String stockCode = "";
			for (OrderSummary order : hkStockList.orderSummaries) {
				String code = order.stockCode;
				String marketCode = toMarketCode(order.market);
				String entry = marketCode + code + ",";

				if ((entry != null) && !"".equals(entry)
						&& !stockCode.contains(entry)) {
					stockCode += entry;
				}
			}
			if (stockCode.endsWith(",")) {
				stockCode = stockCode.substring(0, stockCode.length() - 1);
			}

			TradeMsg<List<Map<String, String>>> tMsg = dataMgr
					.queryStockSDetail(
							String.valueOf(GlobalUtil.language), stockCode);

			List<Map<String, String>> list = null;

			for (int i = 0; i < hkStockList.orderSummaries.size(); i++) {
				if (tMsg != null) {
					OrderSummary order = hkStockList.orderSummaries.get(i);
					list = tMsg.getT();
					if (list != null) {
						for (Map<String, String> item : list) {
							if (item.get("Code").equals(order.stockCode)) {
								order.stockName = item.get("Name");
							}
						}

					}
				}
			}
		}

		return hkStockList;
	}

	/**
	 * Same lookup as fillOrderList but over positions; it fills stockName and, unless
	 * currBrokerKey is "GTJ", replaces marketPrice with the quoted Price.
	 */
	@Override
	public final PositionListData fillStockList(
			PositionListData hkStockList, QueryDataMgr dataMgr) {
		if (hkStockList.positions != null) {
			String stockCode = "";
			for (Position pos : hkStockList.positions) {
				String code = pos.stockCode;
				String marketCode = toMarketCode(pos.marketCode);
				String entry = marketCode + code + ",";

				if ((entry != null) && !"".equals(entry)
						&& !stockCode.contains(entry)) {
					stockCode += entry;
				}
			}
			if (stockCode.endsWith(",")) {
				stockCode = stockCode.substring(0, stockCode.length() - 1);
			}

			TradeMsg<List<Map<String, String>>> tMsg = dataMgr
					.queryStockSDetail(
							String.valueOf(GlobalUtil.language), stockCode);

			List<Map<String, String>> list = null;

			for (int i = 0; i < hkStockList.positions.size(); i++) {
				if (tMsg != null) {
					Position pos = hkStockList.positions.get(i);
					list = tMsg.getT();
					if (list != null) {
						for (Map<String, String> item : list) {
							if (item.get("Code").equals(pos.stockCode)) {
								pos.stockName = item.get("Name");
								if (!TraderHelpUtil.currBrokerKey
										.equals("GTJ")) {// 该券商的现价使用的是柜台返回的现价，没有使用行情的现价
									pos.marketPrice = item.get("Price");
								}
							}
						}

					}
				}
			}

			for (int i = 0; i < hkStockList.positions.size(); i++) {
				Position item = hkStockList.positions.get(i);
				double executePrice = DataUtils
						.parseDouble(item.marketPrice);
				if (executePrice == 0)
					continue;

				double avg = DataUtils.parseDouble(item.costPrice);
				if (avg > 0.00001) {
					double result = (executePrice - avg) / avg * 100;
					String.valueOf(result);
				}
			}
		}

		return hkStockList;
	}

	/**
	 * Login sequence: resets state, connects, waits for the server's handshake reply, answers it
	 * with a session-key packet, sends the login packet and waits for its result, then loads
	 * exchange rates.
	 */
	@Override
	public final Map<String, Object> buildRequest(
			Map<String, Object> requestParams) {

		// Handshake flags, session key and any earlier connection are cleared so that a repeated
		// login starts from nothing.
		responseReceived = false;
		responseData = null;

		sessionKey = null;
		if (connection != null) {
			connection.closeAll2();
			connection = null;
		}

		// A fresh queue drops any request maps still pending from the previous session.
		pendingQueue = new ConcurrentLinkedQueue();
		// 释放交易数据
		AppConfig.FeeSettings = null;
		AppConfig.exchangeSettings = null;
		AppConfig.orderSettings = null;
		AppConfig.accountSettings = null;
		AppConfig.holdingSettings = null;
		AppConfig.priceSettings = null;
		GlobalUtil.tradeLoginState = -1;
		// The reply map is a copy of requestParams, so the caller's keys come back alongside
		// result.
		Map<String, Object> responseParams = new HashMap(requestParams);
		int timeSpent = 0;
		try {
			responseParams.put("result", "");

			// The inherited version value is what RsaSocketConn uses as its index into the server
			// list; a failed connect throws and ends in "-99" below.
			connection = new RsaSocketConn(this.version, this);
			if (!connection.isConnected()) {

				responseParams.put("result", "-99");
				return responseParams;
			}
			byte[] requestData = buildLoginPacket();
			connection.send2(requestData);

			// Up to 20000 ms in 5 ms steps for the handshake reply; on timeout "-64" is returned
			// before any login is sent, and the connection stays open.
			while ((!responseReceived) && (responseTimeout > timeSpent)) {
				// responseData 计算超时
				Thread.sleep(5);
				timeSpent += 5;
			}
			if (!responseReceived) {

				responseParams.put("result", "-64");
				return responseParams;
			} else {
				responseReceived = false;
			}

			byte[] originalData = this.responseData;
			// The first two bytes, little-endian, give the reply type; any type other than 31301
			// skips straight to the login packet.
			int packetType = DataUtils.readIntLE(originalData, 0, 2);

			if (packetType == 31301) {
				// The rest after the type is decrypted with clientKey, 24 bytes from offset 32
				// become the session key, and the whole decrypted block is encrypted again with
				// that key.
				byte[] offsetData = Message2.copyRange(originalData, 2,
						originalData.length - 2);

				byte[] bArray = ByteCodec.decrypt(ByteCodec.clientKey, offsetData);

				this.sessionKey = Message2.copyRange(bArray, 32, 24);
				byte[] encryptedData = ByteCodec.encrypt(this.sessionKey, bArray);

				// Type 31302 packet with a 6-byte header whose length counts itself: for example,
				// 96 encrypted bytes give a length of 102.
				byte[] responseData = new byte[encryptedData.length + 6];
				byte[] lengthBytes = DataUtils.intToBytes(
						encryptedData.length + 6, 4);
				byte[] typeBytes = DataUtils.intToBytes(31302, 2);
				DataUtils.copyBytesAt(lengthBytes, responseData, 0);
				DataUtils.copyBytesAt(typeBytes, responseData, 4);
				DataUtils.copyBytesAt(encryptedData, responseData, 6);

				if ((this.connection != null)
						&& (this.connection.isConnected()))
					this.connection.send2(responseData);
			}

			// The login packet is encoded from the caller's original map, while the copy is the
			// one queued and filled.
			requestData = this.listener.encodeLogin(requestParams);
			responseParams.put("request_protocal", Integer.valueOf(31000));
			this.pendingQueue.offer(responseParams);
			this.connection.send2(requestData);
			waitForResponse(responseParams);
		} catch (Exception e) {
			this.pendingQueue.remove(responseParams);
			responseParams.put("result", "-99");
			Log.e("TradeDataService", "login() :" + e.getMessage());
			e.printStackTrace();
		}
		Log.i("TradeDataService", "Excute login() end=======");

		// This is reached after a login that was sent or that threw; the two early returns, for no
		// connection and for handshake timeout, skip the rate query.
		Map<String,Object> bparams = new HashMap<String, Object>();
		Map<String, Object> exchangeRate2 = queryExchangeRate2(bparams);

		for (String key : exchangeRate2.keySet()) {
			System.out.println("汇率key:\t" + key + "\t---->value:\t"
					+ exchangeRate2.get(key));
		}
		ExchangeRateListData exchangeList = DataConverter.convert(
				exchangeRate2, ExchangeRateListData.class);
		AppConfig.exchangeRates = exchangeList;
		return responseParams;
	}

	/**
	 * Synchronized on the service, so two calls to onReceive never decode at the same time.
	 */
	public final synchronized void onReceive(byte[] data) {
		this.listener.decode(data);
	}

	/**
	 * null until a 31301 handshake reply has been processed; buildRequest clears it again.
	 */
	final byte[] getSessionKey() {
		return this.sessionKey;
	}

	/**
	 * Sends listener.encodeOrder(requestParams) under code 31012 and waits for its result.
	 */
	@Override
	public final Map<String, Object> decodeResponse(
			Map<String, Object> requestParams) {
		Log.i("TradeDataService",
				"Excute queryHistoryOrderAndTrade() begin=======" + requestParams);

		Map<String, Object> responseParams = new HashMap<String, Object>();
		try {
			responseParams.put("result", "");
			responseParams.put("request_protocal", Integer.valueOf(31012));
			byte[] requestData = this.listener.encodeOrder(requestParams);
			if ((this.connection != null) && (this.connection.isConnected())) {
				this.pendingQueue.offer(responseParams);
				this.connection.send2(requestData);
				waitForResponse(responseParams);
			} else {
				responseParams.put("result", "-99");
			}
		} catch (Exception e) {
			this.pendingQueue.remove(responseParams);
			responseParams.put("result", "-99");
			Log.e("TradeDataService", "queryHistoryOrderAndTrade() :"
					+ e.getMessage());
			e.printStackTrace();
		}

		Log.i("TradeDataService",
				"Excute queryHistoryOrderAndTrade() end=======" + requestParams);

		return responseParams;
	}

	/**
	 * Returns the live queue: null before the first buildRequest and after createBaseParams.
	 */
	public final ConcurrentLinkedQueue<Map<String, Object>> getResponseQueue() {
		return this.pendingQueue;
	}

	/**
	 * Logout: empties and drops the queue, closes the connection, clears the cached AppConfig
	 * settings, sets tradeLoginState to -1 and always returns null. A request still polling its
	 * map then waits until it times out with "-64".
	 */
	@Override
	public final Map<String, Object> createBaseParams() {

		if (this.pendingQueue != null) {
			this.pendingQueue.clear();
			this.pendingQueue = null;
		}

		if (this.connection != null) {
			this.connection.closeAll2();
			this.connection = null;
		}
		//登出情况下，释放交易数据
		AppConfig.FeeSettings = null;
		AppConfig.exchangeSettings = null;
		AppConfig.orderSettings = null;
		AppConfig.accountSettings = null;
		AppConfig.holdingSettings = null;
		AppConfig.priceSettings = null;
		GlobalUtil.tradeLoginState = -1;
		
		return null;
	}

	/**
	 * Sends listener.encodeQuery(requestParams) under code 31008. When "OAT" is "2" it does not
	 * wait: result becomes "1" at once and the map leaves the queue. Any other value, or none,
	 * waits for the reply.
	 */
	@Override
	public final Map<String, Object> buildOrderParams(
			Map<String, Object> requestParams) {
		Log.i("TradeDataService", "Excute handleOrder() begin======="
				+ requestParams);
		// "OAT" must hold a String or nothing, or the cast throws before the try.
		String orderType = (String) requestParams.get("OAT");
		Map<String, Object> responseParams = new HashMap<String, Object>();

		try {
			responseParams.put("result", "");
			responseParams.put("request_protocal", Integer.valueOf(31008));
			byte[] requestData = this.listener.encodeQuery(requestParams);
			if ((this.connection != null) && (this.connection.isConnected())) {
				this.pendingQueue.offer(responseParams);
				this.connection.send2(requestData);

				if (!"2".equals(orderType))
					waitForResponse(responseParams);
				else {
					responseParams.put("result", "1");
					this.pendingQueue.remove(responseParams);
				}
			} else {
				responseParams.put("result", "-99");
			}
		} catch (Exception e) {
			this.pendingQueue.remove(responseParams);
			responseParams.put("result", "-99");
			Log.e("TradeDataService", "handleOrder() :" + e.getMessage());
			e.printStackTrace();
		}
		Log.i("TradeDataService", "Excute handleOrder() end======="
				+ requestParams);
		return responseParams;
	}

	/**
	 * Sends listener.encodeHeartbeat(), which takes no input, under code 21000 and waits for its
	 * result.
	 */
	@Override
	public final Map<String, Object> createEmptyParams() {
		Log.i("TradeDataService", "Excute queryFundsAndHoldingStock() begin======="
				+ null);

		Map<String, Object> responseParams = new HashMap();
		try {
			responseParams.put("result", "");
			responseParams.put("request_protocal", Integer.valueOf(21000));

			byte[] requestData = this.listener.encodeHeartbeat();
			if ((this.connection != null) && (this.connection.isConnected())) {
				this.pendingQueue.offer(responseParams);
				this.connection.send2(requestData);
				waitForResponse(responseParams);
			} else {
				responseParams.put("result", "-99");
			}
		} catch (Exception e) {
			this.pendingQueue.remove(responseParams);
			responseParams.put("result", "-99");
			Log.e("TradeDataService", "queryFundsAndHoldingStock() :" + e.getMessage());
			e.printStackTrace();
		}

		Log.i("TradeDataService", "Excute queryFundsAndHoldingStock() end======="
				+ null);
		return responseParams;
	}

	/**
	 * Sends listener.encodeCancel(requestParams) under code 31009 and waits for its result.
	 */
	@Override
	public final Map<String, Object> decodeOrder(
			Map<String, Object> requestParams) {
		Log.i("TradeDataService", "Excute changePwd() begin=======");
		Map<String, Object> responseParams = new HashMap();
		try {
			responseParams.put("result", "");
			responseParams.put("request_protocal", Integer.valueOf(31009));
			byte[] requestData = this.listener.encodeCancel(requestParams);
			if ((this.connection != null) && (this.connection.isConnected())) {
				this.pendingQueue.offer(responseParams);
				this.connection.send2(requestData);
				waitForResponse(responseParams);
			} else {
				responseParams.put("result", "-99");
			}
		} catch (Exception e) {
			this.pendingQueue.remove(responseParams);
			responseParams.put("result", "-99");
			Log.e("TradeDataService", "changePwd() :" + e.getMessage());
			e.printStackTrace();
		}
		Log.i("TradeDataService", "Excute changePwd() end=======");
		return responseParams;
	}
}

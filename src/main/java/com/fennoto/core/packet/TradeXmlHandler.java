/*
 * Translates XML request strings into exchanges with a trading server over a binary socket
 * protocol, and turns the server's parsed replies back into XML response strings. convert reads
 * the root tag and dispatches. A login goes through sendRequest, which opens a fresh SocketClient,
 * sends an RSA-encrypted login packet, performs a key exchange and then sends the codec-encoded
 * login. Every later request uses a helper that queues a result map in pendingRequests, sends a
 * codec-built packet and polls the map in waitForResult until its "result" entry is filled.
 * Incoming bytes reach the codec through handleData. The connection, the queue and the static
 * caches in SessionState are set up by a login and torn down by logout, so queries and orders need
 * a prior login.
 */
package com.fennoto.core.packet;

import com.fennoto.core.CryptoUtil;
import com.fennoto.core.PropertyPacket;
import com.fennoto.core.DataUtil;
import com.fennoto.core.RsaCipher;
import com.fennoto.core.SessionState;
import com.fennoto.core.SocketClient;
import com.fennoto.core.Trader;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Subclass of Trader that overrides handleData, convert and login. It keeps one connection and one
 * queue of outstanding requests per instance.
 */
public final class TradeXmlHandler extends Trader {
	/**
	 * Raw bytes of the last handshake reply. sendRequest nulls this before connecting and reads it
	 * once responseReceived turns true. Nothing in this class assigns it a value, so it is filled
	 * through the public field.
	 */
	public byte[] response;
 
	SocketClient connection;
	/**
	 * Twenty-four bytes cut from the decrypted key-exchange reply. It is reset to null at the
	 * start of every login and stays null if the reply is not of type 31301. getTypeIndexMap hands
	 * it out.
	 */
	private byte[] sessionKey = null;
	/**
	 * Limit used by both polling loops. waitForResult adds 5 to its counter per 5 ms sleep, which
	 * gives about 20 seconds. sendRequest adds 1 per 5 ms sleep, which allows up to 20000 sleeps.
	 */
	private int timeoutMillis = 20000;
	/**
	 * sendRequest sets this false and then polls it after sending the login packet. This class
	 * never sets it to true, so it is raised from outside through the public field.
	 */
	public boolean responseReceived = false;
	private LoginResponse loginResponse;
	/**
	 * Filled in the query_balance branch just before balanceToXml runs, because balanceToXml sums
	 * the market values of these positions into every currency row.
	 */
	private StockPositionResponse holdingsResponse;
	/**
	 * The codec builds every outgoing request packet except the two handshake packets, and it
	 * receives incoming bytes through handleData.
	 */
	protected MessageCodec codec = new TradeProtocol(this); //单线程顺序请求时使用
	/**
	 * Holds the result map of each request that has been sent but not yet answered; others reach
	 * it through getPendingRequests. sendRequest creates it and logout clears and nulls it,
	 * together with the connection. The helpers offer to it only after checking that the
	 * connection is open.
	 */
	private ConcurrentLinkedQueue<Map<String, Object>> pendingRequests;
	
	/**
	 * Sends a BD/ED date-range query through sendQuery. The same message is used for orders and
	 * for trades; isOrder only chooses which response class the reply is parsed into. The date
	 * strings are passed on unchecked.
	 */
	private ResultResponse queryByDates(String beginDate, String endDate, boolean isOrder) {
		Map<String, Object> params = new HashMap<String, Object> ();
		params.put("BD", beginDate);
		params.put("ED", endDate);
		Map<String, Object> responseParams = this.sendQuery(params);
		if (isOrder) {
			return ResponseParser.parseResponse(responseParams, OrderListResponse.class);
		} else {
			return ResponseParser.parseResponse(responseParams, TradeHistoryResponse.class);
		}
	}
	
	/**
	 * Formats both calendars as yyyyMMdd before delegating. If formatting throws, formatDate
	 * yields null and that null is sent as the date.
	 */
	private ResultResponse queryByCalendars(Calendar startDate, Calendar endDate, boolean isOrder) {
		String beginDate = formatDate(startDate, "yyyyMMdd");
		String endDate_ = formatDate(endDate, "yyyyMMdd");
		return this.queryByDates(beginDate, endDate_, isOrder);
	}
	
	/**
	 * Builds the error fragment used in failure responses. A null object, or a null result,
	 * becomes code "-1". The message is looked up in ErrorMessages only when errorInfo is null.
	 * For example, an object with result "-10" and errorInfo "" keeps the empty text, and no
	 * lookup is made.
	 */
	private static String formatDateParam(ResponseBase responseObject, String errorSource) {
		String resultCode = null;
		String errorInfo = null;
		if (responseObject == null) {
			resultCode = "-1";
		} else {
			resultCode = responseObject.result;
			errorInfo = responseObject.errorInfo;
		}
		if (resultCode == null) {
			resultCode = "-1";
		}
		if (errorInfo == null) {
			errorInfo = ErrorMessages.getInstance().getMessage(resultCode);
		}
		return SessionState.buildErrorXml(resultCode, errorInfo, errorSource);
	}
	
	/**
	 * Builds the query_balance XML. A server result of "1" maps to result="0" and one currency
	 * block per cash balance. Any other result, or a null object, maps to result="-1" with the
	 * error fragment.
	 */
	private String balanceToXml(CashBalanceResponse responseObject) {
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (responseObject != null && "1".equals(responseObject.result)) {
			xml.append("<query_balance_response result=\"0\">\r\n");
			for (int i = 0; i < responseObject.cashBalances.size(); i++) {
				CurrencyBalance cashBalance = responseObject.cashBalances.get(i);
				xml.append("<currency>\r\n");
				// An empty or missing currency code is written as HKD.
				xml.append("<currency_code>" + (cashBalance.currencyCode == null || cashBalance.currencyCode.equals("") ? "HKD" : cashBalance.currencyCode) + "</currency_code>\r\n");
				xml.append("<cash_balance>" + (cashBalance.cashBalance == null ? "" : (cashBalance.cashBalance)) + "</cash_balance>\r\n");				
                xml.append("<available_balance>" + (cashBalance.availableBalance == null ? "" : (cashBalance.availableBalance)) + "</available_balance>\r\n");	

				// The holdings total is computed again for every currency and ignores the
				// currency. For example, positions worth 1000 and 500 with a cash balance of
				// "2000" give market_value 1500.0 and total_value 3500.0.
				double total = 0;
				if (holdingsResponse != null) {
					for (int j = 0; j < holdingsResponse.stockPositions.size(); j++) {
						StockPosition stockPosition = holdingsResponse.stockPositions.get(j); 
						total += stockPosition.getMarketValue();
					}
				}
				// An unparsable or null cash balance counts as 0.0 here, so total_value then
				// equals the holdings total.
				double total_value = total + DataUtil.parseDouble(cashBalance.cashBalance, 0.0);
				xml.append("<market_value>" + total + "</market_value>\r\n");
				xml.append("<total_value>" + total_value + "</total_value>\r\n");
				xml.append("<frozen_cash>" + cashBalance.frozenCash + "</frozen_cash>\r\n");
				xml.append("<margin_limit>" + cashBalance.marginLimit + "</margin_limit>\r\n");
				xml.append("<margin_available>" + cashBalance.marginAvailable + "</margin_available>\r\n");
				xml.append("</currency>\r\n");
			}
		} else {
			xml.append("<query_balance_response result=\"-1\">\r\n");
			xml.append(formatDateParam(responseObject, "N"));
		}
		xml.append("</query_balance_response>");
		return xml.toString();
	}
	
	/**
	 * Builds the query_todayorder XML. Each order becomes one order element. The market is always
	 * written as HKG, null text fields become empty, and the status name comes from
	 * SessionState.getStatusName.
	 */
	private static String orderListToXml(OrderListResponse responseObject) {
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (responseObject != null && "1".equals(responseObject.result)) {
			xml.append("<query_todayorder_response result=\"0\">\r\n");
			for (int i = 0; i < responseObject.orders.size(); i++) {
				OrderItem order = responseObject.orders.get(i);
				xml.append("<order>\r\n");
				xml.append("<order_id>" + order.orderId + "</order_id>\r\n");
				xml.append("<market_code>HKG</market_code>\r\n");
				xml.append("<item_code>" + (order.itemCode == null ? "" : order.itemCode) + "</item_code>\r\n");
				xml.append("<item_name>" + (order.itemName == null ? "" : order.itemName) + "</item_name>\r\n");
				xml.append("<order_side>" + (order.orderSide == null ? "" : order.orderSide) + "</order_side>\r\n");
				xml.append("<order_price>" + (order.orderPrice == null ? "" : order.orderPrice) + "</order_price>\r\n");
				xml.append("<order_qty>" + (order.orderQty == null ? "" : order.orderQty) + "</order_qty>\r\n");
				xml.append("<filled_qty>" + (order.filledQty == null ? "" : order.filledQty) + "</filled_qty>\r\n");				
				xml.append("<order_pricetype>" + (order.orderPricetype == null ? "" : order.orderPricetype) + "</order_pricetype>\r\n");
				xml.append("<order_status>" + (order.orderStatus == null ? "" : order.orderStatus) + "</order_status>\r\n");
				// The status name is looked up even when orderStatus is null; a null name is
				// written as empty.
				String orderStatusName = SessionState.getStatusName(order.orderStatus);
				xml.append("<order_statusname>" + (orderStatusName == null ? "" : orderStatusName) + "</order_statusname>\r\n");
				xml.append("<order_date>" + (order.orderDate == null ? "" : order.orderDate) + "</order_date>\r\n");
				xml.append("<order_time>" + (order.orderTime == null ? "" : order.orderTime) + "</order_time>\r\n");
				xml.append("</order>\r\n");
			}
		} else {
			xml.append("<query_todayorder_response result=\"-1\">\r\n");
			xml.append(formatDateParam(responseObject, "N"));
		}
		xml.append("</query_todayorder_response>");
		return xml.toString();
	}

	/**
	 * Builds the query_todaytrade XML in the same pattern: one trade element per history entry,
	 * HKG market, and nulls written as empty.
	 */
	private static String tradeListToXml(TradeHistoryResponse responseObject) {
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (responseObject != null && "1".equals(responseObject.result)) {
			xml.append("<query_todaytrade_response result=\"0\">\r\n");
			for (int i = 0; i < responseObject.tradeHistory.size(); i++) {
				OrderRecord trade = responseObject.tradeHistory.get(i);
				xml.append("<trade>\r\n");
				xml.append("<order_id>" + trade.orderId + "</order_id>\r\n");
				xml.append("<market_code>HKG</market_code>\r\n");
				xml.append("<item_code>" + (trade.itemCode == null ? "" : trade.itemCode) + "</item_code>\r\n");
				xml.append("<item_name>" + (trade.itemName == null ? "" : trade.itemName) + "</item_name>\r\n");
				xml.append("<order_side>" + (trade.orderSide == null ? "" : trade.orderSide) + "</order_side>\r\n");
				xml.append("<trade_price>" + (trade.tradePrice == null ? "" : trade.tradePrice) + "</trade_price>\r\n");				
				xml.append("<trade_qty>" + (trade.tradeQty == null ? "" : trade.tradeQty) + "</trade_qty>\r\n");				
				xml.append("<trade_date>" + (trade.tradeDate == null ? "" : trade.tradeDate) + "</trade_date>\r\n");				
				xml.append("<trade_time>" + (trade.tradeTime == null ? "" : trade.tradeTime) + "</trade_time>\r\n");				
				xml.append("</trade>\r\n");
			}
		} else {
			xml.append("<query_todaytrade_response result=\"-1\">\r\n");
			xml.append(formatDateParam(responseObject, "N"));
		}
		xml.append("</query_todaytrade_response>");
		return xml.toString();
	}

	/**
	 * Builds the query_holding XML. The item name is taken from extraInfo, and market_value is
	 * computed by getMarketValue. qty_total, margin_rate and acceptable_value are always written
	 * empty.
	 */
	private static String holdingListToXml(StockPositionResponse responseObject) {
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (responseObject != null && "1".equals(responseObject.result)) {
			xml.append("<query_holding_response result=\"0\">\r\n");
			for (int i = 0; i < responseObject.stockPositions.size(); i++) {
				StockPosition position = responseObject.stockPositions.get(i);
				xml.append("<holding>\r\n");				
				xml.append("<market_code>HKG</market_code>\r\n");				
				xml.append("<item_code>" + (position.stockCode == null ? "" : position.stockCode) + "</item_code>\r\n");				
				xml.append("<item_name>" + (position.extraInfo == null ? "" : position.extraInfo) + "</item_name>\r\n");
				xml.append("<qty_available>" + (position.quantity == null ? "" : position.quantity) + "</qty_available>\r\n");				
                xml.append("<market_value>" + position.getMarketValue() + "</market_value>\r\n");				
				xml.append("<qty_total></qty_total>\r\n");				
				xml.append("<avg_price>" + (position.averagePrice == null ? "" : position.averagePrice) + "</avg_price>\r\n");				
				xml.append("<price>" + (position.price == null ? "" : position.price) + "</price>\r\n");				
				xml.append("<margin_rate></margin_rate>\r\n");				
				xml.append("<acceptable_value></acceptable_value>\r\n");				
				xml.append("</holding>\r\n");				
			}
		} else {
			xml.append("<query_holding_response result=\"-1\">\r\n");
			xml.append(formatDateParam(responseObject, "N"));
		}
		xml.append("</query_holding_response>");
		return xml.toString();
	}
	
	/**
	 * Builds the login XML. The username comes from SessionState.loginInfo, not from the response.
	 * The account type and the buy, sell and password flags are fixed values. One market element
	 * is written per login item, with the code upper-cased.
	 */
	private static String loginToXml(LoginResponse responseObject) {
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (responseObject != null && "1".equals(responseObject.result)) {
			xml.append("<login_response result=\"0\">\r\n");
			xml.append("<username>" + SessionState.loginInfo.userName + "</username>\r\n");
			xml.append("<account_type>CUST</account_type>\r\n");
			xml.append("<account_id>" + responseObject.userId + "</account_id>\r\n");			
			xml.append("<trading_auth>\r\n");			
			xml.append("<buy>Y</buy>\r\n");			
			xml.append("<sell>Y</sell>\r\n");			
			xml.append("</trading_auth>\r\n");			
			xml.append("<password>\r\n");			
			xml.append("<tradepass>N</tradepass>\r\n");			
			xml.append("<change_loginpass>N</change_loginpass>\r\n");			
			xml.append("<change_tradepass>N</change_tradepass>\r\n");			
			xml.append("</password>\r\n");			
			for (int i = 0; i < responseObject.loginItems.size(); i++) {
				xml.append("<market>\r\n");			
				// A login item with a null marketCode throws here; convert catches that, so the
				// whole login returns null.
				xml.append("<market_code>" + responseObject.loginItems.get(i).marketCode.toUpperCase() + "</market_code>\r\n");			
				xml.append("</market>\r\n");			
			}
		} else {
			xml.append("<login_response result=\"-1\">\r\n");
			xml.append(formatDateParam(responseObject, "N"));
		}
		xml.append("</login_response>");
		return xml.toString();
	}

	/**
	 * Returns null when anything throws, for example a null calendar or an invalid pattern. A new
	 * SimpleDateFormat is built on each call, so calls share no formatter.
	 */
	private static String formatDate(Calendar dateObject, String format) {
		String dateStr = null;
		try {
			Date date = dateObject.getTime();
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			dateStr = dateFormat.format(date);
		} catch (Exception exception) {
		}
		return dateStr;
	}

	/**
	 * Performs the full login exchange. The steps run in this order: drop the old connection and
	 * caches; connect; send the RSA login packet; wait for the handshake reply; answer a
	 * type-31301 reply with a 31302 key packet; then send the codec-encoded login and wait for its
	 * result. The returned map is a copy of params plus "result": "-99" if the connection fails or
	 * an exception occurs, "-64" if the handshake times out, and otherwise whatever value fills
	 * it.
	 */
	private Map<String, Object> sendRequest(Map<String, Object> params) {
		// Clears the handshake state first so that a reply left over from an earlier session
		// cannot be read as this one's.
		responseReceived = false;
		this.response = null;
		sessionKey = null;
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
		
		//每次登录前均要清除会话缓存
		pendingRequests = new ConcurrentLinkedQueue<Map<String, Object>>();
		// Every cached query result in SessionState is dropped, and loginStatus is reset, before
		// the new session starts.
		SessionState.orderCache = null;
		SessionState.tradeCache = null;
		SessionState.positionCache = null;
		SessionState.balanceCache = null;
		SessionState.historyCache = null;
		SessionState.rateCache = null;
        SessionState.loginStatus = -1;
        // Copies params so that the caller's map is not changed when the result and protocol
        // entries are added.
        Map<String, Object> originParam = new HashMap<String, Object> (params);
		try {
			// An empty result marks the request as pending; waitForResult treats both null and ""
			// as not yet answered.
			originParam.put("result", "");
			connection = new SocketClient(this);
			if (!connection.isConnected()) {
				originParam.put("result", "-99"); //-99 表示连接服务失败
				return originParam;
			}
			// The login packet goes out before any codec request. The server's reply to it decides
			// whether a session key is negotiated.
			byte[] request0 = buildLoginPacket();			
			connection.send(request0);
			int timeoutCount = 0;
	        // Polls every 5 ms until responseReceived turns true or the counter reaches
	        // timeoutMillis. Each pass adds 1 to the counter.
	        while (!responseReceived && timeoutMillis > timeoutCount ) {
	        	Thread.sleep(5);
	        	timeoutCount++;
	        }
	        if (!responseReceived) { 
	        	originParam.put("result", "-64"); //Time Out;
	        	return originParam;
	        }
	        // Lowers the flag again once the handshake reply has been taken.
	        responseReceived = false;
	        byte[] data = this.response;
			// The first two bytes of the reply hold the message type.
			int packetType = DataUtil.bytesToInt(data, 0, 2);
			if (packetType == 31301) { //返回协商密钥包
				// Drops the 2-byte type and decrypts the rest with CryptoUtil.key. The 24 bytes at
				// offsets 32 through 55 of the plaintext become the session key, so the plaintext
				// must be at least 56 bytes long.
				byte[] msgBody = PropertyPacket.copyRange(data, 2, data.length - 2);				
				byte[] decryptMsgBody = CryptoUtil.decrypt(CryptoUtil.key, msgBody);
				byte[] generatedKey24 = PropertyPacket.copyRange(decryptMsgBody, 32, 24);
				sessionKey = generatedKey24;
		    	// Encrypts the whole decrypted body again under the new 24-byte key and sends it
		    	// back.
		    	byte[] encryptedContent = CryptoUtil.encrypt(generatedKey24, decryptMsgBody);
				//加入协议长度字段
		    	byte[] packet = new byte[encryptedContent.length + 6];
		    	byte[] length = DataUtil.intToBytes(encryptedContent.length + 6, 4);
		    	byte[] msgType = DataUtil.intToBytes(31302, 2);
		    	DataUtil.copyBytes(length, packet, 0);
				DataUtil.copyBytes(msgType, packet, 4);
				DataUtil.copyBytes(encryptedContent, packet, 6);			
				// Checks the connection again, because it may have dropped during the decrypt.
				if (connection != null && connection.isConnected()) {
					connection.send(packet);
				}
			}
			// If the handshake reply was not of type 31301, the key step is skipped, sessionKey
			// stays null, and the login request is still sent.
			byte[] packet = codec.encodeRequest(params);
			// The protocol number is stored in the result map under the key spelled
			// "request_protocal".
			originParam.put("request_protocal", 31000);
			
			// The map is queued before sending, so that a reply arriving at once can already be
			// matched to it.
			pendingRequests.offer(originParam);
			connection.send(packet);
			waitForResult(originParam);
		} catch (Exception exception) {
			// On any failure the map is taken off the queue, so it is not left waiting for a
			// reply, and the result is set to "-99".
			pendingRequests.remove(originParam);
			originParam.put("result", "-99"); //-99 表示连接服务失败
			exception.printStackTrace();
		}	
		return originParam;
	}
	
	/**
	 * Builds the query_historyorder XML in the same layout as the today-order response; only the
	 * element name differs.
	 */
	private static String historyOrderListToXml(OrderListResponse responseObject) {
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (responseObject != null && "1".equals(responseObject.result)) {
			xml.append("<query_historyorder_response result=\"0\">\r\n");
			for (int i = 0; i < responseObject.orders.size(); i++) {
				OrderItem order = responseObject.orders.get(i);
				xml.append("<order>\r\n");
				xml.append("<order_id>" + order.orderId + "</order_id>\r\n");
				xml.append("<market_code>HKG</market_code>\r\n");
				xml.append("<item_code>" + (order.itemCode == null ? "" : order.itemCode) + "</item_code>\r\n");
				xml.append("<item_name>" + (order.itemName == null ? "" : order.itemName) + "</item_name>\r\n");
				xml.append("<order_side>" + (order.orderSide == null ? "" : order.orderSide) + "</order_side>\r\n");
				xml.append("<order_price>" + (order.orderPrice == null ? "" : order.orderPrice) + "</order_price>\r\n");
				xml.append("<order_qty>" + (order.orderQty == null ? "" : order.orderQty) + "</order_qty>\r\n");
				xml.append("<filled_qty>" + (order.filledQty == null ? "" : order.filledQty) + "</filled_qty>\r\n");				
				xml.append("<order_pricetype>" + (order.orderPricetype == null ? "" : order.orderPricetype) + "</order_pricetype>\r\n");
				xml.append("<order_status>" + (order.orderStatus == null ? "" : order.orderStatus) + "</order_status>\r\n");
				String orderStatusName = SessionState.getStatusName(order.orderStatus);
				xml.append("<order_statusname>" + (orderStatusName == null ? "" : orderStatusName) + "</order_statusname>\r\n");
				xml.append("<order_date>" + (order.orderDate == null ? "" : order.orderDate) + "</order_date>\r\n");
				xml.append("<order_time>" + (order.orderTime == null ? "" : order.orderTime) + "</order_time>\r\n");
				xml.append("</order>\r\n");
			}
		} else {
			xml.append("<query_historyorder_response result=\"-1\">\r\n");
			xml.append(formatDateParam(responseObject, "N"));
		}
		xml.append("</query_historyorder_response>");
		return xml.toString();
	}

	/**
	 * Builds the query_historytrade XML. Unlike the today-trade response, it upper-cases the order
	 * id, turns a null id into an empty one, and writes no item_name.
	 */
	private static String historyTradeListToXml(TradeHistoryResponse responseObject) {
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (responseObject != null && "1".equals(responseObject.result)) {
			xml.append("<query_historytrade_response result=\"0\">\r\n");
			for (int i = 0; i < responseObject.tradeHistory.size(); i++) {
				OrderRecord trade = responseObject.tradeHistory.get(i);
				xml.append("<trade>\r\n");
				xml.append("<order_id>" + (trade.orderId == null ? "" : trade.orderId).toUpperCase() + "</order_id>\r\n");
				xml.append("<market_code>HKG</market_code>\r\n");
				xml.append("<item_code>" + (trade.itemCode == null ? "" : trade.itemCode) + "</item_code>\r\n");
				xml.append("<order_side>" + (trade.orderSide == null ? "" : trade.orderSide) + "</order_side>\r\n");
				xml.append("<trade_price>" + (trade.tradePrice == null ? "" : trade.tradePrice) + "</trade_price>\r\n");				
				xml.append("<trade_qty>" + (trade.tradeQty == null ? "" : trade.tradeQty) + "</trade_qty>\r\n");				
				xml.append("<trade_date>" + (trade.tradeDate == null ? "" : trade.tradeDate) + "</trade_date>\r\n");				
				xml.append("<trade_time>" + (trade.tradeTime == null ? "" : trade.tradeTime) + "</trade_time>\r\n");				
				xml.append("</trade>\r\n");
			}
		} else {
			xml.append("<query_historytrade_response result=\"-1\">\r\n");
			xml.append(formatDateParam(responseObject, "N"));
		}
		xml.append("</query_historytrade_response>");
		return xml.toString();
	}
	
	/**
	 * Polls the map's "result" entry every 5 ms, adding 5 to the counter each time; with a limit
	 * of 20000 that is at most 4000 checks. When the limit is reached it writes "-64". A null map
	 * skips the loop, leaves the counter at 0 and writes nothing.
	 */
	private void waitForResult(Map<String, Object> msgParams) {
		try {
			int timeoutCount;
	        for (timeoutCount = 0; msgParams != null && timeoutMillis > timeoutCount; timeoutCount += 5) {
	        	Object result = msgParams.get("result");
				// An answer breaks the loop before the counter grows, so the counter stays below
				// the limit and the answer is not overwritten by "-64".
				if (result != null && !"".equals(result)) {
					break;
		        }
	        	Thread.sleep(5);
	        }
	        if (timeoutCount >= timeoutMillis) { //超时
	        	msgParams.put("result", "-64");
	        }
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	/**
	 * Sends a codec.encodeSubmit packet as protocol 31012. It uses a fresh result map and does not
	 * copy params into it. When there is no open connection it returns "-99" without queueing
	 * anything.
	 */
	private Map<String, Object> sendQuery(Map<String, Object> params) {
		Map<String, Object> originParam = new HashMap<String, Object> ();
		try {
			originParam.put("result", "");
			originParam.put("request_protocal", 31012);
			byte[] packet = codec.encodeSubmit(params);
			if (connection != null && connection.isConnected()) {
				pendingRequests.offer(originParam);
				connection.send(packet);
				waitForResult(originParam);
			} else {
				//未连接，返回连接失败
				originParam.put("result", "-99"); 
			}
		} catch (Exception exception) {
			pendingRequests.remove(originParam);
			originParam.put("result", "-99"); //-99 表示连接服务失败
			exception.printStackTrace();
		}
		return originParam;
	}
	
	/**
	 * Sends an order action as protocol 31008, encoded by codec.encodeUpdate. Queueing, waiting
	 * and the "-99" handling work the same as in sendQuery.
	 */
	private Map<String, Object> sendOrderRequest(Map<String, Object> params) {
		Map<String, Object> originParam = new HashMap<String, Object> ();
		try {
			originParam.put("result", "");
			originParam.put("request_protocal", 31008);
			byte[] packet = codec.encodeUpdate(params);
			if (connection != null && connection.isConnected()) {
				pendingRequests.offer(originParam);
				connection.send(packet);
				waitForResult(originParam);
			} else {
				//未连接，返回连接失败
				originParam.put("result", "-99"); 
			}
		} catch (Exception exception) {
			pendingRequests.remove(originParam);
			originParam.put("result", "-99"); //-99 表示连接服务失败
			exception.printStackTrace();
		}
		return originParam;
	}
	
	/**
	 * Fetches today's orders, with both calendars set to now, and keeps only those whose status is
	 * not 5, 7 or 8. It returns the first kept order whose id equals orderId exactly, or null if
	 * none matches.
	 */
	private OrderItem findOrder(String orderId) {
		OrderItem orderItem = null;
		OrderListResponse orderListResponse_SEEK = new OrderListResponse();
		ResultResponse response = null;
		Calendar beginDate = Calendar.getInstance();
		Calendar endDate = Calendar.getInstance();
		response = this.queryByCalendars(beginDate, endDate, true);			
		// The cast holds because isOrder is true, which makes queryByDates parse the reply as an
		// OrderListResponse.
		OrderListResponse orderListResponse = (OrderListResponse) response;
		if (orderListResponse != null) {
			for (int i = 0; i < orderListResponse.orders.size(); i++) {
				OrderItem order = orderListResponse.orders.get(i);
				if (!"5".equals(order.orderStatus)
						&& !"7".equals(order.orderStatus)
						&& !"8".equals(order.orderStatus)) {//跳过5,7,8状态的订单
					orderListResponse_SEEK.orders.add(order);
				}
			}
			orderListResponse_SEEK.result = orderListResponse.result;
		}	
		for (int i = 0; i < orderListResponse_SEEK.orders.size(); i++) {
			orderItem = orderListResponse_SEEK.orders.get(i);
			if (orderItem.orderId.equals(orderId)) {
				return orderItem;
			}
		}
		return null;
	}
	
	/**
	 * Sends a password change as protocol 31009, encoded by codec.encodeQuery, with the same
	 * queueing and failure handling as the other helpers.
	 */
	private Map<String, Object> sendPasswordRequest(Map<String, Object> params) {
		Map<String, Object> originParam = new HashMap<String, Object> ();
		try {
			originParam.put("result", "");
			originParam.put("request_protocal", 31009);
			byte[] packet = codec.encodeQuery(params);
			if (connection != null && connection.isConnected()) {
				pendingRequests.offer(originParam);
				connection.send(packet);
				waitForResult(originParam);
			} else {
				//未连接，返回连接失败
				originParam.put("result", "-99"); 
			}
		} catch (Exception exception) {
			pendingRequests.remove(originParam);
			originParam.put("result", "-99"); //-99 表示连接服务失败
			exception.printStackTrace();
		}
		return originParam;
	}
	
	/**
	 * Lays out a 60-byte body: the 4-byte app name, 4 bytes from an empty array, 24 bytes from an
	 * empty array, the 24 bytes of CryptoUtil.key, and the app name again. It RSA-encrypts that
	 * body and frames it under message type 31300.
	 */
	private static byte[] buildLoginPacket() {

		int length;
		int msgType;
		
	    byte []  appName;
		byte []  expiredDate;
		byte []  agentCode;
		byte []  encryptedAppName;		

		byte [] encryptedLoginPacket;
		byte [] publicKey;
		byte [] body; 
		
		int dataOffset = 0;

		// Each field is resized to its fixed width so that the offsets below add up to exactly 60:
		// 4 + 4 + 24 + 24 + 4.
		appName = DataUtil.resizeBytes("asia".getBytes(), 4);
		expiredDate = DataUtil.resizeBytes(new byte[]{}, 4);
		agentCode = DataUtil.resizeBytes(new byte[]{}, 24);
		// The same key is later used in sendRequest to decrypt the handshake reply.
		publicKey = CryptoUtil.key;
		encryptedAppName = appName;

		body = new byte [60];
		DataUtil.copyBytes(appName, body, dataOffset); dataOffset += 4;
		DataUtil.copyBytes(expiredDate, body, dataOffset); dataOffset += 4;
		DataUtil.copyBytes(agentCode, body, dataOffset); dataOffset += 24;		
		DataUtil.copyBytes(publicKey, body, dataOffset); dataOffset += 24;
		DataUtil.copyBytes(encryptedAppName, body, dataOffset); dataOffset += 4;
		
		RsaCipher rsaCipher = RsaCipher.getInstance();
		try {
			rsaCipher.setPublicKey(
					"BB8DAFD0D62ACA2B66D64AB55B100526F0C86D48B25FABDDBF2AB5C6F66732185823A9BE2A6B6C1D1657C42FEAC9770B468D99BDAED0A038B4F3E20D31D721FC0FCA25D9438D5E0698553A932B116170CFA1C4EEC5F5D64BAC14B1ADF9AEE9668547FBD5644DA15AE8B0FA45ECBDF40FFBE5072F0804BCEBA4FD5F444A8C227D",
					"010001");
			// If encryption throws, the error is printed and the packet body becomes null.
			encryptedLoginPacket = rsaCipher.encrypt(body);
		} catch (Exception exception) {
			encryptedLoginPacket = null;
			exception.printStackTrace();
		}

		// The length field is fixed at 134, a 6-byte header plus 128 bytes, so the RSA output is
		// placed after the header as a 128-byte block.
		length = 6 + 128;
		msgType = 31300;		
		byte[] loginPacket = new byte[length];		
		byte [] be_length = DataUtil.intToBytes(length, 4);
		byte [] be_msgType = DataUtil.intToBytes(msgType, 2);

		DataUtil.copyBytes(be_length, loginPacket, 0); 
		DataUtil.copyBytes(be_msgType, loginPacket, 4); 
		DataUtil.copyBytes(encryptedLoginPacket, loginPacket, 4 + 2);
		
		return loginPacket;
	}
	
	/**
	 * Sends the buffer currently held by the codec as protocol 21000, rather than encoding a
	 * parameter map. Its reply is parsed both as holdings and as cash balances.
	 */
	private Map<String, Object> sendBalanceQuery() {
		Map<String, Object> originParam = new HashMap<String, Object> ();
		try {
			originParam.put("result", "");
			originParam.put("request_protocal", 21000);
			byte[] packet = codec.getBuffer();
			if (connection != null && connection.isConnected()) {
				pendingRequests.offer(originParam);
				connection.send(packet);
				waitForResult(originParam);
			} else {
				//未连接，返回连接失败
				originParam.put("result", "-99"); 
			}
		} catch (Exception exception) {
			pendingRequests.remove(originParam);
			originParam.put("result", "-99"); //-99 表示连接服务失败
			exception.printStackTrace();
		}
		return originParam;		
	}

    @Override
    public final void handleData(byte[] packet) {
		codec.setBuffer(packet);
    }
   
	@Override
	public final String convert(String xmlInput) {
		String result = null;
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			// Entity references are not expanded. Where the parser supports the feature, documents
			// containing a DOCTYPE are rejected; otherwise only the expansion setting applies.
			documentBuilderFactory.setExpandEntityReferences(false);
			try {
				documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
				//部分解析器不支持该特性
			}
			Document document = documentBuilderFactory.newDocumentBuilder().parse(new InputSource(new StringReader(xmlInput)));
			Element xmlRoot = document.getDocumentElement();
			String requestID = xmlRoot.getTagName();
			if ("login".equalsIgnoreCase(requestID)) {
				// A missing server address throws here. The outer catch turns that into a null
				// result.
				if (this.getServerInfo() == null) {
					throw new RuntimeException("交易服务器地址未指定！The Server URL had not been indicated");
				}
				String userID = DataUtil.getElementText(xmlRoot, "userid"); //登录帐号
				String userPWD = DataUtil.getElementText(xmlRoot, "password"); //登录密码
				Map<String, Object> params = new HashMap<String, Object> ();
				// loggedIn stays false for the whole attempt and becomes true only when the parsed
				// reply has result "1".
				SessionState.loggedIn = false;
				params.put("userID", userID);
				params.put("userPWD", userPWD);
				Map<String, Object> responseObject = this.sendRequest(params);
				loginResponse = ResponseParser.parseResponse(responseObject, LoginResponse.class);
				//缓存登录信息
				if (SessionState.loginInfo == null) {
					SessionState.loginInfo = loginResponse;
				} else {
					SessionState.loginInfo.userId = loginResponse.userId;
					SessionState.loginInfo.userPassword = loginResponse.userPassword;
					SessionState.userName = SessionState.loginInfo.userName;
					SessionState.userId = loginResponse.userId;
				}		
				result = loginToXml(loginResponse);
				SessionState.loggedIn = loginResponse != null && "1".equals(loginResponse.result);
			} else if ("logout".equalsIgnoreCase(requestID)) {
				// logout clears the local session and returns "1", which maps to result="0".
				String logoutResult = this.logout();
				StringBuffer xml = new StringBuffer();
				xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if ("1".equals(logoutResult)) {
					xml.append("<logout_response result=\"0\">\r\n");
				} else {
					if (logoutResult == null) {
						logoutResult = "-1"; 
					}
					String errorInfo = ErrorMessages.getInstance().getMessage(logoutResult);
					xml.append("<logout_response result=\"-1\">\r\n");
					xml.append(SessionState.buildErrorXml(logoutResult, errorInfo, "N"));
				}
				xml.append("</logout_response>");
				result = xml.toString();
			} else if ("query_balance".equalsIgnoreCase(requestID)) {
				// One balance reply is parsed twice. The holdings must be stored in the field
				// before balanceToXml runs, because it reads them for the market-value total.
				Map<String, Object> params = this.sendBalanceQuery();
				this.holdingsResponse = ResponseParser.parseResponse(params, StockPositionResponse.class);
				ResultResponse responseObject = ResponseParser.parseResponse(params, CashBalanceResponse.class);
				result = this.balanceToXml((CashBalanceResponse) responseObject);
			} else if ("query_holding".equalsIgnoreCase(requestID)) {
				// Reuses the balance query and keeps only the holdings part of the reply.
				Map<String, Object> params = this.sendBalanceQuery();
				StockPositionResponse holdingResponse = ResponseParser.parseResponse(params, StockPositionResponse.class);
				result = holdingListToXml(holdingResponse);
			} else if ("query_todayorder".equalsIgnoreCase(requestID)) {
				Calendar beginDate = Calendar.getInstance();
				Calendar endDate = Calendar.getInstance();
				ResultResponse responseObject = this.queryByCalendars(beginDate, endDate, true);
				// The server reply is narrowed to orders whose orderDate equals today's yyyyMMdd
				// string, so orders carrying any other date are dropped. A null response skips the
				// filter and yields the -1 response.
				String originDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
				if (responseObject != null) {
					OrderListResponse originObject = (OrderListResponse) responseObject;
					OrderListResponse currentObject = new OrderListResponse();
					currentObject.result = originObject.result;
					for (int i = 0; i < originObject.orders.size(); i++) {
						OrderItem order = originObject.orders.get(i);
						if (originDate.equals(order.orderDate)) {
							currentObject.orders.add(order);
						}
					}
					responseObject = currentObject;
				}
				result = orderListToXml((OrderListResponse) responseObject);
			} else if ("query_historyorder".equalsIgnoreCase(requestID)) {
				// The dates are passed exactly as written in the request; they are not parsed or
				// reformatted.
				String beginDate = DataUtil.getElementText(xmlRoot, "begin_date"); //起始日期
				String endDate = DataUtil.getElementText(xmlRoot, "end_date"); //截止日期
				ResultResponse responseObject = this.queryByDates(beginDate, endDate, true);
				result = historyOrderListToXml((OrderListResponse) responseObject);
			} else if ("query_todaytrade".equalsIgnoreCase(requestID)) {
				Calendar beginDate = Calendar.getInstance();
				Calendar endDate = Calendar.getInstance();
				ResultResponse responseObject = this.queryByCalendars(beginDate, endDate, false);
				result = tradeListToXml((TradeHistoryResponse) responseObject);
			} else if ("query_historytrade".equalsIgnoreCase(requestID)) {
				String beginDate = DataUtil.getElementText(xmlRoot, "begin_date"); //起始日期
				String endDate = DataUtil.getElementText(xmlRoot, "end_date"); //截止日期
				ResultResponse responseObject = this.queryByDates(beginDate, endDate, false);
				result = historyTradeListToXml((TradeHistoryResponse) responseObject);
			} else if ("placeorder".equalsIgnoreCase(requestID)) {				
				String itemCode = DataUtil.getElementText(xmlRoot, "item_code"); //股票代码
				String orderSide = DataUtil.getElementText(xmlRoot, "order_side"); //买卖标识
				String orderPricetype = DataUtil.getElementText(xmlRoot, "order_pricetype"); //竞价方式
				String orderPrice = DataUtil.getElementText(xmlRoot, "order_price"); //订单价格
				String orderQty = DataUtil.getElementText(xmlRoot, "order_qty"); //订单数量
				// Thousands separators and surrounding spaces are removed, so "1,000 " is sent as
				// "1000". A missing order_qty throws here.
				orderQty = orderQty.replace(",", "").trim();
				Map<String, Object> params = new HashMap<String, Object> ();
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				params.put("OAT", "1"); //订单操作类型  1:新订单
				params.put("OID", ""); //订单编号
				params.put("AID", SessionState.loginInfo.userId); //登录用户帐号
				params.put("SC", itemCode); //股票代码
				params.put("OS", orderSide); //买卖标识
				params.put("OP", orderPrice); //订单价格
				params.put("OQ", orderQty); //订单数量
				params.put("TPW", SessionState.loginInfo.userPassword); //登录密码
				params.put("OTP", orderPricetype); //竞价方式
				Map<String, Object> msgParams = this.sendOrderRequest(params);
				// Concatenating with "" turns a missing result into the text "null". Only "-10"
				// carries server error text; otherwise errorInfo is "", which stops
				// formatDateParam from looking up a message.
				String resultResponse = "" + msgParams.get("result");
				String system_errInfo = "";
				if (resultResponse != null && "-10".equals(resultResponse.trim())) {
					system_errInfo = "" + msgParams.get("system_errInfo");
				}
				EmptyResponse responseObject = new EmptyResponse();
				responseObject.result = resultResponse;
				responseObject.errorInfo = system_errInfo;
				StringBuffer xml = new StringBuffer();
				xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if ("1".equals(responseObject.result)) {
					xml.append("<placeorder_response result=\"0\">\r\n");
				} else {
					xml.append("<placeorder_response result=\"-1\">\r\n");
					xml.append(formatDateParam(responseObject, "N"));
				}
				xml.append("</placeorder_response>");
				result = xml.toString();
			} else if ("modifyorder".equalsIgnoreCase(requestID)) {
				// Modifies an order that findOrder can see among today's orders whose status is
				// not 5, 7 or 8. The request supplies only the new price and quantity; the stock
				// code, side and price type are copied from the existing order.
				String orderId = DataUtil.getElementText(xmlRoot, "order_id"); //订单号
				String orderPrice = DataUtil.getElementText(xmlRoot, "order_price"); //订单价格
				String orderQty = DataUtil.getElementText(xmlRoot, "order_qty"); //订单数量
				orderQty = orderQty.replace(",", "").trim();
				OrderItem orderItem = this.findOrder(orderId);
				if (orderItem == null) {
					// An order that is not found returns the -1 response at once, with the message
					// for code "-1", and nothing is sent.
					return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<modifyorder_response result=\"-1\">\r\n" + formatDateParam(null, "N") + "</modifyorder_response>";
				}
				Map<String, Object> params = new HashMap<String, Object> ();
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				params.put("OAT", "2"); //订单操作类型  2:修订
				params.put("OID", orderId); //订单编号
				params.put("AID", SessionState.loginInfo.userId); //登录用户帐号
				params.put("SC", orderItem.itemCode); //股票代码
				params.put("OS", orderItem.orderSide); //买卖标识
				params.put("OP", orderPrice); //订单价格
				params.put("OQ", orderQty); //订单数量
				params.put("TPW", SessionState.loginInfo.userPassword); //登录密码
				params.put("OTP", orderItem.orderPricetype); //竞价方式
				Map<String, Object> msgParams = this.sendOrderRequest(params);
				String resultResponse = "" + msgParams.get("result");
				String system_errInfo = "";
				if (resultResponse != null && "-10".equals(resultResponse.trim())) {
					system_errInfo = "" + msgParams.get("system_errInfo");
				}
				EmptyResponse responseObject = new EmptyResponse();
				responseObject.result = resultResponse;
				responseObject.errorInfo = system_errInfo;
				StringBuffer xml = new StringBuffer();
				xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if ("1".equals(responseObject.result)) {
					xml.append("<modifyorder_response result=\"0\">\r\n");
				} else {
					xml.append("<modifyorder_response result=\"-1\">\r\n");
					xml.append(formatDateParam(responseObject, "N"));
				}
				xml.append("</modifyorder_response>");
				result = xml.toString();
			} else if ("cancelorder".equalsIgnoreCase(requestID)) {
				// Cancels an order. Every field except the id comes from the order as findOrder
				// returns it, and a missing order returns -1 without sending.
				String orderId = DataUtil.getElementText(xmlRoot, "order_id"); //订单号
				OrderItem orderItem = this.findOrder(orderId);
				if (orderItem == null) {
					return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<cancelorder_response result=\"-1\">\r\n" + formatDateParam(null, "N") + "</cancelorder_response>";
				}
				Map<String, Object> params = new HashMap<String, Object> ();
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				params.put("OAT", "3"); //订单操作类型  3:撤单
				params.put("OID", orderId); //订单编号
				params.put("AID", SessionState.loginInfo.userId); //登录用户帐号
				params.put("SC", orderItem.itemCode); //股票代码
				params.put("OS", orderItem.orderSide); //买卖标识
				params.put("OP", orderItem.orderPrice); //订单价格
				params.put("OQ", orderItem.orderQty); //订单数量
				params.put("TPW", SessionState.loginInfo.userPassword); //登录密码
				params.put("OTP", orderItem.orderPricetype); //竞价方式
				Map<String, Object> msgParams = this.sendOrderRequest(params);
				String resultResponse = "" + msgParams.get("result");
				String system_errInfo = "";
				if (resultResponse != null && "-10".equals(resultResponse.trim())) {
					system_errInfo = "" + msgParams.get("system_errInfo");
				}
				EmptyResponse responseObject = new EmptyResponse();
				responseObject.result = resultResponse;
				responseObject.errorInfo = system_errInfo;
				StringBuffer xml = new StringBuffer();
				xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if ("1".equals(responseObject.result)) {
					xml.append("<cancelorder_response result=\"0\">\r\n");
				} else {
					xml.append("<cancelorder_response result=\"-1\">\r\n");
					xml.append(formatDateParam(responseObject, "N"));
				}
				xml.append("</cancelorder_response>");
				result = xml.toString();
			} else if ("change_loginpassword".equalsIgnoreCase(requestID)) {
				// Only the login password is changed; both trade-password fields are sent empty.
				String newPassword = DataUtil.getElementText(xmlRoot, "new_password"); //新密码
				String oldPassword = DataUtil.getElementText(xmlRoot, "old_password"); //旧密码
				Map<String, Object> params = new HashMap<String, Object> ();
				params.put("AID", SessionState.loginInfo.userId); //登录用户帐号
				params.put("OLPW", oldPassword); //原始登录密码
				params.put("NLPW", newPassword); //新的登录密码
				params.put("OTPW", ""); //原始交易密码
				params.put("NTPW", ""); //新的交易密码
				Map<String, Object> responseObject = this.sendPasswordRequest(params);
				// The result is parsed as an integer with -1 as the fallback and turned back into
				// a string. For example, "01" becomes "1" and "null" becomes "-1", so the value is
				// never null here.
				String changePasswordResult = String.valueOf(DataUtil.parseInt("" + responseObject.get("result"), -1));
				StringBuffer xml = new StringBuffer();
				xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if ("1".equals(changePasswordResult)) {
					xml.append("<change_loginpassword_response result=\"0\">\r\n");
				} else {
					if (changePasswordResult == null) {
						changePasswordResult = "-1"; 
					}
					String errorInfo = ErrorMessages.getInstance().getMessage(changePasswordResult);
					xml.append("<change_loginpassword_response result=\"-1\">\r\n");
					xml.append(SessionState.buildErrorXml(changePasswordResult, errorInfo, "N"));
				}
				xml.append("</change_loginpassword_response>");
				result = xml.toString();
			}
		} catch (Exception exception) {
			// Any failure in parsing or in a branch is printed, and the method returns null.
			exception.printStackTrace();
		}
		return result;
    }
	
    @Override
    public final boolean login(String sessionToken) {
    	OrderItem orderItem = this.findOrder(sessionToken);
    	return orderItem != null;
    }
    
    //返回密钥协商得到的会话密钥
    final byte[] getTypeIndexMap() {
		// Null before the first handshake and whenever the handshake reply was not of type 31301.
		return sessionKey;
	}    
  
	/**
	 * Returns the live queue. It is null before the first login and after logout.
	 */
	public final ConcurrentLinkedQueue<Map<String, Object>> getPendingRequests() {
		return pendingRequests;
	}
	
    /**
     * The queue is cleared before it is dropped, so anyone still holding it from
     * getPendingRequests sees it empty. The connection is then closed, the SessionState caches and
     * loginStatus are reset, and the method returns "1" on every call.
     */
    public final String logout() {
    	if (pendingRequests != null) {
			pendingRequests.clear();
			pendingRequests = null;
		}
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
		// 清除缓存
		SessionState.orderCache = null;
		SessionState.tradeCache = null;
		SessionState.positionCache = null;
		SessionState.balanceCache = null;
		SessionState.historyCache = null;
		SessionState.rateCache = null;
      
        SessionState.loginStatus = -1; // 还原登录状态
        return "1";
    }    
    
}

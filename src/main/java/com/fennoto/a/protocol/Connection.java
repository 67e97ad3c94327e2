/*
 * Turns XML command strings into binary requests for a trading server and turns the replies back
 * into XML response strings. convert reads the root tag of each command and picks a branch; login
 * opens a new socket, runs a key handshake and sends the login request, while the later queries
 * and order actions reuse that socket. Each request map is queued in pendingRequests, exposed by
 * getPendingRequests, and polled by waitForResult until its result entry is non-empty or time runs
 * out. Incoming bytes arrive through handleData and go to the protocol handler. Caches, the
 * logged-in user and the password live in static SessionState fields that login and reset write.
 */
package com.fennoto.a.protocol;

import com.fennoto.core.CryptoUtil;
import com.fennoto.core.PropertyPacket;
import com.fennoto.core.DataUtil;
import com.fennoto.core.RsaCipher;
import com.fennoto.core.Trader;
import com.fennoto.core.SocketClient;
import com.fennoto.core.SessionState;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Every public entry point is final. The rest of the class is private glue between convert, the
 * socket and the protocol encoder.
 */
public final class Connection extends Trader{
	/**
	 * Holds the 24 bytes taken from offset 32 of the decrypted handshake reply. It is null until a
	 * handshake completes, and sendQuery nulls it again at the start of each login.
	 * getTypeIndexMap returns it.
	 */
	private byte[] sessionKey = null;
	/**
	 * waitForResult counts this in milliseconds, adding 5 for each pass. sendQuery compares it
	 * against a count of 5 ms sleeps instead.
	 */
	private int timeoutMillis = 20000;
	/**
	 * The parsed reply of the most recent login. convert copies parts of it into
	 * SessionState.currentLogin.
	 */
	private LoginResponse loginInfo;
	/**
	 * Filled by the query_balance branch just before buildBalanceXml runs. buildBalanceXml sums
	 * its market values into each currency's totals.
	 */
	private PositionResponse holdings;//当前持仓 用于计算余额及市值
	/**
	 * Each outstanding request's result map waits here. sendQuery makes a fresh queue, and reset
	 * clears it and sets it to null, so before the first login it is null.
	 */
	private ConcurrentLinkedQueue<Map<String, Object>> pendingRequests;
	/**
	 * The handler is built with this connection, so it can reach the queue and the session key
	 * through the accessors below.
	 */
	protected Protocol protocol=new TradeMessageHandler(this);
	
	/**
	 * Package-private, so code in the same package can also reach the live socket.
	 */
	SocketClient socketClient;
	/**
	 * The handshake flag and reply buffer are public so that code outside this class can set them.
	 * sendQuery only clears them, polls the flag and reads the bytes.
	 */
	public boolean responseReceived = false;
	public byte[] responseBytes;

    /**
     * 查询单位数据（交易记录或委托记录）
     */
    private AbstractResponse queryRecords(String startDate, String endDate, boolean orderData) {
        // The dates travel under the keys BD and ED. They are passed through unchanged, so their
        // format is whatever the caller supplies.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("BD", startDate);
        params.put("ED", endDate);
        Map<String, Object> resultMap = sendHistoryQuery(params);
        // The same reply map is parsed as an order list or as a trade list, depending on the flag.
        // Callers cast the result back to the matching type.
        AbstractResponse resp = 
        		orderData ? 
        		ResponseParser.parse(resultMap, OrderListResponse.class) 
        		: ResponseParser.parse(resultMap, TradeListResponse.class);
        return resp;
    }
    /**
     * 查询单位数据（交易记录或委托记录）--精确到天
     */
    private AbstractResponse queryRecordsByDate(Calendar start, Calendar end, boolean orderData){
        // Both ends are reduced to an eight-digit year-month-day string, so any time of day is
        // dropped. If formatting throws, formatDate yields null and that null is sent as the date.
        return queryRecords(
        		(formatDate(start, "yyyyMMdd")),
        		(formatDate(end, "yyyyMMdd")),
        		orderData);
    }

    /**
     * A missing response, or one whose result is null, is treated as code "-1". When the response
     * carries no error text, the text is looked up in ErrorMessageTable by that code. For example,
     * a null response produces the message the table holds for "-1".
     */
    private static String getErrorText(BaseResponse rsp, String overrideMsg) {
        String result=null, msg=null;
        if (rsp == null) {
            result = "-1";
        } else {
            result = rsp.result;
            msg = rsp.errInfo;
        }
        if (result == null) {
            result = "-1";
        }
        if(msg==null){
        	msg=ErrorMessageTable.getInstance().getMessage(result);
        }
        return SessionState.buildErrorXml(result, msg, overrideMsg);
    }

	/**
	 * Success is recognised only when the server result is "1", and it is written out as
	 * result="0". Any other result produces the error block from getErrorText instead.
	 */
	private String buildBalanceXml(CashBalanceResponse rsp) {
	        StringBuffer sb = new StringBuffer();
	        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
	        if (rsp != null && "1".equals(rsp.result)) {
	            sb.append("<query_balance_response result=\"0\">\r\n");
	            for (int i = 0; i < rsp.cashBalances.size(); i++) {
	                CashBalance info = rsp.cashBalances.get(i);
	                sb.append("<currency>\r\n");
	                // An empty currency code is shown as HKD.
	                sb.append("<currency_code>" + ("".equals(info.currencyCode) ? "HKD" : info.currencyCode) + "</currency_code>\r\n");
	                sb.append("<cash_balance>" + "" + (info.cashBalance == null ? "" : info.cashBalance) + "</cash_balance>\r\n");
	                sb.append("<available_balance>" + (info.availableBalance == null ? "" : info.availableBalance) + "</available_balance>\r\n");
	                // The market value is the sum over all cached holdings, not just those in this
	                // currency. So every currency element gets the same figure, and it is 0 when
	                // holdings is null.
	                double marketValue = 0;
	                if(holdings!=null){
	                	for (int j = 0; j < holdings.positions.size(); j++) {
		                	PositionRecord r=holdings.positions.get(j);
		                	marketValue+=r.marketValue();
		                }
	                }
	                // An unparsable or missing cash balance counts as 0. For example, holdings
	                // worth 1000.5 and 200 plus cash "300" give a total_value of 1500.5.
	                double totalAsset=marketValue+DataUtil.parseDouble(info.cashBalance, 0);
	                sb.append("<market_value>" + marketValue + "</market_value>\r\n");
	                sb.append("<total_value>" + totalAsset + "</total_value>\r\n");
	                sb.append("<frozen_cash>" + info.frozenCash + "</frozen_cash>\r\n");
	                sb.append("<margin_limit>" + info.marginLimit + "</margin_limit>\r\n");
	                sb.append("<margin_available>" + info.marginAvailable + "</margin_available>\r\n");
	                sb.append("</currency>\r\n");
	            }
	        } else {
	            sb.append("<query_balance_response result=\"-1\">\r\n");
	            sb.append(getErrorText(rsp, "N"));
	        }
	        sb.append("</query_balance_response>");
	        return sb.toString();
	}

    /**
     * The server's "1" is mapped to result="0", and market_code is always written as HKG. Null
     * fields become empty elements, and the status name comes from SessionState.getStatusName.
     */
    private static String buildTodayOrderXml(OrderListResponse rsp) {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if (rsp != null && "1".equals(rsp.result)) { 
            sb.append("<query_todayorder_response result=\"0\">\r\n");
            for (int i = 0; i < rsp.orders.size(); i++) {
                OrderDetail info = rsp.orders.get(i);
                sb.append("<order>\r\n");
                sb.append("<order_id>" + info.orderId + "</order_id>\r\n");
                sb.append("<market_code>HKG</market_code>\r\n");
                sb.append("<item_code>" + (info.itemCode == null ? "" : info.itemCode) + "</item_code>\r\n");
                sb.append("<item_name>" + (info.itemName == null ? "" : info.itemName) + "</item_name>\r\n");
                sb.append("<order_side>" + (info.orderSide == null ? "" : info.orderSide) + "</order_side>\r\n");
                sb.append("<order_price>" + (info.orderPrice == null ? "" : info.orderPrice) + "</order_price>\r\n");
                sb.append("<order_qty>" + (info.orderQty == null ? "" : info.orderQty) + "</order_qty>\r\n");
                sb.append("<filled_qty>" + (info.filledQty == null ? "" : info.filledQty) + "</filled_qty>\r\n");
                sb.append("<order_pricetype>" + (info.orderPriceType == null ? "" : info.orderPriceType) + "</order_pricetype>\r\n");
                sb.append("<order_status>" + (info.orderStatus == null ? "" : info.orderStatus) + "</order_status>\r\n");
                String statusName=SessionState.getStatusName(info.orderStatus);
                sb.append("<order_statusname>" + (statusName == null ? "" : statusName) + "</order_statusname>\r\n");
                sb.append("<order_date>" + (info.orderDate == null ? "" : info.orderDate) + "</order_date>\r\n");
                sb.append("<order_time>" + (info.orderTime == null ? "" : info.orderTime) + "</order_time>\r\n");
                sb.append("</order>\r\n");
            }
        } else {
            sb.append("<query_todayorder_response result=\"-1\">\r\n");
            sb.append(getErrorText(rsp, "N"));
        }

        sb.append("</query_todayorder_response>");
        return sb.toString();
	}

    /**
     * Same mapping as the order builder, with one trade element per fill record.
     */
    private static String buildTodayTradeXml(TradeListResponse rsp) {
            StringBuffer sb = new StringBuffer();
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
            if (rsp != null && "1".equals(rsp.result)) { 
                sb.append("<query_todaytrade_response result=\"0\">\r\n");
                for (int i = 0; i < rsp.trades.size(); i++) {
                    OrderStatus info = rsp.trades.get(i);
                    sb.append("<trade>\r\n");
                    sb.append("<order_id>" + info.orderId + "</order_id>\r\n");
                    sb.append("<market_code>HKG</market_code>\r\n");
                    sb.append("<item_code>" + (info.itemCode == null ? "" : info.itemCode) + "</item_code>\r\n");
                    sb.append("<item_name>" + (info.itemName == null ? "" : info.itemName) + "</item_name>\r\n");
                    sb.append("<order_side>" + (info.orderSide == null ? "" : info.orderSide) + "</order_side>\r\n");
                    sb.append("<trade_price>" + (info.tradePrice == null ? "" : info.tradePrice) + "</trade_price>\r\n");
                    sb.append("<trade_qty>" + (info.tradeQty == null ? "" : info.tradeQty) + "</trade_qty>\r\n");
                    sb.append("<trade_date>" + (info.tradeDate == null ? "" : info.tradeDate) + "</trade_date>\r\n");
                    sb.append("<trade_time>" + (info.tradeTime == null ? "" : info.tradeTime) + "</trade_time>\r\n");
                    sb.append("</trade>\r\n");
                }
            } else {
                sb.append("<query_todaytrade_response result=\"-1\">\r\n");
                sb.append(getErrorText(rsp, "N"));
            }

            sb.append("</query_todaytrade_response>");
            return sb.toString();
    }

    /**
     * The reply list is rendered as holdings. qty_total, margin_rate and acceptable_value are
     * always written empty.
     */
    private static String buildHoldingXml(PositionResponse rsp) {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");

        if (rsp != null && "1".equals(rsp.result)) {
            sb.append("<query_holding_response result=\"0\">\r\n");
            for (int i = 0; i < rsp.positions.size(); i++) {
                PositionRecord info = rsp.positions.get(i);
                sb.append("<holding>\r\n");
                sb.append("<market_code>HKG</market_code>\r\n");
                sb.append("<item_code>" + (info.securityCode == null ? "" : info.securityCode) + "</item_code>\r\n");
                sb.append("<item_name>" + (info.currency == null ? "" : info.currency) + "</item_name>\r\n");
                sb.append("<qty_available>" + (info.quantity == null ? "" : info.quantity) + "</qty_available>\r\n");
                // marketValue() is the same per-record value that buildBalanceXml sums.
                sb.append("<market_value>" + info.marketValue() + "</market_value>\r\n");
                sb.append("<qty_total>" + "" + "</qty_total>\r\n");
                sb.append("<avg_price>" + (info.availablePrice == null ? "" : info.availablePrice) + "</avg_price>\r\n");
                sb.append("<price>" + (info.price == null ? "" : info.price) + "</price>\r\n");
                sb.append("<margin_rate>" + "" + "</margin_rate>\r\n");
                sb.append("<acceptable_value>" + "" + "</acceptable_value>\r\n");
                sb.append("</holding>\r\n");
            }
        } else {
            sb.append("<query_holding_response result=\"-1\">\r\n");
            sb.append(getErrorText(rsp, "N"));
        }
        sb.append("</query_holding_response>");
        return sb.toString();
	}
    /**
     * The username is read from SessionState.currentLogin, not from the reply, so convert must set
     * currentLogin before calling this. The account type, trading rights and password flags are
     * written as constants.
     */
    private static String buildLoginXml(LoginResponse rsp) {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if (rsp != null && "1".equals(rsp.result)) {
            sb.append("<login_response result=\"0\">\r\n");
            sb.append("<username>" + SessionState.currentLogin.userName + "</username>\r\n");
            sb.append("<account_type>" + "CUST" + "</account_type>\r\n");
            sb.append("<account_id>" + rsp.userId + "</account_id>\r\n");
            sb.append("<trading_auth>\r\n");
            sb.append("<buy>" + "Y" + "</buy>\r\n");
            sb.append("<sell>" + "Y" + "</sell>\r\n");
            sb.append("</trading_auth>\r\n");
            sb.append("<password>\r\n");
            sb.append("<tradepass>N</tradepass>\r\n");
            sb.append("<change_loginpass>N</change_loginpass>\r\n");
            sb.append("<change_tradepass>N</change_tradepass>\r\n");
            sb.append("</password>\r\n");
            // One market element is written per account in the reply, with its code upper-cased. A
            // null marketCode would throw here.
            for (int i = 0; i < rsp.accounts.size(); i++) {
                sb.append("<market>\r\n");
                sb.append("<market_code>" + rsp.accounts.get(i).marketCode.toUpperCase() + "</market_code>\r\n");
                sb.append("</market>\r\n");
            }
        } else {
            sb.append("<login_response result=\"-1\">\r\n");
            sb.append(getErrorText(rsp, "N"));
        }
        sb.append("</login_response>");
        return sb.toString();
    }

    /**
     * 格式化时间
     * @param date 日期
     * @param pattern 模式
     *   <ul>
     *  <li>EEE, MMM d, ''yy          ->   Wed, July 10, '96
     *  <li>h:mm a                    ->   12:08 PM
     *  <li>hh 'o''clock' a, zzzz     ->   12 o'clock PM, Pacific Daylight Time
     *  <li>K:mm a, z                 ->   0:00 PM, PST
     *  <li>yyyyy.MMMMM.dd GGG hh:mm aaa -> 1996.July.10 AD 12:08 PM
     * </ul>
     * @return date
     */
    private static String formatDate(Calendar date, String pattern) {
        // A new SimpleDateFormat is built on each call because that class is not thread-safe and
        // must not be shared. Any failure, such as a null Calendar or a bad pattern, is swallowed
        // and null is returned.
        String rc = null;
        try {
              Date d = date.getTime();
              rc = new SimpleDateFormat(pattern).format(d);   
        } catch (Exception ex) {
        }
        return rc;
    }

	/**
	 * Performs the whole login. It tears down any old session, opens a new socket, runs the key
	 * handshake and then sends the encoded login request. The returned map starts as a copy of
	 * params and ends with a result of "-99" (no connection or an exception), "-64" (timeout), or
	 * whatever code the reply supplies.
	 */
	private Map<String, Object> sendQuery(Map<String, Object> params) {
		// The handshake flag, buffer and key are cleared first, so leftovers from an earlier
		// session cannot be mistaken for this handshake's reply.
		responseReceived = false;
		responseBytes = null;
		sessionKey = null;
		
		if (socketClient != null) {
			socketClient.disconnect();
            socketClient = null;
		}
		// A new queue means result maps still waiting from the old session are no longer looked
		// at.
		pendingRequests = new ConcurrentLinkedQueue<Map<String, Object>>();

		// Every SessionState cache is dropped and requestIndex is set back to -1, the same state
		// reset() leaves behind.
		SessionState.loginCache = null;
		SessionState.balanceCache = null;
		SessionState.holdingCache = null;
		SessionState.orderCache = null;
		SessionState.tradeCache = null;
		SessionState.historyCache = null;
		SessionState.requestIndex = -1;
		
		Map<String, Object> resultMap = new HashMap<String, Object>(params);
		try {
			// An empty result means "still waiting" to waitForResult, so it is set before anything
			// is sent.
			resultMap.put("result", "");
			socketClient = new SocketClient(this);
			if (!socketClient.isConnected()) {
				resultMap.put("result", "-99");
			} else {

				// The RSA-wrapped opening packet is the first thing written to the new socket.
				byte[] data = buildLoginPacket();
				socketClient.send(data);
				// Each pass sleeps 5 ms and adds one, so the loop stops after timeoutMillis
				// passes, which is 20000 by default.
				int timeOut = 0;
				while (!responseReceived) {
					Thread.sleep(5l);
					timeOut++;
					if (timeoutMillis <= timeOut) {
						break;
					}
				}
				if(!responseReceived){
					resultMap.put("result", "-64");
				}else{
					// The flag is cleared at once so a later reply can be detected again.
					responseReceived = false;
					byte[] keys = responseBytes;
					// The first two bytes of the reply are its type. Only type 31301 triggers the
					// key exchange; any other type skips straight to sending the login request.
					int type = DataUtil.bytesToInt(keys, 0, 2);
					if (type == 31301) {
						// The bytes after the type are decrypted with the default key. The 24
						// bytes at offset 32 of the result become the session key.
						byte[] sk = PropertyPacket.copyRange(keys, 2, keys.length - 2);
						byte[] tempBuffer = CryptoUtil.decrypt(CryptoUtil.DEFAULT_KEY, sk);
						sessionKey = PropertyPacket.copyRange(tempBuffer, 32, 24);
						// The whole decrypted block is encrypted again under the new key and sent
						// back as a 31302 frame.
						byte[] orig = CryptoUtil.encrypt(sessionKey, tempBuffer);
						// The frame is a 4-byte length that counts the whole frame, a 2-byte type,
						// then the payload. For a 40-byte payload the frame is 46 bytes and the
						// length field holds 46.
						byte[] npk = new byte[orig.length + 6];
						byte[] lenBytes = DataUtil.intToBytes(npk.length, 4);
						byte[] typeBytes = DataUtil.intToBytes(31302, 2);
						DataUtil.copyBytes(lenBytes, npk, 0);
						DataUtil.copyBytes(typeBytes, npk, 4);
						DataUtil.copyBytes(orig, npk, 6);
						if (socketClient != null && socketClient.isConnected()) {
							socketClient.send(npk);
						}
					}
					// The map is tagged 31000 and queued before the bytes are sent, so it is
					// already in the queue if the reply comes back quickly.
					byte[] bytes = protocol.encodeOrderRequest(params);
					resultMap.put("request_protocal", 31000);
					pendingRequests.offer(resultMap);
					socketClient.send(bytes);
					waitForResult(resultMap);
				}
			}
		} catch (Exception e) {
			// The map is taken out of the queue on failure so that no later reply is matched to an
			// abandoned request.
			pendingRequests.remove(resultMap);
			resultMap.put("result", "-99");
			e.printStackTrace();
		}
		return resultMap;
	}
	/**
	 * Same layout as buildTodayOrderXml, under the query_historyorder_response root.
	 */
	private static String buildHistoryOrderXml(OrderListResponse rsp) {
            StringBuffer sb = new StringBuffer();
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
            if (rsp != null && "1".equals(rsp.result)) {
                sb.append("<query_historyorder_response result=\"0\">\r\n");
                for (int i = 0; i < rsp.orders.size(); i++) {
                    OrderDetail info = rsp.orders.get(i);
                    sb.append("<order>\r\n");
                    sb.append("<order_id>" + info.orderId + "</order_id>\r\n");
                    sb.append("<market_code>HKG</market_code>\r\n");
                    sb.append("<item_code>" + (info.itemCode == null ? "" : info.itemCode) + "</item_code>\r\n");
                    sb.append("<item_name>" + (info.itemName == null ? "" : info.itemName) + "</item_name>\r\n");
                    sb.append("<order_side>" + (info.orderSide == null ? "" : info.orderSide) + "</order_side>\r\n");
                    sb.append("<order_price>" + (info.orderPrice == null ? "" : info.orderPrice) + "</order_price>\r\n");
                    sb.append("<order_qty>" + (info.orderQty == null ? "" : info.orderQty) + "</order_qty>\r\n");
                    sb.append("<filled_qty>" + (info.filledQty == null ? "" : info.filledQty) + "</filled_qty>\r\n");
                    sb.append("<order_pricetype>" + (info.orderPriceType == null ? "" : info.orderPriceType) + "</order_pricetype>\r\n");
                    sb.append("<order_status>" + (info.orderStatus == null ? "" : info.orderStatus) + "</order_status>\r\n");
                    String statusName=SessionState.getStatusName(info.orderStatus);			
                    sb.append("<order_statusname>" + (statusName == null ? "" : statusName) + "</order_statusname>\r\n");

                    sb.append("<order_date>" + (info.orderDate == null ? "" : info.orderDate) + "</order_date>\r\n");
                    sb.append("<order_time>" + (info.orderTime == null ? "" : info.orderTime) + "</order_time>\r\n");
                    sb.append("</order>\r\n");
                }
            } else {
                sb.append("<query_historyorder_response result=\"-1\">\r\n");
                sb.append(getErrorText(rsp, "N"));
            }
            sb.append("</query_historyorder_response>");
            return sb.toString();
	}
    /**
     * Unlike buildTodayTradeXml, this leaves out item_name.
     */
    private static String buildHistoryTradeXml(TradeListResponse rsp) {
	        StringBuffer sb = new StringBuffer();
	        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
	        if (rsp != null && "1".equals(rsp.result)) {
	            sb.append("<query_historytrade_response result=\"0\">\r\n");
	            for (int i = 0; i < rsp.trades.size(); i++) {
	                OrderStatus info = rsp.trades.get(i);
	                sb.append("<trade>\r\n");
	                sb.append("<order_id>" + info.orderId + "</order_id>\r\n");
	                sb.append("<market_code>HKG</market_code>\r\n");
	                sb.append("<item_code>" + (info.itemCode == null ? "" : info.itemCode) + "</item_code>\r\n");
	                sb.append("<order_side>" + (info.orderSide == null ? "" : info.orderSide) + "</order_side>\r\n");
	                sb.append("<trade_price>" + (info.tradePrice == null ? "" : info.tradePrice) + "</trade_price>\r\n");
	                sb.append("<trade_qty>" + (info.tradeQty == null ? "" : info.tradeQty) + "</trade_qty>\r\n");
	                sb.append("<trade_date>" + (info.tradeDate == null ? "" : info.tradeDate) + "</trade_date>\r\n");
	                sb.append("<trade_time>" + (info.tradeTime == null ? "" : info.tradeTime) + "</trade_time>\r\n");
	                sb.append("</trade>\r\n");
	            }
	        } else {
	            sb.append("<query_historytrade_response result=\"-1\">\r\n");
	            sb.append(getErrorText(rsp, "N"));
	        }
	        sb.append("</query_historytrade_response>");
	        return sb.toString();
	}
	
	/**
	 * Used for place, modify and cancel alike, which convert tells apart by the OAT value in
	 * params. The map is tagged 31008 and queued before sending. Without a connected socket it
	 * returns "-99" at once, and nothing is queued.
	 */
	private Map<String, Object> sendPlaceOrder(Map<String, Object> params) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		try {
			resultMap.put("result", "");
			resultMap.put("request_protocal", 31008);
			byte[] request = protocol.encodeCancelRequest(params);
			if (socketClient != null && socketClient.isConnected()) {
				pendingRequests.offer(resultMap);
				socketClient.send(request);
				waitForResult(resultMap);
			} else {
				resultMap.put("result", "-99");
			}
		} catch (Exception e) {
			pendingRequests.remove(resultMap);
			resultMap.put("result", "-99");
			e.printStackTrace();
		}
		return resultMap;
	}
	
	/**
	 * Tagged 31009. It follows the same queue, send and wait sequence and the same "-99" rule as
	 * sendPlaceOrder.
	 */
	private Map<String, Object> sendChangePassword(Map<String, Object> params) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		try {
			resultMap.put("result", "");
			resultMap.put("request_protocal", 31009);
			byte[] request = protocol.encodeLoginRequest(params);
			if (socketClient != null && socketClient.isConnected()) {
				pendingRequests.offer(resultMap);
				socketClient.send(request);
				waitForResult(resultMap);
			} else {
				resultMap.put("result", "-99");
			}
		} catch (Exception e) {
			pendingRequests.remove(resultMap);
			resultMap.put("result", "-99");
			e.printStackTrace();
		}
		return resultMap;
	}
	
	/**
	 * Tagged 31012. Both order and trade lists come back through this one request, and the caller
	 * chooses how to parse the reply.
	 */
	private Map<String, Object> sendHistoryQuery(Map<String, Object> params) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		try {
			resultMap.put("result", "");
			resultMap.put("request_protocal", 31012);
			byte[] request = protocol.encodeQueryRequest(params);
			if (socketClient != null && socketClient.isConnected()) {
				pendingRequests.offer(resultMap);
				socketClient.send(request);
				waitForResult(resultMap);
			} else {
				resultMap.put("result", "-99");
			}
		} catch (Exception e) {
			pendingRequests.remove(resultMap);
			resultMap.put("result", "-99");
			e.printStackTrace();
		}
		return resultMap;
	}

    /**
     * 从未完成列表中查找委托
     */
    private OrderDetail findOrder(String orderId) {
	        OrderDetail order = null;
	        OrderListResponse todayOrder = new OrderListResponse();
	        OrderListResponse orderList=null;
	        // Both ends are the current day, so only today's records are searched.
	        orderList = (OrderListResponse) queryRecordsByDate(
	                    Calendar.getInstance(),
	                    Calendar.getInstance(), true);
	        if (orderList != null) {
	                for (int i = 0; i < orderList.orders.size(); i++) {
	                    OrderDetail info = orderList.orders.get(i);
	                    if("5".equals(info.orderStatus)||"7".equals(info.orderStatus)||"8".equals(info.orderStatus)){
	                    		continue;
	                    }
	                    	todayOrder.orders.add(info);
	                }
	                // The copied result is kept with the filtered list, although only the orders
	                // are read below.
	                todayOrder.result=orderList.result;
	        }
	        for (int i = 0; i < todayOrder.orders.size(); i++) {
	            if (todayOrder.orders.get(i).orderId.equals(orderId)) {
	                order = todayOrder.orders.get(i);
	                break;
	            }
	        }
	        return order;
	}

	/**
	 * Polls the map every 5 ms until its result is non-empty, or until timeoutMillis milliseconds
	 * have passed. With the default 20000 that is at most 4000 passes. A null map skips the loop
	 * and nothing is written.
	 */
	private void waitForResult(Map<String, Object> m) {
		try {
			int timeOut=0;
			while (m != null) {
				Object o = m.get("result");
				if (o != null && !"".equals(o)) {
					break;
				}
				Thread.sleep(5L);
				timeOut+=5;
				if(timeoutMillis<=timeOut){
					break;
				}
			}
			// A timeout replaces the empty result with "-64", which the callers pass on like any
			// server code.
			if(timeOut>=timeoutMillis){
				m.put("result", "-64");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a request with no parameters, tagged 21000. convert parses the single reply both as
	 * cash balances and as positions.
	 */
	private Map<String, Object> sendBalanceQuery() {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		try {
			resultMap.put("result", "");
			resultMap.put("request_protocal", 21000);
			byte[] request = protocol.buildRequest();
			if (socketClient != null && socketClient.isConnected()) {
				pendingRequests.offer(resultMap);
				socketClient.send(request);
				waitForResult(resultMap);
			} else {
				resultMap.put("result", "-99");
			}
		} catch (Exception e) {
			pendingRequests.remove(resultMap);
			resultMap.put("result", "-99");
			e.printStackTrace();
		}
		return resultMap;
	}

	/**
	 * Builds the 134-byte opening frame. It holds a 4-byte length of 134, the 2-byte type 31300,
	 * and from offset 6 the RSA ciphertext of a 60-byte block, which leaves 128 bytes for it.
	 */
	private static byte[] buildLoginPacket() {
		byte[] buf = new byte[134];
		byte[] lenBytes = DataUtil.intToBytes(buf.length, 4);
		byte[] typeBytes = DataUtil.intToBytes(31300, 2);

		byte[] dataBuf = "asia".getBytes();
		// The four bytes of the text are written at offset 0 and again at offset 56 of the block.
		dataBuf = DataUtil.resizeBytes(dataBuf, 4);
		byte[] verBuf = new byte[0];
		// Empty arrays resized to 4 and 24 bytes fill the fields at offsets 4 and 8.
		verBuf = DataUtil.resizeBytes(verBuf, 4);
		byte[] keyBuf = new byte[0];
		keyBuf = DataUtil.resizeBytes(keyBuf, 24);
		byte[] sk = CryptoUtil.DEFAULT_KEY;
		byte[] unBuf = new byte[60];
		DataUtil.copyBytes(dataBuf, unBuf, 0);
		DataUtil.copyBytes(verBuf, unBuf, 4);
		DataUtil.copyBytes(keyBuf, unBuf, 8);
		// The default key goes at offset 32. sendQuery later decrypts the server's reply with this
		// same key.
		DataUtil.copyBytes(sk, unBuf, 32);
		DataUtil.copyBytes(dataBuf, unBuf, 56);

		// The public key is set from the two hex strings below before encrypting. An exception is
		// only printed, and eBuf then stays null.
		RsaCipher rsa = RsaCipher.getInstance();
		byte[] eBuf = null;
		try {
			rsa.setPublicKey(modulo(), exponent());
			eBuf = rsa.encrypt(unBuf);
		} catch (Exception e) {
			e.printStackTrace();
		}

		DataUtil.copyBytes(lenBytes, buf, 0);
		DataUtil.copyBytes(typeBytes, buf, 4);
		DataUtil.copyBytes(eBuf, buf, 6);

		return buf;
	}

	/**
	 * Hex text of the RSA modulus passed to setPublicKey.
	 */
	private static String modulo() {
		return "BB8DAFD0D62ACA2B66D64AB55B100526F0C86D48B25FABDDBF2AB5C6F66732185823A9BE2A6B6C1D1657C42FEAC9770B468D99BDAED0A038B4F3E20D31D721FC0FCA25D9438D5E0698553A932B116170CFA1C4EEC5F5D64BAC14B1ADF9AEE9668547FBD5644DA15AE8B0FA45ECBDF40FFBE5072F0804BCEBA4FD5F444A8C227D";
	}

	/**
	 * Hex text of the RSA public exponent.
	 */
	private static String exponent() {
		return "010001";
	}

	@Override
	public final void handleData(byte[] data) {
		protocol.parseResponse(data);
		
	}
	
	@Override
	public final boolean login(String xml) {
		return findOrder(xml)!=null;
	}
	
	@Override
	public final String convert(String xml) {
        String result=null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Reject DOCTYPE declarations where the parser supports it, so no external entities get resolved
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            // Entity references are left unexpanded as a further guard alongside the DOCTYPE ban.
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Element root = db.parse(
                        new InputSource(new StringReader(xml))).
                        getDocumentElement();
            String action = root.getTagName();
            if ("login".equalsIgnoreCase(action)) {
                // Without a server address, login throws here. The outer catch turns that into a
                // null result.
                if(getServerInfo()==null)
                    throw new RuntimeException("交易服务器地址未指定！The Server URL had not been indicated");
                String userId = DataUtil.getElementText(root ,"userid");
                String password = DataUtil.getElementText(root ,"password");
                Map<String, Object> params = new HashMap<String, Object>();
                // loginCompleted stays false while the handshake and login run, and is set to true
                // once the reply XML has been built.
                SessionState.loginCompleted = false;
                params.put("userID", userId);
                params.put("userPWD", password);
                loginInfo = 
                    ResponseParser.parse
                        (sendQuery(params), LoginResponse.class);
                // The first login stores the reply object itself. Later logins copy only the user
                // id and password into the existing object and mirror the name and id into static
                // fields, so an earlier userName is kept.
                if(SessionState.currentLogin==null){
                	SessionState.currentLogin=loginInfo;
                }else{
                	SessionState.currentLogin.userId = loginInfo.userId;
                	SessionState.currentLogin.password = loginInfo.password;
                	SessionState.userName=SessionState.currentLogin.userName;
                	SessionState.userId=loginInfo.userId;
                }
                result = buildLoginXml(loginInfo);
                SessionState.loginCompleted = true;
            } else if("logout".equalsIgnoreCase(action)){
            	// reset closes the socket and clears the caches, and its "1" becomes result="0".
            	String code = this.reset();
                StringBuffer sb = new StringBuffer();
                sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
                if ("1".equals(code)) {
                    sb.append("<logout_response result=\"0\">\r\n");
                } else {
                	code = (code == null) ? "-1" : code;
                    String message = ErrorMessageTable.getInstance().getMessage(code);
                    sb.append("<logout_response result=\"-1\">\r\n");
                    sb.append(SessionState.buildErrorXml(code, message, "N"));
                }
                sb.append("</logout_response>");
            	result= sb.toString();
            } else if("query_balance".equalsIgnoreCase(action)){
            	// A single balance request answers both questions. holdings must be set before
            	// buildBalanceXml, because that method reads the field to work out the market
            	// value.
            	Map<String, Object> h=sendBalanceQuery();
                holdings = ResponseParser.parse(h, PositionResponse.class);
                CashBalanceResponse rsp=
                			ResponseParser.parse(h,CashBalanceResponse.class);
                result= buildBalanceXml(rsp);
            } else if("query_holding".equalsIgnoreCase(action)){
            	// This branch parses the same kind of reply but does not update the holdings
            	// field.
            	Map<String, Object> h=sendBalanceQuery();
            	PositionResponse rsp=ResponseParser.parse(h,PositionResponse.class);
            	result= buildHoldingXml(rsp);
            } else if ("query_todayorder".equalsIgnoreCase(action)) {
                            // The query covers today, and the orders are then filtered again by
                            // orderDate against today's yyyyMMdd string. If the query yields null,
                            // null is passed on and the builder writes the error block.
                            AbstractResponse orders=
                                queryRecordsByDate(Calendar.getInstance(),
                                                Calendar.getInstance(), true);
                            String todayString=new SimpleDateFormat("yyyyMMdd").format(new Date());
                            if(orders!=null){
                            	OrderListResponse lr=(OrderListResponse)orders;
                            	OrderListResponse  today=new OrderListResponse();
                            	today.result=lr.result;
                            	for(int oi=0;oi<lr.orders.size();oi++){
                            		OrderDetail order=lr.orders.get(oi);
                            		if(todayString.equals(order.orderDate)){
                            			today.orders.add(order);
                            		}
                            	}
                            	orders=today;
                            }
                            result= 
                            buildTodayOrderXml((OrderListResponse) orders);
            } else if ("query_historyorder".equalsIgnoreCase(action)) {
                            // begin_date and end_date are sent as given, so the client has to
                            // supply them in the server's date format.
                            result= 
                            buildHistoryOrderXml((OrderListResponse) 
                                queryRecords(
                                        (DataUtil.getElementText(root ,"begin_date")),
                                        (DataUtil.getElementText(root ,"end_date")),
                                        true));
            } else if ("query_todaytrade".equalsIgnoreCase(action)) {
                            // Today's trades are not filtered by date the way today's orders are.
                            result=
                            buildTodayTradeXml((TradeListResponse) 
                                queryRecordsByDate(Calendar.getInstance(),
                                                Calendar.getInstance(), false));
            } else if ("query_historytrade".equalsIgnoreCase(action)) {
                            result=
                            buildHistoryTradeXml((TradeListResponse) 
                                queryRecords(
                                        (DataUtil.getElementText(root ,"begin_date")), 
                                        (DataUtil.getElementText(root ,"end_date")),
                                        false));
            } else if ("placeorder".equalsIgnoreCase(action)) {
            	// OAT "1" with an empty OID asks for a new order. The account id and trade
            	// password come from SessionState.currentLogin, so a prior login is needed.
            	String itemCode = DataUtil.getElementText(root, "item_code");
            	String orderSide = DataUtil.getElementText(root, "order_side");
            	String orderPriceType = DataUtil.getElementText(root, "order_pricetype");
            	String orderPrice = DataUtil.getElementText(root, "order_price");
            	String orderQty = DataUtil.getElementText(root, "order_qty");
            	// Thousands separators and outer spaces are removed, so "1,000 " becomes "1000". A
            	// missing order_qty throws here and convert returns null.
            	orderQty=orderQty.replace(",", "").trim();
            	Map<String, Object> param = new HashMap<String, Object>();
            	Map<String, Object> map = new HashMap<String, Object>();
            	param.put("OAT", "1");
            	param.put("OID", "");
                param.put("AID", SessionState.currentLogin.userId);
                param.put("SC",itemCode);
                param.put("OS", orderSide);
                param.put("OP", orderPrice);
                param.put("OQ", orderQty);
                param.put("TPW", SessionState.currentLogin.password);
                param.put("OTP",orderPriceType);
            	Map<String, Object> hm = sendPlaceOrder(param);
            	// Concatenating with an empty string turns a null result into the text "null".
            	// Only code "-10" brings in the server's system_errInfo text.
            	String errcode = hm.get("result")+"";
                String msg="";
                if(errcode!=null&&"-10".equals(errcode.trim())){
                    msg="" + hm.get("system_errInfo");
                }
                EmptyResponse rsp=new EmptyResponse();
                rsp.result=errcode;
                rsp.errInfo=msg;
                StringBuffer sb = new StringBuffer();
                sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
                // As in the builders, the server's "1" becomes result="0". Any other code goes
                // through getErrorText.
                if ("1".equals(rsp.result)) {
                    sb.append("<placeorder_response result=\"0\">\r\n");
                } else {
                    sb.append("<placeorder_response result=\"-1\">\r\n");
                    sb.append(getErrorText(rsp, "N"));
                }
                sb.append("</placeorder_response>");
                result= sb.toString();
            } else if ("modifyorder".equalsIgnoreCase(action)) {
                // Modification needs the order to be among today's open orders. The item code,
                // side and price type come from that order, and only the price and quantity come
                // from the request.
                String orderId = DataUtil.getElementText(root ,"order_id");
                String orderPrice = DataUtil.getElementText(root ,"order_price");
                String orderQty = DataUtil.getElementText(root ,"order_qty");
                orderQty=orderQty.replace(",", "").trim();
                OrderDetail order = findOrder(orderId);
                if (order == null) {
                    // An unknown order id gets the generic "-1" error without contacting the
                    // server.
                    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<modifyorder_response result=\"-1\">\r\n"
                            + getErrorText(null, "N") + "</modifyorder_response>";
                }
                Map<String, Object> param = new HashMap<String, Object>();
            	Map<String, Object> map = new HashMap<String, Object>();
            	// OAT "2" together with the existing OID marks the request as a modification.
            	param.put("OAT", "2");
            	param.put("OID", orderId);
                param.put("AID", SessionState.currentLogin.userId);
                param.put("SC",order.itemCode);
                param.put("OS", order.orderSide);
                param.put("OP", orderPrice);
                param.put("OQ", orderQty);
                param.put("TPW", SessionState.currentLogin.password);
                param.put("OTP",order.orderPriceType);
            	Map<String, Object> hm = sendPlaceOrder(param);
            	String errcode = hm.get("result")+"";
                String msg="";
                if(errcode!=null&&"-10".equals(errcode.trim())){
                    msg="" + hm.get("system_errInfo");
                }
                EmptyResponse rsp=new EmptyResponse();
                rsp.result=errcode;
                rsp.errInfo=msg;
                StringBuffer sb = new StringBuffer();
                sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
                if ("1".equals(rsp.result)) {
                    sb.append("<modifyorder_response result=\"0\">\r\n");
                } else {
                    sb.append("<modifyorder_response result=\"-1\">\r\n");
                    sb.append(getErrorText(rsp, "N"));
                }
                sb.append("</modifyorder_response>");
                result= sb.toString();
            } else if ("cancelorder".equalsIgnoreCase(action)){
                // Cancellation also requires the order among today's open orders, and every field
                // except OAT is taken from it.
                String orderId = DataUtil.getElementText(root ,"order_id");
                OrderDetail order = findOrder(orderId);
                if (order == null) {
                    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<cancelorder_response result=\"-1\">\r\n"
                            + getErrorText(null, "N") + "</cancelorder_response>";
                }
                Map<String, Object> param = new HashMap<String, Object>();
            	Map<String, Object> map = new HashMap<String, Object>();
            	// OAT "3" marks a cancel. The original price and quantity are sent back unchanged.
            	param.put("OAT", "3");
            	param.put("OID", orderId);
                param.put("AID", SessionState.currentLogin.userId);
                param.put("SC",order.itemCode);
                param.put("OS", order.orderSide);
                param.put("OP", order.orderPrice);
                param.put("OQ", order.orderQty);
                param.put("TPW", SessionState.currentLogin.password);
                param.put("OTP",order.orderPriceType);
            	Map<String, Object> hm = sendPlaceOrder(param);
            	String errcode = hm.get("result")+"";
                String msg="";
                if(errcode!=null&&"-10".equals(errcode.trim())){
                    msg="" + hm.get("system_errInfo");
                }
                EmptyResponse rsp=new EmptyResponse();
                rsp.result=errcode;
                rsp.errInfo=msg;
                StringBuffer sb = new StringBuffer();
                sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
                if ("1".equals(rsp.result)) {
                    sb.append("<cancelorder_response result=\"0\">\r\n");
                } else {
                    sb.append("<cancelorder_response result=\"-1\">\r\n");
                    sb.append(getErrorText(rsp, "N"));
                }
                sb.append("</cancelorder_response>");
                result= sb.toString();
            } else if ("change_loginpassword".equalsIgnoreCase(action)) {
                // Only the login password changes, so both trade password fields are sent empty.
                String newPassword = DataUtil.getElementText(root ,"new_password");
                String oldPassword = DataUtil.getElementText(root ,"old_password");
                Map<String, Object> param = new HashMap<String, Object>();
            	param.put("AID", SessionState.currentLogin.userId);
            	param.put("OLPW", oldPassword);
                param.put("NLPW", newPassword);
                param.put("OTPW", "");
                param.put("NTPW","");
            	Map<String, Object> hm = sendChangePassword(param);
            	Object obj=hm.get("result");
            	// The result is parsed as an integer with -1 as the default. "-64" stays "-64",
            	// while null or other non-numeric text becomes "-1".
            	int result_int=DataUtil.parseInt(obj+"",-1);
            	String code=String.valueOf(result_int);
                StringBuffer sb = new StringBuffer();
                sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
                if ("1".equals(code)) {
                    sb.append("<change_loginpassword_response result=\"0\">\r\n");
                } else {
                	code = (code == null) ? "-1" : code;
                    String message = ErrorMessageTable.getInstance().getMessage(code);
                    sb.append("<change_loginpassword_response result=\"-1\">\r\n");
                    sb.append(SessionState.buildErrorXml(code, message, "N"));
                }
                sb.append("</change_loginpassword_response>");
                result= sb.toString();
            } else {
            	// An unrecognised root tag gives a null result.
            	result = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
		return result;
	}
	
	/**
	 * Returns the handshake session key. It is null before the first handshake and again during
	 * each new login until the key exchange succeeds.
	 */
	final byte[] getTypeIndexMap() {
		return sessionKey;
	}
	
    /**
     * Returns null before the first login and after reset.
     */
    public final ConcurrentLinkedQueue<Map<String, Object>> getPendingRequests() {
        return pendingRequests;
    }

    /**
     * Empties and drops the request queue, closes the socket, and clears the same SessionState
     * caches that sendQuery clears. It returns "1" on every call. After this, the send methods
     * report "-99" until the next login.
     */
    public final String reset() {
        if (pendingRequests != null) {
            pendingRequests.clear();
            pendingRequests=null;
        }
        if (socketClient != null) {
        	socketClient.disconnect();
        	socketClient=null;
        }
        SessionState.loginCache = null;
		SessionState.balanceCache = null;
		SessionState.holdingCache = null;
		SessionState.orderCache = null;
		SessionState.tradeCache = null;
		SessionState.historyCache = null;
		SessionState.requestIndex = -1;
        return "1";
    }
}

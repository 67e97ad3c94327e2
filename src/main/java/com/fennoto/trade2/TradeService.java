/*
 * Implements a trading client. convert parses an XML request, dispatches on its root tag to a
 * login, query, order or password routine, and returns an XML response string. Each routine
 * encodes a request through Codec, sends it on conn_, and then polls in getTypeIndexMap until
 * handleData sets sessFlag or the timeout runs out. handleData decodes each received message into
 * table or domain records that accumulate in shared fields such as balance2, holding2, order,
 * orderBook and trade, so each query resets its field before sending and reads it after the wait.
 * syncCode tells the record handlers which request is pending. Login must succeed first, because
 * it opens the connection and derives authKey_, which every later request uses.
 */
package com.fennoto.trade2;

import com.fennoto.core.CryptoUtil;
import com.fennoto.core.DataUtil;
import com.fennoto.core.PropertyPacket;
import com.fennoto.core.ProtocolException;
import com.fennoto.core.ResultTable;
import com.fennoto.core.SessionState;
import com.fennoto.core.SocketClient;
import com.fennoto.core.Trader;
import com.fennoto.trade.ErrorMessages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 香港股票交易实现类
 */
public final class TradeService extends Trader {

	/**
	 * Static, so it is shared by every instance. It is set to 1 when a "T" record carries a
	 * non-blank UDPI, and the login response then reports tradepass Y.
	 */
	private static int tradePassFlag;
	/**
	 * Static CO value from a "CB" record. fillBalance hides market value and cash as N/A when it
	 * is "1", and formats cash only when it is "0".
	 */
	public static String coFlag;
	/**
	 * Static TI value from the same "CB" record. fillBalance falls back to it when a balance
	 * record carries no TI of its own.
	 */
	public static String ti;
	/**
	 * Static TS value, copied from an "A" record only when that value is non-blank.
	 */
	public static String ts;

	/**
	 * Created by loginAndSync only after the socket reports connected, and set back to null on
	 * logout. Every request method sends through it, so requests depend on a successful login.
	 */
	private SocketClient conn_ = null;
	/**
	 * Wait limit in milliseconds. getTypeIndexMap adds one per 1 ms sleep, so it allows about
	 * 20,000 iterations, and the elapsed time can be longer when sleeps overrun.
	 */
	private int sessTimeout_ = 20 * 1000;

	/**
	 * Credentials and application details read from the login XML by convert. Only user and pass
	 * are passed on, to loginAndSync.
	 */
	private String user = null;
	private String pass = null;
	private String appId = null;
	private String appVer = null;

	/**
	 * Whole raw 31301 handshake message, including its two-byte code. handleData stores it and
	 * loginAndSync reads it after the wait.
	 */
	private byte[] lastReply_ = null;
	/**
	 * Session key: the 24 bytes at offset 32 of the decrypted handshake. It encrypts every later
	 * request and decrypts 31303 messages in handleData.
	 */
	private byte[] authKey_ = null;
	/**
	 * Shared by all instances and created lazily by addCodec. todayDate is read from it directly,
	 * so addCodec must have run first.
	 */
	private static Codec codec;

	private int digestTime = 0;
	/**
	 * Static user name from a "T" record's UN property. It is echoed in the login response.
	 */
	private static String userName = "";
	/**
	 * Taken from the name of a "CB" record that carries CO, and reported as account_id in the
	 * login response.
	 */
	private String accountId = null;
	/**
	 * Copy of every key and value of the last "T" record without UDPI. Logout replaces it with an
	 * empty packet.
	 */
	private PropertyPacket userInfo = new PropertyPacket();

	/**
	 * Returns the single shared Codec and creates it on first use. loginAndSync, changePassword
	 * and queryHistoryOrders call this before they touch codec.
	 */
	private static Codec addCodec(){
		if(codec==null){
		codec=new Codec();}
		return codec;
	}

	/**
	 * Reply flag. Each request clears it before sending, handleData or execDomain sets it when a
	 * reply that ends the request arrives, and getTypeIndexMap polls it. If it is still false
	 * after the wait, the caller treats the request as timed out and returns -64.
	 */
	private volatile Boolean sessFlag = false;
	/**
	 * Set true after a today's-orders query completes without an error reply.
	 */
	private Boolean sessFlag2 = false;

	private Boolean balFlag = false;

	private Boolean holdFlag = false;

	private Boolean orderListFlag = false;

	private Boolean regInitFlag = false;
	private boolean flag = false;
	/**
	 * Error code from a 31001 or 31003 reply. A request reads it after the wait and clears it, and
	 * a non-null value means the server refused the request.
	 */
	public volatile String sender_ = null;
	/**
	 * Pending-request marker read by the record handlers. 31409 lets a balance record end the
	 * wait, 31415 routes order records into orderBook, any other non-zero value appends them to
	 * order, and 0 inserts them at the front of order. 31413 and 31414 restart the cash and
	 * statement lists.
	 */
	private volatile int syncCode = 0;
	/**
	 * Set by the 31002 login reply to true when its four-byte field is zero. loginAndSync then
	 * returns code "0" instead of "1", and the login response reports change_loginpass O.
	 */
	private Boolean flag2 = false;
	private LoginResult loginResult = null;

	/**
	 * Single parser instances that handleData resets and refills for each message. Data parsed
	 * from one message is gone once the next message arrives.
	 */
	private ResultTable table = new ResultTable();
	private PropertyPacket domain = new PropertyPacket();
	/**
	 * Accumulators filled by execTable and execDomain as records arrive. Query methods replace the
	 * relevant one before sending and read it after the wait, and logout replaces them all.
	 */
	private CashEntryList cash = new CashEntryList();
	private StatementList statement = new StatementList();
	private OrderBook order = new OrderBook();
	private Balance balance2 = new Balance();
	private HoldingList holding2 = new HoldingList();
	private DeliveryList delivery = new DeliveryList();
	private OrderBook orderBook = new OrderBook();
	private TradeList trade = new TradeList();
	/**
	 * Request template with null from and to dates, built once. It is reused for the balance and
	 * holdings requests, both during login and on later queries.
	 */
	private PropertyPacket reqBal = null;

	private static int reqID_ = 0;

	/**
	 * Fills the shared template with type 0 and empty date, order, serial and currency fields.
	 */
	public TradeService() {
		reqBal = new PropertyPacket("RRI", null);
		reqBal.addProperty("TY", 0);
		reqBal.addProperty("FD", null);
		reqBal.addProperty("TD", null);
		reqBal.addProperty("OR", null);
		reqBal.addProperty("SN", null);
		reqBal.addProperty("CC", null);
	}

	/**
	 * If the order is not found, no request is sent and the result carries code -1.
	 */
	private OrderResult updateOrderSpecified(String orderID, String orderPrice, String orderQty) {
		// The modify request needs the order's side, item code and price type, which the caller
		// does not supply, so the order is looked up in a fresh today's-orders query.
		OrderBook todayOrders = queryTodayOrders();
		Order2 to = null;
		if (todayOrders != null) {
			int orderSize = todayOrders.orders.size();
			for (int i = 0; i < orderSize; i++) {
				Order2 candidate = todayOrders.orders.get(i);
				// The first order whose ID matches exactly is used, and the loop stops there.
				if (candidate.orderId.equals(orderID)) {
					to = candidate;
					break;
				}
			}
		}
		if (to == null) {
			OrderResult missing = new OrderResult();
			missing.code = "-1";
			return missing;
		}

		// HKG codes are left-padded to five digits, for example "700" becomes "00700". Codes from
		// parseOrder are already padded that way, so this usually leaves them unchanged.
		String code = padItemCode("HKG", to.itemCode);
		OrderResult result = new OrderResult();
		// Action "2" sends the new price and quantity and keeps the order's side and price type.
		// The result code comes straight from placeOrder, where "1" means accepted.
		result.code = placeOrder(orderID, "2", to.orderSide, code, orderPrice, to.priceType, orderQty, "0");

		return result;
	}

	/**
	 * Runs the full login on a new connection: handshake, key exchange and credentials, then
	 * balance, holdings and today's-orders requests that fill the cached results. Each step sends
	 * one message and waits for handleData. A step whose wait ends without a reply returns -64,
	 * and a server error returns that error code. On success the code is "0" when flag2 is set and
	 * "1" otherwise, and the credentials are copied into SessionState. The finally block clears
	 * the wait state for the next request.
	 */
	private LoginResult loginAndSync(String username, String password) {
		sessFlag = true;
		loginResult = new LoginResult();
		try {
			// The client is given this instance. If it fails to connect, the result is -1 with the
			// message looked up for that code.
			SocketClient socket = new SocketClient(this);
			if (!socket.isConnected()) {
				loginResult.code = "-1";
				loginResult.message = ErrorMessages.getInstance().lookup(loginResult.code);
				return loginResult;
			}
			conn_ = socket;
			// syncCode 31300 marks the handshake as pending. handleData answers a 31301 reply by
			// storing lastReply_ and setting sessFlag.
			byte[] authReq = addCodec().buildHandshake();
			syncCode = 31300;
			sessFlag = false;
			this.conn_.send(authReq);
			getTypeIndexMap();
			// This check and the sender_ check after it follow every wait in this method: no reply
			// gives -64, and an error reply returns the server's code and clears it.
			if (!sessFlag) {
				loginResult.code = "-64";
				return loginResult;
			}
			if (sender_ != null) {
				loginResult.code = sender_;
				sender_ = null;
				return loginResult;
			}

			//pass the three handshakes
			syncCode = 0;
			sessFlag = false;
			// The reply is a two-byte code followed by a body encrypted with the default key. The
			// key for this session is cut from the decrypted body at offset 32, length 24.
			byte[] hand2 = lastReply_;
			int loginCode = DataUtil.bytesToInt(hand2, 0, 2);
			if (loginCode == 31301) {
				byte[] first = PropertyPacket.copyRange(hand2, 2, hand2.length - 2);
				byte[] jiemi2 = CryptoUtil.decrypt(CryptoUtil.DEFAULT_KEY, first);
				authKey_ = PropertyPacket.copyRange(jiemi2, 32, 24);
				// The third handshake message re-encrypts the whole decrypted body with the new
				// key. It is framed as a four-byte length, a two-byte code 31302 and the payload.
				// The length counts the six header bytes, so a 48-byte payload gives a length of
				// 54.
				byte[] alia = CryptoUtil.encrypt(authKey_, jiemi2);
				byte[] le = DataUtil.intToBytes(alia.length + 6, 4);
				byte[] code1 = DataUtil.intToBytes(31302, 2);
				byte[] jiami2 = new byte[le.length + code1.length + alia.length];
				DataUtil.copyBytes(le, jiami2, 0);
				DataUtil.copyBytes(code1, jiami2, 4);
				DataUtil.copyBytes(alia, jiami2, 6);
				byte[] hand3 = jiami2;
				flag = false;
				conn_.send(hand3);
			}

			// The credentials are encrypted with authKey_, so they can only be sent after the key
			// exchange above.
			byte[] loginreq = Codec.buildAuth(username, password, authKey_);
			syncCode = 31000;
			sessFlag = false;
			conn_.send(loginreq);
			getTypeIndexMap();
			syncCode = 0;
			if (!sessFlag) {
				loginResult.code = "-64";
				return loginResult;
			}
			if (sender_ != null) {
				loginResult.code = sender_;
				sender_ = null;
				return loginResult;
			}
			if (flag2) {
				loginResult.code = "0";
			} else {
				loginResult.code = "1";
			}
			sessFlag = false;

			// The balance request that primes balance2. With syncCode 31409, a "CB" balance record
			// ends the wait in execDomain.
			byte[] req12 = Codec.buildRequest(reqBal, authKey_, 31409);
			syncCode = 31409;
			sessFlag = false;
			conn_.send(req12);
			getTypeIndexMap();
			syncCode = 0;
			if (!sessFlag) {
				loginResult.code = "-64";
				return loginResult;
			}
			if (sender_ != null) {
				loginResult.code = sender_;
				sender_ = null;
				return loginResult;
			}

			sessFlag = false;
			// The holdings request. Its "SRI" records are collected in holding2.
			byte[] pp = Codec.buildRequest(reqBal, authKey_, 31411);
			syncCode = 31411;
			sessFlag = false;
			conn_.send(pp);
			getTypeIndexMap();
			syncCode = 0;
			if (!sessFlag) {
				loginResult.code = "-64";
				return loginResult;
			}
			if (sender_ != null) {
				loginResult.code = sender_;
				sender_ = null;
				return loginResult;
			}

			sessFlag = false;
			// Asks for today's orders, with today as both the from and the to date. syncCode 1
			// routes the "LOI" records into order, not orderBook, and the wait ends when a record
			// such as "QTO" sets sessFlag.
			PropertyPacket rr = new PropertyPacket("RRI", null);
			rr.addProperty("TY", 0);
			rr.addProperty("FD", codec.todayDate());
			rr.addProperty("TD", codec.todayDate());
			rr.addProperty("OR", null);
			rr.addProperty("SN", null);
			rr.addProperty("CC", null);
			byte[] re = Codec.buildRequest(rr, authKey_, 31415);
			sessFlag = false;
			// syncCode is set before send, because a reply may be handled before send returns.
			syncCode = 1;
			conn_.send(re);

			getTypeIndexMap();
			syncCode = 0;
			if (!sessFlag) {
				loginResult.code = "-64";
				return loginResult;
			}
			if (sender_ != null) {
				loginResult.code = sender_;
				sender_ = null;
				return loginResult;
			}
			sessFlag = false;

			// placeOrder reads accountId and password from SessionState, so later orders use these
			// credentials.
			SessionState.accountId = username;
			SessionState.password = password;
			SessionState.loginPassword = password;
			SessionState.statusCode = "0";
			SessionState.loginState = 0;

		} catch (Exception e) {
			// A timeout maps to -64, a ProtocolException to -5, and any other failure to -1.
			if (e instanceof SocketTimeoutException) {
				loginResult.code = "-64";
			} else if (e instanceof ProtocolException) {
				loginResult.code = "-5";
			} else {
				loginResult.code = "-1";
			}
			return loginResult;
		} finally {
			syncCode = 0;
			sessFlag = false;
			sender_ = null;
		}
		return loginResult;
	}

	/**
	 * Copies an object by writing it through Java serialization and reading it back. If any step
	 * throws, for example on a non-serializable field, the trace is printed and null is returned.
	 * Callers pass that null on as their result.
	 */
	private static Object deepCopy(Object oldObj) {
		Object newObj = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(oldObj);
			oos.close();
			ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bis);
			newObj = ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newObj;
	}

	/**
	 * Synchronized on this instance, the same monitor as handleData, so the copy is not taken
	 * while a message handler is changing the same lists.
	 */
	private synchronized Object snapshot(Object obj) {
		return deepCopy(obj);
	}

	/**
	 * Builds the error fragment for a result. A null result or null code becomes "-1", and a null
	 * message is looked up by code. If the lookup is empty, the code itself is used, so code "-64"
	 * with no text gives message "-64".
	 */
	private static String formatError(ErrorInfo ei, String name) {
		String errCode = null;
		String errMsg = null;
		if (ei == null) {
			errCode = "-1";
		} else {
			errCode = ei.code;
			errMsg = ei.message;
		}
		if (errCode == null) {
			errCode = "-1";
		}
		if (errMsg == null) {
			errMsg = ErrorMessages.getInstance().lookup(errCode);
			if (errMsg == null || "".equals(errMsg)) {
				errMsg = errCode;
			}
		}
		return SessionState.buildError(errCode, errMsg, name);
	}

	/**
	 * Renders a balance as a query_balance_response. Only code "1" counts as success. Otherwise
	 * the response has result -1 and an error fragment resolved the same way as in formatError.
	 */
	private static String balanceXml(Balance balance) {

		StringBuffer balanceSB = new StringBuffer();
		balanceSB.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (balance == null || !"1".equals(balance.code)) {
			balanceSB.append("<query_balance_response result=\"-1\">\r\n");
			String errorCode = null;
			String errorMessage = null;
			ErrorInfo ei = balance;
			if (ei == null) {
				errorCode = "-1";
			} else {
				errorCode = ei.code;
				errorMessage = ei.message;
			}
			if (errorCode == null) {
				errorCode = "-1";
			}
			if (errorMessage == null) {
				errorMessage = ErrorMessages.getInstance().lookup(errorCode);
				if (errorMessage == null || "".equals(errorMessage)) {
					errorMessage = errorCode;
				}
			}
			balanceSB.append(SessionState.buildError(errorCode, errorMessage, "N"));
		} else {
			balanceSB.append("<query_balance_response result=\"0\">\r\n");
			balanceSB.append("<currency>\r\n");
			balanceSB.append("<currency_code>HKD</currency_code>\r\n");
			// Null fields are written as empty elements rather than the text null.
			balanceSB.append("<cash_balance>" + (balance.cashBalance == null ? "" : balance.cashBalance) + "</cash_balance>\r\n");
			balanceSB.append("<available_balance>" + (balance.availableBalance == null ? "" : balance.availableBalance) + "</available_balance>\r\n");
			String marketValue = null;
			try {
				// A null or empty total or available balance counts as 0.
				double totalValue = 0.0;
				if (balance.totalValue != null && !"".equals(balance.totalValue)) {
					totalValue = Double.parseDouble(balance.totalValue);
				}
				double availableBalance = 0.0;
				if (balance.availableBalance != null && !"".equals(balance.availableBalance)) {
					availableBalance = Double.parseDouble(balance.availableBalance);
				}
				// market_value is the total less the available balance, to three decimals, with
				// grouping commas removed. For example, a total of 15000 and an available balance
				// of 12000 give 3000 at three decimals.
				marketValue = DataUtil.formatNumber(totalValue - availableBalance, 3);
				marketValue = marketValue.replaceAll(",", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			balanceSB.append("<market_value>" + marketValue + "</market_value>\r\n");
			balanceSB.append("<total_value>" + (balance.totalValue == null ? "" : balance.totalValue) + "</total_value>\r\n");
			balanceSB.append("<frozen_cash>" + (balance.frozenCash == null ? "" : balance.frozenCash) + "</frozen_cash>\r\n");
			balanceSB.append("<margin_limit>" + (balance.marginLimit == null ? "" : balance.marginLimit) + "</margin_limit>\r\n");
			balanceSB.append("<margin_available>" + (balance.marginAvailable == null ? "" : balance.marginAvailable) + "</margin_available>\r\n");
			balanceSB.append("</currency>\r\n");
		}
		balanceSB.append("</query_balance_response>");
		return balanceSB.toString();
	}

	/**
	 * Renders a history-orders result. Only code "1" lists orders, and each one is reported with
	 * market HKG and an empty item name.
	 */
	private static String historyOrdersXml(OrderBook result) {
		StringBuffer resultSB = new StringBuffer();
		resultSB.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (result == null || !"1".equals(result.code)) {
			resultSB.append("<query_historyorder_response result=\"-1\">\r\n");
			String errorCode = null;
			String errorMessage = null;
			ErrorInfo ei = result;
			if (ei == null) {
				errorCode = "-1";
			} else {
				errorCode = ei.code;
				errorMessage = ei.message;
			}
			if (errorCode == null) {
				errorCode = "-1";
			}
			if (errorMessage == null) {
				errorMessage = ErrorMessages.getInstance().lookup(errorCode);
				if (errorMessage == null || "".equals(errorMessage)) {
					errorMessage = errorCode;
				}
			}
			resultSB.append(SessionState.buildError(errorCode, errorMessage, "N"));
		} else {
			resultSB.append("<query_historyorder_response result=\"0\">\r\n");
			int gonggong=result.orders.size();
			for (int i = 0; i < gonggong; i++) {
				Order2 order = (Order2) result.orders.get(i);
				resultSB.append("<order>\r\n");
				resultSB.append("<order_id>" + order.orderId + "</order_id>\r\n");
				resultSB.append("<market_code>HKG</market_code>\r\n");
				resultSB.append("<item_code>" + (order.itemCode == null ? "" : order.itemCode) + "</item_code>\r\n");
				resultSB.append("<item_name></item_name>\r\n");
				resultSB.append("<order_side>" + (order.orderSide == null ? "" : order.orderSide) + "</order_side>\r\n");
				resultSB.append("<order_price>" + (order.orderPrice == null ? "" : order.orderPrice) + "</order_price>\r\n");
				resultSB.append("<order_qty>" + (order.orderQty == null ? "" : order.orderQty) + "</order_qty>\r\n");
				resultSB.append("<filled_qty>" + (order.filledQty == null ? "" : order.filledQty) + "</filled_qty>\r\n");
				resultSB.append("<order_pricetype>" + (order.priceType == null ? "" : order.priceType) + "</order_pricetype>\r\n");
				resultSB.append("<order_status>" + (order.status == null ? "" : order.status) + "</order_status>\r\n");
				// A status code with no name is written as an empty element.
				resultSB.append("<order_statusname>" + (orderStatusName(order.status) == null ? "" : orderStatusName(order.status)) + "</order_statusname>\r\n");
				resultSB.append("<order_date>" + (order.orderDate == null ? "" : order.orderDate) + "</order_date>\r\n");
				resultSB.append("<order_time>" + (order.orderTime == null ? "" : order.orderTime) + "</order_time>\r\n");
				resultSB.append("</order>\r\n");
			}
		}
		resultSB.append("</query_historyorder_response>");
		return resultSB.toString();
	}

	/**
	 * Renders a history-trades result. Order IDs are upper-cased, and trade dates longer than ten
	 * characters keep only their first ten, so a 19-character timestamp is reduced to its date
	 * part.
	 */
	private static String historyTradesXml(TradeList result) {
		StringBuffer resultSB = new StringBuffer();
		resultSB.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (result == null || !"1".equals(result.code)) {
			resultSB.append("<query_historytrade_response result=\"-1\">\r\n");
			String errorCode = null;
			String errorMessage = null;
			ErrorInfo ei = result;
			if (ei == null) {
				errorCode = "-1";
			} else {
				errorCode = ei.code;
				errorMessage = ei.message;
			}
			if (errorCode == null) {
				errorCode = "-1";
			}
			if (errorMessage == null) {
				errorMessage = ErrorMessages.getInstance().lookup(errorCode);
				if (errorMessage == null || "".equals(errorMessage)) {
					errorMessage = errorCode;
				}
			}
			resultSB.append(SessionState.buildError(errorCode, errorMessage, "N"));
		} else {
			resultSB.append("<query_historytrade_response result=\"0\">\r\n");
			int ber=result.trades.size();
			for (int i = 0; i < ber; i++) {
				Trade2 trade = (Trade2) result.trades.get(i);
				resultSB.append("<trade>\r\n");
				resultSB.append("<order_id>" + (trade.orderId == null ? "" : trade.orderId).toUpperCase() + "</order_id>\r\n");
				resultSB.append("<market_code>HKG</market_code>\r\n");
				resultSB.append("<item_code>" + (trade.itemCode == null ? "" : trade.itemCode) + "</item_code>\r\n");
				resultSB.append("<item_name>" + (trade.itemName == null ? "" : trade.itemName) + "</item_name>\r\n");
				resultSB.append("<order_side>" + (trade.orderSide == null ? "" : trade.orderSide) + "</order_side>\r\n");
				resultSB.append("<trade_price>" + (trade.tradePrice == null ? "" : trade.tradePrice) + "</trade_price>\r\n");
				resultSB.append("<trade_qty>" + (trade.tradeQty == null ? "" : trade.tradeQty) + "</trade_qty>\r\n");
				String date = null;
				if (trade.tradeDate != null) {
					if (trade.tradeDate.length() > 10) {
						date = trade.tradeDate.substring(0, 10);
					} else {
						date = trade.tradeDate;
					}
				}
				resultSB.append("<trade_date>" + (date == null ? "" : date) + "</trade_date>\r\n");
				resultSB.append("<trade_time>" + (trade.tradeTime == null ? "" : trade.tradeTime) + "</trade_time>\r\n");
				resultSB.append("</trade>\r\n");
			}
		}
		resultSB.append("</query_historytrade_response>");
		return resultSB.toString();
	}

	/**
	 * Renders holdings for code "1". qty_total, margin_rate and acceptable_value are always
	 * written empty, and market value comes from parseHolding.
	 */
	private static String holdingsXml(HoldingList result) {
		StringBuffer resultSB = new StringBuffer();
		resultSB.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (result == null || !"1".equals(result.code)) {
			resultSB.append("<query_holding_response result=\"-1\">\r\n");
			String errorCode = null;
			String errorMessage = null;
			ErrorInfo ei = result;
			if (ei == null) {
				errorCode = "-1";
			} else {
				errorCode = ei.code;
				errorMessage = ei.message;
			}
			if (errorCode == null) {
				errorCode = "-1";
			}
			if (errorMessage == null) {
				errorMessage = ErrorMessages.getInstance().lookup(errorCode);
				if (errorMessage == null || "".equals(errorMessage)) {
					errorMessage = errorCode;
				}
			}
			resultSB.append(SessionState.buildError(errorCode, errorMessage, "N"));
		} else {
			resultSB.append("<query_holding_response result=\"0\">\r\n");
			List<Holding2> Holdings = result.holdings;
			int anzahlUniverse = Holdings.size();
			for (int i = 0; i < anzahlUniverse; i++) {
				Holding2 holding = Holdings.get(i);
				resultSB.append("<holding>\r\n");
				resultSB.append("<market_code>HKG</market_code>\r\n");
				resultSB.append("<item_code>" + (holding.itemCode == null ? "" : holding.itemCode) + "</item_code>\r\n");
				resultSB.append("<item_name>" + (holding.itemName == null ? "" : holding.itemName) + "</item_name>\r\n");
				resultSB.append("<qty_available>" + (holding.qtyAvailable == null ? "" : holding.qtyAvailable) + "</qty_available>\r\n");
				resultSB.append("<market_value>" + (holding.marketValue == null ? "" : holding.marketValue) + "</market_value>\r\n");
				resultSB.append("<qty_total></qty_total>\r\n");
				resultSB.append("<avg_price>" + (holding.avgPrice == null ? "" : holding.avgPrice) + "</avg_price>\r\n");
				resultSB.append("<price>" + (holding.price == null ? "" : holding.price) + "</price>\r\n");
				resultSB.append("<margin_rate></margin_rate>\r\n");
				resultSB.append("<acceptable_value></acceptable_value>\r\n");
				resultSB.append("</holding>\r\n");
			}
		}
		resultSB.append("</query_holding_response>");
		return resultSB.toString();
	}

	/**
	 * Sends a CP password-change request for SessionState.accountId. It returns "1" when the wait
	 * ends without an error, the decoded server code on an error reply, -64 when no reply arrives,
	 * and -1 on another exception.
	 */
	private String changePassword(String oldPsw, String newPsw, int pwdChgType) {
		String ret = "-3";
		byte[] data2 = null;
		addCodec();
		PropertyPacket inf = new PropertyPacket("CP", null);
		inf.addProperty("AID", SessionState.accountId);
		inf.addProperty("LT", 1);
		// Type 0 changes the login password. Any other type changes the trade password, and
		// SessionState.password is updated only after the server accepts the change.
		if (pwdChgType == 0) {
			inf.addProperty("OLPW", oldPsw);
			inf.addProperty("NLPW", newPsw);
			inf.addProperty("OTPW", null);
			inf.addProperty("NTPW", null);
		} else {
			inf.addProperty("OLPW", null);
			inf.addProperty("NLPW", null);
			inf.addProperty("OTPW", oldPsw);
			inf.addProperty("NTPW", newPsw);
		}
		// syncCode is left as it is here, so the wait ends on any reply that sets sessFlag without
		// a pending-request check.
		data2 = Codec.buildRequest(inf, authKey_, 31009);
		try {
			sessFlag = false;
			conn_.send(data2);
			getTypeIndexMap();
			if (!sessFlag) {
				return "-64";
			}
			if (sender_ != null) {
				ret = sender_;
				// An error reply is passed through Codec.decodeReply before it is returned.
				ret = Codec.decodeReply(ret);
				sender_ = null;
				// The session trade password changes only when the reply decodes to "1". A
				// login-password change never touches SessionState.
				if (pwdChgType != 0 && "1".equals(ret)) {
					SessionState.password = newPsw;
				}
				return ret;
			}
			sessFlag = false;
			ret = "1";
			if (pwdChgType != 0) {
				SessionState.password = newPsw;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof SocketTimeoutException) {
				return "-64";
			} else {
				return "-1";
			}
		} finally {
			sessFlag = false;
			syncCode = 0;
			sender_ = null;
		}
		// ret is set to "1" once the reply arrives without an error code.
		return ret;
	}

	// actionType: "1" places, "2" modifies, "3" cancels an order
	private String placeOrder(String orderId, String actionType, String orderSide, String itemCode, String orderPrice, String priceType, String orderQty, String ibFlag) {
		String ret;
		try {
			// Builds the OR request. OID is empty for a new order, AID and TPW come from
			// SessionState, and all callers pass IB "0".
			PropertyPacket ord = new PropertyPacket("OR", "");
			ord.addProperty("OAT", actionType);
			ord.addProperty("OID", orderId);
			ord.addProperty("AID", SessionState.accountId);
			ord.addProperty("SC", itemCode);
			ord.addProperty("OS", orderSide);
			ord.addProperty("OP", orderPrice);
			ord.addProperty("OTP", priceType);
			ord.addProperty("TPW", SessionState.password);
			ord.addProperty("IB", ibFlag);
			ord.addProperty("OQ", orderQty);
			byte[] data2 = Codec.buildRequest(ord, authKey_, 31008);
			// 31008 marks an order request as pending while handleData receives the reply.
			syncCode = 31008;
			sessFlag = false;
			conn_.send(data2);
			getTypeIndexMap();
			if (!sessFlag) {
				return "-64";
			}
			// A refusal returns the decoded server code. This value decides the result of
			// placeorder, modifyorder and cancelorder.
			if (sender_ != null) {
				String reply = sender_;
				sender_ = null;
				return Codec.decodeReply(reply);
			}
			// "1" means the wait ended on a reply with no error code.
			ret = "1";
			syncCode = 0;
			sessFlag = false;
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof SocketTimeoutException) {
				return "-64";
			} else {
				return "-1";
			}
		} finally {
			syncCode = 0;
			sessFlag = false;
			sender_ = null;
		}
		return ret;
	}

	/**
	 * Applies one decoded record to cached state according to its type. It runs inside the
	 * synchronized handleData. Of these record types, only "CB" while a balance request is pending
	 * and "QTO" end a wait; the rest only store or accumulate data.
	 */
	private void execDomain(PropertyPacket domain) {
		System.out.println("返回domain类型结果：" + domain.toString());
		if (domain == null) {
			throw new java.lang.NullPointerException(this.getClass().getName() + "\t" + "execute execDomain param domain " + "is null! ");
		} else if ("CB".equals(domain.getType())) {
			String CO = domain.getProperty("CO");
			String TI = domain.getProperty("TI");
			// A "CB" record with a non-blank CO carries account flags rather than figures. It sets
			// accountId, coFlag and ti and does not end any wait.
			if (CO != null && !"".equals(CO.trim())) {
				this.accountId = domain.getName();
				coFlag = CO;
				ti = TI;
				return;
			} else {

				// A new Balance object replaces the field, and queryBalance reads the field after
				// its wait, so it returns this object rather than the one it created.
				balance2 = new Balance();
				fillBalance(domain, balance2);
				// This record ends the wait only while syncCode is 31409, which is set by
				// queryBalance and by the balance step of login.
				if (syncCode == 31409) {
					this.sessFlag = true;
				}
				return;
			}
		} else if ("T".equals(domain.getType())) {
			String udpi = domain.getProperty("UDPI");
			// A "T" record without UDPI replaces userInfo with a copy of all its keys and values
			// and publishes a non-blank UN. With UDPI it only raises tradePassFlag.
			if (udpi == null || "".equals(udpi.trim())) {
				userInfo = new PropertyPacket();
				String[] keys = domain.getKeys();
				for (int j = 0; j < keys.length; j++) {
					userInfo.addProperty(keys[j], domain.getValues()[j]);
				}
				userName = domain.getProperty("UN");
				if (userName != null && !"".equals(userName.trim())) {
					SessionState.userName = userName;
				}
				return;
			} else {
				tradePassFlag = 1;
				return;
			}
		} else if ("A".equals(domain.getType())) {
			String TS = domain.getProperty("TS");
			if (TS != null && !"".equals(TS.trim())) {
				ts = TS;
			}
			return;
		} else if ("SRI".equals(domain.getType())) {
			if (holding2 == null) {
				holding2 = new HoldingList();
			}
			List<Holding2> Holdings = holding2.holdings;
			String stockNo = null;
			// The incoming code is normalised: a "HK;H;" prefix (five characters) is cut off, the
			// rest is left-padded to five digits, and "E" is put in front. For example, "HK;H;5"
			// becomes "E00005".
			if (domain.getProperty("SC").indexOf("HK;H;") != -1) {
				stockNo = domain.getProperty("SC").substring(5, domain.getProperty("SC").length());
			} else {
				stockNo = domain.getProperty("SC");
			}
			int padCount = 5 - stockNo.length();
			for (int ui = 0; ui < padCount; ui++) {
				stockNo = "0" + stockNo;
			}
			stockNo = "E" + stockNo;

			// Each cached holding's code gets the same padding and "E" prefix, so both sides are
			// compared in one form. A matching entry is removed so the new record takes its place.
			for (int ui = 0; ui < Holdings.size(); ui++) {
				Holding2 stock = Holdings.get(ui);
				String gGPsID = stock.itemCode;
				int idPadCount = 5 - gGPsID.length();
				for (int i = 0; i < idPadCount; i++) {
					gGPsID = "0" + gGPsID;
				}
				gGPsID = "E" + gGPsID;
				if (stockNo != null && stockNo.equals(gGPsID)) {
					Holdings.remove(ui);
				}
			}
			// parseHolding returns null for a blank code or a zero total, so such a record only
			// removes the stock from the list.
			Holding2 holding = parseHolding(domain);
			if (holding != null) {
				Holdings.add(holding);
			}
			return;
		} else if ("LOI".equals(domain.getType())) {
			// During a history query (syncCode 31415) orders are simply appended to orderBook.
			// Otherwise an order with the same ID in order is replaced.
			if (syncCode == 31415) {
				if (orderBook == null) {
					orderBook = new OrderBook();
				}
				List<Order2> orders = orderBook.orders;
				orders.add(parseOrder(domain));
			} else {
				if (order == null) {
					order = new OrderBook();
				}
				List<Order2> orders = order.orders;
				for (int ui = 0; ui < orders.size(); ui++) {
					Order2 orderItem = orders.get(ui);
					if (orderItem.orderId.equals(domain.getProperty("OID"))) {
						orders.remove(ui);
					}
				}

				Order2 order = parseOrder(domain);
				// When no request is pending (syncCode 0), the order is put at the front of the
				// list; during a query it is appended.
				if (syncCode == 0) {
					orders.add(0, order);
				} else {
					orders.add(order);
				}
				return;
			}
		} else if ("THI".equals(domain.getType())) {
			// Trades are replaced by order ID and then appended. The item code is normalised the
			// same way as in parseOrder.
			if (trade == null) {
				trade = new TradeList();
			}
			List<Trade2> Trades = trade.trades;
			for (int ui = 0; ui < Trades.size(); ui++) {
				Trade2 orderItem = Trades.get(ui);
				if (orderItem.orderId.equals(domain.getProperty("OID"))) {
					Trades.remove(ui);
				}
			}
			Trade2 trade = new Trade2();
			trade.orderId = domain.getProperty("OID");
			trade.accountId = domain.getProperty("AID");
			trade.tradeDate = domain.getProperty("DT");
			trade.tradeTime = domain.getProperty("TM");
			trade.itemCode = domain.getProperty("SC").indexOf("HK;H;") != -1 ? domain.getProperty("SC").substring(5, domain.getProperty("SC").length()) : domain.getProperty("SC");
			trade.itemCode = stripExchangePrefix(trade.itemCode);
			trade.orderSide = domain.getProperty("OS");
			trade.tradeQty = domain.getProperty("FQ");
			trade.tradePrice = domain.getProperty("OP");
			Trades.add(trade);
			return;
		} else if ("LDI".equals(domain.getType())) {
			// Delivery records are appended as they come, with no check for duplicates.
			if (delivery == null) {
				delivery = new DeliveryList();
			}
			List<DeliveryEntry> Deliveries = delivery.deliveries;
			DeliveryEntry delivery_ = new DeliveryEntry();
			delivery_.accountId = domain.getProperty("AID");
			delivery_.date = domain.getProperty("DT");
			delivery_.filledQty = domain.getProperty("FQ");
			delivery_.handlingType = domain.getProperty("HT");
			delivery_.orderId = domain.getProperty("OID");
			delivery_.orderPrice = domain.getProperty("OP");
			delivery_.orderQty = domain.getProperty("OQ");
			delivery_.orderSide = domain.getProperty("OS");
			delivery_.status = domain.getProperty("OSS");
			delivery_.outstandingQty = domain.getProperty("OSQ");
			delivery_.itemCode = domain.getProperty("SC").indexOf("HK;H;") != -1 ? domain.getProperty("SC").substring(5, domain.getProperty("SC").length()) : domain.getProperty("SC");
			delivery_.itemCode = stripExchangePrefix(delivery_.itemCode);
			delivery_.time = domain.getProperty("TM");
			delivery_.quotedPrice = domain.getProperty("QSP");
			Deliveries.add(delivery_);
			return;
		} else if ("QTO".equals(domain.getType())) {
			this.sessFlag = true;
			syncCode = 0;
			return;
		}
	}

	/**
	 * Fills a Balance from a "CB" record and ignores any other object type. Some fields read the
	 * key "null" first; accountName and the two margin fields are overwritten further down. If a
	 * numeric field in the margin sums is missing or not a number, the exception is printed and
	 * the fields set before it keep their values.
	 */
	private static void fillBalance(PropertyPacket domain, Object balance) {
		try {
			if (balance instanceof Balance) {
				Balance result = (Balance) balance;
				result.accountName = domain.getProperty("null");
				result.accountBalance = domain.getProperty("AB");
				result.availableBalance = domain.getProperty("PP");
				result.marketValue = domain.getProperty("MV");
				result.cashBalance = domain.getProperty("CL");
				result.frozenCash = domain.getProperty("COH");
				result.totalValue = domain.getProperty("null");
				result.marginLimit = domain.getProperty("null");
				result.marginAvailable = domain.getProperty("null");
				result.remark = domain.getProperty("ME");
				// A balance record without its own TI uses the value saved from the flags record.
				String TI_ = domain.getProperty("TI");
				if (TI_ == null || "".equals(TI_.trim())) {
					TI_ = ti;
				}
				// When coFlag is "1", market value and cash are hidden. When TI is "1", only
				// market value is hidden and cash is formatted to two decimals. Otherwise market
				// value is formatted only when TI is "0", and cash only when coFlag is "0".
				if (coFlag != null && "1".equals(coFlag)) {
					result.marketValue = "N/A";
					result.cashBalance = "N/A";
				} else if (TI_ != null && "1".equals(TI_)) {
					result.marketValue = "N/A";
					double temp = DataUtil.parseDouble(result.cashBalance, 0.0d);
					result.cashBalance = DataUtil.formatNumber(temp, 2);
				} else {
					if ("0".equals(TI_)) {
						double temp = DataUtil.parseDouble(result.marketValue, 0.0d);
						result.marketValue = DataUtil.formatNumber(temp, 2);
					} else {
						result.marketValue = "N/A";
					}

					if ("0".equals(coFlag)) {
						double temp = DataUtil.parseDouble(result.cashBalance, 0.0d);
						result.cashBalance = DataUtil.formatNumber(temp, 2);
					} else {
						result.cashBalance = "N/A";
					}
				}
				result.accountName = domain.getName();
				// marginAvailable is AB - TB + TS + DT + DTM, and marginLimit is AB + DT + DTM.
				// For example, AB 1000, TB 200, TS 50, DT 10 and DTM 5 give "865.0" and "1015.0".
				double a1 = 0.0;
				a1 += Double.valueOf(result.accountBalance).doubleValue();
				a1 -= Double.valueOf(domain.getProperty("TB")).doubleValue();
				a1 += Double.valueOf(domain.getProperty("TS")).doubleValue();
				a1 += Double.valueOf(domain.getProperty("DT")).doubleValue();
				a1 += Double.valueOf(domain.getProperty("DTM")).doubleValue();
				result.marginAvailable = String.valueOf(a1);
				a1 = 0.0;
				a1 += Double.valueOf(result.accountBalance).doubleValue();
				a1 += Double.valueOf(domain.getProperty("DT")).doubleValue();
				a1 += Double.valueOf(domain.getProperty("DTM")).doubleValue();
				result.marginLimit = String.valueOf(a1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Turns a "CM" table into cash entries and an "SM" table into statement entries. Each page
	 * read from the table becomes one entry, and the entries accumulate in the shared lists.
	 */
	private void execTable(ResultTable table) {
		if (table == null) {
			throw new java.lang.NullPointerException(this.getClass().getName() + "\t" + "execute execTable param Table " + "is null! ");
		} else {
			System.out.println("返回table类型结果：" + table.toString());
			if ("CM".equals(table.getType())) {
				// The list restarts only at the first part of a fresh cash query (syncCode 31413).
				// Otherwise entries are appended, so a reply split over several 31019 or 31022
				// messages adds up.
				if (cash == null || syncCode == 31413) {
					cash = new CashEntryList();
				}
				int colNum = table.getColCount();
				int allRecordNum = table.getValueCount();
				// The page count is the value count divided by the column count, rounded up. For
				// example, 12 values in 4 columns give 3 pages, and 13 values give 4.
				int pageNum = allRecordNum % colNum == 0 ? (allRecordNum / colNum) : (allRecordNum / colNum + 1);
				for (int h = 0; h < pageNum; h++) {
					PropertyPacket cashCollection = table.getPage(h);
					CashEntry cashEntry = new CashEntry();
					cashEntry.amount = cashCollection.getProperty("AT");
					cashEntry.date = cashCollection.getProperty("DT");
					cashEntry.tradeDate = cashCollection.getProperty("TD");
					cashEntry.valueDate = cashCollection.getProperty("VD");
					cash.entries.add(cashEntry);
				}
			} else if ("SM".equals(table.getType())) {
				// The statement list restarts when syncCode is 31414, and otherwise keeps
				// accumulating across parts.
				if (statement == null || syncCode == 31414) {
					statement = new StatementList();
				}
				int colNum = table.getColCount();
				int allRecordNum = table.getValueCount();
				int pageNum = allRecordNum % colNum == 0 ? (allRecordNum / colNum) : (allRecordNum / colNum + 1);
				for (int h = 0; h < pageNum; h++) {
					PropertyPacket cashCollection = table.getPage(h);
					StatementEntry cashEntry = new StatementEntry();
					// A "HK;H;" prefix is cut off first, then stripExchangePrefix drops a leading
					// "E" and pads numeric codes to five digits.
					cashEntry.itemCode = cashCollection.getProperty("SC").indexOf("HK;H;") != -1 ? cashCollection.getProperty("SC").substring(5, cashCollection.getProperty("SC").length()) : cashCollection.getProperty("SC");
					cashEntry.itemCode = stripExchangePrefix(cashEntry.itemCode);

					cashEntry.quantity = cashCollection.getProperty("QT");
					cashEntry.date = cashCollection.getProperty("DT");
					cashEntry.tradeDate = cashCollection.getProperty("TD");
					cashEntry.valueDate = cashCollection.getProperty("VD");
					statement.statements.add(cashEntry);
				}
			}
		}
	}

	/**
	 * Copies an "LOI" record into an Order2. The price type comes from the HKE property, and the
	 * item code is normalised to a five-digit form for numeric codes.
	 */
	private static Order2 parseOrder(PropertyPacket domain) {
		Order2 order = new Order2();
		order.orderId = domain.getProperty("OID");
		order.accountId = domain.getProperty("AID");
		order.orderDate = domain.getProperty("DT");
		order.orderTime = domain.getProperty("TM");
		order.itemCode = domain.getProperty("SC").indexOf("HK;H;") != -1 ? domain.getProperty("SC").substring(5, domain.getProperty("SC").length()) : domain.getProperty("SC");
		order.itemCode = stripExchangePrefix(order.itemCode);
		order.orderType = domain.getProperty("OT");
		order.orderSide = domain.getProperty("OS");
		order.orderPrice = domain.getProperty("OP");
		order.priceType = domain.getProperty("HKE");
		order.filledQty = domain.getProperty("FQ");
		order.averagePrice = domain.getProperty("AV");
		order.outstandingQty = domain.getProperty("OSQ");
		order.orderQty = domain.getProperty("OQ");
		order.status = domain.getProperty("OSS");
		order.handlingType = domain.getProperty("HT");
		return order;

	}

	/**
	 * Requests orders between two dates. syncCode 31415 makes execDomain collect the "LOI" records
	 * into a fresh orderBook. The result is a deep copy, so records that arrive later do not
	 * change what the caller holds. Its code is "1" on success, -64 when no reply arrives, the
	 * server's code on refusal, and -1 on another exception.
	 */
	private OrderBook queryHistoryOrders(String fromDate, String toDate) {
		orderBook = new OrderBook();
		addCodec();
		PropertyPacket reqBal = new PropertyPacket("RRI", null);
		reqBal.addProperty("TY", 0);
		reqBal.addProperty("FD", fromDate);
		reqBal.addProperty("TD", toDate);
		reqBal.addProperty("OR", null);
		reqBal.addProperty("SN", null);
		reqBal.addProperty("CC", null);
		byte[] data2 = Codec.buildRequest(reqBal, authKey_, 31415);
		String reply = null;
		try {
			syncCode = 31415;
			sessFlag = false;
			conn_.send(data2);
			getTypeIndexMap();
			if (!sessFlag) {
				orderBook.code = "-64";
				return (OrderBook) snapshot(orderBook);
			}
			if (sender_ != null) {
				reply = sender_;
				orderBook.code = Codec.decodeReply(reply);
				sender_ = null;
				return (OrderBook) snapshot(orderBook);
			}
			syncCode = 0;
			sessFlag = false;
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof SocketTimeoutException) {
				orderBook.code = "-64";
			} else {
				orderBook.code = "-1";
			}
			return (OrderBook) snapshot(orderBook);
		} finally {
			syncCode = 0;
			sessFlag = false;
			sender_ = null;
		}
		orderBook.code = "1";
		return (OrderBook) snapshot(orderBook);
	}

	/**
	 * Same layout as the history-orders rendering, under the query_todayorder_response tag.
	 */
	private static String todayOrdersXml(OrderBook result) {
		StringBuffer resultSB = new StringBuffer();
		resultSB.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (result == null || !"1".equals(result.code)) {
			resultSB.append("<query_todayorder_response result=\"-1\">\r\n");
			String errorCode = null;
			String errorMessage = null;
			ErrorInfo ei = result;
			if (ei == null) {
				errorCode = "-1";
			} else {
				errorCode = ei.code;
				errorMessage = ei.message;
			}
			if (errorCode == null) {
				errorCode = "-1";
			}
			if (errorMessage == null) {
				errorMessage = ErrorMessages.getInstance().lookup(errorCode);
				if (errorMessage == null || "".equals(errorMessage)) {
					errorMessage = errorCode;
				}
			}
			resultSB.append(SessionState.buildError(errorCode, errorMessage, "N"));
		} else {
			resultSB.append("<query_todayorder_response result=\"0\">\r\n");
			int anzahlUniverse = result.orders.size();
			for (int i = 0; i < anzahlUniverse; i++) {
				Order2 order = (Order2) result.orders.get(i);
				resultSB.append("<order>\r\n");
				resultSB.append("<order_id>" + order.orderId + "</order_id>\r\n");
				resultSB.append("<market_code>HKG</market_code>\r\n");
				resultSB.append("<item_code>" + (order.itemCode == null ? "" : order.itemCode) + "</item_code>\r\n");
				resultSB.append("<item_name></item_name>\r\n");
				resultSB.append("<order_side>" + (order.orderSide == null ? "" : order.orderSide) + "</order_side>\r\n");
				resultSB.append("<order_price>" + (order.orderPrice == null ? "" : order.orderPrice) + "</order_price>\r\n");
				resultSB.append("<order_qty>" + (order.orderQty == null ? "" : order.orderQty) + "</order_qty>\r\n");
				resultSB.append("<filled_qty>" + (order.filledQty == null ? "" : order.filledQty) + "</filled_qty>\r\n");
				resultSB.append("<order_pricetype>" + (order.priceType == null ? "" : order.priceType) + "</order_pricetype>\r\n");
				resultSB.append("<order_status>" + (order.status == null ? "" : order.status) + "</order_status>\r\n");
				resultSB.append("<order_statusname>" + (orderStatusName(order.status) == null ? "" : orderStatusName(order.status)) + "</order_statusname>\r\n");
				resultSB.append("<order_date>" + (order.orderDate == null ? "" : order.orderDate) + "</order_date>\r\n");
				resultSB.append("<order_time>" + (order.orderTime == null ? "" : order.orderTime) + "</order_time>\r\n");
				resultSB.append("</order>\r\n");
			}
		}
		resultSB.append("</query_todayorder_response>");
		return resultSB.toString();
	}

	/**
	 * Requests trades between two dates with 31417. "THI" records fill the fresh trade list, which
	 * is returned as a deep copy with the same code rules as the history-orders query.
	 */
	private TradeList queryHistoryTrades(String fromDate, String toDate) {
		trade = new TradeList();

		PropertyPacket reqBal = new PropertyPacket("RRI", null);
		reqBal.addProperty("TY", 0);
		reqBal.addProperty("FD", fromDate);
		reqBal.addProperty("TD", toDate);
		reqBal.addProperty("OR", null);
		reqBal.addProperty("SN", null);
		reqBal.addProperty("CC", null);
		byte[] data2 = Codec.buildRequest(reqBal, authKey_, 31417);
		String reply = null;
		try {
			syncCode = 31417;
			sessFlag = false;
			conn_.send(data2);
			getTypeIndexMap();
			if (!sessFlag) {
				trade.code = "-64";
				return (TradeList) snapshot(trade);
			}
			if (sender_ != null) {
				reply = sender_;
				trade.code = Codec.decodeReply(reply);
				sender_ = null;
				return (TradeList) snapshot(trade);
			}
			syncCode = 0;
			sessFlag = false;
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof SocketTimeoutException) {
				trade.code = "-64";
			} else {
				trade.code = "-1";
			}
			return (TradeList) snapshot(trade);
		} finally {
			syncCode = 0;
			sessFlag = false;
			sender_ = null;
		}
		trade.code = "1";
		return (TradeList) snapshot(trade);
	}

	/**
	 * Builds a holding from an "SRI" record, or returns null when the code is blank or the total
	 * quantity is not positive. The code loses any "HK;H;" prefix and is left-padded to five
	 * digits. The total is QTY + QTY_T_1 + QTY_T_2, with blanks counted as 0, and the available
	 * quantity is the total less QOH. For example, quantities 1000, 200 and 300 with QOH 100 give
	 * a total of 1500 and 1400 available.
	 */
	private static Holding2 parseHolding(PropertyPacket domain) {
		Holding2 holding = new Holding2();
		String stockNo = domain.getProperty("SC");
		if (stockNo != null && !"".equals(stockNo.trim())) {
			if (stockNo.indexOf("HK;H;") != -1) {
				stockNo = stockNo.substring(5, stockNo.length());
			}
			int padCount = 5 - stockNo.length();
			for (int i = 0; i < padCount; i++) {
				stockNo = "0" + stockNo;
			}
			holding.itemCode = stockNo;
			holding.avgPrice = domain.getProperty("AP");
			holding.qtyOnHold = domain.getProperty("QOH");
			// qtyPending and qtyT2 are both read from QTY_T_2.
			holding.qtyPending = domain.getProperty("QTY_T_2") != null && !"".equals(domain.getProperty("QTY_T_2").trim()) ? domain.getProperty("QTY_T_2") : "0";
			holding.qtyT1 = domain.getProperty("QTY_T_1") != null && !"".equals(domain.getProperty("QTY_T_1").trim()) ? domain.getProperty("QTY_T_1") : "0";
			holding.qtyT2 = domain.getProperty("QTY_T_2") != null && !"".equals(domain.getProperty("QTY_T_2").trim()) ? domain.getProperty("QTY_T_2") : "0";
			holding.qty = domain.getProperty("QTY") != null && !"".equals(domain.getProperty("QTY").trim()) ? domain.getProperty("QTY") : "0";
			int partial = DataUtil.parseInt(holding.qty, 0) + DataUtil.parseInt(holding.qtyT1, 0);
			int total = DataUtil.parseInt(holding.qtyT2, 0) + partial;
			if (total > 0) {
				holding.qtyTotal = String.valueOf(total);
				// the holding's value at the record's price (PC): the balance sums it into the total
				holding.marketValue = String.valueOf(total * DataUtil.parseDouble(domain.getProperty("PC"), 0d));
				String onHold = domain.getProperty("QOH");
				holding.qtyAvailable = String.valueOf(total - Integer.valueOf(onHold == null || "".equals(onHold.trim()) ? "0" : onHold).intValue());
				return holding;
			}
			return null;
		}
		return null;
	}

	/**
	 * Renders today's filled orders as trades. The trade price is the order price, the quantity is
	 * the filled quantity, and the date and time are the order's own.
	 */
	private static String todayTradesXml(OrderBook result) {
		StringBuffer resultSB = new StringBuffer();
		resultSB.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (result == null || !"1".equals(result.code)) {
			resultSB.append("<query_todaytrade_response result=\"-1\">\r\n");
			String errorCode = null;
			String errorMessage = null;
			ErrorInfo ei = result;
			if (ei == null) {
				errorCode = "-1";
			} else {
				errorCode = ei.code;
				errorMessage = ei.message;
			}
			if (errorCode == null) {
				errorCode = "-1";
			}
			if (errorMessage == null) {
				errorMessage = ErrorMessages.getInstance().lookup(errorCode);
				if (errorMessage == null || "".equals(errorMessage)) {
					errorMessage = errorCode;
				}
			}
			resultSB.append(SessionState.buildError(errorCode, errorMessage, "N"));
		} else {
			resultSB.append("<query_todaytrade_response result=\"0\">\r\n");
			int anzahlUniverse = result.orders.size();
			for (int i = 0; i < anzahlUniverse; i++) {
				Order2 order = (Order2) result.orders.get(i);
				resultSB.append("<trade>\r\n");
				resultSB.append("<order_id>" + order.orderId + "</order_id>\r\n");
				resultSB.append("<market_code>HKG</market_code>\r\n");
				resultSB.append("<item_code>" + (order.itemCode == null ? "" : order.itemCode) + "</item_code>\r\n");
				resultSB.append("<item_name>" + (order.itemName == null ? "" : order.itemName) + "</item_name>\r\n");
				resultSB.append("<order_side>" + (order.orderSide == null ? "" : order.orderSide) + "</order_side>\r\n");
				resultSB.append("<trade_price>" + (order.orderPrice == null ? "" : order.orderPrice) + "</trade_price>\r\n");
				resultSB.append("<trade_qty>" + (order.filledQty == null ? "" : order.filledQty) + "</trade_qty>\r\n");
				resultSB.append("<trade_date>" + (order.orderDate == null ? "" : order.orderDate) + "</trade_date>\r\n");
				resultSB.append("<trade_time>" + (order.orderTime == null ? "" : order.orderTime) + "</trade_time>\r\n");

				resultSB.append("</trade>\r\n");
			}
		}
		resultSB.append("</query_todaytrade_response>");
		return resultSB.toString();
	}

	// waits until a reply sets sessFlag or the timeout (in ms) runs out
	private void getTypeIndexMap() {
		// The wait reports nothing itself. Callers tell a reply from a timeout by whether sessFlag
		// is still false. An interrupt ends the wait early after printing the trace.
		try {
			int waitTime = 0;
			while (!(sessFlag || sessFlag || (sessTimeout_ <= waitTime))) {
				// sessFlag is volatile, so this loop sees a write from handleData.
				Thread.sleep(1);
				waitTime++;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pads an item code for its market: HKG codes to five digits and SZB or SHB codes to six. TWN
	 * and JPN codes are unchanged, and codes for any other market are upper-cased. For example,
	 * "700" with HKG becomes "00700", and "abc" with an unlisted market becomes "ABC". A code
	 * already at or over its width is not padded, and null gives null.
	 */
	private static String padItemCode(String marketCode, String itemCodeG) {
		if (itemCodeG != null) {
			int diff = 0;
			if ("HKG".equals(marketCode)) {
				diff = 5 - itemCodeG.length();
			} else if ("SZB".equals(marketCode) || "SHB".equals(marketCode)) {
				diff = 6 - itemCodeG.length();
			} else if ("TWN".equals(marketCode) || "JPN".equals(marketCode)) {
				diff = 0;
			} else {
				itemCodeG = itemCodeG.toUpperCase();
				diff = 0;
			}
			String code = itemCodeG;
			for (int c = 0; c < diff; c++) {
				code = "0" + code;
			}
			return code;
		}
		return null;
	}

	private Balance queryBalance() {

		balance2 = new Balance();

		// Reuses the template with null dates. With syncCode 31409, the "CB" record sets balance2
		// and ends the wait.
		byte[] data2 = Codec.buildRequest(reqBal, authKey_, 31409);
		String reply = null;
		try {
			syncCode = 31409;
			sessFlag = false;
			conn_.send(data2);
			getTypeIndexMap();
			syncCode = 0;
			if (!sessFlag) {
				balance2.code = "-64";
				return balance2;
			}
			// An error reply returns at once, so totalValue stays unset and balanceXml reports the
			// server code.
			if (sender_ != null) {
				reply = sender_;
				balance2.code = Codec.decodeReply(reply);
				sender_ = null;
				return balance2;
			}
			sessFlag = false;

		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof SocketTimeoutException) {
				balance2.code = "-64";
			} else {
				balance2.code = "-1";
			}
			return balance2;
		} finally {
			sessFlag = false;
			syncCode = 0;
			sender_ = null;
		}

		// If the holdings query fails, the total is the available balance alone and the balance
		// is still reported as successful.
		holding2 = queryHoldings();
		// the total is the account's assets: the available balance and the holdings' value (the
		// balance's market value is the total less the available balance)
		double total = DataUtil.parseDouble(balance2.availableBalance, 0d);
		// For example, an available balance of 12000 and holdings valued at 3750.0 and 1250 give a
		// total of 17000.0.
		if (holding2 != null && "1".equals(holding2.code)) {
			List<Holding2> holdings = holding2.holdings;
			int anzahlUniverse = holdings.size();
			for (int i = 0; i < anzahlUniverse; i++) {
				Holding2 holding = (Holding2) holdings.get(i);
				total += Double.valueOf(holding.marketValue == null ? "0" : holding.marketValue);
			}
		}

		balance2.totalValue = String.valueOf(total);
		// The balance is reported as successful even when the holdings query failed; in that case
		// the total is the available balance alone.
		balance2.code = "1";
		return balance2;
	}

	/**
	 * Uses the same lookup as modify: an unknown ID sends nothing and gives code -1.
	 */
	private OrderResult cancelOrderByID(String orderID) {
		// Action "3" resends the found order's own side, price, price type and quantity.
		OrderBook todayOrders = queryTodayOrders();
		Order2 to = null;
		if (todayOrders != null) {
			int orderSize = todayOrders.orders.size();
			for (int i = 0; i < orderSize; i++) {
				Order2 candidate = todayOrders.orders.get(i);
				if (candidate.orderId.equals(orderID)) {
					to = candidate;
					break;
				}
			}
		}
		if (to == null) {
			OrderResult missing = new OrderResult();
			missing.code = "-1";
			return missing;
		}

		String code = padItemCode("HKG", to.itemCode);
		OrderResult result = new OrderResult();
		result.code = placeOrder(orderID, "3", to.orderSide, code, to.orderPrice, to.priceType, to.orderQty, "0");

		return result;
	}

	/**
	 * Requests today's orders, with today as both the from and the to date. syncCode 1 sends the
	 * "LOI" records into the fresh order list even though the request code is 31415. The result is
	 * a deep copy with the same code rules as the other queries, and sessFlag2 is raised on
	 * success.
	 */
	private OrderBook queryTodayOrders() {
		order = new OrderBook();

		PropertyPacket reqBal = new PropertyPacket("RRI", null);
		reqBal.addProperty("TY", 0);
		reqBal.addProperty("FD", codec.todayDate());
		reqBal.addProperty("TD", codec.todayDate());
		reqBal.addProperty("OR", null);
		reqBal.addProperty("SN", null);
		reqBal.addProperty("CC", null);
		byte[] data2 = Codec.buildRequest(reqBal, authKey_, 31415);
		String reply = null;
		try {
			sessFlag = false;
			syncCode = 1;
			conn_.send(data2);

			getTypeIndexMap();
			if (!sessFlag) {
				order.code = "-64";
				return (OrderBook) snapshot(order);
			}
			if (sender_ != null) {
				reply = sender_;
				order.code = Codec.decodeReply(reply);
				sender_ = null;
				return (OrderBook) snapshot(order);
			}
			sessFlag = false;
			sessFlag2 = true;
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof SocketTimeoutException) {
				order.code = "-64";
			} else {
				order.code = "-1";
			}
			return (OrderBook) snapshot(order);
		} finally {
			syncCode = 0;
			sessFlag = false;
			sender_ = null;
		}
		order.code = "1";
		return (OrderBook) snapshot(order);
	}

	/**
	 * Drops one leading "E". If the rest starts with a digit (characters 48 to 57 are '0' to '9'),
	 * it is left-padded to five characters. For example, "E700" becomes "00700", while "EABC"
	 * becomes "ABC". If nothing is left after the "E", charAt throws and the empty string is
	 * returned.
	 */
	private static String stripExchangePrefix(String tag) {
		if (tag == null) {
			return null;
		} else {
			String ret;
			try {
				if (tag.startsWith("E")) {
					ret = tag.substring(1);
				} else {
					ret = tag;
				}
			} catch (Exception ex) {
				return tag;
			}
			try {
				char first = ret.charAt(0);
				if (first >= 48 && first <= 57) {
					while (ret.length() < 5) {
						ret = "0" + ret;
					}
				}
			} catch (Exception ex) {
			}
			return ret;
		}
	}

	/**
	 * Derives today's trades from a fresh today's-orders query by keeping orders with a filled
	 * quantity above zero; a quantity that is not a number counts as 0. The query's code is copied
	 * over. If the snapshot is null, an empty book with its initial code is returned.
	 */
	private OrderBook queryTodayTrades() {
		OrderBook todayTrades = new OrderBook();
		OrderBook todayOrders = queryTodayOrders();
		if (todayOrders != null) {
			todayTrades.code = todayOrders.code;
			ArrayList<Order2> orderTemp = new ArrayList<Order2>();
			int orderSize = todayOrders.orders.size();
			for (int i = 0; i < orderSize; i++) {
				Order2 order = (Order2) todayOrders.orders.get(i);
				if ((DataUtil.parseDouble(order.filledQty, 0d) > 0d)) {
					orderTemp.add(order);
				}
			}
			todayTrades.orders = orderTemp;
		}
		return todayTrades;
	}

	/**
	 * Maps status codes "0" to "12" to names in traditional Chinese for Lang_cht and in simplified
	 * Chinese otherwise. Codes 6, 8 and 9 share one name, and so do 7 and 11. Any other code,
	 * including null, gives null, which the renderers write as an empty element.
	 */
	private static String orderStatusName(String code) {
		switch (Trader.getLanguage()) {
			case Lang_cht:
				if ("0".equals(code)) {
					return "未知";
				} else if ("1".equals(code)) {
					return "待處理";

				} else if ("2".equals(code)) {
					return "已進市場";

				} else if ("3".equals(code)) {
					return "已成交";

				} else if ("4".equals(code)) {
					return "已取消";

				} else if ("5".equals(code)) {
					return "部分成交";

				} else if ("6".equals(code)) {
					return "審批中";

				} else if ("7".equals(code)) {
					return "審批拒絕";

				} else if ("8".equals(code)) {
					return "審批中";

				} else if ("9".equals(code)) {
					return "審批中";

				} else if ("10".equals(code)) {
					return "審批完成";

				} else if ("11".equals(code)) {
					return "審批拒絕";

				} else if ("12".equals(code)) {
					return "收市取消";

				}
				break;

			default:
				if ("0".equals(code)) {
					return "未知";
				} else if ("1".equals(code)) {
					return "待处理";

				} else if ("2".equals(code)) {
					return "已进市场";

				} else if ("3".equals(code)) {
					return "已成交";

				} else if ("4".equals(code)) {
					return "已取消";

				} else if ("5".equals(code)) {
					return "部分成交";

				} else if ("6".equals(code)) {
					return "审批中";

				} else if ("7".equals(code)) {
					return "审批拒绝";

				} else if ("8".equals(code)) {
					return "审批中";

				} else if ("9".equals(code)) {
					return "审批中";

				} else if ("10".equals(code)) {
					return "审批完成";

				} else if ("11".equals(code)) {
					return "审批拒绝";

				} else if ("12".equals(code)) {
					return "收市取消";

				}
				break;
		}
		return null;
	}

	/**
	 * Requests holdings with the shared template and 31411. The "SRI" records replace entries in
	 * the fresh holding2 by stock code. Unlike the order queries, this returns the live field
	 * rather than a copy, and queryBalance sums its market values.
	 */
	private HoldingList queryHoldings() {
		holding2 = new HoldingList();
		byte[] data2 = Codec.buildRequest(reqBal, authKey_, 31411);
		String reply = null;
		try {
			sessFlag = false;
			syncCode = 31411;
			conn_.send(data2);
			getTypeIndexMap();
			if (!sessFlag) {
				holding2.code = "-64";
				return holding2;
			}
			if (sender_ != null) {
				reply = sender_;
				holding2.code = Codec.decodeReply(reply);
				sender_ = null;
				return holding2;
			}
			sessFlag = false;
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof SocketTimeoutException) {
				holding2.code = "-64";
			} else {
				holding2.code = "-1";
			}
			return holding2;
		} finally {
			sessFlag = false;
			syncCode = 0;
			sender_ = null;
		}

		holdFlag = true;
		holding2.code = "1";
		return holding2;
	}

	/**
	 * Decodes each received message: a two-byte code, then a body. The code decides how the body
	 * is parsed, whether records are passed to execTable or execDomain, and whether sessFlag is
	 * set to end the caller's wait. Synchronized, so messages are handled one at a time and never
	 * alongside snapshot.
	 */
	@Override
	public final synchronized void handleData(byte[] data) {
		// A message shorter than the two-byte code is dropped.
		if (data == null || data.length < 2) {
			return;
		}

		int code100 = DataUtil.bytesToInt(data, 0, 2);
		byte[] body = new byte[data.length - 2];
		System.arraycopy(data, 2, body, 0, data.length - 2);

		int index_ = 0;
		// A 31303 message has its body encrypted with authKey_. After decryption the real code is
		// at offset 4 and the payload starts at offset 6, so index_ moves there.
		if (code100 == 31303) {
			// decrypted body: type code at offset 4, payload from offset 6
			body = CryptoUtil.decrypt(authKey_, body);
			code100 = DataUtil.bytesToInt(body, 4, 2);
			index_ = 6;
		} else if ((code100 == 10012) || (code100 == 10013)) {
			return;
		} else if (code100 == 31003) {
			code100 = 0;
			body = null;
		} else if ((code100 == 31301)) {
			// The raw handshake reply is kept whole for loginAndSync and ends the handshake wait.
			this.lastReply_ = data;
			sessFlag = true;
			return;
		}

		int COUNT = 0;
		if (code100 == 31200) {

		} else if ((code100 == 31018) || (code100 == 31021) || (code100 == 31022) || (code100 == 31019)) {
			// For table messages, the two bytes at index_ give the length of a header. Adding 2
			// skips both the length field and the header, so a length of 10 makes the record start
			// at index_ + 12.
			if ((body != null) && (body.length > 2)) {
				COUNT = DataUtil.bytesToInt(body, index_, 2) + 2;
			}
		}

		int recordOffset = index_ + COUNT;
		int recordSize = body.length - index_ - COUNT;
		// The record is everything in the body after the skipped header.
		byte[] record = PropertyPacket.copyRange(body, recordOffset, recordSize);

		switch (code100) {
			case 31001:
				// Error reply: a one-byte code at offset 6 becomes sender_, and the wait ends.
				sender_ = String.valueOf(DataUtil.bytesToInt(body, 6, 1));
				sessFlag = true;
				break;
			case 31002:// 31002：登录应答
				// Login reply: a zero four-byte field at offset 6 sets flag2 and ends the wait,
				// while a non-zero value leaves the wait running. The last 20 bytes, read as
				// UTF-8, become Codec.passKey after a "PAS." prefix.
				int pwdchg = DataUtil.bytesToInt(body, 6, 4);
				if ((pwdchg == 0)) {
					flag2 = true;
					sessFlag = true;
				} else {
					flag2 = false;
				}
				String ss = DataUtil.bytesToString(body, body.length - 20, 20, "utf-8");
				Codec.passKey = "PAS." + ss;
				break;
			case 31003:// 31003：登录后通信数据的应答错误类型
				// A two-byte code at offset 6: values up to 10000 are decoded into sender_ and end
				// the wait, the listed 31xxx codes end the wait with no error, and any other value
				// is ignored.
				String errorCode = String.valueOf(DataUtil.bytesToInt(body, 6, 2));
				Integer iCode = Integer.valueOf(errorCode);
				if (iCode.intValue() <= 10000) {
					sender_ = Codec.decodeReply(errorCode);
					sessFlag = true;
				} else if ((31010 == iCode.intValue()) || (iCode.intValue() == 31402) || (31404 == iCode.intValue()) || (31406 == iCode.intValue()) || (31408 == iCode.intValue())) {
					sessFlag = true;
				}
				break;
			case 31010:
				sessFlag = true;
				break;
			case 31018:
				// 31018 and 31021 end the wait after the table is applied. 31019 and 31022 do not,
				// so earlier parts of a multi-part reply accumulate until a final part arrives.
				table.reset();
				table.parse(record);
				table.setPageNum(code100);
				execTable(table);
				sessFlag = true;
				break;
			case 31019:
				table.reset();
				table.parse(record);
				table.setPageNum(code100);
				execTable(table);
				break;
			case 31021:
				table.reset();
				table.parse(record);
				table.setPageNum(code100);
				execTable(table);
				sessFlag = true;
				break;
			case 31022:
				table.reset();
				table.parse(record);
				table.setPageNum(code100);
				execTable(table);
				break;
			case 31200:
				// A domain record: execDomain decides by its type whether anything is stored and
				// whether the wait ends.
				domain.reset();
				domain.parse(record);
				domain.setPageNum(code100);
				System.out.println(domain);
				execDomain(domain);
				break;
			case 31402:
				sessFlag = true;
				break;
			case 31404:
				sessFlag = true;
				break;
		}
	}

	/**
	 * Parses the request XML with DOCTYPE declarations refused where the parser supports that, and
	 * with entity expansion off. It then dispatches on the root tag, ignoring case, and returns
	 * the matching XML response. An unknown tag returns null. Any exception is printed and also
	 * gives null, including one raised when an expected child element is absent.
	 */
	@Override
	public final String convert(String req_) {
		String xml = req_;
		try {
			DocumentBuilderFactory DBF2 = DocumentBuilderFactory.newInstance();
			try {
				DBF2.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException pce) {
				// feature not supported by this parser; entity expansion is still turned off below
			}
			DBF2.setExpandEntityReferences(false);
			javax.xml.parsers.DocumentBuilder DB = DBF2.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(xml));
			Document doc_ = DB.parse(is);
			Element rootET = doc_.getDocumentElement();
			String rootStr = rootET.getTagName();
			if ("login".equalsIgnoreCase(rootStr)) {
				appId = "";
				appVer = "";
				// With no server configured, the exception is caught below and the request returns
				// null.
				if (getServerInfo() == null) {
					throw new RuntimeException("交易服务器地址未指定！The Server URL had not been indicated");
				}
				// Only the first element with each name is read, and only when its first child is
				// a text node; otherwise the field keeps its previous value.
				NodeList list1 = rootET.getElementsByTagName("userid");
				Element ele0 = (Element) list1.item(0);
				Node node0 = ele0.getFirstChild();
				if (node0 != null && node0.getNodeType() == Node.TEXT_NODE) {
					user = node0.getNodeValue();
				}
				NodeList list2 = rootET.getElementsByTagName("password");
				Element ele2 = (Element) list2.item(0);
				Node node2 = ele2.getFirstChild();
				if (node2 != null && node2.getNodeType() == Node.TEXT_NODE) {
					pass = node2.getNodeValue();
				}
				NodeList list3 = rootET.getElementsByTagName("appid");
				Element ele3 = (Element) list3.item(0);
				Node node3 = ele3.getFirstChild();
				if (node3 != null && node3.getNodeType() == Node.TEXT_NODE) {
					appId = node3.getNodeValue();
				}
				NodeList list4 = rootET.getElementsByTagName("appversion");
				Element ele4 = (Element) list4.item(0);
				Node node4 = ele4.getFirstChild();
				if (node4 != null && node4.getNodeType() == Node.TEXT_NODE) {
					appVer = node4.getNodeValue();
				}
				LoginResult result = loginAndSync(user, pass);
				StringBuffer resultSB = new StringBuffer();
				resultSB.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				// Login counts as successful for code "1" and also for "0", which marks the flag2
				// case.
				if ((result == null || !"1".equals(result.code)) && !"0".equals(result.code)) {
					resultSB.append("<login_response result=\"-1\">\r\n");
					String errorCode = null;
					String errorMessage = null;
					ErrorInfo ei = result;
					if (ei == null) {
						errorCode = "-1";
					} else {
						errorCode = ei.code;
						errorMessage = ei.message;
					}
					if (errorCode == null) {
						errorCode = "-1";
					}
					if (errorMessage == null) {
						errorMessage = ErrorMessages.getInstance().lookup(errorCode);
						if (errorMessage == null || "".equals(errorMessage)) {
							errorMessage = errorCode;
						}
					}
					resultSB.append(SessionState.buildError(errorCode, errorMessage, "N"));
				} else {
					resultSB.append("<login_response result=\"0\">\r\n");
					// userName, accountId and tradePassFlag were filled by records received during
					// loginAndSync.
					resultSB.append("<username>" + userName + "</username>\r\n");
					resultSB.append("<account_type>CUST</account_type>\r\n");
					resultSB.append("<account_id>" + accountId + "</account_id>\r\n");
					resultSB.append("<trading_auth>\r\n");
					resultSB.append("<buy>Y</buy>\r\n");
					resultSB.append("<sell>Y</sell>\r\n");
					resultSB.append("</trading_auth>\r\n");
					resultSB.append("<password>\r\n");
					if (tradePassFlag == 1) {
						resultSB.append("<tradepass>Y</tradepass>\r\n");
					} else {
						resultSB.append("<tradepass>N</tradepass>\r\n");
					}
					if (flag2) {
						resultSB.append("<change_loginpass>O</change_loginpass>\r\n");
					} else {
						resultSB.append("<change_loginpass>N</change_loginpass>\r\n");
					}
					resultSB.append("<change_tradepass>N</change_tradepass>\r\n");
					resultSB.append("</password>\r\n");
					resultSB.append("<market>\r\n");
					resultSB.append("<market_code>HKG</market_code>\r\n");
					resultSB.append("</market>\r\n");
				}
				resultSB.append("</login_response>");
				return resultSB.toString();
			} else if ("logout".equalsIgnoreCase(rootStr)) {
				// Raising sessFlag ends any wait still in progress. The connection is closed, and
				// every cached result is replaced with an empty one.
				sessFlag = true;
				SessionState.loginState = -1;
				SessionState.sessionLive = false;
				if (conn_ != null) {
					conn_.disconnect();
					conn_ = null;
				}
				syncCode = 0;
				userInfo = new PropertyPacket();
				balance2 = new Balance();
				holding2 = new HoldingList();
				order = new OrderBook();
				cash = new CashEntryList();
				statement = new StatementList();
				delivery = new DeliveryList();
				orderBook = new OrderBook();
				trade = new TradeList();
				StringBuffer resultSB = new StringBuffer();
				resultSB.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				// The error code is fixed at "1", so logout always reports result 0.
				String errorCode = "1";
				if ("1".equals(errorCode)) {
					resultSB.append("<logout_response result=\"0\">\r\n");
				} else {
					String errorMessage = ErrorMessages.getInstance().lookup(errorCode);
					resultSB.append("<logout_response result=\"-1\">\r\n");
					resultSB.append(SessionState.buildError(errorCode, errorMessage, "N"));
				}
				resultSB.append("</logout_response>");
				return resultSB.toString();
			} else if ("query_balance".equalsIgnoreCase(rootStr)) {
				Balance result = queryBalance();
				String resultStr = balanceXml(result);
				return resultStr;
			} else if ("query_holding".equalsIgnoreCase(rootStr)) {
				HoldingList result = queryHoldings();
				String resultStr = holdingsXml(result);
				return resultStr;
			} else if ("query_todayorder".equalsIgnoreCase(rootStr)) {
				OrderBook result = queryTodayOrders();
				String resultStr = todayOrdersXml(result);
				return resultStr;
			} else if ("query_historyorder".equalsIgnoreCase(rootStr)) {
				// Dates stay empty when the element has no text.
				String fromDate = "";
				NodeList list_ = rootET.getElementsByTagName("begin_date");
				Element ele_ = (Element) list_.item(0);
				Node node_ = ele_.getFirstChild();
				if (node_ != null && node_.getNodeType() == Node.TEXT_NODE) {
					fromDate = node_.getNodeValue();
				}
				String toDate = "";
				NodeList list__ = rootET.getElementsByTagName("end_date");
				Element ele__ = (Element) list__.item(0);
				Node node__ = ele__.getFirstChild();
				if (node__ != null && node__.getNodeType() == Node.TEXT_NODE) {
					toDate = node__.getNodeValue();
				}
				OrderBook result = queryHistoryOrders(fromDate, toDate);
				String resultStr = historyOrdersXml(result);
				return resultStr;
			} else if ("query_todaytrade".equalsIgnoreCase(rootStr)) {
				OrderBook result = queryTodayTrades();
				String resultStr = todayTradesXml(result);
				return resultStr;
			} else if ("query_historytrade".equalsIgnoreCase(rootStr)) {
				String fromDate1 = "";
				NodeList list_ = rootET.getElementsByTagName("begin_date");
				Element ele_ = (Element) list_.item(0);
				Node node_ = ele_.getFirstChild();
				if (node_ != null && node_.getNodeType() == Node.TEXT_NODE) {
					fromDate1 = node_.getNodeValue();
				}
				String toDate1 = "";
				NodeList list__ = rootET.getElementsByTagName("end_date");
				Element ele__ = (Element) list__.item(0);
				Node node__ = ele__.getFirstChild();
				if (node__ != null && node__.getNodeType() == Node.TEXT_NODE) {
					toDate1 = node__.getNodeValue();
				}
				TradeList result = queryHistoryTrades(fromDate1, toDate1);
				String resultStr = historyTradesXml(result);
				return resultStr;
			} else if ("placeorder".equalsIgnoreCase(rootStr)) {
				String itemCode = "";
				NodeList list_ = rootET.getElementsByTagName("item_code");
				Element ele_ = (Element) list_.item(0);
				Node node_ = ele_.getFirstChild();
				if (node_ != null && node_.getNodeType() == Node.TEXT_NODE) {
					itemCode = node_.getNodeValue();
				}

				String marketCode1 = "";
				NodeList list___ = rootET.getElementsByTagName("market_code");
				Element ele___ = (Element) list___.item(0);
				Node node___ = ele___.getFirstChild();
				if (node___ != null && node___.getNodeType() == Node.TEXT_NODE) {
					marketCode1 = node___.getNodeValue();
				}
				String orderSide = "";
				NodeList list____ = rootET.getElementsByTagName("order_side");
				Element ele____ = (Element) list____.item(0);
				Node node____ = ele____.getFirstChild();
				if (node____ != null && node____.getNodeType() == Node.TEXT_NODE) {
					orderSide = node____.getNodeValue();
				}
				String orderType = "";
				NodeList list_____ = rootET.getElementsByTagName("order_pricetype");
				Element ele_____ = (Element) list_____.item(0);
				Node node_____ = ele_____.getFirstChild();
				if (node_____ != null && node_____.getNodeType() == Node.TEXT_NODE) {
					orderType = node_____.getNodeValue();
				}
				String orderPrice = "";
				NodeList list______ = rootET.getElementsByTagName("order_price");
				Element ele______ = (Element) list______.item(0);
				Node node______ = ele______.getFirstChild();
				if (node______ != null && node______.getNodeType() == Node.TEXT_NODE) {
					orderPrice = node______.getNodeValue();
				}
				String orderQty = "";
				NodeList list_______ = rootET.getElementsByTagName("order_qty");
				Element ele_______ = (Element) list_______.item(0);
				Node node_______ = ele_______.getFirstChild();
				if (node_______ != null && node_______.getNodeType() == Node.TEXT_NODE) {
					orderQty = node_______.getNodeValue();
					// Grouping commas and surrounding spaces are removed, so "1,000" is sent as
					// "1000".
					orderQty = orderQty.replace(",", "").trim();
				}
				String code = padItemCode(marketCode1, itemCode);

				// A new order has an empty ID and action "1". Only "1" from placeOrder is rendered
				// as success.
				String result = placeOrder("", "1", orderSide, code, orderPrice, orderType, orderQty, "0");
				OrderResult result_ = new OrderResult();
				result_.code = result;
				StringBuffer resultSB = new StringBuffer();
				resultSB.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if ("1".equals(result_.code)) {
					resultSB.append("<placeorder_response result=\"0\">\r\n");
				} else {
					resultSB.append("<placeorder_response result=\"-1\">\r\n");
					// The result carries no message, so formatError looks one up by code.
					resultSB.append(formatError(result_, "N"));
				}
				resultSB.append("</placeorder_response>");
				return resultSB.toString();
			} else if ("modifyorder".equalsIgnoreCase(rootStr)) {
				String orderId33 = "";
				NodeList list333 = rootET.getElementsByTagName("order_id");
				Element ele333 = (Element) list333.item(0);
				Node node333 = ele333.getFirstChild();
				if (node333 != null && node333.getNodeType() == Node.TEXT_NODE) {
					orderId33 = node333.getNodeValue();
				}
				String orderPrice44 = "";
				NodeList list444 = rootET.getElementsByTagName("order_price");
				Element ele444 = (Element) list444.item(0);
				Node node444 = ele444.getFirstChild();
				if (node444 != null && node444.getNodeType() == Node.TEXT_NODE) {
					orderPrice44 = node444.getNodeValue();
				}
				String orderQty55 = "";
				NodeList list555 = rootET.getElementsByTagName("order_qty");
				Element ele555 = (Element) list555.item(0);
				Node node555 = ele555.getFirstChild();
				if (node555 != null && node555.getNodeType() == Node.TEXT_NODE) {
					orderQty55 = node555.getNodeValue();
					orderQty55 = orderQty55.replace(",", "").trim();
				}
				// An unknown order ID gives -1 without any request being sent.
				OrderResult result = updateOrderSpecified(orderId33, orderPrice44, orderQty55);
				StringBuffer resultSB = new StringBuffer();
				resultSB.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if (result == null || !"1".equals(result.code)) {
					resultSB.append("<modifyorder_response result=\"-1\">\r\n");
					resultSB.append(formatError(result, "N"));
				} else {
					resultSB.append("<modifyorder_response result=\"0\">\r\n");
				}
				resultSB.append("</modifyorder_response>");
				return resultSB.toString();
			} else if ("cancelorder".equalsIgnoreCase(rootStr)) {
				String orderId66 = "";
				NodeList list666 = rootET.getElementsByTagName("order_id");
				Element ele666 = (Element) list666.item(0);
				Node node666 = ele666.getFirstChild();
				if (node666 != null && node666.getNodeType() == Node.TEXT_NODE) {
					orderId66 = node666.getNodeValue();
				}
				OrderResult result = cancelOrderByID(orderId66);
				StringBuffer resultSB = new StringBuffer();
				resultSB.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if (result == null || !"1".equals(result.code)) {
					resultSB.append("<cancelorder_response result=\"-1\">\r\n");
					resultSB.append(formatError(result, "N"));
				} else {
					resultSB.append("<cancelorder_response result=\"0\">\r\n");
				}
				resultSB.append("</cancelorder_response>");
				return resultSB.toString();
			} else if ("change_loginpassword".equalsIgnoreCase(rootStr)) {
				String oldPassword = "";
				NodeList listABC = rootET.getElementsByTagName("old_password");
				Element eleABC = (Element) listABC.item(0);
				Node nodeABC = eleABC.getFirstChild();
				if (nodeABC != null && nodeABC.getNodeType() == Node.TEXT_NODE) {
					oldPassword = nodeABC.getNodeValue();
				}
				String newPassword2 = "";
				NodeList list222 = rootET.getElementsByTagName("new_password");
				Element ele222 = (Element) list222.item(0);
				Node node222 = ele222.getFirstChild();
				if (node222 != null && node222.getNodeType() == Node.TEXT_NODE) {
					newPassword2 = node222.getNodeValue();
				}
				// Type 0 changes the login password. A non-"1" result is rendered with its
				// looked-up message, and a null result is treated as -1.
				String result = changePassword(oldPassword, newPassword2, 0);
				StringBuffer resultSB = new StringBuffer();
				resultSB.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if ("1".equals(result)) {
					resultSB.append("<change_loginpassword_response result=\"0\">\r\n");
				} else {
					String errorMessage = null;
					if (result == null) {
						result = "-1";
					}
					errorMessage = ErrorMessages.getInstance().lookup(result);
					resultSB.append("<change_loginpassword_response result=\"-1\">\r\n");
					resultSB.append(SessionState.buildError(result, errorMessage, "N"));
				}
				resultSB.append("</change_loginpassword_response>");
				return resultSB.toString();
			} else if ("change_tradepassword".equalsIgnoreCase(rootStr)) {
				String oldPassword = "";
				NodeList listABC = rootET.getElementsByTagName("old_password");
				Element eleABC = (Element) listABC.item(0);
				Node nodeABC = eleABC.getFirstChild();
				if (nodeABC != null && nodeABC.getNodeType() == Node.TEXT_NODE) {
					oldPassword = nodeABC.getNodeValue();
				}
				String newPassword2 = "";
				NodeList list222 = rootET.getElementsByTagName("new_password");
				Element ele222 = (Element) list222.item(0);
				Node node222 = ele222.getFirstChild();
				if (node222 != null && node222.getNodeType() == Node.TEXT_NODE) {
					newPassword2 = node222.getNodeValue();
				}
				// Type 1 changes the trade password, and SessionState.password is updated on
				// success.
				String result = changePassword(oldPassword, newPassword2, 1);
				StringBuffer resultSB = new StringBuffer();
				resultSB.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if ("1".equals(result)) {
					resultSB.append("<change_tradepassword_response result=\"0\">\r\n");
				} else {
					String errorMessage = null;
					if (result == null) {
						result = "-1";
					}
					errorMessage = ErrorMessages.getInstance().lookup(result);
					resultSB.append("<change_tradepassword_response result=\"-1\">\r\n");
					resultSB.append(SessionState.buildError(result, errorMessage, "N"));
				}
				resultSB.append("</change_tradepassword_response>");
				return resultSB.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final boolean login(String request) {
		// Returns true without reading the request. The real login runs through convert with a
		// login root element.
		return true;
	}
}

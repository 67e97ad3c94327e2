/*
 * Bridges client XML request strings to an encrypted socket trading session, and renders the
 * server's replies back as client XML. convert parses a request and picks a handler by its root
 * tag. The handler builds a request document, encrypts it with sessionKey, sends it through
 * session and blocks in waitForResponse. handleData decrypts and parses each incoming packet,
 * replaces the result field named by its root tag, and sets responseReceived once that tag matches
 * awaitedTag; the handler then returns the field, and a *ToXml method formats it. login must run
 * first, because it opens the socket, obtains sessionKey and fills the SessionState credentials
 * that later requests send.
 */
package com.fennoto.trade3;

import com.fennoto.core.CryptoUtil;
import com.fennoto.core.PropertyPacket;
import com.fennoto.core.DataUtil;
import com.fennoto.core.Trader;
import com.fennoto.core.SocketClient;
import com.fennoto.core.SessionState;
import com.fennoto.core.ApiResult;
import com.fennoto.protocol.packet.ErrorMessages;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 程序主访问类
 */
public final class TradeConnection extends Trader {
	
	/**
	 * Static, so one cipher serves every TradeConnection. It turns the session key and the request
	 * XML into the bytes that each request method sends, and it builds the handshake packet in
	 * login.
	 */
	private static MessageCipher cipher = new MessageCipher();
	
	/**
	 * Static sequence for the msgnum attribute, shared by all instances. Each request
	 * post-increments it, so the first request sends Android_0 and the next sends Android_1.
	 * Neither login nor logout resets it.
	 */
	public static int messageSeq = 0;

	/**
	 * Null until the first login, which creates the socket and replaces any earlier one. Every
	 * request and the heartbeat in getTypeIndexMap send through it. The SocketClient is
	 * constructed with this object.
	 */
	public SocketClient session;
	
	/** 会话密钥 */
	public byte[] sessionKey;
	
	/** 是否已收到回应 */
	private volatile boolean responseReceived = false;
	
	/** 正在等待的回应的根标签 */
	private volatile String awaitedTag;
	
	/** 等待回应的最大次数，每次约1毫秒 */
	private int responseTimeout = 20 * 1000;
	
	/**
	 * One result field per reply type. For each reply, handleData replaces the matching field with
	 * a freshly parsed object. A request method returns whatever object the field holds when its
	 * wait ends, so callers get the latest reply of that type, not an object tied to their own
	 * request.
	 */
	private LoginResult loginResult = new LoginResult();
	private BalanceResult balanceResult = new BalanceResult();
	private HoldingResult holdingResult = new HoldingResult();
	/**
	 * Today's and history order replies are both parsed by parseOrders but are kept in separate
	 * fields.
	 */
	private OrderListResult todayOrderResult = new OrderListResult();
	public OrderLogResult orderDetailResult = new OrderLogResult(); 
	private OrderListResult historyOrderResult = new OrderListResult();
	private TradeListResult todayTradeResult = new TradeListResult();
	private TradeListResult historyTradeResult = new TradeListResult();
	public OrderReferenceResult orderReferenceResult = new OrderReferenceResult();
	/**
	 * Shared by placeOrder, cancelOrder and modifyOrder, because handleData stores the replies to
	 * all three requests here.
	 */
	private OrderResult orderResult = new OrderResult();
	public CashMovementResult todayCashResult = new CashMovementResult();
	public CashMovementResult historyCashResult = new CashMovementResult();
	public AccountListResult accountListResult = new AccountListResult();
	/**
	 * Set only by handleData from a logout_response; logout itself never waits for that reply.
	 */
	public ApiResult logoutResult;
	/**
	 * Stays null until a change_password reply arrives or changePassword times out.
	 */
	private ApiResult passwordResult;
	
	/** 是否已成功登陆 */
	boolean loggedIn = false;
	
	/**
	 * Set to the current time for every packet handleData receives, heartbeat replies and
	 * too-short packets included, before any filtering.
	 */
	public long lastReceiveTime;
	int keepAliveInterval = 5 * 1000;
	/**
	 * The raw handshake reply that handleData keeps for login, still carrying its 2-byte action
	 * prefix.
	 */
	private byte[] pendingPacket;
	
	/**
	 * Prefix of every msgnum attribute, so a request with sequence 5 is tagged Android_5.
	 */
	private final String clientType = "Android";//平台
	
	
	/**
	 * Does nothing: the socket, the session key and the session state are all set up by login.
	 */
	public TradeConnection(){
	}
	
	/**
	 * 解析余额回应
	 * @param node 商业逻辑的XML数据
	 */
	private static BalanceResult parseBalance(Element node) {
		// The result code is the text of the first result element anywhere under the reply, since
		// getElementsByTagName searches all descendants. A missing or non-text result leaves the
		// code null, which counts as failure, so only err_msg is read. Codes 610355 and 610356
		// also set the shared session status to 0 and the session error code to -8; every parser
		// here repeats this check.
		BalanceResult result = new BalanceResult();
		String retCode = null;
		NodeList list = node.getElementsByTagName("result");
		if (list != null && list.getLength() > 0) {
			Node t = list.item(0).getFirstChild();
			if (t != null && t.getNodeType() == Node.TEXT_NODE) {
				retCode = t.getNodeValue();
				if ("610355".equals(retCode) || "610356".equals(retCode)) {
					SessionState.sessionStatus = 0;
					SessionState.sessionErrorCode = "-8";
				}
			}
		}
		
		// Only code 1 counts as success. Each row element becomes one BalanceItem. getAttribute
		// returns an empty string for an absent attribute, so a missing column becomes "" rather
		// than null.
		if ("1".equals(retCode)) {
			list = node.getElementsByTagName("row");
			for (int i = 0; i < list.getLength(); i++) {
				Element r = (Element)list.item(i);
				BalanceItem t = new BalanceItem();
				t.ccyCode = r.getAttribute("ccy_code");
				t.purchase = r.getAttribute("purchase");
				t.balance = r.getAttribute("balance");
				t.cashOnHold = r.getAttribute("cash_onhold");
				t.creditValue = r.getAttribute("credit_value");
				t.marginValue = r.getAttribute("margin_value");
				t.marketValue = r.getAttribute("market_value");
				t.transferBalance = r.getAttribute("transfer_balance");
				t.t1Balance = r.getAttribute("t1_balance");
				t.realBuyBalance = r.getAttribute("real_buy_balance");
				t.realSellBalance = r.getAttribute("real_sell_balance");
				t.fetchBalance = r.getAttribute("fetch_balance");
				t.fetchBalanceT1 = r.getAttribute("fetch_balance_t1");
				t.fetchBalanceT2 = r.getAttribute("fetch_balance_t2");
				result.items.add(t);
			}
			result.errorMessage = null;
		} else {
			// For any other code the message is the text of the first err_msg, and it stays null
			// when the reply has none.
			list = node.getElementsByTagName("err_msg");
			if (list != null && list.getLength() > 0) {
				Node t = list.item(0).getFirstChild();
				if (t != null && t.getNodeType() == Node.TEXT_NODE) {
					result.errorMessage = t.getNodeValue();
				}
			}
		}
		// Stored last, so a reply with no result element still yields an object, with a null
		// resultCode that balanceToXml and errorResponseXml turn into -1.
		result.resultCode = retCode;
		return result;
	}

	   /**
     * 下委托单
     */
	private OrderResult placeOrder(String symbol, String price, String qty, String side, String orderPriceType ,String market) {
		// Follows the cycle shared by every request here: build a document whose root tag names
		// the operation, add the stored user_id and password, serialize to UTF-8, encrypt with
		// sessionKey, send, then wait. The symbol is converted with SessionState.toServerCode
		// before it goes into stock_code.
		try {
			symbol = SessionState.toServerCode(symbol);
			// Language is sent as the numeric code that SessionState.languageCode derives from the
			// current language setting.
			int state = SessionState.languageCode(SessionState.language);
			Document doc = TradeConnection.newDocument();
			Element root = doc.createElement("place_order");
			// Post-increment: this request uses the current sequence number and the next request
			// gets one higher.
			root.setAttribute("msgnum", clientType + "_" + messageSeq++);
			doc.appendChild(root);
			Element element = doc.createElement("user_id");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(SessionState.userId));
			element = doc.createElement("password");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(SessionState.password));
			
			element = doc.createElement("stock_code");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(symbol));
			
			element = doc.createElement("market_code");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(market));
			
			element = doc.createElement("order_price");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(price));
			element = doc.createElement("order_qty");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(qty));
			element = doc.createElement("order_side");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(side));
			element = doc.createElement("trade_type");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(orderPriceType));
			element = doc.createElement("language");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(String.valueOf(state)));
			// If serialization fails, the trace is printed and the empty string is still encrypted
			// and sent, and the call then waits for a reply as usual.
			String xml = "";
			try {
				xml = SessionState.toXml(doc, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			byte[] packet = cipher.encodeRequest(sessionKey, xml);
			// Both the awaited tag and the cleared flag must be in place before send. Otherwise a
			// reply arriving in between would be ignored, or its flag wiped, and the wait would
			// run to its full timeout.
			awaitedTag = root.getTagName() + "_response";
			responseReceived = false;
			session.send(packet);
			waitForResponse();
			// On timeout, "-9" and its message are written into the shared orderResult field. A
			// late reply would overwrite them in handleData.
			if (!responseReceived) {
				orderResult.resultCode = "-9";
				orderResult.errorMessage = ErrorMessages.getInstance().getMessage("-9");
				return orderResult;
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the object that handleData stored for the place_order_response. If an exception
		// is thrown before the send, this is the result of the previous order request.
		return orderResult;
	}
	
	/**
     * 删除委托单
     * @return 处理结果
     */
	private OrderResult cancelOrder(String orderId, String itemCode, String orderSide, String orderPrice, String orderQty, String tradeType, String marketCode)
	{
		// Written to the shared orderResult before sending. A received reply replaces the whole
		// object in handleData, so this id survives only when the request times out or throws.
		orderResult.orderId = orderId;
		// Converted to the server code form after orderId is recorded, then sent as stock_code.
		itemCode = SessionState.toServerCode(itemCode);
		
		try {
			int state = SessionState.languageCode(SessionState.language);
			Document doc = TradeConnection.newDocument();
			Element root = doc.createElement("cancel_order");
			root.setAttribute("msgnum", clientType + "_" + messageSeq++);
			doc.appendChild(root);
			Element element = doc.createElement("user_id");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(SessionState.userId));
			element = doc.createElement("password");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(SessionState.password));
			// The cancel carries the order's full current details, which convert takes from
			// findOrder, not just its id.
			element = doc.createElement("order_id");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(orderId));
			element = doc.createElement("stock_code");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(itemCode));
			element = doc.createElement("market_code");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(marketCode));
			element = doc.createElement("order_side");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(orderSide));
			element = doc.createElement("order_price");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(orderPrice));
			element = doc.createElement("order_qty");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(orderQty));
			element = doc.createElement("trade_type");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(tradeType));
			element = doc.createElement("language");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(String.valueOf(state)));
			String xml = "";
			try {
				xml = SessionState.toXml(doc, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			byte[] packet = cipher.encodeRequest(sessionKey, xml);
			// The reply is cancel_order_response, which handleData parses with parseOrderResult
			// into orderResult.
			awaitedTag = root.getTagName() + "_response";
			responseReceived = false;
			session.send(packet);
			waitForResponse();
			if (!responseReceived) {
				orderResult.resultCode = "-9";
				orderResult.errorMessage = ErrorMessages.getInstance().getMessage("-9");
				return orderResult;
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
 
		return orderResult;
	}
	
	/**
	 * 更改委托单
	 * @return 处理结果
	 */
	private OrderResult modifyOrder(String orderId, String itemCode, String oldOrderPrice, String newOrderPrice, String oldOrderQty, String newOrderQty, String orderPriceType, String marketCode)
	{
		// As in cancelOrder, this preset id stays in the returned object only on a timeout or an
		// exception.
		orderResult.orderId = orderId;
		itemCode = SessionState.toServerCode(itemCode);
		
		try {
			int state = SessionState.languageCode(SessionState.language);
			Document doc = TradeConnection.newDocument();
			// The root is modify_orderext, so the awaited reply is modify_orderext_response, which
			// handleData also routes into orderResult.
			Element root = doc.createElement("modify_orderext");
			root.setAttribute("msgnum", clientType + "_" + messageSeq++);
			doc.appendChild(root);
			Element element = doc.createElement("user_id");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(SessionState.userId));
			element = doc.createElement("password");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(SessionState.password));
			element = doc.createElement("order_id");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(orderId));
			element = doc.createElement("stock_code");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(itemCode));
			element = doc.createElement("market_code");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(marketCode));
			
			// The new price and quantity go in order_price and order_qty. The current order's
			// values go in order_old_price and order_old_qty.
			element = doc.createElement("order_price");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(newOrderPrice));
			element = doc.createElement("order_old_price");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(oldOrderPrice));
		
			element = doc.createElement("order_qty");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(newOrderQty));
			element = doc.createElement("order_old_qty");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(oldOrderQty));
			element = doc.createElement("trade_type");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(orderPriceType));
			element = doc.createElement("language");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(String.valueOf(state)));
			String xml = "";
			try {
				xml = SessionState.toXml(doc, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			byte[] packet = cipher.encodeRequest(sessionKey, xml);
			awaitedTag = root.getTagName() + "_response";
			responseReceived = false;
			session.send(packet);
			waitForResponse();
			if (!responseReceived) {
				orderResult.resultCode = "-9";
				orderResult.errorMessage = ErrorMessages.getInstance().getMessage("-9");
				return orderResult;
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return orderResult;
	}
	
	/**
     * 登录方法：连接服务器并交换密钥后发送登录请求
     *
     * @param userName 用户名
     * @param password 密码
     * @return 处理结果
     */
	private LoginResult login(String userName, String password)
	{
		int lang = SessionState.languageCode(SessionState.language);
		try {
			// Any earlier socket is disconnected and dropped first, so each login starts a new
			// connection and a new key exchange.
			if (session != null) {
				session.disconnect();
				session = null;
			}
			// If the new SocketClient reports no connection, login ends with code -1 and its
			// looked-up message before anything is sent.
			SocketClient s = new SocketClient(this);
			if (s.isConnected()) {
				session = s;
			} else {
				loginResult.resultCode = "-1";
				loginResult.errorMessage = ErrorMessages.getInstance().getMessage("-1");
				return loginResult;
			}
			
			byte[] packet;
			// The handshake goes out first. Its reply, action 31301, is stored in pendingPacket by
			// handleData instead of being parsed as XML.
			packet = cipher.buildHandshake();
			// No awaitedTag is set for the handshake. handleData marks an action 31301 reply as
			// received directly, so the wait still ends.
			responseReceived = false;
			session.send(packet);
			waitForResponse();
			// If no handshake reply arrives within the timeout, login ends with code -9.
			if (!responseReceived) {
				loginResult.resultCode = "-9";
				loginResult.errorMessage = ErrorMessages.getInstance().getMessage("-9");
				return loginResult;
			}
			
			// Cleared again so that the key-exchange send below starts with the flag lowered.
			responseReceived = false;
			byte[] src = pendingPacket;
			// The first two bytes of the stored packet give the action. Any action other than
			// 31301 skips the key exchange and leaves sessionKey as it was before this login.
			int action = DataUtil.bytesToInt(src, 0, 2);
			// 密钥交换：解出会话密钥，再把加密后的数据回传给服务器
			if (action == 31301) {
				// Skips only the 2-byte action, so the body starts at offset 2 of the raw packet
				// kept by handleData.
				packet = PropertyPacket.copyRange(src, 2, src.length - 2);
				// The body is decrypted with CryptoUtil.exchangeKey, and the 24 plaintext bytes
				// starting at offset 32, offsets 32 to 55, become sessionKey.
				packet = CryptoUtil.decrypt(CryptoUtil.exchangeKey,packet);
				sessionKey = PropertyPacket.copyRange(packet, 32, 24);
				// The whole decrypted body is encrypted with the new session key and sent back.
				// The frame is a 4-byte total length, then 2-byte action 31302, then the body; a
				// 48-byte encrypted body gives a length field of 54. No reply to this packet is
				// awaited.
				packet = CryptoUtil.encrypt(sessionKey, packet);
				byte[] temp = new byte[packet.length + 6];
				byte[] t = DataUtil.intToBytes(packet.length + 6, 4);
				byte[] k = DataUtil.intToBytes(31302, 2);
				DataUtil.copyBytes(t, temp, 0);
				DataUtil.copyBytes(k, temp, 4);
				DataUtil.copyBytes(packet, temp, 6);
				responseReceived = false;
				session.send(temp);
			}
			
			// The login request carries the user name and password passed in, not the SessionState
			// values, plus fixed verify_password 1, terminal_type ANDROID and an empty station_id.
			Document doc = TradeConnection.newDocument();
			Element root = doc.createElement("login");
			root.setAttribute("msgnum", clientType + "_" + messageSeq++);
			doc.appendChild(root);
			Element element = doc.createElement("user_id");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(userName));
			element = doc.createElement("password");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(password));
			element = doc.createElement("verify_password");
			root.appendChild(element);
			element.appendChild(doc.createTextNode("1"));
			element = doc.createElement("terminal_type");
			root.appendChild(element);
			element.appendChild(doc.createTextNode("ANDROID"));
			element = doc.createElement("station_id");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(""));
			element = doc.createElement("language");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(String.valueOf(lang)));
			String xml = "";
			try {
				xml = SessionState.toXml(doc, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Encrypted with sessionKey, which the branch above has just set when the handshake
			// reply carried action 31301.
			packet = cipher.encodeRequest(sessionKey, xml);
			awaitedTag = root.getTagName() + "_response";
			responseReceived = false;
			session.send(packet);
			waitForResponse();
			if (!responseReceived) {
				loginResult.resultCode = "-9";
				loginResult.errorMessage = ErrorMessages.getInstance().getMessage("-9");
				return loginResult;
			}
			responseReceived = false;
			// loginResult here is the object handleData built from login_response, not the one
			// this method started with.
			if ("1".equals(loginResult.resultCode)) {
				// On success the default_account value replaces SessionState.userId, so every
				// later request sends that account id, while loginName keeps the typed name.
				// loginState 0 is the value getTypeIndexMap requires before it sends heartbeats.
				SessionState.userId = loginResult.defaultAccount;
				SessionState.loginName = userName;
				SessionState.password = password;
				SessionState.savedPassword = password;
				SessionState.loginFlag = 1;
				SessionState.loginState = 0;
				SessionState.loginResult = loginResult;
				SessionState.clientName = loginResult.clientName;
				loggedIn = true;
				// Each successful login starts a new keep-alive thread and gives it this
				// connection.
				new KeepAliveThread(this).start();
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		// Also returned after an exception, holding whatever loginResult contained at that moment.
		return loginResult;
	}
	
	private static String balanceToXml(BalanceResult b)
	{
		// Server code 1 becomes result 0, with one currency element per item. Anything else,
		// including a null result object, becomes result -1 with the error fragment. Values are
		// appended without escaping, and null fields become empty elements.
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\r\n");
		if (b != null && "1".equals(b.resultCode)) {
			sb.append("<query_balance_response result=\"0\">" + "\r\n");
			for (int i = 0; i < b.items.size(); i++) {
				BalanceItem t = b.items.get(i);
				sb.append("<currency>" + "\r\n");
				sb.append("<currency_code>" + t.ccyCode + "</currency_code>" + "\r\n");
				sb.append("<cash_balance>" + 
						(t.balance == null ? "" : t.balance) + "</cash_balance>" + "\r\n");
				sb.append("<available_balance>" + 
						(t.fetchBalance == null ? "" : t.fetchBalance) + "</available_balance>" + "\r\n");
				
				// total_value is fetchBalance plus marketValue, with null or empty strings
				// counting as 0. For 1000.5 and 2000, the sum 3000.5 is formatted by
				// DataUtil.formatNumber with 3, and any commas in that text are removed. An
				// unparsable value throws, the trace is printed, and total_value is written empty.
				String totalValue = null;
				try {
					double available = t.fetchBalance == null || "".equals(t.fetchBalance) ? 0 : Double.parseDouble(t.fetchBalance);
					double value = t.marketValue == null || "".equals(t.marketValue) ? 0 : Double.parseDouble(t.marketValue);
					available += value;
					totalValue = DataUtil.formatNumber(available, 3);
					totalValue = totalValue.replaceAll(",", ""); 
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				sb.append("<total_value>" + (totalValue == null ? "" : totalValue) + "</total_value>" + "\r\n");
				
				sb.append("<market_value>" + 
						(t.marketValue == null ? "" : t.marketValue) + "</market_value>" + "\r\n");
				sb.append("<frozen_cash>" + 
						(t.cashOnHold == null ? "" : t.cashOnHold) + "</frozen_cash>" + "\r\n");
				// margin_limit takes its value from transferBalance, and margin_available takes
				// its value from creditValue.
				sb.append("<margin_limit>" + 
						(t.transferBalance == null ? "" : t.transferBalance) + "</margin_limit>" + "\r\n");
				sb.append("<margin_available>" + 
						(t.creditValue == null ? "" : t.creditValue) + "</margin_available>" + "\r\n");
				sb.append("</currency>" + "\r\n");
			}
		} else {
			sb.append("<query_balance_response result=\"-1\">" + "\r\n");
			sb.append(TradeConnection.errorResponseXml(b, "N"));
		}
		
		sb.append("</query_balance_response>");
		return sb.toString();
	}
	
	private static String orderListToXml(OrderListResult result)
	{
		// Renders today's orders with the same 0 / -1 mapping as balanceToXml. Only item_name goes
		// through escapeXml.
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\r\n");
		if (result != null && "1".equals(result.resultCode)) {
			sb.append("<query_todayorder_response result=\"0\">" + "\r\n");
			for (int i = 0; i < result.items.size(); i++) {
				OrderItem t = result.items.get(i);
				sb.append("<order>" + "\r\n");
				sb.append("<order_id>" + t.orderId + "</order_id>" + "\r\n");
				sb.append("<market_code>" +
						(t.marketCode == null ? "" : t.marketCode) + "</market_code>" + "\r\n");								
				sb.append("<item_code>" + 
						(t.stockCode == null ? "" : t.stockCode) + "</item_code>" + "\r\n");
				sb.append("<item_name>" + 
						(t.stockName == null ? "" : escapeXml(t.stockName)) + "</item_name>" + "\r\n");
				sb.append("<order_side>" + 
						(t.orderSide == null ? "" : t.orderSide) + "</order_side>" + "\r\n");
				sb.append("<order_price>" + 
						(t.orderPrice == null ? "" : t.orderPrice) + "</order_price>" + "\r\n");
				sb.append("<order_qty>" + 
						(t.orderQty == null ? "" : t.orderQty) + "</order_qty>" + "\r\n");
				sb.append("<filled_qty>" + 
						(t.filledQty == null ? "" : t.filledQty) + "</filled_qty>" + "\r\n");
				sb.append("<order_pricetype>" + 
						(t.tradeType == null ? "" : t.tradeType) + "</order_pricetype>" + "\r\n");
				sb.append("<order_status>" + 
						(t.orderStatus == null ? "" : t.orderStatus) + "</order_status>" + "\r\n");
				// The status name is looked up from the status code by SessionState; a null lookup
				// gives an empty element.
				String s = SessionState.orderStatusName(t.orderStatus);
				sb.append("<order_statusname>" + 
						(s == null ? "" : s) + "</order_statusname>" + "\r\n");
				
				// 当天委托的日期取本机日期，格式为yyyyMMdd
				Calendar now = Calendar.getInstance();
				// Calendar.MONTH is zero-based, so 1 is added, and a month or day below 10 gets a
				// leading zero. Month index 2 and day 7 therefore give 03 and 07 after the
				// four-digit year. The calendar is read again for each order, so a list rendered
				// across midnight can carry two different dates.
				sb.append("<order_date>" + new StringBuilder().append(now.get(Calendar.YEAR)).append(now.get(Calendar.MONTH) + 1 < 10 ? new StringBuilder().append("0").append((now.get(Calendar.MONTH)+1)) : (now.get(Calendar.MONTH)+1)).append(now.get(Calendar.DAY_OF_MONTH) < 10 ? new StringBuilder().append("0").append((now.get(Calendar.DAY_OF_MONTH))) : (now.get(Calendar.DAY_OF_MONTH))) + "</order_date>" + "\r\n");
				sb.append("<order_time>" + 
						(t.orderTime == null ? "" : t.orderTime) + "</order_time>" + "\r\n");
				sb.append("</order>" + "\r\n");
			}
		} else {
			sb.append("<query_todayorder_response result=\"-1\">" + "\r\n");
			sb.append(TradeConnection.errorResponseXml(result, "N"));
		}
		sb.append("</query_todayorder_response>");
		return sb.toString();
	}
	
	private static String escapeXml(String s)
	{
		// Ampersands are replaced first. Done later, that step would turn the ampersands of the
		// entities just inserted into &amp;amp; text. A null argument throws, which is why every
		// caller checks for null before calling.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	private static String tradeListToXml(TradeListResult v)
	{
		// Same shape as orderListToXml. trade_date and trade_time come from the filled_date and
		// filled_time attributes that parseTrades reads.
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\r\n");
		if (v != null && "1".equals(v.resultCode)) {
			sb.append("<query_todaytrade_response result=\"0\">" + "\r\n");
			for (int i = 0; i < v.items.size(); i++) {
				TradeItem t = v.items.get(i);
				sb.append("<trade>" + "\r\n");
				sb.append("<order_id>" + t.orderId + "</order_id>" + "\r\n");
				sb.append("<market_code>" +
						(t.marketCode == null ? "" : t.marketCode) + "</market_code>" + "\r\n");
				sb.append("<item_code>" + 
						(t.stockCode == null ? "" : t.stockCode) + "</item_code>" + "\r\n");
				sb.append("<item_name>" + 
						(t.stockName == null ? "" : escapeXml(t.stockName)) + "</item_name>" + "\r\n");
				sb.append("<order_side>" + 
						(t.orderSide == null ? "" : t.orderSide) + "</order_side>" + "\r\n");
				sb.append("<trade_price>" + 
						(t.tradePrice == null ? "" : t.tradePrice) + "</trade_price>" + "\r\n");
				sb.append("<trade_qty>" + 
						(t.tradeQty == null ? "" : t.tradeQty) + "</trade_qty>" + "\r\n");
				sb.append("<trade_date>" + 
						(t.tradeDate == null ? "" : t.tradeDate) + "</trade_date>" + "\r\n");
				sb.append("<trade_time>" + 
						(t.tradeTime == null ? "" : t.tradeTime) + "</trade_time>" + "\r\n");
				sb.append("</trade>" + "\r\n");
			}
		} else {
			sb.append("<query_todaytrade_response result=\"-1\">" + "\r\n");
			sb.append(TradeConnection.errorResponseXml(v, "N"));
		}
		sb.append("</query_todaytrade_response>");
		return sb.toString();
	}
	
	private static String holdingToXml(HoldingResult r)
	{
		// qty_available is filled from qty and avg_price from costPrice. market_value is the
		// figure queryHolding computed, which is - when the price is zero or missing. qty_total,
		// margin_rate and acceptable_value are always written empty.
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\r\n");
		if (r != null && "1".equals(r.resultCode)) {
			sb.append("<query_holding_response result=\"0\">" + "\r\n");
			for (int i = 0; i < r.items.size(); i++) {
				HoldingItem t = r.items.get(i);
				sb.append("<holding>" + "\r\n");
				sb.append("<market_code>" +
						(t.marketCode == null ? "" : t.marketCode) + "</market_code>" + "\r\n");
				sb.append("<item_code>" + 
						(t.stockCode == null ? "" : t.stockCode) + "</item_code>" + "\r\n");
				sb.append("<item_name>" + 
						(t.stockName == null ? "" : escapeXml(t.stockName)) + "</item_name>" + "\r\n");
				sb.append("<qty_available>" + 
						(t.qty == null ? "" : t.qty) + "</qty_available>" + "\r\n");
				sb.append("<market_value>" + 
						(t.marketValue == null ? "" : t.marketValue) + "</market_value>" + "\r\n");
				sb.append("<qty_total></qty_total>" + "\r\n");
				sb.append("<avg_price>" + 
						(t.costPrice == null ? "" : t.costPrice) + "</avg_price>" + "\r\n");
				sb.append("<price>" + 
					 	(t.price == null ? "" : t.price) + "</price>" + "\r\n");
				sb.append("<margin_rate></margin_rate>" + "\r\n");
				sb.append("<acceptable_value></acceptable_value>" + "\r\n");
				sb.append("</holding>" + "\r\n");
			}
		} else {
			sb.append("<query_holding_response result=\"-1\">" + "\r\n");
			sb.append(TradeConnection.errorResponseXml(r, "N"));
		}
		sb.append("</query_holding_response>");
		return sb.toString();
	}
	
	private static String errorResponseXml(ApiResult r, String warning)
	{
		// Falls back step by step. A null result object or a null resultCode gives code -1, and a
		// null errorMessage is replaced by the ErrorMessages text for that code. A timed-out order
		// or query already carries code -9 and its message, so no lookup happens.
		String s = null,errMsg = null;
		if (r == null) {
			s = "-1";
		} else {
			s = r.resultCode;
			errMsg = r.errorMessage;
		}
		s = s == null ? "-1" : s;
		errMsg = errMsg == null ? ErrorMessages.getInstance().getMessage(s) : errMsg;
		// warning is passed through unchanged; every caller in this class passes N.
		return SessionState.errorXml(s, errMsg, warning);
	}
	
	private OrderListResult queryHistoryOrders(String bdate, String edate)
	{
		// Begin and end dates are sent exactly as given, with no format check here. The
		// history_order_response reply is parsed by parseOrders into historyOrderResult.
		try {
			int state = SessionState.languageCode(SessionState.language);
			Document doc = TradeConnection.newDocument();
			Element root = doc.createElement("history_order");
			root.setAttribute("msgnum", clientType + "_" + messageSeq++);
			doc.appendChild(root);
			Element element = doc.createElement("user_id");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(SessionState.userId));
			element = doc.createElement("password");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(SessionState.password));
			element = doc.createElement("begin_date");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(bdate));
			element = doc.createElement("end_date");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(edate));
			element = doc.createElement("language");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(String.valueOf(state)));
			String xml = "";
			try {
				xml = SessionState.toXml(doc, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			byte[] packet = cipher.encodeRequest(sessionKey, xml);
			awaitedTag = root.getTagName() + "_response";
			responseReceived = false;
			session.send(packet);
			waitForResponse();
			
			if (!responseReceived) {
				historyOrderResult.resultCode = "-9";
				historyOrderResult.errorMessage = ErrorMessages.getInstance().getMessage("-9");
				return historyOrderResult;
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return historyOrderResult;
	}
	
	private static String historyOrdersToXml(OrderListResult result)
	{
		// Unlike orderListToXml, order_date here comes from each order's server-supplied
		// order_date instead of the device calendar.
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\r\n");
		if (result != null && "1".equals(result.resultCode)) {
			sb.append("<query_historyorder_response result=\"0\">" + "\r\n");
			for (int i = 0; i < result.items.size(); i++) {
				OrderItem t = result.items.get(i);
				sb.append("<order>" + "\r\n");
				sb.append("<order_id>" + t.orderId + "</order_id>" + "\r\n");
				sb.append("<market_code>" +
						(t.marketCode == null ? "" : t.marketCode) + "</market_code>" + "\r\n");								
				sb.append("<item_code>" + 
						(t.stockCode == null ? "" : t.stockCode) + "</item_code>" + "\r\n");
				sb.append("<item_name>" + 
						(t.stockName == null ? "" : escapeXml(t.stockName)) + "</item_name>" + "\r\n");
				sb.append("<order_side>" + 
						(t.orderSide == null ? "" : t.orderSide) + "</order_side>" + "\r\n");
				sb.append("<order_price>" + 
						(t.orderPrice == null ? "" : t.orderPrice) + "</order_price>" + "\r\n");
				sb.append("<order_qty>" + 
						(t.orderQty == null ? "" : t.orderQty) + "</order_qty>" + "\r\n");
				sb.append("<filled_qty>" + 
						(t.filledQty == null ? "" : t.filledQty) + "</filled_qty>" + "\r\n");
				sb.append("<order_pricetype>" + 
						(t.tradeType == null ? "" : t.tradeType) + "</order_pricetype>" + "\r\n");
				sb.append("<order_status>" + 
						(t.orderStatus == null ? "" : t.orderStatus) + "</order_status>" + "\r\n");
				
				String s = SessionState.orderStatusName(t.orderStatus);
				sb.append("<order_statusname>" +
						(s == null ? "" : s) + "</order_statusname>" + "\r\n");
				sb.append("<order_date>" + 
						(t.orderDate == null ? "" : t.orderDate) + "</order_date>" + "\r\n");
				sb.append("<order_time>" + 
						(t.orderTime == null ? "" : t.orderTime) + "</order_time>" + "\r\n");
				sb.append("</order>" + "\r\n");
			}
		}
		else{
			sb.append("<query_historyorder_response result=\"-1\">" + "\r\n");
			sb.append(TradeConnection.errorResponseXml(result, "N"));
		}
		sb.append("</query_historyorder_response>");
		return sb.toString();
	}
	
	private static String historyTradesToXml(TradeListResult result)
	{
		// order_id is upper-cased, and a null id is turned into an empty string first so that
		// toUpperCase cannot fail. History trades carry no item_name element.
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\r\n");
		if (result != null && "1".equals(result.resultCode)) {
			sb.append("<query_historytrade_response result=\"0\">" + "\r\n");
			for (int i = 0; i < result.items.size(); i++) {
				TradeItem t = result.items.get(i);
				
				sb.append("<trade>" + "\r\n");
				sb.append("<order_id>" + 
						(t.orderId == null ? "" : t.orderId).toUpperCase() + "</order_id>" + "\r\n");
				sb.append("<market_code>" + (t.marketCode == null ? "" : t.marketCode) + "</market_code>" + "\r\n");
				sb.append("<item_code>" + 
						(t.stockCode == null ? "" : t.stockCode) + "</item_code>" + "\r\n");
				sb.append("<order_side>" + 
						(t.orderSide == null ? "" : t.orderSide) + "</order_side>" + "\r\n");
				sb.append("<trade_price>" + 
						(t.tradePrice == null ? "" : t.tradePrice) + "</trade_price>" + "\r\n");
				sb.append("<trade_qty>" +
						(t.tradeQty == null ? "" : t.tradeQty) + "</trade_qty>" + "\r\n");
				sb.append("<trade_date>" + 
						(t.tradeDate == null ? "" : t.tradeDate) + "</trade_date>" + "\r\n");
				sb.append("<trade_time>" + 
						(t.tradeTime == null ? "" : t.tradeTime) + "</trade_time>" + "\r\n");
				sb.append("</trade>" + "\r\n");
			}
		} else {
			sb.append("<query_historytrade_response result=\"-1\">" + "\r\n");
			sb.append(TradeConnection.errorResponseXml(result, "N"));
		}
		sb.append("</query_historytrade_response>");
		return sb.toString();
	}
	
	private static HoldingResult parseHolding(Element node)
	{
		// Same steps as parseBalance, with each stock_code converted by
		// SessionState.fromServerCode. No price is read from the rows here; queryHolding computes
		// profit and market value afterwards from the price each item holds.
		HoldingResult result = new HoldingResult();
		String retCode = null;
		NodeList list = node.getElementsByTagName("result");
		if (list != null && list.getLength() > 0) {
			Node t = list.item(0).getFirstChild();
			if (t != null && t.getNodeType() == Node.TEXT_NODE) {
				retCode = t.getNodeValue();
				if ("610355".equals(retCode) || "610356".equals(retCode)) {
					SessionState.sessionStatus = 0;
					SessionState.sessionErrorCode = "-8";
				}
			}
		}
		if ("1".equals(retCode)) {
			list = node.getElementsByTagName("row");
			for (int i = 0; i < list.getLength(); i++) {
				Element r = (Element)list.item(i);
				HoldingItem t = new HoldingItem();
				t.posStr = r.getAttribute("pos_str");
				t.stockCode = r.getAttribute("stock_code");
				t.stockCode = SessionState.fromServerCode(t.stockCode);
				t.qty = r.getAttribute("qty");
				t.qtyUse = r.getAttribute("qty_use");
				t.qtyOnHold = r.getAttribute("qty_onhold");
				t.costPrice = r.getAttribute("cost_price");
				t.realBuyAmount = r.getAttribute("real_buy_amount");
				t.realSellAmount = r.getAttribute("real_sell_amount");
				t.sumBuyAmount = r.getAttribute("sum_buy_amount");
				t.sumSellAmount = r.getAttribute("sum_sell_amount");
				t.correctAmount = r.getAttribute("correct_amount");
				t.marketCode = r.getAttribute("market_code");
				t.stockName = r.getAttribute("stock_name");
				result.items.add(t);
			}
			result.errorMessage = null;
		} else {
			list = node.getElementsByTagName("err_msg");
			if (list != null && list.getLength() > 0) {
				Node t = list.item(0).getFirstChild();
				if (t != null && t.getNodeType() == Node.TEXT_NODE) {
					result.errorMessage = t.getNodeValue();
				}
			}
		}
		result.resultCode = retCode;
		return result;
	}
	
	private OrderListResult queryTodayOrders()
	{
		// Sends only the credentials and the language. Besides convert, findOrder calls this
		// method, so modify, cancel and login(String) each trigger a today_order round trip.
		try {
			int state = SessionState.languageCode(SessionState.language);
			Document doc = TradeConnection.newDocument();
			Element root = doc.createElement("today_order");
			root.setAttribute("msgnum", clientType + "_" + messageSeq++);
			doc.appendChild(root);
			Element element = doc.createElement("user_id");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(SessionState.userId));
			element = doc.createElement("password");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(SessionState.password));
			element = doc.createElement("language");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(String.valueOf(state)));
			String xml = "";
			try {
				xml = SessionState.toXml(doc, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			byte[] packet = cipher.encodeRequest(sessionKey, xml);
			awaitedTag = root.getTagName() + "_response";
			responseReceived = false;
			session.send(packet);
			waitForResponse();
			if (!responseReceived) {
				todayOrderResult.resultCode = "-9";
				todayOrderResult.errorMessage = ErrorMessages.getInstance().getMessage("-9");
				return todayOrderResult;
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return todayOrderResult;
	}
	
	/**
	 * 解析响应的报文，并取得消息的结果码和错误消息
	 * @param node 商业逻辑的XML数据
	 * @return 交易程序相应消息
	 */
	private static ApiResult parseResult(Element node)
	{
		// Unlike the list parsers, this reads err_msg whatever the result code is, so a successful
		// reply may still carry a message.
		ApiResult r = new ApiResult();
		String s = null;
		NodeList list = node.getElementsByTagName("result");
		if (list != null && list.getLength() > 0) {
			Node t = list.item(0).getFirstChild();
			if (t != null && t.getNodeType() == Node.TEXT_NODE) {
				s = t.getNodeValue();
				if ("610355".equals(s) || "610356".equals(s)) {
					SessionState.sessionStatus = 0;
					SessionState.sessionErrorCode = "-8";
				}
			}
		}
		
		list = node.getElementsByTagName("err_msg");
		if (list != null && list.getLength() > 0) {
			Node t = list.item(0).getFirstChild();
			if (t != null && t.getNodeType() == Node.TEXT_NODE) {
				r.errorMessage = t.getNodeValue();
			}
		}
		
		r.resultCode = s;
		return r;
	}
	
	/**
	 * 出入金解析
	 */
	private static CashMovementResult parseCashMovements(Element node)
	{
		// Each row becomes a CashMovementItem with its stock code converted by fromServerCode. A
		// success with no rows leaves the list empty and the message null.
		CashMovementResult result = new CashMovementResult();
		String retCode = null;
		NodeList list = node.getElementsByTagName("result");
		if (list != null && list.getLength() > 0) {
			Node t = list.item(0).getFirstChild();
			if (t != null && t.getNodeType() == Node.TEXT_NODE) {
				retCode = t.getNodeValue();
				if ("610355".equals(retCode) || "610356".equals(retCode)) {
					SessionState.sessionStatus = 0;
					SessionState.sessionErrorCode = "-8";
				}
			}
		}
		
		if ("1".equals(retCode)) {
			list = node.getElementsByTagName("row");
			if (list != null && list.getLength() > 0) {
				for (int i = 0; i < list.getLength(); i++) {
					Element r = (Element)list.item(i);
					CashMovementItem t = new CashMovementItem();
					t.posStr = r.getAttribute("pos_str");
					t.businessDate = r.getAttribute("business_date");
					t.serialNo = r.getAttribute("serial_no");
					t.stockCode = r.getAttribute("stock_code");
					t.stockCode = SessionState.fromServerCode(t.stockCode);
					t.businessFlag = r.getAttribute("business_flag");
					t.businessName = r.getAttribute("business_name");
					t.occurAmount = r.getAttribute("occur_amount");
					t.businessPrice = r.getAttribute("business_price");
					t.occurBalance = r.getAttribute("occur_balance");
					t.ccyCode = r.getAttribute("ccy_code");
					result.items.add(t);
				}
			}
			result.errorMessage = null;
		} else {
			list = node.getElementsByTagName("err_msg");
			if (list != null && list.getLength() > 0) {
				Node t = list.item(0).getFirstChild();
				if (t != null && t.getNodeType() == Node.TEXT_NODE) {
					result.errorMessage = t.getNodeValue();
				}
			}
		}
		result.resultCode = retCode;
		return result;
	}
	
	/**
	 * 委托明细解析
	 */
	private static OrderLogResult parseOrderDetail(Element node)
	{
		// Each row becomes an OrderLogItem carrying log_status, filled price and filled quantity.
		// handleData stores the result in the public orderDetailResult field.
		OrderLogResult result = new OrderLogResult();
		String retCode = null;
		NodeList list = node.getElementsByTagName("result");
		if (list != null && list.getLength() > 0) {
			Node t = list.item(0).getFirstChild();
			if (t != null && t.getNodeType() == Node.TEXT_NODE) {
				retCode = t.getNodeValue();
				if ("610355".equals(retCode) || "610356".equals(retCode)) {
					SessionState.sessionStatus = 0;
					SessionState.sessionErrorCode = "-8";
				}
			}
		}
		
		if ("1".equals(retCode)) {
			list = node.getElementsByTagName("row");
			for (int i = 0; i < list.getLength(); i++) {
				Element r = (Element)list.item(i);
				OrderLogItem t = new OrderLogItem();
				t.orderId = r.getAttribute("order_id");
				t.currTime = r.getAttribute("curr_time");
				t.stockCode = r.getAttribute("stock_code");
				t.stockCode = SessionState.fromServerCode(t.stockCode);
				t.orderSide = r.getAttribute("order_side");
				t.orderPrice = r.getAttribute("order_price");
				t.orderQty = r.getAttribute("order_qty");
				t.logStatus = r.getAttribute("log_status");
				t.filledQty = r.getAttribute("filled_qty");
				t.filledPrice = r.getAttribute("filled_price");
				t.tradeType = r.getAttribute("trade_type");
				t.seatNo = r.getAttribute("seat_no");
				result.items.add(t);
			}
			result.errorMessage = null;
		} else {
			list = node.getElementsByTagName("err_msg");
			if (list != null && list.getLength() > 0) {
				Node t = list.item(0).getFirstChild();
				if (t != null && t.getNodeType() == Node.TEXT_NODE) {
					result.errorMessage = t.getNodeValue();
				}
			}
		}
		result.resultCode = retCode;
		return result;
	}
	
	/**
	 * 更改登陆密码
	 */
	private ApiResult changePassword(String oldPassword, String newPassword)
	{
		// This request sends old_password and new_password instead of the stored password. On
		// timeout it returns a fresh ApiResult with code -9 and no message, and convert then looks
		// the message up from the code.
		try {
			int state = SessionState.languageCode(SessionState.language);
			Document doc = TradeConnection.newDocument();
			Element root = doc.createElement("change_password");
			root.setAttribute("msgnum", clientType + "_" + messageSeq++);
			doc.appendChild(root);
			Element element = doc.createElement("user_id");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(SessionState.userId));
			element = doc.createElement("old_password");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(oldPassword));
			element = doc.createElement("new_password");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(newPassword));
			element = doc.createElement("language");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(String.valueOf(state)));
			String xml = "";
			try {
				xml = SessionState.toXml(doc, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			byte[] packet = cipher.encodeRequest(sessionKey, xml);
			awaitedTag = root.getTagName() + "_response";
			responseReceived = false;
			session.send(packet);
			waitForResponse();
			if (!responseReceived) {
				passwordResult = new ApiResult();
				passwordResult.resultCode = "-9";
				return passwordResult;
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return passwordResult;
	}
	
	private static Document newDocument() {
		// Creates the empty DOM document that each request method fills in once.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (Exception e) {
		}
		return builder.newDocument();
	}
	
	/**
     * 根据订单ID，在当天仍有效的委托中查找对应的委托
     * @return 找到的委托，找不到时返回null
     */
	private OrderItem findOrder(String orderId) {
		// Fetches today's orders from the server instead of using a cached list, then keeps only
		// statuses 0 to 5 and 7. The filtered list replaces items on the returned object, which is
		// the shared todayOrderResult field. Anyone reading that field afterwards sees only the
		// kept orders until another today_order reply arrives.
		OrderListResult result = queryTodayOrders();
		if(result != null){
			ArrayList<OrderItem> orders = new ArrayList<OrderItem>();
			int len = result.items.size();
			for (int i = 0; i < len; i++) {
				OrderItem t = result.items.get(i);
				if("0".equals(t.orderStatus) || "1".equals(t.orderStatus) || "2".equals(t.orderStatus) 
						|| "3".equals(t.orderStatus) || "4".equals(t.orderStatus) || "5".equals(t.orderStatus) || "7".equals(t.orderStatus) ){
					orders.add(t);
				}
			}
			result.items = orders;
		}
		
		if (result != null) {
			// Matching is exact, case-sensitive equality on orderId. The first match is returned,
			// and null means no kept order has that id.
			for (int i = 0; i < result.items.size(); i++) {
				OrderItem t = result.items.get(i);
				if (t.orderId.equals(orderId)) {
					return t;
				}
			}
		}
		return null;
	}
	
	/**
	 * 解析成交查询
	 */
	private static TradeListResult parseTrades(Element node) {
		// Maps filled_qty, filled_price, filled_date and filled_time to the trade fields.
		// tradeTime is assigned from pos_str and then from filled_time, so it ends up holding
		// filled_time.
		TradeListResult result = new TradeListResult();
		String retCode = null;
		NodeList list = node.getElementsByTagName("result");
		if (list != null && list.getLength() > 0) {
			Node t = list.item(0).getFirstChild();
			if (t != null && t.getNodeType() == Node.TEXT_NODE) {
				retCode = t.getNodeValue();
				if ("610355".equals(retCode) || "610356".equals(retCode)) {
					SessionState.sessionStatus = 0;
					SessionState.sessionErrorCode = "-8";
				}
			}
		}
		
		if ("1".equals(retCode)) {
			list = node.getElementsByTagName("row");
			for (int i = 0; i < list.getLength(); i++) {
				Element r = (Element)list.item(i);
				TradeItem t = new TradeItem();
				t.tradeTime = r.getAttribute("pos_str");
				t.orderId = r.getAttribute("order_id");
				t.stockCode = r.getAttribute("stock_code");
				t.stockCode = SessionState.fromServerCode(t.stockCode);
				t.orderSide = r.getAttribute("order_side");
				t.tradeQty = r.getAttribute("filled_qty");
				t.tradePrice = r.getAttribute("filled_price");
				t.tradeDate = r.getAttribute("filled_date");
				t.tradeTime = r.getAttribute("filled_time");
				t.marketCode = r.getAttribute("market_code");
				result.items.add(t);
			}
			result.errorMessage = null;
		} else {
			list = node.getElementsByTagName("err_msg");
			if (list != null && list.getLength() > 0) {
				Node t = list.item(0).getFirstChild();
				if (t != null && t.getNodeType() == Node.TEXT_NODE) {
					result.errorMessage = t.getNodeValue();
				}
			}
		}
		result.resultCode = retCode;
		return result;
	}
	
	/**
     * 进行登出操作
     * 
     * @return 已处理时返回"1"，未连接时返回null
     */
	private String logout() {
		
		// loginState becomes -1 before anything else, which stops getTypeIndexMap from sending
		// heartbeats even if the logout request cannot be sent.
		SessionState.loginState = -1;
		
		try {
			loggedIn = false;
			
			// With no socket, or a disconnected one, null is returned and convert reports it as
			// result -1; the finally block still resets loginResult and the flag.
			if (session == null || !session.isConnected()) 
				return null;
			
			int state = SessionState.languageCode(SessionState.language);
			Document doc = TradeConnection.newDocument();
			Element root = doc.createElement("logout");
			root.setAttribute("msgnum", clientType + "_" + messageSeq++);
			doc.appendChild(root);
			Element element = doc.createElement("user_id");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(SessionState.userId));
			element = doc.createElement("language");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(String.valueOf(state)));
			String xml = "";
			try {
				xml = SessionState.toXml(doc, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The request is sent and the socket is disconnected straight away, without setting
			// awaitedTag or waiting for a reply.
			byte[] packet = cipher.encodeRequest(sessionKey, xml);
			responseReceived = false;
			session.send(packet);
			session.disconnect();
		}
		catch (Exception e) {
			e.printStackTrace();
			// An exception while building or sending still returns 1, so convert reports the
			// logout as successful.
			return "1";
		} finally {
			// A fresh LoginResult ensures that later reads of loginResult no longer see the
			// previous session's success code.
			loginResult = new LoginResult();
			responseReceived = false;
		}
		return "1";
	}
	
	/**
	 * 查询帐号资金
	 * @param ccy 币种代码
	 */
	private BalanceResult collectCash(String ccy) {
		// Requests collected_cash for one currency, which convert takes from
		// SessionState.currencyCode. The collected_cash_response reply is parsed by parseBalance
		// into balanceResult.
		try {
			int lang = SessionState.languageCode(SessionState.language);
			Document doc = TradeConnection.newDocument();
			Element root = doc.createElement("collected_cash");
			root.setAttribute("msgnum", clientType + "_" + messageSeq++);
			doc.appendChild(root);
			Element element = doc.createElement("user_id");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(SessionState.userId));
			element = doc.createElement("password");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(SessionState.password));
			element = doc.createElement("ccy_code");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(ccy));
			element = doc.createElement("language");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(String.valueOf(lang)));
			String xml = "";
			try {
				xml = SessionState.toXml(doc, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			byte[] packet = cipher.encodeRequest(sessionKey, xml);
			awaitedTag = root.getTagName() + "_response";
			responseReceived = false;
			session.send(packet);
			waitForResponse();
			if (!responseReceived) {
				balanceResult.resultCode = "-9";
				balanceResult.errorMessage = ErrorMessages.getInstance().getMessage("-9");
				return balanceResult;
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return balanceResult;
	}
	
	/**
	 * 解析下单、改单、撤单的回应
	 */
	private static OrderResult parseOrderResult(Element node)
	{
		// Used for place, modify and cancel replies alike. On success only the order_id text is
		// taken, so orderId stays null when the reply lacks it; on failure only err_msg is read.
		OrderResult result = new OrderResult();
		String retCode = null;
		NodeList list = node.getElementsByTagName("result");
		if (list != null && list.getLength() > 0) {
			Node t = list.item(0).getFirstChild();
			if (t != null && t.getNodeType() == Node.TEXT_NODE) {
				retCode = t.getNodeValue();
				if ("610355".equals(retCode) || "610356".equals(retCode)) {
					SessionState.sessionStatus = 0;
					SessionState.sessionErrorCode = "-8";
				}
			}
		}
		
		if ("1".equals(retCode)) {
			list = node.getElementsByTagName("order_id");
			if (list != null && list.getLength() > 0) {
				Node t = list.item(0).getFirstChild();
				if (t != null && t.getNodeType() == Node.TEXT_NODE) {
					result.orderId = t.getNodeValue();
				}
			}
		} else {
			list = node.getElementsByTagName("err_msg");
			if (list != null && list.getLength() > 0) {
				Node t = list.item(0).getFirstChild();
				if (t != null && t.getNodeType() == Node.TEXT_NODE) {
					result.errorMessage = t.getNodeValue();
				}
			}
		}
		result.resultCode = retCode;		
		return result;
	}
	
	/**
     * 查询帐号持股情况
     * 返回持股情况
     */
	private HoldingResult queryHolding() {
		// Sends the holding_stock request and, once the reply has arrived, fills in each holding's
		// profit, profit ratio and market value.
		try {
			int lang = SessionState.languageCode(SessionState.language);
			Document doc = TradeConnection.newDocument();
			Element root = doc.createElement("holding_stock");
			root.setAttribute("msgnum", clientType + "_" + messageSeq++);
			doc.appendChild(root);
			Element element = doc.createElement("user_id");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(SessionState.userId));
			element = doc.createElement("password");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(SessionState.password));
			element = doc.createElement("language");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(String.valueOf(lang)));
			String xml = "";
			try {
				xml = SessionState.toXml(doc, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			byte[] packet = cipher.encodeRequest(sessionKey, xml);
			awaitedTag = root.getTagName() + "_response";
			responseReceived = false;
			session.send(packet);
			waitForResponse();
			if (!responseReceived) {
				holdingResult.resultCode = "-9";
				holdingResult.errorMessage = ErrorMessages.getInstance().getMessage("-9");
				return holdingResult;
			}
			
			// The computed fields are written into the shared holdingResult that handleData just
			// stored, so holdingToXml sees them.
			HoldingResult h = holdingResult;
			for (int i = 0; i < h.items.size(); i++) {
				HoldingItem t = h.items.get(i);
				// A price that is zero or unparsable sets profit, ratio and market value to -, so
				// a holding without a price shows no figures.
				if (DataUtil.parseDouble(t.price, 0) == 0) {
					t.profit = "-";
					t.profitRatio = "-";
					t.marketValue = "-";
				} else {
					// Profit is qty times (price minus cost). With qty 1000, price 12.5 and cost
					// 10, profit is 1000 × 2.5 = 2500.0. The ratio is (12.5 − 10) / 10 × 100 = 25,
					// formatted by formatNumber with 3, and marketValue is 12.5 × 1000 = 12500.0.
					// A cost at or below 0.00001 gives a ratio of 0 instead of dividing by it.
					t.profit = String.valueOf(DataUtil.parseDouble(t.qty, 0) 
							* (DataUtil.parseDouble(t.price, 0) - DataUtil.parseDouble(t.costPrice, 0)));
					double costPrice = DataUtil.parseDouble(t.costPrice, 0);
					if (costPrice > 0.00001) {
						String v1 = String.valueOf((DataUtil.parseDouble(t.price, 0) - costPrice) / costPrice * 100);
						double v2 = DataUtil.parseDouble(v1, 0);
						t.profitRatio =  DataUtil.formatNumber(v2,3);
					} else {
						t.profitRatio = "0";
					}
					double d1 = DataUtil.parseDouble(t.price, 0);
					double d2 = DataUtil.parseDouble(t.qty, 0);
					double d3 = d1 * d2;
					String v3 = String.valueOf(d3);
					t.marketValue = v3;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return holdingResult;
	}
	
	/**
	 * 已连接且已登录时发送心跳包
	 */
	public final void getTypeIndexMap()
	{
		// Builds a 10-byte heartbeat: a 4-byte length of 10, 2-byte action 10012 and a 4-byte
		// index of -1. It is sent only while the socket is connected and loginState is 0, a value
		// login sets and logout clears. handleData discards packets with action 10012 or 10013, so
		// heartbeat replies never end a request's wait.
		byte[] len = DataUtil.intToBytes(10, 4);
		byte[] action = DataUtil.intToBytes(10012, 2);
		byte[] messageIndex = DataUtil.intToBytes(-1, 4);
		
		byte[] packet = new byte[10];
		DataUtil.copyBytes(len, packet, 0);
		DataUtil.copyBytes(action, packet, 4);
		DataUtil.copyBytes(messageIndex, packet, 6);
		
		if (session == null || !session.isConnected())
		{
			return;
		}
		if (SessionState.loginState != 0)
		{
			return;
		}
		session.send(packet);
	}
	
	@Override
	public final boolean login(String id)
	{
		// Reports whether an order with this id is among today's active orders. It goes through
		// findOrder, which sends a today_order request; nothing here logs in.
		return findOrder(id) != null;
	}
	
	/**
	 * 历史成交
	 */
	private TradeListResult queryHistoryTrades(String bdate, String edate)
	{
		// Same request as queryHistoryOrders but with root history_trade; parseTrades fills
		// historyTradeResult from the reply.
		try {
			int lang = SessionState.languageCode(SessionState.language);
			Document doc = TradeConnection.newDocument();
			Element root = doc.createElement("history_trade");
			root.setAttribute("msgnum", clientType + "_" + messageSeq++);
			doc.appendChild(root);
			Element element = doc.createElement("user_id");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(SessionState.userId));
			element = doc.createElement("password");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(SessionState.password));
			element = doc.createElement("begin_date");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(bdate));
			element = doc.createElement("end_date");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(edate));
			element = doc.createElement("language");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(String.valueOf(lang)));
			String xml = "";
			try {
				xml = SessionState.toXml(doc, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			byte[] packet = cipher.encodeRequest(sessionKey, xml);
			awaitedTag = root.getTagName() + "_response";
			responseReceived = false;
			session.send(packet);
			waitForResponse();
			if (!responseReceived) {
				historyTradeResult.resultCode = "-9";
				historyTradeResult.errorMessage = ErrorMessages.getInstance().getMessage("-9");
				return historyTradeResult;
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return historyTradeResult;
	}
	
	/**
	 * 当前成交
	 */
	private TradeListResult queryTodayTrades()
	{
		// Sends only the credentials and the language; the today_trade_response reply ends up in
		// todayTradeResult through parseTrades.
		try {
			int lang = SessionState.languageCode(SessionState.language);
			Document doc = TradeConnection.newDocument();
			Element root = doc.createElement("today_trade");
			root.setAttribute("msgnum", clientType + "_" + messageSeq++);
			doc.appendChild(root);
			Element element = doc.createElement("user_id");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(SessionState.userId));
			element = doc.createElement("password");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(SessionState.password));
			element = doc.createElement("language");
			root.appendChild(element);
			element.appendChild(doc.createTextNode(String.valueOf(lang)));
			String xml = "";
			try {
				xml = SessionState.toXml(doc, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			byte[] packet = cipher.encodeRequest(sessionKey, xml);
			awaitedTag = root.getTagName() + "_response";
			responseReceived = false;
			session.send(packet);
			waitForResponse();
			if (!responseReceived) {
				todayTradeResult.resultCode = "-9";
				todayTradeResult.errorMessage = ErrorMessages.getInstance().getMessage("-9");
				return todayTradeResult;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return todayTradeResult;
	}
	
	/**
	 * 等待消息传回
	 */
	private void waitForResponse()
	{
		// Polls the volatile flag set by handleData, sleeping 1 ms per round for at most
		// responseTimeout rounds. With 20 * 1000 rounds the wait lasts at least about 20 seconds,
		// and longer when sleeps overrun. An interrupt ends the wait at once and leaves the flag
		// unchanged, so callers see a timeout unless the reply had already arrived.
		int iWaitCount = 0;
		try {
			while (!responseReceived && responseTimeout > iWaitCount) {
				Thread.sleep(1);
				iWaitCount++;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void handleData(byte[] packet) {
		// Updated before any check, so even a short packet or a heartbeat reply counts as received
		// traffic.
		lastReceiveTime = System.currentTimeMillis();
		try {
			if (packet == null || packet.length < 2) { 
				return; 
			}
			int action = DataUtil.bytesToInt(packet, 0, 2);
			// 心跳回应不作为请求的回应
			if (action == 10012 || action == 10013)
			{
				return;
			}

			// The body starts at offset 6, after a header whose first two bytes are the action
			// just read.
			byte[] data = new byte[packet.length - 6];
			System.arraycopy(packet, 6, data, 0, packet.length - 6);
			
			// 密钥交换回应，留给登录流程处理
			if (action == 31301) {
				pendingPacket = packet;
				responseReceived = true;
				return;
			}
			
			byte[] original = null;
			// Only action 31303 bodies are decrypted, using sessionKey. Any other action's body is
			// parsed as plain UTF-8 XML, and a null result from decrypt also falls back to the raw
			// body.
			if (action == 31303) {
				original = CryptoUtil.decrypt(sessionKey,data);
			}
			
			if (original != null) { 
				data = original; 
			}
			String message = new String(data, "utf-8");
			
			System.out.println(message);
			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				// Refusing DOCTYPE declarations keeps the parser from processing document type
				// definitions. A reply containing one throws during parse, the exception is
				// printed, and no flag is raised, so the waiting request times out.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (Exception e) {
				// 解析器不支持该特性时沿用默认设置
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			ByteArrayInputStream  byteInputStream = new ByteArrayInputStream(data);
			Document doc = builder.parse(byteInputStream);
			Element node = doc.getDocumentElement();
			String tag = node.getTagName();
			// Tags are compared case-insensitively against distinct names, so a root tag triggers
			// at most one branch. Login replies are parsed inline here rather than by a static
			// helper.
			if ("login_response".equalsIgnoreCase(tag)) {
				LoginResult result = new LoginResult();
				String retCode = null;
				NodeList list = node.getElementsByTagName("result");
				Node t = list.item(0).getFirstChild();
				if (t != null && t.getNodeType() == Node.TEXT_NODE) {
					retCode = t.getNodeValue();
				}
				
				// On success, the account, client name, rights, last login, station, branch and
				// account type are each read from the text of the first matching element, and each
				// stays null when absent.
				if ("1".equals(retCode)) {
					list = node.getElementsByTagName("default_account");
					if (list != null && list.getLength() > 0) {
						t = list.item(0).getFirstChild();
						if (t != null && t.getNodeType() == Node.TEXT_NODE) {
							result.defaultAccount = t.getNodeValue();
						}
					}
					list = node.getElementsByTagName("client_name");
					if (list != null && list.getLength() > 0) {
						t = list.item(0).getFirstChild();
						if (t != null && t.getNodeType() == Node.TEXT_NODE) {
							result.clientName = t.getNodeValue();
						}
					}
					list = node.getElementsByTagName("client_rights");
					if (list != null && list.getLength() > 0) {
						t = list.item(0).getFirstChild();
						if (t != null && t.getNodeType() == Node.TEXT_NODE) {
							result.clientRights = t.getNodeValue();
						}
					}
					list = node.getElementsByTagName("last_login");
					if (list != null && list.getLength() > 0) {
						t = list.item(0).getFirstChild();
						if (t != null && t.getNodeType() == Node.TEXT_NODE) {
							result.lastLogin = t.getNodeValue();
						}
					}
					list = node.getElementsByTagName("station_id");
					if (list != null && list.getLength() > 0) {
						t = list.item(0).getFirstChild();
						if (t != null && t.getNodeType() == Node.TEXT_NODE) {
							result.stationId = t.getNodeValue();
						}
					}
					list = node.getElementsByTagName("branch_no");
					if (list != null && list.getLength() > 0) {
						t = list.item(0).getFirstChild();
						if (t != null && t.getNodeType() == Node.TEXT_NODE) {
							result.branchNo = t.getNodeValue();
						}
					}
					list = node.getElementsByTagName("account_type");
					if(list!=null&&list.getLength()>0){
						t = list.item(0).getFirstChild();
						if(t!=null&&t.getNodeType()==Node.TEXT_NODE){
							result.accountType = t.getNodeValue();
						}
					}
					result.errorMessage = null;
				} else {
					list = node.getElementsByTagName("err_msg");
					t = list.item(0).getFirstChild();
					if (t != null && t.getNodeType() == Node.TEXT_NODE) {
						result.errorMessage = t.getNodeValue();
					}
				}
				result.resultCode = retCode;
				//记录状态
				loginResult=result;
			}
			if ("logout_response".equalsIgnoreCase(tag)) {
				// Logout replies are parsed with the generic parseResult, as change_password
				// replies are below.
				logoutResult = parseResult(node);
			}
			if ("collected_cash_response".equalsIgnoreCase(tag)) {
				balanceResult = parseBalance(node);
			}
			if ("holding_stock_response".equalsIgnoreCase(tag)) {
				holdingResult = parseHolding(node);
			}
			if ("today_order_response".equalsIgnoreCase(tag)) {
				todayOrderResult = parseOrders(node);
			}
			if ("today_trade_response".equalsIgnoreCase(tag)) {
				todayTradeResult = parseTrades(node);
			}
			if ("order_detail_response".equalsIgnoreCase(tag)) {
				orderDetailResult = parseOrderDetail(node);
			}
			if ("history_order_response".equalsIgnoreCase(tag)) {
				historyOrderResult = parseOrders(node);
			}
			if ("history_trade_response".equalsIgnoreCase(tag)) {
				historyTradeResult = parseTrades(node);
			}
			// The order_reference reply stores its code in returnCode, not resultCode, and max_buy
			// is its only success field.
			if ("order_reference_response".equalsIgnoreCase(tag)) {
				OrderReferenceResult r = new OrderReferenceResult();
				String retCode = null;
				NodeList list = node.getElementsByTagName("result");
				if (list != null && list.getLength() > 0) {
					Node t = list.item(0).getFirstChild();
					if (t != null && t.getNodeType() == Node.TEXT_NODE) {
						retCode = t.getNodeValue();
						if ("610355".equals(retCode) || "610356".equals(retCode)) {
							SessionState.sessionStatus = 0;
							SessionState.sessionErrorCode = "-8";
						}
					}
				}
				
				if ("1".equals(retCode)) {
					list = node.getElementsByTagName("max_buy");
					if (list != null && list.getLength() > 0) {
						Node t = list.item(0).getFirstChild();
						if (t != null && t.getNodeType() == Node.TEXT_NODE) {
							r.maxBuy = t.getNodeValue();
						}
					}
				} else {
					list = node.getElementsByTagName("err_msg");
					if (list != null && list.getLength() > 0) {
						Node t = list.item(0).getFirstChild();
						if (t != null && t.getNodeType() == Node.TEXT_NODE) {
							r.errorMessage = t.getNodeValue();
						}
					}
				}
				r.returnCode = retCode;
				orderReferenceResult = r;
			}
			// Place, modify and cancel replies all replace the same orderResult field, so a reply
			// of one kind can overwrite the result another order method is about to return.
			if ("place_order_response".equalsIgnoreCase(tag)) {
				orderResult = parseOrderResult(node);
			}
			if ("modify_orderext_response".equalsIgnoreCase(tag)) {
				orderResult = parseOrderResult(node);
			}
			if ("cancel_order_response".equalsIgnoreCase(tag)) {
				orderResult = parseOrderResult(node);
			}
			if ("change_password_response".equalsIgnoreCase(tag)) {
				passwordResult = parseResult(node);
			}
			// Today's and history cash-movement replies share parseCashMovements but go into
			// separate public fields.
			if ("today_cash_movement_response".equalsIgnoreCase(tag)) {
				todayCashResult = parseCashMovements(node);
			}
			if ("history_cash_movement_response".equalsIgnoreCase(tag)) {
				historyCashResult = parseCashMovements(node);
			}
			if ("account_list_response".equalsIgnoreCase(tag)) {
				accountListResult = parseAccountsResult(node);
			}
			// The flag is raised only after the matching result field has been replaced, so the
			// waiting request thread reads the new result. It is raised only for the reply to the
			// request being waited for, so a late reply to a request that timed out does not end
			// a later request's wait.
			if (tag.equalsIgnoreCase(awaitedTag)) {
				responseReceived = true;
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		catch (Error e) {
			// An Error raises the flag before propagating, so the waiting request stops polling at
			// once instead of sitting out the timeout. That request then returns whatever object
			// the result field still holds.
			responseReceived = true;
			throw e;
		}
	}
	
	/**
	 *解析账户信息回应
	 *@param node 商业逻辑的XML数据
	 */
	private static AccountListResult parseAccountsResult(Element node) {
		// Each row becomes an AccountItem with fund account, branch, rights, restriction and
		// account type; a success with no rows leaves the list empty.
		AccountListResult result = new AccountListResult();
		String retCode = null;
		NodeList list = node.getElementsByTagName("result");
		if (list != null && list.getLength() > 0) {
			Node t = list.item(0).getFirstChild();
			if (t != null && t.getNodeType() == Node.TEXT_NODE) {
				retCode = t.getNodeValue();
				if ("610355".equals(retCode) || "610356".equals(retCode)) {
					SessionState.sessionStatus = 0;
					SessionState.sessionErrorCode = "-8";
				}
			}
		}
		
		if ("1".equals(retCode)) {
			list = node.getElementsByTagName("row");
			if (list != null && list.getLength() > 0) {
				for (int i = 0; i < list.getLength(); i++) {
					Element r = (Element)list.item(i);
					AccountItem t = new AccountItem();
					t.fundAccount = r.getAttribute("fund_account");
					t.branchNo = r.getAttribute("branch_no");
					t.clientRights = r.getAttribute("client_rights");
					t.restriction = r.getAttribute("restriction");
					t.accountType = r.getAttribute("account_type");
					result.items.add(t);
				}
			}
			result.errorMessage = null;
		} else {
			list = node.getElementsByTagName("err_msg");
			if (list != null && list.getLength() > 0) {
				Node t = list.item(0).getFirstChild();
				if (t != null && t.getNodeType() == Node.TEXT_NODE) {
					result.errorMessage = t.getNodeValue();
				}
			}
		}
		result.resultCode = retCode;
		return result;
	}
		
	/**
	 * 解析委托查询
	 */
	private static OrderListResult parseOrders(Element node) {
		// Used for both today_order and history_order replies. Each row's stock code goes through
		// fromServerCode, and order_status is the code that findOrder filters on and that
		// orderStatusName turns into a name.
		OrderListResult result = new OrderListResult();
		String retCode = null;
		NodeList list = node.getElementsByTagName("result");
		if (list != null && list.getLength() > 0) {
			Node t = list.item(0).getFirstChild();
			if (t != null && t.getNodeType() == Node.TEXT_NODE) {
				retCode = t.getNodeValue();
				if ("610355".equals(retCode) || "610356".equals(retCode)) {
					SessionState.sessionStatus = 0;
					SessionState.sessionErrorCode = "-8";
				}
			}
		}
		
		if ("1".equals(retCode)) {
			list = node.getElementsByTagName("row");
			for (int i = 0; i < list.getLength(); i++) {
				Element r = (Element)list.item(i);
				OrderItem t = new OrderItem();
				t.posStr = r.getAttribute("pos_str");
				t.orderId = r.getAttribute("order_id");
				t.stockCode = r.getAttribute("stock_code");
				t.stockCode = SessionState.fromServerCode(t.stockCode);
				t.orderSide = r.getAttribute("order_side");
				t.orderPrice = r.getAttribute("order_price");
				t.orderQty = r.getAttribute("order_qty");
				t.orderDate = r.getAttribute("order_date");
				t.orderTime = r.getAttribute("order_time");
				t.orderStatus = r.getAttribute("order_status");
				t.filledQty = r.getAttribute("filled_qty");
				t.filledPrice = r.getAttribute("filled_price");
				t.tradeType = r.getAttribute("trade_type");
				t.seatNo = r.getAttribute("seat_no");
				t.marketCode = r.getAttribute("market_code");
				result.items.add(t);
			}
			result.errorMessage = null;
		} else {
			list = node.getElementsByTagName("err_msg");
			if (list != null && list.getLength() > 0) {
				Node t = list.item(0).getFirstChild();
				if (t != null && t.getNodeType() == Node.TEXT_NODE) {
					result.errorMessage = t.getNodeValue();
				}
			}
		}
		result.resultCode = retCode;
		return result;
	}
		
	@Override
	public final String convert(String request) {
		try {
			// The single entry point for client requests. The root tag of the request XML,
			// compared case-insensitively, picks the operation, and each branch returns the reply
			// XML. An unknown tag, a parse failure or any caught exception returns null.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (Exception e) {
				// 解析器不支持该特性时沿用默认设置
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new InputSource(new StringReader(request)));
			Element root = doc.getDocumentElement();
			String action = root.getTagName();
			if ("login".equalsIgnoreCase(action)) {
				// Without server info a RuntimeException is thrown; the outer catch prints it and
				// the method returns null instead of a login_response.
				if (getServerInfo() == null) {
					throw new RuntimeException("交易服务器地址未指定！The Server URL had not been indicated");
				}
				// The credentials come from the userid and password child elements of the request.
				LoginResult r = login(DataUtil.getElementText(root, "userid"), 
						DataUtil.getElementText(root, "password"));
				StringBuffer sb = new StringBuffer();
			    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\r\n");
			    // A successful reply reports fixed values: buy and sell allowed, every password
			    // flag N, and HKG as the only market. clientName, accountType and defaultAccount
			    // are written unescaped, and a null value prints as the text null.
			    if (r != null && "1".equals(r.resultCode)) {
			    	sb.append("<login_response result=\"0\">" + "\r\n");
			    	sb.append("<username>" + r.clientName +"</username>" + "\r\n");
			    	sb.append("<account_type>" + r.accountType +"</account_type>" + "\r\n");
			    	sb.append("<account_id>" + r.defaultAccount +"</account_id>" + "\r\n");
			    	sb.append("<trading_auth>" + "\r\n");									    	
			    	sb.append("<buy>Y</buy>" + "\r\n");
			    	sb.append("<sell>Y</sell>" + "\r\n");
			    	sb.append("</trading_auth>" + "\r\n");
			    	sb.append("<password>" + "\r\n");								    	
			    	sb.append("<tradepass>N</tradepass>" + "\r\n"); 
			    	sb.append("<change_loginpass>N</change_loginpass>" + "\r\n"); 
			    	sb.append("<change_tradepass>N</change_tradepass>" + "\r\n"); 
			    	sb.append("</password>" + "\r\n");
			    	sb.append("<market>" + "\r\n");
			    	sb.append("<market_code>HKG</market_code>" + "\r\n");
			    	sb.append("</market>" + "\r\n");
			    } else {
			    	sb.append("<login_response result=\"-1\">" + "\r\n");
			    	sb.append(errorResponseXml(r,"N"));
			    	
			    }
			    sb.append("</login_response>");
			    return sb.toString();
			}
			if("logout".equalsIgnoreCase(action)) {
				// logout returns 1 or null; null becomes code -1 with its looked-up message.
				final String r = logout();
				StringBuffer sb = new StringBuffer();
				sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
			    if("1".equals(r)) {
			    	sb.append("<logout_response result=\"0\">\r\n");
			    }else{
			    	String result = r==null?"-1":r;
			    	String errMsg = ErrorMessages.getInstance().getMessage(result);
				    sb.append("<logout_response result=\"-1\">\r\n");
				    sb.append(SessionState.errorXml(result, errMsg, "N"));
			    }
			    sb.append("</logout_response>");
			    return sb.toString();
			}
			if ("query_balance".equalsIgnoreCase(action)) {
				// The currency comes from SessionState.currencyCode, not from the request.
				final BalanceResult r = collectCash(SessionState.currencyCode);
				return balanceToXml(r);
			}
			if ("query_holding".equalsIgnoreCase(action)) {
				final HoldingResult r = queryHolding();
				return holdingToXml(r);
			}
			if ("query_todayorder".equalsIgnoreCase(action)) {
				final OrderListResult r = queryTodayOrders();
				return orderListToXml(r);
			}
			if ("query_historyorder".equalsIgnoreCase(action)) {
				final OrderListResult r = queryHistoryOrders(DataUtil.getElementText(root, "begin_date"), DataUtil.getElementText(root, "end_date"));
				return historyOrdersToXml(r);
			}
			if ("query_todaytrade".equalsIgnoreCase(action)) {
				final TradeListResult r = queryTodayTrades();
				return tradeListToXml(r);
			}
			if ("query_historytrade".equalsIgnoreCase(action)) {
				final TradeListResult r = queryHistoryTrades(DataUtil.getElementText(root, "begin_date"), DataUtil.getElementText(root, "end_date"));
				return historyTradesToXml(r);
			}
			if ("placeorder".equalsIgnoreCase(action)) {
				final String s1 = DataUtil.getElementText(root, "item_code");
				final String s2 = DataUtil.getElementText(root, "order_side");
				final String s3 = DataUtil.getElementText(root, "order_pricetype");
				// Commas and surrounding spaces are removed from the quantity, so "1,000 " is sent
				// as 1000; the price is passed as given.
				final OrderResult r = placeOrder(s1,
						DataUtil.getElementText(root, "order_price"), 
						DataUtil.getElementText(root, "order_qty").replace(",", "").trim(),
						s2, s3,DataUtil.getElementText(root, "market_code"));
				StringBuffer sb = new StringBuffer();
			    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\r\n");
			    if (r != null && "1".equals(r.resultCode)) {
			    	sb.append("<placeorder_response result=\"0\">" + "\r\n");
			    } else {
			    	sb.append("<placeorder_response result=\"-1\">" + "\r\n");
			    	sb.append(errorResponseXml(r, "N"));
			    }
			    sb.append("</placeorder_response>");
			    return sb.toString();
			}
			if ("modifyorder".equalsIgnoreCase(action)) {
				final String orderId = DataUtil.getElementText(root, "order_id");
				final String orderPrice = DataUtil.getElementText(root, "order_price");
				final String orderQty = DataUtil.getElementText(root, "order_qty").replace(",", "").trim();
				// The order is first looked up among today's active orders, which costs a
				// today_order round trip. If none matches, r is null and the reply is result -1
				// with code -1. Otherwise the modify sends the found order's id, stock, price type
				// and market with the new price and quantity.
				final OrderItem currorder = findOrder(orderId);
				final OrderResult r = currorder == null ? null : modifyOrder(currorder.orderId, currorder.stockCode, currorder.orderPrice,
						orderPrice, currorder.orderQty, orderQty, currorder.tradeType, currorder.marketCode);
				StringBuffer sb = new StringBuffer();
			    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\r\n");
			    if (r != null && "1".equals(r.resultCode)) {
			    	sb.append("<modifyorder_response result=\"0\">" + "\r\n");
			    } else {
			    	sb.append("<modifyorder_response result=\"-1\">" + "\r\n");
					sb.append(errorResponseXml(r,"N"));
					
			    }
			    sb.append("</modifyorder_response>");
			    return sb.toString();
			}
			if ("cancelorder".equalsIgnoreCase(action)) {
				final String orderId = DataUtil.getElementText(root, "order_id");
				// Cancelling also requires the order to be active today. Its current side, price,
				// quantity, price type and market are copied from the order that was found.
				final OrderItem currorder = findOrder(orderId);
				final OrderResult r = currorder == null ? null : cancelOrder(currorder.orderId, currorder.stockCode, currorder.orderSide, currorder.orderPrice,
						currorder.orderQty, currorder.tradeType, currorder.marketCode);
				StringBuffer sb = new StringBuffer();
			    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\r\n");
			    if (r != null && "1".equals(r.resultCode)) {
			    	sb.append("<cancelorder_response result=\"0\">" + "\r\n"); 
			    } else {
			    	sb.append("<cancelorder_response result=\"-1\">" + "\r\n"); 
			    	sb.append(errorResponseXml(r,"N"));
			    }
			    sb.append("</cancelorder_response>");
			    return sb.toString();
			}
			if ("change_loginpassword".equalsIgnoreCase(action)) {
				final String newPassword = DataUtil.getElementText(root, "new_password");
				final ApiResult r = changePassword(
						DataUtil.getElementText(root, "old_password"),
						newPassword);
				StringBuffer sb = new StringBuffer();
			    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\r\n");
			    // On success the stored password is replaced, so later requests send the new one.
			    // Otherwise a null code becomes -1, and the message is taken from ErrorMessages,
			    // not from any err_msg the server returned.
			    if ("1".equals(r.resultCode)) {
			    	SessionState.password = newPassword;
			    	sb.append("<change_loginpassword_response result=\"" + "0" + "\">" + "\r\n"); 
			    } else {
			    	r.resultCode = r.resultCode==null?"-1":r.resultCode;
			    	String errMsg = ErrorMessages.getInstance().getMessage(r.resultCode);
				    sb.append("<change_loginpassword_response result=\"-1" + "\">" + "\r\n"); 
				    sb.append(SessionState.errorXml(r.resultCode, errMsg, "N"));
			    }
			    sb.append("</change_loginpassword_response>");
			    return sb.toString();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when no tag matched or an exception was caught.
		return null;
	}
}

/*
 * Turns XML action requests into requests to a trading server over an encrypted socket, and turns
 * the server's XML replies back into XML responses. convert reads the request's root tag and calls
 * a private operation. That operation builds a request document, encrypts it with the session key
 * through PacketBuilder.buildRequestPacket, sends it on connection and polls responseReceived.
 * handleData takes each raw incoming packet, parses the reply into the matching result field and
 * raises that flag, and a build...Xml method then renders the returned field. Login has to come
 * first: it performs the key exchange and stores the account id and password in SessionState, and
 * every later request reads them from there. A second request sent before the first reply would
 * share the same flag and result fields.
 */
package com.fennoto.protocol.packet;

import com.fennoto.core.CryptoUtil;
import com.fennoto.core.PropertyPacket;
import com.fennoto.core.DataUtil;
import com.fennoto.core.Trader;
import com.fennoto.core.SocketClient;
import com.fennoto.core.SessionState;
import com.fennoto.core.ApiResult;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A Trader subclass whose overridden convert and handleData carry the request and reply sides;
 * each private operation blocks in waitForResponse until handleData signals that a reply was
 * handled.
 */
public final class TradeClient extends Trader {
	private static PacketBuilder crypto = new PacketBuilder();
	/**
	 * Socket to the trading server: null until the first login, and replaced on every login after
	 * the old one is disconnected; logout disconnects it but leaves it assigned. Operations send
	 * on it without a null check, so calling one before login raises an exception inside its try
	 * block; the operation then returns its result field as it stands, except placeOrder, which
	 * returns a new result coded -1.
	 */
	public SocketClient connection;
	/**
	 * Session key set by the handshake in login: the 24 bytes starting at offset 32 of the
	 * decrypted 31301 reply. It encrypts every request sent after the handshake and decrypts
	 * replies of type 31303 in handleData; logout does not clear it.
	 */
	public byte[] key;
	/**
	 * The whole 31301 handshake reply, header bytes included, stored by handleData so that login
	 * can read the type from offset 0 and the encrypted body from offset 2.
	 */
	private byte[] rawPacket;
	/**
	 * Prefix of each request's msgnum attribute, joined to msgCounter with an underscore, so the
	 * first request in the process is tagged "Android_0" and the next one "Android_1".
	 */
	private final String clientName = "Android";
	/** 操作完成标志 */
	private boolean responseReceived = false;
	/** 超时设置(ms) */
	private int timeoutMillis = 10 * 2000;
	/** 解析过的操作结果，以操作类型分别保存 */
	/** 登录 */
	private UserInfo loginResult = new UserInfo();
	/** 注销 */
	public ApiResult logoutResult;
	/** 查询账户资金 */
	private FundsCurrencyInfoList cashResult = new FundsCurrencyInfoList();
	/** 查询账户持仓 */
	private TransactionList holdingResult = new TransactionList();
	/** 查询当日委托 */
	private MessageList orderListResult = new MessageList();
	/** 查询委托明细 */
	public ResultList historyDetailResult = new ResultList();
	/** 查询历史委托 */
	private MessageList historyOrderResult = new MessageList();
	/** 查询当日成交 */
	private HoldingList todayTradeResult = new HoldingList();
	/** 查询历史成交 */
	private HoldingList historyTradeResult = new HoldingList();
	/** 查询委托参考 */
	public KeyValuePair orderRefResult = new KeyValuePair();
	/** 添加委托、改单撤单 */
	private SingleValue orderResult = new SingleValue();
	/** 修改密码 */
	private ApiResult passwordResult = new ApiResult();
	/** 当日资金变动 */
	public PositionList todayCashResult = new PositionList();
	/** 历史资金变动 */
	public PositionList historyCashResult = new PositionList();
	/** 账户列表 */
	public TradeRecordList accountListResult = new TradeRecordList();
	/** 最新交互时间(毫秒) */
	public long lastActivity;
	/**
	 * Static, so the numbering runs across every TradeClient in the process; each request builder
	 * post-increments it exactly once.
	 */
	public static int msgCounter = 0;
	/**
	 * True only between a login whose reply carried code "1" and the next logout.
	 */
	boolean loggedIn = false;
	int waitTimeout = 5000;
	/** Checks whether a modifiable order with the given id exists in today's orders. */
	@Override
	public final boolean login(String orderRef) {
	    // findOrder sends a fresh today_order query on every call, so this blocks for a server
	    // round trip; it returns false when the id is absent or when the order's status is outside
	    // the modifiable set.
	    OrderItem order = findOrder(orderRef);
	    return order != null;
	}
	/** Converts the request string to client object operations. */
	@Override
	public final String convert(String request) {
		// All branches sit in one try block. A malformed request, a missing server address or any
		// other exception is printed and the method returns null, as it also does for a root tag
		// that matches no branch.
		try {
			// The parser comes from newParserFactory, so the inbound request is read with external
			// entities, external DTD loading and XInclude turned off.
			Element root = newParserFactory().newDocumentBuilder()
					.parse(new InputSource(new StringReader(request))).getDocumentElement();
			// Tags are compared case-insensitively below, so "LOGIN" and "login" take the same
			// branch.
			String actionName = root.getTagName();
			
			if ("login".equalsIgnoreCase(actionName)) {
				// This RuntimeException is caught at the end of the method, so a missing server
				// address yields null rather than a login_response.
				if (this.getServerInfo() == null)
				throw new RuntimeException("交易服务器地址未指定！The Server URL had not been indicated");
				String userId = DataUtil.getElementText(root, "userid");
				String password = DataUtil.getElementText(root, "password");
				UserInfo result = this.login(userId, password);
				StringBuffer res = new StringBuffer();
				res.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				// The server's success code "1" is reported as result="0" in the outgoing XML, and
				// anything else as result="-1"; a null result also takes the error branch.
				if (result != null && "1".equals(result.code)) {
					res.append("<login_response result=\"0\">\r\n");
					// Name, account type and account come from the parsed login_response. A field
					// the reply lacked is null, and string concatenation renders it as the text
					// null.
					res.append("<username>" + result.clientName + "</username>\r\n");
					res.append("<account_type>" + result.accountType + "</account_type>\r\n");
					res.append("<account_id>" + result.defaultAccount + "</account_id>\r\n");
					// The trading rights, password flags and market code written below are fixed
					// values; none of them is taken from the server reply.
					res.append("<trading_auth>\r\n");
					res.append("<buy>Y</buy>\r\n");
					res.append("<sell>Y</sell>\r\n");
					res.append("</trading_auth>\r\n");
					res.append("<password>\r\n");
					res.append("<tradepass>N</tradepass>\r\n");
					res.append("<change_loginpass>N</change_loginpass>\r\n");
					res.append("<change_tradepass>N</change_tradepass>\r\n");
					res.append("</password>\r\n");
					res.append("<market>\r\n");
					res.append("<market_code>HKG</market_code>\r\n");
					res.append("</market>\r\n");
				} else {
				    res.append("<login_response result=\"-1\">\r\n");
				    // buildErrorXml substitutes code -1 for a null result and falls back to
				    // ErrorMessages when no message exists. The "N" flag is passed through to
				    // SessionState.formatError.
				    res.append(buildErrorXml(result, "N"));
				}
				res.append("</login_response>");
				return res.toString();
			} else if ("logout".equalsIgnoreCase(actionName)) {
        // logout returns "1" on every path except when no connection is open; in that case it
        // returns null, which becomes code "-1" below.
        String result = this.logout();
        StringBuffer res = new StringBuffer();
        res.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if ("1".equals(result)) {
          res.append("<logout_response result=\"0\">\r\n");
        } else {
					if (result == null)
						result = "-1";
					// The message always comes from ErrorMessages here, because logout yields only
					// a code and no text.
					String message = ErrorMessages.getInstance().getMessage(result);
					res.append("<logout_response result=\"-1\">\r\n");
					res.append(SessionState.formatError(result, message, "N"));
        }
        res.append("</logout_response>");
        return res.toString();
			} else if ("query_balance".equalsIgnoreCase(actionName)) {
        // The currency is fixed to HKD; nothing in the request can select another one.
        FundsCurrencyInfoList result = this.queryCash("HKD");
        // buildBalanceXml handles a failed or timed-out query itself, so the result is passed on
        // without a check.
        return buildBalanceXml(result);
			} else if ("query_holding".equalsIgnoreCase(actionName)) {
				TransactionList result = this.queryHoldings();
				return buildHoldingXml(result);
			} else if ("query_todayorder".equalsIgnoreCase(actionName)) {
        MessageList result = this.queryTodayOrders();
        return buildTodayOrderXml(result);
			} else if ("query_historyorder".equalsIgnoreCase(actionName)) {
				// The dates are copied unchanged into the history_order request, in whatever
				// format the caller sent.
				String beginDate = DataUtil.getElementText(root, "begin_date");
				String endDate = DataUtil.getElementText(root, "end_date");
				MessageList result = this.queryHistoryOrders(beginDate, endDate);
				return buildHistoryOrderXml(result);
			} else if ("query_todaytrade".equalsIgnoreCase(actionName)) {
        HoldingList result = this.queryTodayTrades();
        return buildTodayTradeXml(result);
			} else if ("query_historytrade".equalsIgnoreCase(actionName)) {
				String beginDate = DataUtil.getElementText(root, "begin_date");
				String endDate = DataUtil.getElementText(root, "end_date");
				HoldingList result = this.queryHistoryTrades(beginDate, endDate);
				return buildHistoryTradeXml(result);
			} else if ("placeorder".equalsIgnoreCase(actionName)) {
				String tradeSymbol = DataUtil.getElementText(root, "item_code");
				String orderSide = DataUtil.getElementText(root, "order_side");
				String orderType = DataUtil.getElementText(root, "order_pricetype");
				String price = DataUtil.getElementText(root, "order_price");
				String quantity = DataUtil.getElementText(root, "order_qty");
				// placeOrder takes price and quantity before side and type, which differs from the
				// order in which the elements are read above.
				SingleValue result = placeOrder(tradeSymbol, price, quantity, orderSide, orderType);
				StringBuffer res = new StringBuffer();
				res.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				// The success response carries no order id, even though parseOrderResult extracts
				// one into result.orderId.
				if (result != null && "1".equals(result.code)) {
					res.append("<placeorder_response result=\"0\">\r\n");
				} else {
				    res.append("<placeorder_response result=\"-1\">\r\n");
				    res.append(buildErrorXml(result, "N"));
				}
				res.append("</placeorder_response>");
				return res.toString();
			} else if ("modifyorder".equalsIgnoreCase(actionName)) {
				// The id must equal a server orderId exactly, including case and padding, for
				// findOrder to match it.
				String orderIdRef = DataUtil.getElementText(root, "order_id");
				String price = DataUtil.getElementText(root, "order_price");
				String quantity = DataUtil.getElementText(root, "order_qty");
                // An id not found among the modifiable orders leaves order null, and the reply
                // is an error.
                OrderItem order = findOrder(orderIdRef);
				// Stock code and trade type come from the server's copy of the order; only the new
				// price and quantity come from this request. Reaching here costs two round trips:
				// the today_order query inside findOrder and then the modify_order request.
				SingleValue result = order == null ? null : this.modifyOrderById(order.orderId, order.stockCode, price, quantity, order.tradeType);
				StringBuffer res = new StringBuffer();
				res.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if (result != null && "1".equals(result.code)) {
					res.append("<modifyorder_response result=\"0\">\r\n");
				} else {
				    res.append("<modifyorder_response result=\"-1\">\r\n");
				    res.append(buildErrorXml(result, "N"));
				}
				res.append("</modifyorder_response>");
				return res.toString();
			} else if ("cancelorder".equalsIgnoreCase(actionName)) {
				String orderIdRef = DataUtil.getElementText(root, "order_id");
                OrderItem order = findOrder(orderIdRef);
				// modifyOrder sends a cancel_order request built from every field of the order as
				// the server reported it, so the caller supplies only the id.
				SingleValue result = order == null ? null : this.modifyOrder(order.orderId, order.stockCode, order.orderSide, order.orderPrice, order.orderQty, order.tradeType);
				StringBuffer res = new StringBuffer();
				res.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if (result != null && "1".equals(result.code)) {
					res.append("<cancelorder_response result=\"0\">\r\n");
				} else {
				    res.append("<cancelorder_response result=\"-1\">\r\n");
				    res.append(buildErrorXml(result, "N"));
				}
				res.append("</cancelorder_response>");
				return res.toString();
			} else if ("change_loginpassword".equalsIgnoreCase(actionName)) {
				String newPassword = DataUtil.getElementText(root, "new_password");
				String oldPassword = DataUtil.getElementText(root, "old_password");
				// changePassword always returns the passwordResult field, which is never null, so
				// result.code can be read here without a check.
				ApiResult result = changePassword(oldPassword, newPassword);
				StringBuffer res = new StringBuffer();
				res.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if ("1".equals(result.code)) {
					// Later requests send SessionState.loginPassword as their password element, so
					// it is switched to the new value only after the server reports success.
					SessionState.loginPassword = newPassword;
					res.append("<change_loginpassword_response result=\"0\">\r\n");
				} else {
					// The code is null when the reply carried no result text. Writing "-1" here
					// also changes the shared passwordResult object.
					if (result.code == null)
						result.code = "-1";
					String message = ErrorMessages.getInstance().getMessage(result.code);
					res.append("<change_loginpassword_response result=\"-1\">\r\n");
					res.append(SessionState.formatError(result.code, message, "N"));
				}
				res.append("</change_loginpassword_response>");
				return res.toString();
			}
		} catch (Exception e) {
            e.printStackTrace();
        }
		// Reached only for an unrecognised root tag or after an exception.
		return null;
	}
	
	/**
	 * Polls responseReceived with a 1 ms sleep per pass. counter counts passes, not measured time,
	 * so with timeoutMillis at 20000 the wait lasts at least about 20 seconds when no reply comes,
	 * and longer if sleeps overrun. It returns as soon as handleData raises the flag. An interrupt
	 * ends the wait early with the flag still false, and callers report that as the timeout code
	 * -9.
	 */
	private void waitForResponse() {
		try {
		int counter = 0;
		while (!responseReceived && timeoutMillis > counter) {
			Thread.sleep(1);
			counter += 1;
		}
		} catch (InterruptedException ite) {
		    ite.printStackTrace();
		}
	}
	
	/** 登录：先建立连接并交换密钥，再发送登录请求 */
	private UserInfo login(String userId, String password) {
		// Numeric language code for the language element, computed before the try so it stays
		// fixed for the whole login.
		int language = SessionState.languageCode(SessionState.language);
		SocketClient newConnection;
		try {
			// An existing connection is closed and dropped before a new one is opened, so a
			// reconnect that fails leaves connection null.
			if (connection != null) {
				// 断开旧连接
				connection.disconnect();
				connection = null;
			}
		    // If the new SocketClient reports that it is not connected, login stops with code -1
		    // and the matching ErrorMessages text.
		    newConnection = new SocketClient(this);
            if (!newConnection.isConnected()) {
            	loginResult.code = "-1";
				loginResult.message = ErrorMessages.getInstance().getMessage("-1");
				return loginResult;
            }
            // connection is assigned only after the new socket is confirmed connected.
            connection = newConnection;
			// 初始化报文
			byte[] initPacket = PacketBuilder.buildInitPacket();
			// 发送初始化报文
			responseReceived = false;
			// The flag was cleared just before this send, so only a packet handled after this
			// point ends the wait; handleData stores a 31301 reply in rawPacket.
			connection.send(initPacket);
			this.waitForResponse();
			// If no reply arrives within the wait, the code is -9 and the method returns before
			// any key is set.
			if (!responseReceived) {
				loginResult.code = "-9";
				loginResult.message = ErrorMessages.getInstance().getMessage("-9");
				return loginResult;
			}
			responseReceived = false;
            // The two-byte type at offset 0 of the stored reply decides whether a key exchange
            // follows.
            byte[] src = rawPacket;
            int type = DataUtil.bytesToInt(src, 0, 2);
            // For any other type the exchange is skipped, and key keeps whatever value it held
            // before this login.
            if (type == 31301) {
                // 用基础密钥解出会话密钥，再回送确认报文
                byte[] encrypted = PropertyPacket.copyRange(src, 2, src.length - 2);
                // The body after the first two bytes is decrypted with CryptoUtil.baseKey. The
                // session key is the 24-byte slice of that output starting at offset 32, which
                // covers offsets 32 to 55.
                byte[] decoded = CryptoUtil.decrypt(CryptoUtil.baseKey, encrypted);
                key = PropertyPacket.copyRange(decoded, 32, 24);
                // The whole decrypted block is encrypted again with the new session key and framed
                // as a 4-byte total length, a 2-byte type 31302 and then the content. For 48 bytes
                // of content the frame is 54 bytes long and its length field holds 54.
                byte[] content = CryptoUtil.encrypt(key, decoded);
                byte[] buffer = new byte[content.length + 6];
                byte[] byte_len = DataUtil.intToBytes(content.length + 6, 4);
                byte[] byte_type = DataUtil.intToBytes(31302, 2);
                DataUtil.copyBytes(byte_len, buffer, 0);
                DataUtil.copyBytes(byte_type, buffer, 4);
                DataUtil.copyBytes(content, buffer, 6);
				responseReceived = false;
				// This confirmation is sent without waiting for a reply, and the login request
				// follows straight away on the same connection.
				connection.send(buffer);
            }
			
			// The login document carries the user id and password as given, verify_password 1,
			// terminal type ANDROID, an empty station_id and the language code.
			Document req = newDocument();
			Element xmlRequest = req.createElement("login");
			// Reading msgCounter and incrementing it in one expression tags this request before
			// the counter moves on.
			xmlRequest.setAttribute("msgnum", clientName + "_" + msgCounter++);
			req.appendChild(xmlRequest);
			Element sf;
			sf = req.createElement("user_id");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(userId));
			sf = req.createElement("password");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(password));
			sf = req.createElement("verify_password");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode("1"));
			sf = req.createElement("terminal_type");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode("ANDROID"));
			sf = req.createElement("station_id");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(""));
			sf = req.createElement("language");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(String.valueOf(language)));
			// If serialisation fails, the exception is only printed, and an empty request string
			// is still encrypted and sent.
			String request = "";
			try {
				request = SessionState.documentToString(req, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 加密
			byte[] data = PacketBuilder.buildRequestPacket(key, request);
			// 发送登录请求
			responseReceived = false;
			// Before raising the flag, handleData replaces loginResult with a fresh object parsed
			// from login_response, so the check below reads the reply to this request.
			connection.send(data);
			this.waitForResponse();
			if (!responseReceived) {
				loginResult.code = "-9";
				loginResult.message = ErrorMessages.getInstance().getMessage("-9");
				return loginResult;
			}
			responseReceived = false;
			// On code "1" the session is recorded in SessionState. The default account becomes
			// accountId, which every later request sends as user_id, and the password is stored as
			// both loginPassword and savedPassword. loginMode becomes 1 and sessionStatus becomes
			// 0, the status getTypeIndexMap requires before it sends anything.
			if ("1".equals(loginResult.code)) {
				SessionState.accountId = loginResult.defaultAccount;
				SessionState.clientName = loginResult.clientName;
				SessionState.loginUserId = userId;
				SessionState.loginPassword = password;
				SessionState.savedPassword = SessionState.loginPassword;
				SessionState.loginMode = 1;
				SessionState.sessionStatus = 0;
				SessionState.currentUserInfo = loginResult;
				loggedIn = true;
				// Each successful login starts a new HeartbeatThread and hands it this client.
				HeartbeatThread thread = new HeartbeatThread(this);
				thread.start();
			}
		} catch (Exception e) {
            e.printStackTrace();
        }
		// An exception in any step above is printed, and loginResult is returned as it stood at
		// that point.
		return loginResult;
	}

    /**
     * Writes one currency element per parsed row. Values parsed from attributes are never null,
     * because Element.getAttribute returns an empty string for a missing attribute; the null
     * checks matter only for objects built by other code.
     */
    private static String buildBalanceXml(FundsCurrencyInfoList cashResult) {
        StringBuffer xml = new StringBuffer();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (cashResult != null
            && "1".equals(cashResult.code)) {
			xml.append("<query_balance_response result=\"0\">\r\n");
			for (int i = 0; i < cashResult.items.size(); i++) {
				FundsCurrencyInfo currInfo = cashResult.items.get(i);
				xml.append("<currency>\r\n");
				// available_balance comes from fetch_balance and cash_balance from balance, both
				// written exactly as the server sent them.
				xml.append("<currency_code>" + currInfo.ccyCode + "</currency_code>\r\n");
				xml.append("<cash_balance>" + (currInfo.balance == null ? "" : currInfo.balance) + "</cash_balance>\r\n");
				xml.append("<available_balance>" + (currInfo.fetchBalance == null ? "" : currInfo.fetchBalance) + "</available_balance>\r\n");
				// total_value is the market value plus the fetchable balance, with an empty value
				// counted as 0. For example, fetch_balance "1000.5" and market_value "2500" sum to
				// 3500.5, which DataUtil.formatNumber formats with 3 as its second argument before
				// any commas are stripped. A value that fails to parse leaves total_value null, so
				// the element is written empty.
				String total_value = null;
				try {
					double available_balance = 0.0;
					if (currInfo.fetchBalance != null && !"".equals(currInfo.fetchBalance))
						available_balance = Double.parseDouble(currInfo.fetchBalance);
					double market_value = 0.0;
					if (currInfo.marketValue != null && !"".equals(currInfo.marketValue))
						market_value = Double.parseDouble(currInfo.marketValue);
					double total = market_value + available_balance;
					total_value = DataUtil.formatNumber(total, 3);
					total_value = total_value.replaceAll(",", "");
				} catch (Exception e) {
                    e.printStackTrace();
                }
				xml.append("<total_value>" + (total_value == null ? "" : total_value) + "</total_value>\r\n");
				xml.append("<market_value>" + (currInfo.marketValue == null ? "" : currInfo.marketValue) + "</market_value>\r\n");
				// frozen_cash comes from cash_onhold, margin_limit from transfer_balance and
				// margin_available from credit_value; the other parsed balances are not written
				// out.
				xml.append("<frozen_cash>" + (currInfo.cashOnHold == null ? "" : currInfo.cashOnHold) + "</frozen_cash>\r\n");
				xml.append("<margin_limit>" + (currInfo.transferBalance == null ? "" : currInfo.transferBalance) + "</margin_limit>\r\n");
				xml.append("<margin_available>" + (currInfo.creditValue == null ? "" : currInfo.creditValue) + "</margin_available>\r\n");
				xml.append("</currency>\r\n");
			}
		} else {
            xml.append("<query_balance_response result=\"-1\">\r\n");
            xml.append(buildErrorXml(cashResult, "N"));
		}
		xml.append("</query_balance_response>");
		return xml.toString();
    }

    /**
     * Today's orders are written with the same fields as the history list, except order_date,
     * which is built from the device's current date rather than from the order.
     */
    private static String buildTodayOrderXml(MessageList orderList) {
        StringBuffer xml = new StringBuffer();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (orderList != null
            && "1".equals(orderList.code)) {
			xml.append("<query_todayorder_response result=\"0\">\r\n");
            for (int i = 0; i < orderList.items.size(); i++) {
				OrderItem order = orderList.items.get(i);
				xml.append("<order>\r\n");
				// order_id is concatenated without a null check; parsed ids are at worst empty
				// strings.
				xml.append("<order_id>" + order.orderId + "</order_id>\r\n");
				xml.append("<market_code>HKG</market_code>\r\n");
				xml.append("<item_code>" + (order.stockCode == null ? "" : order.stockCode) + "</item_code>\r\n");
				xml.append("<item_name>" + (order.stockName == null ? "" : order.stockName) + "</item_name>\r\n");
				xml.append("<order_side>" + (order.orderSide == null ? "" : order.orderSide) + "</order_side>\r\n");
				xml.append("<order_price>" + (order.orderPrice == null ? "" : order.orderPrice) + "</order_price>\r\n");
				xml.append("<order_qty>" + (order.orderQty == null ? "" : order.orderQty) + "</order_qty>\r\n");
				xml.append("<filled_qty>" + (order.filledQty == null ? "" : order.filledQty) + "</filled_qty>\r\n");
				xml.append("<order_pricetype>" + (order.tradeType == null ? "" : order.tradeType) + "</order_pricetype>\r\n");
				xml.append("<order_status>" + (order.orderStatus == null ? "" : order.orderStatus) + "</order_status>\r\n");
                // The status code is also written out as a name through SessionState.statusName,
                // and a null name becomes an empty element.
                String orderStatusName = SessionState.statusName(order.orderStatus);
				xml.append("<order_statusname>" + (orderStatusName == null ? "" : orderStatusName) + "</order_statusname>\r\n");
            	// Calendar.MONTH counts from 0, hence the +1. A month or day below 10 gets a
            	// leading zero, so month 3 and day 7 become "03" and "07", and the date reads as
            	// year, month and day with no separators.
            	Calendar c = Calendar.getInstance();
				StringBuilder order_date = new StringBuilder();
			    order_date.append(c.get(Calendar.YEAR));
			    if (c.get(Calendar.MONTH) + 1 < 10)
			    	order_date.append("0" + (c.get(Calendar.MONTH) + 1));
			    else
			    	order_date.append(c.get(Calendar.MONTH) + 1);
			    if (c.get(Calendar.DATE) < 10)
			    	order_date.append("0" + c.get(Calendar.DATE));
			    else
			    	order_date.append(c.get(Calendar.DATE));
				xml.append("<order_date>" + order_date.toString() + "</order_date>\r\n");
				xml.append("<order_time>" + (order.orderTime == null ? "" : order.orderTime) + "</order_time>\r\n");
				xml.append("</order>\r\n");
			}
		} else {
            xml.append("<query_todayorder_response result=\"-1\">\r\n");
            xml.append(buildErrorXml(orderList, "N"));
		}
		xml.append("</query_todayorder_response>");
		return xml.toString();
    }

    /**
     * Same layout as buildTodayOrderXml, except that order_date is the order_date attribute sent
     * by the server.
     */
    private static String buildHistoryOrderXml(MessageList orderList) {
        StringBuffer xml = new StringBuffer();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (orderList != null
            && "1".equals(orderList.code)) {
			xml.append("<query_historyorder_response result=\"0\">\r\n");
            for (int i = 0; i < orderList.items.size(); i++) {
				OrderItem order = orderList.items.get(i);
				xml.append("<order>\r\n");
				xml.append("<order_id>" + order.orderId + "</order_id>\r\n");
				xml.append("<market_code>HKG</market_code>\r\n");
				xml.append("<item_code>" + (order.stockCode == null ? "" : order.stockCode) + "</item_code>\r\n");
				xml.append("<item_name>" + (order.stockName == null ? "" : order.stockName) + "</item_name>\r\n");
				xml.append("<order_side>" + (order.orderSide == null ? "" : order.orderSide) + "</order_side>\r\n");
				xml.append("<order_price>" + (order.orderPrice == null ? "" : order.orderPrice) + "</order_price>\r\n");
				xml.append("<order_qty>" + (order.orderQty == null ? "" : order.orderQty) + "</order_qty>\r\n");
				xml.append("<filled_qty>" + (order.filledQty == null ? "" : order.filledQty) + "</filled_qty>\r\n");
				xml.append("<order_pricetype>" + (order.tradeType == null ? "" : order.tradeType) + "</order_pricetype>\r\n");
				xml.append("<order_status>" + (order.orderStatus == null ? "" : order.orderStatus) + "</order_status>\r\n");
                String orderStatusName = SessionState.statusName(order.orderStatus);
				xml.append("<order_statusname>" + (orderStatusName == null ? "" : orderStatusName) + "</order_statusname>\r\n");
				xml.append("<order_date>" + (order.orderDate == null ? "" : order.orderDate) + "</order_date>\r\n");
				xml.append("<order_time>" + (order.orderTime == null ? "" : order.orderTime) + "</order_time>\r\n");
				xml.append("</order>\r\n");
			}
		} else {
            xml.append("<query_historyorder_response result=\"-1\">\r\n");
            xml.append(buildErrorXml(orderList, "N"));
		}
		xml.append("</query_historyorder_response>");
		return xml.toString();
    }

    /**
     * Trades carry the price and quantity actually filled, which parseTradeList copies from the
     * filled_* attributes.
     */
    private static String buildTodayTradeXml(HoldingList tradeList) {
        StringBuffer xml = new StringBuffer();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (tradeList != null
            && "1".equals(tradeList.code)) {
			xml.append("<query_todaytrade_response result=\"0\">\r\n");
        	for (int i = 0; i < tradeList.items.size(); i++) {
				TradeItem trade = tradeList.items.get(i);
				xml.append("<trade>\r\n");
				xml.append("<order_id>" + trade.orderId + "</order_id>\r\n");
				xml.append("<market_code>HKG</market_code>\r\n");
				xml.append("<item_code>" + (trade.stockCode == null ? "" : trade.stockCode) + "</item_code>\r\n");
				xml.append("<item_name>" + (trade.stockName == null ? "" : trade.stockName) + "</item_name>\r\n");
				xml.append("<order_side>" + (trade.orderSide == null ? "" : trade.orderSide) + "</order_side>\r\n");
				xml.append("<trade_price>" + (trade.tradePrice == null ? "" : trade.tradePrice) + "</trade_price>\r\n");
				xml.append("<trade_qty>" + (trade.tradeQty == null ? "" : trade.tradeQty) + "</trade_qty>\r\n");
				xml.append("<trade_date>" + (trade.tradeDate == null ? "" : trade.tradeDate) + "</trade_date>\r\n");
				xml.append("<trade_time>" + (trade.tradeTime == null ? "" : trade.tradeTime) + "</trade_time>\r\n");
				xml.append("</trade>\r\n");
			}
		} else {
    		xml.append("<query_todaytrade_response result=\"-1\">\r\n");
            xml.append(buildErrorXml(tradeList, "N"));
		}
		xml.append("</query_todaytrade_response>");
		return xml.toString();
    }

    /**
     * Unlike the today list, order ids are upper-cased (a null id becomes an empty string first)
     * and no item_name is written.
     */
    private static String buildHistoryTradeXml(HoldingList tradeList) {
        StringBuffer xml = new StringBuffer();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (tradeList != null
            && "1".equals(tradeList.code)) {
			xml.append("<query_historytrade_response result=\"0\">\r\n");
        	for (int i = 0; i < tradeList.items.size(); i++) {
				TradeItem trade = tradeList.items.get(i);
				xml.append("<trade>\r\n");
				xml.append("<order_id>" + (trade.orderId == null ? "" : trade.orderId).toUpperCase() + "</order_id>\r\n");
				xml.append("<market_code>HKG</market_code>\r\n");
				xml.append("<item_code>" + (trade.stockCode == null ? "" : trade.stockCode) + "</item_code>\r\n");
				xml.append("<order_side>" + (trade.orderSide == null ? "" : trade.orderSide) + "</order_side>\r\n");
				xml.append("<trade_price>" + (trade.tradePrice == null ? "" : trade.tradePrice) + "</trade_price>\r\n");
				xml.append("<trade_qty>" + (trade.tradeQty == null ? "" : trade.tradeQty) + "</trade_qty>\r\n");
				xml.append("<trade_date>" + (trade.tradeDate == null ? "" : trade.tradeDate) + "</trade_date>\r\n");
				xml.append("<trade_time>" + (trade.tradeTime == null ? "" : trade.tradeTime) + "</trade_time>\r\n");
				xml.append("</trade>\r\n");
			}
		} else {
    		xml.append("<query_historytrade_response result=\"-1\">\r\n");
            xml.append(buildErrorXml(tradeList, "N"));
		}
		xml.append("</query_historytrade_response>");
		return xml.toString();
    }

    /**
     * qty_available comes from the qty attribute. market_value comes from the post-processing in
     * queryHoldings, so it can be "-" when no price was known. qty_total, margin_rate and
     * acceptable_value are always written empty.
     */
    private static String buildHoldingXml(TransactionList holdings) {
        StringBuffer xml = new StringBuffer();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (holdings != null
            && "1".equals(holdings.code)) {
			xml.append("<query_holding_response result=\"0\">\r\n");
			for (int i = 0; i < holdings.items.size(); i++) {
				HoldingItem holding = holdings.items.get(i);
				xml.append("<holding>\r\n");
				xml.append("<market_code>HKG</market_code>\r\n");
				xml.append("<item_code>" + (holding.stockCode == null ? "" : holding.stockCode) + "</item_code>\r\n");
				xml.append("<item_name>" + (holding.stockName == null ? "" : holding.stockName) + "</item_name>\r\n");
				xml.append("<qty_available>" + (holding.qty == null ? "" : holding.qty) + "</qty_available>\r\n");
				xml.append("<market_value>" + (holding.marketValue == null ? "" : holding.marketValue) + "</market_value>\r\n");
				xml.append("<qty_total></qty_total>\r\n");
				xml.append("<avg_price>" + (holding.costPrice == null ? "" : holding.costPrice) + "</avg_price>\r\n");
				xml.append("<price>" + (holding.price == null ? "" : holding.price) + "</price>\r\n");
				xml.append("<margin_rate></margin_rate>\r\n");
				xml.append("<acceptable_value></acceptable_value>\r\n");
				xml.append("</holding>\r\n");
			}
		} else {
            xml.append("<query_holding_response result=\"-1\">\r\n");
            xml.append(buildErrorXml(holdings, "N"));
		}
		xml.append("</query_holding_response>");
		return xml.toString();
    }

    /**
     * Chooses the code and message for an error reply. No result, or a result without a code,
     * gives "-1". A message sent by the server is kept, and only a missing one is looked up in
     * ErrorMessages by code. resetSession is passed unchanged to SessionState.formatError, and
     * every caller passes "N".
     */
    private static String buildErrorXml(ApiResult result, String resetSession) {
		String code = null, message = null;
		if (result == null)
			code = "-1";
		else {
			code = result.code;
			message = result.message;
		}
		if (code == null)
			code = "-1";
		if (message == null)
			message = ErrorMessages.getInstance().getMessage(code);
		return SessionState.formatError(code, message, resetSession);
    }

	/** 查询账户资金 */
	private FundsCurrencyInfoList queryCash(String currencyCode) {
		try {
			int language = SessionState.languageCode(SessionState.language);
			// 初始化XML报文
			Document req = newDocument();
			Element xmlRequest = req.createElement("collected_cash");
			xmlRequest.setAttribute("msgnum", clientName + "_" + msgCounter++);
			req.appendChild(xmlRequest);
			Element sf;
			sf = req.createElement("user_id");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(SessionState.accountId));
			sf = req.createElement("password");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(SessionState.loginPassword));
			sf = req.createElement("ccy_code");
			xmlRequest.appendChild(sf);
			// The requested currency goes into ccy_code; convert always passes HKD.
			sf.appendChild(req.createTextNode(currencyCode));
			sf = req.createElement("language");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(String.valueOf(language)));
			String request = "";
			try {
				request = SessionState.documentToString(req, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 加密
			byte[] data = PacketBuilder.buildRequestPacket(key, request);			
			// 发送请求
			responseReceived = false;
			connection.send(data);
			this.waitForResponse();
			// The -9 message is looked up at once, so buildErrorXml finds a message and passes it
			// through unchanged.
			if (!responseReceived) {
				cashResult.code = "-9";
				cashResult.message = ErrorMessages.getInstance().getMessage("-9");
				return cashResult;
			}
		} catch (Exception e) {
            e.printStackTrace();
        }
		return cashResult;
	}
	/** 查询账户持仓 */
	private TransactionList queryHoldings() {
		try {
			int language = SessionState.languageCode(SessionState.language);
			// 初始化XML报文
			Document req = newDocument();
			Element xmlRequest = req.createElement("holding_stock");
			xmlRequest.setAttribute("msgnum", clientName + "_" + msgCounter++);
			req.appendChild(xmlRequest);
			Element sf;
			sf = req.createElement("user_id");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(SessionState.accountId));
			sf = req.createElement("password");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(SessionState.loginPassword));
			sf = req.createElement("language");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(String.valueOf(language)));
			String request = "";
			try {
				request = SessionState.documentToString(req, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 加密
			byte[] data = PacketBuilder.buildRequestPacket(key, request);			
			// 发送请求
			responseReceived = false;
			connection.send(data);
			this.waitForResponse();
			if (!responseReceived) {
				holdingResult.code = "-9";
				holdingResult.message = ErrorMessages.getInstance().getMessage("-9");
				return holdingResult;
			}
			/** 后处理，计算市值/浮动盈亏/ */
			for (int idx = 0; idx < holdingResult.items.size(); idx++) {
				HoldingItem holding = holdingResult.items.get(idx);
				// A price that is missing or parses to 0 sets all three derived values to "-"
				// instead of computing them from a zero price.
				if (DataUtil.parseDouble(holding.price, 0.0) == 0.0) {
					holding.profit = "-";
					holding.profitRate = "-";
					holding.marketValue = "-";
				} else {
					// Profit is qty × (price − cost): 1000 shares at 12.5 with cost 10 give
					// "2500.0". The rate is (12.5 − 10) / 10 × 100 = 25, formatted through
					// DataUtil.formatNumber with 3. Market value is 12.5 × 1000 = "12500.0".
					holding.profit = String.valueOf(DataUtil.parseDouble(holding.qty, 0.0)
						* (DataUtil.parseDouble(holding.price, 0.0) - DataUtil.parseDouble(holding.costPrice, 0.0)));
					double holdCost = DataUtil.parseDouble(holding.costPrice, 0.0);
					// A cost of 0.00001 or less sets the rate to "0" instead of dividing by a
					// near-zero cost.
					if (holdCost > 0.00001)
						holding.profitRate = DataUtil.formatNumber(DataUtil.parseDouble((String.valueOf(
                            (DataUtil.parseDouble(holding.price, 0.0) - holdCost) / holdCost * 100.0)), 0.0), 3);
					else
						holding.profitRate = "0";
					holding.marketValue = "" + DataUtil.parseDouble(holding.price, 0.0)
								* DataUtil.parseDouble(holding.qty, 0.0);
				}
			}
		} catch (Exception e) {
            e.printStackTrace();
        }
		return holdingResult;
	}
	/** 查询当日委托 */
	private MessageList queryTodayOrders() {
		try {
			int language = SessionState.languageCode(SessionState.language);
			// 初始化XML报文
			Document req = newDocument();
			Element xmlRequest = req.createElement("today_order");
			xmlRequest.setAttribute("msgnum", clientName + "_" + msgCounter++);
			req.appendChild(xmlRequest);
			Element sf;
			sf = req.createElement("user_id");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(SessionState.accountId));
			sf = req.createElement("password");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(SessionState.loginPassword));
			sf = req.createElement("language");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(String.valueOf(language)));
			String request = "";
			try {
				request = SessionState.documentToString(req, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 加密
			byte[] data = PacketBuilder.buildRequestPacket(key, request);			
			// 发送请求
			responseReceived = false;
			connection.send(data);
			this.waitForResponse();
			if (!responseReceived) {
				orderListResult.code = "-9";
				orderListResult.message = ErrorMessages.getInstance().getMessage("-9");
				return orderListResult;
			}
		} catch (Exception e) {
            e.printStackTrace();
        }
		return orderListResult;
	}
	/** 查询历史委托 */
	private MessageList queryHistoryOrders(String beginDate, String endDate) {
		try {
			int language = SessionState.languageCode(SessionState.language);
			// 初始化XML报文
			Document req = newDocument();
			Element xmlRequest = req.createElement("history_order");
			xmlRequest.setAttribute("msgnum", clientName + "_" + msgCounter++);
			req.appendChild(xmlRequest);
			Element sf;
			sf = req.createElement("user_id");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(SessionState.accountId));
			sf = req.createElement("password");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(SessionState.loginPassword));
			sf = req.createElement("begin_date");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(beginDate));
			sf = req.createElement("end_date");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(endDate));
			sf = req.createElement("language");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(String.valueOf(language)));
			String request = "";
			try {
				request = SessionState.documentToString(req, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 加密
			byte[] data = PacketBuilder.buildRequestPacket(key, request);			
			// 发送请求
			responseReceived = false;
			connection.send(data);
			this.waitForResponse();
			if (!responseReceived) {
				historyOrderResult.code = "-9";
				historyOrderResult.message = ErrorMessages.getInstance().getMessage("-9");
				return historyOrderResult;
			}
		} catch (Exception e) {
            e.printStackTrace();
        }
		return historyOrderResult;
	}
	/** 查询当日成交*/
	private HoldingList queryTodayTrades() {
		try {
			int language = SessionState.languageCode(SessionState.language);
			// 初始化XML报文
			Document req = newDocument();
			Element xmlRequest = req.createElement("today_trade");
			xmlRequest.setAttribute("msgnum", clientName + "_" + msgCounter++);
			req.appendChild(xmlRequest);
			Element sf;
			sf = req.createElement("user_id");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(SessionState.accountId));
			sf = req.createElement("password");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(SessionState.loginPassword));
			sf = req.createElement("language");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(String.valueOf(language)));
			String request = "";
			try {
				request = SessionState.documentToString(req, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 加密
			byte[] data = PacketBuilder.buildRequestPacket(key, request);			
			// 发送请求
			responseReceived = false;
			connection.send(data);
			this.waitForResponse();
			if (!responseReceived) {
				todayTradeResult.code = "-9";
				todayTradeResult.message = ErrorMessages.getInstance().getMessage("-9");
				return todayTradeResult;
			}
		} catch (Exception e) {
            e.printStackTrace();
        }
		return todayTradeResult;
	}
	/** 查询历史成交 */
	private HoldingList queryHistoryTrades(String beginDate, String endDate) {
		try {
			int language = SessionState.languageCode(SessionState.language);
			// 初始化XML报文
			Document req = newDocument();
			Element xmlRequest = req.createElement("history_trade");
			xmlRequest.setAttribute("msgnum", clientName + "_" + msgCounter++);
			req.appendChild(xmlRequest);
			Element sf;
			sf = req.createElement("user_id");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(SessionState.accountId));
			sf = req.createElement("password");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(SessionState.loginPassword));
			sf = req.createElement("begin_date");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(beginDate));
			sf = req.createElement("end_date");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(endDate));
			sf = req.createElement("language");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(String.valueOf(language)));
			String request = "";
			try {
				request = SessionState.documentToString(req, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 加密
			byte[] data = PacketBuilder.buildRequestPacket(key, request);			
			// 发送请求
			responseReceived = false;
			connection.send(data);
			this.waitForResponse();
			if (!responseReceived) {
				historyTradeResult.code = "-9";
				historyTradeResult.message = ErrorMessages.getInstance().getMessage("-9");
				return historyTradeResult;
			}
		} catch (Exception e) {
            e.printStackTrace();
        }
		return historyTradeResult;
	}
	/** 下单 */
	private SingleValue placeOrder(String stockCode, String orderPrice, 
					String orderQty, String orderSide, String orderType) {
		try {
			stockCode = SessionState.toApiStockCode(stockCode);
			int language = SessionState.languageCode(SessionState.language);
			// 初始化XML报文
			Document req = newDocument();
			Element xmlRequest = req.createElement("place_order");
			xmlRequest.setAttribute("msgnum", clientName + "_" + msgCounter++);
			req.appendChild(xmlRequest);
			Element sf;
			sf = req.createElement("user_id");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(SessionState.accountId));
			sf = req.createElement("password");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(SessionState.loginPassword));
			sf = req.createElement("stock_code");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(stockCode));
			sf = req.createElement("order_price");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(orderPrice));
			sf = req.createElement("order_qty");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(orderQty));
			sf = req.createElement("order_side");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(orderSide));
			sf = req.createElement("trade_type");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(orderType));
			sf = req.createElement("language");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(String.valueOf(language)));
			String request = "";
			try {
				request = SessionState.documentToString(req, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 加密
			byte[] data = PacketBuilder.buildRequestPacket(key, request);			
			// 发送请求
			responseReceived = false;
			connection.send(data);
			this.waitForResponse();
			if (!responseReceived) {
				orderResult.code = "-9";
				orderResult.message = ErrorMessages.getInstance().getMessage("-9");
				return orderResult;
			}
		} catch (Exception e) {
            // Only this operation replaces orderResult with a new object coded -1 when an
            // exception occurs; the modify and cancel calls return orderResult unchanged.
            e.printStackTrace();
            orderResult = new SingleValue();
            orderResult.code = "-1";
        }
		return orderResult;
	}
	/** 发送撤单请求（cancel_order） */
	private SingleValue modifyOrder(String orderId, String symbolId, String orderSide,
			String orderPrice, String orderQty, String tradeType) {
		// The preset orderId survives only on a timeout or failure. A reply makes handleData
		// replace orderResult with the parsed object, whose orderId comes from the reply's
		// order_id element.
		orderResult.orderId = orderId;
		symbolId = SessionState.toApiStockCode(symbolId);
		try {
			int language = SessionState.languageCode(SessionState.language);
			// 初始化XML报文
			Document req = newDocument();
			Element xmlRequest = req.createElement("cancel_order");
			xmlRequest.setAttribute("msgnum", clientName + "_" + msgCounter++);
			req.appendChild(xmlRequest);
			Element sf;
			sf = req.createElement("user_id");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(SessionState.accountId));
			sf = req.createElement("password");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(SessionState.loginPassword));

			sf = req.createElement("order_id");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(orderId));
			sf = req.createElement("stock_code");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(symbolId));
			sf = req.createElement("order_side");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(orderSide));
			sf = req.createElement("order_price");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(orderPrice));
			sf = req.createElement("order_qty");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(orderQty));
			sf = req.createElement("trade_type");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(tradeType));
			sf = req.createElement("language");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(String.valueOf(language)));
			String request = "";
			try {
				request = SessionState.documentToString(req, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 加密
			byte[] data = PacketBuilder.buildRequestPacket(key, request);			
			// 发送请求
			responseReceived = false;
			connection.send(data);
			this.waitForResponse();
			if (!responseReceived) {
				orderResult.code = "-9";
				orderResult.message = ErrorMessages.getInstance().getMessage("-9");
				return orderResult;
			}
		} catch (Exception e) {
            e.printStackTrace();
        }
		return orderResult;
	}
	/** 从当日委托中查找仍可修改的订单 */
    private OrderItem findOrder(String orderIdRef) {
        MessageList orders = queryTodayOrders();
        // 只保留状态为0-5或7的订单
        if (orders != null) {
            ArrayList<OrderItem> list = new ArrayList<OrderItem>();
            for (int i = 0, length = orders.items.size(); i < length; i++) {
                OrderItem order = orders.items.get(i);
                if ("0".equals(order.orderStatus)
                    || "1".equals(order.orderStatus)
                    || "2".equals(order.orderStatus)
                    || "3".equals(order.orderStatus)
                    || "4".equals(order.orderStatus)
                    || "5".equals(order.orderStatus)
                    || "7".equals(order.orderStatus))
                    list.add(order);
            }
            // The filtered list replaces the items of orderListResult itself, so later reads of
            // that field see only the kept orders until the next reply replaces it.
            orders.items = list;
        }
        if (orders != null)
			for (int i = 0; i < orders.items.size(); i++) {
				OrderItem order = orders.items.get(i);
                // orderId is filled by Element.getAttribute, which never returns null, so equals
                // is called on a string; a null orderIdRef simply matches nothing.
                if (order.orderId.equals(orderIdRef)) {
                    return order;
				}
			}
		return null;
    }
	/** 改单 */
	private SingleValue modifyOrderById(String refStr, String stockCode, String price, String qty, String orderType) {
		orderResult.orderId = refStr;
		stockCode = SessionState.toApiStockCode(stockCode);
		try {
			int language = SessionState.languageCode(SessionState.language);
			// 初始化XML报文
			Document req = newDocument();
			Element xmlRequest = req.createElement("modify_order");
			xmlRequest.setAttribute("msgnum", clientName + "_" + msgCounter++);
			req.appendChild(xmlRequest);
			Element sf;
			sf = req.createElement("user_id");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(SessionState.accountId));
			sf = req.createElement("password");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(SessionState.loginPassword));
			sf = req.createElement("order_id");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(refStr));
			sf = req.createElement("stock_code");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(stockCode));
			sf = req.createElement("order_price");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(price));
			sf = req.createElement("order_qty");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(qty));
			sf = req.createElement("trade_type");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(orderType));
			sf = req.createElement("language");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(String.valueOf(language)));
			String request = "";
			try {
				request = SessionState.documentToString(req, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 加密
			byte[] data = PacketBuilder.buildRequestPacket(key, request);
			// 发送请求
			responseReceived = false;
			connection.send(data);
			this.waitForResponse();
			if (!responseReceived) {
				orderResult.code = "-9";
				orderResult.message = ErrorMessages.getInstance().getMessage("-9");
				return orderResult;
			}
		} catch (Exception e) {
            e.printStackTrace();
        }
		return orderResult;
	}
	/** 修改密码 */
	private ApiResult changePassword(String oldPassword, String newPassword) {
		try {
			int language = SessionState.languageCode(SessionState.language);
			// 初始化XML报文
			Document req = newDocument();
			Element xmlRequest = req.createElement("change_password");
			xmlRequest.setAttribute("msgnum", clientName + "_" + msgCounter++);
			req.appendChild(xmlRequest);
			Element sf;
			sf = req.createElement("user_id");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(SessionState.accountId));
			sf = req.createElement("old_password");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(oldPassword));
			sf = req.createElement("new_password");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(newPassword));
			sf = req.createElement("language");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(String.valueOf(language)));
			String request = "";
			try {
				request = SessionState.documentToString(req, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 加密
			byte[] data = PacketBuilder.buildRequestPacket(key, request);			
			// 发送请求
			responseReceived = false;
			connection.send(data);
			this.waitForResponse();
			if (!responseReceived) {
				passwordResult.code = "-9";
				return passwordResult;
			}
		} catch (Exception e) {
            e.printStackTrace();
        }
		return passwordResult;
	}
	/** 注销 */
	private String logout() {
		SessionState.sessionStatus = -1;
		try {
			loggedIn = false;
			// With no open connection the method returns null. The finally block still resets
			// loginResult and the flag in that case.
			if (connection == null || !connection.isConnected())
				return null;
			int language = SessionState.languageCode(SessionState.language);
			// 初始化XML报文
			Document req = newDocument();
			Element xmlRequest = req.createElement("logout");
			xmlRequest.setAttribute("msgnum", clientName + "_" + msgCounter++);
			req.appendChild(xmlRequest);
			Element sf;
			sf = req.createElement("user_id");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(SessionState.accountId));
			sf = req.createElement("language");
			xmlRequest.appendChild(sf);
			sf.appendChild(req.createTextNode(String.valueOf(language)));
			String request = "";
			try {
				request = SessionState.documentToString(req, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 加密
			byte[] data = PacketBuilder.buildRequestPacket(key, request);
			responseReceived = false;
			// The logout request is sent and the connection closed without waiting, so a
			// logout_response that does arrive only fills logoutResult.
			connection.send(data);
			// 不等待响应，直接断开连接
			connection.disconnect();
		} catch (Exception e) {
            // An exception still reports "1", so the caller sees a successful logout.
            e.printStackTrace();
            return "1";
        } finally {
			// A new empty UserInfo means a later login starts without the previous code "1".
			loginResult = new UserInfo();
			responseReceived = false;
		}
		return "1";
	}
	/** 在已连接且会话正常时发送类型为10012、参数为-1的报文 */
	public final void getTypeIndexMap() {
		byte[] byte_len = DataUtil.intToBytes(10, 4);
		byte[] byte_type = DataUtil.intToBytes(10012, 2);
		byte[] byte_para = DataUtil.intToBytes(-1, 4);
		byte[] req = new byte[10];
		DataUtil.copyBytes(byte_len, req, 0);
		DataUtil.copyBytes(byte_type, req, 4);
		DataUtil.copyBytes(byte_para, req, 6);
		if (connection != null && connection.isConnected()
			 && SessionState.sessionStatus == 0)
			connection.send(req);
	}
	/**
	 * Builds the factory used both for convert's input and for server replies, with external
	 * general and parameter entities, external DTD loading and XInclude turned off.
	 */
	private static DocumentBuilderFactory newParserFactory() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		String[] disabled = {
			"http://xml.org/sax/features/external-general-entities",
			"http://xml.org/sax/features/external-parameter-entities",
			"http://apache.org/xml/features/nonvalidating/load-external-dtd"
		};
		for (String feature : disabled) {
			try {
				// A feature this parser does not support throws ParserConfigurationException,
				// which is ignored, so the factory is still returned with the other settings
				// applied.
				factory.setFeature(feature, false);
			} catch (ParserConfigurationException e) {}
		}
		factory.setXIncludeAware(false);
		return factory;
	}
	/**
	 * Creates an empty DOM document for building a request. If the builder cannot be created,
	 * builder stays null, and the resulting NullPointerException reaches the calling operation's
	 * catch block.
	 */
	private static Document newDocument() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (Exception e) {}
		return builder.newDocument();
	}
	/** 解析原始响应报文(包含长度和类型) */
	@Override
	public final void handleData (byte[] data) {
		// Every call updates lastActivity, including calls for packets that are ignored below.
		lastActivity = System.currentTimeMillis();
		try {
			// A null packet or one shorter than 2 bytes returns before the flag is touched.
			if (data == null || data.length < 2)
				return;
			// The type is read from the first two bytes.
			int type = DataUtil.bytesToInt(data, 0, 2);
			if (type == 10012 || type == 10013)
				return;
			// The payload is everything from offset 6 on, so a 50-byte packet gives 44 payload
			// bytes. A packet of 2 to 5 bytes makes the size negative; that exception is caught
			// below and the flag stays unset.
			byte[] packet = new byte[data.length - 6];
			System.arraycopy(data, 6, packet, 0, data.length - 6);
			switch (type) {
			// The handshake reply is kept whole for login and is not parsed as XML.
			case 31301:
				rawPacket = data;
				responseReceived = true;
				break;
			case 31303:
				// Replies of type 31303 are decrypted with the session key, and a null result
				// leaves the payload as received. No break follows, so the payload falls through
				// to the XML parsing in default.
				byte[] decrypted = CryptoUtil.decrypt(key, packet);
				if (decrypted != null)
					packet = decrypted;
				// 解密后继续按XML解析
			default:
				// Every other type is parsed as XML straight from the payload, and the root tag
				// selects the parser and the field that receives its result.
				DocumentBuilderFactory factory = newParserFactory();
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(new ByteArrayInputStream(packet));
				Element actionNode = doc.getDocumentElement();
				String actionName = actionNode.getTagName();
				if ("login_response".equalsIgnoreCase(actionName)) {
					UserInfo result = new UserInfo();
					// A login_response without a result element makes item(0) null and throws. The
					// exception is caught below, the flag stays unset, and login ends with -9
					// after its wait.
					Node attr = actionNode.getElementsByTagName(
							"result").item(0).getFirstChild();
					String resultValue = null;
					if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
						resultValue = attr.getNodeValue();
					if ("1".equals(resultValue)) {
						// getElementsByTagName searches all descendants, so each field takes the
						// first matching element at any depth; a field whose element is missing or
						// has no text keeps its default.
						NodeList node = actionNode.getElementsByTagName("default_account");
						if (node != null && node.getLength() > 0) {
							attr = node.item(0).getFirstChild();
							if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
								result.defaultAccount = attr.getNodeValue();
						}
						node = actionNode.getElementsByTagName("client_name");
						if (node != null && node.getLength() > 0) {
							attr = node.item(0).getFirstChild();
							if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
								result.clientName = attr.getNodeValue();
						}
						node = actionNode.getElementsByTagName("client_rights");
						if (node != null && node.getLength() > 0) {
							attr = node.item(0).getFirstChild();
							if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
								result.clientRights = attr.getNodeValue();
						}
						node = actionNode.getElementsByTagName("last_login");
						if (node != null && node.getLength() > 0) {
							attr = node.item(0).getFirstChild();
							if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
								result.lastLogin = attr.getNodeValue();
						}
						node = actionNode.getElementsByTagName("station_id");
						if (node != null && node.getLength() > 0) {
							attr = node.item(0).getFirstChild();
							if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
								result.stationId = attr.getNodeValue();
						}
						node = actionNode.getElementsByTagName("branch_no");
						if (node != null && node.getLength() > 0) {
							attr = node.item(0).getFirstChild();
							if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
								result.branchNo = attr.getNodeValue();
						}
						node = actionNode.getElementsByTagName("account_type");
						if (node != null && node.getLength() > 0) {
							attr = node.item(0).getFirstChild();
							if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
								result.accountType = attr.getNodeValue();
						}
						result.message = null;
					} else {
						// On failure err_msg is read in the same way, and a reply that lacks it
						// throws in the same way.
						attr = actionNode.getElementsByTagName("err_msg").item(0).getFirstChild();
						if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
							result.message = attr.getNodeValue();
					}
					// code is the result text, or null if there was none, and the whole object
					// replaces loginResult.
					result.code = resultValue;
					loginResult = result;
				}
				// This chain starts with a separate if, so a login_response also passes through it
				// and matches none of its branches.
				if ("logout_response".equalsIgnoreCase(actionName)) {
					logoutResult = parseSimpleResult(actionNode);
				} else if ("collected_cash_response".equalsIgnoreCase(actionName)) {
					cashResult = parseCashResult(actionNode);
				} else if ("holding_stock_response".equalsIgnoreCase(actionName)) {
					holdingResult = parseHoldingResult(actionNode);
                } else if ("today_order_response".equalsIgnoreCase(actionName)) {
					orderListResult = parseOrderList(actionNode);
                } else if ("today_trade_response".equalsIgnoreCase(actionName)) {
					todayTradeResult = parseTradeList(actionNode);
                } else if ("order_detail_response".equalsIgnoreCase(actionName)) {
					historyDetailResult = parseOrderDetail(actionNode);
                } else if ("history_order_response".equalsIgnoreCase(actionName)) {
					historyOrderResult = parseOrderList(actionNode);
                } else if ("history_trade_response".equalsIgnoreCase(actionName)) {
					historyTradeResult = parseTradeList(actionNode);
				} else if ("order_reference_response".equalsIgnoreCase(actionName)) {
					// order_reference_response is parsed inline: max_buy on success, err_msg
					// otherwise. The code is stored in the result field of KeyValuePair rather
					// than in a code field.
					KeyValuePair result = new KeyValuePair();
					NodeList ret = actionNode.getElementsByTagName("result");
					String resultValue = null;
					if (ret != null && ret.getLength() > 0) {
						Node attr = ret.item(0).getFirstChild();
						if (attr != null && attr.getNodeType() == Node.TEXT_NODE) {
							resultValue = attr.getNodeValue();
							// As in every parser below, a result of 610355 or 610356 sets
							// SessionState.resultCode to 0 and resultMessage to "-8".
							if ("610355".equals(resultValue) || "610356".equals(resultValue)) {
								SessionState.resultCode = 0;
								SessionState.resultMessage = "-8";
							}
						}
					}
					if ("1".equals(resultValue)) {
						ret = actionNode.getElementsByTagName("max_buy");
						if (ret != null && ret.getLength() > 0) {
							Node attr = ret.item(0).getFirstChild();
							if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
								result.maxBuy = attr.getNodeValue();
						}
					} else {
						ret = actionNode.getElementsByTagName("err_msg");
						if (ret != null && ret.getLength() > 0) {
							Node attr = ret.item(0).getFirstChild();
							if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
								result.message = attr.getNodeValue();
						}
					}
					result.result = resultValue;
					orderRefResult = result;
				} else if ("place_order_response".equalsIgnoreCase(actionName)) {
					// Place, modify and cancel replies all go to orderResult, so the last one
					// handled overwrites the others.
					orderResult = parseOrderResult(actionNode);
				} else if ("modify_order_response".equalsIgnoreCase(actionName)) {
					orderResult = parseOrderResult(actionNode);
				} else if ("cancel_order_response".equalsIgnoreCase(actionName)) {
					orderResult = parseOrderResult(actionNode);
				} else if ("change_password_response".equalsIgnoreCase(actionName)) {
					passwordResult = parseSimpleResult(actionNode);
				} else if ("today_cash_movement_response".equalsIgnoreCase(actionName)) {
					todayCashResult = parseCashMovements(actionNode);
				} else if ("history_cash_movement_response".equalsIgnoreCase(actionName)) {
					historyCashResult = parseCashMovements(actionNode);
    			} else if ("account_list_response".equalsIgnoreCase(actionName)) {
    			    accountListResult = parseAccountList(actionNode);
				}
			}
		} catch (Exception e) {
			// A failed parse leaves the flag unset, so the waiting operation times out and reports
			// -9 instead of reading a half-filled result.
			e.printStackTrace();
			// 解析失败时不置完成标志
			return;
		} catch (Error e) {
			// An Error still raises the flag before it is rethrown, so the waiting operation stops
			// at once and returns whatever its field holds.
			responseReceived = true;
			throw e;
		}
		// Reached for every parsed packet whatever its root tag, including tags that no branch
		// handles, so any such packet ends the current wait. Any result field is stored before the
		// flag is raised.
		responseReceived = true;
	}
    /**
     * Builds a currency list from the text of the first result element plus one entry per row
     * element. For any code other than "1" no rows are read, and message comes from err_msg.
     */
    private static FundsCurrencyInfoList parseCashResult(Element resultNode) {
        FundsCurrencyInfoList list = new FundsCurrencyInfoList();

        String resultValue = null;
        NodeList rows;
        Node attr;

        rows = resultNode.getElementsByTagName("result");
        if (rows != null && rows.getLength() > 0) {
            attr = rows.item(0).getFirstChild();
            if (attr != null && attr.getNodeType() == Node.TEXT_NODE) {
                resultValue = attr.getNodeValue();
                if ("610355".equals(resultValue) || "610356".equals(resultValue)) {
                    SessionState.resultCode = 0;
                    SessionState.resultMessage = "-8";
                }
            }
        }

        // list.code is assigned only at the end, so a reply without result text leaves it null,
        // and buildBalanceXml then reports -1.
        if ("1".equals(resultValue)) {
          rows = resultNode.getElementsByTagName("row");
          for (int idx = 0; idx < rows.getLength(); idx++) {
            // getElementsByTagName returns only element nodes, so each cast to Element holds.
            Element currentNode = (Element)(rows.item(idx));
            FundsCurrencyInfo info = new FundsCurrencyInfo();
            info.ccyCode = currentNode.getAttribute("ccy_code");
            info.purchase = currentNode.getAttribute("purchase");
            info.balance = currentNode.getAttribute("balance");
            info.cashOnHold = currentNode.getAttribute("cash_onhold");
            info.creditValue = currentNode.getAttribute("credit_value");
            info.marginValue = currentNode.getAttribute("margin_value");
            info.marketValue = currentNode.getAttribute("market_value");
            info.transferBalance = currentNode.getAttribute("transfer_balance");
            info.t1Balance = currentNode.getAttribute("t1_balance");
            info.realBuyBalance = currentNode.getAttribute("real_buy_balance");
            info.realSellBalance = currentNode.getAttribute("real_sell_balance");
            info.fetchBalance = currentNode.getAttribute("fetch_balance");
            info.fetchBalanceT1 = currentNode.getAttribute("fetch_balance_t1");
            info.fetchBalanceT2 = currentNode.getAttribute("fetch_balance_t2");
            list.items.add(info);
          }
          list.message = null;
        } else {
            // Error message
            rows = resultNode.getElementsByTagName("err_msg");
            if (rows != null && rows.getLength() > 0) {
                attr = rows.item(0).getFirstChild();
                if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
                    list.message = attr.getNodeValue();
            }
        }
        list.code = resultValue;
        return list;
    }
    /**
     * Handles result and err_msg the same way as parseCashResult. The profit, rate and market
     * value fields are left for queryHoldings to fill.
     */
    private static TransactionList parseHoldingResult(Element resultNode) {
        TransactionList list = new TransactionList();

        String resultValue = null;
        NodeList rows;
        Node attr;

        rows = resultNode.getElementsByTagName("result");
        if (rows != null && rows.getLength() > 0) {
            attr = rows.item(0).getFirstChild();
            if (attr != null && attr.getNodeType() == Node.TEXT_NODE) {
                resultValue = attr.getNodeValue();
                if ("610355".equals(resultValue) || "610356".equals(resultValue)) {
                  SessionState.resultCode = 0;
                  SessionState.resultMessage = "-8";
                }
            }
        }

        if ("1".equals(resultValue)) {
            rows = resultNode.getElementsByTagName("row");
            for (int idx = 0; idx < rows.getLength(); idx++) {
                Element currentNode = (Element)(rows.item(idx));
                HoldingItem info = new HoldingItem();
                info.posStr = currentNode.getAttribute("pos_str");
                info.stockCode = currentNode.getAttribute("stock_code");
                // Codes from the server are replaced by their SessionState.toDisplayStockCode form
                // before any builder sees them.
                info.stockCode = SessionState.toDisplayStockCode(info.stockCode);
                info.qty = currentNode.getAttribute("qty");
                info.qtyUse = currentNode.getAttribute("qty_use");
                info.qtyOnHold = currentNode.getAttribute("qty_onhold");
                info.costPrice = currentNode.getAttribute("cost_price");
                info.realBuyAmount = currentNode.getAttribute("real_buy_amount");
                info.realSellAmount = currentNode.getAttribute("real_sell_amount");
                info.sumBuyAmount = currentNode.getAttribute("sum_buy_amount");
                info.sumSellAmount = currentNode.getAttribute("sum_sell_amount");
                info.correctAmount = currentNode.getAttribute("correct_amount");
                list.items.add(info);
            }
            list.message = null;
        } else {
            // Error message
            rows = resultNode.getElementsByTagName("err_msg");
            if (rows != null && rows.getLength() > 0) {
                attr = rows.item(0).getFirstChild();
                if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
                    list.message = attr.getNodeValue();
            }
        }
        list.code = resultValue;
        return list;
    }

    /**
     * Shared by today's and history order replies. order_status feeds the status filter in
     * findOrder, and filled_price and seat_no are parsed but not written by the builders.
     */
    private static MessageList parseOrderList(Element resultNode) {
        MessageList list = new MessageList();

        String resultValue = null;
        NodeList rows;
        Node attr;

        rows = resultNode.getElementsByTagName("result");
        if (rows != null && rows.getLength() > 0) {
            attr = rows.item(0).getFirstChild();
            if (attr != null && attr.getNodeType() == Node.TEXT_NODE) {
                resultValue = attr.getNodeValue();
                if ("610355".equals(resultValue) || "610356".equals(resultValue)) {
                  SessionState.resultCode = 0;
                  SessionState.resultMessage = "-8";
                }
            }
        }

        if ("1".equals(resultValue)) {
            rows = resultNode.getElementsByTagName("row");
            for (int idx = 0; idx < rows.getLength(); idx++) {
                Element currentNode = (Element)(rows.item(idx));
                OrderItem info = new OrderItem();
                info.posStr = currentNode.getAttribute("pos_str");
                info.orderId = currentNode.getAttribute("order_id");
                info.stockCode = currentNode.getAttribute("stock_code");
                info.stockCode = SessionState.toDisplayStockCode(info.stockCode);
                info.orderSide = currentNode.getAttribute("order_side");
                info.orderPrice = currentNode.getAttribute("order_price");
                info.orderQty = currentNode.getAttribute("order_qty");
                info.orderDate = currentNode.getAttribute("order_date");
                info.orderTime = currentNode.getAttribute("order_time");
                info.orderStatus = currentNode.getAttribute("order_status");
                info.filledQty = currentNode.getAttribute("filled_qty");
                info.filledPrice = currentNode.getAttribute("filled_price");
                info.tradeType = currentNode.getAttribute("trade_type");
                info.seatNo = currentNode.getAttribute("seat_no");
                list.items.add(info);
            }
            list.message = null;
        } else {
            // Error message
            rows = resultNode.getElementsByTagName("err_msg");
            if (rows != null && rows.getLength() > 0) {
                attr = rows.item(0).getFirstChild();
                if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
                    list.message = attr.getNodeValue();
			}
        }
        list.code = resultValue;
        return list;
    }

    /**
     * Maps filled_qty, filled_price, filled_date and filled_time onto the trade fields. No stock
     * name is read, so item_name in today's trade list is written empty.
     */
    private static HoldingList parseTradeList(Element resultNode) {
        HoldingList list = new HoldingList();

        String resultValue = null;
        NodeList rows;
        Node attr;

        rows = resultNode.getElementsByTagName("result");
        if (rows != null && rows.getLength() > 0) {
            attr = rows.item(0).getFirstChild();
            if (attr != null && attr.getNodeType() == Node.TEXT_NODE) {
                resultValue = attr.getNodeValue();
                if ("610355".equals(resultValue) || "610356".equals(resultValue)) {
                  SessionState.resultCode = 0;
                  SessionState.resultMessage = "-8";
                }
            }
        }

        if ("1".equals(resultValue)) {
            rows = resultNode.getElementsByTagName("row");
            for (int idx = 0; idx < rows.getLength(); idx++) {
                Element currentNode = (Element)(rows.item(idx));
                TradeItem info = new TradeItem();
                // tradeTime is set from pos_str here and overwritten by filled_time below, so only
                // filled_time is kept.
                info.tradeTime = currentNode.getAttribute("pos_str");
                info.orderId = currentNode.getAttribute("order_id");
                info.stockCode = currentNode.getAttribute("stock_code");
                info.stockCode = SessionState.toDisplayStockCode(info.stockCode);
                info.orderSide = currentNode.getAttribute("order_side");
                info.tradeQty = currentNode.getAttribute("filled_qty");
                info.tradePrice = currentNode.getAttribute("filled_price");
                info.tradeDate = currentNode.getAttribute("filled_date");
                info.tradeTime = currentNode.getAttribute("filled_time");
                list.items.add(info);
            }
            list.message = null;
        } else {
            // Error message
            rows = resultNode.getElementsByTagName("err_msg");
            if (rows != null && rows.getLength() > 0) {
                attr = rows.item(0).getFirstChild();
                if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
                    list.message = attr.getNodeValue();
            }
        }
        list.code = resultValue;
        return list;
    }

    /**
     * Returns a single value: order_id on success or err_msg otherwise, with the result text as
     * the code.
     */
    private static SingleValue parseOrderResult(Element resultNode) {
        SingleValue result = new SingleValue();

        String resultValue = null;
        NodeList rows;
        Node attr;

        rows = resultNode.getElementsByTagName("result");
        if (rows != null && rows.getLength() > 0) {
            attr = rows.item(0).getFirstChild();
            if (attr != null && attr.getNodeType() == Node.TEXT_NODE) {
                resultValue = attr.getNodeValue();
                if ("610355".equals(resultValue) || "610356".equals(resultValue)) {
                  SessionState.resultCode = 0;
                  SessionState.resultMessage = "-8";
                }
            }
        }

        // The order id is taken from the first order_id element at any depth; a success reply
        // without one leaves orderId at its default.
        if ("1".equals(resultValue)) {
			// Get order id
            rows = resultNode.getElementsByTagName("order_id");
            if (rows != null && rows.getLength() > 0) {
                attr = rows.item(0).getFirstChild();
                if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
                    result.orderId = attr.getNodeValue();
            }
        } else {
            // Get error message
            rows = resultNode.getElementsByTagName("err_msg");
            if (rows != null && rows.getLength() > 0) {
                attr = rows.item(0).getFirstChild();
                if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
                    result.message = attr.getNodeValue();
            }
        }
        result.code = resultValue;
        return result;
    }

    /**
     * Fills a ResultList from order_detail_response rows, converting stock codes for display;
     * handleData stores it in historyDetailResult.
     */
    private static ResultList parseOrderDetail(Element resultNode) {
        ResultList list = new ResultList();

        String resultValue = null;
        NodeList rows;
        Node attr;

        rows = resultNode.getElementsByTagName("result");
        if (rows != null && rows.getLength() > 0) {
            attr = rows.item(0).getFirstChild();
            if (attr != null && attr.getNodeType() == Node.TEXT_NODE) {
                resultValue = attr.getNodeValue();
                if ("610355".equals(resultValue) || "610356".equals(resultValue)) {
                  SessionState.resultCode = 0;
                  SessionState.resultMessage = "-8";
                }
            }
        }

        if ("1".equals(resultValue)) {
            rows = resultNode.getElementsByTagName("row");
            for (int idx = 0; idx < rows.getLength(); idx++) {
                Element currentNode = (Element)(rows.item(idx));
                HistoryOrderItem info = new HistoryOrderItem();
                info.orderId = currentNode.getAttribute("order_id");
                info.currTime = currentNode.getAttribute("curr_time");
                info.stockCode = currentNode.getAttribute("stock_code");
                info.stockCode = SessionState.toDisplayStockCode(info.stockCode);
                info.orderSide = currentNode.getAttribute("order_side");
                info.orderPrice = currentNode.getAttribute("order_price");
                info.orderQty = currentNode.getAttribute("order_qty");
                info.logStatus = currentNode.getAttribute("log_status");
                info.filledQty = currentNode.getAttribute("filled_qty");
                info.filledPrice = currentNode.getAttribute("filled_price");
                info.tradeType = currentNode.getAttribute("trade_type");
                info.seatNo = currentNode.getAttribute("seat_no");
                list.items.add(info);
            }
            list.message = null;
        } else {
            // Error message
            rows = resultNode.getElementsByTagName("err_msg");
            if (rows != null && rows.getLength() > 0) {
                attr = rows.item(0).getFirstChild();
                if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
                    list.message = attr.getNodeValue();
            }
        }
        list.code = resultValue;
        return list;
    }

    /**
     * Parses cash movement rows for both the today and history replies; a success reply with no
     * row elements gives an empty list that is still coded "1".
     */
    private static PositionList parseCashMovements(Element resultNode) {
        PositionList list = new PositionList();

        String resultValue = null;
        NodeList rows;
        Node attr;

        rows = resultNode.getElementsByTagName("result");
        if (rows != null && rows.getLength() > 0) {
            attr = rows.item(0).getFirstChild();
            if (attr != null && attr.getNodeType() == Node.TEXT_NODE) {
                resultValue = attr.getNodeValue();
                if ("610355".equals(resultValue) || "610356".equals(resultValue)) {
                  SessionState.resultCode = 0;
                  SessionState.resultMessage = "-8";
                }
            }
        }

        if ("1".equals(resultValue)) {
            rows = resultNode.getElementsByTagName("row");
            if (rows != null && rows.getLength() > 0) {
                for (int idx = 0; idx < rows.getLength(); idx++) {
                    Element currentNode = (Element)(rows.item(idx));
                    CashMovementItem info = new CashMovementItem();
                    info.posStr = currentNode.getAttribute("pos_str");
                    info.businessDate = currentNode.getAttribute("business_date");
                    info.serialNo = currentNode.getAttribute("serial_no");
                    info.stockCode = currentNode.getAttribute("stock_code");
                    info.stockCode = SessionState.toDisplayStockCode(info.stockCode);
                    info.businessFlag = currentNode.getAttribute("business_flag");
                    info.businessName = currentNode.getAttribute("business_name");
                    info.occurAmount = currentNode.getAttribute("occur_amount");
                    info.businessPrice = currentNode.getAttribute("business_price");
                    info.occurBalance = currentNode.getAttribute("occur_balance");
                    info.ccyCode = currentNode.getAttribute("ccy_code");
                    list.items.add(info);
                }
            }
            list.message = null;
        } else {
            // Error message
            rows = resultNode.getElementsByTagName("err_msg");
            if (rows != null && rows.getLength() > 0) {
                attr = rows.item(0).getFirstChild();
                if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
                    list.message = attr.getNodeValue();
            }
        }
        list.code = resultValue;
        return list;
    }

    /**
     * Used for logout and password replies. Unlike the other parsers, it reads err_msg whatever
     * the code, so a success reply that carries err_msg keeps that message.
     */
    private static ApiResult parseSimpleResult(Element resultNode) {
        ApiResult result = new ApiResult();

        String resultValue = null;
        NodeList rows;
        Node attr;

        rows = resultNode.getElementsByTagName("result");
        if (rows != null && rows.getLength() > 0) {
            attr = rows.item(0).getFirstChild();
            if (attr != null && attr.getNodeType() == Node.TEXT_NODE) {
                resultValue = attr.getNodeValue();
                if ("610355".equals(resultValue) || "610356".equals(resultValue)) {
                  SessionState.resultCode = 0;
                  SessionState.resultMessage = "-8";
                }
            }
        }

        rows = resultNode.getElementsByTagName("err_msg");
        if (rows != null && rows.getLength() > 0) {
            attr = rows.item(0).getFirstChild();
            if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
                result.message = attr.getNodeValue();
        }
        result.code = resultValue;
        return result;
    }

    /**
     * Reads account rows with fund account, branch, rights, restriction and type, using the same
     * result and err_msg handling as the other list parsers.
     */
    private static TradeRecordList parseAccountList(Element resultNode) {
        TradeRecordList list = new TradeRecordList();

        String resultValue = null;
        NodeList rows;
        Node attr;

        rows = resultNode.getElementsByTagName("result");
        if (rows != null && rows.getLength() > 0) {
            attr = rows.item(0).getFirstChild();
            if (attr != null && attr.getNodeType() == Node.TEXT_NODE) {
                resultValue = attr.getNodeValue();
                if ("610355".equals(resultValue) || "610356".equals(resultValue)) {
                  SessionState.resultCode = 0;
                  SessionState.resultMessage = "-8";
                }
            }
        }

        if ("1".equals(resultValue)) {
            rows = resultNode.getElementsByTagName("row");
            if (rows != null && rows.getLength() > 0) {
                for (int idx = 0; idx < rows.getLength(); idx++) {
                    Element currentNode = (Element)(rows.item(idx));
                    TradeRecord info = new TradeRecord();
                    info.fundAccount = currentNode.getAttribute("fund_account");
                    info.branchNo = currentNode.getAttribute("branch_no");
                    info.clientRights = currentNode.getAttribute("client_rights");
                    info.restriction = currentNode.getAttribute("restriction");
                    info.accountType = currentNode.getAttribute("account_type");
                    list.items.add(info);
                }
            }
            list.message = null;
        } else {
            // Error message
            rows = resultNode.getElementsByTagName("err_msg");
            if (rows != null && rows.getLength() > 0) {
                attr = rows.item(0).getFirstChild();
                if (attr != null && attr.getNodeType() == Node.TEXT_NODE)
                    list.message = attr.getNodeValue();
            }
        }
        list.code = resultValue;
        return list;
    }
}

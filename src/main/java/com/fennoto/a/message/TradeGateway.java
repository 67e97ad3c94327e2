/*
 * Turns XML command requests into an encrypted binary exchange with a trading server, and turns
 * the server's replies back into XML. convert reads the root tag and calls a request method. Each
 * request method sets expectedReply, clears replyReceived, sends a packet over connection, then
 * polls waitForReply. Incoming frames go to handleData, which decodes them and passes key/value
 * packets to handleReply and table packets to handleTable; these fill the shared response fields
 * and set replyReceived, which ends the wait. logon has to run first, because it opens connection
 * and sets tradeKey, and every later packet depends on both.
 */
package com.fennoto.a.message;

import com.fennoto.core.ApiResult;
import com.fennoto.core.CryptoUtil;
import com.fennoto.core.DataUtil;
import com.fennoto.core.PropertyPacket;
import com.fennoto.core.ResultTable;
import com.fennoto.core.SessionState;
import com.fennoto.core.SocketClient;
import com.fennoto.core.Trader;

import java.io.StringReader;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * 简单封装了一层API实现.同时实现网络连接,数据打包.
 * 
 */
public final class TradeGateway extends Trader{
	
	/**
	 * 与服务器的连接.
	 */
	SocketClient connection;
	/**
	 * Shared by every instance and created lazily by session(); logon and changePassword use it to
	 * reach the login packet builder.
	 */
	private static LoginPacket session;
	/**
	 * 期望收到的服务器消息编号.如果服务器发送数据后,会一次性将服务器响应的消息全部返回.
	 * 解决的思路是:服务器的响应消息分别记录在不同的数据结构中,同时记录期望响应消息的响应编号.
	 * 当收到来自服务器的消息时,将消息的消息编号和期望编号进行匹配,如果匹配到了将处理消息为数据结构;0表示暂时不需要消息.
	 */
	private int expectedReply;
	/**
	 * 响应消息. 当前连接的帐号. CMSA_LOGONRP
	 */
	private String accountId;
	/**
	 * Holds the raw 31301 frame exactly as handleData received it, including its 2-byte code, so
	 * that logon can decode it once the wait ends.
	 */
	private byte[] responseBytes;
	/**
	 * 错误消息. CMSA_RF
	 */
	private String errorMessage;

	/**
	 * 用户名. CMSA_CIRO
	 */
	private String username;
	/**
	 * 通道加密密钥
	 */
	public byte[] tradeKey = null;
	/**
	 * 数据编码
	 */
	public String charset="GBK";
	/**
	 * 修改登录密码的响应结果.
	 */
	private int lastResult = -1;
	/**
	 * 如果指定消息已经收到.则为true;false表示暂时没有收到或没有请求.
	 */
	private Boolean replyReceived = false;
	/**
	 * 最大等待次数,每次等待1毫秒.为了避免长时间阻塞.
	 */
	private int timeoutMillis = 20000;
	/**
	 * 是否已经登录
	 */
	private Boolean loggedIn = false;

	/**
	 * 帐户余额. CMSA_CH -> AccountBalance
	 */
	private AccountBalanceResponse balances;
	/**
	 * 持仓. CMSA_SH -> ItemListResponse
	 */
	private ItemListResponse holdings;
	/**
	 * 当天基本订单数据. TO -> OrderRecordResponse
	 */
	private OrderRecordResponse todayOrders;
	/**
	 * 当天成交数据. TH -> DealRecordResponse
	 */
	private DealRecordResponse historyTrades;
	/**
	 * 历史基本订单数据 . TO -> OrderRecordResponse
	 */
	private OrderRecordResponse historyOrders;
	/**
	 * 历史成交数据 . TH -> DealRecordResponse
	 */
	private DealRecordResponse tradeHistory;
	/**
	 * 持仓市值
	 */
	public Double marketValue = 0.0;
	/**
	 * 账户资金及持仓情况概要. CMSA_CONRP
	 */
	private AccountSummary contract;
	/**
	 * 组合价值
	 */
	private String portfolioValue;

	/**
	 * Starts every response holder empty, so the XML renderers always get an object. Logout
	 * restores these same values, except portfolioValue.
	 */
	public TradeGateway() {
		balances = new AccountBalanceResponse();
		holdings = new ItemListResponse();
		todayOrders = new OrderRecordResponse();
		historyTrades = new DealRecordResponse();
		lastResult = -1;
		historyOrders = new OrderRecordResponse();
		tradeHistory = new DealRecordResponse();
		marketValue = 0.0;
		expectedReply = 0;
		replyReceived = false;
		contract = new AccountSummary();
		portfolioValue = "0";
	}

	/**
	 * 登录交易服务器.
	 */
	private QuoteRequest logon(String userId, String password) {
		// SessionState.account is replaced before any network step, so a failed logon still leaves
		// a blank account object behind.
		SessionState.account = new QuoteRequest();
		QuoteRequest login = new QuoteRequest();
		try {
			// The client is built with this gateway. If it cannot connect, the field keeps its old
			// value and the caller gets the message for "-1".
			SocketClient sc = new SocketClient(this);
			if (sc.isConnected()) {
				connection = sc;
			} else {
				login.resultCode = ErrorMessageTable.getInstance().getMessage("-1");
				return login;
			}

			// 请求通道密钥
			byte[] buf = session().buildLoginRequest();
			expectedReply = 31300;
			replyReceived = false;

			connection.send(buf);
			// Returns once replyReceived becomes true, or after timeoutMillis one-millisecond
			// sleeps.
			waitForReply();
			// 如果没有收到响应
			if (!replyReceived) {
				login.resultCode = ErrorMessageTable.getInstance().getMessage("-64");
				return login;
			} else {
				// errorMessage is set by handleReply for CMSA_RF or for a bare 31829 packet. It is
				// cleared after being copied so the next request does not report it again.
				if (errorMessage != null) {
					login.resultCode = errorMessage;
					errorMessage = null;
					return login;
				}
			}
			expectedReply = 0;
			replyReceived = false;
			// The first two bytes of the stored frame are its code. The key is read only when that
			// code is 31301.
			int num = DataUtil.bytesToInt(responseBytes, 0, 2);
			if (num == 31301) {
				// 获取数据
				byte[] snddata = PropertyPacket.copyRange(responseBytes, 2, responseBytes.length - 2);
				/**
				 * 解密信息
				 */
				snddata = CryptoUtil.decrypt(CryptoUtil.defaultKey, snddata);
				/**
				 * 获取交易秘钥 接收到的解密信息 从32位开始取24 位
				 */
				tradeKey = PropertyPacket.copyRange(snddata, 32, 24);
				/**
				 * 用交易密钥加密后回发. 报文格式：整个报文使用4字节表示长度，然后使用2字节表示格式码，格式码之后为加密的内容。
				 */
				byte[] encrypted = CryptoUtil.encrypt(tradeKey, snddata);
				// Frame layout: a 4-byte total length, then the 2-byte code 31302, then the body.
				// For example, a 48-byte encrypted body gives a 54-byte frame with 54 at offset 0,
				// 31302 at offset 4 and the body from offset 6.
				byte[] reply = new byte[encrypted.length + 6];
				byte[] lengthBytes = DataUtil.intToBytes(encrypted.length + 6, 4);
				byte[] codeBytes = DataUtil.intToBytes(31302, 2);
				DataUtil.copyBytes(lengthBytes, reply, 0);
				DataUtil.copyBytes(codeBytes, reply, 4);
				DataUtil.copyBytes(encrypted, reply, 6);
				// No answer to 31302 is awaited; the login packet is sent straight after it.
				replyReceived = false;
				if (connection != null && connection.isConnected()) {
					connection.send(reply);
				}
			}
			/**
			 * 登录账户
			 */
			PropertyPacket content = new PropertyPacket("CMSA_LOGON", null);
			content.addProperty("CET", "Trading");
			content.addPriceProperty("PV");
			// 用户名
			content.addProperty("UN", userId);
			// 登录密码
			content.addProperty("UP", password);
			// 语言
			content.addProperty("LT", SessionState.language);
			// Encrypted with tradeKey, which is only updated when the 31301 branch above ran.
			buf = LoginPacket.buildEncryptedPacket(content, tradeKey, 31800);
			expectedReply = 31800;
			replyReceived = false;

			connection.send(buf);
			waitForReply();
			expectedReply = 0;
			// If nothing arrived in time, the caller gets the message for "-64".
			if (!replyReceived) {
				login.resultCode = ErrorMessageTable.getInstance().getMessage("-64");
				return login;
			} else {
				if (errorMessage != null) {
					login.resultCode = errorMessage;
					errorMessage = null;
					return login;
				}
			}

			// convert treats a null resultCode as success and any non-null value, "0" included, as
			// failure.
			if (loggedIn) {
				login.resultCode = "0";
			} else {
				login.resultCode = null;
			}

			// These session globals are written only after both exchanges passed their reply and
			// error checks.
			SessionState.account.code = userId;
			SessionState.userId = userId;
			SessionState.loginName = userId;
			SessionState.password = password;
			SessionState.loginState = 1;
			SessionState.sessionStatus = 0;
		} catch (Exception e) {
			// A socket timeout maps to the "-64" message; every other exception maps to "-1".
			if (e instanceof SocketTimeoutException) {
				login.resultCode = ErrorMessageTable.getInstance().getMessage("-64");
			} else {
				login.resultCode = ErrorMessageTable.getInstance().getMessage("-1");
			}
		} finally {
			// Clears the wait state on every exit path, so a late reply cannot carry over into the
			// next request.
			expectedReply = 0;
			replyReceived = false;
		}

		return login;
	}

	/**
	 * Creates the shared LoginPacket on first call and returns the same object from then on.
	 */
	private static LoginPacket session() {
		if (session == null) {
			session = new LoginPacket();
		}
		return session;
	}

	/**
	 * 余额 <currency_balance>
	 * 
	 * @param balance
	 */
	private static String balanceXml(AccountBalanceResponse balance) {
		// Builds a query_balance_response. Result -1 with an error fragment when the holder is
		// null or has a resultCode; otherwise one <currency> element per AccountBalance.
		StringBuffer buf = new StringBuffer();
		buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		// getTypeIndexMap sets resultCode to null only after a reply without an error, so a
		// non-null code here means a timeout or a server error.
		if (balance == null || balance.resultCode != null) {
			buf.append("<query_balance_response result=\"-1\">\r\n");
			buf.append(errorXml(balance, "N"));
		} else {
			buf.append("<query_balance_response result=\"0\">\r\n");
			AccountBalance acct;
			// A null totalCash gives an empty cash_balance but "0" as total_value;
			// availableBalance is written as is, so a null prints as the text null.
			for (int i = 0; i < balance.balances.size(); i++) {
				acct = balance.balances.get(i);
				buf.append("<currency>\r\n");
				buf.append("<currency_code>" + acct.accountType
						+ "</currency_code>\r\n");
				buf.append("<cash_balance>"
						+ (acct.totalCash == null ? "" : acct.totalCash)
						+ "</cash_balance>\r\n");
				buf.append("<available_balance>" + acct.availableBalance
						+ "</available_balance>\r\n");
				buf.append("<market_value></market_value>\r\n");
				DataUtil.parseDouble(balance.getHkdBalance().availableBalance, 0.0);
				buf.append("<total_value>"
						+ (acct.totalCash == null ? "0" : acct.totalCash)
						+ "</total_value>\r\n");
				buf.append("<frozen_cash>"
						+ (acct.extraCash == null ? "" : acct.extraCash)
						+ "</frozen_cash>\r\n");
				buf.append("<margin_limit></margin_limit>\r\n");
				buf.append("<margin_available></margin_available>\r\n");
				buf.append("</currency>\r\n");
			}
		}

		buf.append("</query_balance_response>");
		return buf.toString();
	}

	/**
	 * 当日全部订单
	 * 
	 * @param orders
	 */
	private static String todayOrderXml(OrderRecordResponse orders) {
		// Same layout as the history order XML. market_code is fixed at "HKG", and the status name
		// comes from SessionState.getStatusName for the order's sub-status.
		StringBuffer buf = new StringBuffer();
		buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (orders == null || orders.resultCode != null) {
			buf.append("<query_todayorder_response result=\"-1\">\r\n");
			buf.append(errorXml(orders, "N"));
		} else {
			buf.append("<query_todayorder_response result=\"0\">\r\n");
			OrderRecord order;
			// Records come out in the order handleTable left them, which is the reverse of the
			// server's row order.
			for (int i = 0; i < orders.records.size(); i++) {
				order = orders.records.get(i);
				buf.append("<order>\r\n");
				buf.append("<order_id>" + order.orderId + "</order_id>\r\n");
				buf.append("<market_code>" + "HKG" + "</market_code>\r\n");
				buf.append("<item_code>"
						+ (order.stockCode == null ? "" : order.stockCode)
						+ "</item_code>\r\n");
				buf.append("<item_name>" + (order.seq == null ? "" : order.seq)
						+ "</item_name>\r\n");
				buf.append("<order_side>"
						+ (order.orderStatus == null ? "" : order.orderStatus)
						+ "</order_side>\r\n");
				buf.append("<order_price>"
						+ (order.orderPrice == null ? "" : order.orderPrice)
						+ "</order_price>\r\n");
				buf.append("<order_qty>"
						+ (order.orderQuantity == null ? ""
								: order.orderQuantity) + "</order_qty>\r\n");
				buf.append("<filled_qty>"
						+ (order.filledQuantity == null ? ""
								: order.filledQuantity) + "</filled_qty>\r\n");
				buf.append("<order_pricetype>"
						+ (order.orderType == null ? "" : order.orderType)
						+ "</order_pricetype>\r\n");
				buf.append("<order_status>"
						+ (order.orderSubStatus == null ? ""
								: order.orderSubStatus) + "</order_status>\r\n");
				String orderStatusName = SessionState
						.getStatusName(order.orderSubStatus);
				buf.append("<order_statusname>"
						+ (orderStatusName == null ? "" : orderStatusName)
						+ "</order_statusname>\r\n");
				buf.append("<order_date></order_date>\r\n");
				buf.append("<order_time></order_time>\r\n");
				buf.append("</order>\r\n");
			}
		}

		buf.append("</query_todayorder_response>");
		return buf.toString();
	}

	/**
	 * 成交记录
	 * 
	 * @param orders
	 */
	private static String tradeXml(DealRecordResponse orders) {
		// Renders the trade records that handleTable stored, one <trade> element each. Null fields
		// become empty tags and the trade time is always empty.
		StringBuffer buf = new StringBuffer();
		buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (orders == null || orders.resultCode != null) {
			buf.append("<query_historytrade_response result=\"-1\">\r\n");
			buf.append(errorXml(orders, "N"));
		} else {
			buf.append("<query_historytrade_response result=\"0\">\r\n");
			DealRecord order;
			for (int i = 0; i < orders.records.size(); i++) {
				order = orders.records.get(i);
				buf.append("<trade>\r\n");
				buf.append("<order_id>" + order.orderId + "</order_id>\r\n");
				buf.append("<market_code>" + "HKG" + "</market_code>\r\n");
				buf.append("<item_code>"
						+ (order.date == null ? "" : order.date)
						+ "</item_code>\r\n");
				buf.append("<item_name>" + (order.seq == null ? "" : order.seq)
						+ "</item_name>\r\n");
				buf.append("<order_side>"
						+ (order.stockCode == null ? "" : order.stockCode)
						+ "</order_side>\r\n");
				buf.append("<trade_price>"
						+ (order.filledQuantity == null ? "" : order.filledQuantity)
						+ "</trade_price>\r\n");
				buf.append("<trade_qty>"
						+ (order.orderStatus == null ? "" : order.orderStatus)
						+ "</trade_qty>\r\n");
				buf.append("<trade_date>"
						+ (order.turnover == null ? ""
								: order.turnover) + "</trade_date>\r\n");
				buf.append("<trade_time></trade_time>\r\n");
				buf.append("</trade>\r\n");
			}
		}

		buf.append("</query_historytrade_response>");
		return buf.toString();
	}

	/**
	 * 持仓数据.
	 * 
	 * @param holdings
	 */
	private static String holdingXml(ItemListResponse holdings) {
		// One <holding> per MarketQuote that handleTable built from a CMSA_SH table. qty_available
		// and qty_total both take pl unless it is the text "null".
		StringBuffer buf = new StringBuffer();
		buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (holdings == null || holdings.resultCode != null) {
			buf.append("<query_holding_response result=\"-1\">\r\n");
			buf.append(errorXml(holdings, "N"));
		} else {
			buf.append("<query_holding_response result=\"0\">\r\n");
			MarketQuote q;
			for (int i = 0; i < holdings.items.size(); i++) {
				q = holdings.items.get(i);
				buf.append("<holding>\r\n");
				buf.append("<market_code>"
						+ (q.hq == null ? "" : q.hq) + "</market_code>\r\n");
				buf.append("<item_code>"
						+ (q.ic == null ? "" : q.ic) + "</item_code>\r\n");
				buf.append("<item_name>"
						+ (q.note == null ? "" : q.note) + "</item_name>\r\n");
				buf.append("<qty_available>"
						+ (q.pl.equals("null") ? "" : q.pl)
						+ "</qty_available>\r\n");
				// Both the market value and the price are taken from the quote object itself.
				buf.append("<market_value>" + q.encodeDefaultDouble()
						+ "</market_value>\r\n");
				buf.append("<qty_total>"
						+ (q.pl.equals("null") ? "" : q.pl) + "</qty_total>\r\n");
				// A missing average price is written as "0.000".
				buf.append("<avg_price>" + (q.ap == null ? "0.000" : q.ap)
						+ "</avg_price>\r\n");
				// When multiplier prints as "0.0", the price falls back to extra, where
				// handleTable stores the CP value. For example, multiplier 0.0 writes extra, while
				// 12.5 writes "12.5".
				buf.append("<price>"
						+ (String.valueOf(q.multiplier).equals("0.0") ? q.extra
								: q.multiplier) + "</price>\r\n");
				buf.append("<margin_rate></margin_rate>\r\n");
				buf.append("<acceptable_value></acceptable_value>\r\n");
				buf.append("</holding>\r\n");
			}
		}

		buf.append("</query_holding_response>");
		return buf.toString();
	}

	/**
	 * A null result, or a null code, both become "-1". The code is then looked up in
	 * ErrorMessageTable, and SessionState formats the error fragment.
	 */
	private static String errorXml(ApiResult result, String isDefault) {
		String errorCode = (result == null) ? "-1" : result.resultCode;
		errorCode = (errorCode == null) ? "-1" : errorCode;
		String errorMsg = ErrorMessageTable.getInstance().getMessage(errorCode);
		return SessionState.buildErrorXml(errorCode, errorMsg, isDefault);
	}

	/**
	 * 用于报单,改单和撤单. 成功时返回"1".
	 */
	private String placeOrder(String orderid, String actionType,
			String orderSide, String stockCode, String orderPrice,
			String orderTypes, String orderQuantity) {
		// The "-1" message is the default, and it is kept when a reply arrives without
		// errorMessage. Success depends on handleReply storing "1" for a CMSA_ORP packet.
		String rp = ErrorMessageTable.getInstance().getMessage("-1");
		String type = "CMSA_OR";
		String value = "";
		PropertyPacket content = new PropertyPacket(type, value);
		// 操作类型
		content.addProperty("OAT", actionType);
		// 操作指令唯一ID
		content.addProperty("OID", orderid);
		// 账户ID（委托的账户）
		content.addProperty("AID", SessionState.account.code);
		// 订单价格
		content.addProperty("OP", orderPrice);
		// 证券代码
		content.addProperty("SC", stockCode);
		// 订单买卖方向
		content.addProperty("OS", orderSide);
		// 订单的报价方式
		content.addProperty("OTP", orderTypes);
		// 止盈价格
		content.addProperty("HP", 0);
		// 止损价格
		content.addProperty("LP", 0);
		// 有效期
		content.addProperty("GTD", 0);
		// 订单指令数量
		content.addProperty("OQ", orderQuantity);

		// 请求编号
		int pageNum = 31807;
		// convert passes action "1" to place, "2" to modify and "3" to cancel; the order id is
		// empty for a new order.
		try {
			byte[] buf = LoginPacket.buildEncryptedPacket(content, tradeKey, pageNum);

			// replyReceived is not cleared here; it relies on the finally block of the previous
			// request having reset it.
			expectedReply = 31807;

			if (connection != null
					&& connection.isConnected()) {

				connection.send(buf);
				waitForReply();
			}
			expectedReply = 0;
			// If the connection is down, nothing is sent and the wait is skipped, so replyReceived
			// stays false and the result is the "-64" message.
			if (!replyReceived) {
				rp = ErrorMessageTable.getInstance().getMessage("-64");
			} else if (errorMessage != null) {
				rp = errorMessage;
				errorMessage = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof SocketTimeoutException) {
				rp = ErrorMessageTable.getInstance().getMessage("-64");
			} else {
				rp = ErrorMessageTable.getInstance().getMessage("-1");
			}
		} finally {
			expectedReply = 0;
			replyReceived = false;
		}
		return rp;
	}

	/**
	 * 处理服务器端发送的回报信息.key/value对.比如登录返回的帐号,或者操作失败提示的错误信息.
	 * 
	 * @param response
	 */
	private void handleReply(PropertyPacket response) {
		// Each branch handles one packet type. A branch that ends the wait sets replyReceived;
		// CMSA_LOGONRP does not, so the logon wait goes on until another packet sets it or the
		// time runs out.
		System.out.println("domain content:" + response.toString());
		String type = response.getType();
		// A 31829 packet with no type is an error reply: when it has exactly one key, that key
		// becomes the error text. The wait ends even when there is no key.
		if ((type == null || "".equals(type))
				&& response.getPageNum() == 31829) {
			String[] keys = response.getKeys();
			if (keys != null && keys.length == 1) {
				errorMessage = keys[0];
			}
			replyReceived = true;
		}

		if ("CMSA_RF".equals(type)) {
			String _errorMessage = response.getProperty("EMG");
			String _errorCode = response.getProperty("ECD");
			// For codes SEE505, SEE506 and SEE520 the code is put in front, e.g. "SEE505:"
			// followed by the message; other codes pass the message alone.
			if (_errorCode != null
					&& ("SEE505".equals(_errorCode)
							|| "SEE506".equals(_errorCode) || "SEE520"
								.equals(_errorCode))) {
				errorMessage = _errorCode + ":" + _errorMessage;
			} else {
				errorMessage = _errorMessage;
			}
			// A message containing "50542" also marks the session offline and sets the session
			// error code to "-8".
			if (_errorMessage.indexOf("50542") != -1) {
				SessionState.errorCode = "-8";
				SessionState.errorFlag = 0;
				SessionState.online = false;
			}
			replyReceived = true;
			return;
		}

		if ("CMSA_LOGONRP".equals(type)) {
			// The account id shown later in login_response comes from here.
			accountId = response.getProperty("AID");
			return;
		}

		if ("CMSA_CIRO".equals(type)) {
			try {
				username = response.getProperty("CN");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A blank or missing name leaves the session's account title and customer name
			// unchanged.
			if (username != null && !"".equals(username.trim())) {
				SessionState.account.title = username;
				SessionState.customerName = username;
			}
			replyReceived = true;
			return;
		}
		if ("CMSA_CONRP".equals(type)) {
			if (contract == null) {
				contract = new AccountSummary();
			}
			// Fields CS_FF0, CS_FF1, CS_FF2 and CS_FF6 are stored as text, then all of CS_FF0 to
			// CS_FF9 are summed with 0.0 as the fallback for each. For example, if only two of
			// them parse, as 100 and 20.5, availableBalance becomes "120.5".
			contract.crc = response.getProperty("CS_FF0");
			contract.accountType = response.getProperty("CS_FF1");
			contract.channel = response.getProperty("CS_FF2");
			contract.bscCode = response.getProperty("CS_FF6");
			Double t = (double) 0;
			for (int i = 0; i < 10; i++) {
				t += DataUtil.parseDouble(response.getProperty("CS_FF" + i), 0.0);
			}
			contract.availableBalance = String.valueOf(t);

			// handleData adds isover=false to the first of two segments, so only the second
			// segment ends the wait.
			String isOver = response.getProperty("isover");
			if(isOver!=null &&"false".equals(isOver)){
				return;
			}
			replyReceived = true;
			return;
		}

		// 操作指令信息
		if ("CMSA_ORP".equals(type)) {
			// "1" is stored in errorMessage, and placeOrder returns it as its success code.
			errorMessage = "1";
			replyReceived = true;
			return;
		}
	}

	/**
	 * 矩阵报文处理.
	 * 
	 * @param table
	 */
	private void handleTable(ResultTable table) {
		// A table with no columns is ignored.
		if (table == null) {
			throw new NullPointerException(getClass().getName()
					+ "\t" + "execute execTable param Table is null! ");
		}

		int colnum = table.getColCount();
		if (colnum == 0) {
			return;
		}
		// Rows are the value count divided by the column count, rounded up. For example, 7 values
		// in 3 columns gives 3 rows.
		int vc = table.getValueCount();
		int rownum;
		if (vc % colnum == 0) {
			rownum = vc / colnum;
		} else {
			rownum = vc / colnum + 1;
		}

		int i;
		// Each type creates its holder again. handleData calls this once per segment, so a second
		// table of the same type in one message replaces the first.
		String type = table.getType();
		// 账户余额信息
		if ("CMSA_CH".equals(type)) {// balance
			balances = new AccountBalanceResponse();
			PropertyPacket response;
			String currency, currencyType;
			AccountBalance acb;
			// The rows are grouped by currency code AB into one AccountBalance each. When several
			// entries share a code, the last match in the list is used.
			for (i = 0; i < rownum; i++) {
				response = table.getPage(i);
				// 账户币种
				currency = response.getProperty("AB");
				acb = null;
				AccountBalance tempacb;
				for (int j = 0; j < balances.balances.size(); j++) {
					tempacb = balances.balances.get(j);
					if (tempacb != null && tempacb.accountType != null
							&& tempacb.accountType.equals(currency)) {
						acb = tempacb;
					}
				}

				if (acb == null) {
					acb = new AccountBalance();
					balances.balances.add(acb);
				}
				// 检验码
				acb.crc = response.getProperty("CRC");
				// 账户币种
				acb.accountType = response.getProperty("AB");
				// 银证转账代码
				acb.bscCode = response.getProperty("BSC");
				// 账户通道
				acb.channel = response.getProperty("CH");
				// 资金标志
				currencyType = response.getProperty("US");
				// The US flag decides which field the BL amount fills: O sets totalCash, L sets
				// availableBalance and C sets extraCash. Any other flag leaves all three
				// unchanged.
				if ("O".equals(currencyType)) {
					acb.totalCash = response.getProperty("BL");
				} else if ("L".equals(currencyType)) {
					acb.availableBalance = response.getProperty("BL");
				} else if ("C".equals(currencyType)) {
					acb.extraCash = response.getProperty("BL");
				}
			}

			// The available balance is the L amount minus the C amount, e.g. 1000 and 250 give
			// "750.0". If either one is missing or not numeric, the exception is ignored and the L
			// amount stays.
			for (int k = 0; k < balances.balances.size(); k++) {
				AccountBalance balance = balances.balances.get(k);
				try {
					double totalAvailableBalance = Double
							.parseDouble(balance.availableBalance)
							- Double.parseDouble(balance.extraCash);
					balance.availableBalance = totalAvailableBalance + "";
				} catch (Exception e) {
				}
			}

			return;
		}
		// 持仓
		if ("CMSA_SH".equals(type)) {
			holdings = new ItemListResponse();
			PropertyPacket response;
			MarketQuote hst;
			// One MarketQuote per row, kept in row order. The CP value goes into extra, which
			// holdingXml prints when multiplier is zero.
			for (i = 0; i < rownum; i++) {
				response = table.getPage(i);
				hst = new MarketQuote();

				// 证券代码
				hst.ic = response.getProperty("IC");
				// 可卖数量（持仓数量）
				hst.aq = response.getProperty("AQ");
				// 市场来源
				hst.hq = response.getProperty("HQ");
				// 证券类型
				hst.bt = response.getProperty("BT");
				// 持仓盈亏额
				hst.pl = response.getProperty("PL");
				// 持仓数量
				hst.po = response.getProperty("PO");
				// 持仓盈亏比例（%）
				hst.pp = response.getProperty("PP");
				// 平均持仓价格
				hst.ap = response.getProperty("AP");
				// 当前价格
				hst.extra = response.getProperty("CP");
				holdings.items.add(hst);
			}
			return;
		}

		// 订单
		if ("TO".equals(type)) {
			// Both order holders are cleared. expectedReply decides which one is filled: 31828 (a
			// history request) fills historyOrders, and anything else fills todayOrders.
			todayOrders = new OrderRecordResponse();
			historyOrders = new OrderRecordResponse();
			List<OrderRecord> order_list = null;
			if (expectedReply == 31828) {
				order_list = historyOrders.records;
			} else {
				order_list = todayOrders.records;
			}

			PropertyPacket response;
			OrderRecord order;
			for (i = 0; i < rownum; i++) {
				response = table.getPage(i);
				order = new OrderRecord();
				// 订单ID
				order.orderId = response.getProperty("OID");
				// 证券类型
				order.orderType = response.getProperty("OT");
				// 日期
				order.dealType = response.getProperty("DT");
				// 时间戳。
				order.time = response.getProperty("TM");
				// 证券代码
				order.stockCode = response.getProperty("SC");
				// 买卖方向
				order.orderStatus = response.getProperty("OS");
				// 订单委托价格
				order.orderPrice = response.getProperty("OP");
				// 止盈价格
				order.highPrice = response.getProperty("HP");
				// 止损价格
				order.lowPrice = response.getProperty("LP");
				// 订单指令数量
				order.orderQuantity = response.getProperty("OQ");
				// 已经成交数量
				order.filledQuantity = response.getProperty("FQ");
				// 订单小状态
				order.orderSubStatus = response.getProperty("OSS");
				// 有效期
				order.goodTillDate = response.getProperty("GTD");
				// 成交均价
				order.executedPrice = response.getProperty("EP");
				order_list.add(order);
			}
			// The list is reversed, so the server's last row comes first.
			Collections.reverse(order_list);
			return;
		}

		// 成交
		if ("TH".equals(type)) {
			// 今日成交
			historyTrades = new DealRecordResponse();
			// 历史成交
			tradeHistory = new DealRecordResponse();
			// expectedReply 31816 sends the rows to tradeHistory; otherwise they go to
			// historyTrades. Both holders are cleared first.
			if (expectedReply == 31816) {
				List<DealRecord> order_list = tradeHistory.records;
				for (i = 0; i < rownum; i++) {
					order_list.add(parseTrade(table.getPage(i)));
				}
			} else {
				List<DealRecord> order_list = historyTrades.records;
				for (i = 0; i < rownum; i++) {
					order_list.add(parseTrade(table.getPage(i)));
				}
			}
			return;
		}
		// 组合价值
		if ("PCP".equals(type)) {
			// Every row overwrites portfolioValue, so the last row's PV is the one getAlias
			// returns.
			for (i = 0; i < rownum; i++) {
				portfolioValue = table.getPage(i).getProperty("PV");
			}
			return;
		}
	}

	/**
	 * 历史报单
	 * 
	 * @param begindate
	 * @param enddate
	 */
	private OrderRecordResponse fetchHistoryOrders(String begindate, String enddate) {
		try {
			// Both dates must parse as integers. A null or non-numeric date throws, and the
			// request fails with the "-1" message.
			byte[] buf = LoginPacket.buildExtendedPacket(tradeKey, 31828, Integer.valueOf(begindate), Integer.valueOf(enddate));
			expectedReply = 31828;
			replyReceived = false;
			if (connection != null
					&& connection.isConnected()) {

				connection.send(buf);
				waitForReply();
			}
			// historyOrders is read from the field after the wait, so the caller gets the object
			// handleTable created for the reply.
			if (!replyReceived) {
				historyOrders.resultCode = ErrorMessageTable.getInstance()
						.getMessage("-64");
				return historyOrders;
			} else {
				if (errorMessage != null) {
					historyOrders.resultCode = errorMessage;
					errorMessage = null;
					return historyOrders;
				}
				return historyOrders;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof SocketTimeoutException) {
				historyOrders.resultCode = ErrorMessageTable.getInstance()
						.getMessage("-64");
			} else {
				historyOrders.resultCode = ErrorMessageTable.getInstance()
						.getMessage("-1");
			}
			return historyOrders;
		} finally {
			// Clearing expectedReply after the wait stops a late TO table from being routed to
			// historyOrders.
			replyReceived = false;
			expectedReply = 0;
		}
	}

	// 解析一条成交记录
	private static DealRecord parseTrade(PropertyPacket response) {
		// Copies one table row into a new DealRecord, field by field, with no conversion; missing
		// keys come from getProperty as they are.
		DealRecord record = new DealRecord();
		// 订单ID
		record.orderId = response.getProperty("OID");
		// 成交日期
		record.date = response.getProperty("DT");
		// 成交时间
		record.time = response.getProperty("TM");
		// 证券代码
		record.stockCode = response.getProperty("SC");
		// 买卖方向
		record.orderStatus = response.getProperty("OS");
		// 成交类型
		record.type = response.getProperty("TP");
		// 成交数量
		record.filledQuantity = response.getProperty("FQ");
		// 成交金额
		record.turnover = response.getProperty("TO");
		return record;
	}

	/**
	 * 历史订单
	 * 
	 * @param orders
	 */
	private static String historyOrderXml(OrderRecordResponse orders) {
		// Same element layout as the today order XML, under a query_historyorder_response root.
		StringBuffer buf = new StringBuffer();
		buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (orders == null || orders.resultCode != null) {
			buf.append("<query_historyorder_response result=\"-1\">\r\n");
			buf.append(errorXml(orders, "N"));
		} else {
			buf.append("<query_historyorder_response result=\"0\">\r\n");
			OrderRecord order;
			for (int i = 0; i < orders.records.size(); i++) {
				order = orders.records.get(i);
				buf.append("<order>\r\n");
				buf.append("<order_id>" + order.orderId + "</order_id>\r\n");
				buf.append("<market_code>" + "HKG" + "</market_code>\r\n");
				buf.append("<item_code>"
						+ (order.stockCode == null ? "" : order.stockCode)
						+ "</item_code>\r\n");
				buf.append("<item_name>" + (order.seq == null ? "" : order.seq)
						+ "</item_name>\r\n");
				buf.append("<order_side>"
						+ (order.orderStatus == null ? "" : order.orderStatus)
						+ "</order_side>\r\n");
				buf.append("<order_price>"
						+ (order.orderPrice == null ? "" : order.orderPrice)
						+ "</order_price>\r\n");
				buf.append("<order_qty>"
						+ (order.orderQuantity == null ? ""
								: order.orderQuantity) + "</order_qty>\r\n");
				buf.append("<filled_qty>"
						+ (order.filledQuantity == null ? ""
								: order.filledQuantity) + "</filled_qty>\r\n");
				buf.append("<order_pricetype>"
						+ (order.orderType == null ? "" : order.orderType)
						+ "</order_pricetype>\r\n");
				buf.append("<order_status>"
						+ (order.orderSubStatus == null ? ""
								: order.orderSubStatus) + "</order_status>\r\n");
				String orderStatusName = SessionState
						.getStatusName(order.orderSubStatus);
				buf.append("<order_statusname>"
						+ (orderStatusName == null ? "" : orderStatusName)
						+ "</order_statusname>\r\n");
				buf.append("<order_date></order_date>\r\n");
				buf.append("<order_time></order_time>\r\n");
				buf.append("</order>\r\n");
			}
		}

		buf.append("</query_historyorder_response>");
		return buf.toString();
	}

	/**
	 * 历史成交
	 * 
	 * @param begindate
	 * @param enddate
	 */
	private DealRecordResponse fetchHistoryTrades(String begindate,
			String enddate) {
		try {
			// Code 31816 makes handleTable put the TH rows into tradeHistory, which this method
			// returns.
			byte[] buf = LoginPacket.buildExtendedPacket(tradeKey,
					31816,
					Integer.valueOf(begindate), Integer.valueOf(enddate));
			expectedReply = 31816;
			replyReceived = false;
			if (connection != null
					&& connection.isConnected()) {

				connection.send(buf);
				waitForReply();
			}
			// A timeout, a server error or an exception is reported through the resultCode of the
			// same tradeHistory object.
			if (!replyReceived) {
				tradeHistory.resultCode = ErrorMessageTable.getInstance()
						.getMessage("-64");
				return tradeHistory;
			} else {
				if (errorMessage != null) {
					tradeHistory.resultCode = errorMessage;
					errorMessage = null;
					return tradeHistory;
				}
				return tradeHistory;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof SocketTimeoutException) {
				tradeHistory.resultCode = ErrorMessageTable.getInstance()
						.getMessage("-64");
			} else {
				tradeHistory.resultCode = ErrorMessageTable.getInstance()
						.getMessage("-1");
			}
			return tradeHistory;
		} finally {

			replyReceived = false;
			expectedReply = 0;
		}
	}

	/**
	 * 当日成交
	 * 
	 * @param orders
	 */
	private static String todayTradeXml(OrderRecordResponse orders) {
		// Renders orders as trades. The price and quantity tags take the order's price and order
		// quantity, and DT and TM become the date and time.
		StringBuffer buf = new StringBuffer();
		buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (orders == null || orders.resultCode != null) {
			buf.append("<query_todaytrade_response result=\"-1\">\r\n");
			buf.append(errorXml(orders, "N"));
		} else {
			buf.append("<query_todaytrade_response result=\"0\">\r\n");
			OrderRecord order;
			for (int i = 0; i < orders.records.size(); i++) {
				order = orders.records.get(i);
				buf.append("<trade>\r\n");
				buf.append("<order_id>" + order.orderId + "</order_id>\r\n");
				buf.append("<market_code>" + "HKG" + "</market_code>\r\n");
				buf.append("<item_code>"
						+ (order.stockCode == null ? "" : order.stockCode)
						+ "</item_code>\r\n");
				buf.append("<item_name>" + (order.seq == null ? "" : order.seq)
						+ "</item_name>\r\n");
				buf.append("<order_side>"
						+ (order.orderStatus == null ? "" : order.orderStatus)
						+ "</order_side>\r\n");
				buf.append("<trade_price>"
						+ (order.orderPrice == null ? "" : order.orderPrice)
						+ "</trade_price>\r\n");
				buf.append("<trade_qty>"
						+ (order.orderQuantity == null ? ""
								: order.orderQuantity) + "</trade_qty>\r\n");
				buf.append("<trade_date>"
						+ (order.dealType == null ? "" : order.dealType)
						+ "</trade_date>\r\n");
				buf.append("<trade_time>"
						+ (order.time == null ? "" : order.time)
						+ "</trade_time>\r\n");
				buf.append("</trade>\r\n");
			}
		}

		buf.append("</query_todaytrade_response>");
		return buf.toString();
	}

	/**
	 * 同步获取余额和持仓数据.
	 * 
	 * @return 余额和持仓
	 */
	private Object[] getTypeIndexMap() {
		try {
			// The request has no body; the reply is expected as a two-segment table message that
			// fills balances and holdings.
			byte[] buf = LoginPacket.buildEncryptedPacket(null, tradeKey,
					31819);
			expectedReply = 31819;
			replyReceived = false;

			if (connection != null
					&& connection.isConnected()) {
				connection.send(buf);
				waitForReply();
			}
			// Both holders always share one resultCode: the "-64" message on timeout, the server
			// error text, or null on success.
			if (!replyReceived) {
				balances.resultCode = ErrorMessageTable.getInstance()
						.getMessage("-64");
				holdings.resultCode = balances.resultCode;
			} else {
				if (errorMessage != null) {
					balances.resultCode = errorMessage;
					holdings.resultCode = balances.resultCode;
					errorMessage = null;
				} else {
					balances.resultCode = null;
					holdings.resultCode = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			replyReceived = false;
		}
		// Index 0 holds balances and index 1 holds holdings; convert relies on this order.
		Object[] maps = new Object[] { balances, holdings };
		return maps;
	}

	/**
	 * 修改登录密码.
	 * 
	 * @param oldPassword
	 * @param newPassword
	 * @return 服务器返回的结果;-1表示没有收到响应或服务器返回失败.
	 */
	private int changePassword(String oldPassword, String newPassword) {
		// Makes sure the shared LoginPacket exists before the packet is built.
		session();
		PropertyPacket pp = new PropertyPacket();
		pp.setType("CMSA_CP");
		pp.addProperty("OP", oldPassword);
		pp.addProperty("NP", newPassword);

		byte[] buf = LoginPacket
				.buildEncryptedPacket(pp, tradeKey,
						31822);

		try {
			// handleData sets lastResult: -1 for a 31823 frame, or the 4-byte value at offset 6
			// for a 31824 frame.
			expectedReply = 31822;
			replyReceived = false;
			if (connection != null
					&& connection.isConnected()) {

				connection.send(buf);
				waitForReply();
			}
			// If no reply arrives, -1 is returned; otherwise the value stored by handleData is
			// returned as is.
			if (!replyReceived) {
				lastResult = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			expectedReply = 0;
			replyReceived = false;
		}
		return lastResult;
	}

	/**
	 * 获取当天所有订单，包括允许修改和撤销的，同时又包含成交的
	 */
	private OrderRecordResponse fetchTodayOrders() {
		try {
			// Code 31813 has no body. The TO table in the reply fills todayOrders, because
			// expectedReply is not 31828.
			byte[] buf = LoginPacket.buildEncryptedPacket(null, tradeKey,
					31813);
			expectedReply = 31813;
			replyReceived = false;

			if (connection != null
					&& connection.isConnected()) {

				connection.send(buf);
				waitForReply();
			}
			// The result is reported through todayOrders.resultCode, the same pattern the history
			// requests use.
			if (!replyReceived) {
				todayOrders.resultCode = ErrorMessageTable.getInstance()
						.getMessage("-64");
				return todayOrders;
			} else {
				if (errorMessage != null) {
					todayOrders.resultCode = errorMessage;
					errorMessage = null;
					return todayOrders;
				}

				return todayOrders;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof SocketTimeoutException) {
				todayOrders.resultCode = ErrorMessageTable.getInstance()
						.getMessage("-64");
			} else {
				todayOrders.resultCode = ErrorMessageTable.getInstance()
						.getMessage("-1");
			}
			return todayOrders;
		} finally {
			replyReceived = false;
			expectedReply = 0;
		}
	}

	/**
	 * 根据订单编号,找到一个未结束的订单.
	 * 
	 * @param orderid
	 *            订单编号
	 * @return 订单编号订单
	 */
	private OrderRecord findActiveOrder(String orderid) {
		OrderRecord order;
		// The order list is always fetched fresh, so a lookup costs one round trip.
		todayOrders = fetchTodayOrders();
		if (todayOrders != null) {
			for (int i = 0; i < todayOrders.records.size(); i++) {
				order = todayOrders.records.get(i);
				// Orders with sub-status FEX, DEL, REJ or CAN are skipped. The first remaining
				// order with a matching id is returned, and null is returned when none matches.
				if ("FEX".equals(order.orderSubStatus)
						|| "DEL".equals(order.orderSubStatus)
						|| "REJ".equals(order.orderSubStatus)
						|| "CAN".equals(order.orderSubStatus)) {
					continue;
				}
				if (order.orderId.equals(orderid)) {
					return order;
				}
			}
		}
		return null;
	}

	/**
	 * Polls the flag that handleData or handleReply sets. It counts sleeps rather than elapsed
	 * time, so the default of 20000 waits at least about 20 seconds.
	 */
	private void waitForReply() {
		try {
			int t = 0;
			while (!replyReceived) {
				Thread.sleep(1L);
				t++;
				if (timeoutMillis <= t) {
					break;
				}
			}
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Decodes one incoming frame. The first two bytes give a code; an encrypted frame hides its
	 * real code inside. The body is then sent to handleReply or handleTable, or it sets lastResult
	 * or replyReceived directly.
	 */
	@Override
	public final void handleData(byte[] data) {
		// Frames shorter than 2 bytes carry no code and are ignored.
		if (data == null || data.length < 2) {
			return;
		}
		int pagecode = DataUtil.bytesToInt(data, 0, 2);
		System.out.println("num:" + pagecode);
		int i = 2;
		byte[] content = new byte[data.length - i];
		System.arraycopy(data, i, content, 0, data.length - i);
		byte[] b = null;
		// Encrypted frame: the rest is decrypted with tradeKey. The real code is at bytes 4 and 5
		// of the plaintext, and the body starts at offset 6.
		if (pagecode == 31303) {// 加密消息
			// 用交易密钥解密,再获取真实消息编号
			b = CryptoUtil.decrypt(tradeKey, content);
			i = 4;
			pagecode = DataUtil.bytesToInt(b, i, 2);
			i = 6;
		} else if (pagecode == 10012) {// 忽略该消息
			return;
		} else if (pagecode == 31003) {// 不做处理
			// Code 31003 is changed to 0 here, so it reaches the default case and is not parsed.
			i = 0;
			pagecode = 0;
		} else {
			// The key response is handed over raw and ends logon's wait; logon does its own
			// decoding.
			if (pagecode == 31301) {// 密钥响应,交由登录流程处理
				responseBytes = data;
				replyReceived = true;
				return;
			}
			// Plain frame: the body starts right after the 2-byte code.
			b = content;
			i = 0;
		}
		System.out.println("返回协议编号：" + pagecode);
		switch (pagecode) {
		// 键值对报文
		case 31001:
		case 31002:
		case 31003:
		case 31803:
		case 31809:
		case 31812:
		case 31814:
		case 31817:
		case 31820:
		case 31826:
		case 31829: {
			// Single key/value packet. The code is attached so that handleReply can recognise a
			// bare 31829 error reply.
			byte[] temp = PropertyPacket.copyRange(b, i + 0, b.length - i + 0);
			PropertyPacket pp = new PropertyPacket();
			pp.parse(temp);
			pp.setPageNum(pagecode);
			System.out.println(pp);
			// 真正处理.
			handleReply(pp);
			break;
		}
		// An acknowledgement with no content only ends the wait.
		case 31010:
			replyReceived = true;
			break;
		case 31806: {
			PropertyPacket.copyRange(b, i + 0, b.length - i + 0);
			break;
		}
		// 两段键值对报文
		case 31808:
		case 31811:
		{
			// Two key/value segments. The first 4 bytes give the first segment's length, counting
			// themselves. For example, 40 in a 100-byte body means bytes 0 to 39 form segment one
			// and bytes 40 to 99 form segment two.
			byte[] temp = PropertyPacket.copyRange(b, i + 0, b.length - i + 0);
			if (temp.length < 4) {
				break;
			}
			int len = DataUtil.bytesToInt(temp, 0, 4);
			if (len < 0 || len > temp.length) {
				break;
			}

			byte[] temp1 = PropertyPacket.copyRange(temp, 0, len);
			PropertyPacket pp = new PropertyPacket();
			pp.parse(temp1);
			pp.setPageNum(pagecode);
			// Marks the first segment as unfinished, so a CMSA_CONRP packet does not end the wait
			// before the second segment is handled.
			pp.addProperty("isover", "false");
			handleReply(pp);

			byte[] temp2 = PropertyPacket.copyRange(temp, len, temp.length
					- len);
			pp = new PropertyPacket();
			pp.parse(temp2);
			pp.setPageNum(pagecode);
			handleReply(pp);
			break;
		}

		// 两段矩阵报文
		case 31815:
		case 31818:
		case 31821:
		case 31827:
		case 31830:
		{
			// 31821 carries an 8-byte market value at b[6..13], an offset that assumes an
			// encrypted frame. 31818 and 31830 skip 8 bytes in the same place. The body then
			// starts 8 bytes further on.
			if (pagecode == 31821) {
				// 市值信息
				marketValue = DataUtil.bytesToDouble(PropertyPacket
						.copyRange(b, 6, 8));
				i += 8;
			} else if (pagecode == 31818
					|| pagecode == 31830) {// 跳过8个字节
				i += 8;
			}

			// At least 4 bytes must remain for the segment length; shorter frames are dropped
			// without ending the wait.
			if (b.length < i + 4) {
				break;
			}
			byte[] temp = PropertyPacket.copyRange(b, i + 0, b.length - i + 0);
			// Same length-prefixed split as the key/value case. If the length is out of range, the
			// frame is dropped and the wait continues.
			int len = DataUtil.bytesToInt(temp, 0, 4);
			if (len < 0 || len > temp.length) {
				break;
			}

			byte[] temp1 = PropertyPacket.copyRange(temp, 0, len);
			ResultTable table = new ResultTable();
			table.parse(temp1);
			table.setPageNum(pagecode);
			handleTable(table);

			byte[] temp2 = PropertyPacket.copyRange(temp, len, temp.length
					- len);
			table = new ResultTable();
			table.parse(temp2);
			table.setPageNum(pagecode);
			handleTable(table);

			// The wait ends only after both tables are stored, so the caller reads complete
			// holders.
			replyReceived = true;
			break;
		}
		// 修改登录密码失败
		case 31823: {
			lastResult = -1;
			replyReceived = true;
			break;
		}
		// 修改登录密码结果
		case 31824:
			// The result is a 4-byte integer at offset 6 of the body; convert treats 1 as success.
			lastResult = DataUtil.bytesToInt(b, 6, 4);
			replyReceived = true;
			break;
		default:
			break;
		}
	}

	/**
	 * Parses one XML request, runs the command named by its root tag (case ignored), and returns
	 * the response XML. An unknown command, or any exception, makes it return null.
	 */
	@Override
	public final String convert(String request) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 禁止DOCTYPE,防止外部实体注入
			try {
				// Requests with a DOCTYPE are refused where the parser supports this feature.
				// Otherwise entity expansion is turned off.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				factory.setExpandEntityReferences(false);
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new InputSource(new StringReader(
					request)));

			Element root = doc.getDocumentElement();
			String command = root.getTagName();
			if ("login".equalsIgnoreCase(command)) {

				// A login without server information throws, and the outer catch turns that into a
				// null response.
				if (getServerInfo() == null) {
					throw new RuntimeException("交易服务器地址未指定！The Server URL had not been indicated");
				}
				String userid = DataUtil.getElementText(root, "userid");
				String password = DataUtil.getElementText(root, "password");

				QuoteRequest login = logon(userid, password);
				StringBuffer buf = new StringBuffer();
				buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if (login == null || login.resultCode != null) {
					buf.append("<login_response result=\"-1\">\r\n");
					buf.append(errorXml(login, "N"));
				} else {
					buf.append("<login_response result=\"0\">\r\n");
					// username and accountId are filled by handleReply during logon; the other
					// values are fixed.
					buf.append("<username>" + username + "</username>\r\n");
					buf.append("<account_type>" + "CUST" + "</account_type>\r\n");
					buf.append("<account_id>" + accountId + "</account_id>\r\n");
					buf.append("<trading_auth>\r\n");
					buf.append("<buy>" + "Y" + "</buy>\r\n");
					buf.append("<sell>" + "Y" + "</sell>\r\n");
					buf.append("</trading_auth>\r\n");
					buf.append("<password>\r\n");
					buf.append("<tradepass>" + "N" + "</tradepass>\r\n");
					buf.append("<change_loginpass>" + "N" + "</change_loginpass>\r\n");
					buf.append("<change_tradepass>" + "N" + "</change_tradepass>\r\n");
					buf.append("</password>\r\n");
					buf.append("<market>\r\n");
					buf.append("<market_code>" + "HKG" + "</market_code>\r\n");
					buf.append("</market>\r\n");
				}

				buf.append("</login_response>");
				return buf.toString();

			} else if ("logout".equalsIgnoreCase(command)) {

				// The connection is closed and dropped, and all response state is reset as in the
				// constructor, portfolioValue aside. errorCode is fixed at "1", so logout always
				// answers result 0.
				SessionState.online = false;
				if (connection != null) {
					connection.disconnect();
					connection.stop();
					connection = null;
				}
				SessionState.sessionStatus = -1;
				this.balances = new AccountBalanceResponse();
				this.holdings = new ItemListResponse();
				this.todayOrders = new OrderRecordResponse();
				this.historyTrades = new DealRecordResponse();
				this.lastResult = -1;
				this.historyOrders = new OrderRecordResponse();
				this.tradeHistory = new DealRecordResponse();
				this.marketValue = 0.0;
				this.expectedReply = 0;
				this.replyReceived = false;
				this.contract = new AccountSummary();

				StringBuffer buf = new StringBuffer();
				buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				String errorCode = "1";
				if ("1".equals(errorCode)) {
					buf.append("<logout_response result=\"0\">\r\n");
				} else {
					String errorMsg = ErrorMessageTable.getInstance().getMessage(errorCode);
					buf.append("<logout_response result=\"-1\">\r\n");
					buf.append(SessionState.buildErrorXml(errorCode, errorMsg, "N"));

				}

				buf.append("</logout_response>");
				return buf.toString();

			} else if ("query_balance".equalsIgnoreCase(command)) {
				// Both query_balance and query_holding make the same combined request and then
				// render one half of it.
				Object[] types = getTypeIndexMap();
				balances = (AccountBalanceResponse) types[0];
				return balanceXml(balances);

			} else if ("query_holding".equalsIgnoreCase(command)) {
				Object[] types = getTypeIndexMap();
				holdings = (ItemListResponse) types[1];
				return holdingXml(holdings);

			} else if ("query_todayorder".equalsIgnoreCase(command)) {
				todayOrders = fetchTodayOrders();
				return todayOrderXml(todayOrders);

			} else if ("query_historyorder".equalsIgnoreCase(command)) {
				String begindate = DataUtil.getElementText(root, "begin_date");
				String enddate = DataUtil.getElementText(root, "end_date");
				// The history result is rendered with historyOrderXml.
				todayOrders = fetchHistoryOrders(begindate, enddate);
				return historyOrderXml(todayOrders);

			} else if ("query_todaytrade".equalsIgnoreCase(command)) {
				// Only orders with sub-status FEX or PEX are kept. The filtered Vector replaces
				// the record list of the object just fetched.
				todayOrders = fetchTodayOrders();
				Vector<OrderRecord> sub = new Vector<OrderRecord>();
				if (todayOrders != null) {
					int size = todayOrders.records.size();
					OrderRecord ord;
					for (int i = 0; i < size; i++) {
						ord = todayOrders.records.get(i);
						// 当天成交.
						if ("FEX".equals(ord.orderSubStatus)
								|| "PEX".equals(ord.orderSubStatus)) {
							sub.add(ord);
						}
					}
					todayOrders.records = sub;
				}

				return todayTradeXml(todayOrders);

			} else if ("query_historytrade".equalsIgnoreCase(command)) {
				String begindate = DataUtil.getElementText(root, "begin_date");
				String enddate = DataUtil.getElementText(root, "end_date");

				historyTrades = fetchHistoryTrades(begindate, enddate);
				return tradeXml(historyTrades);

			} else if ("placeorder".equalsIgnoreCase(command)) {
				// 证券代码
				String stockId = DataUtil.getElementText(root, "item_code");
				// 买卖方向
				String tradeType = DataUtil.getElementText(root, "order_side");
				// 报价类型
				String orderType = DataUtil.getElementText(root, "order_pricetype");
				// 价格
				String price = DataUtil.getElementText(root, "order_price");
				// 数量 去除千位分隔
				String qty = DataUtil.getElementText(root, "order_qty").replaceAll(",", "").trim();
				EmptyResponse response = new EmptyResponse();
				// Placing sends action "1" with an empty order id. Only the return value "1"
				// counts as success.
				response.resultCode = placeOrder("", "1", tradeType, stockId, price, orderType, qty);
				StringBuffer buf = new StringBuffer();
				buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if ("1".equals(response.resultCode)) {
					buf.append("<placeorder_response result=\"0\">\r\n");
				} else {
					buf.append("<placeorder_response result=\"-1\">\r\n");
					buf.append(errorXml(response, "N"));
				}

				buf.append("</placeorder_response>");
				return buf.toString();

			} else if ("modifyorder".equalsIgnoreCase(command)) {
				// 订单编号
				String oid = DataUtil.getElementText(root, "order_id");
				String price = DataUtil.getElementText(root, "order_price");
				// 去除千位分隔
				String qty = DataUtil
						.getElementText(root, "order_qty")
						.replaceAll(",", "").trim();

				EmptyResponse response = new EmptyResponse();
				// The side, stock code and price type come from the live order found in today's
				// list. If no active order matches, order is null, and the exception makes convert
				// return null.
				OrderRecord order = findActiveOrder(oid);
				String orderStatus = "";
				// Sides map as B to "1" and S to "2"; any other value sends an empty side.
				if ("B".equals(order.orderStatus)) {// 买入
					orderStatus = "1";
				} else if ("S".equals(order.orderStatus)) {// 卖出
					orderStatus = "2";
				}
				response.resultCode = placeOrder(order.orderId, "2",
						orderStatus, order.stockCode, price, order.orderType,
						qty);
				StringBuffer buf = new StringBuffer();
				buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if ("1".equals(response.resultCode)) {// 1代表成功
					buf.append("<modifyorder_response result=\"0\">\r\n");
				} else {
					buf.append("<modifyorder_response result=\"-1\">\r\n");
					buf.append(errorXml(response, "N"));
				}

				buf.append("</modifyorder_response>");
				return buf.toString();

			} else if ("cancelorder".equalsIgnoreCase(command)) {
				// 订单编号
				String oid = DataUtil.getElementText(root, "order_id");
				EmptyResponse response = new EmptyResponse();

				OrderRecord order = findActiveOrder(oid);
				String orderStatus = "";
				if ("B".equals(order.orderStatus)) {// 买入
					orderStatus = "1";
				} else if ("S".equals(order.orderStatus)) {// 卖出
					orderStatus = "2";
				}
				// Cancelling sends action "3" with the order's own price and quantity, so the
				// request only needs an order id.
				response.resultCode = placeOrder(order.orderId, "3",
						orderStatus, order.stockCode, order.orderPrice,
						order.orderType, order.orderQuantity);
				StringBuffer buf = new StringBuffer();
				buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if ("1".equals(response.resultCode)) {
					buf.append("<cancelorder_response result=\"0\">\r\n");
				} else {
					buf.append("<cancelorder_response result=\"-1\">\r\n");
					buf.append(errorXml(response, "N"));
				}

				buf.append("</cancelorder_response>");
				return buf.toString();

			} else if ("change_loginpassword".equalsIgnoreCase(command)) {
				String newpassword = DataUtil.getElementText(root, "new_password");
				String oldpassword = DataUtil.getElementText(root, "old_password");

				String errorMsg = null;
				// The integer result is turned into text; "1" is success, and any other value is
				// looked up as an error code.
				String errorCode = String.valueOf(changePassword(oldpassword,
						newpassword));
				StringBuffer buf = new StringBuffer();
				buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if ("1".equals(errorCode)) {
					buf.append("<change_loginpassword_response result=\"0\">\r\n");
				} else {
					if (errorCode == null) {
						errorCode = "-1";
					}
					errorMsg = ErrorMessageTable.getInstance().getMessage(errorCode);
					buf.append("<change_loginpassword_response result=\"-1\">\r\n");
					buf.append(SessionState.buildErrorXml(errorCode, errorMsg, "N"));
				}

				buf.append("</change_loginpassword_response>");
				return buf.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns true when today's freshly fetched orders hold an active order with this id.
	 */
	@Override
	public final boolean login(String orderid) {
		return findActiveOrder(orderid) != null;
	}

	/**
	 * Sends an RP request for a stock code and returns portfolioValue after the wait. If no PCP
	 * table arrives in time, the previous value is returned, which starts as "0".
	 */
	@Override
	public final String getAlias(String secode) {
		// A blank code becomes "00001"; otherwise every "E" is removed, e.g. "E700" becomes "700".
		if (secode == null || "".equals(secode.trim())) {
			secode = "00001";
		} else
			secode = secode.replaceAll("E", "");
		PropertyPacket pp = new PropertyPacket("RP", null);
		pp.addProperty("SC", secode);
		// 请求编号
		int pageNum = 31825;
		try {
			byte[] buf = LoginPacket.buildEncryptedPacket(pp, tradeKey, pageNum);

			expectedReply = 31825;

			replyReceived = false;
			if (connection != null && connection.isConnected()) {
				connection.send(buf);
				waitForReply();
			}
			// The value is returned whether or not a reply arrived; null is returned only when
			// building or sending throws.
			return portfolioValue;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			replyReceived = false;
			expectedReply = 0;
		}
		return null;
	}

}

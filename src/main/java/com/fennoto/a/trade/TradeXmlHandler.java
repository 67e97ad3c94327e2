/*
 * Translates the app's XML trading requests into calls on ETradeClient and builds the XML replies.
 * convert parses the request, picks a branch by the root tag (case-insensitive), calls the service
 * and writes a response whose root is the request tag plus "_response". That root carries result
 * "0" on success, or "-1" plus an error block from SessionState.buildErrorXml with a message
 * looked up in ErrorMessages. A successful login fills SessionState, and the order requests later
 * read SessionState.accountNo, so login has to run before them.
 */
package com.fennoto.a.trade;

import com.fennoto.core.DataUtil;
import com.fennoto.core.SessionState;
import com.fennoto.core.Trader;

import java.io.IOException;
import java.io.StringReader;
import java.net.SocketTimeoutException;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public final class TradeXmlHandler extends Trader {
	/**
	 * Balance from the latest query_balance, replaced on each such request; when the query throws,
	 * it is the empty UserBalance carrying the error code.
	 */
	private UserBalance balance;
	/**
	 * Holdings from the latest query_holding request; stocks is null when the service call failed.
	 */
	private StockList holdings;
	
	/**
	 * Does nothing: requests and replies pass through convert as strings instead.
	 */
	@Override
	public final void handleData(byte[] data) {
	}
	
	/**
	 * Returns true without contacting the service; the real sign-in happens when convert gets a
	 * "login" request.
	 */
	@Override
	public final boolean login(String s) {
		return true;
	}
	
	/**
	 * Text form of the last order or password-change return value, shared across requests but read
	 * only within the branch that set it.
	 */
	private String orderResult = "";
	
	/**
	 * Error id comes from the entity's value and falls back to "-1" when the entity or its value
	 * is null, so convert can pass null to get the generic error. The message is looked up by that
	 * id, and result is passed through unchanged.
	 */
	private static String buildErrorReply(BaseBean errorEntity, String result) {
		String errorId;
		if (errorEntity == null) {
			errorId = "-1";
		} else {
			errorId = errorEntity.value;
		}
		if (errorId == null)
			errorId = "-1";
		
		String str = SessionState.buildErrorXml(errorId, ErrorMessages.getInstance().getMessage(errorId), result);
		return str;
	}
	
	/**
	 * 构建当日订单查询报文。
	 *
	 * @param orderList
	 * @return 订单查询xml报文
	 */
	private static String buildOrderXml(OrderList orderList) {
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		
		// A null list, or one without orders, yields result "-1" with its error id ("-1" when
		// none). Otherwise success, with one order element per entry, in list order.
		if (orderList != null && orderList.orders != null) {
			// 设置查询报文为成功
			xml.append("<query_todayorder_response result=\"0\">\r\n");
			
			// One order element per entry, with getter values inserted as they are; string
			// concatenation writes a null value as the text "null".
			for (int i = 0; i < orderList.orders.size(); i++) {
				OrderInfo bean = orderList.orders.get(i);
				
				xml.append("<order>\r\n");
				
				xml.append("<order_id>" + bean.getOrderId() + "</order_id>\r\n");
				xml.append("<market_code>" + bean.getMarketCode() + "</market_code>\r\n");
				xml.append("<item_code>" + bean.getStockCode() + "</item_code>\r\n");
				xml.append("<item_name>" + bean.getLabel() + "</item_name>\r\n");
				
				xml.append("<order_side>" + bean.getOrderSide() + "</order_side>\r\n");
				xml.append("<order_price>" + bean.getOrderPrice() + "</order_price>\r\n");
				xml.append("<order_qty>" + bean.getOrderQuantity() + "</order_qty>\r\n");
				xml.append("<filled_qty>" + bean.getFilledQuantity() + "</filled_qty>\r\n");
				xml.append("<order_pricetype>" + bean.getOrderType() + "</order_pricetype>\r\n");
				xml.append("<order_status>" + bean.getOrderStatus() + "</order_status>\r\n");
				xml.append("<order_time>" + bean.getOrderTime() + "</order_time>\r\n");
				
				xml.append("</order>\r\n");
			}
		} else {// 设置查询报文为失败
			xml.append("<query_todayorder_response result=\"-1\">\r\n");
			// The error id comes from orderList.value, or is "-1" when there is none.
			xml.append(buildErrorReply(orderList, "N"));
		}
		
		xml.append("</query_todayorder_response>");
		
		return xml.toString();
	}
	
	/** 今日成交: the filled quantity of each order, at its order price (the service gives no fill price). */
	private static String buildTradeXml(List<OrderInfo> orders) {
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		// Always reports success: when no order has a fill, the response holds no trade elements.
		xml.append("<query_todaytrade_response result=\"0\">\r\n");
		for (OrderInfo bean : orders) {
			// Only orders whose filled quantity parses above zero count as trades, with 0 passed
			// as the fallback; for example "0" is skipped and "200" is written as trade_qty 200.
			if (DataUtil.parseDouble(bean.getFilledQuantity(), 0) <= 0) continue;
			xml.append("<trade>\r\n");
			xml.append("<order_id>" + bean.getOrderId() + "</order_id>\r\n");
			xml.append("<market_code>" + bean.getMarketCode() + "</market_code>\r\n");
			xml.append("<item_code>" + bean.getStockCode() + "</item_code>\r\n");
			xml.append("<item_name>" + bean.getLabel() + "</item_name>\r\n");
			xml.append("<order_side>" + bean.getOrderSide() + "</order_side>\r\n");
			xml.append("<trade_price>" + bean.getOrderPrice() + "</trade_price>\r\n");
			xml.append("<trade_qty>" + bean.getFilledQuantity() + "</trade_qty>\r\n");
			xml.append("<trade_time>" + bean.getOrderTime() + "</trade_time>\r\n");
			xml.append("</trade>\r\n");
		}
		xml.append("</query_todaytrade_response>");
		return xml.toString();
	}

	/**
	 * 构建持仓查询报文。
	 *
	 * @param list 持仓清单
	 * @return 持仓查询xml报文
	 */
	private static String buildHoldingXml(StockList list) {
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		
		// A null list or a null stocks list means the service call failed, and value then holds
		// the timeout or error code.
		if (list != null && list.stocks != null) {
			// 设置查询报文为成功
			xml.append("<query_holding_response result=\"0\">\r\n");
			
			for (int i = 0; i < list.stocks.size(); i++) {
				Stock2 bean = list.stocks.get(i);
				
				xml.append("<holding>\r\n");
				
				// Market code is fixed to HKG; qty_total, avg_price, margin_rate and
				// acceptable_value are written empty, as nothing here fills them.
				xml.append("<market_code>HKG</market_code>\r\n");
				xml.append("<item_code>" + bean.getStockCode() + "</item_code>\r\n");
				xml.append("<item_name>" + bean.getStockName() + "</item_name>\r\n");
				xml.append("<qty_available>" + bean.getQuantity() + "</qty_available>\r\n");
				xml.append("<market_value>" + bean.getMarketValue() + "</market_value>\r\n");
				
				xml.append("<qty_total></qty_total>\r\n");
				xml.append("<avg_price></avg_price>\r\n");
				xml.append("<price>" + bean.getPrice() + "</price>\r\n");
				// 保证金比率
				xml.append("<margin_rate></margin_rate>\r\n");
				xml.append("<acceptable_value></acceptable_value>\r\n");
				xml.append("</holding>\r\n");
			}
		} else {// 设置查询报文为失败
			xml.append("<query_holding_response result=\"-1\">\r\n");
			xml.append(buildErrorReply(list, "N"));
		}
		
		xml.append("</query_holding_response>");
		
		return xml.toString();
	}
	
	@Override
	public final String convert(String xmlData) {
		String result = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				// 禁止DOCTYPE声明，防止外部实体注入
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// 解析器不支持该特性时沿用默认设置
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Malformed XML throws here; the outer catch prints it and convert returns null.
			Document document = builder.parse(new InputSource(new StringReader(xmlData)));
			Element root = document.getDocumentElement();
			
			String rootTag = root.getTagName();
			
			// The flag is cleared before anything else, so a failed or aborted attempt leaves the
			// session marked as logged out.
			if ("login".equalsIgnoreCase(rootTag)) {// 登陆
			// 登录前将此标示设置为未登入
				SessionState.loggedIn = false;
				
				String userName;
				String password;
				
				// Without a server setting, the RuntimeException reaches the outer catch and
				// convert returns null.
				if (getServerInfo() == null) {
					throw new RuntimeException("交易服务器地址未指定！The Server URL had not been indicated");
				}
				userName = DataUtil.getElementText(root, "userid");
				password = DataUtil.getElementText(root, "password");
				// the saved server setting "<service URL>:<port>", as the TFS client reads it
				ETradeClient.setServerUrl(getServerInfo().substring(0, getServerInfo().lastIndexOf(":")));
				
				// Holds the credentials and the login outcome; value gets the error code on
				// failure, and clientName gets the string login returned on success.
				LoginResponse temp = new LoginResponse();
				temp.userName = userName;
				temp.password = password;
				temp.ipAddress = "192.168.2.192";
				String ipAddress = "192.168.2.192";
				boolean loginFailed = false;
				
				try {
					String serverTime;
					// A null or blank return counts as a failed login with error code "-22"; any
					// exception instead takes its code from SessionState.errorCode.
					serverTime = ETradeClient.login(userName, password, ipAddress, "1.2.3");
					if (serverTime == null || "".equals(serverTime.trim())) {
						temp.value = "-22";
						loginFailed = true;
					} else {
						temp.clientName = serverTime;
					}
				} catch (Exception se) {
					String code = SessionState.errorCode;
					temp.value = code;
					loginFailed = true;
				}
				// Stored before the outcome is checked, so a failed attempt's error code also
				// stays in the session.
				SessionState.loginInfo3 = temp;
				if (loginFailed) {// 设置登录错误返回xml报文
					// The catch path can leave value null when SessionState.errorCode is null, and
					// "-1" is then used for the lookup.
					String code = temp.value;
					if (code == null)
						code = "-1";
					StringBuffer resultBuffer = new StringBuffer();
					resultBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
					resultBuffer.append("<login_response result=\"-1\">\r\n");
					resultBuffer.append(SessionState.buildErrorXml(code, ErrorMessages.getInstance().getMessage(code), "N"));
					resultBuffer.append("</login_response>");
					
					result = resultBuffer.toString();
				} else {
					// The first account listed becomes the session account. If the list is empty,
					// accountNo and userName in SessionState keep their earlier values, and
					// account_id is whatever the fresh LoginResponse holds.
					List<AccountUser> accountList = ETradeClient.listAccounts();
					
					if (accountList.size() != 0) {
						SessionState.loginInfo3.accountNo = accountList.get(0).getAccountNo();
						SessionState.loginInfo3.accounts = accountList;
						SessionState.accountNo = SessionState.loginInfo3.accountNo;
						SessionState.userName = SessionState.loginInfo3.userName;
					}
					StringBuffer resultBuffer = new StringBuffer();
					resultBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
					resultBuffer.append("<login_response result=\"0\">\r\n");
					resultBuffer.append("<username>" + temp.userName + "</username>\r\n");
					// Account type, trading rights, password flags and market are fixed values,
					// not taken from the service reply.
					resultBuffer.append("<account_type>CUST</account_type>\r\n");
					resultBuffer.append("<account_id>" + SessionState.loginInfo3.accountNo + "</account_id>\r\n");
					resultBuffer.append("<trading_auth>\r\n");
					resultBuffer.append("<buy>Y</buy>\r\n");
					resultBuffer.append("<sell>Y</sell>\r\n");
					resultBuffer.append("</trading_auth>\r\n");
					
					resultBuffer.append("<password>\r\n");
					resultBuffer.append("<tradepass>Y</tradepass>\r\n");
					resultBuffer.append("<change_loginpass>N</change_loginpass>\r\n");
					resultBuffer.append("<change_tradepass>O</change_tradepass>\r\n");
					resultBuffer.append("</password>\r\n");
					
					resultBuffer.append("<market>\r\n");
					resultBuffer.append("<market_code>HKG</market_code>\r\n");
					resultBuffer.append("</market>\r\n");
					
					resultBuffer.append("</login_response>");
					
					result = resultBuffer.toString();
					// Set only after the reply is built, so any exception before this point leaves
					// the session logged out.
					SessionState.loggedIn = true;
				}
			} else if ("logout".equalsIgnoreCase(rootTag)) {// 登出
				// Only the boolean outcome is known, so a failed logout always reports error id
				// "-1".
				boolean temp = ETradeClient.logout();
				
				StringBuffer resultBuffer = new StringBuffer();
				resultBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if (temp) {// 设置登出结果
					
					resultBuffer.append("<logout_response result=\"0\">\r\n");
				} else { // 设置登出错误返回xml报文
					
					ErrorMessages message = ErrorMessages.getInstance();
					String errorMessage = message.getMessage("-1");
					resultBuffer.append("<logout_response result=\"-1\">\r\n");
					resultBuffer.append(SessionState.buildErrorXml("-1", errorMessage, "N"));
				}
				
				resultBuffer.append("</logout_response>");
				
				result = resultBuffer.toString();
				
			} else if ("query_balance".equalsIgnoreCase(rootTag)) {// 查询资金
				// A fresh object is made before the call so the catch block has somewhere to store
				// the error code. Only IOException is caught here; a timeout is told apart from
				// other I/O failures.
				this.balance = new UserBalance();
				boolean balanceFailed = false;
				try {
					balance = ETradeClient.queryBalance("***");
				} catch (IOException se) {
					balanceFailed = true;
					if (se instanceof SocketTimeoutException)
						balance.value = SessionState.timeoutCode;
					else
						balance.value = SessionState.errorCode;
				}
				
				UserBalance temp = balance;
				StringBuffer resultBuffer = new StringBuffer();
				resultBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				// A null reply from the service also takes the error path, and buildErrorReply
				// then falls back to id "-1".
				if (temp != null && !balanceFailed) {// 设置查询资金报文
					resultBuffer.append("<query_balance_response result=\"0\">\r\n");
					
					resultBuffer.append("<currency>\r\n");
					resultBuffer.append("<currency_code>HKD</currency_code>\r\n");
					resultBuffer.append("<cash_balance>" + temp.getCashBalance() + "</cash_balance>\r\n");// 现金余额
					resultBuffer.append("<available_balance>" + temp.getAvailableBalance() + "</available_balance>\r\n");// 最终可用资金
					// Market value is derived as total minus available: total "150000" and
					// available "50000" give 100000.0. A null or non-numeric value throws, and
					// convert returns null.
					resultBuffer.append("<market_value>"
							+ (Double.parseDouble(temp.getTotalMarketValue()) - Double.parseDouble(temp.getAvailableBalance())) + "</market_value>\r\n");// 市值
					resultBuffer.append("<total_value>" + temp.getTotalMarketValue() + "</total_value>\r\n");// 总资产
					resultBuffer.append("<frozen_cash>" + temp.getFundHold() + "</frozen_cash>\r\n");
					resultBuffer.append("<margin_limit></margin_limit>\r\n");
					resultBuffer.append("<margin_available></margin_available>\r\n");
					resultBuffer.append("</currency>\r\n");
				} else { // 设置查询资金错误报文
					resultBuffer.append("<query_balance_response result=\"-1\">\r\n");
					
					resultBuffer.append(buildErrorReply(temp, "N"));
				}
				
				resultBuffer.append("</query_balance_response>");
				
				result = resultBuffer.toString();
			} else if ("query_holding".equalsIgnoreCase(rootTag)) {// 查询持仓
				// Each request builds a new list, so a failure never leaves stocks from an earlier
				// query in the reply.
				holdings = new StockList();
				try {
					List<Stock2> temp = ETradeClient.listPositions("");
					holdings.stocks = temp;
				} catch (IOException se) {
					holdings.stocks = null;
					if (se instanceof SocketTimeoutException)
						holdings.value = SessionState.timeoutCode;
					else
						holdings.value = SessionState.errorCode;
				}
				// Without stocks, the error response is built with the code in value.
				result = buildHoldingXml(holdings);
			} else if ("query_todayorder".equalsIgnoreCase(rootTag)) {
				// On success value stays unset and orders holds the list; on I/O failure orders is
				// null and value holds the timeout or error code, which buildOrderXml turns into
				// its error reply.
				OrderList orderList = new OrderList();
				// the app's query_todayorder carries no filter: then the session's default account ("")
				String filter = root.getElementsByTagName("filter").getLength() > 0
						? DataUtil.getElementText(root, "filter") : "";
				try {
					orderList.orders = ETradeClient.listOrders(filter);
				} catch (IOException e) {
					e.printStackTrace();
					orderList.orders = null;
					if (e instanceof SocketTimeoutException)
						orderList.value = SessionState.timeoutCode;
					else
						orderList.value = SessionState.errorCode;
				}
				result = buildOrderXml(orderList);
			} else if ("query_todaytrade".equalsIgnoreCase(rootTag)) {// 今日成交: the service lists the day's orders, the filled ones are the trades
				try {
					// An empty filter lists the session's default account. On I/O failure the
					// reply uses the generic error id "-1", because no error code is kept here.
					result = buildTradeXml(ETradeClient.listOrders(""));
				} catch (IOException e) {
					e.printStackTrace();
					result = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<query_todaytrade_response result=\"-1\">\r\n"
							+ buildErrorReply(null, "N") + "</query_todaytrade_response>";
				}
			} else if ("query_historyorder".equalsIgnoreCase(rootTag) || "query_historytrade".equalsIgnoreCase(rootTag)) {
				// the service keeps no past orders or trades: an empty list
				result = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<" + rootTag + "_response result=\"0\">\r\n</" + rootTag + "_response>";
			} else if ("placeorder".equalsIgnoreCase(rootTag)) {// 委托下单
				// The order goes to SessionState.accountNo, which the login request sets.
				String stockCode = DataUtil.getElementText(root, "item_code");
				String tradeSide = DataUtil.getElementText(root, "order_side");
				String tradeType = DataUtil.getElementText(root, "order_pricetype");
				String price = DataUtil.getElementText(root, "order_price");
				String number = DataUtil.getElementText(root, "order_qty");
				// Thousands separators and spaces are removed from the quantity, so "1,000 " is
				// sent as "1000".
				number = number.replace(",", "").trim();
				// Concatenating with "" turns the service's return value into text; the branch
				// then treats a leading "-" as a refusal.
				orderResult = "" + ETradeClient.submitOrder(SessionState.accountNo, stockCode, tradeType, price, number, tradeSide, "");
				
				// the service answers a refusal with a negative code
				String code = orderResult.startsWith("-") ? null : orderResult;
				
				StringBuffer resultBuffer = new StringBuffer();
				resultBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if (code != null) {// 设置下单状态
					resultBuffer.append("<placeorder_response result=\"0\">\r\n");
				} else { // 设置下单错误结果
					resultBuffer.append("<placeorder_response result=\"-1\">\r\n");
					// The service's negative code is not passed on; the reply always carries the
					// generic id "-1".
					resultBuffer.append(buildErrorReply(null, "N"));
				}
				
				resultBuffer.append("</placeorder_response>");
				
				result = resultBuffer.toString();
			} else if ("modifyorder".equalsIgnoreCase(rootTag)) {// 改单
				String orderId = DataUtil.getElementText(root, "order_id");
				String price = DataUtil.getElementText(root, "order_price");
				String number = DataUtil.getElementText(root, "order_qty");
				number = number.replace(",", "").trim();
				// Price and quantity are handled as in placeorder, and a leading "-" on the
				// returned code again marks a refusal.
				orderResult = "" + ETradeClient.modifyOrder(SessionState.accountNo, orderId, price, number);
				
				// the service answers a refusal with a negative code
				String code = orderResult.startsWith("-") ? null : orderResult;
				
				StringBuffer resultBuffer = new StringBuffer();
				resultBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if (code != null) {// 设置改单状态
					resultBuffer.append("<modifyorder_response result=\"0\">\r\n");
				} else { // 设置改单错误结果
					resultBuffer.append("<modifyorder_response result=\"-1\">\r\n");
					resultBuffer.append(buildErrorReply(null, "N"));
				}
				
				resultBuffer.append("</modifyorder_response>");
				
				result = resultBuffer.toString();
			} else if ("cancelorder".equalsIgnoreCase(rootTag)) {// 撤单
				String orderId = DataUtil.getElementText(root, "order_id");
				// Only the order id is needed; success and failure are judged by the sign of the
				// returned code, as for placing orders.
				orderResult = "" + ETradeClient.cancelOrder(SessionState.accountNo, orderId);
				
				// the service answers a refusal with a negative code
				String code = orderResult.startsWith("-") ? null : orderResult;
				
				StringBuffer resultBuffer = new StringBuffer();
				resultBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if (code != null) {// 设置撤单状态
					resultBuffer.append("<cancelorder_response result=\"0\">\r\n");
				} else { // 设置撤单错误结果
					resultBuffer.append("<cancelorder_response result=\"-1\">\r\n");
					resultBuffer.append(buildErrorReply(null, "N"));
				}
				
				resultBuffer.append("</cancelorder_response>");
				
				result = resultBuffer.toString();
			}
			else if ("change_loginpassword".equalsIgnoreCase(rootTag)) {// 修改登录密码
					String oldPass = DataUtil.getElementText(root, "old_password");
					String newPass = DataUtil.getElementText(root, "new_password");
					// Unlike the order branches, only a return of exactly "0" counts as success,
					// and any other text becomes the error id for the message lookup.
					orderResult = "" + ETradeClient.changeLoginPassword(oldPass, newPass);
					
					String code = orderResult;
					
					StringBuffer resultBuffer = new StringBuffer();
					resultBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
					if ("0".equals(code)) {// 返回码为0表示修改成功
						resultBuffer.append("<change_loginpassword_response result=\"0\">\r\n");
					} else { // 设置修改密码错误结果
						if (code == null)
							code = "-1";
						ErrorMessages message = ErrorMessages.getInstance();
						String errorMessage = message.getMessage(code);
						resultBuffer.append("<change_loginpassword_response result=\"-1\">\r\n");
						resultBuffer.append(SessionState.buildErrorXml(code, errorMessage, "N"));
					}
					
					resultBuffer.append("</change_loginpassword_response>");
					
					result = resultBuffer.toString();
					
				} else if ("change_tradepassword".equalsIgnoreCase(rootTag)) {// 修改交易密码
					String oldPass = DataUtil.getElementText(root, "old_password");
					String newPass = DataUtil.getElementText(root, "new_password");
					// Same rule as the login password change: "0" means success, and other text
					// becomes the error id.
					orderResult = "" + ETradeClient.changeTradePassword(oldPass, newPass);
					
					String code = orderResult;
					
					StringBuffer resultBuffer = new StringBuffer();
					resultBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
					
					if ("0".equals(code)) {// 返回码为0表示修改成功
						
						resultBuffer.append("<change_tradepassword_response result=\"0\">\r\n");
					} else { // 设置修改密码错误结果
						if (code == null)
							code = "-1";
						ErrorMessages message = ErrorMessages.getInstance();
						String errorMessage = message.getMessage(code);
						resultBuffer.append("<change_tradepassword_response result=\"-1\">\r\n");
						resultBuffer.append(SessionState.buildErrorXml(code, errorMessage, "N"));
					}
					
					resultBuffer.append("</change_tradepassword_response>");
					
					result = resultBuffer.toString();
					
				} else {
					// An unrecognised root tag produces no reply.
					result = null;
				}
		} catch (Exception e) {
			// Any exception is printed, and convert returns whatever result already held, which is
			// null when the branch had not finished.
			e.printStackTrace();
		}
		return result;
	}
}

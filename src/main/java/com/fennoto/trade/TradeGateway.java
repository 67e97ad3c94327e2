/*
 * Converts XML requests into binary trade-server messages and turns the server's replies back into
 * XML responses. convert reads the root tag and calls a private operation (login, logout, a query,
 * an order action or a password change). That operation builds a packet with the shared codec,
 * records the expected reply in pendingReplyId, clears replyReceived, sends it over connection and
 * then polls in waitForReply. Meanwhile handleData decodes each incoming frame, fills the cached
 * lists and balance fields, and sets replyReceived or replyText to end the wait. Login has to
 * succeed first, because it opens connection, creates the codec and negotiates sessionKey, which
 * every later request uses.
 */
package com.fennoto.trade;

import com.fennoto.core.CryptoUtil;
import com.fennoto.core.DataUtil;
import com.fennoto.core.PropertyPacket;
import com.fennoto.core.ProtocolException;
import com.fennoto.core.ResultTable;
import com.fennoto.core.SessionState;
import com.fennoto.core.SocketClient;
import com.fennoto.core.Trader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * 證券交易主程式，負責與Server進行通訊及XML請求與交易報文之間的互相轉換
 */
public final class TradeGateway extends Trader {
	/**
	 * Progress flags for this session: queryHoldings sets holdingLoaded and queryTodayOrders sets
	 * orderLoaded after a good reply, and a login with a non-blank reset argument clears all five.
	 */
	public Boolean	balanceLoaded	= false;
	public Boolean	holdingLoaded	= false;
	public Boolean	orderLoaded		= false;
	public Boolean	tradeLoaded		= false;
	public Boolean	loginChecked	= false;

	/** 連接Server的socket */
	public SocketClient connection;

	/**
	 * Set from the CO and TI fields of a CB packet that carries CO; a later CB balance packet
	 * shows cash balance only when statusCode is "0", and uses timeCode when its own TI is blank.
	 */
	public String statusCode;
	public String timeCode;

	/**
	 * Last non-blank TS value from an "A" packet in handleData.
	 */
	public String tradeStatus;

	/** 該程序使用的協議工具 */
	private static TradeProtocol codec;

	/** 狀態通知碼 */
	private static final String RESULT_READY = "1";

	/** 當前等待回覆的報文類型 */
	private int pendingReplyId;
	/** 會話密鑰協商報文 */
	private byte[] lastPacket;
	/** 是否已收到服務器回覆 */
	private Boolean replyReceived = false;
	/** 等待回覆的最長次數（每次1毫秒） */
	private int timeoutMs = 40000;
	/**
	 * Set by a 31002 reply whose login flag is 0; login then reports status "0" instead of "1".
	 */
	private Boolean forcePasswordChange = false;
	/**
	 * accountName, accountAlias and serialNumber come from fixed offsets of the 31002 reply and
	 * are copied into the AccountInfo2 that login returns.
	 */
	private String accountName = "";
	private String accountAlias = "";
	private int serialNumber = 0;
	/**
	 * Replaced by the name of a CB packet that carries a CO field; login copies it into
	 * SessionState.accountId and the login XML shows it as account_id.
	 */
	private String accountId = "";
	/** 服務器返回的錯誤碼 */
	public String replyText = null;
	/**
	 * 24-byte key taken from the 31301 handshake in login; it encrypts every later request and
	 * decrypts 31303 frames, so it is null until login gets that far.
	 */
	public byte[] sessionKey = null;
	/**
	 * Pattern for the today-orders query dates: two-digit day, two-digit month and four-digit year
	 * with no separators.
	 */
	private String dateFormat = "ddMMyyyy";
	/**
	 * Holds every key/value pair of the last "T" packet that had no UDPI field; logout replaces it
	 * with an empty packet.
	 */
	private PropertyPacket userInfo = new PropertyPacket();
	private BalanceInfo balanceInfo = new BalanceInfo();
	private SummaryList holdingResult = new SummaryList();
	private ItemList todayOrders = new ItemList();
	private EntryList cashHistory = new EntryList();
	private RecordList stockHistory = new RecordList();
	private PositionList loanDetails = new PositionList();
	private ItemList historyOrders = new ItemList();
	private HoldingList historyTrades = new HoldingList();
	/**
	 * Reused for every table frame (31018, 31019, 31021, 31022); handleData resets it before
	 * parsing each one, so it only ever holds the latest page.
	 */
	private ResultTable resultTable = new ResultTable();
	/**
	 * Reused for every 31200 frame and reset before each parse, so a field read from it is valid
	 * only while that frame is being handled.
	 */
	private PropertyPacket responsePacket = new PropertyPacket();
	/**
	 * Request template with null dates, shared by the balance and holding queries; date-based
	 * queries build their own packet instead.
	 */
	private PropertyPacket queryRequest = new PropertyPacket("RRI", null);

	/**
	 * Fills the shared template with the six fields of a record query in the order the codec
	 * receives them: TY 0 and nulls for the rest.
	 */
	public TradeGateway() {
		queryRequest.addProperty("TY", 0);
		queryRequest.addProperty("FD", null);
		queryRequest.addProperty("TD", null);
		queryRequest.addProperty("OR", null);
		queryRequest.addProperty("SN", null);
		queryRequest.addProperty("CC", null);
	}

	/**
	 * 讀取歷史委託單
	 * 
	 * @param fromDate
	 *            開始的日期
	 * @param toDate
	 *            結束日期
	 * @return 歷史委托單列表
	 */
	private ItemList queryHistoryOrders(String fromDate, String toDate) {
		// 初始化該開戶的歷史委托單列表
		historyOrders = new ItemList();
		// 構造查詢請求報文
		getCodec();
		// Builds a record query for the given range, sends it as 31415 and returns a copy of
		// historyOrders, which handleData fills with LOI rows while waitForReply polls.
		PropertyPacket packet = new PropertyPacket("RRI", null);
		packet.addProperty("TY", 0);
		packet.addProperty("FD", fromDate);
		packet.addProperty("TD", toDate);
		packet.addProperty("OR", null);
		packet.addProperty("SN", null);
		packet.addProperty("CC", null);
		byte[] requestData = codec.buildRequestPacket(packet, sessionKey, 31415);
		try {
			// LOI rows go to historyOrders only while pendingReplyId is 31415; queryTodayOrders
			// builds the same request type but waits under 1, so its rows go to todayOrders
			// instead.
			pendingReplyId = 31415;
			replyReceived = false;
			connection.send(requestData);
			// 等待服务器返回信息
			waitForReply();
			// Three outcomes: no reply within the wait gives "-64", an error text gives the mapped
			// error code, and otherwise the rows already added by handleData are kept.
			if (!replyReceived) {
				historyOrders.status = "-64";
				return (ItemList) deepCopy(historyOrders);
			} else if (replyText != null) {
				String code = replyText;
				historyOrders.status = TradeProtocol.mapErrorCode(code);
				replyText = null;
				return (ItemList) deepCopy(historyOrders);
			} else {
				pendingReplyId = 0;
				replyReceived = false;
			}
		} catch (Exception e) {
			// A SocketTimeoutException maps to "-64" like a wait timeout; any other failure,
			// including a null connection before login, maps to "-1".
			e.printStackTrace();
			if (e instanceof java.net.SocketTimeoutException) {
				historyOrders.status = "-64";
			} else {
				historyOrders.status = "-1";
			}
			return (ItemList) deepCopy(historyOrders);
		} finally {
			// Runs on every return path, so the next request starts with no expected reply, no
			// stale flag and no leftover error text.
			pendingReplyId = 0;
			replyReceived = false;
			replyText = null;
		}
		// Returning a serialized copy means rows pushed later by handleData into historyOrders do
		// not change the list handed to the caller.
		historyOrders.status = RESULT_READY;
		return (ItemList) deepCopy(historyOrders);
	}

	/**
	 * 解析持仓信息
	 * 
	 * @param packet
	 *            PropertyPacket對象
	 * @return 持仓对象，没有持仓时为null
	 */
	private static HoldingEntry parseHolding(PropertyPacket packet) {
		// 创建持仓对象
		HoldingEntry holding = new HoldingEntry();
		// 合约代码
		String itemCode = packet.getProperty("SC");
		// Returns null when SC is blank; for example SC "HK;H;5" loses its first five characters
		// and is padded to "00005".
		if (itemCode == null || "".equals(itemCode.trim())) {
			return null;
		}

		// The five-character cut matches the length of the HK;H; marker, so it assumes the marker
		// begins the code.
		if (itemCode.indexOf("HK;H;") != -1) {
			itemCode = itemCode.substring(5, itemCode.length());
		}
		// 股票代码不足5位填充0
		int padCount = 5 - itemCode.length();
		// Codes of five or more characters are left as they are because padCount is zero or
		// negative.
		for (int i = 0; i < padCount; i++) {
			itemCode = "0" + itemCode;
		}
		holding.itemCode = itemCode;

		// 平均价
		holding.avgPrice = packet.getProperty("AP");
		// A missing QTY, QTY_T_1 or QTY_T_2 becomes "0"; QOH is stored as received, blank or null
		// included.
		holding.qtyOnHand = packet.getProperty("QOH");
		// T+2数量
		holding.qtyT2Alt = (packet.getProperty("QTY_T_2") == null || "".equals(packet.getProperty("QTY_T_2").trim()) ? "0" : packet.getProperty("QTY_T_2"));
		// T+1数量
		holding.qtyT1 = (packet.getProperty("QTY_T_1") == null || "".equals(packet.getProperty("QTY_T_1").trim()) ? "0" : packet.getProperty("QTY_T_1"));
		// T+2数量
		holding.qtyT2 = (packet.getProperty("QTY_T_2") == null || "".equals(packet.getProperty("QTY_T_2").trim()) ? "0" : packet.getProperty("QTY_T_2"));
		// 当前持有数量
		holding.qty = (packet.getProperty("QTY") == null || "".equals(packet.getProperty("QTY").trim()) ? "0" : packet.getProperty("QTY"));
		// 总数量：当前持有数量加T+1、T+2数量
		int qty = DataUtil.parseInt(holding.qty, 0) + DataUtil.parseInt(holding.qtyT1, 0);
		// Total is current plus T+1 plus T+2 quantity, with unparsable values counted as 0; for
		// example 1000 + 200 + 0 = 1200.
		qty = DataUtil.parseInt(holding.qtyT2, 0) + qty;
		// A total of zero or less means no position, so the row is dropped and the caller adds
		// nothing.
		if (qty > 0) {
			holding.qtyTotal = String.valueOf(qty);

			String qOH = packet.getProperty("QOH");
			// Available quantity is the total minus QOH, for example 1200 - 300 = 900; a blank QOH
			// counts as 0, while a non-numeric one throws NumberFormatException out of this
			// method.
			qty -= Integer.valueOf((qOH == null || "".equals(qOH.trim()) ? "0" : qOH));

			holding.qtyAvailable = String.valueOf(qty);
			return holding;
		} else {
			// 没有持仓合约
			return null;
		}

	}

	/**
	 * 登陸到交易服務器
	 * 
	 * @param userId
	 *            用戶id
	 * @param tradeId
	 *            登陸密碼
	 * @param mobileCodeCheckId
	 *            非空時先重置會話
	 * @return 用戶登陸信息
	 */
	private AccountInfo2 login(String userId, String tradeId, String mobileCodeCheckId) {
		// A non-blank third argument logs out first and clears the progress flags; convert passes
		// an empty string, so the normal XML login keeps the current caches.
		replyReceived = true;
		if (mobileCodeCheckId != null && !"".equals(mobileCodeCheckId.trim())) {
			getTypeIndexMap();
			balanceLoaded = false;
			holdingLoaded = false;
			orderLoaded = false;
			tradeLoaded = false;
			loginChecked = false;
		}
		AccountInfo2 account = new AccountInfo2();
		try {
			// Each login opens a fresh SocketClient bound to this gateway; when it is not
			// connected the result is "-5" and the old connection field is left alone.
			SocketClient connObj = new SocketClient(this);
			if (!connObj.isConnected()) {
				account.status = "-5";
				return account;
			}
			connection = connObj;
			getCodec();
			// 產生一個Login Packet 送給Server端
			byte[] requestData = codec.buildLoginPacket();
			// First step of the handshake: send the login packet and wait for 31301, which
			// handleData stores in lastPacket without parsing.
			pendingReplyId = 31300;
			replyReceived = false;
			connection.send(requestData);
			// 等待服务器返回信息
			waitForReply();
			if (!replyReceived) {
				account.status = "-64";
				return account;
			} else if (replyText != null) {
				account.status = replyText;
				replyText = null;
				return account;
			} else {
				pendingReplyId = 0;
				replyReceived = false;
			}
			// 讀取sessionKey
			byte[] responseData = lastPacket;
			// 2字節報文類型
			int messageType = DataUtil.bytesToInt(responseData, 0, 2);
			// lastPacket still starts with its 2-byte type, so the type is read at offset 0 and
			// the payload starts at byte 2.
			if (messageType == 31301) {
				// The payload is decrypted with the default key, the session key is read at bytes
				// 32 to 55, and the same plaintext is re-encrypted with it to prove the key back
				// to the server.
				byte[] encryptedData = PropertyPacket.copyRange(responseData, 2, responseData.length - 2);

				// 使用系統默認密鑰對報文進行解密
				byte[] plainData = CryptoUtil.decrypt(CryptoUtil.defaultKey, encryptedData);

				// 從第32字節處拷貝24字節即可讀取sessionKey
				sessionKey = PropertyPacket.copyRange(plainData, 32, 24);
				// 使用sessionKey對報文重新進行加密
				encryptedData = CryptoUtil.encrypt(sessionKey, plainData);

				// 新建一個報文以發送給服務器端
				byte[] packet = new byte[encryptedData.length + 6];

				// 設置報文長度
				byte[] length = DataUtil.intToBytes((encryptedData.length + 6), 4);

				// 設置報文類型
				byte[] code = DataUtil.intToBytes(31302, 2);

				// 拷貝數據到報文
				DataUtil.copyBytes(length, packet, 0);
				// Frame layout is a 4-byte total length, a 2-byte type and the ciphertext; a
				// 48-byte ciphertext, for example, gives a 54-byte frame whose length field holds
				// 54.
				DataUtil.copyBytes(code, packet, 4);
				DataUtil.copyBytes(encryptedData, packet, 6);

				replyReceived = false;
				connection.send(packet);
			}

			// 產生登陸消息包
			requestData = codec.buildOrderPacket(userId, tradeId, sessionKey);

			// 發送登陸包
			pendingReplyId = 31000;
			// Second step: the credential packet is encrypted with the new session key and waits
			// under 31000; a 31001, 31003 or a 31002 with flag 0 ends that wait.
			replyReceived = false;
			connection.send(requestData);
			// 等待服務器返回
			waitForReply();

			// Cleared at once, so LOI or SRI frames pushed during the rest of login are handled as
			// unsolicited updates.
			pendingReplyId = 0;
			// 返回登陸結果
			if (!replyReceived) {
				account.status = "-64";
				return account;
			}

			else if (replyText != null) {
				account.status = replyText;
				replyText = null;
				return account;
			} else if (forcePasswordChange) {
				// A forced password change still counts as a login but with status "0"; convert's
				// login branch only treats "1" as success.
				account.status = "0";
				SessionState.loginId = userId;
			} else {
				account.status = RESULT_READY;
			}
			if (account.status == "0" || account.status == RESULT_READY) {
				account.accountNumber = accountName;
				account.accountName = accountAlias;
				account.accountType = serialNumber;
				// 帳號需要加上CSJ.前綴
				if (account.accountNumber.length() > 0 && (account.accountNumber.length() <= 3 || account.accountNumber.charAt(3) != '.')) {
					// Adds the CSJ. prefix unless the fourth character is already a dot: "12345"
					// becomes "CSJ.12345", "12" becomes "CSJ.12", and "ABC.1" stays as it is; an
					// empty name is left empty.
					account.accountNumber = "CSJ." + account.accountNumber;
				}
			}
			// Session globals are written only after a successful status, because every failure
			// path above has already returned.
			replyReceived = false;
			// 保存session变量
			SessionState.loginId = userId;
			SessionState.loginPassword = tradeId;
			SessionState.password = tradeId;
			SessionState.accountId = this.accountId;
			SessionState.state = 0;
			SessionState.resultCode = 0;
		} catch (Exception e) {
			// SocketTimeoutException maps to "-64", ProtocolException to "-5" (the same code as a
			// failed connect), and anything else to "-1".
			e.printStackTrace();
			if (e instanceof SocketTimeoutException) {
				account.status = "-64";
				return account;
			} else if (e instanceof ProtocolException) {
				account.status = "-5";
				return account;
			} else {
				account.status = "-1";
				return account;
			}
		} finally {
			// Clears the handshake state on every exit, including the early returns, so no later
			// request inherits a pending reply or error text.
			pendingReplyId = 0;
			replyReceived = false;
			replyText = null;
		}
		return account;

	}

	/** 深拷贝 */
	private static Object deepCopy(Object obj) {
		// Copies by serializing and deserializing, so the object and everything it holds must be
		// Serializable; any failure is printed and null comes back, which callers pass on as a
		// null list.
		Object clone = null;
		try {
			// 序列化
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			oos.close();
			// 反序列化
			ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bis);
			clone = ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clone;
	}

	/** 拼接错误回复消息 */
	private static String buildErrorReply(BaseRecord err, String is_end_page) {
		// A null record or a null status both become "-1"; the code is then looked up in
		// ErrorMessages and wrapped by SessionState.formatReply, with is_end_page passed through.
		String errCode = err == null ? "-1" : err.status;
		if (errCode == null)
			errCode = "-1";
		String errDesc = ErrorMessages.getInstance().getMessage(errCode);
		String reply = SessionState.formatReply(errCode, errDesc, is_end_page);
		return reply;
	}

	/** 今日委托 */
	private static String buildTodayOrdersXml(ItemList todayOrders) {
		// Result 0 with one order element per item only when the list status is "1"; a null list
		// or any other status gives result -1 and the error block.
		StringBuffer ret = new StringBuffer();
		ret.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (todayOrders != null && RESULT_READY.equals(todayOrders.status)) {
			ret.append("<query_todayorder_response result=\"0\">\r\n");
			for (int i = 0; i < todayOrders.items.size(); ++i) {
				OrderInfo order = (OrderInfo) todayOrders.items.get(i);
				ret.append("<order>\r\n");
				ret.append("<order_id>" + order.orderId + "</order_id>\r\n");
				// Market code is fixed to HKG for every row.
				ret.append("<market_code>HKG</market_code>\r\n");
				ret.append("<item_code>" + (order.itemCode == null ? "" : order.itemCode) + "</item_code>\r\n");
				ret.append("<item_name>" + (order.itemName == null ? "" : order.itemName) + "</item_name>\r\n");
				ret.append("<order_side>" + (order.side == null ? "" : order.side) + "</order_side>\r\n");
				ret.append("<order_price>" + (order.price == null ? "" : order.price) + "</order_price>\r\n");
				ret.append("<order_qty>" + (order.orderQty == null ? "" : order.orderQty) + "</order_qty>\r\n");
				ret.append("<filled_qty>" + (order.filledQty == null ? "" : order.filledQty) + "</filled_qty>\r\n");
				ret.append("<order_pricetype>" + (order.priceType == null ? "" : order.priceType) + "</order_pricetype>\r\n");
				ret.append("<order_status>" + (order.status == null ? "" : order.status) + "</order_status>\r\n");
				// The status name comes from SessionState's lookup of the raw OSS status, and a
				// missing name is written as an empty element.
				String statusName = SessionState.getStatusName(order.status);
				ret.append("<order_statusname>" + (statusName == null ? "" : statusName) + "</order_statusname>\r\n");
				ret.append("<order_date>" + (order.date == null ? "" : order.date) + "</order_date>\r\n");
				ret.append("<order_time>" + (order.time == null ? "" : order.time) + "</order_time>\r\n");
				ret.append("</order>\r\n");
			}
		} else {
			ret.append("<query_todayorder_response result=\"-1\">\r\n");
			ret.append(buildErrorReply(todayOrders, "N"));
		}
		ret.append("</query_todayorder_response>");
		return ret.toString();
	}

	/** 历史成交 */
	private static String buildTradeHistoryXml(HoldingList tradeHistory) {
		// Same shape as the order builders, but over TradeInfo records from
		// historyTrades.holdings, with one trade element each.
		StringBuffer ret = new StringBuffer();
		ret.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (tradeHistory != null && RESULT_READY.equals(tradeHistory.status)) {
			ret.append("<query_historytrade_response result=\"0\">\r\n");
			for (int i = 0; i < tradeHistory.holdings.size(); ++i) {
				TradeInfo trade = (TradeInfo) tradeHistory.holdings.get(i);
				ret.append("<trade>\r\n");
				// A null order id becomes an empty string before upper-casing, so it never throws
				// here.
				ret.append("<order_id>" + (trade.orderId == null ? "" : trade.orderId).toUpperCase() + "</order_id>\r\n");
				ret.append("<market_code>HKG</market_code>\r\n");
				ret.append("<item_code>" + (trade.itemCode == null ? "" : trade.itemCode) + "</item_code>\r\n");
				ret.append("<order_side>" + (trade.side == null ? "" : trade.side) + "</order_side>\r\n");
				ret.append("<trade_price>" + (trade.price == null ? "" : trade.price) + "</trade_price>\r\n");
				ret.append("<trade_qty>" + (trade.qty == null ? "" : trade.qty) + "</trade_qty>\r\n");
				ret.append("<trade_date>" + (trade.date == null ? "" : trade.date) + "</trade_date>\r\n");
				ret.append("<trade_time>" + (trade.time == null ? "" : trade.time) + "</trade_time>\r\n");
				ret.append("</trade>\r\n");
			}
		} else {
			ret.append("<query_historytrade_response result=\"-1\">\r\n");
			ret.append(buildErrorReply(tradeHistory, "N"));
		}
		ret.append("</query_historytrade_response>");
		return ret.toString();
	}

	/** 持有股票 */
	private static String buildHoldingXml(SummaryList holding) {
		// Writes one holding element for each entry that parseHolding kept, only when the list
		// status is "1".
		StringBuffer ret = new StringBuffer();
		ret.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (holding != null && RESULT_READY.equals(holding.status)) {
			ret.append("<query_holding_response result=\"0\">\r\n");
			for (int i = 0; i < holding.summaries.size(); ++i) {
				HoldingEntry hold = (HoldingEntry) holding.summaries.get(i);
				ret.append("<holding>\r\n");
				ret.append("<market_code>HKG</market_code>\r\n");
				ret.append("<item_code>" + (hold.itemCode == null ? "" : hold.itemCode) + "</item_code>\r\n");
				ret.append("<item_name>" + (hold.itemName == null ? "" : hold.itemName) + "</item_name>\r\n");
				ret.append("<qty_available>" + (hold.qtyAvailable == null ? "" : hold.qtyAvailable) + "</qty_available>\r\n");
				ret.append("<market_value>" + (hold.marketValue == null ? "" : hold.marketValue) + "</market_value>\r\n");
				// qty_total is always written empty, even though parseHolding computes qtyTotal.
				ret.append("<qty_total></qty_total>\r\n");
				ret.append("<avg_price>" + (hold.avgPrice == null ? "" : hold.avgPrice) + "</avg_price>\r\n");
				ret.append("<price>" + (hold.price == null ? "" : hold.price) + "</price>\r\n");
				ret.append("<margin_rate>" + (hold.marginRate == null ? "" : hold.marginRate) + "</margin_rate>\r\n");
				ret.append("<acceptable_value>" + (hold.acceptableValue == null ? "" : hold.acceptableValue) + "</acceptable_value>\r\n");
				ret.append("</holding>\r\n");
			}
		} else {
			ret.append("<query_holding_response result=\"-1\">\r\n");
			ret.append(buildErrorReply(holding, "N"));
		}
		ret.append("</query_holding_response>");
		return ret.toString();
	}

	/** 下单函数 */
	private String sendOrder(String localOrderId, String orderAction, String orderSide, String symbol, String price, String priceType, String qty,
			String is_include_extendHour) {
		// Shared by place, modify and cancel: the action code ("1", "2" or "3" in convert) goes in
		// OAT, and account id and trade password come from SessionState.
		String orderResult = RESULT_READY;
		try {
			// Uses codec, connection and sessionKey directly, so login must have run first;
			// otherwise the exception path returns "-1".
			PropertyPacket packet = new PropertyPacket("OR", "");
			packet.addProperty("OAT", orderAction);
			packet.addProperty("OID", localOrderId);
			packet.addProperty("AID", SessionState.accountId);
			packet.addProperty("SC", symbol);
			packet.addProperty("OS", orderSide);
			packet.addProperty("OP", price);
			packet.addProperty("OTP", priceType);
			packet.addProperty("TPW", SessionState.tradePassword);
			packet.addProperty("IB", is_include_extendHour);
			packet.addProperty("OQ", qty);
			// 產生下單報文
			byte[] requestData = codec.buildRequestPacket(packet, sessionKey, 31008);
			// 發送訂單到Server端
			pendingReplyId = 31008;
			// Waits under 31008; the wait ends on a 31001 or 31003 reply, either of which sets the
			// outcome.
			replyReceived = false;
			connection.send(requestData);
			// 等待服务器返回信息
			waitForReply();
			// No reply gives "-64", an error text gives the mapped code, and otherwise the order
			// counts as accepted with "1".
			if (!replyReceived) {
				orderResult = "-64";
				return orderResult;
			} else if (replyText != null) {
				String code = replyText;
				replyText = null;
				orderResult = codec.mapErrorCode(code);
				return orderResult;
			} else {
				orderResult = RESULT_READY;
				pendingReplyId = 0;
				replyReceived = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof SocketTimeoutException) {
				return "-64";
			} else {
				return "-1";
			}
		} finally {
			// Runs after the returns above, so pending state and error text are cleared whichever
			// way the order ended.
			pendingReplyId = 0;
			replyReceived = false;
			replyText = null;
		}
		return orderResult;
	}

	/**
	 * 對錶單進行填值
	 * 
	 * @param table
	 *            Table對象
	 */
	private void fillStatementTable(ResultTable table) {
		// Appends the rows of a parsed table to cashHistory (type CM) or stockHistory (type SM);
		// any other type is ignored.
		if (table == null) {
			// 當傳入的對象為空時,拋出異常
			throw new NullPointerException(this.getClass().getName() + "\texecute execTable param Table is null! ");
		}
		// Each list is renewed only when it is null or when the matching query id is pending, so
		// repeated pages of one reply keep adding to the same list.
		if ("CM".equals(table.getType())) {
			// 現金交貨
			if (cashHistory == null || pendingReplyId == 31413) {
				cashHistory = new EntryList();
			}
			int colCount = table.getColCount();
			int valueCount = table.getValueCount();

			// Number of rows is the value count divided by the column count, rounded up: 10 values
			// in 4 columns give 3 pages; a column count of 0 throws ArithmeticException.
			int valueNum = valueCount % colCount == 0 ? valueCount / colCount : valueCount / colCount + 1;
			for (int i = 0; i < valueNum; ++i) {
				PropertyPacket values = table.getPage(i);
				Entry entry = new Entry();
				entry.remark = values.getProperty("AT");
				entry.code = values.getProperty("DT");
				entry.name = values.getProperty("TD");
				entry.market = values.getProperty("VD");
				cashHistory.entries.add(entry);
			}
		} else if ("SM".equals(table.getType())) {
			// 股票交貨
			if (stockHistory == null || pendingReplyId == 31414) {
				stockHistory = new RecordList();
			}
			int colCount = table.getColCount();
			int valueCount = table.getValueCount();

			int valueNum = valueCount % colCount == 0 ? valueCount / colCount : valueCount / colCount + 1;
			for (int i = 0; i < valueNum; ++i) {
				PropertyPacket values = table.getPage(i);
				DetailRecord record = new DetailRecord();
				// Stock delivery rows put the normalized stock code into quantity and QT into
				// price, with the same HK;H; cut and E/zero rules as the other parsers.
				record.quantity = values.getProperty("SC").indexOf("HK;H;") != -1 ? values.getProperty("SC").substring(5, values.getProperty("SC").length())
						: values.getProperty("SC");
				record.quantity = normalizeItemCode(record.quantity);

				record.price = values.getProperty("QT");
				record.code = values.getProperty("DT");
				record.name = values.getProperty("TD");
				record.market = values.getProperty("VD");
				stockHistory.records.add(record);
			}
		}
	}

	/**
	 * 解析委托单(LOI)
	 * 
	 * @param packet
	 *            委托单报文
	 * @return 委托单对象
	 */
	private static OrderInfo parseOrder(PropertyPacket packet) {
		// 创建OrderInfo对象
		OrderInfo order = new OrderInfo();
		// 委托单号
		order.orderId = packet.getProperty("OID");
		// 帐户id
		order.accountId = packet.getProperty("AID");
		// 日期
		order.date = packet.getProperty("DT");
		// 时间戳
		order.time = packet.getProperty("TM");
		// 合约代码
		order.itemCode = packet.getProperty("SC").indexOf("HK;H;") != -1 ? packet.getProperty("SC").substring(5, packet.getProperty("SC").length()) : packet
				.getProperty("SC");
		// The code is normalized after the HK;H; cut, so "E44" becomes "00044"; SC has to be
		// present or the indexOf call throws.
		order.itemCode = normalizeItemCode(order.itemCode);

		// 价格类型
		order.priceType = packet.getProperty("HKE");
		// 委托种类
		order.orderType = packet.getProperty("OT");
		// 买卖方向
		order.side = packet.getProperty("OS");
		// 委托价
		order.price = packet.getProperty("OP");
		// 已成交数
		order.filledQty = packet.getProperty("FQ");
		// 持有类型
		order.holdType = packet.getProperty("HT");
		// 剩余数
		order.remainingQty = packet.getProperty("OSQ");
		// 委托数
		order.orderQty = packet.getProperty("OQ");
		// 委托状态
		order.status = packet.getProperty("OSS");
		// 平均价
		order.avgPrice = packet.getProperty("AV");

		// All other fields are copied as raw strings, with no defaults for missing values.
		return order;
	}

	/**
	 * 读取歷史成交
	 * 
	 * @param fromDate
	 *            开始日期
	 * @param toDate
	 *            结束日期
	 * @return 歷史成交列表
	 */
	private HoldingList queryHistoryTrades(String fromDate, String toDate) {
		// 初始化該開戶的歷史成交列表
		historyTrades = new HoldingList();
		// 構造查詢請求報文
		PropertyPacket packet = new PropertyPacket("RRI", null);
		// Same flow as queryHistoryOrders, but waits under 31417 and collects THI rows, which
		// handleData routes regardless of pendingReplyId.
		packet.addProperty("TY", 0);
		packet.addProperty("FD", fromDate);
		packet.addProperty("TD", toDate);
		packet.addProperty("OR", null);
		packet.addProperty("SN", null);
		packet.addProperty("CC", null);
		// Uses codec and sessionKey without calling getCodec, so a prior login is required.
		byte[] requestData = codec.buildRequestPacket(packet, sessionKey, 31417);
		try {
			pendingReplyId = 31417;
			replyReceived = false;
			connection.send(requestData);
			// 等待服务器返回信息
			waitForReply();
			if (!replyReceived) {
				historyTrades.status = "-64";
				return (HoldingList) deepCopy(historyTrades);
			} else if (replyText != null) {
				String code = replyText;
				historyTrades.status = TradeProtocol.mapErrorCode(code);
				replyText = null;
				return (HoldingList) deepCopy(historyTrades);
			} else {
				pendingReplyId = 0;
				replyReceived = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof java.net.SocketTimeoutException) {
				historyTrades.status = "-64";
			} else {
				historyTrades.status = "-1";
			}
			return (HoldingList) deepCopy(historyTrades);
		} finally {
			pendingReplyId = 0;
			replyReceived = false;
			replyText = null;
		}
		historyTrades.status = RESULT_READY;
		return (HoldingList) deepCopy(historyTrades);
	}

	/** 历史委托 */
	private static String buildHistoryOrdersXml(ItemList historyOrders) {
		// Same layout as the today-orders response, but over historyOrders and under a
		// query_historyorder_response root.
		StringBuffer ret = new StringBuffer();
		ret.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (historyOrders != null && RESULT_READY.equals(historyOrders.status)) {
			ret.append("<query_historyorder_response result=\"0\">\r\n");
			for (int i = 0; i < historyOrders.items.size(); ++i) {
				OrderInfo order = (OrderInfo) historyOrders.items.get(i);
				ret.append("<order>\r\n");
				ret.append("<order_id>" + order.orderId + "</order_id>\r\n");
				ret.append("<market_code>HKG</market_code>\r\n");
				ret.append("<item_code>" + (order.itemCode == null ? "" : order.itemCode) + "</item_code>\r\n");
				ret.append("<item_name>" + (order.itemName == null ? "" : order.itemName) + "</item_name>\r\n");
				ret.append("<order_side>" + (order.side == null ? "" : order.side) + "</order_side>\r\n");
				ret.append("<order_price>" + (order.price == null ? "" : order.price) + "</order_price>\r\n");
				ret.append("<order_qty>" + (order.orderQty == null ? "" : order.orderQty) + "</order_qty>\r\n");
				ret.append("<filled_qty>" + (order.filledQty == null ? "" : order.filledQty) + "</filled_qty>\r\n");
				ret.append("<order_pricetype>" + (order.priceType == null ? "" : order.priceType) + "</order_pricetype>\r\n");
				ret.append("<order_status>" + (order.status == null ? "" : order.status) + "</order_status>\r\n");
				String statusName = SessionState.getStatusName(order.status);
				ret.append("<order_statusname>" + (statusName == null ? "" : statusName) + "</order_statusname>\r\n");
				ret.append("<order_date>" + (order.date == null ? "" : order.date) + "</order_date>\r\n");
				ret.append("<order_time>" + (order.time == null ? "" : order.time) + "</order_time>\r\n");
				ret.append("</order>\r\n");
			}
		} else {
			ret.append("<query_historyorder_response result=\"-1\">\r\n");
			ret.append(buildErrorReply(historyOrders, "N"));
		}
		ret.append("</query_historyorder_response>");
		return ret.toString();
	}

	/**
	 * 登出並重置會話狀態
	 * 
	 * @return 執行結果
	 */
	private String getTypeIndexMap() {
		// Logs out locally: sets replyReceived so a running wait ends, marks SessionState logged
		// out, disconnects, and replaces every cached list; it always returns "1".
		this.replyReceived = true;
		SessionState.resultCode = -1;
		SessionState.loggedIn = false;
		if (connection != null) {
			// The field is nulled after disconnecting, so later requests fail with "-1" until
			// login opens a new connection.
			connection.disconnect();
			connection = null;
		}
		this.pendingReplyId = 0;
		// 重新初始化若干變量
		userInfo = new PropertyPacket();
		balanceInfo = new BalanceInfo();
		holdingResult = new SummaryList();
		todayOrders = new ItemList();
		cashHistory = new EntryList();
		stockHistory = new RecordList();
		loanDetails = new PositionList();
		historyOrders = new ItemList();
		historyTrades = new HoldingList();
		return RESULT_READY;
	}

	/** 今日成交 */
	private static String buildTodayTradesXml(ItemList todayTrades) {
		// Today's trades are order records, so trade_price is the order price and trade_qty is the
		// filled quantity.
		StringBuffer ret = new StringBuffer();
		ret.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (todayTrades != null && RESULT_READY.equals(todayTrades.status)) {
			ret.append("<query_todaytrade_response result=\"0\">\r\n");
			for (int i = 0; i < todayTrades.items.size(); ++i) {
				OrderInfo order = (OrderInfo) todayTrades.items.get(i);
				ret.append("<trade>\r\n");
				ret.append("<order_id>" + order.orderId + "</order_id>\r\n");
				ret.append("<market_code>HKG</market_code>\r\n");
				ret.append("<item_code>" + (order.itemCode == null ? "" : order.itemCode) + "</item_code>\r\n");
				ret.append("<item_name>" + (order.itemName == null ? "" : order.itemName) + "</item_name>\r\n");
				ret.append("<order_side>" + (order.side == null ? "" : order.side) + "</order_side>\r\n");
				// Price is the order price (OP), not an average fill price.
				ret.append("<trade_price>" + (order.price == null ? "" : order.price) + "</trade_price>\r\n");
				ret.append("<trade_qty>" + (order.filledQty == null ? "" : order.filledQty) + "</trade_qty>\r\n");
				ret.append("<trade_date>" + (order.date == null ? "" : order.date) + "</trade_date>\r\n");
				ret.append("<trade_time>" + (order.time == null ? "" : order.time) + "</trade_time>\r\n");
				ret.append("</trade>\r\n");
			}
		} else {
			ret.append("<query_todaytrade_response result=\"-1\">\r\n");
			ret.append(buildErrorReply(todayTrades, "N"));
		}
		ret.append("</query_todaytrade_response>");
		return ret.toString();
	}

	/** 修改登陆密碼 */
	private String changePassword(String oldLoginPassword, String newLoginPassword) {
		// The reply is not tagged through pendingReplyId; a 31010 frame, or a 31003 carrying 31010
		// or an error code, ends the wait.
		String code = "-3";
		getCodec();
		PropertyPacket packet = new PropertyPacket("CP", null);
		packet.addProperty("AID", SessionState.loginId);
		packet.addProperty("LT", 1);
		packet.addProperty("OLPW", oldLoginPassword);
		packet.addProperty("NLPW", newLoginPassword);
		packet.addProperty("OTPW", null);
		packet.addProperty("NTPW", null);

		byte[] requestData = codec.buildRequestPacket(packet, sessionKey, 31009);
		try {
			// Uses connection without a null check; without a login the exception path returns
			// "-1".
			replyReceived = false;
			connection.send(requestData);

			// 等待服务器返回信息
			waitForReply();
			// No reply gives "-64", an error text gives its mapped code, otherwise "1".
			if (!replyReceived) {
				code = "-64";
				return code;
			}
			// 改密结果
			else if (replyText != null) {
				code = TradeProtocol.mapErrorCode(replyText);
				replyText = null;
				return code;
			} else {
				code = RESULT_READY;
				replyReceived = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof java.net.SocketTimeoutException) {
				code = "-64";
			} else {
				code = "-1";
			}
		} finally {
			replyReceived = false;
			pendingReplyId = 0;
			replyText = null;
		}
		return code;
	}

	/**
	 * 讀取賬戶餘額信息
	 * 
	 * @return 賬戶餘額信息
	 */
	private BalanceInfo queryBalance() {
		// 初始化賬戶餘額信息
		balanceInfo = new BalanceInfo();
		// 構造查詢請求報文
		byte[] requestData = codec.buildRequestPacket(queryRequest, sessionKey, 31409);
		// Only a CB packet in a 31200 frame ends this wait, and only while pendingReplyId is still
		// 31409.
		try {
			// 發送查詢請求
			pendingReplyId = 31409;
			replyReceived = false;
			connection.send(requestData);
			// 等待服務器返回
			waitForReply();
			// Cleared right after the wait, before the result is checked.
			pendingReplyId = 0;
			if (!replyReceived) {
				balanceInfo.balanceStatus = "-64";
				return balanceInfo;
			} else if (replyText != null) {
				String code = replyText;
				balanceInfo.balanceStatus = TradeProtocol.mapErrorCode(code);
				replyText = null;
				return balanceInfo;
			} else {
				replyReceived = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof java.net.SocketTimeoutException) {
				balanceInfo.balanceStatus = "-64";
			} else {
				balanceInfo.balanceStatus = "-1";
			}
			return balanceInfo;
		} finally {
			replyReceived = false;
			pendingReplyId = 0;
			replyText = null;
		}
		// After the CB reply, a holdings query follows to compute the total value, so one balance
		// request costs two round trips.
		String accountId = SessionState.accountId;
		// handleData replaces the balanceInfo field with the object it filled, so the total and
		// status set below land on that filled object, not on the one created at the top.
		holdingResult = queryHoldings();
		Double totalCapital = 0.0;
		// 把市場價值求和作為總的市場價值
		if (holdingResult != null && "1".equals(holdingResult.status)) {
			List<HoldingEntry> holdings = holdingResult.summaries;
			for (int i = 0; i < holdings.size(); ++i) {
				HoldingEntry holding = (HoldingEntry) (holdings.get(i));
				// Sums market values with missing ones counted as 0, for example "1200.5" + "300"
				// gives 1500.5; a holdings failure leaves the total at 0.0.
				totalCapital = totalCapital + Double.valueOf((holding.marketValue == null ? "0" : holding.marketValue));
			}
		}
		// The balance status is "1" even when the holdings query failed; in that case totalValue
		// is "0.0".
		balanceInfo.totalValue = String.valueOf(totalCapital);
		balanceInfo.balanceStatus = RESULT_READY;
		return balanceInfo;
	}

	/** 根據OrderId找到未完全成交的委託單 */
	private OrderInfo findOrder(String localOrderId) {
		// Each call runs a fresh today-orders query, keeps only orders with a remaining quantity
		// above 0, and stores that filtered list in the todayOrders field.
		String accountId = SessionState.accountId;
		ItemList todayOrders = new ItemList();
		ItemList orders = queryTodayOrders();

		if (orders != null) {
			todayOrders.status = orders.status;
			List<OrderInfo> tmp = new ArrayList<OrderInfo>();
			for (int i = 0, len = orders.items.size(); i < len; ++i) {
				OrderInfo order = (OrderInfo) orders.items.get(i);
				// A missing or unparsable OSQ counts as 0, so such orders are dropped: "0" drops
				// an order, "500" keeps it.
				double remain = DataUtil.parseDouble(order.remainingQty, 0.0);
				if (remain > 0.0) {
					tmp.add(order);
				}
			}
			todayOrders.items = tmp;
		}
		// The filtered list replaces the cache even when the query failed; its status then carries
		// the error code and its list is empty.
		this.todayOrders = todayOrders;
		if (this.todayOrders != null) {
			for (int i = 0; i < this.todayOrders.items.size(); ++i) {
				OrderInfo order = (OrderInfo) this.todayOrders.items.get(i);
				// Linear search by exact id; the first match wins and null means none was found.
				if (order.orderId.equals(localOrderId)) {
					return order;
				}
			}
		}
		return null;
	}

	/**
	 * 讀取當前持倉信息
	 * 
	 * @return SummaryList對象[status,holding list]
	 */
	private SummaryList queryHoldings() {
		// 初始化該開戶的持倉信息
		holdingResult = new SummaryList();

		// Reuses the shared date-less template and waits under 31411; SRI rows build the list and
		// a QTO packet ends the wait.
		byte[] requestData = codec.buildRequestPacket(queryRequest, sessionKey, 31411);
		try {
			// 發送查詢請求
			replyReceived = false;
			pendingReplyId = 31411;
			connection.send(requestData);

			// 等待服務器返回信息
			waitForReply();
			// No reply gives "-64" and an error text gives the mapped code; either way the partial
			// list is returned as it is, not copied.
			if (!replyReceived) {
				holdingResult.status = "-64";
				return holdingResult;
			} else if (replyText != null) {
				String code = replyText;
				holdingResult.status = TradeProtocol.mapErrorCode(code);
				replyText = null;
				return holdingResult;
			} else {
				replyReceived = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof java.net.SocketTimeoutException) {
				holdingResult.status = "-64";
			} else {
				holdingResult.status = "-1";
			}
			return holdingResult;
		} finally {
			replyReceived = false;
			pendingReplyId = 0;
			replyText = null;
		}
		// Marked loaded only on a clean reply; the list itself is returned without a deep copy.
		holdingLoaded = true;
		holdingResult.status = RESULT_READY;
		return holdingResult;
	}

	/**
	 * 讀取當日委托
	 * 
	 * @return 當日委托列表
	 */
	private ItemList queryTodayOrders() {
		// 初始化该开户的当日委托单列表
		todayOrders = new ItemList();
		// 构造查询请求报文，开始和结束日期均为当日
		PropertyPacket packet = new PropertyPacket("RRI", null);
		// Both dates are today's date, formatted through dateFormat.
		packet.addProperty("TY", 0);
		packet.addProperty("FD", todayDateString());
		packet.addProperty("TD", todayDateString());
		packet.addProperty("OR", null);
		packet.addProperty("SN", null);
		packet.addProperty("CC", null);
		byte[] requestData = codec.buildRequestPacket(packet, sessionKey, 31415);
		try {
			// 发送查询请求
			replyReceived = false;
			// Waiting under 1 rather than 31415 makes handleData put LOI rows in todayOrders and
			// append them in arrival order.
			pendingReplyId = 1;
			connection.send(requestData);

			// 等待服务器返回信息
			waitForReply();
			if (!replyReceived) {
				todayOrders.status = "-64";
				return (ItemList) deepCopy(todayOrders);
			} else if (replyText != null) {
				String code = replyText;
				todayOrders.status = TradeProtocol.mapErrorCode(code);
				replyText = null;
				return (ItemList) deepCopy(todayOrders);
			} else {
				replyReceived = false;
				orderLoaded = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof java.net.SocketTimeoutException) {
				todayOrders.status = "-64";
			} else {
				todayOrders.status = "-1";
			}
			return (ItemList) deepCopy(todayOrders);
		} finally {
			pendingReplyId = 0;
			replyReceived = false;
			replyText = null;
		}
		// Status "1" is set on the cached list and a serialized copy is returned, so later pushed
		// orders do not change the caller's view.
		todayOrders.status = RESULT_READY;
		return (ItemList) deepCopy(todayOrders);
	}

	/**
	 * 规范化证券代码：去掉前缀E，数字代码前面补0凑成5位，例如44->00044
	 */
	private static String normalizeItemCode(String itemCode) {
		// null stays null, "E44" becomes "00044", "123456" is unchanged, "ABC" is not padded
		// because it starts with a letter, and "" comes back as "" because the charAt exception is
		// caught.
		if (itemCode == null) {
			return null;
		}

		try {
			// Only one leading E is removed.
			if (itemCode.startsWith("E")) {
				itemCode = itemCode.substring(1);
			}
		} catch (Exception e) {
			return itemCode;
		}

		try {
			// Padding applies only when the first character is a digit, and stops at five
			// characters.
			char c = itemCode.charAt(0);
			if (c >= '0' && c <= '9') {
				while (itemCode.length() < 5) {
					itemCode = "0" + itemCode;
				}
			}
		} catch (Exception e) {
		}

		// Returns the code as changed so far even when a step threw.
		return itemCode;
	}

	/**
	 * 讀取當日成交
	 * 
	 * @return 當日成交單列表
	 */
	private ItemList queryTodayTrades() {
		// Filters today's orders down to those with some fill; the status is copied from the order
		// query, so a query error passes straight through.
		ItemList filledOrders = new ItemList();

		// 讀取當日委托單並篩選出已有成交的部分
		ItemList orders = queryTodayOrders();
		if (orders != null) {
			filledOrders.status = orders.status;
			List<OrderInfo> tmp = new ArrayList<OrderInfo>();
			for (int i = 0, len = orders.items.size(); i < len; ++i) {
				OrderInfo order = (OrderInfo) orders.items.get(i);
				// A missing or unparsable FQ counts as 0 and is excluded: "0" is dropped, "500" is
				// kept.
				double filledQty = DataUtil.parseDouble(order.filledQty, 0.0);
				if (filledQty > 0.0) {
					tmp.add(order);
				}
			}
			filledOrders.items = tmp;
		}
		return filledOrders;
	}

	/** 獲取編解碼器 */
	private static TradeProtocol getCodec() {
		// Lazily creates one codec shared by every gateway instance; login and the history-order
		// and password calls create it, while the other requests assume it already exists.
		if (codec == null) {
			codec = new TradeProtocol();
		}
		return codec;
	}

	/** 等待Server端返回信息 */
	private void waitForReply() {
		// Polls replyReceived, which handleData sets, sleeping 1 ms per check; it gives up after
		// timeoutMs checks, so roughly 40 seconds or more.
		try {
			int cnt = 0;
			// The loop does not check the pending id, so any frame that sets replyReceived ends
			// the wait.
			while (!replyReceived && timeoutMs > cnt) {
				Thread.sleep(1);
				cnt++;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/** 獲取當前的日期 */
	private String todayDateString() {
		// A new SimpleDateFormat on each call, with the current date in the local default time
		// zone.
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		return format.format(new Date());
	}

	/**
	 * 處理Server返回的數據
	 * 
	 * @param datapack
	 *            Server返回的數據
	 */
	@Override
	public final void handleData(byte[] datapack) {
		// Frames shorter than 2 bytes are ignored; otherwise the first 2 bytes give the type and
		// the rest is the data.
		if (datapack == null || datapack.length < 2)
			return;
		// 2字節報文類型
		int mode = DataUtil.bytesToInt(datapack, 0, 2);
		// 除去報文頭後的剩餘數據
		byte[] responseData = new byte[datapack.length - 2];
		System.arraycopy(datapack, 2, responseData, 0, datapack.length - 2);
		// 偏移量
		int offset = 0;
		// 31303 wraps an encrypted message: after decryption the real type sits at bytes 4 and 5
		// and the body starts at byte 6, which offset records.
		if (mode == 31303) {
			// 使用sessionKey 對數據包進行解密
			responseData = CryptoUtil.decrypt(sessionKey, responseData);
			// 解密後第4、5字節為實際報文類型
			mode = DataUtil.bytesToInt(responseData, 4, 2);

			// Unwrapped frames keep offset 0, so their fixed-offset reads in the cases below count
			// from the first byte after the type.
			offset = 6;
		} else if (mode == 10012 || mode == 10013) {
			// Types 10012 and 10013 are dropped without any state change.
			return;
		} else if (mode == 31003) {
			// 未加密的31003報文：清空數據
			responseData = null;
			mode = 0;
		} else if (mode == 31301) {
			// 會話密鑰協商報文，交由登陸流程處理
			lastPacket = datapack;
			// Stored whole, type bytes included, because login reads the type at offset 0 before
			// decrypting.
			replyReceived = true;
			return;
		}

		// 表格報文的數據體前有一段由2字節指明長度的表頭
		int bodyOffset = 0;
		// For the four table types, the 2 bytes at offset give a header length, so the body starts
		// after the header plus those 2 bytes: with offset 6 and a header length of 10, the body
		// starts at byte 18.
		if (mode != 31200 && (mode == 31018 || mode == 31021 || mode == 31022 || mode == 31019) && responseData != null && responseData.length > 2) {
			bodyOffset = DataUtil.bytesToInt(responseData, offset, 2) + 2;
		}
		// For other types the body is everything after offset, which is what the 31200 property
		// parser receives.
		byte[] body = PropertyPacket.copyRange(responseData, offset + bodyOffset, responseData.length - offset - bodyOffset);

		// 根據不同的MODE進行不同的處理
		switch (mode) {

		// The result code is the single byte at position 6; it becomes replyText, which the
		// waiting request maps or returns.
		case 31001:
			// 返回結果碼
			replyText = String.valueOf(DataUtil.bytesToInt(responseData, 6, 1));
			replyReceived = true;
			break;

		case 31002: {
			// Reads a 4-byte login flag at 6, a 4-byte serial at 10 and two 20-byte GBK names at
			// 14 and 34.
			int loginFlag = DataUtil.bytesToInt(responseData, 6, 4);
			// 客户序列号
			serialNumber = DataUtil.bytesToInt(responseData, 10, 4);
			accountName = DataUtil.bytesToString(responseData, 14, 20, "gbk");
			accountAlias = DataUtil.bytesToString(responseData, 34, 20, "gbk");

			// Only a flag of 0 ends the wait here; a non-zero flag leaves replyReceived alone, so
			// another message has to end it.
			if (loginFlag == 0) {
				forcePasswordChange = true;
				replyReceived = true;
			} else {
				forcePasswordChange = false;
			}
			break;
		}

		case 31003: {
			// The 2-byte code at byte 6; codes up to 10000 are errors mapped to replyText, while
			// the listed higher codes only end the wait.
			String errCode = String.valueOf(DataUtil.bytesToInt(responseData, 6, 2));
			Integer code = Integer.valueOf(errCode);
			// Codes above 10000 that are not in the list change nothing, so the request keeps
			// waiting.
			if (code.intValue() <= 10000) {
				replyText = TradeProtocol.mapErrorCode(errCode);
				replyReceived = true;
			} else if (31010 == code.intValue() || code.intValue() == 31402 || 31404 == code.intValue() || 31406 == code.intValue()
					|| 31408 == code.intValue()) {
				// These codes end the wait with no error text, so the waiting request treats them
				// as success.
				replyReceived = true;
			}
			break;
		}

		case 31010:
			replyReceived = true;
			break;

		// 31018 and 31021 end the wait after filling; 31019 and 31022 fill rows but leave the wait
		// running for later pages.
		case 31018:
			resultTable.reset();
			resultTable.parse(body);
			resultTable.setPageNum(mode);
			// 對表進行填值
			fillStatementTable(resultTable);
			replyReceived = true;
			break;

		// Same table handling as 31018, without setting replyReceived.
		case 31019:
			resultTable.reset();
			resultTable.parse(body);
			resultTable.setPageNum(mode);
			fillStatementTable(resultTable);
			break;

		// Same table handling as 31018; this page ends the wait.
		case 31021:
			resultTable.reset();
			resultTable.parse(body);
			resultTable.setPageNum(mode);
			fillStatementTable(resultTable);
			replyReceived = true;
			break;

		// Same table handling as 31019; more pages are expected before the wait ends.
		case 31022:
			resultTable.reset();
			resultTable.parse(body);
			resultTable.setPageNum(mode);
			fillStatementTable(resultTable);
			break;

		// Each 31200 frame carries one typed property packet; the type picks which cache it
		// updates.
		case 31200: {
			responsePacket.reset();
			responsePacket.parse(body);
			responsePacket.setPageNum(mode);
			System.out.println(responsePacket);
			PropertyPacket val = responsePacket;
			if (val == null)
				throw new NullPointerException(this.getClass().getName() + "\texecute execDomain param domain is null! ");

			// CB carries the account status when CO is set, or the balance figures otherwise.
			if ("CB".equals(val.getType())) {

				String cbStatus = val.getProperty("CO");
				String tmStatus = val.getProperty("TI");

				// 判断交易权限
				String isEffective = val.getProperty("OTA");
				if (isEffective != null && !"".equals(isEffective)) {
					// Trading is enabled unless the fifth character of OTA is n or N; an OTA
					// shorter than five characters disables it, and a missing OTA leaves the flag
					// unchanged.
					if (isEffective.length() >= 5 && !String.valueOf(isEffective.toCharArray()[4]).equalsIgnoreCase("n")) {
						SessionState.otaEnabled = true;
					} else {
						SessionState.otaEnabled = false;
					}
				}

				// A CB with CO records only the account name, status and time; it sets no balance
				// fields and does not end any wait.
				if (cbStatus != null && !"".equals(cbStatus.trim())) {
					// 帶有CO域時只記錄帳戶和狀態
					accountId = val.getName();

					statusCode = cbStatus;
					timeCode = tmStatus;
				} else {
					// A new BalanceInfo replaces the field, so queryBalance continues with this
					// object after its wait.
					balanceInfo = new BalanceInfo();
					try {
						if (balanceInfo instanceof BalanceInfo) {
							BalanceInfo info = (BalanceInfo) balanceInfo;
							// 记录类型
							info.recordType = val.getProperty("null");
							// 帐户余额
							info.accountBalance = val.getProperty("AB");
							// 可用余额
							info.availableBalance = val.getProperty("PP");
							// 证券市值
							info.marketValue = val.getProperty("MV");
							// 现金余额
							info.cashBalance = val.getProperty("CL");
							// 冻结资金
							info.frozenCash = val.getProperty("COH");

							info.totalValue = val.getProperty("null");
							info.marginLimit = val.getProperty("null");
							info.marginAvailable = val.getProperty("null");
							// 股票保证金
							info.marginEquity = val.getProperty("ME");

							// 取值时间戳
							String tiStatus = val.getProperty("TI");
							if (tiStatus == null || "".equals(tiStatus.trim())) {
								tiStatus = timeCode;
							}

							// Cash balance is shown to two decimals only when the last CO status
							// was "0"; otherwise it reads N/A.
							if (statusCode != null && "0".equals(statusCode)) {
								info.cashBalance = DataUtil.formatNumber(DataUtil.parseDouble(info.cashBalance, 0.0), 2);
							} else {
								info.cashBalance = "N/A";
							}

							// Market value is shown only when TI, or the stored timeCode when TI
							// is blank, is "0".
							if (tiStatus != null && "0".equals(tiStatus)) {
								info.marketValue = DataUtil.formatNumber(DataUtil.parseDouble(info.marketValue, 0.0), 2);
							} else {
								info.marketValue = "N/A";
							}

							info.recordType = val.getName();
							// Available margin is AB - TB + TS + DT + DTM: for example 1000 - 200
							// + 50 + 100 + 0 = 950.0. A missing or non-numeric field throws, and
							// the catch keeps the fields set so far.
							info.marginAvailable = String.valueOf(Double.valueOf(info.accountBalance) - Double.valueOf(val.getProperty("TB"))
									+ Double.valueOf(val.getProperty("TS")) + Double.valueOf(val.getProperty("DT")) + Double.valueOf(val.getProperty("DTM")));

							// Margin limit is AB + DT + DTM: for example 1000 + 100 + 0 = 1100.0.
							info.marginLimit = String.valueOf(Double.valueOf(info.accountBalance) + Double.valueOf(val.getProperty("DT"))
									+ Double.valueOf(val.getProperty("DTM")));

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Only a balance query waiting under 31409 is released; a CB balance pushed at
					// other times just updates the cache.
					if (pendingReplyId == 31409) {
						replyReceived = true;
					}
				}

			} else if ("T".equals(val.getType())) {
				// 解析T：用户信息
				String udpi = val.getProperty("UDPI");

				// A T packet with UDPI sets only SessionState.udpi; a non-numeric value throws
				// NumberFormatException.
				if (udpi != null && !"".equals(udpi.trim())) {
					SessionState.udpi = Integer.valueOf(udpi);
				} else {
					userInfo = new PropertyPacket();
					// Keys and values are copied pairwise by index, so both arrays are expected to
					// be the same length.
					String store[] = val.getKeys();
					for (int i = 0; i < store.length; ++i) {
						userInfo.addProperty(store[i], val.getValues()[i]);
					}
					String name = val.getProperty("UN");

					if (name != null && !"".equals(name.trim())) {
						SessionState.userName = name;
					}
				}
			} else if ("A".equals(val.getType())) {
				// 解析交易状态
				String state = val.getProperty("TS");
				// A blank TS leaves the previous trade status in place.
				if (state != null && !"".equals(state.trim())) {
					this.tradeStatus = state;
				}
			} else if ("SRI".equals(val.getType())) {
				// SRI rows are upserted into holdingResult: any cached entry with the same
				// five-digit code is removed first, then the parsed row is added.
				if (holdingResult == null) {
					holdingResult = new SummaryList();
				}
				List<HoldingEntry> list = holdingResult.summaries;
				// sc形式有两种：(1)100 (2)HK;H;100
				String itemCode;
				if (val.getProperty("SC").indexOf("HK;H;") != -1) {
					itemCode = val.getProperty("SC").substring(5, val.getProperty("SC").length());
				} else {
					itemCode = val.getProperty("SC");
				}
				// 股票代码不足5位填充0
				int padCount = 5 - itemCode.length();
				for (int i = 0; i < padCount; i++) {
					itemCode = "0" + itemCode;
				}
				// Both codes are zero-padded and given an E prefix so "5" and "00005" compare
				// equal; the E itself is only used for this comparison.
				String itemCode2 = "E" + itemCode;
				// 如果缓存列表中已经存在该持仓，
				// 先删除,起到更新作用
				for (int i = 0; i < list.size(); ++i) {
					// Cached codes are padded the same way, so an entry stored as "5" still
					// matches.
					String itemCode1 = ((HoldingEntry) list.get(i)).itemCode;
					int padCount1 = 5 - itemCode1.length();
					for (int j = 0; j < padCount1; j++) {
						itemCode1 = "0" + itemCode1;
					}
					itemCode1 = "E" + itemCode1;
					if (itemCode2 != null && itemCode2.equals(itemCode1)) {
						list.remove(i);
					}
				}
				// 然后解析当前的持仓,并添加
				// 到结果列表中
				HoldingEntry info = parseHolding(val);
				// A row with no quantity left is not added, so the earlier removal drops a closed
				// position from the cache.
				if (info != null)
					list.add(info);

			} else if ("LOI".equals(val.getType())) {
				// While 31415 is pending, LOI rows are appended to historyOrders with no duplicate
				// check.
				if (pendingReplyId == 31415) {
					// 歷史委托單
					if (historyOrders == null) {
						historyOrders = new ItemList();
					}
					historyOrders.items.add(parseOrder(val));
				} else {
					// 当日委托
					if (todayOrders == null) {
						todayOrders = new ItemList();
					}
					// Any cached today order with the same OID is removed first, so a pushed
					// status update replaces the old entry instead of adding a second one.
					List<OrderInfo> newOrders = todayOrders.items;
					for (int i = 0; i < newOrders.size(); ++i) {
						OrderInfo testOrder = (OrderInfo) newOrders.get(i);
						if (testOrder.orderId.equals(val.getProperty("OID"))) {
							newOrders.remove(i);
						}
					}
					OrderInfo order = parseOrder(val);

					// 獲取當前的日期和交易被確認的日期
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
					String nowDate = format.format(new Date());
					String orderDate = order.date;

					// A status-3 order dated today that arrives unsolicited builds a TradeInfo
					// from its fields; dates are compared in yyyyMMdd form.
					if ("3".equals(order.status) && nowDate.equals(orderDate) && pendingReplyId == 0) {
						TradeInfo newOne = new TradeInfo();
						newOne.date = order.date;
						newOne.accountId = order.accountId;
						newOne.time = order.time;
						newOne.qty = order.filledQty;
						newOne.orderId = order.orderId;
						newOne.side = order.side;
						newOne.itemCode = order.itemCode;
						newOne.price = order.price;
					}
					// 主動推送的委托放在列表最前面
					if (pendingReplyId == 0) {
						// Pushed orders (pendingReplyId 0) go to the head of the list, while rows
						// of a today-orders reply are appended in arrival order.
						newOrders.add(0, order);
					} else {
						newOrders.add(order);
					}
				}
			} else if ("THI".equals(val.getType())) {
				// 歷史成交
				if (historyTrades == null) {
					historyTrades = new HoldingList();
				}
				// History trades are deduplicated by OID before the new row is appended, whatever
				// request is pending.
				List<TradeInfo> newTrades = historyTrades.holdings;
				for (int i = 0; i < newTrades.size(); ++i) {
					TradeInfo testTrade = (TradeInfo) newTrades.get(i);
					if (testTrade.orderId.equals(val.getProperty("OID"))) {
						newTrades.remove(i);
					}
				}
				TradeInfo newTrade = new TradeInfo();
				newTrade.orderId = val.getProperty("OID");
				newTrade.accountId = val.getProperty("AID");
				newTrade.date = val.getProperty("DT");
				newTrade.time = val.getProperty("TM");

				newTrade.itemCode = val.getProperty("SC").indexOf("HK;H;") != -1 ? val.getProperty("SC").substring(5, val.getProperty("SC").length()) : val
						.getProperty("SC");
				newTrade.itemCode = normalizeItemCode(newTrade.itemCode);

				newTrade.side = val.getProperty("OS");
				newTrade.qty = val.getProperty("FQ");
				newTrade.price = val.getProperty("OP");
				newTrades.add(newTrade);
			} else if ("LDI".equals(val.getType())) {
				// 持倉詳情
				if (loanDetails == null) {
					loanDetails = new PositionList();
				}
				// LDI rows are appended to loanDetails without any duplicate check.
				List<LoanEntry> newPositions = loanDetails.positions;
				LoanEntry newPosition = new LoanEntry();
				newPosition.accountId = val.getProperty("AID");
				newPosition.date = val.getProperty("DT");
				newPosition.filledQty = val.getProperty("FQ");
				newPosition.holdType = val.getProperty("HT");
				newPosition.orderId = val.getProperty("OID");
				newPosition.price = val.getProperty("OP");
				newPosition.qty = val.getProperty("OQ");
				newPosition.side = val.getProperty("OS");
				newPosition.status = val.getProperty("OSS");
				newPosition.remainingQty = val.getProperty("OSQ");
				newPosition.itemCode = val.getProperty("SC").indexOf("HK;H;") != -1 ? val.getProperty("SC").substring(5, val.getProperty("SC").length())
						: val.getProperty("SC");
				newPosition.itemCode = normalizeItemCode(newPosition.itemCode);

				newPosition.time = val.getProperty("TM");
				newPosition.quoteSp = val.getProperty("QSP");
				newPositions.add(newPosition);
			} else if ("QTO".equals(val.getType())) {
				// QTO marks the end of a row stream: it releases the wait and clears the pending
				// id, so any later LOI frames count as pushes.
				replyReceived = true;
				this.pendingReplyId = 0;
			}
			break;
		}
		case 31402:
			replyReceived = true;
			break;
		case 31404:
			replyReceived = true;
			break;
		default:
			break;
		}
	}

	/**
	 * Parses the request XML, runs the operation named by the root tag and returns the XML reply;
	 * an unknown tag or any exception returns null.
	 */
	@Override
	public final String convert(String option) {
		try {
			// 解析XML請求，禁止DOCTYPE以防外部實體
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				// When the parser does not support the DOCTYPE feature, entity expansion is turned
				// off instead.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException pce) {
				factory.setExpandEntityReferences(false);
			}
			// The request string is parsed in memory, and element text is read through
			// DataUtil.getElementText.
			Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(option))).getDocumentElement();
			String execType = root.getTagName();
			// 登錄
			if ("login".equalsIgnoreCase(execType)) {
				// 獲取交易服務器地址
				if (getServerInfo() == null) {
					// Login needs the server address from getServerInfo; without it the exception
					// is caught below and convert returns null.
					throw new RuntimeException("交易服务器地址未指定！The Server URL had not been indicated");
				}
				String loginId = DataUtil.getElementText(root, "userid");
				String loginPassword = DataUtil.getElementText(root, "password");
				AccountInfo2 onlineLoginResult = login(loginId, loginPassword, "");

				StringBuffer ret = new StringBuffer();
				ret.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				// Only status "1" gives result 0; the forced-password-change status "0" falls into
				// the error reply.
				if (onlineLoginResult != null && RESULT_READY.equals(onlineLoginResult.status)) {
					ret.append("<login_response result=\"0\">\r\n");
					ret.append("<username>" + SessionState.userName + "</username>\r\n");
					ret.append("<account_type>" + "CUST" + "</account_type>\r\n");
					ret.append("<account_id>" + this.accountId + "</account_id>\r\n");
					ret.append("<trading_auth>\r\n");
					ret.append("<buy>Y</buy>\r\n");
					ret.append("<sell>Y</sell>\r\n");
					ret.append("</trading_auth>\r\n");
					ret.append("<password>\r\n");
					ret.append("<tradepass>N</tradepass>\r\n");
					ret.append("<change_loginpass>N</change_loginpass>\r\n");
					ret.append("<change_tradepass>N</change_tradepass>\r\n");
					ret.append("</password>\r\n");
					ret.append("<market>\r\n");
					ret.append("<market_code>HKG</market_code>\r\n");
					ret.append("</market>\r\n");
				} else {
					ret.append("<login_response result=\"-1\">\r\n");
					ret.append(buildErrorReply(onlineLoginResult, "N"));
				}
				ret.append("</login_response>");
				return ret.toString();
			} else if ("logout".equalsIgnoreCase(execType)) {
				// Logout always reports result 0, because getTypeIndexMap always returns "1".
				String executeResult = getTypeIndexMap();

				StringBuffer ret = new StringBuffer();
				ret.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if (RESULT_READY.equals(executeResult)) {
					ret.append("<logout_response result=\"0\">\r\n");
				} else {
					String errCode = executeResult == null ? "-1" : executeResult;
					String errDesc = ErrorMessages.getInstance().getMessage(errCode);
					ret.append("<logout_response result=\"-1\">\r\n");
					ret.append(SessionState.formatReply(errCode, errDesc, "N"));
				}
				ret.append("</logout_response>");
				return ret.toString();
			} else if ("query_balance".equalsIgnoreCase(execType)) {
				// 獲取賬戶編號
				String accountId = SessionState.accountId;
				// 執行查詢餘額操作
				this.balanceInfo = queryBalance();
				// The returned object is also kept in balanceInfo, so the cache matches what was
				// answered.
				BalanceInfo executeResult = this.balanceInfo;

				StringBuffer ret = new StringBuffer();
				ret.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if (executeResult != null && RESULT_READY.equals(executeResult.balanceStatus)) {
					ret.append("<query_balance_response result=\"0\">\r\n");
					ret.append("<currency>\r\n");
					ret.append("<currency_code>HKD</currency_code>\r\n");
					ret.append("<cash_balance>" + executeResult.cashBalance + "</cash_balance>\r\n");
					ret.append("<available_balance>" + executeResult.availableBalance + "</available_balance>\r\n");
					// market_value is always written empty here.
					ret.append("<market_value>" + "</market_value>\r\n");
					ret.append("<total_value>" + executeResult.totalValue + "</total_value>\r\n");
					ret.append("<frozen_cash>" + executeResult.frozenCash + "</frozen_cash>\r\n");
					ret.append("<margin_limit>" + executeResult.marginLimit + "</margin_limit>\r\n");
					ret.append("<margin_available>" + executeResult.marginAvailable + "</margin_available>\r\n");
					ret.append("</currency>\r\n");
				} else {
					ret.append("<query_balance_response result=\"-1\">\r\n");
					ret.append(buildErrorReply(executeResult, "N"));
				}
				ret.append("</query_balance_response>");
				return ret.toString();
			} else if ("query_holding".equalsIgnoreCase(execType)) {
				// 獲取賬戶編號
				String accountId = SessionState.accountId;
				// The returned list is also cached in holdingResult.
				holdingResult = queryHoldings();
				return buildHoldingXml(holdingResult);
			} else if ("query_todayorder".equalsIgnoreCase(execType)) {
				// 獲取賬戶編號
				String accountId = SessionState.accountId;
				// 查詢當日委托
				todayOrders = queryTodayOrders();
				return buildTodayOrdersXml(todayOrders);
			} else if ("query_historyorder".equalsIgnoreCase(execType)) {
				// fromDate:開始日期
				String fromDate = DataUtil.getElementText(root, "begin_date");
				// toDate:結束日期
				String toDate = DataUtil.getElementText(root, "end_date");
				// 獲取賬戶編號
				String accountId = SessionState.accountId;
				// 查詢歷史委托
				historyOrders = queryHistoryOrders(fromDate, toDate);
				return buildHistoryOrdersXml(historyOrders);
			} else if ("query_todaytrade".equalsIgnoreCase(execType)) {
				// 獲取登陸編號
				String loginId = SessionState.loginId;
				// 查詢當日成交
				todayOrders = queryTodayTrades();
				// The filtered trade list is stored in todayOrders, replacing the cached order
				// list until the next order query.
				return buildTodayTradesXml(todayOrders);
			} else if ("query_historytrade".equalsIgnoreCase(execType)) {
				// 獲取開始日期
				String fromDate = DataUtil.getElementText(root, "begin_date");
				// 獲取結束日期
				String toDate = DataUtil.getElementText(root, "end_date");
				// 獲取賬戶編號
				String accountId = SessionState.accountId;

				// 查詢歷史成交
				historyTrades = queryHistoryTrades(fromDate, toDate);
				return buildTradeHistoryXml(historyTrades);
			} else if ("placeorder".equalsIgnoreCase(execType)) {
				// 獲取股票代碼
				String symbol = DataUtil.getElementText(root, "item_code");
				// 買賣方向
				String side = DataUtil.getElementText(root, "order_side");
				// 價格類型
				String priceType = DataUtil.getElementText(root, "order_pricetype");
				// 價格
				String price = DataUtil.getElementText(root, "order_price");
				// 數量
				String quantity = DataUtil.getElementText(root, "order_qty").replace(",", "").trim();

				BasicRecord orders = new BasicRecord();

				// New orders use action "1", an empty local order id and extended-hours flag "0";
				// commas are stripped from the quantity, so "1,000" is sent as 1000.
				orders.status = sendOrder("", "1", side, symbol, price, priceType, quantity, "0");

				StringBuffer ret = new StringBuffer();
				ret.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if (RESULT_READY.equals(orders.status)) {
					ret.append("<placeorder_response result=\"0\">\r\n");
				} else {
					ret.append("<placeorder_response result=\"-1\">\r\n");
					ret.append(buildErrorReply(orders, "N"));
				}
				ret.append("</placeorder_response>");
				return ret.toString();
			} else if ("modifyorder".equalsIgnoreCase(execType)) {
				// 獲取參考編號
				String orderId = DataUtil.getElementText(root, "order_id");
				// 價格
				String price = DataUtil.getElementText(root, "order_price");
				// 數量
				String quantity = DataUtil.getElementText(root, "order_qty").replace(",", "").trim();
				// The side is copied only when the found order's side is "1" or "2"; any other
				// value sends an empty side.
				String side = "";
				BasicRecord orders = new BasicRecord();

				// 找到該訂單
				OrderInfo order = findOrder(orderId);
				// findOrder returns null for an unknown or fully filled order: an error reply.
				if (order == null) {
					return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<modifyorder_response result=\"-1\">\r\n"
							+ buildErrorReply(null, "N") + "</modifyorder_response>";
				}
				// Modification sends action "2" with the found order's id, code and price type,
				// plus the new price and quantity from the request.
				if ("1".equals(order.side)) {
					side = "1";
				} else if ("2".equals(order.side)) {
					side = "2";
				}
				orders.status = sendOrder(order.orderId, "2", side, order.itemCode, price, order.priceType, quantity, "0");

				StringBuffer ret = new StringBuffer();
				ret.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if (RESULT_READY.equals(orders.status)) {
					ret.append("<modifyorder_response result=\"0\">\r\n");
				} else {
					ret.append("<modifyorder_response result=\"-1\">\r\n");
					ret.append(buildErrorReply(orders, "N"));
				}
				ret.append("</modifyorder_response>");
				return ret.toString();
			} else if ("cancelorder".equalsIgnoreCase(execType)) {
				// 獲取訂單編號
				String orderId = DataUtil.getElementText(root, "order_id");

				BasicRecord orders = new BasicRecord();
				OrderInfo order = findOrder(orderId);
				if (order == null) {
					return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<cancelorder_response result=\"-1\">\r\n"
							+ buildErrorReply(null, "N") + "</cancelorder_response>";
				}
				// Cancel sends action "3" with every value copied from the found order, so only
				// order_id is read from the request.
				orders.status = sendOrder(order.orderId, "3", order.side, order.itemCode, order.price, order.priceType, order.orderQty, "0");

				StringBuffer ret = new StringBuffer();
				ret.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if (RESULT_READY.equals(orders.status)) {
					ret.append("<cancelorder_response result=\"0\">\r\n");
				} else {
					ret.append("<cancelorder_response result=\"-1\">\r\n");
					ret.append(buildErrorReply(orders, "N"));
				}
				ret.append("</cancelorder_response>");
				return ret.toString();
			} else if ("change_loginpassword".equalsIgnoreCase(execType)) {
				// 新密码
				String newPassword = DataUtil.getElementText(root, "new_password");
				// 舊密码
				String oldPassword = DataUtil.getElementText(root, "old_password");
				// 执行修改密码操作
				String executeResult = changePassword(oldPassword, newPassword);
				StringBuffer ret = new StringBuffer();
				ret.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if (RESULT_READY.equals(executeResult)) {
					ret.append("<change_loginpassword_response result=\"0\">\r\n");
				} else {
					String errCode = executeResult == null ? "-1" : executeResult;
					String errDesc = ErrorMessages.getInstance().getMessage(errCode);
					ret.append("<change_loginpassword_response result=\"-1\">\r\n");
					ret.append(SessionState.formatReply(errCode, errDesc, "N"));
				}
				ret.append("</change_loginpassword_response>");
				return ret.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached for an unknown root tag or after any caught exception, including a missing
		// element whose text is null before replace.
		return null;
	}

	@Override
	public final boolean login(String localOrderId) {
		// Returns true when findOrder finds an open order with this id; each call sends a new
		// today-orders query and replaces the cached list.
		if (findOrder(localOrderId) != null) {
			return true;
		} else {
			return false;
		}
	}
}

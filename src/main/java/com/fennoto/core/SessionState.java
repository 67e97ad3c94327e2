package com.fennoto.core;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * The trading session shared by the broker clients and the trade screens: one global holder.
 * Each broker folder names the same role in its own words; the aliases below are those names.
 */
public final class SessionState {
	/**
	 * Only static members: this holder is never instantiated.
	 */
	private SessionState() {
	}

	/** Fee rates the order screens show (commission, levies, stamp duty). */
	public static final class FeeRates {
		public String commission, stampDuty, initialFee, tradingFee, tradingLevy, sfcLevy;
		public String brokerageRate, tradingFeeRate, systemFeeRate, levyRate, settlementFeeRate, stampDutyRate;
	}

	/** Account settings the screens read after login. */
	public static final class AccountInfo {
		public String passwordMode;
	}

	// transport
	public static int bytesSent;
	public static int bytesReceived;
	public static int errorCount;
	public static int lastError;
	public static boolean useUtf8;
	public static int clientVersion = 1;
	public static int clientId = 1;
	public static int sessionId;
	public static int requestIndex = -1;
	public static int connectionState;
	public static int connectionFlag;
	public static boolean keepAlive;
	public static boolean online;

	// language: 0 simplified, 1 traditional
	public static int language;
	public static int langCode;
	public static int langType;
	public static int loginType;

	// login and state
	public static boolean loggedIn;
	public static boolean loginCompleted;
	public static boolean sessionActive;
	public static boolean sessionLive;
	public static boolean otaEnabled;
	public static boolean altFlag;
	public static int loginState;
	public static int loginStatus;
	public static int loginFlag;
	public static int loginMode;
	public static int sessionStatus;
	public static int state;
	public static int errorFlag;
	public static int errorState;
	public static int resultCode;
	public static int forceLogoutCode;
	public static int udpi;
	public static int brokerType;
	public static int accountType;
	public static String errorCode;
	public static String statusCode;
	public static String resultMessage;
	public static String loginErrorCode;
	public static String sessionErrorCode;
	public static String forceLogoutStatus;
	/**
	 * The same code FMXPwdActivity reads as a response timeout.
	 */
	public static String timeoutCode = "-64";
	public static String lastMessage;

	// user and account names
	public static String userId;
	public static String userName;
	public static String username;
	public static String loginId;
	public static String loginName;
	public static String loginUserId;
	public static String loginAccount;
	public static com.fennoto.a.message.QuoteRequest account;
	public static String accountId;
	public static String accountNo;
	public static String accountName;
	public static String defaultAccountId;
	public static String currentAccountId;
	public static String customerName;
	public static String clientName;
	/**
	 * Holds HKD until a login or screen sets another currency.
	 */
	public static String currencyCode = "HKD";
	public static String password;
	public static String loginPassword;
	public static String tradePassword;
	public static String savedPassword;
	public static String cachedPassword;
	public static String buyRatio;
	public static String sellRatio;
	public static String exchangeRate;
	public static String referenceRate;
	public static FeeRates feeRates;
	public static AccountInfo accountInfo;

	// dialect A (a/protocol) caches
	public static com.fennoto.a.protocol.LoginResponse currentLogin;
	public static com.fennoto.a.protocol.LoginResponse loginResponse;
	/** Fee settings and unasked-for funds of the dialect-A clients (a/protocol, core/packet types). */
	public static Object chargeInfo;
	public static Object cashBalance;
	public static com.fennoto.a.protocol.PositionResponse positions;
	public static com.fennoto.a.protocol.TradeListResponse tradeList;
	public static com.fennoto.a.protocol.CashMovementResponse cashMovement;
	public static com.fennoto.a.protocol.SecurityMovementResponse securityMovement;
	// dialect A (core/packet)
	public static com.fennoto.core.packet.LoginResponse loginInfo;
	public static com.fennoto.core.packet.CashMovementResponse cashMovementResponse;
	public static com.fennoto.core.packet.StockMovementResponse stockMovementResponse;
	public static com.fennoto.core.packet.StockPositionResponse stockPositionResponse;
	public static com.fennoto.core.packet.TradeHistoryResponse tradeHistoryResponse;
	// dialect A (a/mapper)
	public static com.fennoto.a.mapper.LoginResponse loginInfo2;
	public static com.fennoto.a.mapper.BalanceResponse balanceResponse;
	public static com.fennoto.a.mapper.HoldingsResponse holdingsResponse;
	public static com.fennoto.a.mapper.OrderHistory orderHistory;
	public static com.fennoto.a.mapper.CashMovementResult cashMovementResult;
	public static com.fennoto.a.mapper.StockMovementResult stockMovementResult;
	public static com.fennoto.a.mapper.ClientConfig clientConfig;
	// dialect B (model2)
	public static com.fennoto.model2.PassportInfo passport;
	// dialect T (trade/xml3)
	public static com.fennoto.trade.xml3.CustomerInfo customerInfo;
	// dialect D (trade/xml): the login reply and the user id typed at login
	public static com.fennoto.trade.xml.LoginResult currentLoginResult;
	public static String loginClientId;
	/** The login reply of the dialect-D clients trade/xml2 and trade3 (each its own LoginResult). */
	public static Object loginResult;
	// dialect D (protocol/packet)
	public static com.fennoto.protocol.packet.UserInfo currentUserInfo;
	// TFS (message): the session id of Login.do (put in every later URL) and its account enquiry
	public static String jsessionId;
	public static com.fennoto.message.AccountEnquiryResult accountResult;
	// SOAP client (a/trade): the signed-in user (session key) and the login reply
	public static com.fennoto.a.trade.SessionUser currentUser;
	public static com.fennoto.a.trade.LoginResponse loginInfo3;
	/**
	 * Typed Object so one holder serves every dialect's reply type; readers cast to the type they
	 * stored.
	 */
	public static Object loginCache, balanceCache, holdingCache, orderCache, tradeCache, historyCache,
			positionCache, rateCache;
	public static Object cachedBalance, cachedHoldings, cachedOrders, cachedTrades, cachedOrderHistory,
			cachedTradeHistory;

	/** The error part of a reply: error_code, error_message, error_level. */
	public static String buildErrorXml(String code, String message, String level) {
		// Null parts become empty elements, so all three tags are always present, each line ending
		// in CRLF. Example: ("0", null, "1") gives "<error_code>0</error_code>", an empty
		// "<error_message></error_message>" and "<error_level>1</error_level>", one per line.
		return "<error_code>" + (code == null ? "" : code) + "</error_code>\r\n"
				+ "<error_message>" + (message == null ? "" : message) + "</error_message>\r\n"
				+ "<error_level>" + (level == null ? "" : level) + "</error_level>\r\n";
	}

	/**
	 * This and the five methods below are aliases of buildErrorXml for the broker folders' own
	 * names; all return identical text.
	 */
	public static String buildError(String code, String message, String level) {
		return buildErrorXml(code, message, level);
	}

	public static String errorXml(String code, String message, String level) {
		return buildErrorXml(code, message, level);
	}

	public static String formatError(String code, String message, String level) {
		return buildErrorXml(code, message, level);
	}

	public static String formatReply(String code, String message, String level) {
		return buildErrorXml(code, message, level);
	}

	public static String formatResult(String code, String message, String level) {
		return buildErrorXml(code, message, level);
	}

	public static String formatStatus(String code, String message, String level) {
		return buildErrorXml(code, message, level);
	}

	/**
	 * Order status code to its name, in the session language; unknown codes give null. The codes
	 * are those of the "310xx" dialect, whose clients treat 5, 7 and 8 as closed (7 is dropped from
	 * every list, 8 stays in the day's list): 5 cancelled, 7 failed, 8 filled.
	 */
	public static String getStatusName(String status) {
		// Null returns before the language is read.
		if (status == null) return null;
		// The language is read on every call, so a language switch shows at once.
		boolean cht = Trader.getLanguage() == Language.Lang_cht;
		// Trimmed, so " 5" matches "5"; codes without a case, 4 and 6 among them, give null.
		switch (status.trim()) {
		case "1": return cht ? "待處理" : "待处理";
		case "2": return cht ? "已進市場" : "已进市场";
		// Written the same in both scripts, so no language branch.
		case "3": return "部分成交";
		case "5": return "已取消";
		case "7": return cht ? "提交失敗" : "提交失败";
		case "8": return "已成交";
		default: return null;
		}
	}

	/**
	 * Alias of getStatusName, as is orderStatusName.
	 */
	public static String statusName(String status) {
		return getStatusName(status);
	}

	public static String orderStatusName(String status) {
		return getStatusName(status);
	}

	/** Serialises a DOM document in the given encoding. */
	public static String documentToString(Document doc, String encoding) {
		// Any failure is printed and gives null, so callers must handle null.
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			// The result is a Java string, so the encoding only names the charset in the XML
			// declaration; no bytes are encoded here.
			t.setOutputProperty(OutputKeys.ENCODING, encoding);
			StringWriter w = new StringWriter();
			t.transform(new DOMSource(doc), new StreamResult(w));
			return w.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String toXml(Document doc, String encoding) {
		return documentToString(doc, encoding);
	}

	public static String toXmlString(Document doc, String encoding) {
		return documentToString(doc, encoding);
	}

	/** Session language (0 simplified, 1 traditional) to the language code servers take. */
	public static int languageCode(int language) {
		// Any value other than 1 falls back to 0, simplified.
		return language == 1 ? 1 : 0;
	}

	/**
	 * Alias of languageCode, as is toLanguageId.
	 */
	public static int toLanguageCode(int language) {
		return languageCode(language);
	}

	public static int toLanguageId(int language) {
		return languageCode(language);
	}

	/** Display stock code to the server's form: leading zeros dropped. */
	public static String toApiStockCode(String code) {
		// Null passes through as null.
		if (code == null) return null;
		String c = code.trim();
		int i = 0;
		while (i < c.length() - 1 && c.charAt(i) == '0') i++;
		return c.substring(i);
	}

	/**
	 * Alias of toApiStockCode, as is toExchangeCode.
	 */
	public static String toServerCode(String code) {
		return toApiStockCode(code);
	}

	public static String toExchangeCode(String code) {
		return toApiStockCode(code);
	}

	/** Server stock code to the display form: numeric codes padded to five digits. */
	public static String toDisplayStockCode(String code) {
		if (code == null) return null;
		String c = code.trim();
		// Only 1 to 4 digit codes are padded; five or more digits, or any letter, pass unchanged.
		if (c.matches("\\d{1,4}")) {
			// Prefixes 5 - n zeros: "700" gives "00700", "5" gives "00005". Undoes toApiStockCode
			// for numeric codes.
			c = "00000".substring(c.length()) + c;
		}
		return c;
	}

	/**
	 * Alias of toDisplayStockCode, as is toItemCode.
	 */
	public static String fromServerCode(String code) {
		return toDisplayStockCode(code);
	}

	public static String toItemCode(String code) {
		return toDisplayStockCode(code);
	}
}

package com.fennoto;

import com.fennoto.fmx.data.AccountItemListData;
import com.fennoto.fmx.data.ExchangeRateListData;
import com.fennoto.fmx.data.FundingParams;
import com.fennoto.fmx.data.HoldingListData;
import com.fennoto.fmx.data.LoginResponse;
import com.fennoto.fmx.data.OrderSummaryListData;
import com.fennoto.fmx.data.PositionListData;
import com.fennoto.fmx.data.StockListData;
import com.fennoto.fmx.model.AccountInfo;

/**
 * The FMX module's trading session: who is logged in and what the server pushed since (funds,
 * holdings, orders, exchange rates, fee parameters). Written by the login and the packet handler,
 * cleared at logout, read by the FMX screens.
 */
public final class AppConfig {
	private AppConfig() {
	}

	// login
	public static String sessionKey;
	public static String loginPassword;
	public static String tradePassword;
	public static String userId;
	public static String clientId;
	public static String userName;
	public static String accountId;
	public static String accountNo;
	public static String branchCode;
	public static int shareholders;
	public static LoginResponse loginResponse;
	public static AccountInfo accountInfo;

	// pushed data
	public static ExchangeRateListData exchangeRates;
	public static StockListData fundsData;
	public static PositionListData positionData;
	public static HoldingListData holdingData;
	public static AccountItemListData accountItemData;
	public static OrderSummaryListData orderSummaryData;
	/** Fee parameters of the "C" record (commission, levies, stamp duty, US and CN fees). */
	public static FundingParams FeeSettings;
	public static Object exchangeSettings;
	public static Object orderSettings;
	public static Object accountSettings;
	public static Object holdingSettings;
	public static Object priceSettings;

	/**
	 * Publishes a successful login: the account the user typed (the login's "userID", kept in
	 * its sessionKey) is the account every request names, the login password its trade password.
	 */
	public static void startSession(LoginResponse login) {
		// The server's key for the login is the typed account. It becomes the session key and,
		// through the chained assignment below, every id the requests send.
		sessionKey = login.sessionKey;
		loginPassword = login.loginPassword;
		// There is no separate trade password here: orders are signed with the login password.
		tradePassword = login.loginPassword;
		userId = clientId = accountId = accountNo = login.sessionKey;
		accountInfo = new AccountInfo();
		accountInfo.accountId = login.sessionKey;
		// A login response already held in loginResponse wins over the argument's account number.
		accountInfo.accountName = loginResponse != null ? loginResponse.accountNo : login.accountNo;
	}
}

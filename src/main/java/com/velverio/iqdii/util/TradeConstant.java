/*
 * Holds the string codes used for trading: order sides, price types, account and stock types,
 * markets, currencies, yes/no flags, error levels and languages. It also keeps public static
 * broker arrays and lists that start empty or null and are only read or written from outside this
 * class. Two converters turn codes into other forms: marketCodeToPrefix maps several aliases of
 * one market to a single letter, and AccountTypeCodeToCN maps the three account types to Chinese
 * names. Both log through IQDIILog with TAG when input is null or unknown, and neither throws.
 */
package com.velverio.iqdii.util;

import java.util.ArrayList;

public class TradeConstant {

	/**
	 * Order side codes are single letters, B for buy and S for sell.
	 */
	public final static String SMXOrderSide_Buy = "B"; //买
	public final static String SMXOrderSide_Sell = "S"; //卖
	
	/**
	 * Price type codes vary in length from one letter to words such as "StopL" and "Auto", so
	 * compare them with equals, not by first character.
	 */
	public final static String SMXOrderPriceType_Limit = "L";			//限价
	public final static String SMXOrderPriceType_Market = "M";			//市价
	public final static String SMXOrderPriceType_EnhanceLimit = "EL";	//增强限价	
	public final static String SMXOrderPriceType_Auction = "A";			//竞价
	public final static String SMXOrderPriceType_AuctionLimit = "AL";	//竞价限价	
	public final static String SMXOrderPriceType_StopL = "StopL";		//止损订单	
	public final static String SMXOrderPriceType_StopP = "StopP";		//止损限价		
	public final static String SMXOrderPriceType_SpecialLimit = "SL";	//特别限价	
	public final static String SMXOrderPriceType_PC = "PC";				//开/收市竞价	
	public final static String SMXOrderPriceType_MIT = "MIT";			//触价市场(沽盘)(买盘)	
	public final static String SMXOrderPriceType_MOC = "MOC";			//收市市价	
	public final static String SMXOrderPriceType_Auto = "Auto";			//自动配对	
	public final static String SMXOrderPriceType_Condition = "CDT"; 	//条件单 	
	
	/**
	 * Only these three account codes are translated by AccountTypeCodeToCN.
	 */
	public final static String SMXAccountType_CUST = "CUST";
	public final static String SMXAccountType_CASH = "CASH";	
	public final static String SMXAccountType_MRGN = "MRGN";	
	
	public final static String SMXAccountStockType_All = "0";
	public final static String SMXAccountStockType_Stock = "1";
	public final static String SMXAccountStockType_WB = "2";
	public final static String SMXAccountStockType_Furure = "3";
	
	/**
	 * Several markets have two or three aliases, such as US and USA, or SZ, SZA and SZB, and
	 * marketCodeToPrefix gives every alias of a market the same prefix.
	 */
	public final static String SMXMarket_US = "US"; //美股
	public final static String SMXMarket_USA = "USA"; //美股
	public final static String SMXMarket_HK = "HK"; //港股
	public final static String SMXMarket_HKG = "HKG"; //港股
	public final static String SMXMarket_SH = "SH"; //上证
	public final static String SMXMarket_SHA = "SHA";
	public final static String SMXMarket_SHB = "SHB"; //上证债
	public final static String SMXMarket_SZ = "SZ"; //深圳
	public final static String SMXMarket_SZA = "SZA";
	public final static String SMXMarket_SZB = "SZB"; //深证债
	public final static String SMXMarket_AUS = "AUS"; //澳洲
	public final static String SMXMarket_KOR = "KOR"; //韩国
	public final static String SMXMarket_FUN = "FUN"; //FUN
	public final static String SMXMarket_CAN = "CAN"; //CAN
	public final static String SMXMarket_SIN = "SIN"; //SIN
	public final static String SMXMarket_MAL = "MAL"; //MAL
	public final static String SMXMarket_TWN = "TWN"; //TWN
	public final static String SMXMarket_JPN = "JPN"; //JPN
	public final static String SMXMarket_BON = "BON"; //BON
	public final static String SMXMarket_UKG = "UKG"; //UKG
	
	
	public final static String SMXCurrency_HKD = "HKD"; //港币
	public final static String SMXCurrency_USD = "USD";//美元 
	public final static String SMXCurrency_EUR = "EUR";//欧元
	public final static String SMXCurrency_GBP = "GBP";//英镑
	public final static String SMXCurrency_CAD = "CAD";//加元
	public final static String SMXCurrency_AUD = "AUD";//澳元
	public final static String SMXCurrency_KRW = "KRW";//韩元
	/**
	 * The field is named RMB but its value is the code "CNY".
	 */
	public final static String SMXCurrency_RMB = "CNY";//人民币
	public final static String SMXCurrency_YEN = "YEN";//日元
	public final static String SMXCurrency_TWD = "TWD";//台币
	public final static String SMXCurrency_SGD = "SGD";//新加坡元
	
	
	public final static String SMXYES = "Y";

	/**
	 * SMXNO and SMXNone both equal "N", and SMXForce and SMXError_Fatal both equal "F", so a
	 * stored value alone cannot tell these apart.
	 */
	public final static String SMXNO = "N";

	public final static String SMXOptional = "O";

	public final static String SMXForce = "F";

	public final static String SMXNone = "N";
	
	public final static String SMXError_Fatal = "F";
	public final static String SMXError_Normal = "N";
	
	public final static String SMXLanguage_CHS = "1"; //简体
	public final static String SMXLanguage_CHT = "2"; //繁体
	
	/**
	 * These arrays are public, static and not final; they stay null until some other class assigns
	 * them.
	 */
	public static String[] brokerNames;
	public static String[] brokerMarkets ;
	public static String[] brokerAbbrs ;
	public static String[] brokerKeys ;
	public static String[] brokerPackageNames ;

	/**
	 * The icon lists start empty and are shared by every user of the class.
	 */
	public static ArrayList<Integer> brokerIcons = new ArrayList<Integer>();
	public static ArrayList<Integer> brokerSmallIcons = new ArrayList<Integer>();
	
	/**
	 * Starts at 0 and, being public static, can be changed from anywhere.
	 */
	public static int broker_index = 0;

	/**
	 * 将对应的交易所code转换前缀（单个字符）
	 * 
	 * @param marketCode
	 * @return 前缀，未知或为空时返回空字符串
	 */
	public final static String marketCodeToPrefix(String marketCode) {
		// Examples: "HKG" gives "E", "USA" gives "N", "SZB" gives "A", "SH" gives "B"; "JPN" or
		// null gives "" after a log line.
		String finanCode = "";
		if (marketCode != null) {
			if ((SMXMarket_HKG).equals(marketCode)
					|| SMXMarket_HK.equals(marketCode)) {
				finanCode = "E";
			} else if ((SMXMarket_USA).equals(marketCode)|| SMXMarket_US.equals(marketCode)) {
				finanCode = "N";
			} else if ((SMXMarket_SZB).equals(marketCode) || SMXMarket_SZA.equals(marketCode) || SMXMarket_SZ.equals(marketCode)) {
				finanCode = "A";
			} else if ((SMXMarket_SHB).equals(marketCode) || SMXMarket_SHA.equals(marketCode) || SMXMarket_SH.equals(marketCode)) {
				finanCode = "B";
			} else {
				IQDIILog.e(TAG, "传入的市场代码不存在");
			}
		} else {
			IQDIILog.e(TAG, "传入的市场代码为空");
		}
		return finanCode;
	}

	/**
	 * 将交易账户类型代码常量转换成中文显示，未知代码原样返回
	 * 
	 * @param accountCode
	 * @return 中文名称，为空时返回空字符串
	 */
	public final static String AccountTypeCodeToCN(String accountCode) {
		// Examples: "MRGN" gives "孖展帐户"; an unknown "XYZ" is returned as "XYZ" with a log line;
		// null gives "".
		String accountCN = "";
		if (accountCode != null) {
			if (SMXAccountType_CASH.equals(accountCode)) {
				accountCN = "现金帐户";
			} else if (SMXAccountType_CUST.equals(accountCode)) {
				accountCN = "一般帐户";
			} else if (SMXAccountType_MRGN.equals(accountCode)) {
				accountCN = "孖展帐户";
			} else {
				accountCN = accountCode;
				IQDIILog.e(TAG, "传入的帐户类型代码常量中不存在");
			}
		} else {
			IQDIILog.e(TAG, "传入的帐户类型代码为空");
		}
		return accountCN;
	}
	/**
	 * The log tag used by both converters; as a static final String set from a literal, it is a
	 * compile-time constant.
	 */
	public final static String TAG = "com.velverio.iqdii.util.TradeConstant";
	
	

}

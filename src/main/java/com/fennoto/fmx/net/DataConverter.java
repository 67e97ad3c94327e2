/*
 * Turns the key/value maps decoded from trade server replies into typed response beans. convert
 * picks a branch by comparing the requested class with each supported bean class, copies values
 * from fixed short keys into the bean's fields, and returns the bean cast to T. List replies keep
 * the server result code and are filled from their nested list of maps only when that code is "1".
 * Exchange codes in positions, order lists and trade history go through toMarketCode. Null input,
 * an unsupported class or any failure while reading yields null.
 */
package com.fennoto.fmx.net;

import com.velverio.iqdii.util.IQDIILog;
import com.fennoto.AppConfig;
import com.fennoto.fmx.data.AccountFund;
import com.fennoto.fmx.data.AccountItem2;
import com.fennoto.fmx.data.AccountItemListData;
import com.fennoto.fmx.data.BaseResponse;
import com.fennoto.fmx.data.ExchangeRate;
import com.fennoto.fmx.data.ExchangeRateListData;
import com.fennoto.fmx.data.HoldingInfo;
import com.fennoto.fmx.data.HoldingListData;
import com.fennoto.fmx.data.OrderDetail;
import com.fennoto.fmx.data.OrderDetailListData;
import com.fennoto.fmx.data.OrderSummary;
import com.fennoto.fmx.data.OrderSummaryListData;
import com.fennoto.fmx.data.Position;
import com.fennoto.fmx.data.PositionListData;
import com.fennoto.fmx.data.LoginResponse;
import com.fennoto.fmx.data.StockListData;

import java.util.List;
import java.util.Map;

/**
 * 描述：网络数据转换层，把map对象转换成bean对象传入数据层和UI层
 */
public final class DataConverter {

	/**
	 * 功能描述：根据data的内容转换成指定的bean，出错或类型不支持时返回null
	 *
	 */
	@SuppressWarnings("unchecked")
	public static <T extends BaseResponse> T convert(Map<String, Object> data,
			Class<T> clazz) {
		// A null map skips every branch and falls through to the final return of null.
		if (data != null) {
			// 先从data里把result取出来
			String result = (String) data.get("result");
			// Every cast and list access sits inside this try. A value of the wrong type, or a
			// missing list under a result of "1", throws and is caught below, so the call returns
			// null instead of a partly filled bean.
			try {
				if (clazz == LoginResponse.class) {
					// 登录
					LoginResponse response = new LoginResponse();
					// The result is stored as the login code without any "1" check, so a failed
					// login still returns a bean, with message filled from system_errInfo.
					response.code = result;
					response.sessionKey = (String) data.get("userID");
					response.loginPassword = (String) data.get("userPWD");
					response.accountNo = (String) data.get("UN");
					response.message = (String) data.get("system_errInfo");
					response.extra = (String) data.get("firstlogin");
					// The user name and branch code come from AppConfig, not from the reply;
					// String.valueOf turns the configured branch code into text.
					response.userName = AppConfig.userName;
					response.branchCode = String.valueOf(AppConfig.branchCode);
					return (T) response;
				}
				if (clazz == ExchangeRateListData.class) {
					// 汇率
					ExchangeRateListData response = new ExchangeRateListData();
					response.code = result;
					// Only a result of "1" fills the list. Any other code, including a null
					// result, returns a bean with just its code set, so the caller can tell
					// success from failure by the code.
					if ("1".equals(result)) {
						List<Map<String, Object>> rates = (List<Map<String, Object>>) data.get("CCYRATE");
						for (int i = 0; i < rates.size(); i++) {
							ExchangeRate rateInfo = new ExchangeRate();
							Map<String, Object> rate = rates.get(i);
							rateInfo.currency = (String) rate.get("CCY");
							rateInfo.rate = (String) rate.get("RATE");
							rateInfo.bidRate = (String) rate.get("BIDRATE");
							rateInfo.askRate = (String) rate.get("ASKRATE");
							rateInfo.baseCurrency = (String) rate.get("BASECCY");
							// Entries are appended in the order the server listed them.
							response.rates.add(rateInfo);
						}
					}
					return (T) response;
				}
				if (clazz == StockListData.class) {
					// 账户资金
					StockListData response = new StockListData();
					response.code = result;
					if ("1".equals(result)) {
						// Each map in the CB list becomes one AccountFund entry. Every amount
						// stays as the string the server sent, and only accountType is derived
						// from them.
						List<Map<String, Object>> rates = (List<Map<String, Object>>) data.get("CB");
						for (int i = 0; i < rates.size(); i++) {
							Map<String, Object> cbMap = rates.get(i);
							AccountFund accountBalance = new AccountFund();

							accountBalance.totalInterest = (String) cbMap.get("TI");
							accountBalance.purchasingPower = (String) cbMap.get("PP");
							accountBalance.availableFunds = (String) cbMap.get("AB");
							accountBalance.cashBalance = (String) cbMap.get("COH");
							accountBalance.buyPendingAmount = (String) cbMap.get("TB");
							accountBalance.sellPendingAmount = (String) cbMap.get("TS");
							accountBalance.date = (String) cbMap.get("DT");
							accountBalance.dateTime = (String) cbMap.get("DTM");
							accountBalance.creditLimit = (String) cbMap.get("CL");
							accountBalance.marketValue = (String) cbMap.get("MV");
							accountBalance.marginExcess = (String) cbMap.get("ME");
							accountBalance.collateralValue = (String) cbMap.get("CV");
							accountBalance.frozenFunds = (String) cbMap.get("CO");
							accountBalance.outstandingAmount = (String) cbMap.get("OTA");
							accountBalance.loanValue = (String) cbMap.get("LV");
							accountBalance.portfolioValue = (String) cbMap.get("PV");
							accountBalance.currency = (String) cbMap.get("CR");
							accountBalance.availableLimit = (String) cbMap.get("AL");
							// a cash account ("1") has no credit line; one with a credit limit is a margin account
							accountBalance.accountType = com.velverio.iqdii.constant.TraderHelpUtil.getDouble(accountBalance.creditLimit, 0.0D) > 0 ? "2" : "1";

							response.items.add(accountBalance);
						}
					}
					return (T) response;
				}
				if (clazz == PositionListData.class) {
					// 持仓
					PositionListData response = new PositionListData();
					response.code = result;
					if ("1".equals(result)) {
						List<Map<String, Object>> acctData = (List<Map<String, Object>>) data.get("SR");
						for (int i = 0; i < acctData.size(); i++) {
							Map<String, Object> acct = acctData.get(i);
							Position p = new Position();
							p.stockCode = (String) acct.get("SC");
							p.quantity = (String) acct.get("QTY");
							p.frozenQty = (String) acct.get("QOH");
							p.costPrice = (String) acct.get("AP");
							p.marketPrice = (String) acct.get("PC");
							// The raw exchange code is translated here: "HKEX" becomes "HKG". A
							// missing EC gives an empty marketCode and an error log entry.
							p.marketCode = toMarketCode((String) acct.get("EC"));
							p.currency = (String) acct.get("CCY");
							p.stockName = (String) acct.get("SN");

							response.positions.add(p);
						}
					}
					return (T) response;
				}
				// A single order is read from the top level of data, not from a nested list, and
				// no result code is stored on it. Unlike the list branch below, EXC is copied
				// unmapped and HKE is not upper-cased.
				if (clazz == OrderDetail.class) {
					// 订单
					OrderDetail orderDetail = new OrderDetail();
					orderDetail.orderNo = (String) data.get("OID");
					orderDetail.amount = (String) data.get("AID");
					orderDetail.priceType = (String) data.get("HKE");
					orderDetail.date = (String) data.get("DT");
					orderDetail.time = (String) data.get("TM");
					orderDetail.market = (String) data.get("UD");
					orderDetail.orderType = (String) data.get("UT");
					orderDetail.stockCode = (String) data.get("SC");
					orderDetail.side = (String) data.get("OS");
					orderDetail.price = (String) data.get("OP");
					orderDetail.quantity = (String) data.get("OQ");
					orderDetail.filledQty = (String) data.get("FQ");
					orderDetail.pendingQuantity = (String) data.get("OSQ");
					orderDetail.status = (String) data.get("OSS");
					orderDetail.remark = (String) data.get("HT");
					orderDetail.marketCode = (String) data.get("EXC");
					return (T) orderDetail;
				}
				// This is also read from the top level without a result code. The status comes
				// from ORDERSTATUS, whereas the history list branch sets no status at all.
				if (clazz == OrderSummary.class) {
					// 订单--委托单--成交
					OrderSummary orderSummary = new OrderSummary();
					orderSummary.orderNo = (String) data.get("OID");
					orderSummary.accountNo = (String) data.get("AID");
					orderSummary.date = (String) data.get("DT");
					orderSummary.time = (String) data.get("TM");
					orderSummary.currency = (String) data.get("UD");
					orderSummary.remark = (String) data.get("UT");
					orderSummary.stockCode = (String) data.get("SC");
					orderSummary.side = (String) data.get("OS");
					orderSummary.price = (String) data.get("OP");
					orderSummary.filledQty = (String) data.get("FQ");
					orderSummary.status = (String) data.get("ORDERSTATUS");
					orderSummary.market = (String) data.get("EXC");
					return (T) orderSummary;
				}
				if (clazz == OrderDetailListData.class) {
					// 全部订单
					OrderDetailListData response = new OrderDetailListData();
					response.code = result;
					if ("1".equals(result)) {
						List<Map<String, Object>> acctData = (List<Map<String, Object>>) data.get("TO");
						for (int i = 0; i < acctData.size(); i++) {
							OrderDetail allOrders = new OrderDetail();
							Map<String, Object> acct = acctData.get(i);
							allOrders.orderNo = (String) acct.get("OID");
							allOrders.amount = (String) acct.get("AID");

							// Only the single lower-case letters e, l, s and a are upper-cased, so
							// "l" becomes "L"; any other value, including null, is stored as
							// received.
							String hke = (String) acct.get("HKE");
							if ("e".equals(hke) || "l".equals(hke) || "s".equals(hke)
									|| "a".equals(hke)) {
								hke = hke.toUpperCase();
							}
							allOrders.priceType = hke;

							allOrders.date = (String) acct.get("DT");
							allOrders.time = (String) acct.get("TM");
							allOrders.market = (String) acct.get("UD");
							allOrders.orderType = (String) acct.get("UT");
							allOrders.stockCode = (String) acct.get("SC");
							allOrders.side = (String) acct.get("OS");
							allOrders.price = (String) acct.get("OP");
							allOrders.quantity = (String) acct.get("OQ");
							allOrders.filledQty = (String) acct.get("FQ");
							allOrders.pendingQuantity = (String) acct.get("OSQ");

							allOrders.status = (String) acct.get("OSS");
							allOrders.remark = (String) acct.get("HT");
							// The market code is mapped, so it is empty whenever EXC is missing or unknown.
							allOrders.marketCode = toMarketCode((String) acct.get("EXC"));

							response.orderDetails.add(allOrders);
						}
					}
					return (T) response;
				}
				if (clazz == OrderSummaryListData.class) {
					// 历史订单
					OrderSummaryListData response = new OrderSummaryListData();
					response.code = result;
					if ("1".equals(result)) {
						// Trade history rows come from the TH list, and their market goes through
						// toMarketCode, so "US" is stored as "USA".
						List<Map<String, Object>> acctData = (List<Map<String, Object>>) data.get("TH");
						for (int i = 0; i < acctData.size(); i++) {
							OrderSummary tradesSummary = new OrderSummary();
							Map<String, Object> acct = acctData.get(i);

							tradesSummary.orderNo = (String) acct.get("OID");
							tradesSummary.accountNo = (String) acct.get("AID");
							tradesSummary.date = (String) acct.get("DT");
							tradesSummary.time = (String) acct.get("TM");
							tradesSummary.currency = (String) acct.get("UD");
							tradesSummary.remark = (String) acct.get("UT");
							tradesSummary.stockCode = (String) acct.get("SC");
							tradesSummary.side = (String) acct.get("OS");
							tradesSummary.price = (String) acct.get("OP");
							tradesSummary.filledQty = (String) acct.get("FQ");
							tradesSummary.market = toMarketCode((String) acct.get("EXC"));

							response.orderSummaries.add(tradesSummary);
						}
					}
					return (T) response;
				}
				if (clazz == AccountItemListData.class) {
					// 账户列表
					AccountItemListData response = new AccountItemListData();
					response.code = result;
					if ("1".equals(result)) {
						List<Map<String, Object>> acctData = (List<Map<String, Object>>) data.get("CM");
						for (int i = 0; i < acctData.size(); i++) {
							AccountItem2 ClientAcctListSummary = new AccountItem2();
							Map<String, Object> acct = acctData.get(i);

							ClientAcctListSummary.accountId = (String) acct.get("DT");
							ClientAcctListSummary.accountName = (String) acct.get("TD");
							ClientAcctListSummary.currency = (String) acct.get("VD");
							ClientAcctListSummary.branchCode = (String) acct.get("CC");
							ClientAcctListSummary.accountType = (String) acct.get("AT");

							response.accountItems.add(ClientAcctListSummary);
						}
					}
					return (T) response;
				}
				if (clazz == HoldingListData.class) {
					// 业绩
					HoldingListData response = new HoldingListData();
					response.code = result;
					if ("1".equals(result)) {
						// Holding rows come from the SM list. Unlike the position branch, EC is
						// stored directly as the currency and is not passed through toMarketCode.
						List<Map<String, Object>> acctData = (List<Map<String, Object>>) data.get("SM");
						for (int i = 0; i < acctData.size(); i++) {
							HoldingInfo perfomanceASummary = new HoldingInfo();
							Map<String, Object> acct = acctData.get(i);

							perfomanceASummary.stockCode = (String) acct.get("DT");
							perfomanceASummary.stockName = (String) acct.get("TD");
							perfomanceASummary.quantity = (String) acct.get("VD");
							perfomanceASummary.costPrice = (String) acct.get("SC");
							perfomanceASummary.marketPrice = (String) acct.get("QT");
							perfomanceASummary.currency = (String) acct.get("EC");

							response.holdings.add(perfomanceASummary);
						}
					}
					return (T) response;
				}
			} catch (Exception ex) {
				// The stack trace is printed and control falls through to return null, so callers
				// must handle a null result.
				ex.printStackTrace();
			}
		}
		// This is also reached when clazz matches none of the supported bean classes.
		return null;
	}

	/************************ 持仓市场转化 **************************/
	private static String toMarketCode(String ec) {
		// Any code not listed below, and a null code, leaves this empty string as the result.
		String requestType = "";
		if (null != ec) {
			// Matching is exact and case-sensitive: "HKEX" maps to "HKG", but "hkex" maps to the
			// empty string.
			if ("HKEX".equals(ec)) {
				requestType = "HKG"; // 香港
			} else if ("SHA".equals(ec)) {
				requestType = "CNY";
			} else if ("SZ".equals(ec)) {
				requestType = "SZB"; // 深圳B
			} else if ("SS".equals(ec)) {
				requestType = "SHB"; // 上海B
			} else if ("US".equals(ec)) {
				requestType = "USA"; // 美国市场
			} else if ("AU".equals(ec)) {
				requestType = "AUS";
			} else if ("CA".equals(ec)) {
				requestType = "CAN";
			} else if ("GLB".equals(ec)) {
				requestType = "BON";
			} else if ("IFAST".equals(ec)) {
				requestType = "FUN";
			} else if ("TW".equals(ec)) {
				requestType = "TWN";
			} else if ("XETRA".equals(ec)) {
				requestType = "GER";
			} else if ("JT".equals(ec)) {
				requestType = "JPN"; // 日本市场
			}
		} else {
			// A null code is logged rather than thrown, so the method always returns a non-null
			// string.
			IQDIILog.e("DataConverter", "传入的市场代码为空");
		}
		return requestType;
	}

}

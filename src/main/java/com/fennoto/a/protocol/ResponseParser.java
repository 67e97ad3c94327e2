/*
 * Converts a decoded JSON map into one of several typed response objects. parse picks a private
 * builder by comparing the requested class against a fixed set. Each list builder copies the
 * "result" string and, only when it equals "1", reads a named array of maps, turning each element
 * into one record appended in array order. The order detail and order status builders read flat
 * fields from the top-level map and never set result. Every value is cast to String, so a
 * non-string value throws ClassCastException inside a builder, which parse catches, prints and
 * turns into a null return.
 */
package com.fennoto.a.protocol;

import java.util.List;
import java.util.Map;

public final class ResponseParser {
	// Returns null for a null map, an unhandled class or a parse failure.
	public static <T extends BaseResponse> T parse(Map<String, Object> jsonResponse, Class<T> responseClass) {
		BaseResponse response = null;
		if (jsonResponse == null) {
			return null;
		}
		// This cast runs before the try block, so a non-string "result" value throws
		// ClassCastException out to the caller instead of producing null.
		String result = (String)jsonResponse.get("result");
		try {
			// Classes are compared by identity, so a subclass of any listed class matches no
			// branch and the method returns null.
			if (responseClass == LoginResponse.class) {
				response = parseLoginResponse(jsonResponse, result);
			} else if (responseClass == CurrencyRateResponse.class) {
				response = parseCurrencyRateResponse(jsonResponse, result);
			} else if (responseClass == CashBalanceResponse.class) {
				response = parseCashBalanceResponse(jsonResponse, result);
			} else if (responseClass == PositionResponse.class) {
				response = parsePortfolios(jsonResponse, result);
			} else if (responseClass == OrderDetail.class) {
				response = parseOrderDetail(jsonResponse);
			} else if (responseClass == OrderStatus.class) {
				response = parseOrderStatus(jsonResponse);
			} else if (responseClass == OrderListResponse.class) {
				response = parseOrderListResponse(jsonResponse, result);
			} else if (responseClass == TradeListResponse.class) {
				response = parseTradeListResponse(jsonResponse, result);
			} else if (responseClass == CashMovementResponse.class) {
				response = parseCashMovementResponse(jsonResponse, result);
			} else if (responseClass == SecurityMovementResponse.class) {
				response = parseSecurityMovementResponse(jsonResponse, result);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Each branch builds an instance of exactly the class it matched, so the unchecked cast
		// agrees with T; an unmatched class leaves response null.
		return (T)response;
	}
	
	private static BaseResponse parseLoginResponse(Map<String, Object> jsonResponse,
			String result) {
		LoginResponse response = new LoginResponse();
		response.result = result;
		// Login fields are copied whatever the result value is, unlike the list builders; a
		// missing key leaves its field null.
		response.userId = (String)jsonResponse.get("userID");
		response.password = (String)jsonResponse.get("userPWD");
		response.userName = (String)jsonResponse.get("UN");
		response.errInfo = (String)jsonResponse.get("system_errInfo");
		return response;
	}

	private static BaseResponse parseCurrencyRateResponse(Map<String, Object> jsonResponse,
			String result) {
		CurrencyRateResponse response = new CurrencyRateResponse();
		response.result = result;
		// Only "1" fills the list; any other value, null included, returns an empty rates list
		// carrying that result. For example, result "0" gives result "0" and no rates.
		if ("1".equals(result)) {
			// The raw cast is unchecked; a missing "CCYRATE" key makes rates null, so size()
			// throws NullPointerException, which parse turns into a null return.
			List<Map<String, Object>> rates = (List)jsonResponse.get("CCYRATE");
			for (int i=0; i<rates.size(); i++) {
				CurrencyRate r = new CurrencyRate();
				Map<String, Object> rate = rates.get(i);
				r.currency = (String)rate.get("CCY");
				r.rate = (String)rate.get("RATE");
				r.bidRate = (String)rate.get("BIDRATE");
				r.askRate = (String)rate.get("ASKRATE");
				r.baseCurrency = (String)rate.get("BASECCY");
				response.rates.add(r);
			}
		}
		return response;
	}

	private static BaseResponse parseCashBalanceResponse(Map<String, Object> jsonResponse,
			String result) {
		CashBalanceResponse response = new CashBalanceResponse();
		response.result = result;
		if ("1".equals(result)) {
			// A missing "CB" array fails the same way as a missing rates array, so parse returns
			// null rather than an empty balance list.
			List<Map<String, Object>> cbs = (List)jsonResponse.get("CB");
			for (int i=0; i<cbs.size(); i++) {
				Map<String, Object> cb = cbs.get(i);
				CashBalance p = new CashBalance();
				p.totalInterest = (String)cb.get("TI");
				p.marginAvailable = (String)cb.get("PP");
				p.availableBalance = (String)cb.get("AB");
				p.cashBalance = (String)cb.get("COH");
				p.totalBuy = (String)cb.get("TB");
				p.totalSell = (String)cb.get("TS");
				p.dueToday = (String)cb.get("DT");
				p.dueTomorrow = (String)cb.get("DTM");
				p.marginLimit = (String)cb.get("CL");
				p.marketValue = (String)cb.get("MV");
				p.marginEquity = (String)cb.get("ME");
				p.collateralValue = (String)cb.get("CV");
				p.frozenCash = (String)cb.get("CO");
				p.otherAmount = (String)cb.get("OTA");
				p.loanValue = (String)cb.get("LV");
				p.currencyCode = (String)cb.get("CR");
				response.cashBalances.add(p);
			}
		}
		return response;
	}

	private static BaseResponse parsePortfolios (Map<String, Object> jsonResponse,
			String result) {
		PositionResponse response = new PositionResponse();
		response.result = result;
		if ("1".equals(result)) {
			// Positions are read from the "SR" array; each element becomes one PositionRecord,
			// with quantities for the T+1 and T+2 columns taken from separate keys.
			List<Map<String, Object>> prs = (List)jsonResponse.get("SR");
			for (int i=0; i<prs.size(); i++) {
				Map<String, Object> pr = prs.get(i);
				PositionRecord p = new PositionRecord();
				p.securityCode = (String)pr.get("SC");
				p.quantity = (String)pr.get("QTY");
				p.quantityT1 = (String)pr.get("QTY_T_1");
				p.quantityT2 = (String)pr.get("QTY_T_2");
				p.quantityOnHand = (String)pr.get("QOH");
				p.availablePrice = (String)pr.get("AP");
				p.price = (String)pr.get("PC");
				response.positions.add(p);
			}
		}
		return response;
	}

	/**
	 * A single order is read from top-level keys, with no result check and no result assignment;
	 * absent keys simply leave fields null.
	 */
	private static BaseResponse parseOrderDetail (Map<String, Object> jsonResponse) {
		OrderDetail od = new OrderDetail();
		od.orderId = (String)jsonResponse.get("OID");
		od.accountId = (String)jsonResponse.get("AID");
		od.exchangeOrderId = (String)jsonResponse.get("HKE");
		od.orderDate = (String)jsonResponse.get("DT");
		od.orderTime = (String)jsonResponse.get("TM");
		od.updateDate = (String)jsonResponse.get("UD");
		od.updateTime = (String)jsonResponse.get("UT");
		od.itemCode = (String)jsonResponse.get("SC");
		od.orderSide = (String)jsonResponse.get("OS");
		od.orderPrice = (String)jsonResponse.get("OP");
		od.orderQty = (String)jsonResponse.get("OQ");
		od.filledQty = (String)jsonResponse.get("FQ");
		od.outstandingQuantity = (String)jsonResponse.get("OSQ");
		od.orderStatus = (String)jsonResponse.get("OSS");
		od.orderPriceType = (String)jsonResponse.get("HT");
		return od;
	}

	/**
	 * Shares the "OID" to "SC" key mapping with parseOrderDetail, but "OP" and "FQ" fill trade
	 * price and quantity, and the status comes from "ORDERSTATUS" rather than "OSS".
	 */
	private static BaseResponse parseOrderStatus (Map<String, Object> jsonResponse) {
		OrderStatus os = new OrderStatus();
		os.orderId = (String)jsonResponse.get("OID");
		os.accountId = (String)jsonResponse.get("AID");
		os.tradeDate = (String)jsonResponse.get("DT");
		os.tradeTime = (String)jsonResponse.get("TM");
		os.updateDate = (String)jsonResponse.get("UD");
		os.updateTime = (String)jsonResponse.get("UT");
		os.itemCode = (String)jsonResponse.get("SC");
		os.orderSide = (String)jsonResponse.get("OS");
		os.tradePrice = (String)jsonResponse.get("OP");
		os.tradeQty = (String)jsonResponse.get("FQ");
		os.orderStatus = (String)jsonResponse.get("ORDERSTATUS");
		return os;
	}
	
	private static BaseResponse parseOrderListResponse(Map<String, Object> jsonResponse,
			String result) {
		OrderListResponse response = new OrderListResponse();
		response.result = result;
		if ("1".equals(result)) {
			// Each "TO" element uses the same key mapping as parseOrderDetail, so a key change
			// must be made in both places.
			List<Map<String, Object>> ods = (List)jsonResponse.get("TO");
			for (int i=0; i<ods.size(); i++) {
				OrderDetail od = new OrderDetail();
				Map<String, Object> choice = ods.get(i);
				od.orderId = (String)choice.get("OID");
				od.accountId = (String)choice.get("AID");
				od.exchangeOrderId = (String)choice.get("HKE");
				od.orderDate = (String)choice.get("DT");
				od.orderTime = (String)choice.get("TM");
				od.updateDate = (String)choice.get("UD");
				od.updateTime = (String)choice.get("UT");
				od.itemCode = (String)choice.get("SC");
				od.orderSide = (String)choice.get("OS");
				od.orderPrice = (String)choice.get("OP");
				od.orderQty = (String)choice.get("OQ");
				od.filledQty = (String)choice.get("FQ");
				od.outstandingQuantity = (String)choice.get("OSQ");
				od.orderStatus = (String)choice.get("OSS");
				od.orderPriceType = (String)choice.get("HT");
				response.orders.add(od);
			}
		}
		return response;
	}

	private static BaseResponse parseTradeListResponse(Map<String, Object> jsonResponse,
			String result) {
		TradeListResponse response = new TradeListResponse();
		response.result = result;
		if ("1".equals(result)) {
			// Each "TH" element is mapped like parseOrderStatus except that "ORDERSTATUS" is not
			// read, so orderStatus stays unset on listed trades.
			List<Map<String, Object>> trace = (List)jsonResponse.get("TH");
			for (int i=0; i<trace.size(); i++) {
				OrderStatus os = new OrderStatus();
				Map<String, Object> record = trace.get(i);
				os.orderId = (String)record.get("OID");
				os.accountId = (String)record.get("AID");
				os.tradeDate = (String)record.get("DT");
				os.tradeTime = (String)record.get("TM");
				os.updateDate = (String)record.get("UD");
				os.updateTime = (String)record.get("UT");
				os.itemCode = (String)record.get("SC");
				os.orderSide = (String)record.get("OS");
				os.tradePrice = (String)record.get("OP");
				os.tradeQty = (String)record.get("FQ");
				response.trades.add(os);
			}
		}
		return response;
	}

	private static BaseResponse parseCashMovementResponse(Map<String, Object> jsonResponse,
			String result) {
		CashMovementResponse response = new CashMovementResponse();
		response.result = result;
		if ("1".equals(result)) {
			// Cash movements come from the "CM" array; "AT" fills the amount and "CC" the currency
			// of each record.
			List<Map<String, Object>> cmRecords = (List)jsonResponse.get("CM");
			for (int i=0; i<cmRecords.size(); i++) {
				CashMovement cm = new CashMovement();
				Map<String, Object> record = cmRecords.get(i);
				cm.date = (String)record.get("DT");
				cm.tradeDate = (String)record.get("TD");
				cm.valueDate = (String)record.get("VD");
				cm.currency = (String)record.get("CC");
				cm.amount = (String)record.get("AT");
				response.cashMovements.add(cm);
			}
		}
		return response;
	}

	private static BaseResponse parseSecurityMovementResponse(Map<String, Object> jsonResponse,
			String result) {
		SecurityMovementResponse response = new SecurityMovementResponse();
		response.result = result;
		if ("1".equals(result)) {
			// Security movements read quantity from "QT", not the "QTY" key used for positions.
			List<Map<String, Object>> smRecords = (List)jsonResponse.get("SM");
			for (int i=0; i<smRecords.size(); i++) {
				SecurityMovement sm = new SecurityMovement();
				Map<String, Object> record = smRecords.get(i);
				sm.date = (String)record.get("DT");
				sm.tradeDate = (String)record.get("TD");
				sm.valueDate = (String)record.get("VD");
				sm.securityCode = (String)record.get("SC");
				sm.quantity = (String)record.get("QT");
				response.securityMovements.add(sm);
			}
		}
		return response;
	}
	
}

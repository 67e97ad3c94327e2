/*
 * Turns a decoded response map into a typed response object chosen by the requested class.
 * parseResponse reads the shared "result" value first, then compares the class with each supported
 * type in turn and copies values stored under short keys into the matching fields. List responses
 * fill their row list only when result is "1", walking the list stored under a key of their own.
 * OrderItem and OrderRecord are read as single flat records straight from the map and get no
 * result. A null map, a class with no branch, or an exception during parsing yields null.
 */
package com.fennoto.core.packet;

import java.util.List;
import java.util.Map;

public final class ResponseParser {
	
	/**
	 * The unchecked casts to T hold because each branch builds exactly the class it has just
	 * compared against.
	 */
	public static <T extends ResponseBase> T parseResponse(Map<String, Object> map, Class<T> responseType) {
		
		// A null map returns null before any lookup, the same value given for an unsupported type.
		if (map == null) {
			return null;
		}
		
		// Read once, outside the try, and shared by every branch that reports a result; a
		// non-String value here throws ClassCastException that reaches the caller instead of being
		// caught.
		String result = (String)map.get("result");

		try {
			// Classes are compared with ==, so a subclass of a listed type matches no branch and
			// ends in null.
			if (responseType == LoginResponse.class) {
        
				// Login is the only branch that also copies errorInfo, taken from
				// "system_errInfo"; loginItems is left empty.
				LoginResponse login = new LoginResponse();
                login.result = result;
				login.userId = (String)map.get("userID");
				login.userPassword = (String)map.get("userPWD");
				login.userName = (String)map.get("UN");
				login.errorInfo = (String)map.get("system_errInfo");
                
                return (T)login;
			} 
			else if (responseType == CurrencyRateResponse.class) {

				CurrencyRateResponse currencyResponse = new CurrencyRateResponse();
				currencyResponse.result = result;
				
				// "1" marks a successful result; only then is the list present
				if ("1".equals(result)) {					
					// A missing "CCYRATE" list makes size() throw; the catch prints it and the
					// method returns null, not a partial response.
					List<Map<String, String>> list = (List<Map<String,String>>)map.get("CCYRATE");
					
					// Rows are added in list order, one CurrencyRate per map entry.
					for (int idx = 0; idx < list.size(); idx++) {
						CurrencyRate currencyRate = new CurrencyRate();
						Map<?, ?> m = ((Map<?, ?>)list.get(idx));
						currencyRate.ccy = (String)m.get("CCY");
						currencyRate.rate = (String)m.get("RATE");
						currencyRate.bidRate = (String)m.get("BIDRATE");
						currencyRate.askRate = (String)m.get("ASKRATE");
						currencyRate.baseCcy = (String)m.get("BASECCY");
						currencyResponse.rates.add(currencyRate);
					}
				}
				
				return (T)currencyResponse;
			} 
			else if (responseType == CashBalanceResponse.class) {
        
				CashBalanceResponse cacheballanceResponse = new CashBalanceResponse();
				cacheballanceResponse.result = result;
				
				// Any other result, including null, returns a response with an empty cashBalances
				// list.
				if ("1".equals(result)) {
					List<Map<String, String>> list = (List<Map<String,String>>)map.get("CB");
					
					for (int idx = 0; idx < list.size(); idx++) {
						Map<?, ?> m = ((Map<?, ?>)list.get(idx));
						
						CurrencyBalance cacheballance = new CurrencyBalance();
						// Each short key feeds one field, for example "AB" fills availableBalance
						// and "CR" fills currencyCode.
						cacheballance.totalInterest = (String)m.get("TI");
						cacheballance.marginAvailable = (String)m.get("PP");
						cacheballance.availableBalance = (String)m.get("AB");
						cacheballance.cashBalance = (String)m.get("COH");
						cacheballance.totalBalance = (String)m.get("TB");
						cacheballance.totalSecurities = (String)m.get("TS");
						cacheballance.date = (String)m.get("DT");
						cacheballance.dateTime = (String)m.get("DTM");
						cacheballance.marginLimit = (String)m.get("CL");
						cacheballance.marketValue = (String)m.get("MV");
						cacheballance.marketExposure = (String)m.get("ME");
						cacheballance.collateralValue = (String)m.get("CV");
						cacheballance.frozenCash = (String)m.get("CO");
						cacheballance.outstandingTradeAmount = (String)m.get("OTA");
						cacheballance.leverage = (String)m.get("LEV");
						cacheballance.currencyCode = (String)m.get("CR");
						
						cacheballanceResponse.cashBalances.add(cacheballance);
					}
				}
				
				return (T)cacheballanceResponse;
			} 
			else if (responseType == StockPositionResponse.class) {
        
				StockPositionResponse stockPositionResponse = new StockPositionResponse();
				stockPositionResponse.result = result;
				
				if ("1".equals(result)) {					
					// Rows come from "SR"; price and extraInfo are not set here, so getMarketValue
					// on these rows returns 0 until price is assigned.
					List<Map<String, String>> list = (List<Map<String,String>>)map.get("SR");
					
					for (int idx = 0; idx < list.size(); idx++) {						
						Map<?, ?> m = ((Map<?, ?>)list.get(idx));
						
						StockPosition stockPosition = new StockPosition();
						stockPosition.stockCode = (String)m.get("SC");
						stockPosition.quantity = (String)m.get("QTY");
						stockPosition.quantityT1 = (String)m.get("QTY_T_1");
						stockPosition.quantityT2 = (String)m.get("QTY_T_2");
						stockPosition.quantityOnHand = (String)m.get("QOH");
						stockPosition.averagePrice = (String)m.get("AP");
						stockPosition.priceChange = (String)m.get("PC");
						
						stockPositionResponse.stockPositions.add(stockPosition);
					}
				}
				
				return (T)stockPositionResponse;
			} 
			else if (responseType == OrderItem.class) {
				
				// Reads one order from the top-level map with the same key mapping as each "TO"
				// row below; result is not copied.
				OrderItem orderItem = new OrderItem();
				orderItem.orderId = (String)map.get("OID");
				orderItem.accountId = (String)map.get("AID");
				orderItem.exchangeCode = (String)map.get("HKE");
				orderItem.orderDate = (String)map.get("DT");
				orderItem.orderTime = (String)map.get("TM");
				orderItem.updateDate = (String)map.get("UD");
				orderItem.updateTime = (String)map.get("UT");
				orderItem.itemCode = (String)map.get("SC");
				orderItem.orderSide = (String)map.get("OS");
				orderItem.orderPrice = (String)map.get("OP");
				orderItem.orderQty = (String)map.get("OQ");
				orderItem.filledQty = (String)map.get("FQ");
				orderItem.outstandingQuantity = (String)map.get("OSQ");
				orderItem.orderStatus = (String)map.get("OSS");
				orderItem.orderPricetype = (String)map.get("HT");

                return (T)orderItem;
			} 
			else if (responseType == OrderRecord.class) {
				
				// One trade record from the top-level map; unlike the "TH" rows below, it also
				// reads orderStatus, from "ORDERSTATUS", and maps "OP" and "FQ" to trade price and
				// quantity.
				OrderRecord orderRecord = new OrderRecord();
				orderRecord.orderId = (String)map.get("OID");
				orderRecord.accountId = (String)map.get("AID");
				orderRecord.tradeDate = (String)map.get("DT");
				orderRecord.tradeTime = (String)map.get("TM");
				orderRecord.updateDate = (String)map.get("UD");
				orderRecord.updateTime = (String)map.get("UT");
				orderRecord.itemCode = (String)map.get("SC");
				orderRecord.orderSide = (String)map.get("OS");
				orderRecord.tradePrice = (String)map.get("OP");
				orderRecord.tradeQty = (String)map.get("FQ");
				orderRecord.orderStatus = (String)map.get("ORDERSTATUS");
				
				return (T)orderRecord;
			} 
			else if (responseType == OrderListResponse.class) {
				
				OrderListResponse orderListResponse = new OrderListResponse();
				orderListResponse.result = result;

				if ("1".equals(result)) {
					// Rows under "TO" use the same keys as the single OrderItem branch above, so a
					// change to one mapping must be mirrored in the other.
					List<Map<String, String>> list = (List<Map<String,String>>)map.get("TO");
					
					for (int idx = 0; idx < list.size(); idx++) {
						OrderItem orderItem = new OrderItem();
						Map<?, ?> m = ((Map<?, ?>)list.get(idx));
						orderItem.orderId = (String)m.get("OID");
						orderItem.accountId = (String)m.get("AID");
						orderItem.exchangeCode = (String)m.get("HKE");
						orderItem.orderDate = (String)m.get("DT");
						orderItem.orderTime = (String)m.get("TM");
						orderItem.updateDate = (String)m.get("UD");
						orderItem.updateTime = (String)m.get("UT");
						orderItem.itemCode = (String)m.get("SC");
						orderItem.orderSide = (String)m.get("OS");
						orderItem.orderPrice = (String)m.get("OP");
						orderItem.orderQty = (String)m.get("OQ");
						orderItem.filledQty = (String)m.get("FQ");
						orderItem.outstandingQuantity = (String)m.get("OSQ");
						orderItem.orderStatus = (String)m.get("OSS");
						orderItem.orderPricetype = (String)m.get("HT");

                        orderListResponse.orders.add(orderItem);
					}
				}
				
				return (T)orderListResponse;
			} 
			else if (responseType == TradeHistoryResponse.class) {

				TradeHistoryResponse tradeHistoryResponse = new TradeHistoryResponse();
				tradeHistoryResponse.result = result;
				
				if ("1".equals(result)) {
					// Each "TH" row becomes an OrderRecord whose orderStatus stays unset.
					List<Map<String, String>> list = (List<Map<String,String>>)map.get("TH");
					
					for (int idx = 0; idx < list.size(); idx++) {
						OrderRecord orderRecord = new OrderRecord();
						Map<?, ?> m = ((Map<?, ?>)list.get(idx));
						orderRecord.orderId = (String)m.get("OID");
						orderRecord.accountId = (String)m.get("AID");
						orderRecord.tradeDate = (String)m.get("DT");
						orderRecord.tradeTime = (String)m.get("TM");
						orderRecord.updateDate = (String)m.get("UD");
						orderRecord.updateTime = (String)m.get("UT");
						orderRecord.itemCode = (String)m.get("SC");
						orderRecord.orderSide = (String)m.get("OS");
						orderRecord.tradePrice = (String)m.get("OP");
						orderRecord.tradeQty = (String)m.get("FQ");
						
						tradeHistoryResponse.tradeHistory.add(orderRecord);
					}
				}
				
				return (T)tradeHistoryResponse;
			} 
			else if (responseType == CashMovementResponse.class) {

				CashMovementResponse cashMovementResponse = new CashMovementResponse();
				cashMovementResponse.result = result;
				
				if ("1".equals(result)) {
					// Rows under "CM"; "DT", "TD" and "VD" feed three separate date fields.
					List<Map<String, String>> list = (List<Map<String,String>>)map.get("CM");
					
					for (int idx = 0; idx < list.size(); idx++) {
						CashMovement cashMovement = new CashMovement();
						Map<?, ?> m = ((Map<?, ?>)list.get(idx));
						cashMovement.date = (String)m.get("DT");
						cashMovement.tradeDate = (String)m.get("TD");
						cashMovement.valueDate = (String)m.get("VD");
						cashMovement.currencyCode = (String)m.get("CC");
						cashMovement.amount = (String)m.get("AT");
						
						cashMovementResponse.cashMovements.add(cashMovement);
					}
				}
				
				return (T)cashMovementResponse;
			} 
			else if (responseType == StockMovementResponse.class) {
        
				StockMovementResponse stockMovementResponse = new StockMovementResponse();
				stockMovementResponse.result = result;
				
				if ("1".equals(result)) {					
					// Rows under "SM"; quantity comes from "QT", not the "QTY" key used by
					// position rows.
					List<Map<String, String>> list = (List<Map<String,String>>)map.get("SM");
					
					for (int idx = 0; idx < list.size(); idx++) {						
						Map<?, ?> m = ((Map<?, ?>)list.get(idx));
						
						StockMovement stockMovement = new StockMovement();
						stockMovement.date = (String)m.get("DT");
						stockMovement.tradeDate = (String)m.get("TD");
						stockMovement.valueDate = (String)m.get("VD");
						stockMovement.stockCode = (String)m.get("SC");
						stockMovement.quantity = (String)m.get("QT");
						
						stockMovementResponse.stockMovements.add(stockMovement);
					}
				}
				
				return (T)stockMovementResponse;
			}
		} catch (Exception ex) {
			// Any failure, such as a value of the wrong type or a missing list, is printed and
			// swallowed, and control falls to the final return null.
			ex.printStackTrace();
		}
	
		// Reached for a class that matches no branch, or after a caught exception.
		return null;
	}
}

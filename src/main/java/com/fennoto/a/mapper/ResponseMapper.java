/*
 * Turns a decoded response, held as a string-keyed map, into one of several typed result objects
 * chosen by the requested class. mapResponse tests the class against each known type in turn and
 * reads that type's short keys from the map. For list-style types it walks a list of per-row maps
 * to fill the result's collection. The "result" entry is copied as the result code, and rows are
 * read only when it equals "1". An exception raised inside the type branches is printed and leaves
 * the return value null.
 */
package com.fennoto.a.mapper;

import com.fennoto.a.protocol.CashMovement;
import com.fennoto.a.protocol.CurrencyRate;
import com.fennoto.a.protocol.SecurityMovement;
import com.fennoto.core.DataUtil;

import java.util.List;
import java.util.Map;

/**
 * Holds only the static mapResponse method and keeps no state between calls.
 */
public final class ResponseMapper {

	/**
	 * Matching uses == on the class object, so only the exact listed classes are handled; a
	 * subclass or any other class falls through every branch and gets null, as does a null map.
	 * Each branch casts an instance of the very class it tested, so the caller receives that type.
	 */
	public static <T extends ErrorDetail> T mapResponse(Map<String, Object> resultMap, Class<T> typeClass) {
		T retObj = null;
		if (resultMap != null) {
			// This cast sits outside the try, so a non-string "result" value throws to the caller
			// instead of returning null.
			String result = (String) resultMap.get("result");
			
			// From here on, a missing list key under result "1" (null list), a non-map row or a
			// non-string value throws. retObj stays null because each branch assigns it only as
			// its last step.
			try {
				// Login
				if (typeClass == LoginResponse.class) {
					// Login fields are copied whatever the result code is; absent keys simply
					// leave null.
					LoginResponse loginRes = new LoginResponse();
					loginRes.resultCode = result;
					loginRes.accountId = (String) resultMap.get("userID");
					loginRes.tradePassword = (String) resultMap.get("userPWD");
					loginRes.username = (String) resultMap.get("UN");
					loginRes.errInfo = (String) resultMap.get("system_errInfo");
					
					retObj = (T) loginRes;
				}

				// Currency Rate
				else if (typeClass == CurrencyRateResponse.class) {
					CurrencyRateResponse rateRes = new CurrencyRateResponse();
					rateRes.resultCode = result;
					// For any code other than "1", nothing is added to rates and only resultCode
					// carries the outcome; the same rule holds for every list branch below.
					if ("1".equals(result)) {
						List<?> list = (List<?>) resultMap.get("CCYRATE");
						for (int i=0; i<list.size(); i++) {
							CurrencyRate rate = new CurrencyRate();
							Map<?, ?> map = (Map<?, ?>) list.get(i);
							rate.currency = (String) map.get("CCY");
							rate.rate = (String) map.get("RATE");
							rate.bidRate = (String) map.get("BIDRATE");
							rate.askRate = (String) map.get("ASKRATE");
							rate.baseCurrency = (String) map.get("BASECCY");
							
							rateRes.rates.add(rate);
						}
					}
					retObj = (T) rateRes;
				}

				// Cash Balance
				else if (typeClass == BalanceResponse.class) {
					BalanceResponse cashBalanceRes = new BalanceResponse();
					cashBalanceRes.resultCode = result;
					if ("1".equals(result)) {
						List<?> list = (List<?>) resultMap.get("CB");
						for (int i=0; i<list.size(); i++) {
							Map<?, ?> map = (Map<?, ?>) list.get(i);
							CurrencyBalance caBalance = new CurrencyBalance();
							caBalance.ti = (String) map.get("TI");
							caBalance.marginAvailable = (String) map.get("PP");
							caBalance.availableBalance = (String) map.get("AB");
							caBalance.cashBalance = (String) map.get("COH");
							caBalance.tb = (String) map.get("TB");
							caBalance.ts = (String) map.get("TS");
							caBalance.dt = (String) map.get("DT");
							caBalance.dtm = (String) map.get("DTM");
							caBalance.marginLimit = (String) map.get("CL");
							caBalance.mv = (String) map.get("MV");
							caBalance.me = (String) map.get("ME");
							caBalance.cv = (String) map.get("CV");
							caBalance.frozenCash = (String) map.get("CO");
							caBalance.ota = (String) map.get("OTA");
							caBalance.lv = (String) map.get("LV");
							caBalance.currencyCode = (String) map.get("CR");
							
							cashBalanceRes.currencies.add(caBalance);
						}
					}
					retObj = (T) cashBalanceRes;
				}

				// Position
				else if (typeClass == HoldingsResponse.class) {
					HoldingsResponse positionRes = new HoldingsResponse();
					positionRes.resultCode = result;
					if ("1".equals(result)) {
						List<?> list = (List<?>) resultMap.get("SR");
						for (int i=0; i<list.size(); i++) {
							Map<?, ?> map = (Map<?, ?>) list.get(i);
							HoldingRecord position = new HoldingRecord();
							position.itemCode = (String) map.get("SC");
							position.quantity = (String) map.get("QTY");
							position.quantityT1 = (String) map.get("QTY_T_1");
							position.quantityT2 = (String) map.get("QTY_T_2");
							// Available quantity is QTY + QTY_T_1 + QTY_T_2 - QOH, each passed to
							// DataUtil.parseInt with 0 as the second argument. For example QTY
							// "100", QTY_T_1 "20", QTY_T_2 "5" and QOH "30" give "95". QOH is used
							// only here and is not stored on the record.
							position.qtyAvailable = String.valueOf(DataUtil.parseInt(position.quantity, 0) + DataUtil.parseInt(position.quantityT1, 0)
									+ DataUtil.parseInt(position.quantityT2, 0) - DataUtil.parseInt((String) map.get("QOH"), 0));
							position.avgPrice = (String) map.get("AP");
							position.price = (String) map.get("PC");
							positionRes.records.add(position);
						}
					}
					retObj = (T) positionRes;
				}

				// Order
				else if (typeClass == OrderRecord.class) {
					// A single order is read from the top level of the map rather than from a row
					// list, and no result code is set or checked.
					OrderRecord order = new OrderRecord();
					order.orderId = (String) resultMap.get("OID");
					order.accountId = (String) resultMap.get("AID");
					order.hke = (String) resultMap.get("HKE");
					order.orderDate = (String) resultMap.get("DT");
					order.orderTime = (String) resultMap.get("TM");
					order.updateDate = (String) resultMap.get("UD");
					order.updateTime = (String) resultMap.get("UT");
					order.itemCode = (String) resultMap.get("SC");
					order.orderSide = (String) resultMap.get("OS");
					order.orderPrice = (String) resultMap.get("OP");
					order.orderQty = (String) resultMap.get("OQ");
					order.filledQty = (String) resultMap.get("FQ");
					order.outstandingQuantity = (String) resultMap.get("OSQ");
					order.orderStatus = (String) resultMap.get("OSS");
					order.orderPriceType = (String) resultMap.get("HT");
					retObj = (T) order;
				}
				
				// Order status
				else if (typeClass == OrderRecord2.class) {
					// OP and FQ fill trade price and quantity here, and the status comes from
					// ORDERSTATUS, not the OSS key that OrderRecord uses.
					OrderRecord2 orderStatus = new OrderRecord2();
					orderStatus.orderId = (String) resultMap.get("OID");
					orderStatus.accountId = (String) resultMap.get("AID");
					orderStatus.tradeDate = (String) resultMap.get("DT");
					orderStatus.tradeTime = (String) resultMap.get("TM");
					orderStatus.updateDate = (String) resultMap.get("UD");
					orderStatus.updateTime = (String) resultMap.get("UT");
					orderStatus.itemCode = (String) resultMap.get("SC");
					orderStatus.orderSide = (String) resultMap.get("OS");
					orderStatus.tradePrice = (String) resultMap.get("OP");
					orderStatus.tradeQty = (String) resultMap.get("FQ");
					orderStatus.orderStatus = (String) resultMap.get("ORDERSTATUS");
					retObj = (T) orderStatus;
				}
				
				// Order list (Recent/Pending order)
				else if (typeClass == OrdersResponse.class) {
					OrdersResponse orderListRes = new OrdersResponse();
					orderListRes.resultCode = result;
					if ("1".equals(result)) {
						// Each TO row is mapped with the same keys as the single-order branch
						// above, so a key change must be made in both places.
						List<?> list = (List<?>) resultMap.get("TO");
						for (int i=0; i<list.size(); i++) {
							OrderRecord order = new OrderRecord();
							Map<?, ?> map = (Map<?, ?>) list.get(i);
							order.orderId = (String) map.get("OID");
							order.accountId = (String) map.get("AID");
							order.hke = (String) map.get("HKE");
							order.orderDate = (String) map.get("DT");
							order.orderTime = (String) map.get("TM");
							order.updateDate = (String) map.get("UD");
							order.updateTime = (String) map.get("UT");
							order.itemCode = (String) map.get("SC");
							order.orderSide = (String) map.get("OS");
							order.orderPrice = (String) map.get("OP");
							order.orderQty = (String) map.get("OQ");
							order.filledQty = (String) map.get("FQ");
							order.outstandingQuantity = (String) map.get("OSQ");
							order.orderStatus = (String) map.get("OSS");
							order.orderPriceType = (String) map.get("HT");
							
							orderListRes.orders.add(order);
						}
					}
					retObj = (T) orderListRes;
				}
				
				// Transaction list
				else if (typeClass == OrderHistory.class) {
					OrderHistory tradeListRes = new OrderHistory();
					tradeListRes.resultCode = result;
					if ("1".equals(result)) {
						List<?> list = (List<?>) resultMap.get("TH");
						for (int i=0; i<list.size(); i++) {
							// TH rows fill the same fields as the single OrderRecord2 branch
							// except orderStatus, which is left unset for trades.
							OrderRecord2 orderStatus = new OrderRecord2();
							Map<?, ?> map = (Map<?, ?>) list.get(i);
							orderStatus.orderId = (String) map.get("OID");
							orderStatus.accountId = (String) map.get("AID");
							orderStatus.tradeDate = (String) map.get("DT");
							orderStatus.tradeTime = (String) map.get("TM");
							orderStatus.updateDate = (String) map.get("UD");
							orderStatus.updateTime = (String) map.get("UT");
							orderStatus.itemCode = (String) map.get("SC");
							orderStatus.orderSide = (String) map.get("OS");
							orderStatus.tradePrice = (String) map.get("OP");
							orderStatus.tradeQty = (String) map.get("FQ");
							
							tradeListRes.trades.add(orderStatus);
						}
					}
					retObj = (T) tradeListRes;
				}

				// Cash Movement
				else if (typeClass == CashMovementResult.class) {
					CashMovementResult cashMoveRes = new CashMovementResult();
					cashMoveRes.resultCode = result;
					if ("1".equals(result)) {
						List<?> list = (List<?>) resultMap.get("CM");
						for (int i=0; i<list.size(); i++) {
							// Each CM row yields one CashMovement, kept in list order, using the
							// same DT/TD/VD keys as the security movement rows.
							CashMovement cashMove = new CashMovement();
							Map<?, ?> map = (Map<?, ?>) list.get(i);
							cashMove.date = (String) map.get("DT");
							cashMove.tradeDate = (String) map.get("TD");
							cashMove.valueDate = (String) map.get("VD");
							cashMove.currency = (String) map.get("CC");
							cashMove.amount = (String) map.get("AT");
							
							cashMoveRes.cashMovements.add(cashMove);
						}
					}
					retObj = (T) cashMoveRes;
				}

				// Security Movement
				else if (typeClass == StockMovementResult.class) {
					StockMovementResult stockMoveRes = new StockMovementResult();
					stockMoveRes.resultCode = result;
					if ("1".equals(result)) {
						List<?> list = (List<?>) resultMap.get("SM");
						for (int i=0; i<list.size(); i++) {
							// SM rows mirror the cash rows but carry SC and QT instead of CC and
							// AT.
							SecurityMovement stockMove = new SecurityMovement();
							Map<?, ?> map = (Map<?, ?>) list.get(i);
							stockMove.date = (String) map.get("DT");
							stockMove.tradeDate = (String) map.get("TD");
							stockMove.valueDate = (String) map.get("VD");
							stockMove.securityCode = (String) map.get("SC");
							stockMove.quantity = (String) map.get("QT");

							stockMoveRes.securityMovements.add(stockMove);
						}
					}
					retObj = (T) stockMoveRes;
				}
			} catch (Exception e) {
				// The trace is printed and the exception goes no further, so callers see only a
				// null return.
				e.printStackTrace();
			}
		}
		
		return retObj; // NULL if error or unknown type
	}
	
	
}

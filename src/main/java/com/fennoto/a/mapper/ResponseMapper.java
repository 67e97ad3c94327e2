package com.fennoto.a.mapper;

import com.fennoto.a.protocol.BaseResponse;
import com.fennoto.a.protocol.CashBalance;
import com.fennoto.a.protocol.CashBalanceResponse;
import com.fennoto.a.protocol.CashMovement;
import com.fennoto.a.protocol.CashMovementResponse;
import com.fennoto.a.protocol.CurrencyRate;
import com.fennoto.a.protocol.CurrencyRateResponse;
import com.fennoto.a.protocol.LoginResponse;
import com.fennoto.a.protocol.OrderDetail;
import com.fennoto.a.protocol.OrderListResponse;
import com.fennoto.a.protocol.OrderStatus;
import com.fennoto.a.protocol.PositionRecord;
import com.fennoto.a.protocol.PositionResponse;
import com.fennoto.a.protocol.SecurityMovement;
import com.fennoto.a.protocol.SecurityMovementResponse;
import com.fennoto.a.protocol.TradeListResponse;

import java.util.List;
import java.util.Map;

public final class ResponseMapper {

	public static <T extends BaseResponse> T mapResponse(Map<String, Object> resultMap, Class<T> typeClass) {
		T retObj = null;
		if (resultMap != null) {
			String result = (String) resultMap.get("result");
			
			try {
				// Login
				if (typeClass == LoginResponse.class) {
					LoginResponse loginRes = new LoginResponse();
					loginRes.result = result;
					loginRes.userId = (String) resultMap.get("userID");
					loginRes.password = (String) resultMap.get("userPWD");
					loginRes.userName = (String) resultMap.get("UN");
					loginRes.errInfo = (String) resultMap.get("system_errInfo");
					
					retObj = (T) loginRes;
				}

				// Currency Rate
				else if (typeClass == CurrencyRateResponse.class) {
					CurrencyRateResponse rateRes = new CurrencyRateResponse();
					rateRes.result = result;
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
				else if (typeClass == CashBalanceResponse.class) {
					CashBalanceResponse cashBalanceRes = new CashBalanceResponse();
					cashBalanceRes.result = result;
					if ("1".equals(result)) {
						List<?> list = (List<?>) resultMap.get("CB");
						for (int i=0; i<list.size(); i++) {
							Map<?, ?> map = (Map<?, ?>) list.get(i);
							CashBalance caBalance = new CashBalance();
							caBalance.ti = (String) map.get("TI");
							caBalance.pp = (String) map.get("PP");
							caBalance.ab = (String) map.get("AB");
							caBalance.coh = (String) map.get("COH");
							caBalance.tb = (String) map.get("TB");
							caBalance.ts = (String) map.get("TS");
							caBalance.dt = (String) map.get("DT");
							caBalance.dtm = (String) map.get("DTM");
							caBalance.cl = (String) map.get("CL");
							caBalance.mv = (String) map.get("MV");
							caBalance.me = (String) map.get("ME");
							caBalance.cv = (String) map.get("CV");
							caBalance.co = (String) map.get("CO");
							caBalance.ota = (String) map.get("OTA");
							caBalance.lv = (String) map.get("LV");
							caBalance.cr = (String) map.get("CR");
							
							cashBalanceRes.cashBalances.add(caBalance);
						}
					}
					retObj = (T) cashBalanceRes;
				}

				// Position
				else if (typeClass == PositionResponse.class) {
					PositionResponse positionRes = new PositionResponse();
					positionRes.result = result;
					if ("1".equals(result)) {
						List<?> list = (List<?>) resultMap.get("SR");
						for (int i=0; i<list.size(); i++) {
							Map<?, ?> map = (Map<?, ?>) list.get(i);
							PositionRecord position = new PositionRecord();
							position.securityCode = (String) map.get("SC");
							position.quantity = (String) map.get("QTY");
							position.quantityT1 = (String) map.get("QTY_T_1");
							position.quantityT2 = (String) map.get("QTY_T_2");
							position.quantityOnHand = (String) map.get("QOH");
							position.availablePrice = (String) map.get("AP");
							position.priceCode = (String) map.get("PC");
							positionRes.positions.add(position);
						}
					}
					retObj = (T) positionRes;
				}

				// Order
				else if (typeClass == OrderDetail.class) {
					OrderDetail order = new OrderDetail();
					order.orderId = (String) resultMap.get("OID");
					order.accountId = (String) resultMap.get("AID");
					order.hke = (String) resultMap.get("HKE");
					order.date = (String) resultMap.get("DT");
					order.time = (String) resultMap.get("TM");
					order.updateDate = (String) resultMap.get("UD");
					order.updateTime = (String) resultMap.get("UT");
					order.securityCode = (String) resultMap.get("SC");
					order.orderSide = (String) resultMap.get("OS");
					order.orderPrice = (String) resultMap.get("OP");
					order.orderQuantity = (String) resultMap.get("OQ");
					order.filledQuantity = (String) resultMap.get("FQ");
					order.outstandingQuantity = (String) resultMap.get("OSQ");
					order.orderStatus = (String) resultMap.get("OSS");
					order.ht = (String) resultMap.get("HT");
					retObj = (T) order;
				}
				
				// Order status
				else if (typeClass == OrderStatus.class) {
					OrderStatus orderStatus = new OrderStatus();
					orderStatus.orderId = (String) resultMap.get("OID");
					orderStatus.accountId = (String) resultMap.get("AID");
					orderStatus.date = (String) resultMap.get("DT");
					orderStatus.time = (String) resultMap.get("TM");
					orderStatus.updateDate = (String) resultMap.get("UD");
					orderStatus.updateTime = (String) resultMap.get("UT");
					orderStatus.securityCode = (String) resultMap.get("SC");
					orderStatus.orderSide = (String) resultMap.get("OS");
					orderStatus.orderPrice = (String) resultMap.get("OP");
					orderStatus.filledQuantity = (String) resultMap.get("FQ");
					orderStatus.orderStatus = (String) resultMap.get("ORDERSTATUS");
					retObj = (T) orderStatus;
				}
				
				// Order list (Recent/Pending order)
				else if (typeClass == OrderListResponse.class) {
					OrderListResponse orderListRes = new OrderListResponse();
					orderListRes.result = result;
					if ("1".equals(result)) {
						List<?> list = (List<?>) resultMap.get("TO");
						for (int i=0; i<list.size(); i++) {
							OrderDetail order = new OrderDetail();
							Map<?, ?> map = (Map<?, ?>) list.get(i);
							order.orderId = (String) map.get("OID");
							order.accountId = (String) map.get("AID");
							order.hke = (String) map.get("HKE");
							order.date = (String) map.get("DT");
							order.time = (String) map.get("TM");
							order.updateDate = (String) map.get("UD");
							order.updateTime = (String) map.get("UT");
							order.securityCode = (String) map.get("SC");
							order.orderSide = (String) map.get("OS");
							order.orderPrice = (String) map.get("OP");
							order.orderQuantity = (String) map.get("OQ");
							order.filledQuantity = (String) map.get("FQ");
							order.outstandingQuantity = (String) map.get("OSQ");
							order.orderStatus = (String) map.get("OSS");
							order.ht = (String) map.get("HT");
							
							orderListRes.orders.add(order);
						}
					}
					retObj = (T) orderListRes;
				}
				
				// Transaction list
				else if (typeClass == TradeListResponse.class) {
					TradeListResponse tradeListRes = new TradeListResponse();
					tradeListRes.result = result;
					if ("1".equals(result)) {
						List<?> list = (List<?>) resultMap.get("TH");
						for (int i=0; i<list.size(); i++) {
							OrderStatus orderStatus = new OrderStatus();
							Map<?, ?> map = (Map<?, ?>) list.get(i);
							orderStatus.orderId = (String) map.get("OID");
							orderStatus.accountId = (String) map.get("AID");
							orderStatus.date = (String) map.get("DT");
							orderStatus.time = (String) map.get("TM");
							orderStatus.updateDate = (String) map.get("UD");
							orderStatus.updateTime = (String) map.get("UT");
							orderStatus.securityCode = (String) map.get("SC");
							orderStatus.orderSide = (String) map.get("OS");
							orderStatus.orderPrice = (String) map.get("OP");
							orderStatus.filledQuantity = (String) map.get("FQ");
							
							tradeListRes.trades.add(orderStatus);
						}
					}
					retObj = (T) tradeListRes;
				}

				// Cash Movement
				else if (typeClass == CashMovementResponse.class) {
					CashMovementResponse cashMoveRes = new CashMovementResponse();
					cashMoveRes.result = result;
					if ("1".equals(result)) {
						List<?> list = (List<?>) resultMap.get("CM");
						for (int i=0; i<list.size(); i++) {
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
				else if (typeClass == SecurityMovementResponse.class) {
					SecurityMovementResponse stockMoveRes = new SecurityMovementResponse();
					stockMoveRes.result = result;
					if ("1".equals(result)) {
						List<?> list = (List<?>) resultMap.get("SM");
						for (int i=0; i<list.size(); i++) {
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
				e.printStackTrace();
			}
		}
		
		return retObj; // NULL if error or unknown type
	}
	
	
}

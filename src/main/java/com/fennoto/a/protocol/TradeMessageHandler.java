/*
 * Decodes inbound trading-server frames for one Connection and encodes the outbound handshake,
 * login, query, order and password-change frames. parseResponse reads a 2-byte function number and
 * decrypts 31303-wrapped bodies to find the inner number. It pairs the reply with the head of the
 * connection's pending-request queue through PacketBuilder.isValidPair, then routes table replies
 * to handleRecordList and single-record replies to handleSingleRecord. Those handlers copy wire
 * fields into the paired request map, set its "result" entry and usually take it off the queue;
 * with no paired request they store parsed responses in static SessionState fields. Because
 * pairing only looks at the queue head, requests are expected to be answered in the order they
 * were queued.
 */
package com.fennoto.a.protocol;

import com.fennoto.core.CryptoUtil;
import com.fennoto.core.DataUtil;
import com.fennoto.core.PropertyPacket;
import com.fennoto.core.ResultTable;
import com.fennoto.core.SessionState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 交易消息服务.
 * 协议格式如下：<br>
 * 长度:4字节 <br>
 * 功能号:2字节 <br>
 */
final public class TradeMessageHandler implements Protocol {

	/**
	 * Supplies the shared pending-request queue, the byte array handed to CryptoUtil for every
	 * encrypt and decrypt, and the handshake and reset state. Every method dereferences it, so it
	 * must be non-null.
	 */
	private Connection connection;

	/**
	 * Only stores the connection; nothing is read from it until a method is called.
	 */
	public TradeMessageHandler(Connection c) {
		connection = c;
	}

	/**
	 * 处理单记录
	 * 
	 * @param packet
	 */
	private void handleSingleRecord(PropertyPacket packet, Map<String,Object> request) {
		// Fetched once for the CB branch, which takes the request out with remove(request) rather
		// than poll, so it does not depend on that request still being at the head.
		ConcurrentLinkedQueue<Map<String,Object>> queue = connection.getPendingRequests();
		String type = packet.getType();

		
		// Of the login-success fields, only the user name is kept; the others are read but not
		// stored.
		if ("T".equals(type)) {
		//登录成功	
			@SuppressWarnings("unused")
			String serverTime = packet.getProperty("UDPI");
			@SuppressWarnings("unused")
			String attendceUrl = packet.getProperty("ATT");
			String userName = packet.getProperty("UN");
			@SuppressWarnings("unused")
			String clientAddress = packet.getProperty("CR");
			
			// Created lazily and then reused, so repeated login replies overwrite userName on the
			// same object instead of replacing it.
			if(SessionState.loginResponse == null){
				SessionState.loginResponse = new LoginResponse();
			}
			
			SessionState.loginResponse.userName = userName;
		} else if ("A".equals(type)) {
			// ignore
		} else if ("C".equals(type)) {
			//参数
			String brokerCode = packet.getProperty("CR");
			String minCommision = packet.getProperty("MC");
			String stampDuty = packet.getProperty("SR");
			String levy = packet.getProperty("LR");
			
			// A fresh ChargeInfo replaces SessionState.chargeInfo in one assignment, so readers
			// see either the previous object or this reply's four values, never a mix.
			ChargeInfo ci = new ChargeInfo();
			ci.commissionRate = brokerCode;
			ci.minCommission = minCommision;
			ci.stampRate = stampDuty;
			ci.levyRate = levy;
			
			SessionState.chargeInfo = ci;
		}else if ("CB".equals(type)) {
			//现金结存
			
			List<Map<String,String>> cbs = new ArrayList<Map<String, String>>();
			// The single cash-balance record is wrapped in a one-element list so that "CB" has the
			// same list-of-maps shape as the table replies handled in handleRecordList.
			Map<String,String> cb = new HashMap<String, String>();
			
			String totalIntialBalance =packet.getProperty("TI");
			String positionPrice =packet.getProperty("PP");
			String accountBalance=packet.getProperty("AB");
			String cashOnHand=packet.getProperty("COH");
			String totalBought=packet.getProperty("TB");
			String totalSold=packet.getProperty("TS");
			String dayTradeBought=packet.getProperty("DT");
			String dayTradeSold=packet.getProperty("DTM");
			String costCharge=packet.getProperty("CL");
			String marketValue=packet.getProperty("ME");
			String yestodayStockMarketValue=packet.getProperty("MV");
			String todayStockMarketValue=packet.getProperty("CV");
			String basketOrderPending=packet.getProperty("CO");
			String cashMovementAmount=packet.getProperty("OTA");
			String yestodayBalance=packet.getProperty("LV");
			String brokerCode=packet.getProperty("CR");

			cb.put("TI", totalIntialBalance);
			cb.put("PP", positionPrice);
			cb.put("AB", accountBalance);
			cb.put("COH", cashOnHand);
			cb.put("TB", totalBought);
			cb.put("TS", totalSold);
			cb.put("DT", dayTradeBought);
			cb.put("DTM", dayTradeSold);
			cb.put("CL", costCharge);
			cb.put("ME", marketValue);
			cb.put("MV", yestodayStockMarketValue);
			cb.put("CV", todayStockMarketValue);
			cb.put("CO", basketOrderPending);
			cb.put("OTA", cashMovementAmount);
			cb.put("LV", yestodayBalance);
			cb.put("CR", brokerCode);
			
			cbs.add(cb);
			
            // One request is completed by two separate replies: this cash-balance record and the
            // "SR" holdings table. Whichever arrives second finishes it. Example: SR arrives first
            // and sets HoldingStockState to "1" with the request still queued; CB then sees that
            // flag, removes the request and sets result "1". In the opposite order, CB sets
            // FundsInfoState and the SR branch finishes.
            if(request != null){			
            	request.put("CB", cbs);
            	
            	if("1".equals(request.get("HoldingStockState"))){
            		// The request is removed before result is set to "1", so anything waiting on
            		// that flag finds the request already off the queue.
            		queue.remove(request); 	
            		
        			request.put("result", "1");
            	}else{
            		request.put("FundsInfoState", "1");
            	}

            } else {
            	// An unsolicited cash balance is parsed into CashBalanceResponse and cached in
            	// SessionState, with no request involved.
            	Map<String, Object> datas = new HashMap<String, Object>();
    			datas.put("CB", cbs);
    			datas.put("result", "1");
    			SessionState.cashBalance = ResponseParser.parse(datas,
    					CashBalanceResponse.class);
            }
			
		}else if ("TO".equals(type)) {
			//历史委托
			if (request != null
					&& ((Integer) request.get("request_protocal")) == 31008) {
				// 出队列
				connection.getPendingRequests().poll();
				// 回填数据
				String orderId = packet.getProperty("OID");// 订单标识
				// Reaching here means the paired head request was sent as 31008 and has just been
				// polled off the queue. A paired request with any other number leaves this packet
				// unused and the queue unchanged.
				String accountId = packet.getProperty("AID");// 股票账号
				String handFee = packet.getProperty("HKE");// 牌手费
				String date = packet.getProperty("DT");// 委托日期
				String time = packet.getProperty("TM");// 委托时间
				String orderDirection = packet.getProperty("UD");// 买卖标记：settings.MarketBuy或settings.MarketSell
				String orderType = packet.getProperty("UT");//v委托类型：settings.MarketLimitOrder、settings.MarketFillFAKOrder、settings.MarketMarketOrder
				String stockCode = packet.getProperty("SC");// 证券代码
				String status = packet.getProperty("OS");// 订单状态：settings.MarketPending、settings.MarketSubmissionFailed
				String price = packet.getProperty("OP");// 委托价格
				String orderQty = packet.getProperty("OQ");// 委托数量
				String filledQty = packet.getProperty("FQ");// 成交数量
				String suseQty = packet.getProperty("OSQ");// 建议成交数量：成交数量/建议成交数量
				String suggestPrice = packet.getProperty("OSS");// 建议委托价格
				String trade_status = packet.getProperty("HT");// 成交状态

				// Values are stored under the same wire keys they arrived with, so callers read
				// the reply by OID, OQ and so on.
				request.put("OID", orderId);
				request.put("AID", accountId);
				request.put("HKE", handFee);
				request.put("DT", date);
				request.put("TM", time);
				request.put("UD", orderDirection);
				request.put("UT", orderType);
				request.put("SC", stockCode);
				request.put("OS", status);
				request.put("OP", price);
				request.put("OQ", orderQty);
				request.put("FQ", filledQty);
				request.put("OSQ",suseQty);
				request.put("OSS",suggestPrice);
				request.put("HT",trade_status);
				// 回填结果标记
				request.put("result", "1");
			}
		}else if ("TH".equals(type)) {
			//当日委托
			if (request != null
					&& ((Integer) request.get("request_protocal")) == 31008) {
				// 出队列
				connection.getPendingRequests().poll();
				// 回填数据
				String orderId = packet.getProperty("OID");// 订单标识
				// Same gate as the TO branch: only a paired 31008 request is polled and filled.
				// This variant also carries ORDERSTATUS and feeds the session trade list below.
				String accountId = packet.getProperty("AID");// 股票账号
				String date = packet.getProperty("DT");// 委托日期
				String time = packet.getProperty("TM");// 委托时间
				String orderDirection = packet.getProperty("UD");// 买卖标记：settings.MarketBuy或settings.MarketSell
				String orderType = packet.getProperty("UT");// 委托类型：settings.MarketLimitOrder、settings.MarketFillFAKOrder、settings.MarketMarketOrder
				String stockCode = packet.getProperty("SC");// 证券代码
				String status = packet.getProperty("OS");// 订单状态：settings.MarketPending、settings.MarketSubmissionFailed
				String price = packet.getProperty("OP");// 委托价格
				String filledQty = packet.getProperty("FQ");// 成交数量
				String orderStatus = packet.getProperty("ORDERSTATUS");// 交易状态：1-有效委托 2-撤单 4-全成 5-部成

				
				// The request map doubles as the source for ResponseParser below, so every field
				// the OrderStatus parse needs must be put in before that call.
				request.put("OID", orderId);
				request.put("AID", accountId);
				request.put("DT", date);
				request.put("TM", time);
				request.put("UD", orderDirection);
				request.put("UT", orderType);
				request.put("SC", stockCode);
				request.put("OS", status);
				request.put("OP", price);
				request.put("FQ", filledQty);
				request.put("ORDERSTATUS", orderStatus);
				// 回填结果标记
				request.put("result", "1");

				// The filled request is converted into an OrderStatus and merged into
				// SessionState.tradeList, which is created on first use.
				OrderStatus os = ResponseParser.parse(request, OrderStatus.class);
				if (SessionState.tradeList == null) {
					SessionState.tradeList = new TradeListResponse();
				}
				
				// Marks whether an existing entry with the same orderId was replaced; when it
				// stays false, the order is added as new.
				boolean updated = false;

				//查找相同的订单id，更新数据
				for (int i = 0; i < SessionState.tradeList.trades.size(); i++) {
					// Replacement keeps the list position. Example: trades [A, B, C] with incoming
					// B' matching B at i = 1 gives [A, B, B', C] after the add, then [A, B', C]
					// after removing index 1.
					OrderStatus srcOstauts = SessionState.tradeList.trades.get(i);
					// A null orderId never matches, so such an order always goes down the
					// new-entry path.
					if (os.orderId != null && os.orderId.equals(srcOstauts.orderId)) {
						SessionState.tradeList.trades.add(i + 1, os);
						// 删除原数据
						SessionState.tradeList.trades.remove(i);
						updated = true;
						break;
					}
				}

				// New orders are inserted at index 0, so the most recently reported unseen order
				// is first in the list.
				if (!updated) {
					// 新增数据
					SessionState.tradeList.trades.add(0, os);
				}
				// Set on every merge, marking the cached list as holding data.
				SessionState.tradeList.result = "1";

			}
		}
	}

	/**
	 * 处理记录列表
	 * 
	 * @param table
	 */
	private void handleRecordList(ResultTable table, Map<String,Object> request) {
		// Shared queue; the CCYRATE, SR, TH and SM branches poll its head when they complete a
		// request.
		ConcurrentLinkedQueue<Map<String,Object>> queue = connection.getPendingRequests();
		//总字段数
		int colCount = table.getColCount();
		
		// With no columns there is nothing to page through, and the record-count division below
		// would divide by zero. The paired request gets "-99" but is not polled here.
		if(colCount == 0){
			if (request != null) {
				request.put("result", "-99");
			}
			return ;
		}
		//逻辑记录数
		int recordCount = table.getValueCount();
		//页数
		int packetCount = recordCount % colCount == 0 ? recordCount / colCount:recordCount / colCount+1;
		
		// packetCount is the ceiling of values over columns: 10 values in 4 columns gives 2 full
		// pages plus 1 partial, so 3. Each branch then reads one PropertyPacket per page with
		// table.getPage(i).
		if ("CCYRATE".equals(table.getType())) {
			//汇率
			// 出队列
			if(request != null){
				// The paired request is polled before the rates are built. Without a paired
				// request the rates are built but discarded.
				queue.poll();
			}
			List<Map<String,String>> ccyrates = new ArrayList<Map<String, String>>();
			// Each page becomes one map holding the five rate fields under their wire keys.
			for(int i=0;i<packetCount;i++){
				Map<String,String> ccyrate = new HashMap<String, String>();
				PropertyPacket ccyRatePacket = table.getPage(i);
				
				String ccy = ccyRatePacket.getProperty("CCY");// 货币
				String rate = ccyRatePacket.getProperty("RATE");// 汇率
				String bidRate = ccyRatePacket.getProperty("BIDRATE");// 买入汇率
				String askRate = ccyRatePacket.getProperty("ASKRATE");// 卖出汇率
				String baseccy = ccyRatePacket.getProperty("BASECCY");// 基础货币代码
				
				ccyrate.put("CCY",ccy);
				ccyrate.put("RATE",rate);
				ccyrate.put("BIDRATE",bidRate);
				ccyrate.put("ASKRATE",askRate);
				ccyrate.put("BASECCY",baseccy);
				ccyrates.add(ccyrate);
			}
			if (request != null) {
				request.put("CCYRATE",ccyrates);
				request.put("result", "1");
			}
		}else if ("SR".equals(table.getType())) {
			//持仓
			List<Map<String,String>> srs = new ArrayList<Map<String, String>>();
			// Each page is one holding, copied field by field into its own map.
			for(int i=0;i<packetCount;i++){
				Map<String,String> sr=new HashMap<String, String>();
				PropertyPacket sr_packet = table.getPage(i);
				
				String stockCode=sr_packet.getProperty("SC");
				String quantity=sr_packet.getProperty("QTY");
				String quantityT1 = sr_packet.getProperty("QTY_T_1");//昨日持仓
				String quantityT2 = sr_packet.getProperty("QTY_T_2");
				String quantityOnHand = sr_packet.getProperty("QOH");
				String avgPrice = sr_packet.getProperty("AP");
				String positionCategory = sr_packet.getProperty("PC");
				
				sr.put("SC", stockCode);
				sr.put("QTY", quantity);
				sr.put("QTY_T_1", quantityT1);
				sr.put("QTY_T_2", quantityT2);
				sr.put("QOH", quantityOnHand);
				sr.put("AP", avgPrice);
				sr.put("PC", positionCategory);
				srs.add(sr);
			}
			// This is the counterpart of the CB branch in handleSingleRecord. If FundsInfoState is
			// already "1", this table completes the request: the queue head is polled and result
			// is set. Otherwise HoldingStockState marks the holdings as received and the request
			// stays queued.
			if (request != null) {
				request.put("SR",srs);
				if("1".equals(request.get("FundsInfoState"))){
					//出队列
					queue.poll();
					request.put("result", "1");
				}else{
					request.put("HoldingStockState", "1");
				}
				
			}else{
				// Unsolicited holdings are parsed into PositionResponse and cached in
				// SessionState.
				Map<String, Object> datas = new HashMap<String, Object>();
				datas.put("SR", srs);
				datas.put("result", "1");
				SessionState.positions = ResponseParser.parse(datas,
						PositionResponse.class);
			}
		} else if ("TO".equals(table.getType())) {
			//历史成交
			List<Map<String,String>> tos = new ArrayList<Map<String, String>>();
			// Each page is one order record with the same wire keys as the single-record TO
			// branch.
			for(int i=0;i<packetCount;i++){
				Map<String, String> to = new HashMap<String, String>();
				PropertyPacket to_packet = table.getPage(i);
				
				String OrderId=to_packet.getProperty("OID");
				String accountId=to_packet.getProperty("AID");
				String handFee=to_packet.getProperty("HKE");
				String  date=to_packet.getProperty("DT");
				String time=to_packet.getProperty("TM");
				String updown=to_packet.getProperty("UD");
				String tradeType=to_packet.getProperty("UT");
				String securityCode=to_packet.getProperty("SC");
				String orderStatus=to_packet.getProperty("OS");
				String orderPrice=to_packet.getProperty("OP");
				String orderQta=to_packet.getProperty("OQ");
				String filledQta=to_packet.getProperty("FQ");
				String optSimulatedQty=to_packet.getProperty("OSQ");
				String suggestPrice=to_packet.getProperty("OSS");
				String tradeStatus=to_packet.getProperty("HT");
				
				to.put("OID", OrderId);
				to.put("AID", accountId);
				to.put("HKE", handFee);
				to.put("DT", date);
				to.put("TM", time);
				to.put("UD", updown);
				to.put("UT", tradeType);
				to.put("SC", securityCode);
				to.put("OS", orderStatus);
				to.put("OP", orderPrice);
				to.put("OQ", orderQta);
				to.put("FQ", filledQta);
				to.put("OSQ", optSimulatedQty);
				to.put("OSS", suggestPrice);
				to.put("HT", tradeStatus);
				tos.add(to);
			}
			// Only the list is attached in this branch; the request's result entry and the queue
			// are left as they are.
			if (request != null) {
				request.put("TO", tos);
			}
			
		}else if ("TH".equals(table.getType())) {
			//当日委托	
			List<Map<String,String>> ths = new ArrayList<Map<String, String>>();
			// Today's orders: each page becomes a map with the same keys as the single-record TH
			// branch, except ORDERSTATUS.
			for(int i=0;i<packetCount;i++){
				PropertyPacket to_packet = table.getPage(i);
				Map<String, String> th = new HashMap<String, String>();
				
				String orderId=to_packet.getProperty("OID");
				String accountId=to_packet.getProperty("AID");
				String date=to_packet.getProperty("DT");
				String time=to_packet.getProperty("TM");
				String updown=to_packet.getProperty("UD");
				String tradeType=to_packet.getProperty("UT");
				String securityCode=to_packet.getProperty("SC");
				String orderStatus=to_packet.getProperty("OS");
				String orderPrice=to_packet.getProperty("OP");
				String filledQta=to_packet.getProperty("FQ");	
				
				th.put("OID", orderId);
				th.put("AID", accountId);
				th.put("DT", date);
				th.put("TM", time);
				th.put("UD", updown);
				th.put("UT", tradeType);
				th.put("SC", securityCode);
				th.put("OS", orderStatus);
				th.put("OP", orderPrice);
				th.put("FQ", filledQta);
				ths.add(th);
			}
			// A paired request is completed here: polled, filled and marked "1". Unlike the
			// single-record TH path, these rows are not merged into SessionState.tradeList.
			if (request != null) {
				//出队列
				queue.poll();
				request.put("TH", ths);
				request.put("result", "1");
			}else{
				// 读取队首请求的协议号，结果未使用
				Map<String, Object> head = queue.peek();
				if (head != null) {
					head.get("request_protocal");
				}
			}
		}else if ("CM".equals(table.getType())) {
			//现金存取
			List<Map<String,String>> cms = new ArrayList<Map<String, String>>();
			
			// Each page is one cash movement with its date fields, type, amount and the balance
			// after it.
			for(int i=0;i<packetCount;i++){
				PropertyPacket to_packet = table.getPage(i);
				Map<String, String> cm = new HashMap<String, String>();
				
				String movementDate=to_packet.getProperty("DT");
				String transportDate=to_packet.getProperty("TD");
				String transportType=to_packet.getProperty("VD");
				String cashMovementAmount=to_packet.getProperty("CC");
				String cashAccountBalanceAfter=to_packet.getProperty("AT");
				
				cm.put("DT", movementDate);
				cm.put("TD", transportDate);
				cm.put("VD", transportType);
				cm.put("CC", cashMovementAmount);
				cm.put("AT", cashAccountBalanceAfter);
				
				cms.add(cm);
			}
			// A paired request is filled and marked but not polled in this branch.
			if (request != null) {
				request.put("CM",cms);
				request.put("result", "1");
			} else {
				
				// Unsolicited movements are parsed into CashMovementResponse; a non-null result is
				// stored in SessionState.cashMovement, whatever sits at the queue head, and the
				// queue is not touched.
				Map<String, Object> datas = new HashMap<String, Object>();
				datas.put("CM", cms);
				datas.put("result", "1");
				CashMovementResponse cm = ResponseParser.parse(
						datas, CashMovementResponse.class);

				if (cm != null) {
					Map<?, ?> eRerquest = queue.peek();
					if (eRerquest != null
							&& "31000".equals(""
									+ eRerquest.get("request_protocal"))) {
						SessionState.cashMovement = cm;
					} else {
						SessionState.cashMovement = cm;
					}
				}
			}
		}else if ("SM".equals(table.getType())) {
			//股票存取
			List<Map<String,String>> sms = new ArrayList<Map<String, String>>();
			// Each page is one security movement; the quantity travels under "QT".
			for(int i=0;i<packetCount;i++){
				PropertyPacket to_packet = table.getPage(i);
				Map<String,String> sm=new HashMap<String, String>();
				
				String movementDate=to_packet.getProperty("DT");
				String transportDate=to_packet.getProperty("TD");
				String transportType=to_packet.getProperty("VD");
				String securitiesCode=to_packet.getProperty("SC");
				String cashMovementAmount=to_packet.getProperty("QT");

				sm.put("DT", movementDate);
				sm.put("TD", transportDate);
				sm.put("VD", transportType);
				sm.put("SC",securitiesCode);
				sm.put("QT", cashMovementAmount);

				sms.add(sm);
			}
			
			// As with cash movements, a paired request is filled and marked but not polled.
			if (request != null) {
				request.put("SM",sms);
				request.put("result", "1");
			} else {

				Map<String, Object> datas = new HashMap<String, Object>();
				datas.put("SM", sms);
				datas.put("result", "1");
				SecurityMovementResponse sm = ResponseParser.parse(datas,
						SecurityMovementResponse.class);

				// An unsolicited stock-movement table also completes a head request sent as 31000:
				// the request is polled and marked "1". SessionState.securityMovement is updated
				// in either case.
				Map<String, Object> eRerquest = queue.peek();
				if (eRerquest != null
						&& "31000".equals(""
								+ eRerquest.get("request_protocal"))) {
					SessionState.securityMovement = sm;
					queue.poll();
					eRerquest.put("result", "1");
				} else {
					SessionState.securityMovement = sm;
				}
			}
		}
	}

	/**
	 * 解析响应的数据
	 */
	@Override
	public final void parseResponse(byte[] response) {
		// At least the 2-byte function number is needed; shorter or null frames are dropped
		// silently.
		if (response == null || response.length < 2) {
			return;
		}

		ConcurrentLinkedQueue<Map<String,Object>> queue = connection.getPendingRequests();
		// 获取协议号
		int protocal = DataUtil.bytesToInt(response, 0, 2);
		// Offset of the message body inside bodyBuffer: 0 for plain frames, and 6 once a 31303
		// frame has been decrypted.
		int bodyIndex = 0;
		// The body is everything after the function number; for example, a 50-byte response gives
		// a 48-byte body.
		byte[] bodyBuffer = new byte[response.length - 2];
		System.arraycopy(response, 2, bodyBuffer, 0, response.length - 2);

		switch (protocal) {
		case 10012:
			// 心跳
			return;
		// The full handshake frame is stored on the connection, and responseReceived is raised
		// only after responseBytes is set, so a reader that sees the flag also sees the bytes.
		case 31301:
			//握手
			connection.responseBytes = response;
			connection.responseReceived = true;
			return;
		// The decrypted body uses the same length(4) + number(2) layout that buildRequest and the
		// encoders produce, so the inner number is read from offset 4 and the payload starts at 6.
		case 31303:
			// 对数据进行解密
			bodyBuffer = CryptoUtil.decrypt(connection.getTypeIndexMap(),bodyBuffer);
			// 获取协议号
			protocal = DataUtil.bytesToInt(bodyBuffer, 4, 2);
			bodyIndex = 6;
			break;
		// Unencrypted frames are dispatched by their outer number with bodyIndex left at 0.
		default:
			break;
		}

		// The request paired with this reply, if any. For 31001 and 31002 it is searched for; for
		// the other numbers it is only peeked.
		Map<String, Object> eRerquest = null;
		// 请求与响应是否匹配
		boolean betCor = false;
		switch (protocal) {

		// Head requests that do not pair with this reply are discarded one by one until a pairing
		// request is found or the queue is empty. If request_protocal is missing or not an
		// Integer, the exception ends the search with no request.
		case 31001:
		case 31002:
			// 需要过滤协议对应关系，过滤掉错误的记录（没有对应请求）
			while(true){
				eRerquest = queue.peek();
				
				if(eRerquest != null){
					try {
						//校验协议是与包是否匹配
						betCor = PacketBuilder.isValidPair(
								((Integer)eRerquest.get("request_protocal")).intValue(), protocal);
						
						if(betCor){
							break;
						}else{
							// poll removes the mismatched head that peek just returned, so the
							// next pass examines the following request.
							eRerquest = queue.poll();
						}
					} catch (Exception e) {
						e.printStackTrace();
						eRerquest = null;
						break;
					}
				}else{
					break;
				}
			}
			
			// A 31001 reply fails its paired request with "-99" and removes it. A 31002 reply
			// leaves the paired request at the head.
			if (protocal == 31001 && eRerquest != null){
				//接口错误
				queue.poll();
				eRerquest.put("result", "-99");
			}
			break;

		// Table replies. Pairing only checks the head request; a mismatch is not discarded from
		// the queue, and the table is handled as unsolicited instead.
		case 31005:
		case 31006:
		case 31011:
		case 31018:
		case 31019:
		case 31021:
		case 31022:
		case 31028:
			{
				eRerquest = queue.peek();
				if(eRerquest != null){
					try {
						betCor = PacketBuilder.isValidPair(
								((Integer)eRerquest.get("request_protocal")).intValue(), protocal);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// 跳过以0x00结尾的头部
				int headerEnd = 8;
				// The data starts after the first zero byte found at or after body offset 8.
				// Example: a zero at index 12 gives dataStart 13. dataStart is clamped to the body
				// length, so the copy never starts past the end.
				while (headerEnd < bodyBuffer.length && bodyBuffer[headerEnd] != 0) {
					headerEnd++;
				}
				int dataStart = Math.min(headerEnd + 1, bodyBuffer.length);
				byte[] dataBuffer = PropertyPacket.copyRange(bodyBuffer, dataStart,
						bodyBuffer.length - dataStart);
				if (dataBuffer == null || dataBuffer.length < 4) {
					break;
				}
				// 前4字节为表数据的长度
				int tableLength = DataUtil.bytesToInt(dataBuffer, 0, 4);
				if (tableLength < 0 || tableLength > dataBuffer.length) {
					break;
				}
				byte[] tableBuffer = PropertyPacket.copyRange(dataBuffer, 0,
						tableLength);

				// setPageNum records the function number on the table before the handler runs.
				ResultTable table = new ResultTable();
				table.parse(tableBuffer);
				// 回填协议号
				table.setPageNum(protocal);
				// 处理查询结果
				if (betCor) {
					handleRecordList(table, eRerquest);
				} else {
					handleRecordList(table, null);
				}
			}
			break;

		// Single-record replies. Here an exception during pairing drops the whole reply, whereas
		// the table case continues as unpaired.
		case 31016:
		case 31200:
			eRerquest = queue.peek();
			if(eRerquest != null){
				try {
					betCor = PacketBuilder.isValidPair(
							((Integer)eRerquest.get("request_protocal")).intValue(), protocal);
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}

			// 取出消息体
			byte[] dataBuffer = PropertyPacket.copyRange(bodyBuffer, bodyIndex,
					bodyBuffer.length - bodyIndex);
			PropertyPacket packet = new PropertyPacket();
			packet.parse(dataBuffer);

			// 回填协议号
			packet.setPageNum(protocal);

			// 处理记录数据
			if (betCor) { 
				handleSingleRecord(packet, eRerquest);
			} else {
				handleSingleRecord(packet, null);
			}
			break;
		// Error reply layout in the body: error code in bytes 6 to 9, message length in bytes 10
		// and 11, then that many GBK bytes from offset 12. For example, a length of 8 gives bytes
		// 12 to 19. Each case completes the head request only when its request_protocal fits that
		// case; otherwise the request stays queued.
		case 31003:// 错误码
			{
				// 错误号
				int systemErrCode = DataUtil.bytesToInt(bodyBuffer, 6, 4);
				// 获取请求
				eRerquest = queue.peek();
				String errinfo;

				switch (systemErrCode) {
				// -11 applies to any head request: it fills result, system_result and
				// system_errInfo, then polls the request.
				case -11:
					if (eRerquest != null) {
						try {
							//获取错误消息
							errinfo = DataUtil.bytesToString(bodyBuffer, 12,
									DataUtil.bytesToInt(bodyBuffer, 10, 2), "gbk");

							// 回填错误标记和存储错误消息
							eRerquest.put("result", String.valueOf(systemErrCode));
							eRerquest.put("system_result", String.valueOf(systemErrCode));
							eRerquest.put("system_errInfo", errinfo);
							// 执行反注册
							queue.poll();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				// -10 completes only head requests sent as 31000 or 31008, which are the login and
				// order encoders below.
				case -10:
					if (eRerquest != null) {
						try {
							int requestProtocal = (Integer) eRerquest.get("request_protocal");
							if (requestProtocal == 31000 || requestProtocal == 31008) {
								errinfo = DataUtil.bytesToString(bodyBuffer, 12,
										DataUtil.bytesToInt(bodyBuffer, 10, 2), "gbk");

								// 回填错误标记和存储错误消息
								eRerquest.put("result", String.valueOf(systemErrCode));
								eRerquest.put("system_result", String.valueOf(systemErrCode));
								eRerquest.put("system_errInfo", errinfo);

								// 执行反注册
								queue.poll();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				// -8 completes only a 31008 order request. The cast runs outside a try, so an
				// unexpected request map propagates out of parseResponse.
				case -8:
					if (eRerquest != null
							&& ((Integer) eRerquest.get("request_protocal"))
							.intValue() == 31008) {
						//获取错误消息
						errinfo = DataUtil.bytesToString(bodyBuffer, 12,
								DataUtil.bytesToInt(bodyBuffer, 10, 2), "gbk");

						// 回填错误标记和存储错误消息
						eRerquest.put("result", String.valueOf(systemErrCode));
						eRerquest.put("system_result", String.valueOf(systemErrCode));
						eRerquest.put("system_errInfo", errinfo);

						// 执行反注册
						queue.poll();
					}
					break;
				// -3 and 1 both complete only 31009 requests, which are password changes built by
				// encodeLoginRequest.
				case -3:
					if (eRerquest != null && ((Integer) eRerquest.get("request_protocal")) == 31009) {
						// 回填结果标记
						eRerquest.put("result", systemErrCode);
						
						// 执行反注册
						queue.poll();
					}
					break;
				// Resets the connection and returns immediately, leaving the queue as it is.
				case -2:
					//登录超时
					connection.reset();
					return;
				// -1 completes only a head request sent as 31000, which is the login frame from
				// encodeOrderRequest.
				case -1:
					//登录失败
					try {
						if (eRerquest != null && ((Integer) eRerquest.get("request_protocal")) == 31000) {
							//获取错误消息
							errinfo = DataUtil.bytesToString(bodyBuffer, 12,
									DataUtil.bytesToInt(bodyBuffer, 10, 2), "gbk");

							// 回填错误标记和存储错误消息
							eRerquest.put("result", String.valueOf(systemErrCode));
							eRerquest.put("system_result", String.valueOf(systemErrCode));
							eRerquest.put("system_errInfo", errinfo);
							// 执行反注册
							queue.poll();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 1:
					if (eRerquest != null && ((Integer) eRerquest.get("request_protocal")) == 31009) {
						// 回填结果标记
						eRerquest.put("result", String.valueOf(systemErrCode));
						
						// 执行反注册
						queue.poll();
					}
					break;
				// Other codes are ignored, and the head request remains queued.
				default:
					break;
				}
			}
			break;
		// Clears the cached cash-movement list and drops the reference, so the next unsolicited CM
		// table starts a fresh SessionState.cashMovement.
		case 31017:// 现金存取
			if (SessionState.cashMovement != null) {
				SessionState.cashMovement.cashMovements.clear();
				SessionState.cashMovement = null;
			}
			
			return;
		// Same reset for the cached stock-movement data.
		case 31020:// 股票存取
			if (SessionState.securityMovement != null) {
				SessionState.securityMovement.securityMovements.clear();
				SessionState.securityMovement = null;
			}
			return;
		default:
			break;
		}

	}

	/**
	 * 构造握手请求的消息体
	 * 
	 * @return
	 */
	@Override
	public final byte[] buildRequest() {

		// The plaintext is 6 bytes: length 6 in bytes 0 to 3 and 21000 in bytes 4 and 5. This is
		// the same header layout parseResponse reads after decrypting a 31303 frame.
		byte[] content = new byte[6];
		byte[] protocalArray = DataUtil.intToBytes(6, 4);
		byte[] reserialArray = DataUtil.intToBytes(21000, 2);
		DataUtil.copyBytes(protocalArray, content, 0);
		DataUtil.copyBytes(reserialArray, content, 4);

		// 构造请求体
		byte[] encrypedContent = null;
		try {
			// Encrypted with the bytes from connection.getTypeIndexMap(), the same array
			// parseResponse passes to CryptoUtil.decrypt.
			encrypedContent = CryptoUtil.encrypt(connection.getTypeIndexMap(),content);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 构造最终的请求消息体，格式为 包长度（4）+协议号（2）+加密字符串
		content = new byte[6 + encrypedContent.length];
		// The length field counts the whole frame including itself; for example, 16 ciphertext
		// bytes give a 22-byte frame with length 22.
		protocalArray = DataUtil.intToBytes(content.length, 4);
		reserialArray = DataUtil.intToBytes(31303, 2);

		DataUtil.copyBytes(protocalArray, content, 0);
		DataUtil.copyBytes(reserialArray, content, 4);
		DataUtil.copyBytes(encrypedContent, content, 6);

		return content;
	}

	/**
	 * 编码登录请求包
	 * 
	 * @param extra
	 * @return
	 */
	@Override
	public final byte[] encodeOrderRequest(Map<String,Object> extra) {
		// 1-用户名
		String usname = null;
		// 2-密码
		String pass = null;
		
		byte[] result = null;

		// encrypted
		byte[] encrypedLoginContent = null;
		// client
		byte[] cnamePacket = null;

		// userID and userPWD are both needed, because their bytes are written into fixed slots of
		// the plaintext below.
		try {
			// get login params
			usname = extra.get("userID").toString();
			pass = extra.get("userPWD").toString();

			// get plain cname;
			cnamePacket = connection.getTypeIndexMap();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// buid login packet
		result = new byte[70];
		byte[] lengthBytes = DataUtil.intToBytes(result.length, 4);
		byte[] protoBytes = DataUtil.intToBytes(31000, 2);
		byte[] clientBytes = DataUtil.resizeBytes("Trading".getBytes(), 10);
		DataUtil.copyBytes(lengthBytes, result, 0);
		DataUtil.copyBytes(protoBytes, result, 4);
		DataUtil.copyBytes(clientBytes, result, 6);
		DataUtil.copyBytes(DataUtil.encodeDefaultDouble(), result, 16);
		DataUtil.copyBytes(DataUtil.resizeBytes(usname.getBytes(), 20), result,24);
		DataUtil.copyBytes(DataUtil.resizeBytes(pass.getBytes(), 20), result,44);
		DataUtil.copyBytes(DataUtil.intToBytes(1, 2), result, 64);

		DataUtil.copyBytes(DataUtil.intToBytes(SessionState.clientVersion, 4), result, 66);


		// try to encrypt login packet
		try {
			// Encrypted with the array captured from the connection above, then wrapped as
			// length(4) + 31303(2) + ciphertext, exactly like buildRequest.
			encrypedLoginContent = CryptoUtil.encrypt(cnamePacket,result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// buid login area
		result = new byte[6 + encrypedLoginContent.length];
		lengthBytes = DataUtil.intToBytes(result.length, 4);

		// body
		protoBytes = DataUtil.intToBytes(31303, 2);
		DataUtil.copyBytes(lengthBytes, result, 0);
		DataUtil.copyBytes(protoBytes, result, 4);
		DataUtil.copyBytes(encrypedLoginContent, result, 6);
		
		return result;
	}

	/**
	 * 编码查询请求包
	 * 
	 * @param extra
	 *            "BD"为开始日期,"ED"为结束日期
	 * @return
	 */
	@Override
	public final byte[] encodeQueryRequest(Map<String, Object> extra) {
		// 1-开始日期
		String dtFrom = null;
		// 2-结束日期
		String dtTo = null;

		// multiple response packet
		byte[] result = null;

		// BD and ED are the date range; a missing key prints a stack trace and leaves that value
		// null.
		try {
			// fetch params from extra
			dtFrom = extra.get("BD").toString();
			dtTo = extra.get("ED").toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// An "RTH" property packet carrying the date range, framed by PacketBuilder as function
		// number 31012.
		PropertyPacket propertyPacket = new PropertyPacket("RTH", null);
		propertyPacket.addProperty("BD", dtFrom);
		propertyPacket.addProperty("ED", dtTo);

		byte[] cName = connection.getTypeIndexMap();

		// build result
		result = PacketBuilder.buildPacket(
				propertyPacket, cName, 31012);

		return result;
	}

	/**
	 * 编码委托的请求包
	 * 
	 * @param extra
	 * @return
	 */
	@Override
	public final byte[] encodeCancelRequest(Map<String, Object> extra) {
		// 1-约束类型
		String orderAttribute = null;
		// 2-委托标识，撤单时有效
		String orderId = null;
		// 3-股票账号
		String stockAccountId = null;
		// 4-证券代码
		String symbol = null;
		// 5-买卖方向
		String buyOrSell = null;
		// 6-委托价格
		String orderPrice = null;
		// 7-委托数量，单位：股
		String orderQuantity = null;
		// 8-交易密码
		String tradePwd = null;
		// 9-委托类型
		String orderType = null;

		// Every field except OID must be present, otherwise null is returned and no frame is
		// built. OID defaults to "", which the parameter comment says only matters for
		// cancellation.
		try {
			// fetch params from request
			orderAttribute = extra.get("OAT").toString();
			orderId = extra.get("OID") == null ? "" : extra.get("OID")
					.toString();
			stockAccountId = extra.get("AID").toString();
			symbol = extra.get("SC").toString();
			buyOrSell = extra.get("OS").toString();
			orderPrice = extra.get("OP").toString();
			orderQuantity = extra.get("OQ").toString();
			tradePwd = extra.get("TPW").toString();
			orderType = extra.get("OTP").toString();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		

		// An "OR" property packet; epw and eaw are always sent as "Y", and the frame number 31008
		// is what the TO and TH reply branches and the -10 and -8 error cases expect.
		PropertyPacket propertyPacket = new PropertyPacket("OR", null);
		propertyPacket.addProperty("OAT", orderAttribute);
		propertyPacket.addProperty("OID", orderId);
		propertyPacket.addProperty("AID", stockAccountId);

		propertyPacket.addProperty("SC", symbol);
		propertyPacket.addProperty("OS", buyOrSell);
		propertyPacket.addProperty("OP", orderPrice);
		propertyPacket.addProperty("OQ", orderQuantity);
		propertyPacket.addProperty("TPW", tradePwd);
		propertyPacket.addProperty("OTP", orderType);

		//是否输入交易密码
		propertyPacket.addProperty("epw","Y");
		//是否输入交易认证
		propertyPacket.addProperty("eaw","Y");

		byte[] cName = connection.getTypeIndexMap();

		// build result
		byte[] result = PacketBuilder.buildPacket(propertyPacket, cName,
				31008);

		return result;
	}

	/**
	 * 编码修改密码的请求包<br>
	 * <br>
	 * 
	 * @param extra
	 * @return
	 */
	@Override
	public final byte[] encodeLoginRequest(Map<String, Object> extra) {
		// 1-股票账号
		String stockAccountId = null;
		// 2-旧登录密码
		String prevUserPas = null;
		// 3-新登录密码
		String newUserPas = null;
		// 4-旧交易密码
		String prevTradePas = null;
		// 5-新交易密码
		String newTradePas = null;

		// response packet
		byte[] result = null;

		// AID is required, and a missing AID returns null. Each of the four password fields falls
		// back to "" when absent, so a caller can change only the login or only the trade
		// password.
		try {
			// get params from extra

			stockAccountId = extra.get("AID").toString();
			prevUserPas = extra.get("OLPW") == null ? "" : extra.get("OLPW")
					.toString();
			newUserPas = extra.get("NLPW") == null ? "" : extra.get("NLPW")
					.toString();
			prevTradePas = extra.get("OTPW") == null ? "" : extra.get("OTPW")
					.toString();
			newTradePas = extra.get("NTPW") == null ? "" : extra.get("NTPW")
					.toString();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// A "CP" packet with LT fixed to "1", framed as 31009; replies come back as error-code
		// frames, where codes -3 and 1 complete this request.
		PropertyPacket propertyPacket = new PropertyPacket("CP", null);
		propertyPacket.addProperty("AID", stockAccountId);
		propertyPacket.addProperty("OLPW", prevUserPas);
		propertyPacket.addProperty("NLPW", newUserPas);
		propertyPacket.addProperty("OTPW", prevTradePas);
		propertyPacket.addProperty("NTPW", newTradePas);
		propertyPacket.addProperty("LT", "1");

		byte[] cName = connection.getTypeIndexMap();

		// build result
		result = PacketBuilder.buildPacket(propertyPacket, cName,
				31009);

		return result;
	}
}

/*
 * Decodes response packets from the trading server and builds the request packets sent to it.
 * `decode` reads the protocol number and unwraps the encrypted 31303 envelope. It then tries to
 * match each reply against the head of the request queue it shares with `TradeDataService`.
 * Replies that match write their "result" and data into that queued request map. Replies that do
 * not match go into static caches on `AppConfig`. Table replies are parsed through `PageResult`
 * into `parseTable2`, and property replies through `Message2` into `parseDomain2`; the encoders
 * frame, encrypt and wrap outgoing requests with the session key.
 */
package com.fennoto.fmx.protocol;

import android.util.Log;

import com.velverio.iqdii.socket.GlobalUtil;
import com.fennoto.AppConfig;
import com.fennoto.DataUtils;
import com.fennoto.DateFormatter;
import com.fennoto.fmx.data.AccountItemListData;
import com.fennoto.fmx.data.FundingParams;
import com.fennoto.fmx.data.HoldingListData;
import com.fennoto.fmx.data.LoginResponse;
import com.fennoto.fmx.data.OrderDetailListData;
import com.fennoto.fmx.data.OrderSummary;
import com.fennoto.fmx.data.OrderSummaryListData;
import com.fennoto.fmx.data.PositionListData;
import com.fennoto.fmx.data.StockListData;
import com.fennoto.fmx.data.TradeResponse;
import com.fennoto.fmx.net.DataConverter;
import com.fennoto.fmx.net.PacketCodec;
import com.fennoto.fmx.net.ResponseFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class PacketHandler implements PacketCodec {
	/**
	 * Supplies the shared request queue and the session key, and receives the raw 31301 packet;
	 * every decode and encode call depends on it.
	 */
	private TradeDataService tradeService;

	public PacketHandler(TradeDataService tradeService) {
		this.tradeService = tradeService;
	}
	
	/**
	 * 根据日期区间查询账户历史订单请求
	 * @param beginDate yyyy-MM-dd
	 * @param endDate yyyy-MM-dd
	 */
	public static TradeResponse queryByDateRange(String beginDate, String endDate) {
		// Only dashes are removed, so an input of the form yyyy-MM-dd becomes yyyyMMdd for the BD
		// and ED keys; any other layout passes through otherwise unchanged.
		String beginDateTmp = beginDate.replace("-", "");
		String endDateTmp = endDate.replace("-", "");
		Map<String, Object> resultMap=new HashMap<String,Object>();
		resultMap.put("BD", beginDateTmp);
		resultMap.put("ED", endDateTmp);
		// The BD/ED map is replaced by whatever the factory returns. Conversion then runs on that
		// returned map, not on the one built here.
		resultMap=ResponseFactory.getInstance(0).decodeResponse(resultMap);
		return DataConverter.convert(resultMap, OrderDetailListData.class);
	}
	
	/**
	 * 根据日期区间查询账户历史记录请求
	 * @param toDetail 为 true 时返回订单明细列表
	 */
	public static TradeResponse queryByCalendarRange(Calendar beginDate, Calendar endDate, boolean toDetail) {
		// The Calendar variant formats straight to yyyyMMdd, so it fills the same BD and ED keys
		// as the string variants without removing dashes.
		String beginDateTmp = DateFormatter.formatCalendar(beginDate, "yyyyMMdd");
		String endDateTmp = DateFormatter.formatCalendar(endDate, "yyyyMMdd");
		Map<String, Object> resultMap=new HashMap<String,Object>();
		resultMap.put("BD", beginDateTmp);
		resultMap.put("ED", endDateTmp);
		resultMap=ResponseFactory.getInstance(0).decodeResponse(resultMap);
		
		// `toDetail` only decides which list class the shared result map is converted into: order
		// details when true, order summaries when false.
		return toDetail ? (DataConverter.convert(resultMap, OrderDetailListData.class)) : (DataConverter.convert(resultMap, OrderSummaryListData.class));
	}
	
	/**
	 * 解析域对象
	 */
	private void parseDomain2(Message2 domain,Map<String, Object> requestMap) {
		System.out.println(""+domain);
		Log.i(TAG, "begin parseDomain()====" + domain.getType() + "====" + requestMap);
		// This is the same queue that `decode` peeks. Branches below remove the matched request
		// from it once that request is complete.
		ConcurrentLinkedQueue<Map<String,Object>> cacheHashMap=tradeService.getResponseQueue();
		if("T".equals(domain.getType())){//交易者信息
			String UDPI = domain.getProp("UDPI");
			String ATT = domain.getProp("ATT");
			String UN = domain.getProp("UN");
			String CR = domain.getProp("CR");
			String MC = domain.getProp("MC");
			// The T record is the only place here that creates `loginResponse` when it is missing;
			// it then overwrites just the account number from UN.
			if(AppConfig.loginResponse == null) {
				AppConfig.loginResponse = new LoginResponse();
			}
			AppConfig.loginResponse.accountNo = UN;
			Log.e(TAG, "交易者信息===UN:"+UN+",MC:"+MC+",SD:"+domain.getProp("SD"));
		}
		else if("A".equals(domain.getType())){//账号信息
			String TS = domain.getProp("TS");
			Log.e(TAG, "帐号信息==TS:"+TS);
		}
		else if("C".equals(domain.getType())){//佣金参数
			String CR = domain.getProp("CR");
			String MC = domain.getProp("MC");
			String SR = domain.getProp("SR");
			String LR = domain.getProp("LR");
			String LL = domain.getProp("LL");
			String SF = domain.getProp("SF");
			String MX = domain.getProp("MX");
			String MN = domain.getProp("MN");
			String ST = domain.getProp("ST");
			String MI = domain.getProp("MI");
			String TT = domain.getProp("TT");
			String CRU = domain.getProp("CRU");
			String CRUM = domain.getProp("CRUM");
			String CFU = domain.getProp("CFU");
			String CFUM = domain.getProp("CFUM");
			String TFU = domain.getProp("TFU");
			String NFU = domain.getProp("NFU");
			String NFUM = domain.getProp("NFUM");
			String FFU = domain.getProp("FFU");
			String FFUM = domain.getProp("FFUM");
			String FTU = domain.getProp("FTU");
			String FTUM = domain.getProp("FTUM");
			String AFU = domain.getProp("AFU");
			String TTU = domain.getProp("TTU");
			String DTU = domain.getProp("DTU");
			String CRSH = domain.getProp("CRSH");
			String CRSHMIN = domain.getProp("CRSHMIN");
			String TRSH = domain.getProp("TRSH");
			String SERSH = domain.getProp("SERSH");
			String TRRSH = domain.getProp("TRRSH");
			// Every commission and fee value is copied through as the raw string received. Nothing
			// is parsed or checked, so an absent property stays null in `FeeSettings`.
			FundingParams paramAll=new FundingParams();
			paramAll.hkCommissionRate=CR;
			paramAll.hkMinCommission=MC;
			paramAll.hkSettlementRate=SR;
			paramAll.hkLevyRate=LR;
			paramAll.ll=LL;
			paramAll.hkFixedFee=SF;
			paramAll.hkMaxSettlementFee=MX;
			paramAll.hkMinSettlementFee=MN;
			paramAll.hkStampDutyRate=ST;
			paramAll.hkMinStampDuty=MI;
			paramAll.hkTradingFeeRate=TT;
			paramAll.usCommissionRate=CRU;
			paramAll.usMinCommission=CRUM;
			paramAll.usClearingRate=CFU;
			paramAll.usMinClearingFee=CFUM;
			paramAll.usTransactionFeeRate=TFU;
			paramAll.usNyseFeeRate=NFU;
			paramAll.usMinNyseFee=NFUM;
			paramAll.usFinraPassFeeRate=FFU;
			paramAll.usMinFinraPassFee=FFUM;
			paramAll.usFinraTafRate=FTU;
			paramAll.usMaxFinraTaf=FTUM;
			paramAll.usSystemFee=AFU;
			paramAll.ttu=TTU;
			paramAll.dtu=DTU;
			paramAll.cnCommissionRate=CRSH;
			paramAll.cnMinCommission=CRSHMIN;
			paramAll.cnTransferFeeRate=TRSH;
			paramAll.cnHandlingFeeRate=SERSH;
			paramAll.cnRegulatoryFeeRate=TRRSH;
			Log.e(TAG, "佣金参数==="+paramAll);
			AppConfig.FeeSettings = paramAll;
		}
		else if("CB".equals(domain.getType())){//资金信息
			// Funds arrive as a single record but are wrapped in a one-element list, so the CB key
			// has the same list shape as the SR holdings table.
			List<Map<String,Object>> cbList=new ArrayList<Map<String,Object>>();
			Map<String,Object> cb=new HashMap<String,Object>();
			String TI = domain.getProp("TI");
			String PP = domain.getProp("PP");
			String AB = domain.getProp("AB");
			String COH = domain.getProp("COH");
			String TB = domain.getProp("TB");
			String TS = domain.getProp("TS");
			String DT = domain.getProp("DT");
			String DTM = domain.getProp("DTM");
			String CL = domain.getProp("CL");
			String ME = domain.getProp("ME");
			String MV = domain.getProp("MV");
			String CV = domain.getProp("CV");
			String CO = domain.getProp("CO");
			String OTA = domain.getProp("OTA");
			String LV = domain.getProp("LV");
			String PV = domain.getProp("PV");
			String CR = domain.getProp("CR");
			String AL = domain.getProp("AL");
			cb.put("TI", TI);
			cb.put("PP", PP);
			cb.put("AB", AB);
			cb.put("COH", COH);
			cb.put("TB", TB);
			cb.put("TS", TS);
			cb.put("DT", DT);
			cb.put("DTM", DTM);
			cb.put("CL", CL);
			cb.put("ME", ME);
			cb.put("MV", MV);
			cb.put("CV", CV);
			cb.put("CO", CO);
			cb.put("OTA", OTA);
			cb.put("LV", LV);
			cb.put("PV", PV);
			cb.put("CR", CR);
			cb.put("AL", AL);
			cbList.add(cb);
			Log.e(TAG, "资金：TI:"+TI+",CO:"+CO+",CR:"+CR+",DT:"+DT);
			// Funds (CB) and holdings (SR) answer one request together. Whichever arrives second
			// completes it. If SR already set `HoldingStockState`, this step removes the request
			// and sets result "1"; otherwise it sets `FundsInfoState` for the SR branch of
			// `parseTable2` to find.
			if(requestMap!=null) {
				requestMap.put("CB", cbList);
				if("1".equals(requestMap.get("HoldingStockState"))) {
					cacheHashMap.remove(requestMap);
					requestMap.put("result", "1");
				}else {
					requestMap.put("FundsInfoState","1");
				}
					
			}else {
				// With no matching request, funds are cached globally in `AppConfig.fundsData` and
				// marked as result "1".
				Map<String,Object> map=new HashMap<String,Object>();
				map.put("CB", cbList);
				map.put("result", "1");
				AppConfig.fundsData = DataConverter.convert(map, StockListData.class);
			}
		}
		else if("TO".equals(domain.getType())){//委托解析
			if(requestMap != null) {
				// An order-entry push is consumed only when the matched request is protocol 31008.
				// The head entry is polled, which assumes the matched map is the queue head as
				// `decode` passes it.
				if(((Integer)requestMap.get("request_protocal"))==31008) {
					tradeService.getResponseQueue().poll();
					String OID = domain.getProp("OID");
					String AID = domain.getProp("AID");
					String HKE = domain.getProp("HKE");
					String DT = domain.getProp("DT");
					String TM = domain.getProp("TM");
					String UD = domain.getProp("UD");
					String UT = domain.getProp("UT");
					String SC = domain.getProp("SC");
					String OS = domain.getProp("OS");
					String OP = domain.getProp("OP");
					String OQ = domain.getProp("OQ");
					String FQ = domain.getProp("FQ");
					String OSQ = domain.getProp("OSQ");
					String OSS = domain.getProp("OSS");
					String HT = domain.getProp("HT");
					requestMap.put("OID", OID);
					requestMap.put("AID", AID);
					requestMap.put("HKE", HKE);
					requestMap.put("DT", DT);
					requestMap.put("TM", TM);
					requestMap.put("UD", UD);
					requestMap.put("UT", UT);
					requestMap.put("SC", SC);
					requestMap.put("OS", OS);
					requestMap.put("OP", OP);
					requestMap.put("OQ", OQ);
					requestMap.put("FQ", FQ);
					requestMap.put("OSQ", OSQ);
					requestMap.put("OSS", OSS);
					requestMap.put("HT", HT);
					requestMap.put("result", "1");
					Log.e(TAG, "下单后委托推送：OID:"+OID+",SC:"+SC+",UT:"+UT+",OP:"+OP+",OSS:"+OSS+",OQ:"+OQ);
				}
			}
		}
		else if("TH".equals(domain.getType())){//成交解析
			// A trade push for a 31008 request completes that request and also merges into the
			// cached order summary list.
			if(requestMap != null) {
				if(((Integer)requestMap.get("request_protocal"))==31008) {
					tradeService.getResponseQueue().poll();
					String OID = domain.getProp("OID");
					String AID = domain.getProp("AID");
					String DT = domain.getProp("DT");
					String TM = domain.getProp("TM");
					String UD = domain.getProp("UD");
					String UT = domain.getProp("UT");
					String SC = domain.getProp("SC");
					String OS = domain.getProp("OS");
					String OP = domain.getProp("OP");
					String FQ = domain.getProp("FQ");
					String ORDERSTATUS = domain.getProp("ORDERSTATUS");
					requestMap.put("OID", OID);
					requestMap.put("AID", AID);
					requestMap.put("DT", DT);
					requestMap.put("TM", TM);
					requestMap.put("UD", UD);
					requestMap.put("UT", UT);
					requestMap.put("SC", SC);
					requestMap.put("OS", OS);
					requestMap.put("OP", OP);
					requestMap.put("FQ", FQ);
					requestMap.put("ORDERSTATUS", ORDERSTATUS);
					requestMap.put("result", "1");
					OrderSummary orderSummary = DataConverter.convert(requestMap, OrderSummary.class);
					if(AppConfig.orderSummaryData==null) {
						AppConfig.orderSummaryData = new OrderSummaryListData();
					}
					boolean isExist = false;
					// Orders are matched by order number. A summary with a null order number never
					// matches and is always inserted at the front.
					for(int i=0;i<AppConfig.orderSummaryData.orderSummaries.size();i++) {
						OrderSummary temp = AppConfig.orderSummaryData.orderSummaries.get(i);
						if(orderSummary.orderNo!=null && orderSummary.orderNo.equals(temp.orderNo)) {
							// Inserting after the old entry and then removing the old one replaces
							// it in place. For example, with [A, B, C] and a new B' matching index
							// 1: the add gives [A, B, B', C], and the remove gives [A, B', C].
							AppConfig.orderSummaryData.orderSummaries.add(i+1, orderSummary);
							AppConfig.orderSummaryData.orderSummaries.remove(i);
							isExist = true;
							break;
						}
					}
					if(!isExist)
						AppConfig.orderSummaryData.orderSummaries.add(0, orderSummary);
					
					AppConfig.orderSummaryData.code = "1";
					Log.e(TAG, "下单后成交推送：OID:"+OID+",SC:"+SC+",DT:"+DT+",OP:"+OP+",ORDERSTATUS:"+ORDERSTATUS);
				}
			}
		}
		Log.i(TAG, "end parseDomain()========" + requestMap);
	}
	
	private void parseTable2(PageResult table,Map<String, Object> requestMap) {
		System.out.println(""+table);
		Log.i(TAG, "begin parseTable()====" + table.getType() + "====" + requestMap);
		ConcurrentLinkedQueue<Map<String,Object>> cacheHashMap = tradeService.getResponseQueue();
		int columnCount = table.getColumnCount();
		// With no columns, no page count can be computed. A matched request is marked -99 before
		// returning, so the caller's wait ends with a failure code.
		if(columnCount == 0){
			if (requestMap != null) {
				requestMap.put("result", "-99");
			}
			return; 
		}
		int valueCount = table.getValueCount();
		int quotient = valueCount/columnCount;
		int surplus = valueCount%columnCount;
		// Pages are the values divided by columns, rounded up. For example, 10 values in 4 columns
		// gives quotient 2 and remainder 2, so 3 pages, the last one partly filled.
		int pageCount = (surplus==0) ? quotient : quotient+1;
		if("CCYRATE".equals(table.getType())){//汇率解析
			// Exchange rates complete the matched request at once, so the head entry is polled
			// before the rows are read.
			if (requestMap != null && cacheHashMap != null) {
				cacheHashMap.poll();
			}
			List<Map<String,Object>> ccyRateList = new ArrayList<Map<String,Object>>();
			for(int i=0;i<pageCount;i++) {
				Map<String,Object> ccyRateTmp = new HashMap<String,Object>();
				Message2 page = table.getPage(i);
				String CCY = page.getProp("CCY");
				String RATE = page.getProp("RATE");
				String BIDRATE = page.getProp("BIDRATE");
				String ASKRATE = page.getProp("ASKRATE");
				String BASECCY = page.getProp("BASECCY");
				ccyRateTmp.put("CCY", CCY);
				ccyRateTmp.put("RATE",RATE);
				ccyRateTmp.put("BIDRATE",BIDRATE);
				ccyRateTmp.put("ASKRATE",ASKRATE);
				ccyRateTmp.put("BASECCY",BASECCY);
				ccyRateList.add(ccyRateTmp);
				Log.e(TAG, "汇率：CCY:"+CCY+",RATE:"+RATE+",BASECCY:"+BASECCY);
			}
			if (requestMap != null) {
				requestMap.put("CCYRATE", ccyRateList);
				requestMap.put("result", "1");
			}
		}
		else if("SR".equals(table.getType())){//持股解析
			List<Map<String,Object>> stockList = new ArrayList<Map<String,Object>>();
			for(int i=0;i<pageCount;i++) {
				Map<String,Object> stockTmp = new HashMap<String,Object>();
				Message2 page = table.getPage(i);
				String SC = page.getProp("SC");
				String QTY = page.getProp("QTY");
				String QTY_T_1 = page.getProp("QTY_T_1");
				String QTY_T_2 = page.getProp("QTY_T_2");
				String QOH = page.getProp("QOH");
				String AP = page.getProp("AP");
				String PC = page.getProp("PC");
				String EC = page.getProp("EC");
				String SN = page.getProp("SN");
				String CCY = page.getProp("CCY");
				stockTmp.put("SC", SC);
				stockTmp.put("QTY", QTY);
				stockTmp.put("QTY_T_1", QTY_T_1);
				stockTmp.put("QTY_T_2", QTY_T_2);
				stockTmp.put("QOH", QOH);
				stockTmp.put("AP", AP);
				stockTmp.put("PC", PC);
				stockTmp.put("EC", EC);
				stockTmp.put("SN", SN);
				stockTmp.put("CCY", CCY);
				Log.e(TAG, "持仓：SC:"+SC+",QTY:"+QTY+",QOH:"+QOH+",AP:"+AP);
				stockList.add(stockTmp);
			}
			if(requestMap != null) {
				requestMap.put("SR", stockList);
				// This mirrors the CB branch of `parseDomain2`. If funds have already arrived, the
				// holdings reply finishes the request; otherwise it leaves `HoldingStockState` for
				// the funds reply to find.
				if("1".equals(requestMap.get("FundsInfoState"))) {
					if(cacheHashMap != null)
						cacheHashMap.poll();
					requestMap.put("result", "1");
				}else {
					requestMap.put("HoldingStockState","1");
				}
			}else {
				Map<String,Object> map=new HashMap<String,Object>();
				map.put("SR", stockList);
				map.put("result", "1");
				// Holdings with no matching request are cached globally as `positionData`.
				AppConfig.positionData = DataConverter.convert(map, PositionListData.class);
			}
		}
		else if("TO".equals(table.getType())) { //委托数据解析
			List<Map<String,Object>> holdingList = new ArrayList<Map<String,Object>>();
			for(int i=0;i<pageCount;i++) {
				Map<String,Object> stockTmp = new HashMap<String,Object>();
				Message2 page = table.getPage(i);
				String OID = page.getProp("OID");
				String AID = page.getProp("AID");
				String HKE = page.getProp("HKE");
				String DT = page.getProp("DT");
				String TM = page.getProp("TM");
				String UD = page.getProp("UD");
				String UT = page.getProp("UT");
				String SC = page.getProp("SC");
				String OS = page.getProp("OS");
				String OP = page.getProp("OP");
				String OQ = page.getProp("OQ");
				String FQ = page.getProp("FQ");
				String OSQ = page.getProp("OSQ");
				String OSS = page.getProp("OSS");
				String HT = page.getProp("HT");
				String EXC = page.getProp("EXC");
				stockTmp.put("OID", OID);
				stockTmp.put("AID", AID);
				stockTmp.put("HKE", HKE);
				stockTmp.put("DT", DT);
				stockTmp.put("TM", TM);
				stockTmp.put("UD", UD);
				stockTmp.put("UT", UT);
				stockTmp.put("SC", SC);
				stockTmp.put("OS", OS);
				stockTmp.put("OP", OP);
				stockTmp.put("OQ", OQ);
				stockTmp.put("FQ", FQ);
				stockTmp.put("OSQ", OSQ);
				stockTmp.put("OSS", OSS);
				stockTmp.put("HT", HT);
				stockTmp.put("EXC", EXC);
				holdingList.add(stockTmp);
				Log.e(TAG, "委托数据=OID:"+OID +" ; date:"+ DT  + ";OQ"+OQ);
			}
			// Order rows are attached but the request is neither polled nor given a result. It
			// stays pending until the TH table arrives for it.
			if (requestMap != null) {
				requestMap.put("TO", holdingList);
			}
		}
		else if("TH".equals(table.getType())) { //成交数据解析
			List<Map<String,Object>> holdingList = new ArrayList<Map<String,Object>>();
			for(int i=0;i<pageCount;i++) {
				Message2 page = table.getPage(i);
				Map<String,Object> stockTmp = new HashMap<String,Object>();
				String OID = page.getProp("OID");
				String AID = page.getProp("AID");
				String DT = page.getProp("DT");
				String TM = page.getProp("TM");
				String UD = page.getProp("UD");
				String UT = page.getProp("UT");
				String SC = page.getProp("SC");
				String OS = page.getProp("OS");
				String OP = page.getProp("OP");
				String FQ = page.getProp("FQ");
				String EXC = page.getProp("EXC");
				stockTmp.put("OID", OID);
				stockTmp.put("AID", AID);
				stockTmp.put("DT", DT);
				stockTmp.put("TM", TM);
				stockTmp.put("UD", UD);
				stockTmp.put("UT", UT);
				stockTmp.put("SC", SC);
				stockTmp.put("OS", OS);
				stockTmp.put("OP", OP);
				stockTmp.put("FQ", FQ);
				stockTmp.put("EXC", EXC);
				holdingList.add(stockTmp);
				Log.e(TAG, "成交数据=OID:"+OID + " ; Date"+ DT);
			}
			// Trade rows complete the request: it is polled and marked "1", so by then the TO rows
			// attached earlier to the same map are in place too.
			if (requestMap != null) {
				if(cacheHashMap != null)
					cacheHashMap.poll();
				requestMap.put("TH", holdingList);
				requestMap.put("result", "1");
			}

		}
		else if("CM".equals(table.getType())){//现金提存
			List<Map<String,Object>> cmList=new ArrayList<Map<String,Object>>();
			for(int i=0; i<pageCount; ++i) {
				Message2 page = table.getPage(i);
				Map<String,Object> hashMap=new HashMap<String, Object>();
				hashMap.put("DT", page.getProp("DT"));
				hashMap.put("TD", page.getProp("TD"));
				hashMap.put("VD", page.getProp("VD"));
				hashMap.put("CC", page.getProp("CC"));
				hashMap.put("AT", page.getProp("AT"));
				cmList.add(hashMap);
				Log.e(TAG, "现金提存=DT:" + page.getProp("DT") + " ; AMOUNT：" + page.getProp("AT") + " ; TD：" + page.getProp("TD"));
			}
			if (requestMap != null) {
				requestMap.put("CM", cmList);
				requestMap.put("result", "1");
			}else{
				Map<String,Object> map=new HashMap<String,Object>();
				map.put("CM", cmList);
				map.put("result", "1");
				AccountItemListData accountItemData=DataConverter.convert(map, AccountItemListData.class);
				// If conversion gives null, the method returns early, before the closing log line.
				if(accountItemData==null){
					return;
				}
				
				// Unmatched cash records are stored in `AppConfig.accountItemData` whatever the
				// head entry is, because both branches assign the same value.
				Map<String,Object> peekMap=cacheHashMap.peek();
				if(peekMap!=null&&"31000".equals(""+peekMap.get("request_protocal"))) {
					AppConfig.accountItemData = accountItemData;
				}else {
					AppConfig.accountItemData = accountItemData;
				}
			}
		}
		else if("SM".equals(table.getType())){//股票往来
			List<Map<String,Object>> smList=new ArrayList<Map<String,Object>>();
			for(int i=0; i<pageCount; ++i) {
				Message2 page = table.getPage(i);
				Map<String,Object> hashMap=new HashMap<String, Object>();
				hashMap.put("DT", page.getProp("DT"));
				hashMap.put("TD", page.getProp("TD"));
				hashMap.put("VD", page.getProp("VD"));
				hashMap.put("SC", page.getProp("SC"));
				hashMap.put("QT", page.getProp("QT"));
				hashMap.put("EC", page.getProp("EC"));
				smList.add(hashMap);
				Log.e(TAG, "股票往来=TD:" + page.getProp("TD") + " ; QT：" + page.getProp("QT") + " ; SC："+page.getProp("SC"));
			}
			// A matched stock-movement request is answered directly and is not polled here.
			if (requestMap != null) {
				requestMap.put("SM", smList);
				requestMap.put("result", "1");
			} else {
				Map<String,Object> map=new HashMap<String,Object>();
				map.put("SM", smList);
				map.put("result", "1");
				HoldingListData holdingData = DataConverter.convert(map, HoldingListData.class);
				// An unmatched SM table is the last piece of the login data. If the head entry is
				// the 31000 login request, that request is polled and marked "1". `decode` left it
				// queued when it handled 31002.
				Map<String,Object> peekMap=cacheHashMap.peek();
				if(peekMap!=null && "31000".equals(""+peekMap.get("request_protocal"))) {
					AppConfig.holdingData = holdingData;
					cacheHashMap.poll();
					peekMap.put("result", "1");
					Log.e(TAG, "login success! all data received***************************************");
				} else {
					AppConfig.holdingData = holdingData;
				}
			}
		}
		Log.i(TAG, "end parseTable()========" + requestMap);
	}
	
	/**
	 * 根据日期区间查询账户历史订单请求
	 * @param beginDate yyyy-MM-dd
	 * @param endDate yyyy-MM-dd
	 */
	public static TradeResponse queryByDateRangeAlt(String beginDate, String endDate) {
		String beginDateTmp = beginDate.replace("-", "");
		String endDateTmp = endDate.replace("-", "");
		Map<String, Object> resultMap=new HashMap<String, Object>();
		resultMap.put("BD", beginDateTmp);
		resultMap.put("ED", endDateTmp);
		resultMap=ResponseFactory.getInstance(0).decodeResponse(resultMap);
		return DataConverter.convert(resultMap, OrderSummaryListData.class);
	}
	
	@Override
	public final void decode(byte[] responseData){
		boolean isMatch = false;
		// Input shorter than the 2-byte protocol prefix is ignored silently.
		if (responseData != null && responseData.length >= 2) {
			ConcurrentLinkedQueue<Map<String,Object>> cacheHashMap = tradeService.getResponseQueue();
			int requestProtocol = DataUtils.readIntLE(responseData, 0, 2);
			// `validData` is everything after the protocol number. Later offsets, such as 6, 10
			// and 14, are counted from the start of this array.
			byte[] validData = new byte[responseData.length-2];
			System.arraycopy(responseData, 2, validData, 0, responseData.length-2);
			Log.e(TAG, "返回协议编号："+requestProtocol);
			int subStart;
			switch (requestProtocol) {
			// Protocol 10012 is dropped without further handling.
			case 10012:
				return;
			case 31301:
				// The raw packet, prefix included, is handed to the service along with a received
				// flag for whoever is waiting on it. It is not queue-matched.
				tradeService.responseData = responseData;
				tradeService.responseReceived = true;
				return;
			case 31303: // 加密包：解密后取出真实的协议编号
				// The decrypted block follows the layout the encoders below build: a 4-byte
				// length, then a 2-byte protocol. That is why the real protocol is read at offset
				// 4 and the payload starts at `subStart` 6.
				validData = ByteCodec.decrypt(tradeService.getSessionKey(), validData);
				requestProtocol = DataUtils.readIntLE(validData, 4, 2);
				Log.e(TAG, "返回解密后的协议编号："+requestProtocol);
				subStart = 6;
				break;
			default:
				subStart = 0;
				break;
			}
			Log.e(TAG, "返回协议编号2222：" + requestProtocol);
			
			decodeSwitch:
			switch (requestProtocol) {
			case 31001:
			case 31002:
				Map<String, Object> requestMap = null;
				// Stale entries at the queue head whose request protocol is not compatible with
				// this reply are discarded one by one until a compatible one is found. An empty
				// queue, or a failed cast or lookup, exits the switch.
				while (!isMatch) {
					requestMap = cacheHashMap.peek();
					if (requestMap == null) {
						Log.e(TAG, requestProtocol + "返回的应答协议在请求队列中没有找到匹配项！");
						break decodeSwitch;
					}
					try {
						isMatch = PacketUtil.isCompatible(
								((Integer) requestMap.get("request_protocal")),
								requestProtocol);
						if (!isMatch) {
							cacheHashMap.poll();
						}
					} catch (Exception e) {
						e.printStackTrace();
						break decodeSwitch;
					}
				}
				// Protocol 31001 fails the matched request with -99 and removes it.
				if(requestProtocol == 31001) {
					cacheHashMap.poll();
					requestMap.put("result", "-99");
					break;
				}
				// For 31002, a 4-byte code at 6, the shareholder count at 10 and a GBK branch code
				// from 14 to the end are read. The request is not polled, so the login stays
				// pending until the SM table in `parseTable2` completes it.
				int firstLoginCode=DataUtils.readIntLE(validData, 6, 4);
				AppConfig.shareholders = DataUtils.readIntLE(validData, 10, 4);
				AppConfig.branchCode = DataUtils.readString(validData, 14, validData.length, "GBK");
				if(firstLoginCode == 0){
					requestMap.put("firstlogin", "0");
					Log.e(TAG, "login success! and it's a first login!***************************************");
				}else{
					requestMap.put("firstlogin", "1");
				}
				break;
			case 31003:
				// The system message code at offset 6 chooses a case. Text-bearing cases read a
				// 2-byte length at 10 and GBK text starting at 12.
				int errInfoCode = DataUtils.readIntLE(validData, 6, 4);
				String orgStr = null;
				Map<String, Object> peekMap = cacheHashMap
						.peek();
				switch (errInfoCode) {
				// Code -11 fails whatever request is at the head, whatever its protocol, and
				// stores the server text as `system_errInfo`.
				case -11:
					if (peekMap != null) {
						try {
							// 10 - 11
							int length = DataUtils.readIntLE(validData, 10, 2);
							orgStr = DataUtils.readString(validData, 12,
									length, "gbk");
							peekMap.put("result", "-11");
							peekMap.put("system_result", "-11");
							peekMap.put("system_errInfo", orgStr);
							cacheHashMap.poll();
						} catch (Exception e) {
							e.printStackTrace();
							break decodeSwitch;
						}
					}
					break;
				case -10:
					if (peekMap != null) {
						try {
							int RequestProtocal = ((Integer) peekMap
									.get("request_protocal"));
							// Code -10 is applied only when the head is a login (31000) or an
							// order (31008) request. For other heads the entry stays queued.
							if (RequestProtocal == 31000
									|| RequestProtocal == 31008) {

								int length = DataUtils.readIntLE(validData, 10,
										2);
								orgStr = DataUtils.readString(validData, 12,
										length, "gbk");
								peekMap.put("result", "-10");
								peekMap.put("system_result", "-10");
								peekMap.put("system_errInfo", orgStr);
								cacheHashMap.poll();
							}
						} catch (Exception e) {
							e.printStackTrace();
							break decodeSwitch;
						}
					}
					break;
				case -8:
					// Code -8 is applied only to an order (31008) request at the head.
					if (peekMap != null
							&& ((Integer) peekMap.get("request_protocal")) == 31008) {
						int length = DataUtils.readIntLE(validData, 10, 2);
						orgStr = DataUtils.readString(validData, 12, length,
								"gbk");
						peekMap.put("result", "-8");
						peekMap.put("system_result", "-8");
						peekMap.put("system_errInfo", orgStr);
						cacheHashMap.poll();
					}
					break;
				case -3:
					// Codes -3 and 1 answer only a 31009 request, the packet built by
					// `encodeCancel`. Neither reads any message text.
					if (peekMap != null
							&& ((Integer) peekMap.get("request_protocal")) == 31009) {// 改密码
						peekMap.put("result", -3);
						cacheHashMap.poll();
					}
					break;
				case 1:
					if (peekMap != null
							&& ((Integer) peekMap.get("request_protocal")) == 31009) {// 改密码
						peekMap.put("result", "1");
						cacheHashMap.poll();
					}
					break;
				case -1:
					try {
						// Code -1 is applied only to a login (31000) request at the head.
						if (peekMap != null
								&& ((Integer) peekMap.get("request_protocal")) == 31000) {
							// 10 - 11
							int length = DataUtils.readIntLE(validData, 10, 2);
							orgStr = DataUtils.readString(validData, 12,
									length, "gbk");
							peekMap.put("result", "-1");
							peekMap.put("system_result", "-1");
							peekMap.put("system_errInfo", orgStr);
							cacheHashMap.poll();
						}
					} catch (Exception e) {
						e.printStackTrace();
						break decodeSwitch;
					}
					break;
				default:
					break;

				}
				Log.e(TAG, "返回的系统消息码："
						+ DataUtils.readIntLE(validData, 6, 4));
				break;
			case 31017:
				// Protocol 31017 clears the cached cash records. The list is emptied before the
				// reference is dropped, so any holder of the old object also sees it empty.
				if(AppConfig.accountItemData != null){
					AppConfig.accountItemData.accountItems.clear();
					AppConfig.accountItemData = null;
				}
				break;
			case 31020:
				// Protocol 31020 does the same for the cached stock movements.
				if(AppConfig.holdingData != null){
					AppConfig.holdingData.holdings.clear();
					AppConfig.holdingData = null;
				}
				break;
			case 31024:
				// A fixed 30-byte UTF-8 field at offset 6 is only logged.
				String lastLastTime = DataUtils.readString(validData, 6, 30, "utf-8");
				Log.i(TAG, "上次登录时间：" + lastLastTime);
				break;
				
			case 31005: //业务数据表格信息
			case 31006:
			case 31011:
			case 31018:
			case 31019:
			case 31021:
			case 31022:
			case 31028:
				// Matching is checked only against the head entry. The queue is not trimmed here,
				// so a reply that does not match is parsed with a null request and goes to the
				// global caches.
				Map<String, Object> peekMap2 = cacheHashMap.peek();
				if(peekMap2 != null) {
					try {
						isMatch = PacketUtil.isCompatible(((Integer)peekMap2.get("request_protocal")), requestProtocol);
					} catch (Exception e) {
						e.printStackTrace();
						isMatch = false;
					}
				}

				// 跳过从第 8 字节开始、以 0 结尾的字段
				int s;
				// For example, if bytes 8 to 11 are nonzero and byte 12 is 0, the loop stops at 12
				// and the table begins at 13. If no zero is found, `tableStart` is one past the
				// end and the length check below rejects it.
				for(s=8; s<validData.length && validData[s]!=0; ++s)
				;
				int tableStart = s+1;
				if (tableStart + 4 > validData.length) {
					Log.e(TAG, requestProtocol + "返回的表格数据长度不足！");
					if (isMatch) {
						peekMap2.put("result", "-99");
					}
					break;
				}
				
				byte[] body = Message2.copyRange(validData, tableStart, validData.length-tableStart);
				int tableLength = DataUtils.readIntLE(body, 0, 4);
				// The 4-byte table length must fit in the bytes that follow. Otherwise the matched
				// request gets -99 instead of being parsed from a short or oversized buffer.
				if (tableLength < 0 || tableLength > body.length) {
					Log.e(TAG, requestProtocol + "返回的表格长度无效：" + tableLength);
					if (isMatch) {
						peekMap2.put("result", "-99");
					}
					break;
				}
				byte[] temp = Message2.copyRange(body, 0, tableLength);
				PageResult dataTable = new PageResult();
				dataTable.parse(temp);
				// The protocol number is recorded on the parsed table before dispatch.
				dataTable.setPageNum(requestProtocol);
				if(isMatch){
					parseTable2(dataTable,peekMap2);
				}else{
					parseTable2(dataTable,null);	
				}
				break;
			case 31016:
			case 31200: 
				Map<String, Object> currentPeek = cacheHashMap.peek();
				// If the compatibility check throws, the case is left without parsing the domain.
				if(currentPeek!=null){
					try {
						isMatch = PacketUtil.isCompatible(((Integer)currentPeek.get("request_protocal")), requestProtocol);
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}

				// The domain body starts at `subStart`: 6 inside a decrypted envelope and 0
				// otherwise.
				byte[] domainByte = Message2.copyRange(validData, subStart, validData.length-subStart);
				Message2 domain = new Message2();
				domain.parse(domainByte);
				domain.setPageNum(requestProtocol);
				if (isMatch) {
					parseDomain2(domain,currentPeek);
				}else {
					parseDomain2(domain,null);
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public final byte[] encodePing(){
		// The inner block is just the 6-byte header: 4 bytes of total length 6, then protocol
		// 31014.
		byte[] heartBeatByte = new byte[6];
		byte[] packetLength = DataUtils.intToBytes(6, 4);// 设置总长度
		byte[] heartProtocal = DataUtils.intToBytes(31014, 2);// 设置协议编号
		DataUtils.copyBytesAt(packetLength, heartBeatByte, 0);
		DataUtils.copyBytesAt(heartProtocal, heartBeatByte, 4);
		byte[] sendData  = null;
		try {
			sendData = ByteCodec.encrypt(tradeService.getSessionKey(), heartBeatByte);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 拼装数据
		int totalLen = sendData.length + 6;
		byte[] totalByte = new byte[totalLen];
		byte[] totalLen_head = DataUtils.intToBytes(totalLen, 4);// 设置总长度
		byte[] userCode = DataUtils.intToBytes(31303, 2);// 设置协议编号 31303
		DataUtils.copyBytesAt(totalLen_head, totalByte, 0);
		DataUtils.copyBytesAt(userCode, totalByte, 4);
		DataUtils.copyBytesAt(sendData, totalByte, 6);
		return totalByte;
	}

	@Override
	public final byte[] encodeLogin(Map<String, Object> keyMap) {
		byte[] sendData = null;
		byte[] sessionKey = null;
		String accountNo = null;String tradePWD = null;
		try {
			accountNo = keyMap. get("userID").toString();
			tradePWD = keyMap. get("userPWD").toString();
			sessionKey = tradeService.getSessionKey();
		} catch (Exception e) {
			Log.e(TAG, "getLoginBytes(): " + e.getMessage());
			e.printStackTrace();
		}
		// The 70-byte login block is laid out as: length 0–3, protocol 31000 at 4, a 10-byte
		// "Trading" code at 6, an 8-byte value at 16, the account at 24 and the password at 44 (20
		// bytes each), the value 1 at 64, and the language at 66–69.
		byte[] loginTemp = new byte[70];
		byte[] loginLen = DataUtils.intToBytes(70, 4);// 设置报文总长度
		byte[] loginProtocal = DataUtils.intToBytes(31000, 2);// 设置协议编号 31000
		byte[] recieveCode = DataUtils.resizeBytes("Trading".getBytes(), 10);// 设置接收端会话编码
		
		// `getBytes()` uses the platform default charset, so the byte count of a non-ASCII account
		// or password depends on that charset before it is sized to 20.
		byte[] accountNoBytes = DataUtils.resizeBytes(accountNo.getBytes(),20);
		byte[] tradePWDBytes = DataUtils.resizeBytes(tradePWD.getBytes(),20);
		byte[] tempvalue = DataUtils.getDoubleBytes();
		byte[] addcr = DataUtils.intToBytes(0x01, 2);
		byte[] lc = DataUtils.intToBytes(GlobalUtil.language, 4);
		
		DataUtils.copyBytesAt(loginLen, loginTemp, 0);
		DataUtils.copyBytesAt(loginProtocal, loginTemp, 4);
		DataUtils.copyBytesAt(recieveCode, loginTemp, 6);
		DataUtils.copyBytesAt(tempvalue, loginTemp, 16);
		DataUtils.copyBytesAt(accountNoBytes,loginTemp,24);
		DataUtils.copyBytesAt(tradePWDBytes,loginTemp,44);
		DataUtils.copyBytesAt(addcr,loginTemp,64);
		DataUtils.copyBytesAt(lc,loginTemp,66);
		
		try {
			// The login uses the session key read in the try block above. The reply is handled
			// under the 31002 and 31003 cases of `decode`.
			sendData = ByteCodec.encrypt(sessionKey, loginTemp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 拼装数据
		int totalLen = sendData.length + 6;
		byte[] totalByte = new byte[totalLen];
		byte[] totalLen_head = DataUtils.intToBytes(totalLen, 4);// 设置总长度
		byte[] userCode = DataUtils.intToBytes(31303, 2);// 设置协议编号 31303
		DataUtils.copyBytesAt(totalLen_head, totalByte, 0);
		DataUtils.copyBytesAt(userCode, totalByte, 4);
		DataUtils.copyBytesAt(sendData, totalByte, 6);
		return totalByte;
	}
	
	@Override
	public final byte[] encodeHeartbeat() {
		// Same framing as `encodePing`, but the inner protocol is 21000.
		byte[] heartBeatByte = new byte[6];
		byte[] packetLength = DataUtils.intToBytes(6, 4);// 设置总长度
		byte[] heartProtocal = DataUtils.intToBytes(21000, 2);// 设置协议编号 21000
		
		DataUtils.copyBytesAt(packetLength, heartBeatByte, 0);
		DataUtils.copyBytesAt(heartProtocal, heartBeatByte, 4);
		byte[] sendData  = null;
		try {
			sendData = ByteCodec.encrypt(tradeService.getSessionKey(), heartBeatByte);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 拼装数据
		int totalLen = sendData.length + 6;
		byte[] totalByte = new byte[totalLen];
		byte[] totalLen_head = DataUtils.intToBytes(totalLen, 4);// 设置总长度
		byte[] userCode = DataUtils.intToBytes(31303, 2);// 设置协议编号 31303
		DataUtils.copyBytesAt(totalLen_head, totalByte, 0);
		DataUtils.copyBytesAt(userCode, totalByte, 4);
		DataUtils.copyBytesAt(sendData, totalByte, 6);
		return totalByte;
	}

	@Override
	public final byte[] encodeOrder(Map<String, Object> keyMap) {
		// If BD or ED is missing, the exception is only printed. The packet is still built with
		// that property left null.
		String beginDate = null, endDate = null;
		try {
			beginDate = keyMap. get("BD").toString();
			endDate = keyMap. get("ED").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message2 body = new Message2("RTH");
		body.addProp("BD", beginDate);
		body.addProp("ED", endDate);

		// `PacketUtil` does the framing, encryption and wrapping for `Message2` bodies under
		// request protocol 31008 and 31009.
		return PacketUtil.buildPacket(body, tradeService.getSessionKey(), 31012);
	}

	@Override
	public final byte[] encodeQuery(Map<String, Object> keyMap) {
		String OAT,OID,AID, SC,OS,OP,OQ,TPW,OTP,EC;
		try {
			OAT = keyMap. get("OAT").toString();
			// OID may be absent and is then sent as an empty string. Every other key is required:
			// a missing one throws inside the try, and the method returns null instead of a
			// packet.
			if(keyMap. get("OID")==null) {
				OID="";
			}else {
				OID= keyMap. get("OID").toString();
			}
			AID = keyMap. get("AID").toString();
			SC = keyMap. get("SC").toString();
			OS = keyMap. get("OS").toString();
			OP = keyMap. get("OP").toString();
			OQ = keyMap. get("OQ").toString();
			TPW = keyMap. get("TPW").toString();
			OTP = keyMap. get("OTP").toString();
			EC = keyMap. get("EC").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Message2 body = new Message2("OR");
		body.addProp("OAT", OAT);
		body.addProp("OID", OID);
		body.addProp("AID", AID);
		body.addProp("SC", SC);
		body.addProp("OS", OS);
		body.addProp("OP", OP);
		body.addProp("OQ", OQ);
		body.addProp("TPW",TPW);
		body.addProp("OTP", OTP);
		body.addProp("EC", EC);
		// `epw` and `eaw` are always sent as "Y", whatever is in the map.
		body.addProp("epw", "Y");
		body.addProp("eaw", "Y");
		// Replies to 31008 are consumed by the TO and TH branches of `parseDomain2` and by codes
		// -10 and -8 of the 31003 case.
		return PacketUtil.buildPacket(body, tradeService.getSessionKey(), 31008);
	}

	/**
	 * 修改密码请求
	 */
	@Override
	public final byte[] encodeCancel(Map<String, Object> keyMap) {
		String AID, OLPW, NLPW, OTPW, NTPW;
		try {
			AID = keyMap. get("AID").toString();
			// Only AID is required. Each of the four other fields is sent as an empty string when
			// absent.
			OLPW = keyMap. get("OLPW") == null ? "" : keyMap. get("OLPW").toString();
			NLPW = keyMap. get("NLPW") == null ? "" : keyMap. get("NLPW").toString();
			OTPW = keyMap. get("OTPW") == null ? "" : keyMap. get("OTPW").toString();
			NTPW = keyMap. get("NTPW") == null ? "" : keyMap. get("NTPW").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		Message2 modifyBody = new Message2("CP");
		modifyBody.addProp("AID", AID);
		modifyBody.addProp("OLPW", OLPW);
		modifyBody.addProp("NLPW", NLPW);
		modifyBody.addProp("OTPW", OTPW);
		modifyBody.addProp("NTPW", NTPW);
		// LT is fixed at "1". The 31009 reply is resolved by codes 1 and -3 of the 31003 case in
		// `decode`.
		modifyBody.addProp("LT", "1");

		return PacketUtil.buildPacket(modifyBody, tradeService.getSessionKey(), 31009);
	}
}

/*
 * Decodes server replies into pending-request maps and shared SessionState fields, and encodes the
 * outgoing login, heartbeat, order, history and password requests. onReceive reads a 2-byte
 * protocol code and, for 31303, decrypts the body and reads the real code from it. It then sends
 * error replies to the error-code switch, result tables to handleListReply and property packets to
 * handleSingleReply. Pending requests are maps in the session's ConcurrentLinkedQueue, keyed by
 * "request_protocal"; a handler writes fields and "result" into the matched head map and polls it
 * once complete. Replies with no matching request are written straight into SessionState. The
 * build methods either lay out fixed bytes, encrypt them and wrap them under 31303, or pass a
 * PropertyPacket to PacketBuilder.buildPacket, keyed by the session's type-index map in both
 * cases.
 */
package com.fennoto.a.mapper;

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
 * The Trading Message Handler.
 */
public final class TradingMessageHandler implements ProtocolCodec {

    /**
     * Shared by every method: it supplies the pending queue and the type-index map used to encrypt
     * and decrypt, and it receives raw 31301 replies.
     */
    private XmlTradeHandler session;
  
    public TradingMessageHandler(XmlTradeHandler s) {
	this.session = s;
    }
    
    /**
     * Handle the server response after server process the request
     * 
     * @param packet
     * @param pendingRequest
     */
    private void handleSingleReply(PropertyPacket packet, Map<String, Object> pendingRequest){
	
	ConcurrentLinkedQueue<Map<String, Object>> pendingQueue = this.session.getPendingQueue();
	
	// A T packet stores only its UN property, as the username on the shared login info, which is
	// created on first use.
	if("T".equals(packet.getType())){
	    System.out.println(packet);
	    String udpi = packet.getProperty("UDPI");
	    String att = packet.getProperty("ATT");
	    String un = packet.getProperty("UN");
	    String cr = packet.getProperty("CR");
	    
	    // Analysis Message
	    if(SessionState.loginInfo2 == null) SessionState.loginInfo2 = new LoginResponse();
	    SessionState.loginInfo2.username = un;
	}
	else if("A".equals(packet.getType())){
	    // Nothing to do for type A
	}
	// Client Information
	else if("C".equals(packet.getType())){
	    // Each C packet replaces SessionState.clientConfig with a new object, so earlier values
	    // are not kept or merged.
	    String cr = packet.getProperty("CR");
	    String mc = packet.getProperty("MC");
	    String sr = packet.getProperty("SR");
	    String lr = packet.getProperty("LR");
	    
	    // Analysis Message
	    ClientConfig config = new ClientConfig();
	    config.cr = cr;
	    config.mc = mc;
	    config.sr = sr;
	    config.lr = lr;
	    
	    SessionState.clientConfig = config;
	}
	// Cash Balance
	else if("CB".equals(packet.getType())){
	    // The single balance packet is wrapped as a one-element list of maps, so ResponseMapper
	    // sees the same shape that list replies produce.
	    List<Map<String, String>> cb = new ArrayList<Map<String, String>>();
	    Map<String, String> map = new HashMap<String, String>();
	    
	    String ti = packet.getProperty("TI");
	    String pp = packet.getProperty("PP");
	    String ab = packet.getProperty("AB");
	    String coh = packet.getProperty("COH");
	    String tb = packet.getProperty("TB");
	    String ts = packet.getProperty("TS");
	    String dt = packet.getProperty("DT");
	    String dtm = packet.getProperty("DTM");
	    String cl = packet.getProperty("CL");
	    String me = packet.getProperty("ME");
	    String mv = packet.getProperty("MV");
	    String cv = packet.getProperty("CV");
	    String co = packet.getProperty("CO");
	    String ota = packet.getProperty("OTA");
	    String lv = packet.getProperty("LV");
	    String cr = packet.getProperty("CR");
	    
	    map.put("TI", ti);
	    map.put("PP", pp);
	    map.put("AB", ab);
	    map.put("COH", coh);
	    map.put("TB", tb);
	    map.put("TS", ts);
	    map.put("DT", dt);
	    map.put("DTM", dtm);
	    map.put("CL", cl);
	    map.put("MV", mv);
	    map.put("ME", me);
	    map.put("CV", cv);
	    map.put("CO", co);
	    map.put("OTA", ota);
	    map.put("LV", lv);
	    map.put("CR", cr);
	    cb.add(map);
	    
	    // Analysis Message
	    if(pendingRequest != null){
		pendingRequest.put("CB", cb);
		
		if("1".equals(pendingRequest.get("HoldingStockState"))){
		    // The request is removed by equality with remove rather than by poll, so it does not
		    // have to be at the head.
		    pendingQueue.remove(pendingRequest);
		    pendingRequest.put("result", "1");
		}else{
		    pendingRequest.put("FundsInfoState", "1");
		}
	    }else{
		// No result be processed, Common Processing Flow. 
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("CB", cb);
		resultMap.put("result", "1");
		
		SessionState.balanceResponse = ResponseMapper.mapResponse(resultMap, BalanceResponse.class);
	    }
	}
	// Order Conform
	else if("TO".equals(packet.getType())){
	    
	    // Applies only when the matched request is an order (31008, the code buildOrderRequest
	    // sends). The cast unboxes request_protocal, so it must be stored as an Integer.
	    // pendingRequest came from peek in onReceive, so this poll removes that same head entry.
	    if(pendingRequest != null && (int)pendingRequest.get("request_protocal") == 31008){
		this.session.getPendingQueue().poll();
		
		// Analysis Message
		String oid = packet.getProperty("OID");
		String aid = packet.getProperty("AID");
		String hke = packet.getProperty("HKE");
		String dt = packet.getProperty("DT");
		String tm = packet.getProperty("TM");
		String ud = packet.getProperty("UD");
		String ut = packet.getProperty("UT");
		String sc = packet.getProperty("SC");
		String os = packet.getProperty("OS");
		String op = packet.getProperty("OP");
		String oq = packet.getProperty("OQ");
		String fq = packet.getProperty("FQ");
		String osq = packet.getProperty("OSQ");
		String oss = packet.getProperty("OSS");
		String ht = packet.getProperty("HT");
		
		pendingRequest.put("OID", oid);
		pendingRequest.put("AID", aid);
		pendingRequest.put("HKE", hke);
		pendingRequest.put("DT", dt);
		pendingRequest.put("TM", tm);
		pendingRequest.put("UD", ud);
		pendingRequest.put("UT", ut);
		pendingRequest.put("SC", sc);
		pendingRequest.put("OS", os);
		pendingRequest.put("OP", op);
		pendingRequest.put("OQ", oq);
		pendingRequest.put("FQ", fq);
		pendingRequest.put("OSQ", osq);
		pendingRequest.put("OSS", oss);
		pendingRequest.put("HT", ht);
		pendingRequest.put("result", "1");
	    }
	}
	// Order Status
	else if("TH".equals(packet.getType())){
	    if(pendingRequest != null && (int)pendingRequest.get("request_protocal") == 31008){
		this.session.getPendingQueue().poll();
		
		// Analysis Message
		String oid = packet.getProperty("OID");
		String aid = packet.getProperty("AID");
		String dt = packet.getProperty("DT");
		String tm = packet.getProperty("TM");
		String ud = packet.getProperty("UD");
		String ut = packet.getProperty("UT");
		String sc = packet.getProperty("SC");
		String os = packet.getProperty("OS");
		String op = packet.getProperty("OP");
		String fq = packet.getProperty("FQ");
		String ORDERSTATUS = packet.getProperty("ORDERSTATUS");
		
		pendingRequest.put("OID", oid);
		pendingRequest.put("AID", aid);
		pendingRequest.put("DT", dt);
		pendingRequest.put("TM", tm);
		pendingRequest.put("UD", ud);
		pendingRequest.put("UT", ut);
		pendingRequest.put("SC", sc);
		pendingRequest.put("OS", os);
		pendingRequest.put("OP", op);
		pendingRequest.put("FQ", fq);
		pendingRequest.put("ORDERSTATUS", ORDERSTATUS);
		pendingRequest.put("result", "1");
		
		// The filled request is mapped to an OrderRecord2, which is then merged into the shared
		// order history.
		OrderRecord2 newRecord = ResponseMapper.mapResponse(pendingRequest, OrderRecord2.class);
		
		int status = 0; // 0x00 Not Match, 0x01 Match
		
		if(SessionState.orderHistory == null) SessionState.orderHistory = new OrderHistory();
		
		// A linear search by orderId replaces a match in place. For example, with [A,B,C] and a
		// new B' matching at index 1, the add gives [A,B,B',C] and remove(1) leaves [A,B',C]. A
		// null orderId or no match puts the record at the front.
		for(int i = 0; i < SessionState.orderHistory.orders.size(); i++){
		    OrderRecord2 record = SessionState.orderHistory.orders.get(i);
		    
		    if(newRecord.orderId != null && newRecord.orderId.equals(record.orderId)){
			SessionState.orderHistory.orders.add(i + 1, newRecord);
			SessionState.orderHistory.orders.remove(i);
			status = 1;
			break;
		    }
		}
		
		// Not Match XmlTrade Order ID
		if(status == 0) SessionState.orderHistory.orders.add(0, newRecord);
		
		// Status "1" marks that the history was changed by this reply.
		SessionState.orderHistory.status = "1";
	    }
	}
    }
    
    /**
     * Checks that the error text announced at offset 10 fits inside the message.
     */
    private static boolean hasErrorInfo(byte[] message){
	// At least 12 bytes are needed: the error code ends at offset 10 and a 2-byte length follows.
	// For a 20-byte message, a length of 8 passes (12+8=20) and 9 fails; a negative length also
	// fails.
	if(message.length < 12) return false;
	int len = DataUtil.bytesToInt(message, 10, 2);
	return len >= 0 && len <= message.length - 12;
    }
    
    /**
     * Turns each row of a result table into a map of named columns, according to the table type.
     * It fills the matched request when one is given, and otherwise stores some types straight
     * into SessionState.
     */
    @SuppressWarnings("unchecked")
  private void handleListReply(ResultTable resultTable, Map<String, Object> pendingRequest){
	int colCount;
	int totalSize;
	int page;
	ConcurrentLinkedQueue<Map<String, Object>> pendingQueue = this.session.getPendingQueue();
	
	// result table not found
	colCount = resultTable.getColCount();  
	// Zero columns means no table, so the division below cannot run. A matched request gets "-99"
	// and is not removed here. Otherwise the row count is the ceiling of values over columns: 20
	// values and 5 columns give 4 rows, and 23 values give 5.
	if(colCount == 0){
	    if(pendingRequest != null) pendingRequest.put("result", "-99");
	}else{
	    // result table total size 
	    int rowCount = resultTable.getValueCount();
	    
	    // Page number of result table.
	    totalSize = (rowCount % colCount == 0 ? (rowCount / colCount) : (rowCount / colCount + 1));
	    
	    // CCY Rate Result Table
	    if("CCYRATE".equals(resultTable.getType())){
		
		// CCYRATE polls the head before the rows are built, and it marks the result only after the
		// loop.
		if(pendingRequest != null){
		    pendingQueue.poll();
		}
		
		List<Map<String, String>> ccyrate = new ArrayList<Map<String, String>>();
		for(page = 0; page < totalSize; page++){
		    Map<String, String> map = new HashMap<String, String>();
		    
		    // Each page is one row, returned as a PropertyPacket holding that row's columns.
		    PropertyPacket toData = resultTable.getPage(page);
		    
		    // Analysis Message
		    String ccy = toData.getProperty("CCY");
		    String rate = toData.getProperty("RATE");
		    String bidrate = toData.getProperty("BIDRATE");
		    String askrate = toData.getProperty("ASKRATE");
		    String baseccy = toData.getProperty("BASECCY");
		    
		    map.put("CCY", ccy);
		    map.put("RATE", rate);
		    map.put("BIDRATE", bidrate);
		    map.put("ASKRATE", askrate);
		    map.put("BASECCY", baseccy);
		    
		    ccyrate.add(map);
		}
		
		if(pendingRequest != null){
		    pendingRequest.put("CCYRATE", ccyrate);
		    pendingRequest.put("result", "1");
		}
		
	    }
	    // Stock Result Table
	    else if("SR".equals(resultTable.getType())){
		
		List<Map<String, String>> sr = new ArrayList<Map<String, String>>();
		for(page = 0; page < totalSize; page++){
		    Map<String, String> map = new HashMap<String, String>();
		    
		    PropertyPacket toData = resultTable.getPage(page);
		    
		    // Analysis Message
		    String sc = toData.getProperty("SC");
		    String qty = toData.getProperty("QTY");
		    String qty_t_1 = toData.getProperty("QTY_T_1");
		    String qty_t_2 = toData.getProperty("QTY_T_2");
		    String qoh = toData.getProperty("QOH");
		    String ap = toData.getProperty("AP");
		    String pc = toData.getProperty("PC");
		    
		    map.put("SC", sc);
		    map.put("QTY", qty);
		    map.put("QTY_T_1", qty_t_1);
		    map.put("QTY_T_2", qty_t_2);
		    map.put("QOH", qoh);
		    map.put("AP", ap);
		    map.put("PC", pc);
		    
		    sr.add(map);
		}
		
		if(pendingRequest != null){
		    
		    pendingRequest.put("SR", sr);
		    
		    // This is the holdings half of the balance/holdings join: if the balance already
		    // arrived, the request is polled from the head and completed; otherwise
		    // HoldingStockState is set for the balance reply to finish.
		    if("1".equals(pendingRequest.get("FundsInfoState"))){
			pendingQueue.poll();
			pendingRequest.put("result", "1");
		    }else{
			pendingRequest.put("HoldingStockState", "1");
		    }
		}else{
		    // IDLE Common Processing Flow. 
		    Map<String, Object> resultMap = new HashMap<String, Object>();
		    // With no matched request, holdings go directly into SessionState.holdingsResponse.
		    resultMap.put("SR", sr);
		    resultMap.put("result", "1");
		    
		    SessionState.holdingsResponse = ResponseMapper.mapResponse(resultMap, HoldingsResponse.class);
		}
	    }
	    // Order Conform
	    else if("TO".equals(resultTable.getType())){
		
		List<Map<String, String>> toObjs = new ArrayList<Map<String, String>>();
		
		for(page = 0; page < totalSize; page++){
		    Map<String, String> map = new HashMap<String, String>();
		    
		    PropertyPacket toData = resultTable.getPage(page);
		    
		    // Analysis Message
		    String oid = toData.getProperty("OID");
		    String aid = toData.getProperty("AID");
		    String hke = toData.getProperty("HKE");
		    String dt = toData.getProperty("DT");
		    String tm = toData.getProperty("TM");
		    String ud = toData.getProperty("UD");
		    String ut = toData.getProperty("UT");
		    String sc = toData.getProperty("SC");
		    String os = toData.getProperty("OS");
		    String op = toData.getProperty("OP");
		    String oq = toData.getProperty("OQ");
		    String fq = toData.getProperty("FQ");
		    String osq = toData.getProperty("OSQ");
		    String oss = toData.getProperty("OSS");
		    String ht = toData.getProperty("HT");
		    
		    map.put("OID", oid);
		    map.put("AID", aid);
		    map.put("HKE", hke);
		    map.put("DT", dt);
		    map.put("TM", tm);
		    map.put("UD", ud);
		    map.put("UT", ut);
		    map.put("SC", sc);
		    map.put("OS", os);
		    map.put("OP", op);
		    map.put("OQ", oq);
		    map.put("FQ", fq);
		    map.put("OSQ", osq);
		    map.put("OSS", oss);
		    map.put("HT", ht);
		    
		    toObjs.add(map);
		}
		
		// TO rows are attached without a result and without polling, so the request stays at the
		// head of the queue.
		if(pendingRequest != null){
		    // Analysis Message
		    pendingRequest.put("TO", toObjs);
		}
		
	    }
	    // Order Status
	    else if("TH".equals(resultTable.getType())){
		
		List<Map<String, String>> thObjs = new ArrayList<Map<String, String>>();
		
		for(page = 0; page < totalSize; page++){
		    PropertyPacket thData = resultTable.getPage(page);
		    
		    Map<String, String> map = new HashMap<String, String>();
		    
		    // Analysis Message
		    String oid = thData.getProperty("OID");
		    String aid = thData.getProperty("AID");
		    String dt = thData.getProperty("DT");
		    String tm = thData.getProperty("TM");
		    String ud = thData.getProperty("UD");
		    String ut = thData.getProperty("UT");
		    String sc = thData.getProperty("SC");
		    String os = thData.getProperty("OS");
		    String op = thData.getProperty("OP");
		    String fq = thData.getProperty("FQ");
		    
		    map.put("OID", oid);
		    map.put("AID", aid);
		    map.put("DT", dt);
		    map.put("TM", tm);
		    map.put("UD", ud);
		    map.put("UT", ut);
		    map.put("SC", sc);
		    map.put("OS", os);
		    map.put("OP", op);
		    map.put("FQ", fq);
		    
		    thObjs.add(map);
		}
		
		if(pendingRequest != null){
		    // TH completes the matched request and removes it from the head.
		    pendingQueue.poll();
		    // Analysis Message
		    pendingRequest.put("TH", thObjs);
		    pendingRequest.put("result", "1");
		}else{
		    Map<String, Object> peek = pendingQueue.peek();
		    if(peek != null) peek.get("request_protocal");
		}
	    }
	    // Cash Movement
	    else if("CM".equals(resultTable.getType())){
		
		List<Map<String, String>> cmObjs = new ArrayList<Map<String, String>>();
		
		for(page = 0; page < totalSize; page++){
		    PropertyPacket propertyPacket = resultTable.getPage(page);
		    
		    Map<String, String> map = new HashMap<String, String>();
		    
		    map.put("DT", propertyPacket.getProperty("DT"));
		    map.put("TD", propertyPacket.getProperty("TD"));
		    map.put("VD", propertyPacket.getProperty("VD"));
		    map.put("CC", propertyPacket.getProperty("CC"));
		    map.put("AT", propertyPacket.getProperty("AT"));
		    
		    cmObjs.add(map);
		}
		
		if(pendingRequest != null){
		    pendingRequest.put("CM", cmObjs);
		    pendingRequest.put("result", "1");
		}else{
		    // No result be processed, Common Processing Flow. 
		    Map<String, Object> resultMap = new HashMap<String, Object>();
		    resultMap.put("CM", cmObjs);
		    resultMap.put("result", "1");
		    
		    CashMovementResult cashMovementResult = ResponseMapper.mapResponse(resultMap, CashMovementResult.class);
		    
		    // A non-null mapping replaces SessionState.cashMovementResult; a null mapping leaves
		    // the previous value in place.
		    if(cashMovementResult != null){
			Map<String, Object> peek = pendingQueue.peek();
			if(peek != null && "31000".equals(""+peek.get("request_protocal"))){
			    SessionState.cashMovementResult = cashMovementResult;
			}else{
			    SessionState.cashMovementResult = cashMovementResult;
			}
		    }
		}
		
	    }
	    // Stock Movement
	    else if("SM".equals(resultTable.getType())){
		List<Map<String, String>> smObjs = new ArrayList<Map<String, String>>();
		
		for(page = 0; page < totalSize; page++){
		    PropertyPacket propertyPacket = resultTable.getPage(page);
		    
		    Map<String, String> map = new HashMap<String, String>();
		    
		    map.put("DT", propertyPacket.getProperty("DT"));
		    map.put("TD", propertyPacket.getProperty("TD"));
		    map.put("VD", propertyPacket.getProperty("VD"));
		    map.put("SC", propertyPacket.getProperty("SC"));
		    map.put("QT", propertyPacket.getProperty("QT"));
		    
		    smObjs.add(map);  
		}
		
		if(pendingRequest != null){
		    pendingRequest.put("SM", smObjs);
		    pendingRequest.put("result", "1");
		}else{
		    // No result be processed, Common Processing Flow. 
		    Map<String, Object> map = new HashMap<String, Object>();
		    map.put("SM", smObjs);
		    map.put("result", "1");
		    
		    StockMovementResult stockMovementResult = ResponseMapper.mapResponse(map, StockMovementResult.class);
		    
		    // With no matched request, an unsolicited stock-movement table that arrives while a
		    // login (31000) is at the head also completes that login: it is polled and marked "1".
		    Map<String, Object> peek = pendingQueue.peek();
		    if(peek != null && "31000".equals(""+peek.get("request_protocal"))){
			SessionState.stockMovementResult = stockMovementResult;
			
			// poll the pending request
			pendingQueue.poll();
			peek.put("result", "1");
		    }else{
			SessionState.stockMovementResult = stockMovementResult;
		    }
		    
		    
		}
		
	    }
	}
    }

    /**
     * The buffer is a 2-byte protocol code followed by the body; anything shorter than 2 bytes is
     * ignored. The first switch unwraps or short-circuits, and the second switch dispatches on the
     * final code.
     */
    @Override
    public final void onReceive(byte[] buffer) {
	
	if(buffer == null || buffer.length < 2)
	    return;
	
	byte[] message = null;
	byte[] unencryptMessage = null;
	int reply_protocal = 0;
	int skipLen = 0;
	
	ConcurrentLinkedQueue<Map<String, Object>> pendingQueue = this.session.getPendingQueue();
	
	// Parsing the protocol to get the server response 
	reply_protocal = DataUtil.bytesToInt(buffer, 0, 2);
	// Parsing the protocol to get the message body of server response
	message = new byte[buffer.length - 2];
	// The body offsets used below are relative to this copy, which starts right after the protocol
	// code.
	System.arraycopy(buffer, 2, message, 0, buffer.length - 2);
	
	// Analysis the reply message
	switch(reply_protocal){
	
	    // 10012 replies are dropped without touching the queue.
	    case 10012:
		return;
	    case 31301:
		// Keep the raw response and flag it as received
		this.session.responseData = buffer;
		this.session.responseReceived = true;
		return;
	    case 31303:
		// The decrypted body has the same layout as the outgoing frames: a 4-byte length, then the
		// real protocol code at offsets 4–5. skipLen 6 lets the property-packet branch skip both
		// fields. Unencrypted replies keep skipLen 0.
		unencryptMessage = CryptoUtil.decrypt(this.session.getTypeIndexMap(), message);
		// Parsing the another protocol to get the server response || is the actual protocol of the message body
		reply_protocal = DataUtil.bytesToInt(unencryptMessage, 4, 2);
		message = unencryptMessage;
		// skip the 6-byte header of the decrypted message
		skipLen = 6;
		break;
	    default :
		break;
	}
	
	// Map for store response data
	Map<String, Object> pandingRequest = null;
	// Decides whether the handlers receive the head request or null.
	boolean replyMatch = false;
	
	switch(reply_protocal){
    	    
    	   case 31001:
    	   case 31002:
    		// drop pending requests until one matches this reply
    		while(!replyMatch){
    		    pandingRequest = pendingQueue.peek();
    		    if(pandingRequest == null) break;
    		    
    		    try {
    			replyMatch = PacketBuilder.matchesReply((int)pandingRequest.get("request_protocal"), reply_protocal);
    			if(!replyMatch) pendingQueue.poll();
    		    } catch (Exception e) {
    			e.printStackTrace();
    			break;
    		    }
    		}
    		
    		// A matched 31001 is removed with result "-99"; a matched 31002 stays queued.
    		if(replyMatch && reply_protocal == 31001){
    		    pendingQueue.poll();
    		    pandingRequest.put("result", "-99");
    		}
    		break;
    	   
    	   // Error reply with a status code
	   case 31003:
	       // The 4-byte error code is read at offset 6, so 10 bytes are required. Text replies
	       // then carry a 2-byte length at offset 10 and GBK text from offset 12.
	       if(message.length < 10) break;
	       int errorCode = DataUtil.bytesToInt(message, 6, 4);
	       Map<String, Object> peek = pendingQueue.peek();
	       
	       switch (errorCode) {
	       case -1:
		   try {
		       // Code -1 only completes a login request (31000) at the head; bad lengths are
		       // caught by the try block.
		       if(peek != null && ((int)peek.get("request_protocal")) == 31000){
			   int len = DataUtil.bytesToInt(message, 10, 2);
			   String errInfo = DataUtil.bytesToString(message, 12, len, "gbk");
			   peek.put("result", "-1");
			   peek.put("system_result", "-1");
			   peek.put("system_errInfo", errInfo);
			   
			   pendingQueue.poll();
		       }
		       
		   } catch (Exception e) {
		       e.printStackTrace();
		   }
		   
		   break;
	       case -2:
		   // Code -2 clears the whole session and leaves the queue untouched here.
		   this.session.clearSession();
		   
		   break;
	       case -3:
		   if(peek != null && ((int)peek.get("request_protocal")) == 31009){
		       // The result is stored as the Integer -3, unlike the string results used by the
		       // other codes.
		       peek.put("result", -3);
		       pendingQueue.poll();
		   }
		   
		   break;
	       case -8:
		   // Code -8 only completes an order request, and hasErrorInfo checks the text length
		   // before reading.
		   if(peek != null && ((int)peek.get("request_protocal")) == 31008 && hasErrorInfo(message)){
		       int len = DataUtil.bytesToInt(message, 10, 2);
		       String errInfo = DataUtil.bytesToString(message, 12, len, "gbk");
		       peek.put("result", "-8");
		       peek.put("system_result", "-8");
		       peek.put("system_errInfo", errInfo);
		       pendingQueue.poll();
		   }
		   
		   break;
	       case -10:
		   try {
		       if(peek != null){
			   
			   int request_protocal = (int)peek.get("request_protocal");
			   // Code -10 completes either a login or an order request at the head.
			   if(request_protocal == 31000 || request_protocal == 31008){
			       int len = DataUtil.bytesToInt(message, 10, 2);
			       String errInfo = DataUtil.bytesToString(message, 12, len, "gbk");
			       peek.put("result", "-10");
			       peek.put("system_result", "-10");
			       peek.put("system_errInfo", errInfo);
			       pendingQueue.poll();
			   }
			   
		       }
		       
		   } catch (Exception e) {
		       e.printStackTrace();
		   }
		   
		   break;
	       case -11:
		   // Code -11 completes any head request, whatever its protocol.
		   if(peek != null){

		       try {
			       int len = DataUtil.bytesToInt(message, 10, 2);
			       String errInfo = DataUtil.bytesToString(message, 12, len, "gbk");
			       peek.put("result", "-11");
			       peek.put("system_result", "-11");
			       peek.put("system_errInfo", errInfo);
			       pendingQueue.poll();
		       } catch (Exception e) {
		           e.printStackTrace();
		       }
		       
		   }
		   
		   break;
	       case 1:
		   // Code 1 completes a change-password request (31009, the code
		   // buildChangePasswordRequest sends).
		   if(peek != null && ((int)peek.get("request_protocal")) == 31009){
		       peek.put("result", "1");
		       pendingQueue.poll();
		   }
		   break;
	       default:
		   break;
	       }
	       
	       break;
	       
	   case 31005:
	   case 31006:
	   case 31011:
	   case 31018:
	   case 31019:
	   case 31021:
	   case 31022:
	   case 31028:
	       // The head is only peeked; handleListReply decides whether to poll it.
	       pandingRequest = pendingQueue.peek();
	       if(pandingRequest != null){
		   try {
		       replyMatch = PacketBuilder.matchesReply((int)pandingRequest.get("request_protocal"), reply_protocal);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
	       }
	       
	       int start_index = 8;
	       // Find the first zero byte from offset 8
	       while(start_index < message.length && message[start_index] != 0){
		   start_index += 1;
	       }
	       
	       if(start_index >= message.length) break;
	       
	       // Example: a zero at index 15 makes the table data start at index 16.
	       message = PropertyPacket.copyRange(message, start_index + 1, message.length - (start_index+1));
	       
	       if(message.length < 4) break;
	       int tableLen = DataUtil.bytesToInt(message, 0, 4);
	       // The 4-byte length counts itself, so a value of 120 copies bytes 0–119. Negative or
	       // oversized lengths drop the reply.
	       if(tableLen < 0 || tableLen > message.length) break;
	       byte[] tableByte = PropertyPacket.copyRange(message, 0, tableLen);
	       ResultTable resultTable = new ResultTable();
	       resultTable.parse(tableByte);
	       // reply data
	       resultTable.setPageNum(reply_protocal);
	       
	       if(replyMatch) this.handleListReply(resultTable, pandingRequest);
	       else this.handleListReply(resultTable, null);
	       
	       break;
	       
	   case 31016:
	   case 31200:
	       pandingRequest = pendingQueue.peek();
	       if(pandingRequest != null){
		   try {
		       // Unlike the list branch, a matching exception here abandons the whole reply.
		       replyMatch = PacketBuilder.matchesReply((int)pandingRequest.get("request_protocal"), reply_protocal);
		    } catch (Exception e) {
			e.printStackTrace();
			break;
		    }
	       }
	       
	       // skipLen is 6 for decrypted replies and 0 for plain ones, so the packet parses from
	       // the first property byte.
	       buffer = PropertyPacket.copyRange(message, (skipLen), message.length-skipLen);
	       
	       PropertyPacket toObj = new PropertyPacket();
	       toObj.parse(buffer);
	       // reply data
	       toObj.setPageNum(reply_protocal);
	       
	       if(replyMatch) this.handleSingleReply(toObj, pandingRequest);
	       else this.handleSingleReply(toObj, null);
	       
	       break;
	       
	   case 31017:// Cash Movement Request
	       // Clears and discards the cached cash movements when a new request starts.
	       if(SessionState.cashMovementResult != null){
		   SessionState.cashMovementResult.cashMovements.clear();
		   SessionState.cashMovementResult = null;
	       }
	       break;
	       
	   case 31020:// Stock Movement Request
	       // Clears and discards the cached stock movements in the same way.
	       if(SessionState.stockMovementResult != null){
		   SessionState.stockMovementResult.securityMovements.clear();
		   SessionState.stockMovementResult = null;
	       }
	       break;
	       
	   default:
	       break;
	}
    }

    @Override
    public final byte[] buildHeartbeatRequest() {
	byte[] protocalMessage = new byte[6];
        byte[] protocalLen = DataUtil.intToBytes(6, 4);
        byte[] protocol_type = DataUtil.intToBytes(21000, 2);
        
        DataUtil.copyBytes(protocalLen, protocalMessage, 0);
        DataUtil.copyBytes(protocol_type, protocalMessage, 4);
        
        byte[] encrypt = null;
	try {
	    encrypt = CryptoUtil.encrypt(this.session.getTypeIndexMap(), protocalMessage);
	} catch (Exception e) {
	    e.printStackTrace();
	}

        // The outer length counts its own 6 header bytes: a 16-byte ciphertext gives 22.
        int totalLen = encrypt.length + 6;
        
        byte[] packet = new byte[totalLen];
        byte[] packetLen = DataUtil.intToBytes(totalLen, 4);
        byte[] protocal = DataUtil.intToBytes(31303, 2);
        DataUtil.copyBytes(packetLen, packet, 0);
        DataUtil.copyBytes(protocal, packet, 4);
        DataUtil.copyBytes(encrypt, packet, 6);
        
        return packet;
    }

    @Override
    public final byte[] buildLoginRequest(Map<String, Object> loginInfo) {
	// get the login fields
	String userID = null;
	String passwd = null;
	byte[] typeIndexMap;
	byte[] encrypt = null;
	
	try {
	    userID = loginInfo.get("userID").toString();
	    passwd = loginInfo.get("userPWD").toString();
	    typeIndexMap = this.session.getTypeIndexMap();
	} catch (Exception e) {
	    e.printStackTrace();
	    typeIndexMap = null;
	}
	
	byte[] buffer = new byte[70];
	byte[] bufferLen = DataUtil.intToBytes(70, 4);
	byte[] protocalType = DataUtil.intToBytes(31000, 2);
	// Fills the 10-byte slot at offsets 6–15. The value at offset 16 takes the 8 bytes up to
	// offset 24, user and password take 20 bytes each, and offsets 64–65 hold 1 and 66–69 the
	// client id.
	byte[] cifKey = DataUtil.resizeBytes("Trading".getBytes(), 10);
	
	DataUtil.copyBytes(bufferLen, buffer, 0);
	DataUtil.copyBytes(protocalType, buffer, 4);
	DataUtil.copyBytes(cifKey, buffer, 6);
	DataUtil.copyBytes(DataUtil.encodeDefaultDouble(), buffer, 16);
	DataUtil.copyBytes(DataUtil.resizeBytes(userID.getBytes(), 20), buffer, 24);
	DataUtil.copyBytes(DataUtil.resizeBytes(passwd.getBytes(), 20), buffer, 44);
	DataUtil.copyBytes(DataUtil.intToBytes(1, 2), buffer, 64);
	DataUtil.copyBytes(DataUtil.intToBytes(SessionState.clientId, 4), buffer, 66);
	
	try {
	    encrypt = CryptoUtil.encrypt(typeIndexMap, buffer);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	
	int totalLen = encrypt.length + 6;
	
	byte[] packet = new byte[totalLen];
	byte[] packetLen = DataUtil.intToBytes(totalLen, 4);
	byte[] protocal = DataUtil.intToBytes(31303, 2);
	DataUtil.copyBytes(packetLen, packet, 0);
	DataUtil.copyBytes(protocal, packet, 4);
	DataUtil.copyBytes(encrypt, packet, 6);
	
	return packet;
    }
  
    @Override
    public final byte[] buildHistoryRequest(Map<String, Object> orderInfo) {
        
	// A missing BD or ED is printed, and the rest stay null in the RTH packet sent as 31012.
	String BD = null;
	String ED = null;
	
	try {
	    BD = orderInfo.get("BD").toString();
	    ED = orderInfo.get("ED").toString();
	} catch (Exception e) {
	    e.printStackTrace();
	}
	
	PropertyPacket pPacket = new PropertyPacket("RTH", null);
	pPacket.addProperty("BD", BD);
	pPacket.addProperty("ED", ED);
	
	return PacketBuilder.buildPacket(pPacket, this.session.getTypeIndexMap(), 31012);
    }
  
    @Override
    /**
     * Property-based handler Generator
     * 
     * @param orderInfo
     * @return packet 
     */
    public final byte[] buildOrderRequest(Map<String, Object> orderInfo){
	
	byte[] orderRequest = null;
	
	String OAT = null;
	String OID = null;
	String AID = null;
	String SC  = null;
	String OS  = null;
	String OP  = null;
	String OQ  = null;
	String TPW = null;
	String OTP = null;
	
	try {
	    OAT = orderInfo.get("OAT").toString();
	    // A missing OID is sent as an empty string rather than failing.
	    OID = (orderInfo.get("OID") == null ? "" : orderInfo.get("OID").toString());
	    AID = orderInfo.get("AID").toString();
	    SC  = orderInfo.get("SC").toString();
	    OS  = orderInfo.get("OS").toString();
	    OP  = orderInfo.get("OP").toString();
	    OQ  = orderInfo.get("OQ").toString();
	    TPW = orderInfo.get("TPW").toString();
	    OTP = orderInfo.get("OTP").toString();
	} catch (Exception e) {
	    e.printStackTrace();
	    return orderRequest;
	}

	PropertyPacket pPacket = new PropertyPacket("OR", null);
	pPacket.addProperty("OAT", OAT);
	pPacket.addProperty("OID", OID);
	pPacket.addProperty("AID", AID);
	pPacket.addProperty("SC", SC);
	pPacket.addProperty("OS", OS);
	pPacket.addProperty("OP", OP);
	pPacket.addProperty("OQ", OQ);
	pPacket.addProperty("TPW", TPW);
	pPacket.addProperty("OTP", OTP); 
	pPacket.addProperty("epw", "Y");
	pPacket.addProperty("eaw", "Y");
	
	orderRequest = PacketBuilder.buildPacket(pPacket, this.session.getTypeIndexMap(), 31008);
	
	return orderRequest;
	
    }
    
    @Override
    /**
     * Property-based handler Generator
     * 
     * @param passwdInfo
     * @return packet 
     */
    public final byte[] buildChangePasswordRequest(Map<String, Object> passwdInfo){
	
	byte[] changePwdRequest = null;
	
	String AID  = null;
	String OLPW = null;
	String NLPW = null;
	String OTPW = null;
	String NTPW = null;
	
	try {
	    AID = passwdInfo.get("AID").toString();
	    OLPW = (passwdInfo.get("OLPW") == null ? "" : passwdInfo.get("OLPW").toString());
	    NLPW = (passwdInfo.get("NLPW") == null ? "" : passwdInfo.get("NLPW").toString());
	    OTPW = (passwdInfo.get("OTPW") == null ? "" : passwdInfo.get("OTPW").toString());
	    NTPW = (passwdInfo.get("NTPW") == null ? "" : passwdInfo.get("NTPW").toString());
	} catch (Exception e) {
	    e.printStackTrace();
	    return changePwdRequest;
	}

	PropertyPacket pPacket = new PropertyPacket("CP", null);
	pPacket.addProperty("AID", AID);
	pPacket.addProperty("OLPW", OLPW);
	pPacket.addProperty("NLPW", NLPW);
	pPacket.addProperty("OTPW", OTPW);
	pPacket.addProperty("NTPW", NTPW);
	pPacket.addProperty("LT", "1");
	
	changePwdRequest = PacketBuilder.buildPacket(pPacket, this.session.getTypeIndexMap(), 31009);
	
	return changePwdRequest;
	
    }
}

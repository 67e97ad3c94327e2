/*
 * Turns XML requests into binary packets for a trading server and turns the server's replies into
 * XML responses. convert reads the request's root tag and dispatches to logon, placing, modifying
 * or cancelling orders, password changes, and the balance, holding, order and trade queries. A
 * method that talks to the server sets commandCode, clears responseReceived, sends a packet and
 * polls that flag until handleData sets it or the wait runs out. handleData, an override of
 * Trader, unwraps or decrypts each incoming packet and hands property packets to execDomain and
 * result tables to execTable. Those two fill the cached balance, holding, order, trade and account
 * objects that the query methods read. Logon has to come first, because it sets sessionKey through
 * the handshake and creates the PacketBuilder that the later requests use.
 */
package com.fennoto.trade.xml3;

import com.fennoto.core.CryptoUtil;
import com.fennoto.core.PropertyPacket;
import com.fennoto.core.DataUtil;
import com.fennoto.core.Trader;
import com.fennoto.core.SocketClient;
import com.fennoto.core.ResultTable;
import com.fennoto.core.SessionState;
import com.fennoto.core.ApiResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Every request method stores its pending state in the same instance fields: commandCode,
 * responseReceived and responseCode. It then clears commandCode and responseReceived in finally,
 * so each call works on a clean state.
 */
public final class TradeXmlHandler
  extends Trader
{
	/**
	 * Set from the CO property of a CB domain whose CO is not blank. The name of that same domain
	 * becomes accountId.
	 */
	public String coCode;//客户经理号码
	/**
	 * Holds the last non-blank TS property from an A domain.
	 */
	public String timeStamp;

	/**
	 * Stays null until a T domain carries ATT equal to 1. After that it is only ever set to true,
	 * and resetSession does not clear it.
	 */
	private Boolean attentionFlag; //关注标志
	/**
	 * 客户连接对象
	 */
	private SocketClient connection;

	/**
	 * 客户ID
	 */
	private String username;

	/**
	 * 当前请求的命令码
	 */
	private int commandCode;

	 /**
     * 交易账号
     */
    private String accountId;
    
	/**
     * 握手应答数据
     */
    private byte[] responseBytes;
	/**
     * 应答返回码
     */
    private String responseCode;
	/**
	 * Static, so every handler instance shares the one builder that getPacketBuilder creates.
	 * placeOrder and requestTradeList read this field directly, so it must already exist when they
	 * run.
	 */
	private static PacketBuilder packetBuilder;

	/**
	 * 会话密钥
	 */
	public byte[] sessionKey = null;

	/**
	 * 时间格式 eg: yyyyMMdd
	 */
	private String dateFormat = "yyyyMMdd";
	
	/**
	 * 应答标识
	 */
    private Boolean responseReceived = Boolean.valueOf(false);
    /**
     * 超时时间
     */
    private int timeoutMillis = 20000; 
    /**
     * 登录应答状态
     */
    private Boolean loginSuccess = Boolean.valueOf(false);
    /**
     * 该客户的域信息对象
     */
    private PropertyPacket domain = new PropertyPacket();
    /**
     * 资金
     */
    private BalanceInfo balance = new BalanceInfo();
    /**
     * 持仓
     */
    private HoldingList holdings = new HoldingList();
    /**
     * 订单
     */
    private OrderList orders = new OrderList();
    /**
     * 成交
     */
    private TradeList trades = new TradeList();
    
    /**
     * Filled by TO domains and TO tables, which merge entries by orderId. A CMSS_HO table replaces
     * it entirely. queryOrderList returns this object once its wait ends.
     */
    private OrderList orderList = new OrderList();
    
    
    /**
     * Merged by orderId from TH tables and replaced entirely by a CMSS_HT table. requestTradeList
     * returns this object.
     */
    private TradeList tradeList = new TradeList();
    
    /**
     * Merged by accountId from CMSS_ACCOUNT_INFO tables. loginToXml lists these accounts, and
     * queryBalance looks up the margin amount here.
     */
    private AccountList accounts = new AccountList();
    
	/**
	 * XML默认的编码方式
	 */
	private final String charset = "gbk";
	
	/**
	 * 头行信息对象实体模板.
	 */
	private PropertyPacket headerMessage = new PropertyPacket("RRI", null);
	{
		headerMessage.addProperty("TY", 0);
		headerMessage.addProperty("FD", null);
		headerMessage.addProperty("TD", null);
		headerMessage.addProperty("OR", null);
		headerMessage.addProperty("SN", null);
		headerMessage.addProperty("CC", null);	
	}
		
	//-----------历史资料查询与最近资料查询-----------
	private OrderList queryOrderList(String account, String strBegin, String strEnd)
  {
		// Called first so that the static packetBuilder used just below exists even when no login
		// has run yet.
		PacketBuilder pb = getPacketBuilder();
		int iBegin = pb.dateToInt(strBegin);
    int iRequestNum = pb.dateToInt(strEnd);
    
    // The end date is converted with the same dateToInt call and passed where buildQueryPacket
    // takes its third number.
    byte[] bData31804 = packetBuilder.buildQueryPacket(31804, account, iBegin, iRequestNum, this.sessionKey);
    
    try {
      // While commandCode is nonzero, a 31003 error that arrives goes into responseCode for this
      // call instead of into SessionState.
      this.commandCode = 31804;
      this.responseReceived = Boolean.valueOf(false);
      this.connection.send(bData31804);
      // Blocks until handleData sets responseReceived or the polling count runs out. execTable
      // sets the flag after a CMSS_HO table has replaced orderList.
      this.getTypeIndexMap();
      // Three outcomes are possible. No answer gives -64. A server code is returned once and then
      // cleared. A plain answer gives 1, which historyOrdersToXml treats as success.
      if (!this.responseReceived.booleanValue()) {
        this.responseCode = "-64";
        this.orderList.code = this.responseCode;
        return this.orderList;
      } else if (this.responseCode != null) {
        String code = this.responseCode;
        this.responseCode = null;
        this.orderList.code = code;
        return this.orderList;
      } else {
        this.responseReceived = Boolean.valueOf(false);
        this.orderList.code = "1";
        return this.orderList;
      }
    }
    catch (Exception e) {
      // A socket timeout reports -64, the same code as a polling timeout; any other exception
      // reports -1.
      if ((e instanceof SocketTimeoutException)) {
        this.orderList.code = "-64";
        return this.orderList;
      }
      this.orderList.code = "-1";
      return this.orderList;
    } finally {
      // Reset in finally so that a packet arriving later is not read as an answer to this request.
      this.commandCode = 0;
      this.responseReceived = Boolean.valueOf(false);
    }
  }
	
	/**
	 * Cancels an order by resending it with action 3. Side, price, price type and quantity are
	 * copied from the matching entry in a fresh copy of today's orders.
	 */
	private OrderResult cancelOrder(String orderId, String EC)
  {
		OrderList SR = fetchTodayOrders();//获取最新的订单
    OrderInfo oi = null;
    if (SR != null) {
      int iSize = SR.items.size();
      for (int i = 0; i < iSize; i++) {
        oi = SR.items.get(i);
        // The loop stops at the first entry whose orderId matches and leaves that entry in oi.
        // convert only calls this method after findOrderById has found the id.
        if (oi.orderId.equals(orderId)) {
          break;
        }
      }
    }
    // Pads the stock code to the width its market uses; for example, 700 on HKG becomes 00700.
    String scode = normalizeStockCode(EC, oi.stockCode);
    OrderResult or = new OrderResult();
    // IB is always sent as 0. The result is placeOrder's code: 1 for an answer without an error,
    // -64 for a timeout, or the server's code.
    String code = placeOrder(orderId, "3", oi.orderSide, scode, oi.orderPrice, oi.priceType, oi.orderQty, "0", EC);
    or.code = code;
    return or;
  }
		
	/**
	 * Connects, runs the 31300/31301/31302 key handshake, then sends the 31821 login request
	 * encrypted under the new session key. The returned code is -1 when the socket cannot connect,
	 * -64 on a timeout, a server code when one is present, and 0 or 1 once login has been
	 * answered.
	 */
	private LoginResult logon(String name, String pwd, String idType, String accountid)
  {
		// A non-blank account id tears down any existing session and empties its caches before a
		// new connection is made.
		if (accountid != null && !"".equals(accountid.trim())) {
      resetSession();
    }    
		String code = null;
    LoginResult lrr = new LoginResult();
    try {
      // The client is built with this handler and is kept only once it reports itself connected.
      SocketClient conn = new SocketClient(this);
      boolean bConnected = conn.isConnected();
      if (!bConnected) {
        code = "-1";
        lrr.code = code;
        return lrr;
      }
      connection = conn;
      PacketBuilder pb = getPacketBuilder();
      byte[] pack31300 = pb.buildConnectPacket();
      // handleData stores the whole 31301 reply in responseBytes and sets responseReceived without
      // touching responseCode, so this wait ends on the handshake reply.
      this.commandCode = 31300;
      this.responseReceived = Boolean.valueOf(false);
      this.connection.send(pack31300);
      this.getTypeIndexMap();
      if (!this.responseReceived.booleanValue()) {
        code = "-64";
        lrr.code = code;
        return lrr;
      } else if (this.responseCode != null) {
        code = this.responseCode;
        lrr.code = code;
        this.responseCode = null;
        return lrr;
      } else {
        // Cleared here rather than in finally because the handshake has more steps to run.
        this.commandCode = 0;
        this.responseReceived = Boolean.valueOf(false);
      }
      byte[] responseData = this.responseBytes;
      // The first two bytes of the stored packet hold its type; everything after them is the
      // encrypted body.
      int type = DataUtil.bytesToInt(responseData, 0, 2);
      byte[] pack31302;
      if (type == 31301) {
        byte[] pack31301 = PropertyPacket.copyRange(responseData, 2, 
          responseData.length - 2);
        // The body is decrypted with CryptoUtil.defaultKey. The 24 bytes starting at offset 32
        // become sessionKey, which encrypts every later request and decrypts incoming 31303
        // packets.
        pack31301 = CryptoUtil.decrypt(CryptoUtil.defaultKey, pack31301);
        this.sessionKey = PropertyPacket.copyRange(pack31301, 32, 24);
        // The whole decrypted body is encrypted again under the new key and sent back as the 31302
        // reply.
        pack31302 = CryptoUtil.encrypt(this.sessionKey, pack31301);
        // The frame is a 4-byte total length, a 2-byte type and the payload. For example, a
        // 48-byte payload gives a 54-byte frame whose length field holds 54.
        byte[] pack31302Buf = new byte[6+pack31302.length];
        byte[] lenBuf = DataUtil.intToBytes(6+pack31302.length, 4);
        byte[] typeBuf = DataUtil.intToBytes(31302, 2);
        DataUtil.copyBytes(lenBuf, pack31302Buf, 0);
        DataUtil.copyBytes(typeBuf, pack31302Buf, 4);
        DataUtil.copyBytes(pack31302, pack31302Buf, 6);
        this.responseReceived = Boolean.valueOf(false);
        // Sent without waiting for an answer; the login request follows straight away.
        this.connection.send(pack31302Buf);
      }
      PropertyPacket property = new PropertyPacket("CMSS_LOGON", null);
      // With an appversion value, the request carries that value as TID, sets UTP to 2, sends the
      // account as ST and leaves DA blank. Without one, it uses TID 2008 and UTP 5 and sends the
      // account as DA.
      if ((idType != null) && (!idType.equals(""))) {
        property.addProperty("CET", "Trading");
        property.addPriceProperty("PV");
        property.addProperty("UN", name);
        property.addProperty("UP", pwd);
        property.addProperty("LIT", Integer.valueOf(1));
        property.addProperty("LT", Integer.valueOf(SessionState.langType));
        property.addProperty("DA", "");
        property.addProperty("MS", "CN;HK;US");
        property.addProperty("TID", idType);
        property.addProperty("UTP", "2");
        property.addProperty("ST", accountid);
      } else {
        property.addProperty("CET", "Trading");
        property.addPriceProperty("PV");
        property.addProperty("UN", name);
        property.addProperty("UP", pwd);
        property.addProperty("LIT", Integer.valueOf(1));
        property.addProperty("LT", Integer.valueOf(SessionState.langType));
        property.addProperty("DA", accountid);
        property.addProperty("MS", "CN;HK;US");
        property.addProperty("TID", "2008");
        property.addProperty("UTP","5");
      }
      
      System.out.println("fffffffff");
      
      // Built under command 31821 and encrypted with the sessionKey just derived.
      byte[] pack31821 = pb.buildPacket(property, this.sessionKey, 31821);
      this.commandCode = 31821;
      this.responseReceived = Boolean.valueOf(false);
      this.connection.send(pack31821);

      // The 31002 login result only sets loginSuccess and does not end this wait. The wait ends on
      // a CMSS_ACCOUNT_INFO table, a 31001 packet, a 31003 packet at or below 10000, or one of the
      // domains that set the flag.
      this.getTypeIndexMap();
      // commandCode is cleared before the outcome is read, so any 31003 that arrives from this
      // point on is handled as an unsolicited error.
      this.commandCode = 0;
      if (!this.responseReceived.booleanValue()) {
        code = "-64";
        lrr.code = code;
        return lrr;
      } else if (this.responseCode != null) {
        code = this.responseCode;
        lrr.code = code;
        this.responseCode = null;
        return lrr;
      } else {
        // loginSuccess, set from a 31002 packet, picks 0; otherwise the code is 1. loginToXml
        // renders both codes as result 0.
        if (this.loginSuccess.booleanValue()) {
          code = "0";
        } else {
          code = "1";
        }
        lrr.code = code;
        // The session globals take the account id that a CB domain with a CO value set during
        // login. If no such domain arrived, accountId keeps its earlier value, because
        // resetSession does not clear it.
        SessionState.loginState = 0;
        SessionState.userId = name;
        SessionState.password = pwd;
        SessionState.accountId = this.accountId;
        SessionState.defaultAccountId = this.accountId;
        SessionState.statusCode = "0";
      }
    } catch (Exception e) {
      // Timeouts map to -64 and every other exception to -1; finally still clears the
      // pending-request state.
      if ((e instanceof SocketTimeoutException)) {
        code = "-64";
        lrr.code = code;
      } else {
        code = "-1";
        lrr.code = code;
      }
    } finally {
      this.commandCode = 0;
      this.responseReceived = Boolean.valueOf(false);
    }
    return lrr;
  }
	
	/**
	 * Copies the object by serializing it and reading it back, so every object reachable from src
	 * must be Serializable. Any failure prints the stack trace and returns null.
	 */
	private static Object deepCopy(Object src) {
    Object dest = null;
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(baos);
      oos.writeObject(src);
      oos.close();
      ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
      ObjectInputStream ois = new ObjectInputStream(bais);
      dest = ois.readObject();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dest;
  }
		
	/**
	 * The code is taken from the result, or -1 when the result or its code is null. Its text comes
	 * from ErrorTranslator. If translation throws or returns an empty string, the code itself is
	 * used as the text, and both go into SessionState.buildErrorXml.
	 */
	private static String formatError(ApiResult apiResult, String bool) {
		String result = null, code = null;
    if (apiResult == null) {
      code = "-1";
    } else {
      code = apiResult.code;
    }
    if (code == null) {
      code = "-1";
    }
    try {
      result = ErrorTranslator.getInstance().translate(code);
    } catch (Exception e) {
    }
    if ((result == null) || ("".equals(result))) {
      result = code;
    }
    return SessionState.buildErrorXml(code, result, bool);
  }
	
	/**
	 * Only code 1 produces the order list. Any other code, including -64 after a timeout, produces
	 * result -1 followed by the error fragment.
	 */
	private static String historyOrdersToXml(OrderList SR) {
    StringBuffer sb = new StringBuffer();
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
    if ((SR != null) && ("1".equals(SR.code))) {
      sb.append("<query_historyorder_response result=\"0\">\r\n");
      for (int i = 0; i < SR.items.size(); i++) {
        OrderInfo oi = SR.items.get(i);
        sb.append("<order>\r\n");
        sb.append("<order_id>" + oi.orderId + "</order_id>\r\n");
        sb.append("<market_code>" + (oi.marketCode == null ? "" : oi.marketCode) + "</market_code>\r\n");
        sb.append("<item_code>" + (oi.stockCode == null ? "" : oi.stockCode) + "</item_code>\r\n");
        // item_name is always written empty because the order entries carry no name.
        sb.append("<item_name>" + "" + "</item_name>\r\n");
        sb.append("<order_side>" + (oi.orderSide == null ? "" : oi.orderSide) + "</order_side>\r\n");
        sb.append("<order_price>" + (oi.orderPrice == null ? "" : oi.orderPrice) + "</order_price>\r\n");
        sb.append("<order_qty>" + (oi.orderQty == null ? "" : oi.orderQty) + "</order_qty>\r\n");
        sb.append("<filled_qty>" + (oi.filledQty == null ? "" : oi.filledQty) + "</filled_qty>\r\n");
        sb.append("<order_pricetype>" + (oi.priceType == null ? "" : oi.priceType) + "</order_pricetype>\r\n");
        sb.append("<order_status>" + (oi.orderStatus == null ? "" : oi.orderStatus) + "</order_status>\r\n");
        // The status code is also written as a language-dependent label; an unknown code gives an
        // empty element.
        String orderStatusName = orderStatusName(oi.orderStatus);
        sb.append("<order_statusname>" + (orderStatusName == null ? "" : orderStatusName) + "</order_statusname>\r\n");
        sb.append("<order_date>" + (oi.orderDate == null ? "" : oi.orderDate) + "</order_date>\r\n");
        sb.append("<order_time>" + (oi.orderTime == null ? "" : oi.orderTime) + "</order_time>\r\n");
        sb.append("</order>\r\n");
      }
    } else {
      sb.append("<query_historyorder_response result=\"-1\">\r\n");
      sb.append(formatError(SR, "N"));
    }
    sb.append("</query_historyorder_response>");
    return sb.toString();
  }
	
	/**
	 * Renders the trade list in the same way as historyTradesToXml, but under the
	 * query_todaytrade_response root.
	 */
	private static String todayTradesToXml(TradeList SR) {
    StringBuffer sb = new StringBuffer();
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
    if ((SR != null) && ("1".equals(SR.code))) {
      sb.append("<query_todaytrade_response result=\"0\">\r\n");
      for (int i = 0; i < SR.items.size(); i++) {
        TradeInfo ti = SR.items.get(i);
        sb.append("<order>\r\n");
        sb.append("<order_id>" + ti.orderId + "</order_id>\r\n");
        sb.append("<market_code>" + (ti.marketCode == null ? "" : ti.marketCode) + "</market_code>\r\n");
        sb.append("<item_code>" + (ti.stockCode == null ? "" : ti.stockCode) + "</item_code>\r\n");
        sb.append("<item_name>" + "" + "</item_name>\r\n");
        sb.append("<order_side>" + (ti.orderSide == null ? "" : ti.orderSide) + "</order_side>\r\n");
        sb.append("<trade_price>" + (ti.tradePrice == null ? "" : ti.tradePrice) + "</trade_price>\r\n");
        sb.append("<trade_qty>" + (ti.tradeQty == null ? "" : ti.tradeQty) + "</trade_qty>\r\n");
        sb.append("<trade_date>" + (ti.tradeDate == null ? "" : ti.tradeDate) + "</trade_date>\r\n");
        sb.append("<trade_time>" + (ti.tradeTime == null ? "" : ti.tradeTime) + "</trade_time>\r\n");
        sb.append("</order>\r\n");
      }
    } else {
      sb.append("<query_todaytrade_response result=\"-1\">\r\n");
      sb.append(formatError(SR, "N"));
    }
    sb.append("</query_todaytrade_response>");
    return sb.toString();
  }
	
	/**
	 * Success is judged by status rather than code; fetchHoldings sets status to 1. avg_price
	 * defaults to 0.000, while margin_rate and acceptable_value are always empty.
	 */
	private static String holdingsToXml(HoldingList SR) {
    StringBuffer sb = new StringBuffer();
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
    if ((SR != null) && ("1".equals(SR.status))) {
      sb.append("<query_holding_response result=\"0\">\r\n");
      for (int i = 0; i < SR.items.size(); i++) {
        HoldingInfo hi = SR.items.get(i);
        sb.append("<holding>\r\n");
        sb.append("<market_code>" + (hi.marketCode == null ? "" : hi.marketCode) + "</market_code>\r\n");
        sb.append("<item_code>" + (hi.stockCode == null ? "" : hi.stockCode) + "</item_code>\r\n");
        sb.append("<item_name>" + (hi.itemName == null ? "" : hi.itemName) + "</item_name>\r\n");
        sb.append("<qty_available>" + (hi.availableQty == null ? "" : hi.availableQty) + "</qty_available>\r\n");
        sb.append("<market_value>" + (hi.marketValue == null ? "" : hi.marketValue) + "</market_value>\r\n");
        // qty_total is written from getTotalQty, not from the raw QOH string.
        sb.append("<qty_total>" + hi.getTotalQty() + "</qty_total>\r\n");
        sb.append("<avg_price>" + (hi.avgPrice == null ? "0.000" : hi.avgPrice) + "</avg_price>\r\n");
        sb.append("<price>" + (hi.price == null ? "" : hi.price) + "</price>\r\n");
        sb.append("<margin_rate>" + "" + "</margin_rate>\r\n");
        sb.append("<acceptable_value>" + "" + "</acceptable_value>\r\n");
        sb.append("</holding>\r\n");
      }
    } else {
      sb.append("<query_holding_response result=\"-1\">\r\n");
      sb.append(formatError(SR, "N"));
    }
    sb.append("</query_holding_response>");
    return sb.toString();
  }
	
	/**
	 * Codes 0 and 1 both give result 0. The response carries fixed trading rights, password flags
	 * and market HKG, followed by one account element for each cached account.
	 */
	private String loginToXml(LoginResult lr) {
    StringBuffer sb = new StringBuffer();
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
    if (((lr != null) && ("1".equals(lr.code))) || (("0".equals(lr.code)))) {
      sb.append("<login_response result=\"0\">\r\n");
      // username comes from the UN property of a T domain, and accountId from a CB domain received
      // during login.
      sb.append("<username>" + this.username + "</username>\r\n");
      sb.append("<account_type>" + "CUST" + "</account_type>\r\n");
      sb.append("<account_id>" + this.accountId + "</account_id>\r\n");
      sb.append("<trading_auth>\r\n");
      sb.append("<buy>Y</buy>\r\n");
      sb.append("<sell>Y</sell>\r\n");
      sb.append("</trading_auth>\r\n");
      sb.append("<password>\r\n");
      sb.append("<tradepass>N</tradepass>\r\n");
      sb.append("<change_loginpass>F</change_loginpass>\r\n");
      sb.append("<change_tradepass>N</change_tradepass>\r\n");
      sb.append("</password>\r\n");
      sb.append("<market>\r\n");
      sb.append("<market_code>HKG</market_code>\r\n");
      sb.append("</market>\r\n");
      
      List<AccountInfo2> list =  this.accounts.items;
      for (int i = 0; i < list.size(); i++) {
    	  AccountInfo2 ui = list.get(i);
		    sb.append("<account>\r\n");
		    sb.append("<account_id>" + (ui.accountId == null ? "" : ui.accountId) + "</account_id>\r\n");
		    sb.append("<stock_type>" + (ui.currency == null ? "" : ui.currency) + "</stock_type>\r\n");
		    sb.append("<stock_typeinfo>" + (ui.accountName == null ? "" : ui.accountName) + "</stock_typeinfo>\r\n");
		    sb.append("<initial_recharge>" + (ui.initialDeposit == null ? "" : ui.initialDeposit) + "</initial_recharge>\r\n");
		    sb.append("</account>\r\n");
		  }
		  
       
    } else {
      sb.append("<login_response result=\"-1\">\r\n");
      sb.append(formatError(lr, "N"));
    }
    sb.append("</login_response>");
    return sb.toString();
  }
	
	/**
	 * Sends a 31009 request with the user id from SessionState and the old and new passwords. The
	 * returned string is used as the result code.
	 */
	private String changePassword(String strOld, String strNew, int iType) {
    String code = "-3";
    // Called only to make sure the static builder used below has been created.
    getPacketBuilder();
    PropertyPacket property = new PropertyPacket();
    property.setType("CP");
    property.addProperty("AID", SessionState.userId);
    property.addProperty("OLPW", strOld);
    property.addProperty("NLPW", strNew);
    // LT is 0 for the login password and 1 for the trade password, matching the values convert
    // passes.
    property.addProperty("LT", Integer.valueOf(iType));
    byte[] cmd = packetBuilder.buildPacket(property, sessionKey, 31009);
    try {
      this.commandCode = 31009;
      this.responseReceived = Boolean.valueOf(false);
      this.connection.send(cmd);
      this.getTypeIndexMap();
      // The answer is a CMSS_CHANGEPASS_NOTICE domain whose NT value execDomain stores in
      // responseCode, so that value becomes the return. An answer that leaves responseCode null
      // returns the initial -3.
      if (!this.responseReceived.booleanValue()) {
        code = "-64";
        return code;
      } else if (this.responseCode != null) {
        code = this.responseCode;
        this.responseCode = null;
        return code;
      } else {
        this.responseReceived = Boolean.valueOf(false);
        return code;
      }
    }
    catch (Exception e) {
      // Exceptions map to -64 for a socket timeout and -1 otherwise; finally still clears the
      // pending state.
      if ((e instanceof SocketTimeoutException))
        return "-64";
      return "-1";
    } finally {
      this.commandCode = 0;
      this.responseReceived = Boolean.valueOf(false);
    }
  }

	/**
	 * Sends one OR request for every order action: convert passes 1 for a new order, modifyOrder
	 * passes 2 and cancelOrder passes 3.
	 */
	private String placeOrder(String orderId, String orderAction, String tradeSide, String stockCode, String orderPrice, String orderType, String orderQty, String b, String EXC) {

	  // This value is returned when the server answers without setting an error code.
	  String orderStatus = "1";

    PropertyPacket message = new PropertyPacket("OR", "");
    message.addProperty("OAT", orderAction);
    message.addProperty("OID", orderId);
    // AID comes from SessionState.accountId, which logon set, not from a parameter.
    message.addProperty("AID", SessionState.accountId);
    message.addProperty("SC", stockCode);
    message.addProperty("EC", EXC);
    message.addProperty("OS", tradeSide);
    message.addProperty("OP", orderPrice);
    message.addProperty("OTP", orderType);
    message.addProperty("IB", b);
    message.addProperty("OQ", orderQty);
    // Uses the static packetBuilder directly. If no login has created it, the exception is thrown
    // outside the try block and reaches convert, which returns null.
    byte[] cmd = packetBuilder.buildPacket(message, this.sessionKey, 31008);
    try {
      this.commandCode = 31008;
      this.responseReceived = Boolean.valueOf(false);
      this.connection.send(cmd);
      // A CMSS_ORDER_REQUEST_FAIL domain ends the wait with its DS value in responseCode. A TO or
      // CMSS_TO order update, or a 31001 or 31003 packet, also ends the wait.
      this.getTypeIndexMap();
      this.commandCode = 0;
      if (!this.responseReceived.booleanValue()) {
        orderStatus = "-64";
        return orderStatus;
      } else if (this.responseCode != null) {
        orderStatus = this.responseCode;
        this.responseCode = null;
        return orderStatus;
      } else {
        return orderStatus;
      }
    }
    catch (Exception e) {
      if ((e instanceof SocketTimeoutException))
        orderStatus = "-64";
      else
        orderStatus = "-1";
      return orderStatus;
    } finally {
      this.commandCode = 0;
      this.responseReceived = Boolean.valueOf(false);
    }
  }
	
	/**
	 * 执行业务数据(消息包)
	 * 
	 * @param domain
	 */
	private void execDomain(PropertyPacket domain) {
		//测试
		String tt = "返回domain类型结果：";
		// Dispatches on the domain's type. Each branch copies properties into the cached objects
		// or into SessionState, and some branches also end a pending wait.
		System.out.println(tt + domain.toString());
		if (domain == null) { throw new NullPointerException(getClass().getName()
				+ "\texecute execDomain param domain is null! "); }
		
		//buy and sell 比例
		if ("BSRR".equals(domain.getType())) {
			// Buy and sell ratios are stored straight into SessionState.
			SessionState.buyRatio = domain.getProperty("BRR");	
			SessionState.sellRatio = domain.getProperty("SRR");	
		}
		//账户信息
		else if ("CB".equals(domain.getType())) {
			
			// A CB domain with a non-blank CO names the account (the domain name) and its CO code.
			// A CB domain without CO carries the balance figures and replaces the whole balance
			// object.
			String COTmp = domain.getProperty("CO");
			if (COTmp == null || "".equals(COTmp.trim())) {
				//账户信息
				this.balance = new BalanceInfo();
				this.balance.code = "1";
				this.balance.accountName = domain.getName();
				this.balance.totalAssets = domain.getProperty("TI"); // 帐户总资产
				this.balance.availableFunds = domain.getProperty("AB"); // 可用资金
				this.balance.purchasingPower = domain.getProperty("PP"); // 购买力
				this.balance.frozenFunds = domain.getProperty("COH"); // 冻结资金
				this.balance.overdraftLimit = domain.getProperty("CL"); // 透支额
				this.balance.withdrawableFunds = domain.getProperty("CO"); // 可取资金
				this.balance.stockValue = domain.getProperty("ST"); // 市值
				this.balance.currency = domain.getProperty("MT"); // 币种
			} else {
				this.accountId = domain.getName();
				this.coCode = COTmp;
			}
		}
		//CT域信息
		else if ("C".equals(domain.getType())) {
			// 设置该客户域信息
			this.domain = domain;
			
			// The raw customer rates are kept in SessionState.customerInfo.
			CustomerInfo ci = new CustomerInfo();
			ci.cr = domain.getProperty("CR");
			ci.mc = domain.getProperty("MC");
			ci.sr = domain.getProperty("SR");
			ci.lr = domain.getProperty("LR");
			ci.tf = domain.getProperty("TF");
			ci.ts = domain.getProperty("TS");
			ci.tsl = domain.getProperty("TSL");
			ci.ss = domain.getProperty("SS");
			ci.mss = domain.getProperty("MSS");
			ci.xss = domain.getProperty("XSS");
			SessionState.customerInfo = ci;
			// the order screens read the fees from feeRates
			SessionState.FeeRates fr = new SessionState.FeeRates();
			// Each rate is written into two FeeRates fields that hold the same value.
			fr.commission = fr.brokerageRate = ci.cr;
			fr.stampDuty = fr.stampDutyRate = ci.sr;
			fr.tradingLevy = fr.levyRate = ci.lr;
			fr.tradingFee = fr.tradingFeeRate = ci.tf;
			fr.systemFeeRate = ci.ts;
			fr.settlementFeeRate = ci.ss;
			SessionState.feeRates = fr;
		}
		//T信息
		else if ("T".equals(domain.getType())) {
			//UDPI标志
			String UDPI = domain.getProperty("UDPI");
			if (UDPI == null || "".equals(UDPI.trim())) { }
			//关注标识
			String ATT = domain.getProperty("ATT");
			// Only an ATT of exactly 1 sets the flag.
			if (ATT != null && !"".equals(ATT) && "1".equals(ATT)) {
				this.attentionFlag = true;
			}
			//用户名
			this.username = domain.getProperty("UN");
			// A blank UN still overwrites username here but leaves SessionState.userName
			// unchanged.
			if (this.username != null && !"".equals(this.username)) {
				SessionState.userName = this.username;
			}
		}
		//时间戳
		else if ("A".equals(domain.getType())) {
			// A blank TS leaves the previous timeStamp in place.
			String ts = domain.getProperty("TS");
			if (ts != null && !"".equals(ts.trim())) {
				this.timeStamp = ts;
			}
		}
		//订单包
		else if ("TO".equals(domain.getType())) {
			// Order updates merge into orderList. The latest entry with the same orderId is
			// removed and the new entry appended; for example, [A, B, C] plus B' becomes [A, C,
			// B'].
			List<OrderInfo> list = this.orderList.items;
			OrderInfo oi = toOrderInfo(domain);
			for (int j = list.size() - 1; j >= 0; j--) {
				OrderInfo l = list.get(j);
				if (l != null) {
					if (l.orderId.equals(oi.orderId)) {
						list.remove(j);
						break;
					}
				}
			}
			list.add(oi);
			// Setting the flag ends the wait of a pending request such as placeOrder.
			this.responseReceived = Boolean.valueOf(true);
			return;
		}
		//成交包
		else if ("TH".equals(domain.getType())) {
			// TH domains go into trades, the list query_todaytrade reads. TH tables go into
			// tradeList instead.
			if(this.trades == null) { this.trades = new TradeList(); }
			
			List<TradeInfo> list = this.trades.items;
			TradeInfo ti = toTradeInfo(domain);
			for (int j = list.size() - 1; j >= 0; j--) {
				if (list.get(j).orderId.equals(ti.orderId)) {
					list.remove(j);
					break;
				}
			}
			list.add(ti);
			return;
		}
		//改密码
		else if ("CMSS_CHANGEPASS_NOTICE".equals(domain.getType())) {
			// The NT value becomes changePassword's return value.
			this.responseCode = domain.getProperty("NT");
			this.responseReceived = Boolean.valueOf(true);
		}
		//订单列表
		else if ("CMSS_TO".equals(domain.getType())) {
			// Today's orders, read through fetchTodayOrders, use the same remove-and-append merge
			// by orderId.
			if(this.orders == null) { this.orders = new OrderList(); }
			OrderInfo oi = toOrderInfo(domain);
			
			List<OrderInfo> list = this.orders.items;
			for (int j = list.size() - 1; j >= 0; j--) {
				OrderInfo existing = list.get(j);
				if(existing.orderId.equals(oi.orderId)) {
					list.remove(j);
					break;
				}
			}
			list.add(oi);
			this.responseReceived = Boolean.valueOf(true);
			return;
		}
		//成交列表
		else if ("CMSS_TT".equals(domain.getType())) {
			// Merges into trades by orderId in the same way as TH domains and leaves
			// responseReceived unchanged.
			if(this.trades == null) { this.trades = new TradeList(); }
			TradeInfo ti = toTradeInfo(domain);

			List<TradeInfo> list = this.trades.items;
			for (int j = list.size() - 1; j >= 0; j--) {
				TradeInfo existing = list.get(j);
				if(existing.orderId.equals(ti.orderId)) {
					list.remove(j);
					break;
				}
			}
			list.add(ti);
		}
		//错误信息列表
		else if ("CMSS_ORDER_REQUEST_FAIL".equals(domain.getType())) {
			// The DS text becomes the code that placeOrder returns for a rejected order.
			this.responseCode = domain.getProperty("DS");
			this.responseReceived = Boolean.valueOf(true);
		}
	}
	
	/**
	 * 执行业务数据表(分包数据)
	 * 
	 * @param table
	 */
	private void execTable(ResultTable table) {
		// The page count is the value count divided by the column count, rounded up; for example,
		// 25 values in 10 columns give 3 pages. A column count of zero makes the modulo throw
		// ArithmeticException.
		System.out.println("返回table类型结果：" + table.toString());
		//判断数据表是否为空
		if (table == null) { throw new NullPointerException(getClass().getName()
				+ "\texecute execTable param Table is null! "); }
		//每页列数
		int col = table.getColCount();
		//每页数据
		int value =table.getValueCount();
		//计算总页数,
		int page = (value % col == 0) ? (value / col) : (value / col + 1);
		
		//持仓信息集合
		if ("SR".equals(table.getType())) {
			// Each SR table replaces the whole holding list. Rows with a blank SC come back null
			// from toHoldingInfo and are skipped.
			this.holdings = new HoldingList();
			
			List<HoldingInfo> list = this.holdings.items;
			for (int i = 0; i < page; i++) {
				HoldingInfo hi = toHoldingInfo(table.getPage(i));
				if (hi != null) {
					list.add(hi);
				} 
			}
		}
		//订单信息集合格式
		else if ("TO".equals(table.getType())) { 
			// TO rows merge into orderList by orderId, as TO domains do, but this branch does not
			// end a wait.
			if(this.orderList == null) { this.orderList = new OrderList(); }
			
			List<OrderInfo> list = this.orderList.items;
			for (int i = 0; i < page; i++) {
				OrderInfo oi = toOrderInfo(table.getPage(i));
				for (int j = list.size() - 1; j >= 0; j--) {
					OrderInfo l = list.get(j);
					if (l != null) {
						if (l.orderId.equals(oi.orderId)) {
							list.remove(j);
							break;
						}
					}
				}
				list.add(oi);
			}
			return;
		} 
		//成交信息集合格式
		else if("TH".equals(table.getType())) {
			// TH rows merge into tradeList by orderId, replacing the latest entry with the same
			// id.
			if(this.tradeList == null) { this.tradeList = new TradeList(); }
			List<TradeInfo> list = this.tradeList.items;
			
			for (int i = 0; i < page; i++) {
				TradeInfo oi = toTradeInfo(table.getPage(i));
				for (int j = list.size() - 1; j >= 0; j--) {
					TradeInfo l = list.get(j);
					if (l != null) {
						if (l.orderId.equals(oi.orderId)) {
							list.remove(j);
							break;
						}
					}
				}
				list.add(oi);
			}
			return;
		} 
		//可开账户集合格式
		else if("CMSS_ACCOUNT_INFO".equals(table.getType())) {
			// Account rows merge by accountId. This table sets responseReceived, which can end
			// logon's 31821 wait.
			if(this.accounts == null) { this.accounts = new AccountList(); }
			
			List<AccountInfo2> list = this.accounts.items;
			for (int i = 0; i < page; i++) {
				PropertyPacket pp = table.getPage(i);
				
				AccountInfo2 ai = new AccountInfo2();
				ai.accountId = pp.getProperty("ID");//账号
				ai.currency = pp.getProperty("MT");//币种
				ai.accountName = pp.getProperty("AN");//户口名
				ai.availableAmount = pp.getProperty("TCA");//可用金额
				ai.buyingPower = pp.getProperty("CPR");//购买力
				ai.stockValue = pp.getProperty("GST");//所持证券市值
				ai.appreciation = pp.getProperty("GET");//增值
				ai.initialDeposit = pp.getProperty("ST");//首次存款

				for (int j = list.size() - 1; j >= 0; j--) {
					AccountInfo2 l = list.get(j);
					if (l != null) {
						if (l.accountId.equals(ai.accountId)) {
							list.remove(j);
							break;
						}
					}
				}
				list.add(ai);
			}
			this.responseReceived = Boolean.valueOf(true);
			return;
		} 
		//订单信息列表
		else if ("CMSS_TO".equals(table.getType())) { 
			// Today's orders merge by orderId. The comparison is called on the new row's orderId,
			// so list entries are not checked for null here.
			if(this.orders == null) { this.orders = new OrderList(); }
			
			List<OrderInfo> list = this.orders.items;
			for (int i = 0; i < page; i++) {
				OrderInfo oi = toOrderInfo(table.getPage(i));
				for (int j = list.size() - 1; j >= 0; j--) {
					OrderInfo l = list.get(j);
					if (oi.orderId.equals(l.orderId)) {
						list.remove(j);
						break;
					}
				}
				list.add(oi);
			}
		}
		//成交信息列表
		else if("CMSS_TT".equals(table.getType())) {
			// CMSS_TT rows are appended without the orderId merge that the CMSS_TT domain applies.
			if(this.trades == null) { this.trades = new TradeList(); }
			List<TradeInfo> list = this.trades.items;
				
			for (int i = 0; i < page; i++) {
				TradeInfo oi = toTradeInfo(table.getPage(i));
				list.add(oi);
			}
		}
		//历史订单
		else if("CMSS_HO".equals(table.getType())) {
			// History orders replace orderList entirely and end the wait in queryOrderList.
			this.orderList = new OrderList();
			List<OrderInfo> list = this.orderList.items;

			for (int i = 0; i < page; i++) {
				OrderInfo oi = toOrderInfo(table.getPage(i));
				list.add(oi);
			}
			this.responseReceived = Boolean.valueOf(true);
			return;
		}
		//历史成交
		else if("CMSS_HT".equals(table.getType())) {
			// History trades replace tradeList entirely and end the wait in requestTradeList.
			this.tradeList = new TradeList();
			List<TradeInfo> list = this.tradeList.items;
			
			for (int i = 0; i < page; i++) {
				TradeInfo ti = toTradeInfo(table.getPage(i));
				list.add(ti);
			}
			this.responseReceived = Boolean.valueOf(true);
			return;
		}
	}
	
	/**
	 * Resends the matching order with action 2. Its side and price type are kept, and the new
	 * price and quantity are taken from the request.
	 */
	private OrderResult modifyOrder(String strOrderID, String price, String qty, String CI)
  {
		OrderList SR = fetchTodayOrders();
    OrderInfo oi = null;
    if (SR != null) {
      int iSize = SR.items.size();
      for (int i = 0; i < iSize; i++) {
        oi = SR.items.get(i);
        if (oi.orderId.equals(strOrderID)) {
          break;
        }
      }
    }
    // The market code comes from findOrderById's entry and selects the padding width for the stock
    // code.
    String scode = normalizeStockCode(CI, oi.stockCode);
    OrderResult or = new OrderResult();
    String code = placeOrder(strOrderID, "2", oi.orderSide, scode, price, oi.priceType, qty, "0", CI);
    or.code = code;
    return or;
  }
	
	/**
	 * Reads OP and FQ as the trade price and quantity; toOrderInfo reads the same keys as the
	 * order price and the filled quantity.
	 */
	private static TradeInfo toTradeInfo(PropertyPacket pp)
  {
    TradeInfo ti = new TradeInfo();
    ti.orderId = pp.getProperty("OID");
    ti.accountId = pp.getProperty("AID");
    ti.tradeDate = pp.getProperty("DT");
    ti.tradeTime = pp.getProperty("TM");
    ti.stockCode = pp.getProperty("SC");
    ti.orderSide = pp.getProperty("OS");
    ti.tradePrice = pp.getProperty("OP");
    ti.tradeQty = pp.getProperty("FQ");
    ti.marketCode = pp.getProperty("EC");//市场代码
    return ti;
  }
	
	/**
	 * Uses the same send-and-wait pattern with command 31807. On success, control falls through
	 * the finally block and tradeList is marked 1.
	 */
	private TradeList requestTradeList(String account, String strBegin, String strEnd)
  {
	PropertyPacket message = new PropertyPacket();
    // Uses the static packetBuilder directly, so a builder must already exist; logon or
    // queryOrderList creates it.
    int iBegin = packetBuilder.dateToInt(strBegin);
    int iRequestNum = packetBuilder.dateToInt(strEnd);
    byte[] bData31807 = packetBuilder.buildQueryPacket(31807, account, iBegin, iRequestNum, this.sessionKey);
    try {
      this.commandCode = 31807;
      this.responseReceived = Boolean.valueOf(false);
      this.connection.send(bData31807);

      this.getTypeIndexMap();
      this.commandCode = 0;
      // A missing answer gives -64. A server code is copied into tradeList.code once and then
      // cleared.
      if (!this.responseReceived.booleanValue()) {
        this.tradeList.code = "-64";
        return this.tradeList;
      } else if (this.responseCode != null) {
        String code = this.responseCode;
        this.responseCode = null;
        this.tradeList.code = code;
        return this.tradeList;
      } 
    } catch (Exception e) {
      if ((e instanceof SocketTimeoutException)) {
        this.tradeList.code = "-64";
        return this.tradeList;
      }
      this.tradeList.code = "-1";
      return this.tradeList;
    } finally {
      this.commandCode = 0;
      this.responseReceived = Boolean.valueOf(false);
    }
    this.tradeList.code = "1";
    return this.tradeList;
  }
	
	/**
	 * Renders the trade list in the same layout as todayTradesToXml, but under the
	 * query_historytrade_response root.
	 */
	private static String historyTradesToXml(TradeList SR) {
    StringBuffer sb = new StringBuffer();
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
    if ((SR != null) && ("1".equals(SR.code))) {
      sb.append("<query_historytrade_response result=\"0\">\r\n");
      for (int i = 0; i < SR.items.size(); i++) {
        TradeInfo ti = SR.items.get(i);
        sb.append("<order>\r\n");
        sb.append("<order_id>" + ti.orderId + "</order_id>\r\n");
        sb.append("<market_code>" + (ti.marketCode == null ? "" : ti.marketCode) + "</market_code>\r\n");
        sb.append("<item_code>" + (ti.stockCode == null ? "" : ti.stockCode) + "</item_code>\r\n");
        sb.append("<item_name>" + "" + "</item_name>\r\n");
        sb.append("<order_side>" + (ti.orderSide == null ? "" : ti.orderSide) + "</order_side>\r\n");
        sb.append("<trade_price>" + (ti.tradePrice == null ? "" : ti.tradePrice) + "</trade_price>\r\n");
        sb.append("<trade_qty>" + (ti.tradeQty == null ? "" : ti.tradeQty) + "</trade_qty>\r\n");
        sb.append("<trade_date>" + (ti.tradeDate == null ? "" : ti.tradeDate) + "</trade_date>\r\n");
        sb.append("<trade_time>" + (ti.tradeTime == null ? "" : ti.tradeTime) + "</trade_time>\r\n");
        sb.append("</order>\r\n");
      }
    } else {
      sb.append("<query_historytrade_response result=\"-1\">\r\n");
      sb.append(formatError(SR, "N"));
    }
    sb.append("</query_historytrade_response>");
    return sb.toString();
  }

	/**
	 * Pads the code with leading zeros to the width its market uses. HKG or HK pads to 5
	 * characters, so 700 becomes 00700. SZB, SHB, SZ or SH pads to 6, so 1 becomes 000001. TWN and
	 * JPN codes stay unchanged, and any other market's code is upper-cased, so aapl becomes AAPL.
	 */
	private static String normalizeStockCode(String CI, String SC)
  {
    // A null code is returned as null without padding.
    if (SC == null) {
      return null;
    }
    String oldSC = SC;
    int s;
    if ((("HKG".equals(CI)) || ("HK".equals(CI))))
      s = 5 - SC.length();
    else if ((("SZB".equals(CI)) || ("SHB".equals(CI)) || ("SZ".equals(CI)) || ("SH".equals(CI))))
    {
      if ((("SZB".equals(CI)) || "SZ".equals(CI)))
        s = 6 - SC.length();
      else
        s = 6 - SC.length();
    } else {
      if (("TWN".equals(CI)) || ("JPN".equals(CI))) {
    	  s = 0;
      } else {
        oldSC = oldSC.toUpperCase();
        s = 0;
      }
    }
    // A code already at or past its width gives an s of zero or less and is returned unchanged.
    for (int i = 0; i < s; i++)
      oldSC = "0" + oldSC;
    return oldSC;
  }

	/**
	 * Copies one order row or domain into an OrderInfo by property key. Both execTable and
	 * execDomain use it, so their order entries share the same fields.
	 */
	private static OrderInfo toOrderInfo(PropertyPacket pp)
  {
    OrderInfo oi = new OrderInfo();
    oi.orderId = pp.getProperty("OID");
    oi.accountId = pp.getProperty("AID");
    oi.orderDate = pp.getProperty("DT");
    oi.orderTime = pp.getProperty("TM");
    oi.stockCode = pp.getProperty("SC");
    oi.marketCode = pp.getProperty("EC");//市场代码
    oi.orderType = pp.getProperty("OT");
    oi.orderSide = pp.getProperty("OS");
    oi.orderPrice = pp.getProperty("OP");
    oi.priceType = pp.getProperty("OTP");
    oi.filledQty = pp.getProperty("FQ");
    oi.outstandingQty = pp.getProperty("OSQ");
    oi.orderQty = pp.getProperty("OQ");
    oi.orderStatus = pp.getProperty("OSS");
    oi.historyType = pp.getProperty("HT");
    return oi;
  }
	
	/**
	 * 等待应答,直到收到应答或超时
	 */
	private void getTypeIndexMap()
  {
    // Polls once per millisecond and counts iterations up to timeoutMillis, so with the default of
    // 20000 the wait lasts at least 20 seconds. An interrupt prints the stack trace and ends the
    // wait early with the flag unchanged.
    try {
      int k = 0;
      while(!this.responseReceived && this.timeoutMillis > k) {
        Thread.sleep(1L);
        k++;
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

	/**
	 * Builds one holding from a row and returns null when SC is blank. execTable drops such null
	 * rows.
	 */
	private static HoldingInfo toHoldingInfo(PropertyPacket pp) {
		HoldingInfo hi = new HoldingInfo();
		
		String code = pp.getProperty("SC");
		if (code == null || "".equals(code.trim())) { return null; }
		else {
			hi.marketCode = pp.getProperty("EC"); // 市场代码
			// A missing, empty or HK market code pads the stock code to 5 digits; for example, 5
			// becomes 00005.
			if (hi.marketCode == null || hi.marketCode.equals("HK") || hi.marketCode.equals("")) {
				int k = 5 - code.length();
				for (int i = 0; i < k; i++) {
					code = "0" + code;
				}
			}
			hi.stockCode = code; // 代码
			// Each day's quantity defaults to 0 when it is missing or blank, so the integer sums
			// below always have input.
			hi.qtyT = pp.getProperty("QTY") != null && !"".equals(pp.getProperty("QTY").trim()) ? pp.getProperty("QTY") : "0"; 		// 第一天（T）数量
			hi.qtyT1 = pp.getProperty("QTY_T_1") != null && !"".equals(pp.getProperty("QTY_T_1").trim()) ? pp.getProperty("QTY_T_1") : "0";	 // 第二天（T+1）数量
			hi.qtyT2 = pp.getProperty("QTY_T_2") != null && !"".equals(pp.getProperty("QTY_T_2").trim()) ? pp.getProperty("QTY_T_2") : "0";	 // 第三天(T+2)数量
			// Filled from QTY_T_2, the same key as qtyT2.
			hi.qtyThirdDay = pp.getProperty("QTY_T_2") != null && !"".equals(pp.getProperty("QTY_T_2").trim()) ? pp.getProperty("QTY_T_2") : "0";	 // 第三天(T+2)数量

			hi.totalQty = pp.getProperty("QOH"); // 总数(持仓)
			hi.avgPrice = pp.getProperty("AP"); // 平均价
			hi.price = pp.getProperty("PC"); // 现价
			// The market value is the parsed PC price times getTotalQty, with an unparsable price
			// counted as 0.
			hi.marketValue = String.valueOf(DataUtil.parseDouble(hi.price, 0.0D) * hi.getTotalQty()); // 市值

			// Example: QTY 100, QTY_T_1 200 and QTY_T_2 0 give 300. With QOH 250, availableQty
			// becomes 50.
			int sale =  DataUtil.parseInt(hi.qtyT, 0) + DataUtil.parseInt(hi.qtyT1, 0);
			int buy = DataUtil.parseInt(hi.qtyT2, 0) + sale;
			// When the three day quantities sum to zero or less, availableQty is never set and is
			// rendered empty.
			if (buy > 0) {
				String QOH = pp.getProperty("QOH");
				// A non-numeric QOH makes Integer.valueOf throw NumberFormatException.
				int q =	(QOH == null || "".equals(QOH)) ? 0: Integer.valueOf(QOH).intValue();
				hi.availableQty = String.valueOf(buy - q);
			}
		}
		return hi;
	}
	
	/**
	 * Disconnects and drops the connection, sets loginState to -1 and replaces every cached object
	 * so that later queries start empty. sessionKey, accountId and username are kept. The method
	 * always returns 1.
	 */
	private String resetSession() {
    SessionState.sessionActive = false;
    if (this.connection != null) {
      this.connection.disconnect();
      this.connection.stop();
      this.connection = null;
    }
    SessionState.loginState = -1;
    this.domain = new PropertyPacket();
    this.balance = new BalanceInfo();
    this.holdings = new HoldingList();
    this.orders = new OrderList();
    this.trades = new TradeList();
    this.orderList = new OrderList();
    this.tradeList = new TradeList();
    this.accounts = new AccountList();
    this.commandCode = 0;
    this.responseReceived = Boolean.valueOf(false);
    return "1";
  }
	
	//--------------------------工具方法--------------------------
	/**
	 * packetBuilder单例模式
	 */
	private static PacketBuilder getPacketBuilder() {
		// Created on first use and kept in the static field for all later calls.
		if (packetBuilder == null) { packetBuilder = new PacketBuilder(); }
		return packetBuilder;
	}
	
	/**
	 * 在当日订单中查找指定编号且尚有未成交数量的订单
	 * @param orderId
	 */
	private OrderInfo findOrderById(String orderId) {
	  // The copy from fetchTodayOrders, already reversed, is stored back into orders, so the live
	  // list becomes that reversed copy.
	  OrderList sr = fetchTodayOrders();
    this.orders = sr;
    if ((this.orders != null) && ("1".equals(this.orders.code))) {
      new Vector<>();
      OrderInfo oi;
      int iSize2 = this.orders.items.size();
      for (int j = 0; j < iSize2; j++) {
        oi = this.orders.items.get(j);
        // Orders whose outstanding quantity is null or 0 are skipped, so convert cannot modify or
        // cancel them.
        if ((oi.outstandingQty != null) && (!oi.outstandingQty.equals("0"))) {
          if (orderId.equals(oi.orderId)) {
            return oi;
          }
        }
      }
    }
    
    return null;
  }
	
	//-------------------变更后-业务接口-----------------
	private BalanceInfo queryBalance(String CI)
  {
	// Builds the balance from cached data without a request. The margin amount comes from the
	// matching account's availableAmount and defaults to 0.
	String money = "";
	for (int i = 0; i < this.accounts.items.size(); i++) {
		AccountInfo2 user = this.accounts.items.get(i);
		if (user.accountId.equals(CI)) {
			money =  user.availableAmount;
			break;
		}
	}

	if (money == null || "".equals(money.trim())) { money = "0";} 
		
		String AID = SessionState.accountId;
		// fetchHoldings returns the live holdings with status 1, so the sum below always runs over
		// the current cache.
		this.holdings = fetchHoldings();
		
    Double holdMonet = 0.0D;
    if ((this.holdings != null) && ("1".equals(this.holdings.status))) {
      HoldingInfo hi;
      int iSize = this.holdings.items.size();
      for (int i = 0; i < iSize; i++) {
        hi = this.holdings.items.get(i);
        holdMonet = holdMonet + DataUtil.parseDouble(hi.marketValue == null ? "0" : hi.marketValue, 0.0D);
      }
    }
    this.balance.code = "1";
    this.balance.marketValue = String.valueOf(holdMonet);
    // Example: holdings worth 5000, availableFunds 3000 and frozenFunds 0 give a total of 8000.
    Double TI = holdMonet.doubleValue() + DataUtil.parseDouble(this.balance.availableFunds, 0.0D) + DataUtil.parseDouble(this.balance.frozenFunds, 0.0D);
    this.balance.totalValue = String.valueOf(TI);
    this.balance.marginLimit = ((money == null) || ("".equals(money.trim())) ? "0" : money);
    String marginLimit = this.balance.marginLimit;
    // Continuing the example, a margin amount of 2000 gives marginAvailable 6000 and marginRate
    // 300.0.
    Double marginAvailable = TI.doubleValue() - DataUtil.parseDouble(this.balance.marginLimit, 0.0D);
    this.balance.marginAvailable = String.valueOf(marginAvailable);
    Double marginRate = Double.valueOf(0.0D);
    // A zero margin amount leaves the rate at 0.0 instead of dividing by zero.
    if (DataUtil.parseDouble(marginLimit, 0.0D) != 0.0D) {
      marginRate = Double.valueOf(marginAvailable.doubleValue() / 
        DataUtil.parseDouble(marginLimit, 0.0D) * 
        100.0D);
    }
    this.balance.marginRate = marginRate.toString();

    return this.balance;
  }
	
	private OrderList fetchTodayOrders()
  {
    // Marks the live object with code 1 so that the copy counts as a success.
    this.orders.code = "1";
    OrderList SR = (OrderList)deepCopy(this.orders);
    // Only the copy is reversed, which puts the most recently appended orders first while leaving
    // this.orders in arrival order.
    Collections.reverse(SR.items);
    return SR;
  }
	
	private HoldingList fetchHoldings()
  {
	// Returns the live object, not a copy, with its status set to 1.
	this.holdings.status = "1";  
    return holdings;
  }

	/**
	 * 根据客户语言环境,获取订单状态详细描述
	 * @param orderStatus
	 * @return
	 */
	private static String orderStatusName(String orderStatus) {
		// Lang_cht gets Traditional Chinese labels; Lang_chs and every other language get
		// Simplified ones. Codes 0 to 12 are known, and several codes share one label. Anything
		// else returns null, which the XML builders write as an empty element.
		switch (Trader.getLanguage()) {
			case Lang_chs:
			{
				if("0".equals(orderStatus)) return "未知";
				if("1".equals(orderStatus)) return "待处理";
				if("2".equals(orderStatus)) return "已进市场";
				if("3".equals(orderStatus)) return "已成交";
				if("4".equals(orderStatus)) return "已取消";
				if("5".equals(orderStatus)) return "部分成交";
				if("6".equals(orderStatus)) return "审批中";
				if("7".equals(orderStatus)) return "审批拒绝";
				if("8".equals(orderStatus)) return "审批中";
				if("9".equals(orderStatus)) return "审批中";
				if("10".equals(orderStatus)) return "审批完成";
				if("11".equals(orderStatus)) return "审批拒绝";
				if("12".equals(orderStatus)) return "收市取消";
				//other 无对应注册所描述状态
				return null;
			}
			case Lang_cht:
			{
				if("0".equals(orderStatus)) return "未知";
				if("1".equals(orderStatus)) return "待處理";
				if("2".equals(orderStatus)) return "已進市場";
				if("3".equals(orderStatus)) return "已成交";
				if("4".equals(orderStatus)) return "已取消";
				if("5".equals(orderStatus)) return "部分成交";
				if("6".equals(orderStatus)) return "審批中";
				if("7".equals(orderStatus)) return "審批拒絕";
				if("8".equals(orderStatus)) return "審批中";
				if("9".equals(orderStatus)) return "審批中";
				if("10".equals(orderStatus)) return "審批完成";
				if("11".equals(orderStatus)) return "審批拒絕";
				if("12".equals(orderStatus)) return "收市取消";
				//other 无对应注册所描述状态
				return null;
			}
			default:
			{
				if("0".equals(orderStatus)) return "未知";
				if("1".equals(orderStatus)) return "待处理";
				if("2".equals(orderStatus)) return "已进市场";
				if("3".equals(orderStatus)) return "已成交";
				if("4".equals(orderStatus)) return "已取消";
				if("5".equals(orderStatus)) return "部分成交";
				if("6".equals(orderStatus)) return "审批中";
				if("7".equals(orderStatus)) return "审批拒绝";
				if("8".equals(orderStatus)) return "审批中";
				if("9".equals(orderStatus)) return "审批中";
				if("10".equals(orderStatus)) return "审批完成";
				if("11".equals(orderStatus)) return "审批拒绝";
				if("12".equals(orderStatus)) return "收市取消";
				//other 无对应注册所描述状态
				return null;
			}
		}
	}

	/**
	 * Uses the same layout as historyOrdersToXml under the query_todayorder_response root. Its
	 * input is the reversed copy from fetchTodayOrders.
	 */
	private static String todayOrdersToXml(OrderList SR) {
    StringBuffer sb = new StringBuffer();
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
    if ((SR != null) && ("1".equals(SR.code))) {
      sb.append("<query_todayorder_response result=\"0\">\r\n");
      for (int i = 0; i < SR.items.size(); i++) {
        OrderInfo oi = SR.items.get(i);
        sb.append("<order>\r\n");
        sb.append("<order_id>" + oi.orderId + "</order_id>\r\n");
        sb.append("<market_code>" + (oi.marketCode == null ? "" : oi.marketCode) + "</market_code>\r\n");
        sb.append("<item_code>" + (oi.stockCode == null ? "" : oi.stockCode) + "</item_code>\r\n");
        sb.append("<item_name>" + "" + "</item_name>\r\n");
        sb.append("<order_side>" + (oi.orderSide == null ? "" : oi.orderSide) + "</order_side>\r\n");
        sb.append("<order_price>" + (oi.orderPrice == null ? "" : oi.orderPrice) + "</order_price>\r\n");
        sb.append("<order_qty>" + (oi.orderQty == null ? "" : oi.orderQty) + "</order_qty>\r\n");
        sb.append("<filled_qty>" + (oi.filledQty == null ? "" : oi.filledQty) + "</filled_qty>\r\n");
        sb.append("<order_pricetype>" + (oi.priceType == null ? "" : oi.priceType) + "</order_pricetype>\r\n");
        sb.append("<order_status>" + (oi.orderStatus == null ? "" : oi.orderStatus) + "</order_status>\r\n");
        String orderStatusName = orderStatusName(oi.orderStatus);
        sb.append("<order_statusname>" + (orderStatusName == null ? "" : orderStatusName) + "</order_statusname>\r\n");
        sb.append("<order_date>" + (oi.orderDate == null ? "" : oi.orderDate) + "</order_date>\r\n");
        sb.append("<order_time>" + (oi.orderTime == null ? "" : oi.orderTime) + "</order_time>\r\n");
        sb.append("</order>\r\n");
      }
    } else {
      sb.append("<query_todayorder_response result=\"-1\">\r\n");
      sb.append(formatError(SR, "N"));
    }
    sb.append("</query_todayorder_response>");
    return sb.toString();
  }

	//-------------------------数据应答处理--------------------------
	@Override
	public final synchronized void handleData(byte[] byData) { 
		// synchronized, so one handler processes a single packet at a time while it updates the
		// shared response fields and caches.
		byte[] temp = null;//应答包数据
		// Start of the body within temp: 6 for a decrypted 31303 payload and 0 for a plain packet.
		int offset = 6;//包体起始位置
		int iPType3 = 0;//域长度
		// Packets shorter than the 2-byte type are ignored.
		if (byData == null || byData.length < 2) { return; }//直接返回

		int packetType = DataUtil.bytesToInt(byData, 0, 2);
		temp = new byte[byData.length - 2];
		System.arraycopy(byData, 2, temp, 0, byData.length - 2);// 除去头两个字节(表示包类型)
		// An encrypted packet carries its real type in bytes 4 and 5 of the decrypted payload.
		if (packetType == 31303) {
			// 加密包:解密后取出真实包类型
			temp = CryptoUtil.decrypt(this.sessionKey, temp);
			packetType = DataUtil.bytesToInt(temp, 4, 2);
		} else {
			// 10012 packets are dropped without any effect.
			if (packetType == 10012) {
				return;
			}
			if (packetType != 31003) {
				// The handshake reply is kept whole, type bytes included, for logon to decrypt.
				if (packetType == 31301) {
					this.responseBytes = byData;
					this.responseReceived = Boolean.valueOf(true);
					return;
				}
				offset = 0;
			} else {
				// A plain 31003 becomes type 0 with no body and matches no case. Only a 31003
				// inside a 31303 packet is decoded.
				offset = 0;
				packetType = 0;
				temp = null;
			}
		}
    switch (packetType) {
      case 31001:
        // One byte at offset 6 becomes the response code, and the pending wait ends.
        this.responseCode = String.valueOf(DataUtil.bytesToInt(temp, 6, 1));

        this.responseReceived = Boolean.valueOf(true);
        break;
      case 31002:
        // A 4-byte value of zero at offset 6 marks login success. This case does not set
        // responseReceived.
        if (DataUtil.bytesToInt(temp, 6, 4) == 0)
          this.loginSuccess = Boolean.valueOf(true);
        else {
          this.loginSuccess = Boolean.valueOf(false);
        }
        break;
      case 31003:
        String errCode = String.valueOf(DataUtil.bytesToInt(temp, 6, 2));

        // Codes above 10000 are ignored, and any wait keeps running.
        if (Integer.valueOf(errCode).intValue() > 10000) {
          return;
        }

        this.responseCode = errCode;

        // When no request is pending, a code at or below zero that appears in
        // PacketBuilder.errorCodes is stored in SessionState as the entry at the same index of
        // mappedCodes.
        if (this.commandCode == 0) {
          int error = Integer.parseInt(this.responseCode);
          for (int i = 0; i < PacketBuilder.errorCodes.length; i++) {
            int iTemp = PacketBuilder.errorCodes[i];
            if ((iTemp == error) && (error <= 0)) {
              iTemp = PacketBuilder.mappedCodes[i];
              SessionState.errorCode = String.valueOf(iTemp);
              SessionState.errorState = 0;
            }
          }
        }

        this.responseReceived = Boolean.valueOf(true);
        break;
      case 31005:
        ResultTable table = new ResultTable();
        if ((temp != null) && (temp.length > 2))
        {
          // The first two bytes at offset give a field length. That field and its 2-byte length
          // are skipped; for example, offset 6 and length 10 start the table at 18.
          iPType3 = DataUtil.bytesToInt(temp, offset, 2) + 2;
        }
        byte[] TI = PropertyPacket.copyRange(temp, offset + iPType3, 
          temp.length - offset - iPType3);

        table.parse(TI);
        table.setPageNum(packetType);
        execTable(table);
        break;
      case 31016:
        PropertyPacket pp = new PropertyPacket();
        if ((temp != null) && (temp.length > 2)) {
          iPType3 = DataUtil.bytesToInt(temp, offset, 2) + 2;
        }
        byte[] data = PropertyPacket.copyRange(temp, offset + iPType3, 
          temp.length - offset - iPType3);

        pp.parse(data);
        pp.setPageNum(packetType);
        execDomain(pp);
        break;
      case 31200:
        PropertyPacket pp2 = new PropertyPacket();
        // 31200 domains, like 31801 tables, have no length-prefixed field to skip and are parsed
        // from offset.
        byte[] data2 = PropertyPacket.copyRange(temp, offset + 0, 
          temp.length - offset + 0);

        pp2.parse(data2);
        pp2.setPageNum(packetType);
        execDomain(pp2);
        break;
      case 31801:
        ResultTable table0 = new ResultTable();
        byte[] data0 = PropertyPacket.copyRange(temp, offset + 0, 
          temp.length - offset + 0);

        table0.parse(data0);
        table0.setPageNum(packetType);
        execTable(table0);
        break;
      case 31802:
        ResultTable table2 = new ResultTable();
        if ((temp != null) && (temp.length > 2)) {
          iPType3 = DataUtil.bytesToInt(temp, offset, 2) + 2;
        }
        byte[] data3 = PropertyPacket.copyRange(temp, offset + iPType3, 
          temp.length - offset - iPType3);

        table2.parse(data3);
        table2.setPageNum(packetType);
        execTable(table2);
        break;
      case 31803:
        ResultTable table3 = new ResultTable();
        if ((temp != null) && (temp.length > 2)) {
          iPType3 = DataUtil.bytesToInt(temp, offset, 2) + 2;
        }
        // 31803 and 31806 skip 8 more bytes after the prefixed field, so offset 6 and length 10
        // start the table at 26.
        iPType3 += 8;
        byte[] data4 = PropertyPacket.copyRange(temp, offset + iPType3, 
          temp.length - offset - iPType3);

        table3.parse(data4);
        table3.setPageNum(packetType);
        execTable(table3);
        break;
      case 31805:
        ResultTable table5 = new ResultTable();
        if ((temp != null) && (temp.length > 2)) {
          iPType3 = DataUtil.bytesToInt(temp, offset, 2) + 2;
        }
        byte[] data5 = PropertyPacket.copyRange(temp, offset + iPType3, 
          temp.length - offset - iPType3);

        table5.parse(data5);
        table5.setPageNum(packetType);
        execTable(table5);
        break;
      case 31806:
        ResultTable table4 = new ResultTable();
        if ((temp != null) && (temp.length > 2)) {
          iPType3 = DataUtil.bytesToInt(temp, offset, 2) + 2;
        }
        iPType3 += 8;
        byte[] data6 = PropertyPacket.copyRange(temp, offset + iPType3, 
          temp.length - offset - iPType3);

        table4.parse(data6);
        table4.setPageNum(packetType);
        execTable(table4);
        break;
      case 31823:
        int iLen = 0;
        // Reads GBK text from fixed offsets 14, 34, 62 and 82, each 20 bytes wide, and 50 bytes
        // from offset 102.
        String strFundid = DataUtil.bytesToString(temp, iLen + 14, 20, "gbk");
        String strHolderid = DataUtil.bytesToString(temp, iLen + 34, 20, "gbk");
        String strBranchid = DataUtil.bytesToString(temp, iLen + 62, 20, "gbk");
        String strBrokerid = DataUtil.bytesToString(temp, iLen + 82, 20, "gbk");
        String strRemoteaddr = DataUtil.bytesToString(temp, iLen + 102, 50, "gbk");

        break;
      default:
        break;
    }
  }
	
	//--------------------------数据包请求构造发送--------------------
	@Override
	public final String convert(String reqXml) {
		// The root tag, compared case-insensitively, selects the command. An unknown tag, or any
		// exception during handling, ends in a null return.
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Rejecting DOCTYPE declarations stops the parser from processing DTDs or external
			// entities.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(reqXml));
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();

			String command = root.getTagName();
			if ("login".equalsIgnoreCase(command)) {
				// Login needs Trader's getServerInfo to return a non-null value.
				if (getServerInfo() == null) throw new RuntimeException("交易服务器地址未指定！The Server URL had not been indicated");
				String username = DataUtil.getElementText(root, "userid");//登录名
				String password = DataUtil.getElementText(root, "password");
				@SuppressWarnings("unused")//平台身份识别码
				String appid = DataUtil.getElementText(root, "appid");
				// appversion is passed to logon as idType and account as the account id; together
				// they choose the login request variant.
				String idType = DataUtil.getElementText(root, "appversion");
				String address = DataUtil.getElementText(root, "account");//客户标识(客户号/户口号/其他DA值)
				LoginResult lr = this.logon(username, password, idType, address);
				return loginToXml(lr);
			} else if ("logout".equalsIgnoreCase(command)) {
				// resetSession returns 1, which gives result 0.
				String result = resetSession();
				StringBuffer sb = new StringBuffer();
				sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if ("1".equals(result)) { sb.append("<logout_response result=\"0\">\r\n"); }
				else {
					String code = result;
					if (code == null) code = "-1";
					
					String description = ErrorTranslator.getInstance().translate(code);
					sb.append("<logout_response result=\"-1\">\r\n");
					sb.append(SessionState.buildErrorXml(code, description, "N"));
				}
				sb.append("</logout_response>");
				
				return sb.toString();
			} else if ("query_balance".equalsIgnoreCase(command)) {
				// queryBalance is keyed by accountId, the account set by the CB domain at login.
				BalanceInfo bi = queryBalance(accountId);//资金对象
				StringBuffer sb = new StringBuffer();
				sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if(bi != null && "1".equals(bi.code)) { 
					sb.append("<query_balance_response result=\"0\">\r\n");
					sb.append("<currency>\r\n");
					sb.append("<currency_code>" + (bi.currency == null ? "" : bi.currency) + "</currency_code>\r\n");
					sb.append("<cash_balance>" + (bi.availableFunds == null ? "" : bi.availableFunds) + "</cash_balance>\r\n");
					sb.append("<available_balance>" + (bi.purchasingPower == null ? "" : bi.purchasingPower) + "</available_balance>\r\n");
					sb.append("<market_value>" + (bi.marketValue == null ? "" : bi.marketValue) + "</market_value>\r\n");
					sb.append("<total_value>" + (bi.totalValue == null ? "" : bi.totalValue) + "</total_value>\r\n");
					sb.append("<frozen_cash>" + (bi.frozenFunds == null ? "" : bi.frozenFunds) + "</frozen_cash>\r\n");
					sb.append("<margin_limit>" + (bi.marginLimit == null ? "" : bi.marginLimit) + "</margin_limit>\r\n");
					sb.append("<margin_available>" + "" + "</margin_available>\r\n");
					sb.append("</currency>\r\n");
				}
				else {
					sb.append("<query_balance_response result=\"-1\">\r\n");
					sb.append(formatError(bi, "N"));
				}
				sb.append("</query_balance_response>");
				
				return sb.toString();
			} else if ("query_holding".equalsIgnoreCase(command)) {
				String accountId = this.accountId;
				// Holdings are served from the cache that SR tables fill; no request is sent.
				HoldingList hl = fetchHoldings();//持仓对象
				return holdingsToXml(hl);
			} else if ("query_todayorder".equalsIgnoreCase(command)) {
				// Today's orders are served from the cache without a request, newest first.
				OrderList ol = fetchTodayOrders();//订单对象
				return todayOrdersToXml(ol);
			} else if ("query_historyorder".equalsIgnoreCase(command)) {
				String beginDate = "", endDate = "";

				// A missing begin_date or end_date element makes item(0) return null, and the
				// resulting exception ends in a null return. An empty element leaves the date
				// blank.
				Node begin = root.getElementsByTagName("begin_date").item(0).getFirstChild();
				if(begin != null && begin.getNodeType() == Node.TEXT_NODE)
					beginDate = begin.getNodeValue();
				Node end = root.getElementsByTagName("end_date").item(0).getFirstChild();
				if(end != null && end.getNodeType() == Node.TEXT_NODE)
					endDate = end.getNodeValue();
				
				OrderList ol = queryOrderList(accountId, beginDate, endDate);//历史订单对象
				return historyOrdersToXml(ol);
			} else if ("query_todaytrade".equalsIgnoreCase(command)) {
				// Marks the live list successful, then renders a serialized copy that, unlike
				// today's orders, is not reversed.
				this.trades.code = "1";
				TradeList tl = (TradeList)deepCopy(this.trades);
				return todayTradesToXml(tl);
			} else if ("query_historytrade".equalsIgnoreCase(command)) {
				String beginDate = "", endDate = "";

				Node begin = root.getElementsByTagName("begin_date").item(0).getFirstChild();
				if(begin != null && begin.getNodeType() == Node.TEXT_NODE)
					beginDate = begin.getNodeValue();
				Node end = root.getElementsByTagName("end_date").item(0).getFirstChild();
				if(end != null && end.getNodeType() == Node.TEXT_NODE)
					endDate = end.getNodeValue();
				
				TradeList tl = requestTradeList(accountId, beginDate, endDate);//历史成交对象
				return historyTradesToXml(tl);
			} else if ("placeorder".equalsIgnoreCase(command)) {
				String itemcode = "", marketcode = "", orderside = "", 
				priceType = "", priceTmp = "", qtyTmp = "";
				
				Node itemcode2 = root.getElementsByTagName("item_code").item(0).getFirstChild();
				if(itemcode2 != null && itemcode2.getNodeType() == Node.TEXT_NODE)
					itemcode = itemcode2.getNodeValue();
				Node marketcode2 = root.getElementsByTagName("market_code").item(0).getFirstChild();
				if(marketcode2 != null && marketcode2.getNodeType() == Node.TEXT_NODE)
					marketcode = marketcode2.getNodeValue();
				
				Node orderside2 = root.getElementsByTagName("order_side").item(0).getFirstChild();
				if(orderside2 != null && orderside2.getNodeType() == Node.TEXT_NODE)
					orderside = orderside2.getNodeValue();
				
				Node orderType2 = root.getElementsByTagName("order_pricetype").item(0).getFirstChild();
				if(orderType2 != null && orderType2.getNodeType() == Node.TEXT_NODE)
					priceType = orderType2.getNodeValue();
				
				Node price2 = root.getElementsByTagName("order_price").item(0).getFirstChild();
				if(price2 != null && price2.getNodeType() == Node.TEXT_NODE)
					priceTmp = price2.getNodeValue();
				
				Node qty2 = root.getElementsByTagName("order_qty").item(0).getFirstChild();
				if(qty2 != null && qty2.getNodeType() == Node.TEXT_NODE)
					qtyTmp = qty2.getNodeValue().replaceAll(",", "").trim();
				
				// The item code is padded for its market before sending; for example, item 5 on HK
				// is sent as 00005.
				String scode = normalizeStockCode(marketcode, itemcode);
				
				// A new order carries no order id and uses action 1; only code 1 counts as
				// success.
				String result = placeOrder(null, "1", orderside, scode, priceTmp, priceType, qtyTmp, "0", marketcode);
				OrderResult or = new OrderResult();
				or.code = result;
				
				StringBuffer sb = new StringBuffer();
				sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if("1".equals(or.code)) { sb.append("<placeorder_response result=\"0\">\r\n"); }
				else {
					sb.append("<placeorder_response result=\"-1\">\r\n");
					sb.append(formatError(or, "N"));
				}
				sb.append("</placeorder_response>");
				
				return sb.toString();
			} else if ("modifyorder".equalsIgnoreCase(command)) {
				String orderId = "", priceTmp = "", qtyTmp = "", marketcode = "";
				
				Node orderId2 = root.getElementsByTagName("order_id").item(0).getFirstChild();
				if(orderId2 != null && orderId2.getNodeType() == Node.TEXT_NODE)
					orderId = orderId2.getNodeValue();
				Node priceTmp2 = root.getElementsByTagName("order_price").item(0).getFirstChild();
				if(priceTmp2 != null && priceTmp2.getNodeType() == Node.TEXT_NODE)
					priceTmp = priceTmp2.getNodeValue();
				Node qtyTmp2 = root.getElementsByTagName("order_qty").item(0).getFirstChild();
				if(qtyTmp2 != null && qtyTmp2.getNodeType() == Node.TEXT_NODE)
					qtyTmp = qtyTmp2.getNodeValue().replaceAll(",", "").trim();
				
				// Only an order in today's list with outstanding quantity can be modified.
				// Otherwise the result stays null and formatError reports -1.
				OrderInfo ti = findOrderById(orderId);//找到订单
				marketcode = ti == null ? null : ti.marketCode;
				OrderResult or = ti == null ? null : modifyOrder(orderId, priceTmp, qtyTmp, marketcode);
				
				StringBuffer sb = new StringBuffer();
				sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if(or != null && "1".equals(or.code)) { sb.append("<modifyorder_response result=\"0\">\r\n"); }
				else {
					sb.append("<modifyorder_response result=\"-1\">\r\n");
					sb.append(formatError(or, "N"));
				}
				sb.append("</modifyorder_response>");
				
				return sb.toString();
			} else if ("cancelorder".equalsIgnoreCase(command)) {
				String orderId = "";
				Node orderId2 = root.getElementsByTagName("order_id").item(0).getFirstChild();
				if(orderId2 != null && orderId2.getNodeType() == Node.TEXT_NODE)
					orderId = orderId2.getNodeValue();
				
				OrderInfo ti = findOrderById(orderId);//找到订单
				String marketcode = ti == null ? null : ti.marketCode;
				// The same lookup guards cancellation: an order that is unknown or has no
				// outstanding quantity reports -1.
				OrderResult or1 = ti == null ? null : cancelOrder(orderId, marketcode);
				
				StringBuffer sb = new StringBuffer();
				sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if(or1 != null && "1".equals(or1.code)) { sb.append("<cancelorder_response result=\"0\">\r\n"); }
				else {
					sb.append("<cancelorder_response result=\"-1\">\r\n");
					sb.append(formatError(or1, "N"));
				}
				sb.append("</cancelorder_response>");
				
				return sb.toString();
			} else if ("change_loginpassword".equalsIgnoreCase(command)) {
				String oldFundToken = "", newFundToken = "";
				Node oldFundToken2 = root.getElementsByTagName("old_password").item(0).getFirstChild();
				if(oldFundToken2 != null && oldFundToken2.getNodeType() == Node.TEXT_NODE)
					oldFundToken = oldFundToken2.getNodeValue();
				Node newFundToken2 = root.getElementsByTagName("new_password").item(0).getFirstChild();
				if(newFundToken2 != null && newFundToken2.getNodeType() == Node.TEXT_NODE)
					newFundToken = newFundToken2.getNodeValue();
				
				String result = null;
				// Type 0 selects the login password. Success is either 1 or that exact notice text
				// returned as the code.
				result = changePassword(oldFundToken, newFundToken, 0);
				
				StringBuffer sb = new StringBuffer();
				sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if("1".equals(result) || "修改成功".equals(result)) { sb.append("<change_loginpassword_response result=\"0\">\r\n"); }
				else {
					String code = result;
					if (code == null) code = "-1";
					
					String description = ErrorTranslator.getInstance().translate(code);
					sb.append("<change_loginpassword_response result=\"-1\">\r\n");
					sb.append(SessionState.buildErrorXml(code, description, "N"));
				}
				sb.append("</change_loginpassword_response>");
				
				return sb.toString();
			} else if ("change_tradepassword".equalsIgnoreCase(command)) {
				String oldServiceToken = "", newServiceToken = "";
				Node oldServiceToken2 = root.getElementsByTagName("old_password").item(0).getFirstChild();
				if(oldServiceToken2 != null && oldServiceToken2.getNodeType() == Node.TEXT_NODE)
					oldServiceToken = oldServiceToken2.getNodeValue();
				Node newServiceToken2 = root.getElementsByTagName("new_password").item(0).getFirstChild();
				if(newServiceToken2 != null && newServiceToken2.getNodeType() == Node.TEXT_NODE)
					newServiceToken = newServiceToken2.getNodeValue();
				
				String result = null;
				// Type 1 selects the trade password; here only 1 counts as success.
				result = changePassword(oldServiceToken, newServiceToken, 1);
				
				StringBuffer sb = new StringBuffer();
				sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if("1".equals(result)) { sb.append("<change_tradepassword_response result=\"0\">\r\n"); }
				else {
					String code = result;
					if (code == null) code = "-1";
					
					String description = ErrorTranslator.getInstance().translate(code);
					sb.append("<change_tradepassword_response result=\"-1\">\r\n");
					sb.append(SessionState.buildErrorXml(code, description, "N"));
				}
				sb.append("</change_tradepassword_response>");
				
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final boolean login(String authInfo) {
		// Returns true without using authInfo; the actual login runs through the login command in
		// convert.
		return true;
	}
}

/*
 * Bridges an XML request/response interface to a binary, length-prefixed trading protocol carried
 * over a socket. convert parses each request, dispatches on its root tag to login or to a fetch or
 * send method, and turns the cached results into XML. Each exchange builds a packet with the
 * shared MessageBuilder, records the awaited code in expectedCode, sends it, and blocks in
 * waitForReply until replyReceived turns true. Replies enter through handleData, which decrypts
 * and splits frames and hands tables to handleTable and property packets to handleMessage. Those
 * two methods fill the cached balance, holding, order, trade and margin objects, set errorMessage
 * and release the wait. expectedCode, replyReceived and errorMessage carry state between the
 * requester and the reply handlers, so only one exchange can be in flight at a time.
 */
package com.fennoto.model2;

import com.fennoto.core.CryptoUtil;
import com.fennoto.core.PropertyPacket;
import com.fennoto.core.DataUtil;
import com.fennoto.core.Trader;
import com.fennoto.core.SocketClient;
import com.fennoto.core.ResultTable;
import com.fennoto.core.SessionState;
import com.fennoto.core.ApiResult;

import java.io.StringReader;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Extends Trader and overrides handleData, convert, login(String) and getAlias. The cached result
 * objects below are replaced by handleTable whenever a matching table arrives, and are reset on
 * logout.
 */
public final class CmsaTradeClient extends Trader
{
  /**
   * Message code of the request now awaiting a reply, or 0 between exchanges. handleTable reads it
   * to choose the target list: 31828 sends TO rows to historyOrders and 31816 sends TH rows to
   * historyTrades.
   */
  private int expectedCode;
  /**
   * Filled from the AID property of a CMSA_LOGONRP packet, then echoed in the login response.
   */
  private String accountId;
  /**
   * Error text taken from a server reply by handleMessage. Every requester copies it into its
   * result after waitForReply and then sets it back to null, so a stale error cannot leak into the
   * next exchange. CMSA_ORP stores "1" here, and sendOrder and convert treat that as order
   * success.
   */
  private String errorMessage;
  /**
   * Filled from the CN property of CMSA_CIRO and echoed as the username in the login response.
   */
  private String customerName;
  /**
   * Static, so every instance shares it. The CMSA_CH branch of handleTable writes the HKD balance
   * whose usage is "L". The CRM branch reads it once and then clears it to "".
   */
  private static String hkdLongBalance = "";
  /**
   * Holds the CRC value of the last balance row processed. The CRM branch compares it with "MRGN"
   * to choose how the available amount is computed.
   */
  private String currencyCode = "";

  /**
   * DCMAV from the latest CRM row.
   */
  private double marginValue = 0;

  /**
   * DCML from the latest RCL row. The CRM branch uses it, so it only reflects the server when an
   * RCL table has arrived before the CRM table.
   */
  private double longMargin = 0;

  private double portfolioMargin = 0;

  /**
   * DCCL from the latest RCL row. The CRM branch adds it to the HKD balance for accounts that are
   * not of type MRGN.
   */
  private double creditLimit = 0;

  private String marginAccount = "";

  /**
   * CMI from the latest RCL row. The value "NO" selects the capped-margin branch in the CRM
   * handling.
   */
  private String marginFlag = "";

  private String creditIndicator = "";

  /**
   * A 24-byte key taken from the 31301 handshake reply. It encrypts every later packet and
   * decrypts 31303 frames, and stays null until a handshake completes.
   */
  public byte[] sessionKey = null;

  public String charset = "GBK";

  /**
   * Written by handleData: the 4-byte value in a 31824 frame, or -1 on a 31823 frame.
   * changePassword returns it, and convert treats 1 as success.
   */
  private int lastResult = -1;

  /**
   * The flag waitForReply polls. Reply handlers set it true once the awaited reply has fully
   * arrived, and each exchange's finally block sets it back to false.
   */
  private Boolean replyReceived = Boolean.valueOf(false);
  /**
   * Assigned by login once the socket is connected and cleared on logout. Senders check that it is
   * non-null and connected before writing, and skip the send otherwise.
   */
  SocketClient connection;
  /**
   * Static and created lazily by ensureBuilder. sendOrder and the fetch methods use it without
   * calling ensureBuilder, so login or changePassword must have run first.
   */
  private static MessageBuilder builder;
  /**
   * Counts 1 ms sleeps rather than measured time, so a wait lasts at least about 20 seconds before
   * it gives up.
   */
  private int timeoutMillis = 20000;

  private Boolean loggedIn = Boolean.valueOf(false);

  private BalanceInfo balanceInfo = new BalanceInfo();

  private HoldingInfo holdingInfo = new HoldingInfo();

  private OrderList todayOrders = new OrderList();

  private MarginInfo marginInfo = new MarginInfo();

  private TradeList todayTrades = new TradeList();

  private OrderList historyOrders = new OrderList();

  private TradeList historyTrades = new TradeList();

  /**
   * Set from the 8-byte double at payload bytes 6 to 13 of a 31821 reply.
   */
  public Double totalAsset = Double.valueOf(0.0D);

  /**
   * Filled from CMSA_CONRP packets, with total holding the sum of CS_FF0 through CS_FF9.
   */
  private ContractInfo contractInfo = new ContractInfo();

  private String defaultCode = "0";

  /**
   * The complete 31301 handshake frame, code bytes included, kept by handleData so login can
   * extract the session key.
   */
  private byte[] rawReply;

  /**
   * Runs the handshake (31300, then 31301, then 31302) and then the logon (31800). On success
   * errorCode is null, or "0" when loggedIn is true. On failure errorCode holds a message text,
   * and the session fields in SessionState are only recorded on success.
   */
  private PassportInfo login(String userId, String password)
  {
    // The global passport is replaced before any reply arrives, so the user name written by the
    // CMSA_CIRO handler lands on this session's passport.
    SessionState.passport = new PassportInfo();
    PassportInfo result = new PassportInfo();
    try
    {
      // The client is given this instance. If it is not connected at once, the method returns the
      // "-1" message without sending anything.
      SocketClient client = new SocketClient(this);
      if (!client.isConnected())
      {
        result.errorCode = ErrorCodes.getInstance().getMessage("-1");
        return result;
      }
      this.connection = client;
      // Creates the shared builder, which every later request method depends on.
      ensureBuilder();
      byte[] handshake = builder.buildHandshake();
      this.expectedCode = 31300;
      this.replyReceived = Boolean.valueOf(false);
      this.connection.send(handshake);
      waitForReply();
      // The wait ran out without a reply, so the result is the "-64" message, which is also what a
      // socket timeout produces.
      if (!replyReceived.booleanValue())
      {
        result.errorCode = ErrorCodes.getInstance().getMessage("-64");
        return result;
      }
      if (this.errorMessage != null)
      {
        result.errorCode = this.errorMessage;
        this.errorMessage = null;
        return result;
      }
      this.expectedCode = 0;
      replyReceived = Boolean.valueOf(false);
      byte[] reply = this.rawReply;
      // The key exchange only runs when the stashed reply starts with code 31301. Otherwise the
      // logon goes out with sessionKey unchanged, which is null on a first login.
      if (DataUtil.bytesToInt(reply, 0, 2) == 31301)
      {
        // the server reply carries the session key, which is echoed back encrypted with itself
        byte[] keyData = PropertyPacket.copyRange(reply, 2, reply.length - 2);
        keyData = CryptoUtil.decrypt(CryptoUtil.initialKey, keyData);
        this.sessionKey = PropertyPacket.copyRange(keyData, 32, 24);
        keyData = CryptoUtil.encrypt(this.sessionKey, keyData);
        // The frame is a 4-byte total length, then the 2-byte code 31302, then the body. For
        // example, a 64-byte encrypted body gives a length field of 70.
        byte[] packet = new byte[keyData.length + 6];
        byte[] lengthBytes = DataUtil.intToBytes(keyData.length + 6, 4);
        byte[] codeBytes = DataUtil.intToBytes(31302, 2);
        DataUtil.copyBytes(lengthBytes, packet, 0);
        DataUtil.copyBytes(codeBytes, packet, 4);
        DataUtil.copyBytes(keyData, packet, 6);
        replyReceived = Boolean.valueOf(false);
        // No reply to 31302 is awaited; the logon packet follows straight away.
        if ((this.connection != null) && (this.connection.isConnected()))
          this.connection.send(packet);
      }
      PropertyPacket logonPacket = new PropertyPacket("CMSA_LOGON", null);
      logonPacket.addProperty("CET", "Trading");
      logonPacket.addField("PV");
      logonPacket.addProperty("UN", userId);
      logonPacket.addProperty("UP", password);
      logonPacket.addProperty("LT", SessionState.loginType);
      // The logon properties are encrypted with the session key obtained above and framed under
      // code 31800.
      byte[] logonBytes = builder.buildPacket(logonPacket, this.sessionKey, 31800);
      this.expectedCode = 31800;
      replyReceived = Boolean.valueOf(false);
      this.connection.send(logonBytes);
      // Among the handlers shown, this wait ends on a CMSA_CIRO packet or on a CMSA_RF error.
      // CMSA_LOGONRP only records the account id.
      waitForReply();
      this.expectedCode = 0;
      if (!replyReceived.booleanValue())
      {
        result.errorCode = ErrorCodes.getInstance().getMessage("-64");
        return result;
      }
      if (this.errorMessage != null)
      {
        result.errorCode = this.errorMessage;
        this.errorMessage = null;
        return result;
      }
      // A null errorCode means success to convert. That is the outcome whenever loggedIn stays
      // false.
      if (this.loggedIn.booleanValue())
        result.errorCode = "0";
      else
        result.errorCode = null;
      SessionState.passport.userId = userId;
      SessionState.userName = userId;
      SessionState.loginName = userId;
      SessionState.password = password;
      SessionState.loginFlag = 1;
      SessionState.connectionState = 0;
    }
    catch (Exception e)
    {
      // A socket timeout maps to the "-64" message and any other exception maps to "-1". The
      // finally block still clears the exchange state.
      if ((e instanceof SocketTimeoutException))
        result.errorCode = ErrorCodes.getInstance().getMessage("-64");
      else
        result.errorCode = ErrorCodes.getInstance().getMessage("-1");
    }
    finally
    {
      this.expectedCode = 0;
      replyReceived = Boolean.valueOf(false);
    }
    return result;
  }

  /**
   * Turns a failed result into the error XML block. A null result or a null code both become "-1",
   * and the code is then looked up in ErrorCodes for its message.
   */
  private static String errorResponse(ApiResult result, String flag)
  {
    String code = "-1";
    if (result != null)
      code = result.errorCode;
    if (code == null)
      code = "-1";
    String message = ErrorCodes.getInstance().getMessage(code);
    return SessionState.errorXml(code, message, flag);
  }

  /**
   * Emits one currency element per balance entry. A null list or a set errorCode gives result "-1"
   * with the error block instead. Null cash and frozen amounts print as empty, and a null total
   * value prints as "0".
   */
  private static String balanceXml(BalanceInfo balance)
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
    if ((balance == null) || (balance.errorCode != null))
    {
      buffer.append("<query_balance_response result=\"-1\">\r\n");
      buffer.append(errorResponse(balance, "N"));
    }
    else
    {
      buffer.append("<query_balance_response result=\"0\">\r\n");
      for (int i = 0; i < balance.items.size(); i++)
      {
        BalanceEntry entry = balance.items.get(i);
        buffer.append("<currency>\r\n");
        buffer.append("<currency_code>" + entry.currency + "</currency_code>\r\n");
        buffer.append("<cash_balance>" + (entry.cashBalance == null ? "" : entry.cashBalance) + "</cash_balance>\r\n");
        buffer.append("<available_balance>" + entry.availableBalance + "</available_balance>\r\n");
        buffer.append("<market_value>" + "" + "</market_value>\r\n");
        DataUtil.parseDouble(balance.getDefaultEntry().availableBalance, 0.0D);
        buffer.append("<total_value>" + (entry.totalValue == null ? "0" : entry.totalValue) + "</total_value>\r\n");
        buffer.append("<frozen_cash>" + (entry.frozenCash == null ? "" : entry.frozenCash) + "</frozen_cash>\r\n");
        buffer.append("<margin_limit>" + "" + "</margin_limit>\r\n");
        buffer.append("<margin_available>" + "" + "</margin_available>\r\n");
        buffer.append("</currency>\r\n");
      }
    }
    buffer.append("</query_balance_response>");
    return buffer.toString();
  }

  /**
   * Emits one order element per entry, with null fields as empty text, a fixed HKG market code,
   * and the status name that SessionState derives from the status code.
   */
  private static String todayOrderXml(OrderList orders)
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
    if ((orders == null) || (orders.errorCode != null))
    {
      buffer.append("<query_todayorder_response result=\"-1\">\r\n");
      buffer.append(errorResponse(orders, "N"));
    }
    else
    {
      buffer.append("<query_todayorder_response result=\"0\">\r\n");
      for (int i = 0; i < orders.items.size(); i++)
      {
        OrderEntry order = orders.items.get(i);
        buffer.append("<order>\r\n");
        buffer.append("<order_id>" + order.orderId + "</order_id>\r\n");
        buffer.append("<market_code>HKG</market_code>\r\n");
        buffer.append("<item_code>" + (order.stockCode == null ? "" : order.stockCode) + "</item_code>\r\n");
        buffer.append("<item_name>" + (order.itemName == null ? "" : order.itemName) + "</item_name>\r\n");
        buffer.append("<order_side>" + (order.side == null ? "" : order.side) + "</order_side>\r\n");
        buffer.append("<order_price>" + (order.price == null ? "" : order.price) + "</order_price>\r\n");
        buffer.append("<order_qty>" + (order.quantity == null ? "" : order.quantity) + "</order_qty>\r\n");
        buffer.append("<filled_qty>" + (order.filledQty == null ? "" : order.filledQty) + "</filled_qty>\r\n");
        buffer.append("<order_pricetype>" + (order.orderType == null ? "" : order.orderType) + "</order_pricetype>\r\n");
        buffer.append("<order_status>" + (order.status == null ? "" : order.status) + "</order_status>\r\n");
        String statusName = SessionState.statusName(order.status);
        buffer.append("<order_statusname>" + (statusName == null ? "" : statusName) + "</order_statusname>\r\n");
        buffer.append("<order_date>" + "" + "</order_date>\r\n");
        buffer.append("<order_time>" + "" + "</order_time>\r\n");
        buffer.append("</order>\r\n");
      }
    }
    buffer.append("</query_todayorder_response>");
    return buffer.toString();
  }

  /**
   * Renders history trades in the same envelope as the other queries. A null list or a set
   * errorCode yields result "-1" and the error block.
   */
  private static String historyTradeXml(TradeList trades)
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
    if ((trades == null) || (trades.errorCode != null))
    {
      buffer.append("<query_historytrade_response result=\"-1\">\r\n");
      buffer.append(errorResponse(trades, "N"));
    }
    else
    {
      buffer.append("<query_historytrade_response result=\"0\">\r\n");
      for (int i = 0; i < trades.items.size(); i++)
      {
        TradeEntry trade = trades.items.get(i);
        buffer.append("<trade>\r\n");
        buffer.append("<order_id>" + trade.orderId + "</order_id>\r\n");
        buffer.append("<market_code>HKG</market_code>\r\n");
        buffer.append("<item_code>" + (trade.tradeDate == null ? "" : trade.tradeDate) + "</item_code>\r\n");
        buffer.append("<item_name>" + (trade.itemName == null ? "" : trade.itemName) + "</item_name>\r\n");
        buffer.append("<order_side>" + (trade.stockCode == null ? "" : trade.stockCode) + "</order_side>\r\n");
        buffer.append("<trade_price>" + (trade.filledQty == null ? "" : trade.filledQty) + "</trade_price>\r\n");
        buffer.append("<trade_qty>" + (trade.side == null ? "" : trade.side) + "</trade_qty>\r\n");
        buffer.append("<trade_date>" + (trade.turnover == null ? "" : trade.turnover) + "</trade_date>\r\n");
        buffer.append("<trade_time>" + "" + "</trade_time>\r\n");
        buffer.append("</trade>\r\n");
      }
    }
    buffer.append("</query_historytrade_response>");
    return buffer.toString();
  }

  /**
   * Emits one holding element per entry. positionQty is compared with the text "null", so a row
   * without a PL property would throw here.
   */
  private static String holdingXml(HoldingInfo holdings)
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
    if ((holdings == null) || (holdings.errorCode != null))
    {
      buffer.append("<query_holding_response result=\"-1\">\r\n");
      buffer.append(errorResponse(holdings, "N"));
    }
    else
    {
      buffer.append("<query_holding_response result=\"0\">\r\n");
      for (int i = 0; i < holdings.items.size(); i++)
      {
        HoldingEntry holding = holdings.items.get(i);
        buffer.append("<holding>\r\n");
        buffer.append("<market_code>" + (holding.holdQty == null ? "" : holding.holdQty) + "</market_code>\r\n");
        buffer.append("<item_code>" + (holding.itemCode == null ? "" : holding.itemCode) + "</item_code>\r\n");
        buffer.append("<item_name>" + (holding.itemName == null ? "" : holding.itemName) + "</item_name>\r\n");
        buffer.append("<qty_available>" + (holding.positionQty.equals("null") ? "" : holding.positionQty) + "</qty_available>\r\n");
        buffer.append("<market_value>" + holding.getMarketValue() + "</market_value>\r\n");
        buffer.append("<qty_total>" + (holding.positionQty.equals("null") ? "" : holding.positionQty) + "</qty_total>\r\n");
        // A holding without an AP value shows "0.000" as its average price.
        buffer.append("<avg_price>" + (holding.avgPrice == null ? "0.000" : holding.avgPrice) + "</avg_price>\r\n");
        // lastPrice is a float, so it is tested through its text form. A value of 0.0 shows the
        // close price instead, and any other value, such as 12.5, is printed as is.
        buffer.append("<price>" + (String.valueOf(holding.lastPrice).equals("0.0") ? holding.closePrice : Float.valueOf(holding.lastPrice)) + "</price>\r\n");
        buffer.append("<margin_rate>" + "" + "</margin_rate>\r\n");
        buffer.append("<acceptable_value>" + "" + "</acceptable_value>\r\n");
        buffer.append("</holding>\r\n");
      }
    }
    buffer.append("</query_holding_response>");
    return buffer.toString();
  }

  /**
   * Sends one CMSA_OR packet under code 31807. convert uses action "1" to place an order, "2" to
   * modify and "3" to cancel. The method returns "1" when CMSA_ORP confirms the order, the
   * server's error text on rejection, "-64" on timeout, and otherwise the "-1" message.
   */
  private String sendOrder(String orderId, String action, String side, String stockCode, String price, String priceType, String quantity)
  {
    String result = ErrorCodes.getInstance().getMessage("-1");
    PropertyPacket packet = new PropertyPacket("CMSA_OR", "");
    packet.addProperty("OAT", action);
    packet.addProperty("OID", orderId);
    // The account property is the user id stored in the passport at login.
    packet.addProperty("AID", SessionState.passport.userId);
    packet.addProperty("OP", price);
    packet.addProperty("SC", stockCode);
    packet.addProperty("OS", side);
    packet.addProperty("OTP", priceType);
    // High price, low price and good-till-date are always sent as zero.
    packet.addIntProperty("HP", 0);
    packet.addIntProperty("LP", 0);
    packet.addIntProperty("GTD", 0);
    packet.addProperty("OQ", quantity);
    try
    {
      byte[] bytes = builder.buildPacket(packet, this.sessionKey, 31807);
      this.expectedCode = 31807;
      // replyReceived is not cleared here. The method relies on the finally block of the previous
      // exchange having left it false.
      if ((this.connection != null) && (this.connection.isConnected()))
      {
        this.connection.send(bytes);
        waitForReply();
      }
      this.expectedCode = 0;
      if (!replyReceived.booleanValue())
        return ErrorCodes.getInstance().getMessage("-64");
      if (this.errorMessage != null)
      {
        result = this.errorMessage;
        this.errorMessage = null;
        return result;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if ((e instanceof SocketTimeoutException))
        return ErrorCodes.getInstance().getMessage("-64");
      return ErrorCodes.getInstance().getMessage("-1");
    }
    finally
    {
      this.expectedCode = 0;
      replyReceived = Boolean.valueOf(false);
    }
    return result;
  }

  /**
   * Dispatches a parsed property packet by its type, storing the fields it carries. Only some
   * types set replyReceived, so types that do not leave the requester waiting for another packet.
   */
  private void handleMessage(PropertyPacket packet)
  {
    System.out.println("domain content:" + packet.toString());
    String name = packet.getType();
    // An untyped packet on page 31829 ends the wait even when it carries no single value. With
    // exactly one value, that value becomes the error text.
    if (((name == null) || ("".equals(name))) && (packet.getPageNum() == 31829))
    {
      String[] values = packet.getValues();
      if ((values != null) && (values.length == 1))
        this.errorMessage = values[0];
      replyReceived = Boolean.valueOf(true);
    }
    if ("CMSA_RF".equals(name))
    {
      String message = packet.getProperty("EMG");
      String code = packet.getProperty("ECD");
      // Only these three server codes keep their code in the text, as in "SEE505:" followed by the
      // message. Every other error keeps only the message.
      if ((code != null) && (("SEE505".equals(code)) || ("SEE506".equals(code)) || ("SEE520".equals(code))))
        this.errorMessage = (code + ":" + message);
      else
        this.errorMessage = message;
      // The message must be non-null here. A message containing "50542" marks the session as ended
      // by setting status "-8" and stopping keep-alive.
      if (message.indexOf("50542") != -1)
      {
        SessionState.statusCode = "-8";
        SessionState.connectionFlag = 0;
        SessionState.keepAlive = false;
      }
      replyReceived = Boolean.valueOf(true);
    }
    else if ("CMSA_LOGONRP".equals(name))
    {
      // This records the account id without ending the wait.
      this.accountId = packet.getProperty("AID");
    }
    else if ("CMSA_CIRO".equals(name))
    {
      try
      {
        this.customerName = packet.getProperty("CN");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      
      // A blank or missing name leaves the passport and session names as they were.
      if ((this.customerName != null) && (!"".equals(this.customerName.trim())))
      {
        SessionState.passport.userName = this.customerName;
        SessionState.customerName = this.customerName;
      }
      replyReceived = Boolean.valueOf(true);
    }
    else if ("CMSA_CONRP".equals(name))
    {
      if (this.contractInfo == null)
        this.contractInfo = new ContractInfo();
      this.contractInfo.value0 = packet.getProperty("CS_FF0");
      this.contractInfo.value1 = packet.getProperty("CS_FF1");
      this.contractInfo.value2 = packet.getProperty("CS_FF2");
      this.contractInfo.value6 = packet.getProperty("CS_FF6");
      // Missing or non-numeric CS_FF values count as zero. For example, CS_FF0 "1.5" and CS_FF2
      // "2" with the rest absent give a total of "3.5".
      Double sum = Double.valueOf(0.0D);
      for (int i = 0; i < 10; i++)
        sum = Double.valueOf(sum.doubleValue() + DataUtil.parseDouble(packet.getProperty("CS_FF" + i), 0.0D));
      this.contractInfo.total = String.valueOf(sum);
      String isOver = packet.getProperty("isover");
      // a packet marked as not the last one keeps waitForReply() waiting
      if ((isOver != null) && ("false".equals(isOver)))
        return;
      
      replyReceived = Boolean.valueOf(true);
    }
    else if ("CMSA_ORP".equals(name))
    {
      // "1" here is the success marker that sendOrder returns and convert checks.
      this.errorMessage = "1";
      replyReceived = Boolean.valueOf(true);
    }
  }

  /**
   * Routes a parsed table by its name into the matching cache. A table with zero columns is
   * ignored, which avoids the division below.
   */
  private void handleTable(ResultTable table)
  {
    if (table == null)
      throw new NullPointerException(getClass().getName() + "\t" + "execute execTable param Table is null! ");
    
    int columns = table.getColumnCount();
    if (columns != 0)
    {
      // Rows are the ceiling of cells divided by columns. For example, 10 cells in 4 columns give
      // 3 rows, the last one partly filled.
      int rows = 0;
      int cells = table.getCellCount();
      if (cells % columns == 0)
        rows = cells / columns;
      else
        rows = cells / columns + 1;
      if ("CMSA_CH".equals(table.getName()))
      {
        // Each CMSA_CH table rebuilds the balances from scratch. Rows with the same AB currency
        // merge into one entry, and each row supplies one balance chosen by its US usage code.
        this.balanceInfo = new BalanceInfo();
        for (int row = 0; row < rows; row++)
        {
          PropertyPacket packet = table.getRow(row);
          String currency = packet.getProperty("AB");
          BalanceEntry entry = null;
          // If several entries matched, the last one wins, but merging keeps at most one entry per
          // currency.
          for (int index = 0; index < this.balanceInfo.items.size(); index++)
          {
            BalanceEntry candidate = this.balanceInfo.items.get(index);
            if ((candidate != null) && (candidate.currency != null) && (candidate.currency.equals(currency)))
              entry = candidate;
          }
          if (entry == null)
          {
            entry = new BalanceEntry();
            this.balanceInfo.items.add(entry);
          }
          entry.accountType = packet.getProperty("CRC");
          this.currencyCode = entry.accountType;
          entry.currency = packet.getProperty("AB");
          entry.balanceCode = packet.getProperty("BSC");
          entry.channel = packet.getProperty("CH");
          String usage = packet.getProperty("US");
          entry.usageType = usage;
          // Usage O fills the total value, L the available balance, C the cash balance and P the
          // pending balance. Any other usage stores no amount.
          if ("O".equals(usage))
            entry.totalValue = packet.getProperty("BL");
          else if ("L".equals(usage))
          {
            entry.availableBalance = packet.getProperty("BL");
            // The HKD "L" amount is kept for the CRM calculation before the subtraction below
            // alters it.
            if (entry.currency.equalsIgnoreCase("HKD"))
              hkdLongBalance = entry.availableBalance;
          }
          else if ("C".equals(usage))
            entry.cashBalance = packet.getProperty("BL");
          else if ("P".equals(usage))
            entry.pendingBalance = packet.getProperty("BL");
        }
        // The available balance becomes L minus C. For example, L "1000" and C "300" give "700.0".
        // If either value is missing or not numeric, the parse throws and the available value
        // stays as received.
        for (int index = 0; index < this.balanceInfo.items.size(); index++)
        {
          BalanceEntry entry = this.balanceInfo.items.get(index);
          try
          {
            double available = Double.parseDouble(entry.availableBalance);
            double cash = Double.parseDouble(entry.cashBalance);
            double difference = available - cash;
            entry.availableBalance = String.valueOf(difference);
          }
          catch (Exception ignored)
          {
          }
        }
      }
      else if ("CMSA_SH".equals(table.getName()))
      {
        // Each CMSA_SH table replaces all holdings, one entry per row.
        this.holdingInfo = new HoldingInfo();
        for (int row = 0; row < rows; row++)
        {
          PropertyPacket packet = table.getRow(row);
          HoldingEntry holding = new HoldingEntry();
          holding.itemCode = packet.getProperty("IC");
          holding.availableQty = packet.getProperty("AQ");
          holding.holdQty = packet.getProperty("HQ");
          holding.buyType = packet.getProperty("BT");
          holding.positionQty = packet.getProperty("PL");
          holding.positionOpen = packet.getProperty("PO");
          holding.purchasePrice = packet.getProperty("PP");
          holding.avgPrice = packet.getProperty("AP");
          holding.closePrice = packet.getProperty("CP");
          holding.exercisePrice = packet.getProperty("XP");
          holding.totalPosition = packet.getProperty("TPS");
          holding.marginPrice = packet.getProperty("PMP");
          this.holdingInfo.items.add(holding);
        }
      }
      else if ("TO".equals(table.getName()))
      {
        // Both order lists are replaced, so any TO table empties the list it does not fill.
        this.todayOrders = new OrderList();
        this.historyOrders = new OrderList();
        List<OrderEntry> target = null;
        if (this.expectedCode == 31828)
          target = this.historyOrders.items;
        else
          target = this.todayOrders.items;
        for (int row = 0; row < rows; row++)
        {
          PropertyPacket packet = table.getRow(row);
          OrderEntry order = new OrderEntry();
          order.orderId = packet.getProperty("OID");
          order.orderType = packet.getProperty("OT");
          order.orderDate = packet.getProperty("DT");
          order.orderTime = packet.getProperty("TM");
          order.stockCode = packet.getProperty("SC");
          order.side = packet.getProperty("OS");
          order.price = packet.getProperty("OP");
          order.highPrice = packet.getProperty("HP");
          order.lowPrice = packet.getProperty("LP");
          order.quantity = packet.getProperty("OQ");
          order.filledQty = packet.getProperty("FQ");
          order.status = packet.getProperty("OSS");
          order.goodTillDate = packet.getProperty("GTD");
          order.executedPrice = packet.getProperty("EP");
          target.add(order);
        }
        // Rows are stored in reverse of the order the server sent them.
        Collections.reverse(target);
      }
      else if ("TH".equals(table.getName()))
      {
        // As with orders, both trade lists are reset and expectedCode 31816 decides which one
        // receives the rows.
        this.todayTrades = new TradeList();
        this.historyTrades = new TradeList();
        if (this.expectedCode == 31816)
        {
          List<TradeEntry> target = this.historyTrades.items;
          for (int row = 0; row < rows; row++)
            target.add(toTradeEntry(table.getRow(row)));
        }
        else
        {
          List<TradeEntry> target = this.todayTrades.items;
          for (int row = 0; row < rows; row++)
            target.add(toTradeEntry(table.getRow(row)));
        }
      }
      else if ("CRM".equals(table.getName()))
      {
        for (int row = 0; row < rows; row++)
        {
          PropertyPacket packet = table.getRow(row);
          // A missing or non-numeric DCMAV throws here, and the exception leaves handleTable.
          this.marginValue = Double.valueOf(packet.getProperty("DCMAV")).doubleValue();

          // For MRGN accounts with flag "NO", the margin limit is the smaller of DCML and DCMAV,
          // and that limit is added to the HKD balance. For example, HKD "5000", DCML 2000 and
          // DCMAV 3000 give a limit of "2000.0" and an available amount of "7000.0".
          if (this.currencyCode.equals("MRGN"))
          {
            if (this.marginFlag.equals("NO"))
            {
              this.marginInfo.marginLimit = String.valueOf(Math.min(this.longMargin, this.marginValue));
              if (hkdLongBalance.equals(""))
                this.marginInfo.availableAmount = "";
              else
                this.marginInfo.availableAmount = (String.valueOf(Double.valueOf(hkdLongBalance).doubleValue() + Math.min(this.longMargin, this.marginValue)));
              if (this.marginInfo.availableAmount.equals(""))
                this.marginInfo.availableAmount = "0.0";
              // The shared HKD balance is consumed here. A later CRM row or table then yields
              // "0.0" unless a new CMSA_CH table has set it again.
              hkdLongBalance = "";
            }
            else
            {
              // Other MRGN accounts use the HKD balance unchanged as their available amount.
              this.marginInfo.availableAmount = hkdLongBalance;
              if (this.marginInfo.availableAmount.equals(""))
                this.marginInfo.availableAmount = "0.0";
              hkdLongBalance = "";
            }
          }
          else
          {
            // Accounts that are not MRGN add the DCCL credit limit from RCL to the HKD balance.
            // For example, "5000" plus 1000 gives "6000.0".
            if (hkdLongBalance.equals(""))
              this.marginInfo.availableAmount = "";
            else
              this.marginInfo.availableAmount = String.valueOf(Double.valueOf(hkdLongBalance).doubleValue() + this.creditLimit);
            if (this.marginInfo.availableAmount.equals(""))
              this.marginInfo.availableAmount = "0.0";
            hkdLongBalance = "";
          }
        }
      }
      else if ("RCL".equals(table.getName()))
      {
        System.out.println(table);
        for (int row = 0; row < rows; row++)
        {
          PropertyPacket packet = table.getRow(row);
          // Each of these values must be numeric text, or the parse throws out of handleTable.
          this.longMargin = Double.valueOf(packet.getProperty("DCML")).doubleValue();
          this.portfolioMargin = Double.valueOf(packet.getProperty("DCMP")).doubleValue();
          this.creditLimit = Double.valueOf(packet.getProperty("DCCL")).doubleValue();
          this.marginAccount = packet.getProperty("DCA");
          this.marginFlag = packet.getProperty("CMI");
          this.creditIndicator = packet.getProperty("CCI");
          Math.min(this.longMargin, this.marginValue);
          try {
            // The credit line is cut to three digits after the point, so "1234.56789" becomes
            // "1234.567". A value without a point is kept whole. With fewer than three decimals the
            // substring throws, and the raw DCCL value goes to marginLimit instead.
            String creditText = packet.getProperty("DCCL");
            int point = creditText.indexOf(".");
            this.marginInfo.creditLine = (point < 0) ? creditText : creditText.substring(0, point + 4);
          }
          catch (Exception e)
          {
            this.marginInfo.marginLimit = packet.getProperty("DCCL");
          }
        }
      } else if ("DCRC".equals(table.getName()))
      {
        // With several rows, the ratio from the last row is kept.
        for (int row = 0; row < rows; row++)
        {
          PropertyPacket packet = table.getRow(row);
          String ratio = packet.getProperty("DCR");
          this.marginInfo.marginRatio = ratio;
        }
      }
    }
  }

  /**
   * Requests order history under code 31828 for the given range. Both dates must be decimal
   * integer text; otherwise Integer.valueOf throws and the "-1" message is returned. A reply
   * carrying a TO table replaces historyOrders, while on failure the error is written onto the
   * list already held.
   */
  private OrderList fetchHistoryOrders(String beginDate, String endDate)
  {
    try
    {
      byte[] bytes = builder.buildQuery(this.sessionKey, 31828, Integer.valueOf(beginDate), Integer.valueOf(endDate));
      this.expectedCode = 31828;
      replyReceived = Boolean.valueOf(false);
      if ((this.connection != null) && (this.connection.isConnected()))
      {
        this.connection.send(bytes);
        waitForReply();
      }
      if (!replyReceived.booleanValue())
      {
        this.historyOrders.errorCode = ErrorCodes.getInstance().getMessage("-64");
        return this.historyOrders;
      }
      if (this.errorMessage != null)
      {
        this.historyOrders.errorCode = this.errorMessage;
        this.errorMessage = null;
        return this.historyOrders;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if ((e instanceof SocketTimeoutException))
        this.historyOrders.errorCode = ErrorCodes.getInstance().getMessage("-64");
      else
        this.historyOrders.errorCode = ErrorCodes.getInstance().getMessage("-1");
    }
    finally
    {
      replyReceived = Boolean.valueOf(false);
      this.expectedCode = 0;
    }
    return this.historyOrders;
  }

  /**
   * Copies one TH row into a trade entry, keeping every field as the server text.
   */
  private static TradeEntry toTradeEntry(PropertyPacket packet)
  {
    TradeEntry trade = new TradeEntry();
    trade.orderId = packet.getProperty("OID");
    trade.tradeDate = packet.getProperty("DT");
    trade.tradeTime = packet.getProperty("TM");
    trade.stockCode = packet.getProperty("SC");
    trade.side = packet.getProperty("OS");
    trade.tradePrice = packet.getProperty("TP");
    trade.filledQty = packet.getProperty("FQ");
    trade.turnover = packet.getProperty("TO");
    return trade;
  }

  /**
   * Uses the same element layout as the today-order response, under the history-order root.
   */
  private static String historyOrderXml(OrderList orders)
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
    if ((orders == null) || (orders.errorCode != null))
    {
      buffer.append("<query_historyorder_response result=\"-1\">\r\n");
      buffer.append(errorResponse(orders, "N"));
    }
    else
    {
      buffer.append("<query_historyorder_response result=\"0\">\r\n");
      for (int i = 0; i < orders.items.size(); i++)
      {
        OrderEntry order = orders.items.get(i);
        buffer.append("<order>\r\n");
        buffer.append("<order_id>" + order.orderId + "</order_id>\r\n");
        buffer.append("<market_code>HKG</market_code>\r\n");
        buffer.append("<item_code>" + (order.stockCode == null ? "" : order.stockCode) + "</item_code>\r\n");
        buffer.append("<item_name>" + (order.itemName == null ? "" : order.itemName) + "</item_name>\r\n");
        buffer.append("<order_side>" + (order.side == null ? "" : order.side) + "</order_side>\r\n");
        buffer.append("<order_price>" + (order.price == null ? "" : order.price) + "</order_price>\r\n");
        buffer.append("<order_qty>" + (order.quantity == null ? "" : order.quantity) + "</order_qty>\r\n");
        buffer.append("<filled_qty>" + (order.filledQty == null ? "" : order.filledQty) + "</filled_qty>\r\n");
        buffer.append("<order_pricetype>" + (order.orderType == null ? "" : order.orderType) + "</order_pricetype>\r\n");
        buffer.append("<order_status>" + (order.status == null ? "" : order.status) + "</order_status>\r\n");
        String statusName = SessionState.statusName(order.status);
        buffer.append("<order_statusname>" + (statusName == null ? "" : statusName) + "</order_statusname>\r\n");
        buffer.append("<order_date>" + "" + "</order_date>\r\n");
        buffer.append("<order_time>" + "" + "</order_time>\r\n");
        buffer.append("</order>\r\n");
      }
    }
    buffer.append("</query_historyorder_response>");
    return buffer.toString();
  }

  /**
   * Requests trade history under code 31816. It applies the same date parsing, error mapping and
   * list-replacement rules as fetchHistoryOrders.
   */
  private TradeList fetchHistoryTrades(String beginDate, String endDate)
  {
    try
    {
      byte[] bytes = builder.buildQuery(this.sessionKey, 31816, Integer.valueOf(beginDate), Integer.valueOf(endDate));
      this.expectedCode = 31816;
      replyReceived = Boolean.valueOf(false);
      if ((this.connection != null) && (this.connection.isConnected()))
      {
        this.connection.send(bytes);
        waitForReply();
      }
      if (!replyReceived.booleanValue())
      {
        this.historyTrades.errorCode = ErrorCodes.getInstance().getMessage("-64");
        return this.historyTrades;
      }
      if (this.errorMessage != null)
      {
        this.historyTrades.errorCode = this.errorMessage;
        this.errorMessage = null;
        return this.historyTrades;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if ((e instanceof SocketTimeoutException))
        this.historyTrades.errorCode = ErrorCodes.getInstance().getMessage("-64");
      else
        this.historyTrades.errorCode = ErrorCodes.getInstance().getMessage("-1");
    }
    finally
    {
      replyReceived = Boolean.valueOf(false);
      this.expectedCode = 0;
    }
    return this.historyTrades;
  }

  /**
   * Renders today's filled orders as trades. The trade price and quantity come from the order's
   * price and quantity, and the date and time from the order's own fields.
   */
  private String todayTradeXml(OrderList orders)
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
    if ((orders == null) || (orders.errorCode != null))
    {
      buffer.append("<query_todaytrade_response result=\"-1\">\r\n");
      buffer.append(errorResponse(orders, "N"));
    }
    else
    {
      buffer.append("<query_todaytrade_response result=\"0\">\r\n");
      for (int i = 0; i < orders.items.size(); i++)
      {
        OrderEntry order = orders.items.get(i);
        buffer.append("<trade>\r\n");
        buffer.append("<order_id>" + order.orderId + "</order_id>\r\n");
        buffer.append("<market_code>HKG</market_code>\r\n");
        buffer.append("<item_code>" + (order.stockCode == null ? "" : order.stockCode) + "</item_code>\r\n");
        buffer.append("<item_name>" + (order.itemName == null ? "" : order.itemName) + "</item_name>\r\n");
        buffer.append("<order_side>" + (order.side == null ? "" : order.side) + "</order_side>\r\n");
        buffer.append("<trade_price>" + (order.price == null ? "" : order.price) + "</trade_price>\r\n");
        buffer.append("<trade_qty>" + (order.quantity == null ? "" : order.quantity) + "</trade_qty>\r\n");
        buffer.append("<trade_date>" + (order.orderDate == null ? "" : order.orderDate) + "</trade_date>\r\n");
        buffer.append("<trade_time>" + (order.orderTime == null ? "" : order.orderTime) + "</trade_time>\r\n");
        buffer.append("</trade>\r\n");
      }
    }
    buffer.append("</query_todaytrade_response>");
    return buffer.toString();
  }

  /**
   * One 31819 request returns both balances and holdings, so a failure writes the same error onto
   * both. Exceptions are only printed, and the cached objects are returned as they stand.
   */
  private Object[] fetchBalanceAndHolding()
  {
    try
    {
      byte[] bytes = builder.buildPacket(null, this.sessionKey, 31819);
      this.expectedCode = 31819;
      replyReceived = Boolean.valueOf(false);
      if ((this.connection != null) && (this.connection.isConnected()))
      {
        this.connection.send(bytes);
        waitForReply();
      }
      if (!replyReceived.booleanValue())
      {
        this.balanceInfo.errorCode = ErrorCodes.getInstance().getMessage("-64");
        this.holdingInfo.errorCode = this.balanceInfo.errorCode;
        return new Object[] { this.balanceInfo, this.holdingInfo };
      }
      if (this.errorMessage != null)
      {
        this.balanceInfo.errorCode = this.errorMessage;
        this.holdingInfo.errorCode = this.errorMessage;
        this.errorMessage = null;
        return new Object[] { this.balanceInfo, this.holdingInfo };
      }
      // Clears errors left on the cached objects by earlier failures, for the case where the reply
      // ends without replacing them.
      this.balanceInfo.errorCode = null;
      this.holdingInfo.errorCode = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      replyReceived = Boolean.valueOf(false);
    }
    return new Object[] { this.balanceInfo, this.holdingInfo };
  }

  /**
   * Sends old and new passwords as a CMSA_CP packet under code 31822. The result comes from
   * lastResult, which a 31824 or 31823 frame sets. A missing reply gives -1.
   */
  private int changePassword(String oldPassword, String newPassword)
  {
    ensureBuilder();
    PropertyPacket packet = new PropertyPacket();
    packet.setType("CMSA_CP");
    packet.addProperty("OP", oldPassword);
    packet.addProperty("NP", newPassword);
    byte[] bytes = builder.buildPacket(packet, this.sessionKey, 31822);
    try
    {
      this.expectedCode = 31822;
      replyReceived = Boolean.valueOf(false);
      if ((this.connection != null) && (this.connection.isConnected()))
      {
        this.connection.send(bytes);
        waitForReply();
      }
      if (!replyReceived.booleanValue())
        this.lastResult = -1;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      this.expectedCode = 0;
      replyReceived = Boolean.valueOf(false);
    }
    return this.lastResult;
  }

  /**
   * Requests today's orders under code 31813. The rules are the same as for the history fetch, but
   * the TO rows land in todayOrders.
   */
  private OrderList fetchTodayOrders()
  {
    try
    {
      byte[] bytes = builder.buildPacket(null, this.sessionKey, 31813);
      this.expectedCode = 31813;
      replyReceived = Boolean.valueOf(false);
      if ((this.connection != null) && (this.connection.isConnected()))
      {
        this.connection.send(bytes);
        waitForReply();
      }
      if (!replyReceived.booleanValue())
      {
        this.todayOrders.errorCode = ErrorCodes.getInstance().getMessage("-64");
        return this.todayOrders;
      }
      if (this.errorMessage != null)
      {
        this.todayOrders.errorCode = this.errorMessage;
        this.errorMessage = null;
        return this.todayOrders;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if ((e instanceof SocketTimeoutException))
        this.todayOrders.errorCode = ErrorCodes.getInstance().getMessage("-64");
      else
        this.todayOrders.errorCode = ErrorCodes.getInstance().getMessage("-1");
    }
    finally
    {
      replyReceived = Boolean.valueOf(false);
      this.expectedCode = 0;
    }
    return this.todayOrders;
  }

  /**
   * Creates the shared builder on first use and returns it.
   */
  private static MessageBuilder ensureBuilder()
  {
    if (builder == null)
      builder = new MessageBuilder();
    return builder;
  }

  /**
   * Re-queries today's orders on every call, so the returned entry reflects the server's latest
   * state.
   */
  private OrderEntry findOrder(String orderId)
  {
    this.todayOrders = fetchTodayOrders();
    if (this.todayOrders != null)
      for (int i = 0; i < this.todayOrders.items.size(); i++)
      {
        OrderEntry order = this.todayOrders.items.get(i);
        // finished, deleted, rejected and cancelled orders are skipped
        if ((!"FEX".equals(order.status)) && (!"DEL".equals(order.status)) && (!"REJ".equals(order.status)) && (!"CAN".equals(order.status))
            && (order.orderId.equals(orderId)))
          return order;
      }
    return null;
  }

  // polls once per millisecond until a reply arrives or the timeout count runs out
  private void waitForReply()
  {
    try
    {
      int i = 0;
      // An interrupt ends the wait early. The caller then finds replyReceived false and reports
      // the "-64" timeout message.
      while ((!replyReceived.booleanValue()) && (this.timeoutMillis > i))
      {
        i++;
        Thread.sleep(1L);
      }
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }

  // reads the four-byte length prefix at offset, or returns -1 if it does not fit inside data
  private static int frameLength(byte[] data, int offset)
  {
    if ((data == null) || (offset < 0) || (data.length - offset < 4))
      return -1;
    int length = DataUtil.bytesToInt(data, offset, 4);
    // The prefix counts itself. For example, data of 100 bytes, an offset of 40 and a prefix of 70
    // give 70 > 60, so -1 is returned.
    if ((length < 0) || (length > data.length - offset))
      return -1;
    return length;
  }

  /**
   * Decodes one incoming frame: a 2-byte code, then a body. The code selects decryption, dropping,
   * or a parser that fills the caches and usually releases the pending wait.
   */
  @Override
  public final void handleData(byte[] data)
  {
    if ((data == null) || (data.length < 2))
      return;
    
    int code = DataUtil.bytesToInt(data, 0, 2);
    System.out.println("num:" + code);

    // The body excludes the 2-byte code. A plain frame's body carries no separate length header,
    // so it is parsed from offset 0.
    byte[] body = new byte[data.length - 2];
    System.arraycopy(data, 2, body, 0, data.length - 2);
    byte[] payload = null;
    int offset;
    if (code == 31303)
    {
      // encrypted frame: the real message code follows the length header
      payload = CryptoUtil.decrypt(this.sessionKey, body);
      if ((payload == null) || (payload.length < 6))
        return;
      // After decryption, bytes 0 to 3 are a length, bytes 4 and 5 the real code, and the data
      // starts at byte 6.
      code = DataUtil.bytesToInt(payload, 4, 2);
      offset = 6;
    }
    else if (code == 10012)
    {
      // Frames with this code are dropped without ending any wait.
      return;
    }
    else if (code == 31003)
    {
      // The code becomes 0, which no case below handles, so the frame is dropped.
      offset = 0;
      code = 0;
    }
    else if (code == 31301)
    {
      // The handshake reply is kept whole for login to parse, and ends its wait.
      this.rawReply = data;
      replyReceived = Boolean.valueOf(true);
      return;
    }
    else
    {
      payload = body;
      offset = 0;
    }
    System.out.println("返回协议编号：" + code);
    int skip;
    byte[] content;
    switch (code)
    {
    // Each of these replies carries one length-prefixed table. For 31818 and 31830 the table
    // starts 8 bytes past the data offset; for the others it starts at the offset.
    case 31815:
    case 31818:
    case 31830:
    case 31839:
      if (code == 31821)
      {
        this.totalAsset = Double.valueOf(DataUtil.bytesToDouble(PropertyPacket.copyRange(payload, 6, 8)));
        skip = 8;
      }
      else if ((code == 31818) || (code == 31830))
      {
        skip = 8;
      }
      else
      {
        skip = 0;
      }
      if (payload.length < offset + skip)
        return;
      content = PropertyPacket.copyRange(payload, offset + skip, payload.length - offset - skip);
      int tableLength = frameLength(content, 0);
      // A length prefix that does not fit drops the frame without ending the wait.
      if (tableLength < 0)
        return;
      byte[] tableBytes = PropertyPacket.copyRange(content, 0, tableLength);
      ResultTable singleTable = new ResultTable();
      singleTable.parse(tableBytes);
      singleTable.setPageNum(code);
      System.out.println(singleTable);
      handleTable(singleTable);
      replyReceived = Boolean.valueOf(true);
      break;
    // Each of these replies carries four tables back to back. A 31821 reply also holds an 8-byte
    // total asset before them and needs at least 14 bytes.
    case 31821:
    case 31833:
    case 31837:
      if (code == 31821)
      {
        if (payload.length < 14)
          return;
        this.totalAsset = Double.valueOf(DataUtil.bytesToDouble(PropertyPacket.copyRange(payload, 6, 8)));
        skip = 8;
      }
      else if ((code == 31818) || (code == 31830))
      {
        skip = 8;
      }
      else
      {
        skip = 0;
      }
      // four tables follow each other, each prefixed by its length
      if (payload.length < offset + skip)
        return;
      content = PropertyPacket.copyRange(payload, offset + skip, payload.length - offset - skip);
      int firstLength = frameLength(content, 0);
      if (firstLength < 0)
        return;
      byte[] firstBytes = PropertyPacket.copyRange(content, 0, firstLength);
      ResultTable firstTable = new ResultTable();
      firstTable.parse(firstBytes);
      firstTable.setPageNum(code);
      System.out.println(firstTable);
      handleTable(firstTable);
      // Each later table starts where the lengths so far end. For example, lengths 40, 60 and 30
      // put the third table at 100 and the fourth at 130.
      int secondLength = frameLength(content, firstLength);
      if (secondLength < 0)
        return;
      byte[] secondBytes = PropertyPacket.copyRange(content, firstLength, secondLength);
      ResultTable secondTable = new ResultTable();
      secondTable.parse(secondBytes);
      secondTable.setPageNum(code);
      System.out.println(secondTable);
      handleTable(secondTable);
      int thirdLength = frameLength(content, firstLength + secondLength);
      if (thirdLength < 0)
        return;
      byte[] thirdBytes = PropertyPacket.copyRange(content, firstLength + secondLength, thirdLength);
      ResultTable thirdTable = new ResultTable();
      thirdTable.parse(thirdBytes);
      thirdTable.setPageNum(code);
      System.out.println(thirdTable);
      handleTable(thirdTable);
      // The fourth table takes the rest of the content without its own length check.
      byte[] fourthBytes = PropertyPacket.copyRange(content, firstLength + secondLength + thirdLength, content.length - firstLength - secondLength - thirdLength);
      ResultTable fourthTable = new ResultTable();
      fourthTable.parse(fourthBytes);
      fourthTable.setPageNum(code);
      System.out.println(fourthTable);
      handleTable(fourthTable);
      replyReceived = Boolean.valueOf(true);
      break;
    // This code only ends the wait.
    case 31010:
      replyReceived = Boolean.valueOf(true);
      break;
    // Two property packets follow each other. The head is tagged isover=false so a CMSA_CONRP head
    // does not end the wait, and the tail decides.
    case 31811:
    case 31808:
      content = PropertyPacket.copyRange(payload, offset + 0, payload.length - offset + 0);
      int headLength = frameLength(content, 0);
      if (headLength < 0)
        return;
      byte[] headBytes = PropertyPacket.copyRange(content, 0, headLength);
      PropertyPacket headPacket = new PropertyPacket();
      headPacket.parse(headBytes);
      headPacket.setPageNum(code);
      headPacket.addProperty("isover", "false");
      handleMessage(headPacket);
      byte[] tailBytes = PropertyPacket.copyRange(content, headLength, content.length - headLength);
      PropertyPacket tailPacket = new PropertyPacket();
      tailPacket.parse(tailBytes);
      tailPacket.setPageNum(code);
      handleMessage(tailPacket);
      break;
    case 31806:
      PropertyPacket.copyRange(payload, offset + 0, payload.length - offset + 0);
      break;
    // The frame carries a single property packet. Whether the wait ends depends on the packet type
    // that handleMessage sees.
    case 31814:
    case 31809:
    case 31836:
    case 31829:
    case 31803:
    case 31817:
    case 31820:
    case 31832:
    case 31840:
    case 31001:
    case 31003:
      content = PropertyPacket.copyRange(payload, offset + 0, payload.length - offset + 0);
      PropertyPacket messagePacket = new PropertyPacket();
      messagePacket.parse(content);
      messagePacket.setPageNum(code);
      handleMessage(messagePacket);
      break;
    case 31812:
    case 31002:
      content = PropertyPacket.copyRange(payload, offset + 0, payload.length - offset + 0);
      PropertyPacket otherPacket = new PropertyPacket();
      otherPacket.parse(content);
      otherPacket.setPageNum(code);
      handleMessage(otherPacket);
      break;
    // The result is the 4-byte integer at payload bytes 6 to 9. A shorter payload is ignored and
    // the wait continues.
    case 31824:
      if (payload.length < 10)
        break;
      this.lastResult = DataUtil.bytesToInt(payload, 6, 4);
      replyReceived = Boolean.valueOf(true);
      break;
    // This frame reports a failed result without any data.
    case 31823:
      this.lastResult = -1;
      replyReceived = Boolean.valueOf(true);
      break;
    default:
      break;
    }
  }

  /**
   * Parses a request document and dispatches on its root tag, ignoring case. It returns response
   * XML, or null when the tag is unknown or any exception occurs.
   */
  @Override
  public final String convert(String request)
  {
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      try
      {
        // Disallows DOCTYPE declarations where the parser supports it, and turns off entity
        // expansion as well.
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      }
      catch (ParserConfigurationException ignored)
      {
        // the parser does not support this feature
      }
      factory.setExpandEntityReferences(false);
      Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(request)));
      Element root = document.getDocumentElement();
      String tagName = root.getTagName();
      if ("login".equalsIgnoreCase(tagName))
      {
        // Without server info this throws, and the outer catch turns the exception into a null
        // response.
        if (getServerInfo() == null)
          throw new RuntimeException("交易服务器地址未指定！The Server URL had not been indicated");
        
        String userId = DataUtil.getElementText(root, "userid");
        String password = DataUtil.getElementText(root, "password");
        PassportInfo passport = login(userId, password);
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if ((passport == null) || (passport.errorCode != null))
        {
          buffer.append("<login_response result=\"-1\">\r\n");
          buffer.append(errorResponse(passport, "N"));
        }
        else
        {
          buffer.append("<login_response result=\"0\">\r\n");
          // Name and account id are the values filled by CMSA_CIRO and CMSA_LOGONRP during the
          // logon exchange.
          buffer.append("<username>" + this.customerName + "</username>\r\n");
          buffer.append("<account_type>" + "CUST" + "</account_type>\r\n");
          buffer.append("<account_id>" + this.accountId + "</account_id>\r\n");
          buffer.append("<trading_auth>\r\n");
          buffer.append("<buy>" + "Y" + "</buy>\r\n");
          buffer.append("<sell>" + "Y" + "</sell>\r\n");
          buffer.append("</trading_auth>\r\n");
          buffer.append("<password>\r\n");
          buffer.append("<tradepass>" + "N" + "</tradepass>\r\n");
          buffer.append("<change_loginpass>" + "N" + "</change_loginpass>\r\n");
          buffer.append("<change_tradepass>" + "N" + "</change_tradepass>\r\n");
          buffer.append("</password>\r\n");
          buffer.append("<market>\r\n");
          buffer.append("<market_code>HKG</market_code>\r\n");
          buffer.append("</market>\r\n");
        }
        buffer.append("</login_response>");
        return buffer.toString();
      }
      if ("logout".equalsIgnoreCase(tagName))
      {
        // Stops keep-alive, closes and releases the socket, and resets every cached result and the
        // exchange state, so the next login starts clean.
        SessionState.keepAlive = false;
        if (this.connection != null)
        {
          this.connection.close();
          this.connection.release();
          this.connection = null;
        }
        SessionState.connectionState = -1;
        this.balanceInfo = new BalanceInfo();
        this.holdingInfo = new HoldingInfo();
        this.todayOrders = new OrderList();
        this.todayTrades = new TradeList();
        this.lastResult = -1;
        this.historyOrders = new OrderList();
        this.historyTrades = new TradeList();
        this.totalAsset = Double.valueOf(0.0D);
        this.expectedCode = 0;
        replyReceived = Boolean.valueOf(false);
        this.contractInfo = new ContractInfo();
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if ("1".equals("1"))
        {
          buffer.append("<logout_response result=\"0\">\r\n");
        }
        else
        {
          String message = ErrorCodes.getInstance().getMessage("1");
          buffer.append("<logout_response result=\"-1\">\r\n");
          buffer.append(SessionState.errorXml("1", message, "N"));
        }
        buffer.append("</logout_response>");
        return buffer.toString();
      }
      if ("query_balance".equalsIgnoreCase(tagName))
      {
        // Balance and holding queries both send the same 31819 request, and each keeps the part it
        // renders.
        Object[] results = fetchBalanceAndHolding();
        this.balanceInfo = ((BalanceInfo)results[0]);
        return balanceXml(this.balanceInfo);
      }
      if ("query_holding".equalsIgnoreCase(tagName))
      {
        Object[] results = fetchBalanceAndHolding();
        this.holdingInfo = ((HoldingInfo)results[1]);
        return holdingXml(this.holdingInfo);
      }
      if ("query_todayorder".equalsIgnoreCase(tagName))
      {
        this.todayOrders = fetchTodayOrders();
        return todayOrderXml(this.todayOrders);
      }
      if ("query_historyorder".equalsIgnoreCase(tagName))
      {
        String beginDate = DataUtil.getElementText(root, "begin_date");
        String endDate = DataUtil.getElementText(root, "end_date");
        this.todayOrders = fetchHistoryOrders(beginDate, endDate);
        return historyOrderXml(this.todayOrders);
      }
      if ("query_todaytrade".equalsIgnoreCase(tagName))
      {
        // Today's trades are today's orders filtered to statuses FEX and PEX, and the cached list
        // is replaced by the filtered one.
        this.todayOrders = fetchTodayOrders();
        Vector<OrderEntry> trades = new Vector<OrderEntry>();
        if (this.todayOrders != null)
        {
          int size = this.todayOrders.items.size();
          for (int j = 0; j < size; j++)
          {
            OrderEntry order = this.todayOrders.items.get(j);
            if (("FEX".equals(order.status)) || ("PEX".equals(order.status)))
              trades.add(order);
          }
          this.todayOrders.items = trades;
        }
        return todayTradeXml(this.todayOrders);
      }
      if ("query_historytrade".equalsIgnoreCase(tagName))
      {
        String beginDate = DataUtil.getElementText(root, "begin_date");
        String endDate = DataUtil.getElementText(root, "end_date");
        this.todayTrades = fetchHistoryTrades(beginDate, endDate);
        return historyTradeXml(this.todayTrades);
      }
      if ("placeorder".equalsIgnoreCase(tagName))
      {
        String itemCode = DataUtil.getElementText(root, "item_code");
        String side = DataUtil.getElementText(root, "order_side");
        String priceType = DataUtil.getElementText(root, "order_pricetype");
        String price = DataUtil.getElementText(root, "order_price");
        String quantity = DataUtil.getElementText(root, "order_qty");
        // Thousands separators are removed before sending, so "1,000" goes out as "1000".
        quantity = quantity.replaceAll(",", "").trim();
        OrderResult orderResult = new OrderResult();
        // A new order carries an empty order id and action "1". Only the "1" success marker counts
        // as success.
        orderResult.errorCode = sendOrder("", "1", side, itemCode, price, priceType, quantity);
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if ("1".equals(orderResult.errorCode))
        {
          buffer.append("<placeorder_response result=\"0\">\r\n");
        }
        else
        {
          buffer.append("<placeorder_response result=\"-1\">\r\n");
          buffer.append(errorResponse(orderResult, "N"));
        }
        buffer.append("</placeorder_response>");
        return buffer.toString();
      }
      if ("modifyorder".equalsIgnoreCase(tagName))
      {
        String action = "2";
        String side = "";
        String orderId = DataUtil.getElementText(root, "order_id");
        String price = DataUtil.getElementText(root, "order_price");
        String quantity = DataUtil.getElementText(root, "order_qty");
        quantity = quantity.replaceAll(",", "").trim();
        OrderResult orderResult = new OrderResult();
        // When no active order matches the id, no packet is sent.
        OrderEntry order = findOrder(orderId);
        if (order != null)
        {
          // The stored side B or S is sent as "1" or "2"; any other value sends an empty side.
          if ("B".equals(order.side))
            side = "1";
          else if ("S".equals(order.side))
            side = "2";
          orderResult.errorCode = sendOrder(order.orderId, action, side, order.stockCode, price, order.orderType, quantity);
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if ("1".equals(orderResult.errorCode))
        {
          buffer.append("<modifyorder_response result=\"0\">\r\n");
        }
        else
        {
          buffer.append("<modifyorder_response result=\"-1\">\r\n");
          buffer.append(errorResponse(orderResult, "N"));
        }
        buffer.append("</modifyorder_response>");
        return buffer.toString();
      }
      if ("cancelorder".equalsIgnoreCase(tagName))
      {
        String action = "3";
        String side = "";
        String orderId = DataUtil.getElementText(root, "order_id");
        OrderResult orderResult = new OrderResult();
        OrderEntry order = findOrder(orderId);
        if (order != null)
        {
          if ("B".equals(order.side))
            side = "1";
          else if ("S".equals(order.side))
            side = "2";
          // A cancel resends the order's own price, type and quantity with action "3".
          orderResult.errorCode = sendOrder(order.orderId, action, side, order.stockCode, order.price, order.orderType, order.quantity);
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if ("1".equals(orderResult.errorCode))
        {
          buffer.append("<cancelorder_response result=\"0\">\r\n");
        }
        else
        {
          buffer.append("<cancelorder_response result=\"-1\">\r\n");
          buffer.append(errorResponse(orderResult, "N"));
        }
        buffer.append("</cancelorder_response>");
        return buffer.toString();
      }
      if ("change_loginpassword".equalsIgnoreCase(tagName))
      {
        String oldPassword = DataUtil.getElementText(root, "old_password");
        String newPassword = DataUtil.getElementText(root, "new_password");
        // 1 counts as success; any other value is looked up in ErrorCodes as the error code.
        String result = String.valueOf(changePassword(oldPassword, newPassword));
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if ("1".equals(result))
        {
          buffer.append("<change_loginpassword_response result=\"0\">\r\n");
        }
        else
        {
          if (result == null)
            result = "-1";
          String message = ErrorCodes.getInstance().getMessage(result);
          buffer.append("<change_loginpassword_response result=\"-1\">\r\n");
          buffer.append(SessionState.errorXml(result, message, "N"));
        }
        buffer.append("</change_loginpassword_response>");
        return buffer.toString();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Reports whether an active order with this id is among today's orders, re-querying the server
   * to decide.
   */
  @Override
  public final boolean login(String orderId)
  {
    return findOrder(orderId) != null;
  }

  /**
   * Returns the available amount last computed by the CRM branch of handleTable; the key is not
   * consulted.
   */
  @Override
  public final String getAlias(String key)
  {
    return this.marginInfo.availableAmount;
  }
}

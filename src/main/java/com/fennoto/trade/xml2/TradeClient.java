/*
 * Turns XML requests from the client into messages for a trading server, and turns the server's
 * replies back into XML for the client. convert parses a request and picks an operation by its
 * root tag. Each operation builds a DOM message, encodes it with the session key and sends it over
 * the socket. It then polls until handleData has decoded and parsed the reply into one of the
 * shared result fields, and formats that field as the client response. login must run first,
 * because it opens the connection, derives sessionKey from the server's SINIT packet and fills the
 * SessionState credentials that every later request sends. The responseReceived flag is the only
 * hand-off between the sending thread and the receiving callback.
 */
package com.fennoto.trade.xml2;

import com.fennoto.core.CryptoUtil;
import com.fennoto.core.DataUtil;
import com.fennoto.core.PropertyPacket;
import com.fennoto.core.SessionState;
import com.fennoto.core.SocketClient;
import com.fennoto.core.ApiResult;
import com.fennoto.core.Trader;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

/**
 * Holds one session: a connection, a session key and one cached result object per kind of reply.
 * Calls that wait for a reply all share the responseReceived flag and the result fields, so they
 * are meant to run one at a time.
 */
final public class TradeClient extends Trader {

  /**
   * Shared by all instances and post-incremented for every outgoing message, so message numbers
   * run "Android_0", "Android_1", and so on across the whole process.
   */
  public static int                     msgCounter              = 0;

  /**
   * Shared encoder: createHandshake makes the opening INIT bytes, and encode(sessionKey, xml)
   * wraps each XML request for sending.
   */
  private static MessageCodec           codec                   = new MessageCodec();

  /**
   * Replaced on each login and null before the first one. Every request method dereferences it, so
   * none of them can run before login.
   */
  public SocketClient                connection;

  /**
   * Milliseconds since the epoch, taken on every call to handleData, including empty packets and
   * heartbeat replies that are otherwise ignored.
   */
  public long                           lastReceivedAt;

  /**
   * The raw SINIT packet, stored by handleData and read by login right after the handshake wait
   * ends.
   */
  private byte[]                        pendingData;

  /**
   * Each of these fields is replaced by handleData with a freshly parsed object whenever a reply
   * with the matching root tag arrives. The request methods return the field as it stands after
   * waiting.
   */
  private LoginResult                   loginResult;
  private BalanceResult                 balanceResult;
  private HoldingResult                 holdingResult;
  private OrderListResult               orderListResult;
  private OrderListResult               historyOrderResult;
  private TradeListResult               todayTradeResult;
  private TradeListResult               historyTradeResult;
  public  OrderDetailResult             orderDetailResult;
  public  CashMovementResult            todayCashResult;
  public  CashMovementResult            historyCashResult;

  /**
   * Filled only by the inline parsing of order_reference_response in handleData, which stores the
   * server result in resultCode rather than status.
   */
  public  OrderReferenceResult          orderReferenceResult;
  private OrderActionResult             orderActionResult;
  /**
   * Parsed with parseLogoutResult, because a password change reply carries only a result and an
   * optional err_msg.
   */
  private ApiResult                     changePasswordResult;
  /**
   * Not created in the constructor, so it stays null until a logout_response has been parsed.
   */
  public  ApiResult                     logoutResult;

  public  AccountListResult             accountListResult;

  /**
   * Prefix of the msgnum attribute on outgoing messages. queryCashBalance writes the same prefix
   * as a literal.
   */
  private final String                  platform = "Android";


  /**
   * Null until login decrypts a SINIT packet, then 24 bytes taken from it. Used by codec.encode
   * for requests and to decrypt type 31303 replies.
   */
  public byte[]                         sessionKey              = null;

  /**
   * Cleared by a sender just before each send and set by handleData once an XML reply has been
   * parsed. waitForResponse polls it, and a value still false afterwards is treated as a timeout.
   */
  private boolean                       responseReceived        = false;

  /**
   * Used by waitForResponse as a count of 1 ms sleeps, so 20000 gives a wait of at least about 20
   * seconds.
   */
  private int                           timeoutMs               = 20000;

  /**
   * Set true after a successful login and false at the start of logout.
   */
  boolean                               loggedIn                = false;

  int                                   intervalMs              = 5000;

  /**
   * Creates empty placeholder results so that a request that times out before any reply arrives
   * can still write status "-9" into a non-null object. For example, placing an order first on a
   * silent server returns this placeholder OrderActionResult.
   */
  public TradeClient() {
    loginResult = new LoginResult();
    balanceResult = new BalanceResult();
    holdingResult = new HoldingResult();
    orderListResult = new OrderListResult();
    orderDetailResult = new OrderDetailResult();
    historyOrderResult = new OrderListResult();
    todayTradeResult = new TradeListResult();
    historyTradeResult = new TradeListResult();
    orderReferenceResult = new OrderReferenceResult();
    orderActionResult = new OrderActionResult();
    todayCashResult = new CashMovementResult();
    historyCashResult = new CashMovementResult();
    accountListResult = new AccountListResult();
    changePasswordResult = new ApiResult();
  }

  /**
   * Used to receive the data sent from server Parse server xml data and create the temporary
   * BalanceResult
   */
  private static BalanceResult parseBalance(Element responseElement) {
    // Reads the first <result> text as the status. Only "1" is success: then every <row> below the
    // element becomes a BalanceItem, and a missing attribute becomes an empty string, as DOM
    // getAttribute returns. Any other value, or none, takes the text of the first <err_msg>
    // instead. The status is stored as the raw text, so it is null when <result> is missing or
    // empty.
    final BalanceResult balanceResult = new BalanceResult();
    Node childNode;
    NodeList nodeList;
    String value = null;

    nodeList = responseElement.getElementsByTagName("result");
    if (nodeList != null && nodeList.getLength() > 0
        && (childNode = nodeList.item(0).getFirstChild()) != null
        && childNode.getNodeType() == Node.TEXT_NODE) {
      value = childNode.getNodeValue();
      // These two result codes set the shared force-logout state, to code 0 and status "-8",
      // before the reply is handled further. Every parser except parseLogin repeats this check.
      if ("610355".equals(value) || "610356".equals(value)) {
        SessionState.forceLogoutCode = 0;
        SessionState.forceLogoutStatus = "-8";
      }
    }

    if ("1".equals(value)) {
      // getElementsByTagName searches all descendants, so rows at any depth below the response
      // element are collected, in document order.
      nodeList = responseElement.getElementsByTagName("row");
      for (int i = 0; i < nodeList.getLength(); i++) {
        final Element rowElement = (Element) nodeList.item(i);
        final BalanceItem item = new BalanceItem();
        item.ccyCode = rowElement.getAttribute("ccy_code");
        item.purchase = rowElement.getAttribute("purchase");
        item.balance = rowElement.getAttribute("balance");
        item.cashOnHold = rowElement.getAttribute("cash_onhold");
        item.creditValue = rowElement.getAttribute("credit_value");
        item.marginValue = rowElement.getAttribute("margin_value");
        item.marketValue = rowElement.getAttribute("market_value");
        item.transferBalance = rowElement.getAttribute("transfer_balance");
        item.t1Balance = rowElement.getAttribute("t1_balance");
        item.realBuyBalance = rowElement.getAttribute("real_buy_balance");
        item.realSellBalance = rowElement.getAttribute("real_sell_balance");
        item.fetchBalance = rowElement.getAttribute("fetch_balance");
        item.fetchBalanceT1 = rowElement.getAttribute("fetch_balance_t1");
        item.fetchBalanceT2 = rowElement.getAttribute("fetch_balance_t2");
        balanceResult.items.add(item);
      }
      balanceResult.errorMessage = null;
    } else {
      nodeList = responseElement.getElementsByTagName("err_msg");
      if (nodeList != null && nodeList.getLength() > 0) {
        childNode = nodeList.item(0).getFirstChild();
        if (childNode != null && childNode.getNodeType() == Node.TEXT_NODE) {
          balanceResult.errorMessage = childNode.getNodeValue();
        }
      }
    }
    balanceResult.status = value;
    return balanceResult;
  }

  /**
   * placeorder
   */
  private OrderActionResult placeOrder(String itemCode, String orderPrice, String orderQty,
      String orderSide, String tradeType) {
    // Sends a place_order message containing the session user id and password, the converted stock
    // code, price, quantity, side, trade type and language id. It then blocks in waitForResponse.
    // After a reply, the method returns orderActionResult, which handleData replaced on a place,
    // modify or cancel response. On timeout it returns the same object with status "-9" and the
    // catalog message for "-9".
    try {
      // Converts the caller's item code into the form sent to the server. Parsers turn stock codes
      // in replies back with SessionState.toItemCode.
      itemCode = SessionState.toExchangeCode(itemCode);
      final int language = SessionState.toLanguageId(SessionState.language);
      final Document doc = newDocument();

      final Element root = doc.createElement("place_order");
      // Message number, for example "Android_7" when the counter is 7. The counter advances even
      // if sending later fails.
      root.setAttribute("msgnum", platform + "_" + msgCounter++);
      doc.appendChild(root);

      final Element userIdElement = doc.createElement("user_id");
      root.appendChild(userIdElement);
      // The user id and password come from SessionState, which login fills. SessionState.userId is
      // the account id returned by the server, not the id typed at login.
      final Text userIdText = doc.createTextNode(SessionState.userId);
      userIdElement.appendChild(userIdText);

      final Element passwordElement = doc.createElement("password");
      root.appendChild(passwordElement);
      final Text passwordText = doc.createTextNode(SessionState.password);
      passwordElement.appendChild(passwordText);

      final Element itemCodeElement = doc.createElement("stock_code");
      root.appendChild(itemCodeElement);
      final Text itemCodeText = doc.createTextNode(itemCode);
      itemCodeElement.appendChild(itemCodeText);

      final Element orderPriceElement = doc.createElement("order_price");
      root.appendChild(orderPriceElement);
      final Text orderPriceText = doc.createTextNode(orderPrice);
      orderPriceElement.appendChild(orderPriceText);

      final Element orderQtyElement = doc.createElement("order_qty");
      root.appendChild(orderQtyElement);
      final Text orderQtyText = doc.createTextNode(orderQty);
      orderQtyElement.appendChild(orderQtyText);

      final Element orderSideElement = doc.createElement("order_side");
      root.appendChild(orderSideElement);
      final Text orderSideText = doc.createTextNode(orderSide);
      orderSideElement.appendChild(orderSideText);

      final Element tradeTypeElement = doc.createElement("trade_type");
      root.appendChild(tradeTypeElement);
      final Text tradeTypeText = doc.createTextNode(tradeType);
      tradeTypeElement.appendChild(tradeTypeText);

      final Element languageElement = doc.createElement("language");
      root.appendChild(languageElement);
      final Text languageText = doc.createTextNode(String.valueOf(language));
      languageElement.appendChild(languageText);

      String strXml = "";
      try {
        // If serialization throws, strXml stays empty and that empty string is still encoded and
        // sent.
        strXml = SessionState.toXmlString(doc, "UTF-8");// 调用序列化函数
      } catch (Exception e) {
        e.printStackTrace();
      }

      final byte[] data = codec.encode(sessionKey, strXml);
      // The flag is cleared before send, not after. A fast reply could set it true between the two
      // steps, and clearing it afterwards would then erase that reply and end in a false timeout.
      responseReceived = false;
      this.connection.send(data);
      waitForResponse();
      // Still false after waitForResponse means no XML reply was parsed within the timeout, or the
      // wait was interrupted.
      if (!responseReceived) {
        orderActionResult.status = "-9";
        orderActionResult.errorMessage = ErrorCatalog.getInstance().getMessage("-9");
        return orderActionResult;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return orderActionResult;
  }

  /**
   * cancelorder
   */
  private OrderActionResult cancelOrder(
      String orderId,
      String itemCode,
      String orderSide,
      String orderPrice,
      String orderQty,
      String tradeType) {
    // The order id is put on the shared result before sending. handleData replaces the whole
    // object when a reply comes, so this id remains only on the timeout and exception paths. The
    // method then sends a cancel_order message carrying the order's side, price, quantity and
    // trade type and waits as placeOrder does.
    orderActionResult.orderId = orderId;
    itemCode = SessionState.toExchangeCode(itemCode);
    try {
      final int language = SessionState.toLanguageId(SessionState.language);
      final Document doc = newDocument();
      final Element root = doc.createElement("cancel_order");
      root.setAttribute("msgnum", this.platform + "_" + msgCounter++);
      doc.appendChild(root);

      final Element userIdElement = doc.createElement("user_id");
      root.appendChild(userIdElement);
      final Text userIdText = doc.createTextNode(SessionState.userId);
      userIdElement.appendChild(userIdText);

      final Element passwordElement = doc.createElement("password");
      root.appendChild(passwordElement);
      final Text passwordText = doc.createTextNode(SessionState.password);
      passwordElement.appendChild(passwordText);

      final Element orderIdElement = doc.createElement("order_id");
      root.appendChild(orderIdElement);
      final Text orderIdText = doc.createTextNode(orderId);
      orderIdElement.appendChild(orderIdText);

      final Element itemCodeElement = doc.createElement("stock_code");
      root.appendChild(itemCodeElement);
      final Text itemCodeText = doc.createTextNode(itemCode);
      itemCodeElement.appendChild(itemCodeText);

      final Element orderSideElement = doc.createElement("order_side");
      root.appendChild(orderSideElement);
      final Text orderSideText = doc.createTextNode(orderSide);
      orderSideElement.appendChild(orderSideText);

      final Element orderPriceElement = doc.createElement("order_price");
      root.appendChild(orderPriceElement);
      final Text orderPriceText = doc.createTextNode(orderPrice);
      orderPriceElement.appendChild(orderPriceText);

      final Element orderQtyElement = doc.createElement("order_qty");
      root.appendChild(orderQtyElement);
      final Text orderQtyText = doc.createTextNode(orderQty);
      orderQtyElement.appendChild(orderQtyText);

      final Element tradeTypeElement = doc.createElement("trade_type");
      root.appendChild(tradeTypeElement);
      final Text tradeTypeText = doc.createTextNode(tradeType);
      tradeTypeElement.appendChild(tradeTypeText);

      final Element languageElement = doc.createElement("language");
      root.appendChild(languageElement);
      final Text languageText = doc.createTextNode(String.valueOf(language));
      languageElement.appendChild(languageText);

      String strXml = "";
      try {
        strXml = SessionState.toXmlString(doc, "UTF-8");// 调用序列化函数
      } catch (Exception e) {
        e.printStackTrace();
      }

      final byte[] data = codec.encode(this.sessionKey, strXml);
      responseReceived = false;
      this.connection.send(data);
      waitForResponse();
      if (!responseReceived) {
        orderActionResult.status = "-9";
        orderActionResult.errorMessage = ErrorCatalog.getInstance().getMessage("-9");
        return orderActionResult;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return orderActionResult;
  }

  /**
   * Runs the full session setup in order: drop any old connection, open a new one, send the
   * handshake, derive the session key from the SINIT reply, send the confirmation, then send the
   * login message encrypted with that key. It returns loginResult: status "-1" if the socket did
   * not connect, "-9" if either wait timed out, otherwise whatever handleData parsed from
   * login_response.
   */
  private LoginResult login(String userId, String password) {
    // 登录
    LoginResult loginResult;
    final int language = SessionState.toLanguageId(SessionState.language);
    try {
      // send INIT
      if (this.connection != null) {
        // Each login starts from a fresh socket and handshake, so a repeated login does not reuse
        // the old connection.
        this.connection.disconnect();
        this.connection = null;
      }
      final SocketClient sc = new SocketClient(this);
      if (!sc.isConnected()) {
        this.loginResult.status = "-1";
        this.loginResult.errorMessage = ErrorCatalog.getInstance().getMessage("-1");
        return this.loginResult;
      }
      this.connection = sc;
      // The handshake is sent as produced by the codec, before any session key exists for this
      // connection.
      final byte[] initData = codec.createHandshake();

      // sent INIT data without the sessionKey
      responseReceived = false;
      this.connection.send(initData);
      this.waitForResponse();
      if (!responseReceived) {
        this.loginResult.status = "-9";
        this.loginResult.errorMessage = ErrorCatalog.getInstance().getMessage("-9");
        return this.loginResult;
      }
      responseReceived = false;

      // answer the server's SINIT reply with the session key
      final byte[] sinitData = this.pendingData;
      final int sinitTypeInt = DataUtil.bytesToInt(sinitData, 0, 2);
      if (sinitTypeInt == 31301) {// sinit
        // Skips the 2-byte type. For example, a 50-byte packet yields 48 bytes of ciphertext,
        // which are decrypted with the fixed base key.
        final byte[] sinitDecipher = PropertyPacket.copyRange(sinitData, 2, sinitData.length - 2);
        final byte[] sinitDecipherData = CryptoUtil.decrypt(CryptoUtil.BASE_KEY, sinitDecipher);
        // The session key is the 24 bytes at offsets 32 to 55 of the decrypted SINIT data, so that
        // data must be at least 56 bytes long.
        this.sessionKey = PropertyPacket.copyRange(sinitDecipherData, 32, 24);
        // 加密
        final byte[] sinitEncrypt = CryptoUtil.encrypt(this.sessionKey, sinitDecipherData);
        // send byte like this: initlenbyte(4)+inittypebyte(2)+sinitencrytbyte(?)
        final byte[] confirmSinitData = new byte[sinitEncrypt.length + 6];
        // The 4-byte length counts the whole packet, including itself and the 2-byte type. A
        // 64-byte ciphertext gives a length of 70, followed by type 31302 and then the ciphertext.
        final byte[] lengthBytes = DataUtil.intToBytes(sinitEncrypt.length + 6, 4);
        final byte[] typeBytes = DataUtil.intToBytes(31302, 2);
        DataUtil.copyBytes(lengthBytes, confirmSinitData, 0);
        DataUtil.copyBytes(typeBytes, confirmSinitData, 4);
        DataUtil.copyBytes(sinitEncrypt, confirmSinitData, 6);
        // The code does not wait for any reply to this confirmation; it goes straight on to build
        // and send the login message.
        responseReceived = false;
        this.connection.send(confirmSinitData);
      }

      // Unlike other requests, the login message uses the user id and password passed in, because
      // SessionState is not filled until this login succeeds.
      final Document doc = newDocument();
      final Element root = doc.createElement("login");
      root.setAttribute("msgnum", platform + "_" + msgCounter++);
      doc.appendChild(root);

      final Element userIdElement = doc.createElement("user_id");
      root.appendChild(userIdElement);
      final Text userIdText = doc.createTextNode(userId);
      userIdElement.appendChild(userIdText);

      final Element passwordElement = doc.createElement("password");
      root.appendChild(passwordElement);
      final Text passwordText = doc.createTextNode(password);
      passwordElement.appendChild(passwordText);

      final Element verifyElement = doc.createElement("verify_password");
      root.appendChild(verifyElement);
      // verify_password is always "1", terminal_type is always "ANDROID" and station_id is always
      // empty in this message.
      final Text verifyText = doc.createTextNode("1");
      verifyElement.appendChild(verifyText);

      final Element terminalTypeElement = doc.createElement("terminal_type");
      root.appendChild(terminalTypeElement);
      final Text terminalTypeText = doc.createTextNode("ANDROID");
      terminalTypeElement.appendChild(terminalTypeText);

      final Element stationIdElement = doc.createElement("station_id");
      root.appendChild(stationIdElement);
      final Text stationIdText = doc.createTextNode("");
      stationIdElement.appendChild(stationIdText);

      final Element languageElement = doc.createElement("language");
      root.appendChild(languageElement);
      final Text languageText = doc.createTextNode(String.valueOf(language));
      languageElement.appendChild(languageText);

      String strXml = "";
      try {
        strXml = SessionState.toXmlString(doc, "UTF-8");// 调用序列化函数
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Encoded with the key just derived. If the reply was not of type 31301, sessionKey keeps
      // whatever it held before, which is null on a first login.
      final byte[] data = codec.encode(this.sessionKey, strXml);
      responseReceived = false;
      this.connection.send(data);
      waitForResponse();
      if (!responseReceived) {
        this.loginResult.status = "-9";
        this.loginResult.errorMessage = ErrorCatalog.getInstance().getMessage("-9");
        return this.loginResult;
      }

      // Reads the field after the wait, because handleData replaced this.loginResult with the
      // parsed reply. The local variable declared earlier only now gets a value.
      loginResult = this.loginResult;
      responseReceived = false;
      if ("1".equals(loginResult.status)) {
        // The id sent as user_id in every later request is the default_account value from the
        // reply. The id the user typed is kept separately in loginId.
        SessionState.userId = this.loginResult.accountId;
        SessionState.loginId = userId;
        SessionState.password = password;
        // The login password is stored both as password and as tradePassword.
        SessionState.tradePassword = password;
        SessionState.loginType = 1;
        SessionState.sessionStatus = 0;// 0 lets the heartbeat be sent
        SessionState.loginResult = loginResult;
        SessionState.clientName = loginResult.clientName;
        loggedIn = true;
        // A new HeartbeatThread is started on every successful login and given this client.
        final HeartbeatThread hb = new HeartbeatThread(this);
        hb.start();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return this.loginResult;
  }

  /**
   * Converts a balance result into the client's query_balance_response. Server success "1" becomes
   * result="0", and a null or failed result becomes result="-1" with an error block. Each item is
   * written as a <currency> element; null fields become empty tags.
   */
  private static String balanceToXml(BalanceResult balanceResult) {
    final StringBuffer result = new StringBuffer();
    result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
    if (balanceResult != null && "1".equals(balanceResult.status)) {
      result.append("<query_balance_response result=\"0\">\r\n");
      for (int i = 0; i < balanceResult.items.size(); i++) {
        final BalanceItem item = balanceResult.items.get(i);
        result.append("<currency>\r\n");
        result.append("<currency_code>" + item.ccyCode + "</currency_code>\r\n");
        result.append("<cash_balance>" + (item.balance == null ? "" : item.balance)
            + "</cash_balance>\r\n");
        result.append("<available_balance>"
            + (item.fetchBalance == null ? "" : item.fetchBalance) + "</available_balance>\r\n");
        String totalValue = null;
        try {
          // An empty or null balance counts as 0. Unparseable text throws, which leaves totalValue
          // null and writes an empty <total_value>.
          final double fetchBalance =
              (item.fetchBalance == null || ("").equals(item.fetchBalance) ? 0 : Double
                  .parseDouble(item.fetchBalance));
          final double marketValue =
              (item.marketValue == null || ("").equals(item.marketValue) ? 0 : Double
                  .parseDouble(item.marketValue));
          // For example, an available balance of "1000.5" and a market value of "2500" give
          // 3500.5. This is formatted to 3 decimals, and any commas the formatter inserts are
          // removed.
          final double total = fetchBalance + marketValue;
          totalValue = DataUtil.formatNumber(total, 3);
          totalValue = totalValue.replaceAll(",", "");
        } catch (Exception e) {
          e.printStackTrace();
        }
        result.append("<total_value>" + (totalValue == null ? "" : totalValue) + "</total_value>\r\n");
        result.append("<market_value>" + (item.marketValue == null ? "" : item.marketValue)
            + "</market_value>\r\n");
        result
            .append("<frozen_cash>" + (item.cashOnHold == null ? "" : item.cashOnHold) + "</frozen_cash>\r\n");
        // margin_limit is filled from transferBalance and margin_available from creditValue.
        result.append("<margin_limit>"
            + (item.transferBalance == null ? "" : item.transferBalance) + "</margin_limit>\r\n");
        result.append("<margin_available>"
            + (item.creditValue == null ? "" : item.creditValue) + "</margin_available>\r\n");
        result.append("</currency>\r\n");
      }
    } else {
      // A null balanceResult also lands here, and errorToXml then reports status "-1".
      result.append("<query_balance_response result=\"-1\">\r\n");
      result.append(errorToXml(balanceResult, "N"));
    }
    result.append("</query_balance_response>");
    return result.toString();
  }

  /**
   * query_todayorder
   */
  private OrderListResult queryTodayOrders() {
    // Sends a today_order message with credentials and language, then returns orderListResult as
    // handleData last set it from a today_order_response. On timeout it sets status "-9" and the
    // catalog message.
    try {
      final int language = SessionState.toLanguageId(SessionState.language);
      final Document doc = newDocument();

      final Element root = doc.createElement("today_order");
      root.setAttribute("msgnum", platform + "_" + msgCounter++);
      doc.appendChild(root);

      final Element userIdElement = doc.createElement("user_id");
      root.appendChild(userIdElement);
      final Text userIdText = doc.createTextNode(SessionState.userId);
      userIdElement.appendChild(userIdText);

      final Element passwordElement = doc.createElement("password");
      root.appendChild(passwordElement);
      final Text passwordText = doc.createTextNode(SessionState.password);
      passwordElement.appendChild(passwordText);

      final Element languageElement = doc.createElement("language");
      root.appendChild(languageElement);
      final Text languageText = doc.createTextNode(String.valueOf(language));
      languageElement.appendChild(languageText);

      String strXml = "";
      try {
        strXml = SessionState.toXmlString(doc, "UTF-8");// 调用序列化函数
      } catch (Exception e) {
        e.printStackTrace();
      }

      final byte[] data = codec.encode(sessionKey, strXml);
      responseReceived = false;
      connection.send(data);
      this.waitForResponse();
      if (!responseReceived) {
        orderListResult.status = "-9";
        orderListResult.errorMessage = ErrorCatalog.getInstance().getMessage("-9");
        return orderListResult;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return orderListResult;
  }

  /**
   * query_historyorder
   */
  private OrderListResult historyOrders(String beginDate, String endDate) {
    // Same exchange as the today query, with begin_date and end_date passed through unchanged. The
    // reply arrives as history_order_response and is stored in historyOrderResult.
    try {
      final int language = SessionState.toLanguageId(SessionState.language);
      final Document doc = newDocument();

      final Element root = doc.createElement("history_order");
      root.setAttribute("msgnum", platform + "_" + msgCounter++);
      doc.appendChild(root);

      final Element userIdElement = doc.createElement("user_id");
      root.appendChild(userIdElement);
      final Text userIdText = doc.createTextNode(SessionState.userId);
      userIdElement.appendChild(userIdText);

      final Element passwordElement = doc.createElement("password");
      root.appendChild(passwordElement);
      final Text passwordText = doc.createTextNode(SessionState.password);
      passwordElement.appendChild(passwordText);

      final Element beginDateElement = doc.createElement("begin_date");
      root.appendChild(beginDateElement);
      final Text beginDateText = doc.createTextNode(beginDate);
      beginDateElement.appendChild(beginDateText);

      final Element endDateElement = doc.createElement("end_date");
      root.appendChild(endDateElement);
      final Text endDateText = doc.createTextNode(endDate);
      endDateElement.appendChild(endDateText);

      final Element languageElement = doc.createElement("language");
      root.appendChild(languageElement);
      final Text languageText = doc.createTextNode(String.valueOf(language));
      languageElement.appendChild(languageText);

      String strXml = "";
      try {
        strXml = SessionState.toXmlString(doc, "UTF-8");// 调用序列化函数
      } catch (Exception e) {
        e.printStackTrace();
      }

      final byte[] data = codec.encode(sessionKey, strXml);
      responseReceived = false;
      connection.send(data);
      this.waitForResponse();
      if (!responseReceived) {
        this.historyOrderResult.status = "-9";
        this.historyOrderResult.errorMessage =
              ErrorCatalog.getInstance().getMessage("-9");
        return this.historyOrderResult;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return this.historyOrderResult;
  }

  /**
   * Writes query_todayorder_response. market_code is always HKG, and order_statusname is looked up
   * from the status code. order_date is not taken from the item: it is the device's current local
   * date, recomputed for each order.
   */
  private static String orderListToXml(OrderListResult orderListResult) {
    OrderItem item = null;
    final StringBuffer result = new StringBuffer();
    result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
    if (orderListResult != null && "1".equals(orderListResult.status)) {
      result.append("<query_todayorder_response result=\"0\">\r\n");
      for (int i = 0; i < orderListResult.items.size(); i++) {
        item = orderListResult.items.get(i);
        result.append("<order>\r\n");
        result.append("<order_id>" + item.orderId + "</order_id>\r\n");
        result.append("<market_code>HKG</market_code>\r\n");
        result.append("<item_code>" + (item.stockCode == null ? "" : item.stockCode)
            + "</item_code>\r\n");
        result.append("<item_name>" + (item.itemName == null ? "" : item.itemName)
            + "</item_name>\r\n");
        result.append("<order_side>" + (item.orderSide == null ? "" : item.orderSide)
            + "</order_side>\r\n");
        result.append("<order_price>" + (item.orderPrice == null ? "" : item.orderPrice)
            + "</order_price>\r\n");
        result.append("<order_qty>" + (item.orderQty == null ? "" : item.orderQty) + "</order_qty>\r\n");
        result.append("<filled_qty>" + (item.filledQty == null ? "" : item.filledQty)
            + "</filled_qty>\r\n");
        result.append("<order_pricetype>" + (item.tradeType == null ? "" : item.tradeType)
            + "</order_pricetype>\r\n");
        result.append("<order_status>" + (item.orderStatus == null ? "" : item.orderStatus)
            + "</order_status>\r\n");
        // A null name from the lookup is written as an empty tag.
        final String statusName = SessionState.statusName(item.orderStatus);
        result.append("<order_statusname>" + (statusName == null ? "" : statusName)
            + "</order_statusname>\r\n");

        final Calendar cal = Calendar.getInstance();
        final StringBuilder sb = new StringBuilder();
        sb.append(cal.get(Calendar.YEAR));
        // Month and day are padded to two digits. For example, year Y, month 3, day 5 gives
        // "Y0305", and month 11, day 20 gives "Y1120".
        if (cal.get(Calendar.MONTH) + 1 < 10) {
          sb.append("0" + (cal.get(Calendar.MONTH) + 1));
        } else {
          sb.append(cal.get(Calendar.MONTH) + 1);
        }
        if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
          sb.append("0" + cal.get(Calendar.DAY_OF_MONTH));
        } else {
          sb.append((cal.get(Calendar.DAY_OF_MONTH)));
        }
        result.append("<order_date>" + sb.toString() + "</order_date>\r\n");
        result.append("<order_time>" + (item.orderTime == null ? "" : item.orderTime)
            + "</order_time>\r\n");
        result.append("</order>\r\n");
      }
    } else {
      result.append("<query_todayorder_response result=\"-1\">\r\n");
      result.append(errorToXml(orderListResult, "N"));
    }
    result.append("</query_todayorder_response>");
    return result.toString();
  }

  /**
   * Writes query_todaytrade_response with one <trade> per item. The trade date and time come from
   * the filled fields parsed from the reply.
   */
  private static String tradeListToXml(TradeListResult tradeListResult) {
    final StringBuffer result = new StringBuffer();
    result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
    if (tradeListResult != null && "1".equals(tradeListResult.status)) {
      result.append("<query_todaytrade_response result=\"0\">\r\n");
      for (int i = 0; i < tradeListResult.items.size(); i++) {
        final TradeItem item = tradeListResult.items.get(i);
        result.append("<trade>\r\n");
        result.append("<order_id>" + item.orderId + "</order_id>\r\n");
        result.append("<market_code>HKG</market_code>\r\n");
        result.append("<item_code>" + (item.stockCode == null ? "" : item.stockCode)
            + "</item_code>\r\n");
        result.append("<item_name>" + (item.itemName == null ? "" : item.itemName)
            + "</item_name>\r\n");
        result.append("<order_side>" + (item.orderSide == null ? "" : item.orderSide)
            + "</order_side>\r\n");
        result.append("<trade_price>" + (item.tradePrice == null ? "" : item.tradePrice)
            + "</trade_price>\r\n");
        result.append("<trade_qty>" + (item.tradeQty == null ? "" : item.tradeQty) + "</trade_qty>\r\n");
        result.append("<trade_date>" + (item.filledDate == null ? "" : item.filledDate)
            + "</trade_date>\r\n");
        result.append("<trade_time>" + (item.filledTime == null ? "" : item.filledTime)
            + "</trade_time>\r\n");
        result.append("</trade>\r\n");
      }
    } else {
      result.append("<query_todaytrade_response result=\"-1\">\r\n");
      result.append(errorToXml(tradeListResult, "N"));
    }
    result.append("</query_todaytrade_response>");
    return result.toString();
  }

  /**
   * Like tradeListToXml, but writes no item_name, and the order id is upper-cased, with null
   * written as an empty string.
   */
  private static String historyTradeToXml(TradeListResult tradeListResult) {
    final StringBuffer result = new StringBuffer();
    result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
    if (tradeListResult != null && "1".equals(tradeListResult.status)) {
      result.append("<query_historytrade_response result=\"0\">\r\n");
      for (int i = 0; i < tradeListResult.items.size(); i++) {
        final TradeItem item = tradeListResult.items.get(i);
        result.append("<trade>\r\n");
        result.append("<order_id>" + (item.orderId == null ? "" : item.orderId).toUpperCase()
            + "</order_id>\r\n");
        result.append("<market_code>HKG</market_code>\r\n");
        result.append("<item_code>" + (item.stockCode == null ? "" : item.stockCode)
            + "</item_code>\r\n");
        result.append("<order_side>" + (item.orderSide == null ? "" : item.orderSide)
            + "</order_side>\r\n");
        result.append("<trade_price>" + (item.tradePrice == null ? "" : item.tradePrice)
            + "</trade_price>\r\n");
        result.append("<trade_qty>" + (item.tradeQty == null ? "" : item.tradeQty) + "</trade_qty>\r\n");
        result.append("<trade_date>" + (item.filledDate == null ? "" : item.filledDate)
            + "</trade_date>\r\n");
        result.append("<trade_time>" + (item.filledTime == null ? "" : item.filledTime)
            + "</trade_time>\r\n");
        result.append("</trade>\r\n");
      }
    } else {
      result.append("<query_historytrade_response result=\"-1\">\r\n");
      result.append(errorToXml(tradeListResult, "N"));
    }
    result.append("</query_historytrade_response>");
    return result.toString();
  }

  /**
   * Writes query_holding_response. qty_total, margin_rate and acceptable_value are always empty.
   * market_value and price carry whatever queryHolding computed or set, including "-".
   */
  private static String holdingToXml(HoldingResult holdingResult) {
    final StringBuffer result = new StringBuffer();
    result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
    if (holdingResult != null && "1".equals(holdingResult.status)) {
      result.append("<query_holding_response result=\"0\">\r\n");
      for (int i = 0; i < holdingResult.items.size(); i++) {
        final HoldingItem item = holdingResult.items.get(i);
        result.append("<holding>\r\n");
        result.append("<market_code>HKG</market_code>\r\n");
        result.append("<item_code>" + (item.itemCode == null ? "" : item.itemCode) + "</item_code>\r\n");
        result.append("<item_name>" + (item.itemName == null ? "" : item.itemName) + "</item_name>\r\n");
        result.append("<qty_available>" + (item.qtyAvailable == null ? "" : item.qtyAvailable)
            + "</qty_available>\r\n");
        result.append("<market_value>" + (item.marketValue == null ? "" : item.marketValue)
            + "</market_value>\r\n");
        result.append("<qty_total></qty_total>\r\n");
        result.append("<avg_price>" + (item.costPrice == null ? "" : item.costPrice)
            + "</avg_price>\r\n");
        result.append("<price>" + (item.currentPrice == null ? "" : item.currentPrice) + "</price>\r\n");
        result.append("<margin_rate></margin_rate>\r\n");
        result.append("<acceptable_value></acceptable_value>\r\n");
        result.append("</holding>\r\n");
      }
    } else {
      result.append("<query_holding_response result=\"-1\">\r\n");
      result.append(errorToXml(holdingResult, "N"));
    }
    result.append("</query_holding_response>");
    return result.toString();
  }

  /**
   * Chooses the error code and text for a failed reply. A null result or a null status gives "-1".
   * A missing message is looked up in ErrorCatalog by status, so a timeout with status "-9" and no
   * message gets the catalog text for "-9". The last argument is passed unchanged to
   * SessionState.buildErrorXml.
   */
  private static String errorToXml(ApiResult result, String useErrMsg) {
    String status = null;
    String errorMessage = null;
    if (result == null) {
      status = "-1";
    } else {
      status = result.status;
      errorMessage = result.errorMessage;
    }
    if (status == null) {
      status = "-1";
    }
    if (errorMessage == null) {
      errorMessage = ErrorCatalog.getInstance().getMessage(status);
    }
    return SessionState.buildErrorXml(status, errorMessage, useErrMsg);
  }

  /**
   * query_todaytrade
   */
  private TradeListResult queryTodayTrades() {
    // Sends today_trade and returns todayTradeResult as set by handleData from
    // today_trade_response, or marks it "-9" on timeout.
    try {
      final int language = SessionState.toLanguageId(SessionState.language);
      final Document doc = newDocument();

      final Element root = doc.createElement("today_trade");
      root.setAttribute("msgnum", this.platform + "_" + msgCounter++);
      doc.appendChild(root);

      final Element userIdElement = doc.createElement("user_id");
      root.appendChild(userIdElement);
      final Text userIdText = doc.createTextNode(SessionState.userId);
      userIdElement.appendChild(userIdText);

      final Element passwordElement = doc.createElement("password");
      root.appendChild(passwordElement);
      final Text passwordText = doc.createTextNode(SessionState.password);
      passwordElement.appendChild(passwordText);

      final Element languageElement = doc.createElement("language");
      root.appendChild(languageElement);
      final Text languageText = doc.createTextNode(String.valueOf(language));
      languageElement.appendChild(languageText);

      String strXml = "";
      try {
        strXml = SessionState.toXmlString(doc, "UTF-8");// 调用序列化函数
      } catch (Exception e) {
        e.printStackTrace();
      }

      final byte[] data = codec.encode(this.sessionKey, strXml);
      responseReceived = false;
      this.connection.send(data);
      this.waitForResponse();
      if (!responseReceived) {
        todayTradeResult.status = "-9";
        todayTradeResult.errorMessage = ErrorCatalog.getInstance().getMessage("-9");
        return todayTradeResult;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return todayTradeResult;
  }

  /**
   * query_historyTrade
   */
  private TradeListResult historyTrades(String beginDate, String endDate) {
    // Sends history_trade with the date range as given and returns historyTradeResult, filled from
    // history_trade_response, or marked "-9" on timeout.
    try {
      final int language = SessionState.toLanguageId(SessionState.language);
      final Document doc = newDocument();

      final Element root = doc.createElement("history_trade");
      root.setAttribute("msgnum", this.platform + "_" + msgCounter++);
      doc.appendChild(root);

      final Element userIdElement = doc.createElement("user_id");
      root.appendChild(userIdElement);
      final Text userIdText = doc.createTextNode(SessionState.userId);
      userIdElement.appendChild(userIdText);

      final Element passwordElement = doc.createElement("password");
      root.appendChild(passwordElement);
      final Text passwordText = doc.createTextNode(SessionState.password);
      passwordElement.appendChild(passwordText);

      final Element beginDateElement = doc.createElement("begin_date");
      root.appendChild(beginDateElement);
      final Text beginDateText = doc.createTextNode(beginDate);
      beginDateElement.appendChild(beginDateText);

      final Element endDateElement = doc.createElement("end_date");
      root.appendChild(endDateElement);
      final Text endDateText = doc.createTextNode(endDate);
      endDateElement.appendChild(endDateText);

      final Element languageElement = doc.createElement("language");
      root.appendChild(languageElement);
      final Text languageText = doc.createTextNode(String.valueOf(language));
      languageElement.appendChild(languageText);

      String strXml = "";
      try {
        strXml = SessionState.toXmlString(doc, "UTF-8");
      } catch (Exception e) {
        e.printStackTrace();
      }

      final byte[] data = this.codec.encode(this.sessionKey, strXml);
      responseReceived = false;
      this.connection.send(data);
      this.waitForResponse();
      if (!responseReceived) {
        historyTradeResult.status = "-9";
        historyTradeResult.errorMessage = ErrorCatalog.getInstance().getMessage("-9");
        return historyTradeResult;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return historyTradeResult;
  }

  /**
   * Empty DOM document for building an outgoing request. A failure to create the builder is
   * swallowed, and the next line then fails with a null builder.
   */
  private static Document newDocument() {
    final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    DocumentBuilder builder = null;
    try {
      builder = factory.newDocumentBuilder();
    } catch (Exception e1) {
    }
    return builder.newDocument();
  }

  // builds a parser that does not resolve external entities or DTDs
  private static DocumentBuilder newParser() throws ParserConfigurationException {
    // The three features are set in one try block, so if the parser rejects one, the ones after it
    // are not attempted. Builder creation goes ahead either way.
    final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    try {
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    } catch (ParserConfigurationException e) {
      // the platform parser does not support these features
    }
    return factory.newDocumentBuilder();
  }

  // get Order Detail
  private static OrderDetailResult parseOrderDetail(Element responseElement) {
    // Parses order_detail_response with the same result, row and err_msg pattern as parseBalance.
    // Each row becomes an OrderDetailItem, with stock_code turned back into an item code.
    final OrderDetailResult orderDetailResult = new OrderDetailResult();
    Node childNode;
    NodeList nodeList;
    String value = null;

    nodeList = responseElement.getElementsByTagName("result");
    if (nodeList != null && nodeList.getLength() > 0
        && (childNode = nodeList.item(0).getFirstChild()) != null
        && childNode.getNodeType() == Node.TEXT_NODE) {
      value = childNode.getNodeValue();
      if ("610355".equals(value) || "610356".equals(value)) {
        SessionState.forceLogoutCode = 0;
        SessionState.forceLogoutStatus = "-8";
      }
    }

    if ("1".equals(value)) {
      nodeList = responseElement.getElementsByTagName("row");
      for (int i = 0; i < nodeList.getLength(); i++) {
        final Element rowElement = (Element) nodeList.item(i);
        final OrderDetailItem item = new OrderDetailItem();
        item.orderId = rowElement.getAttribute("order_id");
        item.currTime = rowElement.getAttribute("curr_time");
        item.stockCode = rowElement.getAttribute("stock_code");
        item.stockCode = SessionState.toItemCode(item.stockCode);
        item.orderSide = rowElement.getAttribute("order_side");
        item.orderPrice = rowElement.getAttribute("order_price");
        item.orderQty = rowElement.getAttribute("order_qty");
        item.logStatus = rowElement.getAttribute("log_status");
        item.filledQty = rowElement.getAttribute("filled_qty");
        item.filledPrice = rowElement.getAttribute("filled_price");
        item.tradeType = rowElement.getAttribute("trade_type");
        item.seatNo = rowElement.getAttribute("seat_no");
        orderDetailResult.items.add(item);
      }
      orderDetailResult.errorMessage = null;
    } else {
      nodeList = responseElement.getElementsByTagName("err_msg");
      if (nodeList != null && nodeList.getLength() > 0) {
        childNode = nodeList.item(0).getFirstChild();
        if (childNode != null && childNode.getNodeType() == Node.TEXT_NODE) {
          orderDetailResult.errorMessage = childNode.getNodeValue();
        }
      }
    }
    orderDetailResult.status = value;
    return orderDetailResult;
  }

  // get Holding Info
  // The flow would be: query_holding -> holdingResult -> holdingResultXML
  /**
   * query_holding
   */
  private HoldingResult queryHolding() {
    // After the holding_stock reply, fills in derived fields on each item of the shared
    // holdingResult. A current price of zero, or one that cannot be parsed, makes profit, ratio
    // and market value "-". Otherwise, with quantity 1000, cost 10 and current price 12: profit is
    // 1000 × (12 − 10) = 2000.0, ratio is (12 − 10) / 10 × 100 = 20 formatted to 3 decimals, and
    // market value is 12 × 1000 = 12000.0.
    try {
      final int language = SessionState.toLanguageId(SessionState.language);
      final Document doc = newDocument();

      final Element root = doc.createElement("holding_stock");
      root.setAttribute("msgnum", this.platform + "_" + msgCounter++);
      doc.appendChild(root);

      final Element userIdElement = doc.createElement("user_id");
      root.appendChild(userIdElement);
      final Text userIdText = doc.createTextNode(SessionState.userId);
      userIdElement.appendChild(userIdText);

      final Element passwordElement = doc.createElement("password");
      root.appendChild(passwordElement);
      final Text passwordText = doc.createTextNode(SessionState.password);
      passwordElement.appendChild(passwordText);

      final Element languageElement = doc.createElement("language");
      root.appendChild(languageElement);
      final Text languageText = doc.createTextNode(String.valueOf(language));
      languageElement.appendChild(languageText);

      String strXml = "";
      try {
        strXml = SessionState.toXmlString(doc, "UTF-8");// 调用序列化函数
      } catch (Exception e) {
        e.printStackTrace();
      }

      final byte[] data = this.codec.encode(this.sessionKey, strXml);
      responseReceived = false;
      this.connection.send(data);
      waitForResponse();
      if (!responseReceived) {
        this.holdingResult.status = "-9";
        this.holdingResult.errorMessage = ErrorCatalog.getInstance().getMessage("-9");
        return this.holdingResult;
      }

      for (int i = 0; i < this.holdingResult.items.size(); i++) {
        final HoldingItem item = this.holdingResult.items.get(i);
        // Null or unparseable text counts as 0 here, through the fallback argument of parseDouble.
        if (DataUtil.parseDouble(item.currentPrice, 0) == 0) {
          item.profitLoss = "-";
          item.profitRatio = "-";
          item.marketValue = "-";
        } else {
          final double profit =
              (DataUtil.parseDouble(item.qtyAvailable, 0))
                  * (DataUtil.parseDouble(item.currentPrice, 0) - DataUtil.parseDouble(item.costPrice, 0));
          item.profitLoss = String.valueOf(profit);

          final double costPrice = DataUtil.parseDouble(item.costPrice, 0);
          // A cost at or below 1e-5 would make the division blow up or be meaningless, so the
          // ratio is set to "0" instead.
          if (costPrice > 1E-5) {
            item.profitRatio =
                DataUtil.formatNumber(
                    DataUtil.parseDouble(String.valueOf(
                        (DataUtil.parseDouble(item.currentPrice, 0) - costPrice) / costPrice * 100),
                        0d), 3);
          } else {
            item.profitRatio = "0";
          }

          final double marketValue =
              DataUtil.parseDouble(item.currentPrice, 0)
                  * DataUtil.parseDouble(item.qtyAvailable, 0);
          item.marketValue = String.valueOf(marketValue);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return holdingResult;
  }

  /**
   * change_loginpassword
   */
  private ApiResult changePassword(String oldPassword, String newPassword) {
    // Sends change_password with the old and new passwords and returns changePasswordResult, which
    // handleData fills from change_password_response. On timeout only the status is set to "-9";
    // convert looks up the message itself.
    try {
      final int language = SessionState.toLanguageId(SessionState.language);
      final Document doc = newDocument();

      final Element root = doc.createElement("change_password");
      root.setAttribute("msgnum", this.platform + "_" + msgCounter++);
      doc.appendChild(root);

      final Element userIdElement = doc.createElement("user_id");
      root.appendChild(userIdElement);
      final Text userIdText = doc.createTextNode(SessionState.userId);
      userIdElement.appendChild(userIdText);

      final Element oldPasswordElement = doc.createElement("old_password");
      root.appendChild(oldPasswordElement);
      final Text oldPasswordText = doc.createTextNode(oldPassword);
      oldPasswordElement.appendChild(oldPasswordText);

      final Element newPasswordElement = doc.createElement("new_password");
      root.appendChild(newPasswordElement);
      final Text newPasswordText = doc.createTextNode(newPassword);
      newPasswordElement.appendChild(newPasswordText);

      final Element languageElement = doc.createElement("language");
      root.appendChild(languageElement);
      final Text languageText = doc.createTextNode(String.valueOf(language));
      languageElement.appendChild(languageText);

      String strXml = "";

      try {
        strXml = SessionState.toXmlString(doc, "UTF-8");// 调用序列化函数
      } catch (Exception e) {
        e.printStackTrace();
      }

      final byte[] data = this.codec.encode(this.sessionKey, strXml);
      responseReceived = false;
      this.connection.send(data);
      this.waitForResponse();
      if (!responseReceived) {
        this.changePasswordResult.status = "-9";
        return this.changePasswordResult;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return this.changePasswordResult;
  }

  /**
   * Used to receive the data sent from server Parse server xml data and create the temporary
   * HoldingResult
   */
  private static HoldingResult parseHolding(Element responseElement) {
    // Parses holding_stock_response into HoldingItems. The qty attribute becomes qtyAvailable, and
    // stock_code is turned back into an item code. Prices other than cost are not read here, and
    // queryHolding derives values afterwards.
    final HoldingResult holdingResult = new HoldingResult();
    Node childNode;
    NodeList nodeList;
    String value = null;

    nodeList = responseElement.getElementsByTagName("result");
    if (nodeList != null && nodeList.getLength() > 0
        && (childNode = nodeList.item(0).getFirstChild()) != null
        && childNode.getNodeType() == Node.TEXT_NODE) {
      value = childNode.getNodeValue();
      if ("610355".equals(value) || "610356".equals(value)) {
        SessionState.forceLogoutCode = 0;
        SessionState.forceLogoutStatus = "-8";
      }
    }

    // 如果操作成功
    if ("1".equals(value)) {
      nodeList = responseElement.getElementsByTagName("row");
      for (int i = 0; i < nodeList.getLength(); i++) {
        final Element rowElement = (Element) nodeList.item(i);
        final HoldingItem item = new HoldingItem();
        item.posStr = rowElement.getAttribute("pos_str");
        item.itemCode = rowElement.getAttribute("stock_code");
        item.itemCode = SessionState.toItemCode(item.itemCode);
        item.qtyAvailable = rowElement.getAttribute("qty");
        item.qtyUse = rowElement.getAttribute("qty_use");
        item.qtyOnHold = rowElement.getAttribute("qty_onhold");
        item.costPrice = rowElement.getAttribute("cost_price");
        item.realBuyAmount = rowElement.getAttribute("real_buy_amount");
        item.realSellAmount = rowElement.getAttribute("real_sell_amount");
        item.sumBuyAmount = rowElement.getAttribute("sum_buy_amount");
        item.sumSellAmount = rowElement.getAttribute("sum_sell_amount");
        item.correctAmount = rowElement.getAttribute("correct_amount");
        holdingResult.items.add(item);
      }
      holdingResult.errorMessage = null;
    } else {
      nodeList = responseElement.getElementsByTagName("err_msg");
      if (nodeList != null && nodeList.getLength() > 0) {
        childNode = nodeList.item(0).getFirstChild();
        if (childNode != null && childNode.getNodeType() == Node.TEXT_NODE) {
          holdingResult.errorMessage = childNode.getNodeValue();
        }
      }
    }
    holdingResult.status = value;
    return holdingResult;
  }

  /**
   * Writes query_historyorder_response. Unlike orderListToXml, order_date comes from the item's
   * own orderDate.
   */
  private static String historyOrderToXml(OrderListResult orderListResult) {
    final StringBuffer result = new StringBuffer();
    result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
    if (orderListResult != null && "1".equals(orderListResult.status)) {
      result.append("<query_historyorder_response result=\"0\">\r\n");
      for (int i = 0; i < orderListResult.items.size(); i++) {
        final OrderItem item = orderListResult.items.get(i);
        result.append("<order>\r\n");
        result.append("<order_id>" + item.orderId + "</order_id>\r\n");
        result.append("<market_code>HKG</market_code>\r\n");
        result.append("<item_code>" + (item.stockCode == null ? "" : item.stockCode)
            + "</item_code>\r\n");
        result.append("<item_name>" + (item.itemName == null ? "" : item.itemName)
            + "</item_name>\r\n");
        result.append("<order_side>" + (item.orderSide == null ? "" : item.orderSide)
            + "</order_side>\r\n");
        result.append("<order_price>" + (item.orderPrice == null ? "" : item.orderPrice)
            + "</order_price>\r\n");
        result.append("<order_qty>" + (item.orderQty == null ? "" : item.orderQty) + "</order_qty>\r\n");
        result.append("<filled_qty>" + (item.filledQty == null ? "" : item.filledQty)
            + "</filled_qty>\r\n");
        result.append("<order_pricetype>" + (item.tradeType == null ? "" : item.tradeType)
            + "</order_pricetype>\r\n");
        result.append("<order_status>" + (item.orderStatus == null ? "" : item.orderStatus)
            + "</order_status>\r\n");
        final String statusName = SessionState.statusName(item.orderStatus);
        result.append("<order_statusname>" + (statusName == null ? "" : statusName)
            + "</order_statusname>\r\n");
        result.append("<order_date>" + (item.orderDate == null ? "" : item.orderDate)
            + "</order_date>\r\n");
        result.append("<order_time>" + (item.orderTime == null ? "" : item.orderTime)
            + "</order_time>\r\n");
        result.append("</order>\r\n");
      }
    } else {
      result.append("<query_historyorder_response result=\"-1\">\r\n");
      result.append(errorToXml(orderListResult, "N"));
    }
    result.append("</query_historyorder_response>");
    return result.toString();
  }

  // finds an open order of today by its id
  private OrderItem findOrder(String orderId) {
    // Runs a full today_order round trip, then keeps only orders whose status is 0, 1, 2, 3, 4, 5
    // or 7. That list replaces the items of the shared result object, so later users of
    // orderListResult see the filtered list. It returns the first kept order whose id equals
    // orderId exactly, or null if there is none or the query failed.
    final OrderListResult todayOrderList = this.queryTodayOrders();
    if (todayOrderList != null) {
      final ArrayList<OrderItem> openOrders = new ArrayList<>();
      final int size = todayOrderList.items.size();
      for (int i = 0; i < size; i++) {
        final OrderItem item = todayOrderList.items.get(i);
        if ("0".equals(item.orderStatus) || "1".equals(item.orderStatus)
            || "2".equals(item.orderStatus) || "3".equals(item.orderStatus)
            || "4".equals(item.orderStatus) || "5".equals(item.orderStatus)
            || "7".equals(item.orderStatus)) {
          openOrders.add(item);
        }
      }
      todayOrderList.items = openOrders;
    }
    if (todayOrderList != null) {
      for (int i = 0; i < todayOrderList.items.size(); i++) {
        final OrderItem item = todayOrderList.items.get(i);
        // Ids parsed with getAttribute are never null, since a missing attribute becomes an empty
        // string.
        if (item.orderId.equals(orderId)) {
          return item;
        }
      }
    }
    return null;
  }

  /**
   * modifyorder
   */
  private OrderActionResult modifyOrder(
      String orderId,
      String itemCode,
      String orderPrice,
      String orderQty,
      String tradeType) {
    // Records the order id on the shared result and sends modify_order with the new price and
    // quantity. It then waits and returns orderActionResult exactly as placeOrder does.
    orderActionResult.orderId = orderId;
    itemCode = SessionState.toExchangeCode(itemCode);
    try {
      final int language = SessionState.toLanguageId(SessionState.language);
      final Document doc = newDocument();
      final Element root = doc.createElement("modify_order");
      root.setAttribute("msgnum", this.platform + "_" + msgCounter++);
      doc.appendChild(root);

      final Element userIdElement = doc.createElement("user_id");
      root.appendChild(userIdElement);
      final Text userIdText = doc.createTextNode(SessionState.userId);
      userIdElement.appendChild(userIdText);

      final Element passwordElement = doc.createElement("password");
      root.appendChild(passwordElement);
      final Text passwordText = doc.createTextNode(SessionState.password);
      passwordElement.appendChild(passwordText);

      final Element orderIdElement = doc.createElement("order_id");
      root.appendChild(orderIdElement);
      final Text orderIdText = doc.createTextNode(orderId);
      orderIdElement.appendChild(orderIdText);

      final Element itemCodeElement = doc.createElement("stock_code");
      root.appendChild(itemCodeElement);
      final Text itemCodeText = doc.createTextNode(itemCode);
      itemCodeElement.appendChild(itemCodeText);

      final Element orderPriceElement = doc.createElement("order_price");
      root.appendChild(orderPriceElement);
      final Text orderPriceText = doc.createTextNode(orderPrice);
      orderPriceElement.appendChild(orderPriceText);

      final Element orderQtyElement = doc.createElement("order_qty");
      root.appendChild(orderQtyElement);
      final Text orderQtyText = doc.createTextNode(orderQty);
      orderQtyElement.appendChild(orderQtyText);

      final Element tradeTypeElement = doc.createElement("trade_type");
      root.appendChild(tradeTypeElement);
      final Text tradeTypeText = doc.createTextNode(tradeType);
      tradeTypeElement.appendChild(tradeTypeText);

      final Element languageElement = doc.createElement("language");
      root.appendChild(languageElement);
      final Text languageText = doc.createTextNode(String.valueOf(language));
      languageElement.appendChild(languageText);

      String strXml = "";
      try {
        strXml = SessionState.toXmlString(doc, "UTF-8");// 调用序列化函数
      } catch (Exception e) {
        e.printStackTrace();
      }

      final byte[] data = codec.encode(this.sessionKey, strXml);
      responseReceived = false;
      this.connection.send(data);
      waitForResponse();
      if (!responseReceived) {
        this.orderActionResult.status = "-9";
        this.orderActionResult.errorMessage = ErrorCatalog.getInstance().getMessage("-9");
        return this.orderActionResult;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return this.orderActionResult;

  }

  /**
   * logout
   */
  private String logout() {
    // The session status changes before anything else, so the heartbeat check stops even if the
    // connection turns out to be already closed.
    SessionState.sessionStatus = -1;// 置初始化状态,将停止心跳的发送

    try {
      loggedIn = false;
      // With no open connection it returns null, and convert reports that as error status "-1".
      if (this.connection == null || !this.connection.isConnected()) {
        return null;
      }

      final int language = SessionState.toLanguageId(SessionState.language);
      final Document doc = newDocument();
      final Element root = doc.createElement("logout");
      root.setAttribute("msgnum", platform + "_" + msgCounter++);
      doc.appendChild(root);

      final Element userIdElement = doc.createElement("user_id");
      root.appendChild(userIdElement);
      final Text userIdText = doc.createTextNode(SessionState.userId);
      userIdElement.appendChild(userIdText);

      final Element languageElement = doc.createElement("language");
      root.appendChild(languageElement);
      final Text languageText = doc.createTextNode(String.valueOf(language));
      languageElement.appendChild(languageText);

      String strXml = "";
      try {
        strXml = SessionState.toXmlString(doc, "UTF-8");// 调用序列化函数
      } catch (Exception e) {
        e.printStackTrace();
      }

      final byte[] data = this.codec.encode(this.sessionKey, strXml);
      responseReceived = false;
      // The logout message is sent and the socket closed straight away, with no wait for a reply.
      // Any logout_response can only arrive if the socket delivers it before closing.
      this.connection.send(data);
      this.connection.disconnect();
    } catch (Exception e) {
      e.printStackTrace();
      // "1" is returned even after an exception, so convert reports the logout as successful.
      return "1";
    } finally {
      // This runs on every path, so the next login starts from an empty LoginResult and a cleared
      // flag.
      this.loginResult = new LoginResult();
      responseReceived = false;
    }
    return "1";
  }

  /**
   * Used to receive the data sent from server Parse server xml data and create the temporary
   * LoginResult
   */
  private static LoginResult parseLogin(Element responseElement) {
    // Unlike the other parsers, this one has no force-logout check. On "1" it copies the text of
    // the first default_account, client_name, client_rights, last_login, station_id, branch_no and
    // account_type elements that exist. Otherwise it takes err_msg.
    final LoginResult loginResult = new LoginResult();
    Node childNode;
    NodeList nodeList;
    String value = null;

    nodeList = responseElement.getElementsByTagName("result");
    if (nodeList != null
        && (childNode = nodeList.item(0).getFirstChild()) != null
        && childNode.getNodeType() == Node.TEXT_NODE) {
      value = childNode.getNodeValue();
    }

    // Each field is read only if its element exists and starts with text, so any absent field
    // stays at the LoginResult default.
    if ("1".equals(value)) {
      nodeList = responseElement.getElementsByTagName("default_account");
      if (nodeList != null && nodeList.getLength() > 0) {
        childNode = nodeList.item(0).getFirstChild();
        if (childNode != null && childNode.getNodeType() == Node.TEXT_NODE) {
          loginResult.accountId = childNode.getNodeValue();
        }
      }

      nodeList = responseElement.getElementsByTagName("client_name");
      if (nodeList != null && nodeList.getLength() > 0) {
        childNode = nodeList.item(0).getFirstChild();
        if (childNode != null && childNode.getNodeType() == Node.TEXT_NODE) {
          loginResult.clientName = childNode.getNodeValue();
        }
      }

      nodeList = responseElement.getElementsByTagName("client_rights");
      if (nodeList != null && nodeList.getLength() > 0) {
        childNode = nodeList.item(0).getFirstChild();
        if (childNode != null && childNode.getNodeType() == Node.TEXT_NODE) {
          loginResult.clientRights = childNode.getNodeValue();
        }
      }

      nodeList = responseElement.getElementsByTagName("last_login");
      if (nodeList != null && nodeList.getLength() > 0) {
        childNode = nodeList.item(0).getFirstChild();
        if (childNode != null && childNode.getNodeType() == Node.TEXT_NODE) {
          loginResult.lastLogin = childNode.getNodeValue();
        }
      }

      nodeList = responseElement.getElementsByTagName("station_id");
      if (nodeList != null && nodeList.getLength() > 0) {
        childNode = nodeList.item(0).getFirstChild();
        if (childNode != null && childNode.getNodeType() == Node.TEXT_NODE) {
          loginResult.stationId = childNode.getNodeValue();
        }
      }

      nodeList = responseElement.getElementsByTagName("branch_no");
      if (nodeList != null && nodeList.getLength() > 0) {
        childNode = nodeList.item(0).getFirstChild();
        if (childNode != null && childNode.getNodeType() == Node.TEXT_NODE) {
          loginResult.branchNo = childNode.getNodeValue();
        }
      }

      nodeList = responseElement.getElementsByTagName("account_type");
      if (nodeList != null && nodeList.getLength() > 0) {
        childNode = nodeList.item(0).getFirstChild();
        if (childNode != null && childNode.getNodeType() == Node.TEXT_NODE) {
          loginResult.accountType = childNode.getNodeValue();
        }
      }
      loginResult.errorMessage = null;
    } else {
      nodeList = responseElement.getElementsByTagName("err_msg");
      childNode = nodeList.item(0).getFirstChild();
      if (childNode != null && childNode.getNodeType() == Node.TEXT_NODE) {
        loginResult.errorMessage = childNode.getNodeValue();
      }
    }
    loginResult.status = value;
    return loginResult;
  }

  /**
   * collected_cash
   */
  private BalanceResult queryCashBalance(String ccyCode) {
    // Sends collected_cash for one currency and returns balanceResult, which handleData fills from
    // collected_cash_response. On timeout it sets status "-9" and the catalog message. convert
    // calls it only with "HKD".
    try {
      final int language = SessionState.toLanguageId(SessionState.language);
      final Document doc = newDocument();
      final Element root = doc.createElement("collected_cash");
      root.setAttribute("msgnum", "Android_" + msgCounter++);
      doc.appendChild(root);

      final Element userIdElement = doc.createElement("user_id");
      root.appendChild(userIdElement);
      final Text userIdText = doc.createTextNode(SessionState.userId);
      userIdElement.appendChild(userIdText);

      final Element passwordElement = doc.createElement("password");
      root.appendChild(passwordElement);
      final Text passwordText = doc.createTextNode(SessionState.password);
      passwordElement.appendChild(passwordText);

      final Element ccyCodeElement = doc.createElement("ccy_code");
      root.appendChild(ccyCodeElement);
      final Text ccyCodeText = doc.createTextNode(ccyCode);
      ccyCodeElement.appendChild(ccyCodeText);

      final Element languageElement = doc.createElement("language");
      root.appendChild(languageElement);
      final Text languageText = doc.createTextNode(String.valueOf(language));
      languageElement.appendChild(languageText);

      String strXml = "";
      try {
        strXml = SessionState.toXmlString(doc, "UTF-8");// 调用序列化函数
      } catch (Exception e) {
        e.printStackTrace();
      }

      final byte[] data = codec.encode(sessionKey, strXml);
      responseReceived = false;
      connection.send(data);
      this.waitForResponse();
      if (!responseReceived) {
        this.balanceResult.status = "-9";
        this.balanceResult.errorMessage =
            ErrorCatalog.getInstance().getMessage("-9");
        return this.balanceResult;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return this.balanceResult;
  }

  /**
   * Used to receive the data sent from server
   * Parse server xml data and create the temporary OrderActionResult
   */
  private static OrderActionResult parseOrderAction(Element responseElement) {
    // Shared by the place, modify and cancel replies. On "1" it keeps only the order_id text;
    // otherwise it keeps err_msg. The status is the raw result text.
    final OrderActionResult orderActionResult = new OrderActionResult();
    Node childNode;
    NodeList nodeList;
    String value = null;

    nodeList = responseElement.getElementsByTagName("result");
    if (nodeList != null && nodeList.getLength() > 0
        && (childNode = nodeList.item(0).getFirstChild()) != null
        && childNode.getNodeType() == Node.TEXT_NODE) {
      value = childNode.getNodeValue();
      if ("610355".equals(value) || "610356".equals(value)) {
        SessionState.forceLogoutCode = 0;
        SessionState.forceLogoutStatus = "-8";
      }
    }

    if ("1".equals(value)) {
      nodeList = responseElement.getElementsByTagName("order_id");
      if (nodeList != null && nodeList.getLength() > 0) {
        childNode = nodeList.item(0).getFirstChild();
        if (childNode != null && childNode.getNodeType() == Node.TEXT_NODE) {
          orderActionResult.orderId = childNode.getNodeValue();
        }
      }
    } else {
      nodeList = responseElement.getElementsByTagName("err_msg");
      if (nodeList != null && nodeList.getLength() > 0) {
        childNode = nodeList.item(0).getFirstChild();
        if (childNode != null && childNode.getNodeType() == Node.TEXT_NODE) {
          orderActionResult.errorMessage = childNode.getNodeValue();
        }
      }
    }
    orderActionResult.status = value;
    return orderActionResult;
  }

  /**
   * Used to receive the data sent from server
   * Parse server xml data and create the temporary CashMovementResult
   */
  private static CashMovementResult parseCashMovement(Element responseElement) {
    // Parses a today or history cash movement reply into CashMovementItems. It uses the same
    // result, force-logout, row and err_msg steps as the other list parsers, and turns stock codes
    // back into item codes.
    final CashMovementResult cashMovementResult = new CashMovementResult();
    Node childNode;
    NodeList nodeList;
    String value = null;
    nodeList = responseElement.getElementsByTagName("result");
    if (nodeList != null && nodeList.getLength() > 0
        && (childNode = nodeList.item(0).getFirstChild()) != null
        && childNode.getNodeType() == Node.TEXT_NODE) {
      value = childNode.getNodeValue();
      if ("610355".equals(value) || "610356".equals(value)) {
        SessionState.forceLogoutCode = 0;
        SessionState.forceLogoutStatus = "-8";
      }
    }
    if ("1".equals(value)) {
      nodeList = responseElement.getElementsByTagName("row");
      if (nodeList != null && nodeList.getLength() > 0) {
        for (int i = 0; i < nodeList.getLength(); i++) {
          final Element rowElement = (Element) nodeList.item(i);
          final CashMovementItem item = new CashMovementItem();
          item.posStr = rowElement.getAttribute("pos_str");
          item.businessDate = rowElement.getAttribute("business_date");
          item.serialNo = rowElement.getAttribute("serial_no");
          item.stockCode = rowElement.getAttribute("stock_code");
          item.stockCode = SessionState.toItemCode(item.stockCode);
          item.businessFlag = rowElement.getAttribute("business_flag");
          item.businessName = rowElement.getAttribute("business_name");
          item.occurAmount = rowElement.getAttribute("occur_amount");
          item.businessPrice = rowElement.getAttribute("business_price");
          item.occurBalance = rowElement.getAttribute("occur_balance");
          item.ccyCode = rowElement.getAttribute("ccy_code");
          cashMovementResult.items.add(item);
        }
      }
      cashMovementResult.errorMessage = null;
    } else {
      nodeList = responseElement.getElementsByTagName("err_msg");
      if (nodeList != null && nodeList.getLength() > 0) {
        childNode = nodeList.item(0).getFirstChild();
        if (childNode != null && childNode.getNodeType() == Node.TEXT_NODE) {
          cashMovementResult.errorMessage = childNode.getNodeValue();
        }
      }
    }
    cashMovementResult.status = value;
    return cashMovementResult;
  }

  /**
   * Used to receive the data sent from server
   * Parse server xml data and create the temporary AccountListResult
   */
  private static AccountListResult parseAccountList(Element responseElement) {
    // Parses account_list_response into AccountItems. The force-logout check sits outside the
    // result block, but it has the same effect, because a missing result leaves value null.
    final AccountListResult accountListResult = new AccountListResult();
    Node childNode;
    NodeList nodeList;
    String value = null;

    nodeList = responseElement.getElementsByTagName("result");
    if (nodeList != null && nodeList.getLength() > 0
        && (childNode = nodeList.item(0).getFirstChild()) != null
        && childNode.getNodeType() == Node.TEXT_NODE) {
      value = childNode.getNodeValue();
    }
    if ("610355".equals(value) || "610356".equals(value)) {
      SessionState.forceLogoutCode = 0;
      SessionState.forceLogoutStatus = "-8";
    }
    if ("1".equals(value)) {
      nodeList = responseElement.getElementsByTagName("row");
      if (nodeList != null && nodeList.getLength() > 0) {
        for (int i = 0; i < nodeList.getLength(); i++) {
          final Element rowElement = (Element) nodeList.item(i);
          final AccountItem item = new AccountItem();
          item.fundAccount = rowElement.getAttribute("fund_account");
          item.branchNo = rowElement.getAttribute("branch_no");
          item.clientRights = rowElement.getAttribute("client_rights");
          item.restriction = rowElement.getAttribute("restriction");
          item.accountType = rowElement.getAttribute("account_type");
          accountListResult.items.add(item);
        }
      }
      accountListResult.errorMessage = null;
    } else {
      nodeList = responseElement.getElementsByTagName("err_msg");
      if (nodeList != null && nodeList.getLength() > 0) {
        childNode = nodeList.item(0).getFirstChild();
        if (childNode != null && childNode.getNodeType() == Node.TEXT_NODE) {
          accountListResult.errorMessage = childNode.getNodeValue();
        }
      }
    }
    accountListResult.status = value;
    return accountListResult;
  }

  /**
   * Sleeps 1 ms at a time, up to timeoutMs iterations, and stops as soon as handleData sets the
   * flag. Sleep granularity can make the real wait longer than timeoutMs milliseconds. An
   * interrupt ends the wait early with the flag possibly still false, which callers treat as a
   * timeout.
   */
  private void waitForResponse() {
    try {
      int counter = 0;
      while (responseReceived == false && counter < this.timeoutMs) {
        Thread.sleep(1);
        counter++;
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  /**
   * Socket receive callback. It reads a 2-byte type from the start of the packet, stores SINIT
   * packets for login, decrypts type 31303 payloads with the session key and treats other payloads
   * as plain XML. The XML root tag picks which result field to replace, and the flag is set so the
   * waiting sender can continue.
   */
  @Override
  public final void handleData(byte data[]) {
    this.lastReceivedAt = System.currentTimeMillis();
    try {
      // empty packets and heartbeat replies do not complete a pending request
      if (data == null || data.length < 2) {
        // Returning here leaves responseReceived unchanged, so a waiting request keeps waiting.
        return;
      }
      final int typeInt = DataUtil.bytesToInt(data, 0, 2);
      if (typeInt == 10012 || typeInt == 10013) {
        return;
      }

      // extract the data block from whole block data
      // init type(4)+msg type(2)+xml data(?)
      final byte[] dataBlock = new byte[data.length - 6];
      // The payload starts at offset 6. A packet of 2 to 5 bytes makes the array size negative;
      // that exception is caught below, so the flag is not set.
      System.arraycopy(data, 6, dataBlock, 0, data.length - 6);

      // Check for the initType
      if (typeInt == 31301) {// SINIT
        // The whole packet is kept, because login reads the type again and decrypts from offset 2
        // of the original bytes.
        this.pendingData = data;
        this.responseReceived = true;
        return;
      }

      byte[] decryptedData = null;
      // decrypt
      if (typeInt == 31303) {
        // Only type 31303 is decrypted, and only with sessionKey. Every other type's payload goes
        // to the XML parser as received.
        decryptedData = CryptoUtil.decrypt(this.sessionKey, dataBlock);
      }

      // decrypted data, 加密了的就拿解密的
      if (decryptedData == null) {
        decryptedData = dataBlock;
      }

      // set the result to the varible using the root element tag name
      final DocumentBuilder responseBuilder = newParser();
      final ByteArrayInputStream responseInputStream = new ByteArrayInputStream(decryptedData);
      final Document responseDocument = responseBuilder.parse(responseInputStream);
      final Element responseElement = responseDocument.getDocumentElement();
      final String responseTagName = responseElement.getTagName();
      //login
      if ("login_response".equalsIgnoreCase(responseTagName)) {
        this.loginResult = parseLogin(responseElement);
      }
      //logout
      if ("logout_response".equalsIgnoreCase(responseTagName)) {
        this.logoutResult = parseLogoutResult(responseElement);
      } else if ("collected_cash_response".equalsIgnoreCase(responseTagName)) {
        this.balanceResult = parseBalance(responseElement);
      } else if ("holding_stock_response".equalsIgnoreCase(responseTagName)) {
        this.holdingResult = parseHolding(responseElement);
      } else if ("today_order_response".equalsIgnoreCase(responseTagName)) {
        this.orderListResult = parseOrderList(responseElement);
      } else if ("today_trade_response".equalsIgnoreCase(responseTagName)) {
        this.todayTradeResult = parseTradeList(responseElement);
      } else if ("order_detail_response".equalsIgnoreCase(responseTagName)) {
        this.orderDetailResult = parseOrderDetail(responseElement);
      } else if ("history_order_response".equalsIgnoreCase(responseTagName)) {
        this.historyOrderResult = parseOrderList(responseElement);
      } else if ("history_trade_response".equalsIgnoreCase(responseTagName)) {
        this.historyTradeResult = parseTradeList(responseElement);
      } else if ("order_reference_response".equalsIgnoreCase(responseTagName)) {  // orderRef
        final OrderReferenceResult orderRefResult = new OrderReferenceResult();
        Node childNode;
        NodeList nodeList;
        String value = null;
        nodeList = responseElement.getElementsByTagName("result");
        if (nodeList != null && nodeList.getLength() > 0
            && (childNode = nodeList.item(0).getFirstChild()) != null
            && childNode.getNodeType() == Node.TEXT_NODE) {
          value = childNode.getNodeValue();
          if ("610355".equals(value) || "610356".equals(value)) {
            SessionState.forceLogoutCode = 0;
            SessionState.forceLogoutStatus = "-8";
          }
        }
        if ("1".equals(value)) {
          nodeList = responseElement.getElementsByTagName("max_buy");
          if (nodeList != null && nodeList.getLength() > 0) {
            childNode = nodeList.item(0).getFirstChild();
            if (childNode != null && childNode.getNodeType() == Node.TEXT_NODE) {
              orderRefResult.maxBuy = childNode.getNodeValue();
            }
          }
        } else {
          nodeList = responseElement.getElementsByTagName("err_msg");
          if (nodeList != null && nodeList.getLength() > 0) {
            childNode = nodeList.item(0).getFirstChild();
            if (childNode != null && childNode.getNodeType() == Node.TEXT_NODE) {
              orderRefResult.errorMessage = childNode.getNodeValue();
            }
          }
        }
        orderRefResult.resultCode = value;
        this.orderReferenceResult = orderRefResult;
      } else if ("place_order_response".equalsIgnoreCase(responseTagName)) {
        this.orderActionResult = parseOrderAction(responseElement);
      } else if ("modify_order_response".equalsIgnoreCase(responseTagName)) {
        this.orderActionResult = parseOrderAction(responseElement);
      } else if ("cancel_order_response".equalsIgnoreCase(responseTagName)) {
        this.orderActionResult = parseOrderAction(responseElement);
      } else if ("change_password_response".equalsIgnoreCase(responseTagName)) {
        this.changePasswordResult = parseLogoutResult(responseElement);
      } else if ("today_cash_movement_response".equalsIgnoreCase(responseTagName)) {
        this.todayCashResult = parseCashMovement(responseElement);
      } else if ("history_cash_movement_response".equalsIgnoreCase(responseTagName)) {
        this.historyCashResult = parseCashMovement(responseElement);
      } else if ("account_list_response".equalsIgnoreCase(responseTagName)) {
        this.accountListResult = parseAccountList(responseElement);
      }
      // Set after any XML reply that parses, including unknown root tags. A waiting request is
      // therefore released by whichever reply comes first, not necessarily its own.
      this.responseReceived = true;
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Error e) {
      // On an Error the flag is set before rethrowing, so a waiting sender is released at once
      // instead of running out the full timeout.
      this.responseReceived = true;
      throw e;
    }
  }

  /**
   * Used to send xml data to server and get the response
   */
  @Override
  public final String convert(final String xmlData) {
    // Parses the client request, selects an operation by its root tag (case-insensitive), runs the
    // matching server exchange and returns the client-format XML response. Server success "1" is
    // reported as result="0", failure as result="-1" with an error block. An unknown tag or any
    // exception returns null.
    try {

      // set the result to the varible using the root element tag name
      final DocumentBuilder requestBuilder = newParser();
      final Document requestDocument =
          requestBuilder.parse(new InputSource(new StringReader(xmlData))); // parse
      final Element requestElement = requestDocument.getDocumentElement();
      final String tagName = requestElement.getTagName();
      // login
      if ("login".equalsIgnoreCase(tagName)) {
        // Login is refused with an exception when no server info is set, and convert's catch turns
        // that into a null return.
        if (this.getServerInfo() == null) {
          throw new RuntimeException("交易服务器地址未指定！The Server URL had not been indicated");
        }
        // The request's userid element (no underscore) supplies the login id.
        final String userId = DataUtil.getElementText(requestElement, "userid");
        final String password = DataUtil.getElementText(requestElement, "password");
        final LoginResult loginResult = this.login(userId, password);
        final StringBuffer result = new StringBuffer();
        result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if (loginResult != null && "1".equals(loginResult.status)) {
          result.append("<login_response result=\"0\">\r\n");
          // Only the name, account type and account id come from the reply. The trading rights,
          // password flags and market code are fixed values.
          result.append("<username>" + loginResult.clientName + "</username>\r\n");
          result.append("<account_type>" + loginResult.accountType + "</account_type>\r\n");
          result.append("<account_id>" + loginResult.accountId + "</account_id>\r\n");
          result.append("<trading_auth>\r\n");
          result.append("<buy>Y</buy>\r\n");
          result.append("<sell>Y</sell>\r\n");
          result.append("</trading_auth>\r\n");
          result.append("<password>\r\n");
          result.append("<tradepass>N</tradepass>\r\n");
          result.append("<change_loginpass>N</change_loginpass>\r\n");
          result.append("<change_tradepass>N</change_tradepass>\r\n");
          result.append("</password>\r\n");
          result.append("<market>\r\n");
          result.append("<market_code>HKG</market_code>\r\n");
          result.append("</market>\r\n");
        } else {
          result.append("<login_response result=\"-1\">\r\n");
          result.append(errorToXml(loginResult, "N"));
        }
        result.append("</login_response>");
        return result.toString();
      } else if ("logout".equalsIgnoreCase(tagName)) {
        final String retCode = this.logout();
        final StringBuffer result = new StringBuffer();
        result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if ("1".equals(retCode)) {
          result.append("<logout_response result=\"0\">\r\n");
        } else {
          String status = retCode;
          if (status == null) {
            status = "-1";
          }
          final String errorMessage = ErrorCatalog.getInstance().getMessage(status);
          result.append("<logout_response result=\"-1\">\r\n");
          result.append(SessionState.buildErrorXml(status, errorMessage, "N"));
        }
        result.append("</logout_response>");
        return result.toString();
      } else if ("query_balance".equalsIgnoreCase(tagName)) {
        // Balance is always queried in HKD, whatever the request contains.
        final String ccyCode = "HKD";
        final BalanceResult balanceResult = this.queryCashBalance(ccyCode);
        return balanceToXml(balanceResult);
      } else if ("query_holding".equalsIgnoreCase(tagName)) {
        final HoldingResult holdingResult = this.queryHolding();
        return holdingToXml(holdingResult);
      } else if ("query_todayorder".equalsIgnoreCase(tagName)) {
        final OrderListResult orderListResult = this.queryTodayOrders();
        return orderListToXml(orderListResult);
      } else if ("query_historyorder".equalsIgnoreCase(tagName)) {
        final String beginDate = DataUtil.getElementText(requestElement, "begin_date");
        final String endDate = DataUtil.getElementText(requestElement, "end_date");
        final OrderListResult historyOrderList = this.historyOrders(beginDate, endDate);
        return historyOrderToXml(historyOrderList);
      } else if ("query_todaytrade".equalsIgnoreCase(tagName)) {
        final TradeListResult todayTrades = this.queryTodayTrades();
        return tradeListToXml(todayTrades);
      } else if ("query_historytrade".equalsIgnoreCase(tagName)) {
        final String beginDate = DataUtil.getElementText(requestElement, "begin_date");
        final String endDate = DataUtil.getElementText(requestElement, "end_date");
        final TradeListResult historyTrades = this.historyTrades(beginDate, endDate);
        return historyTradeToXml(historyTrades);
      } else if ("placeorder".equalsIgnoreCase(tagName)) {
        final String itemCode = DataUtil.getElementText(requestElement, "item_code");
        final String orderSide = DataUtil.getElementText(requestElement, "order_side");
        final String tradeType = DataUtil.getElementText(requestElement, "order_pricetype");
        final String orderPrice = DataUtil.getElementText(requestElement, "order_price");
        // Commas and surrounding spaces are removed from the quantity, so "1,000 " is sent as
        // "1000".
        final String orderQty = (DataUtil.getElementText(requestElement, "order_qty")).replace(",", "").trim();
        final ApiResult status =
            this.placeOrder(itemCode, orderPrice, orderQty, orderSide, tradeType);
        final StringBuffer result = new StringBuffer();
        result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if (status != null && "1".equals(status.status)) {
          result.append("<placeorder_response result=\"0\">\r\n");
        } else {
          result.append("<placeorder_response result=\"-1\">\r\n");
          result.append(errorToXml(status, "N"));
        }
        result.append("</placeorder_response>");
        return result.toString();
      } else if ("modifyorder".equalsIgnoreCase(tagName)) {
        final String orderId = DataUtil.getElementText(requestElement, "order_id");
        final String orderPrice = DataUtil.getElementText(requestElement, "order_price");
        final String orderQty = (DataUtil.getElementText(requestElement, "order_qty")).replace(",", "").trim();
        // The order must be an open order of today. If it is not found, status stays null and the
        // reply is an error with status "-1". Stock code and trade type come from the found order;
        // only price and quantity come from the request.
        final OrderItem order = this.findOrder(orderId);
        final ApiResult status = order == null ? null
            : this.modifyOrder(order.orderId, order.stockCode, orderPrice, orderQty, order.tradeType);
        final StringBuffer result = new StringBuffer();
        result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if (status != null && "1".equals(status.status)) {
          result.append("<modifyorder_response result=\"0\">\r\n");
        } else {
          result.append("<modifyorder_response result=\"-1\">\r\n");
          result.append(errorToXml(status, "N"));
        }
        result.append("</modifyorder_response>");
        return result.toString();
      } else if ("cancelorder".equalsIgnoreCase(tagName)) {
        final String orderId = DataUtil.getElementText(requestElement, "order_id");
        final OrderItem order = this.findOrder(orderId);
        // Every field of the cancel message except the request's order id is taken from the found
        // open order.
        final ApiResult status = order == null ? null
            : this.cancelOrder(order.orderId, order.stockCode, order.orderSide, order.orderPrice,
                order.orderQty, order.tradeType);
        final StringBuffer result = new StringBuffer();
        result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if (status != null && "1".equals(status.status)) {
          result.append("<cancelorder_response result=\"0\">\r\n");
        } else {
          result.append("<cancelorder_response result=\"-1\">\r\n");
          result.append(errorToXml(status, "N"));
        }
        result.append("</cancelorder_response>");
        return result.toString();
      } else if ("change_loginpassword".equalsIgnoreCase(tagName)) {
        final String newPassword = DataUtil.getElementText(requestElement, "new_password");
        final String oldPassword = DataUtil.getElementText(requestElement, "old_password");
        final ApiResult changePasswordResult = this.changePassword(oldPassword, newPassword);
        final StringBuffer result = new StringBuffer();
        result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        // On success the new password replaces SessionState.password, so later requests send it.
        if ("1".equals(changePasswordResult.status)) {
          SessionState.password = newPassword;
          result.append("<change_loginpassword_response result=\"0\">\r\n");
        } else {
          // A missing status becomes "-1" before the message lookup, and the error message always
          // comes from the catalog, even if the server sent err_msg.
          changePasswordResult.status =
              changePasswordResult.status == null ? "-1" : changePasswordResult.status;
          final String errorMessage =
              ErrorCatalog.getInstance().getMessage(changePasswordResult.status);
          result.append("<change_loginpassword_response result=\"-1\">\r\n");
          result.append(
              SessionState.buildErrorXml(changePasswordResult.status, errorMessage, "N"));
        }
        result.append("</change_loginpassword_response>");
        return result.toString();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  // sends a heartbeat packet while the session is active
  public final void getTypeIndexMap() {
    // Builds a 10-byte packet: a length of 10 in 4 bytes, type 10012 in 2 bytes, and -1 in 4
    // bytes. It is sent only when a connection is open and sessionStatus is 0, the value login
    // sets and logout replaces with -1.
    final byte[] len = DataUtil.intToBytes(10, 4);
    final byte[] type = DataUtil.intToBytes(10012, 2);
    final byte[] data = DataUtil.intToBytes(-1, 4);
    final byte[] reqBytes = new byte[10];
    DataUtil.copyBytes(len, reqBytes, 0);
    DataUtil.copyBytes(type, reqBytes, 4);
    DataUtil.copyBytes(data, reqBytes, 6);
    if (this.connection != null && this.connection.isConnected()
        && SessionState.sessionStatus == 0) {
      this.connection.send(reqBytes);
    }
  }

  /**
   * Despite the name, this reports whether orderId matches an open order of today. It performs a
   * full today_order round trip through findOrder.
   */
  @Override
  public final boolean login(String orderId) {
    return (findOrder(orderId) != null)  ? true : false;
  }

  /**
   * Also used for change-password replies. Unlike the other parsers it reads err_msg whatever the
   * result value is, and it keeps the raw result text as status.
   */
  private static ApiResult parseLogoutResult(Element responseElement) {
    final ApiResult logoutResponse = new ApiResult();
    Node childNode;
    NodeList nodeList;
    String value = null;
    nodeList = responseElement.getElementsByTagName("result");
    if (nodeList != null && nodeList.getLength() > 0
        && (childNode = nodeList.item(0).getFirstChild()) != null
        && childNode.getNodeType() == Node.TEXT_NODE) {
      value = childNode.getNodeValue();
      if ("610355".equals(value) || "610356".equals(value)) {
        SessionState.forceLogoutCode = 0;
        SessionState.forceLogoutStatus = "-8";
      }
    }
    nodeList = responseElement.getElementsByTagName("err_msg");
    if (nodeList != null && nodeList.getLength() > 0) {
      childNode = nodeList.item(0).getFirstChild();
      if (childNode != null && childNode.getNodeType() == Node.TEXT_NODE) {
        logoutResponse.errorMessage = childNode.getNodeValue();
      }
    }
    logoutResponse.status = value;
    return logoutResponse;
  }

  /**
   * Used to receive the data sent from server Parse server xml data and create the temporary
   * OrderListResult
   */
  private static OrderListResult parseOrderList(Element responseElement) {
    // Parses today or history order replies into OrderItems. Each row attribute maps to a field,
    // stock_code is turned back into an item code, and a missing attribute becomes an empty
    // string.
    final OrderListResult orderListResult = new OrderListResult();
    Node childNode;
    NodeList nodeList;
    String value = null;

    nodeList = responseElement.getElementsByTagName("result");
    if (nodeList != null && nodeList.getLength() > 0
        && (childNode = nodeList.item(0).getFirstChild()) != null
        && childNode.getNodeType() == Node.TEXT_NODE) {
      value = childNode.getNodeValue();
      if ("610355".equals(value) || "610356".equals(value)) {
        SessionState.forceLogoutCode = 0;
        SessionState.forceLogoutStatus = "-8";
      }
    }

    if ("1".equals(value)) {
      nodeList = responseElement.getElementsByTagName("row");
      for (int i = 0; i < nodeList.getLength(); i++) {
        final Element rowElement = (Element) nodeList.item(i);

        final OrderItem item = new OrderItem();
        item.posStr = rowElement.getAttribute("pos_str");
        item.orderId = rowElement.getAttribute("order_id");
        item.stockCode = rowElement.getAttribute("stock_code");
        item.stockCode = SessionState.toItemCode(item.stockCode);
        item.orderSide = rowElement.getAttribute("order_side");
        item.orderPrice = rowElement.getAttribute("order_price");
        item.orderQty = rowElement.getAttribute("order_qty");
        item.orderDate = rowElement.getAttribute("order_date");
        item.orderTime = rowElement.getAttribute("order_time");
        item.orderStatus = rowElement.getAttribute("order_status");
        item.filledQty = rowElement.getAttribute("filled_qty");
        item.filledPrice = rowElement.getAttribute("filled_price");
        item.tradeType = rowElement.getAttribute("trade_type");
        item.seatNo = rowElement.getAttribute("seat_no");
        orderListResult.items.add(item);
      }
      orderListResult.errorMessage = null;
    } else {
      nodeList = responseElement.getElementsByTagName("err_msg");
      if (nodeList != null && nodeList.getLength() > 0) {
        childNode = nodeList.item(0).getFirstChild();
        if (childNode != null && childNode.getNodeType() == Node.TEXT_NODE) {
          orderListResult.errorMessage = childNode.getNodeValue();
        }
      }
    }
    orderListResult.status = value;
    return orderListResult;
  }

  /**
   * Used to receive the data sent from server Parse server xml data and create the temporary
   * TradeListResult
   */
  private static TradeListResult parseTradeList(Element responseElement) {

    // Parses today or history trade replies into TradeItems. The trade quantity and price come
    // from the row's filled_qty and filled_price attributes, and stock_code is turned back into an
    // item code.
    final TradeListResult tradeListResult = new TradeListResult();
    Node childNode;
    NodeList nodeList;
    String value = null;

    nodeList = responseElement.getElementsByTagName("result");
    if (nodeList != null && nodeList.getLength() > 0
        && (childNode = nodeList.item(0).getFirstChild()) != null
        && childNode.getNodeType() == Node.TEXT_NODE) {
      value = childNode.getNodeValue();
      if ("610355".equals(value) || "610356".equals(value)) {
        SessionState.forceLogoutCode = 0;
        SessionState.forceLogoutStatus = "-8";
      }
    }

    if ("1".equals(value)) {
      nodeList = responseElement.getElementsByTagName("row");
      for (int i = 0; i < nodeList.getLength(); i++) {
        final Element rowElement = (Element) nodeList.item(i);
        final TradeItem item = new TradeItem();
        item.filledTime = rowElement.getAttribute("pos_str");
        item.orderId = rowElement.getAttribute("order_id");
        item.stockCode = rowElement.getAttribute("stock_code");
        item.stockCode = SessionState.toItemCode(item.stockCode);
        item.orderSide = rowElement.getAttribute("order_side");
        item.tradeQty = rowElement.getAttribute("filled_qty");
        item.tradePrice = rowElement.getAttribute("filled_price");
        item.filledDate = rowElement.getAttribute("filled_date");
        // This assignment is the last write to filledTime, so the stored value is the row's
        // filled_time attribute.
        item.filledTime = rowElement.getAttribute("filled_time");
        tradeListResult.items.add(item);
      }
      tradeListResult.errorMessage = null;
    } else {
      nodeList = responseElement.getElementsByTagName("err_msg");
      if (nodeList != null && nodeList.getLength() > 0) {
        childNode = nodeList.item(0).getFirstChild();
        if (childNode != null && childNode.getNodeType() == Node.TEXT_NODE) {
          tradeListResult.errorMessage = childNode.getNodeValue();
        }
      }
    }
    tradeListResult.status = value;
    return tradeListResult;
  }
}

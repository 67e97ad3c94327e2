/*
 * Connects a client-side XML request protocol to an encrypted socket trading server. convert
 * parses a request document, runs the matching private request method, and turns its result into a
 * reply document whose result attribute is 0 or -1. Each request method builds a DOM message,
 * encodes it with the shared cipher and sessionKey, clears responseReceived, sends it and polls
 * waitForResponse. handleData receives packets from the socket client, decodes and parses each
 * reply, stores it in the result field for its root tag, and raises responseReceived, so the
 * waiting method then returns that field. login must succeed first, because its handshake sets
 * sessionKey and the SessionState credentials.
 */
package com.fennoto.trade.xml;

import com.fennoto.core.ApiResult;
import com.fennoto.core.CryptoUtil;
import com.fennoto.core.DataUtil;
import com.fennoto.core.PropertyPacket;
import com.fennoto.core.SessionState;
import com.fennoto.core.SocketClient;
import com.fennoto.core.Trader;
import com.fennoto.protocol.packet.ErrorMessages;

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
import org.xml.sax.InputSource;

/**
 * 交易的网络连接，包括登陆、取资金、持股、当日委托、历史委托等命令，接受服務器端的主動推送
 */
public final class TradeConnection extends Trader {

    /**
     * Static, so every instance shares it. Each outgoing request increments it while building its
     * msgnum attribute, giving Android_0, Android_1 and so on in send order.
     */
    public static int msgSequence = 0;//交易网络请求的ID号
    /**
     * Set by login only after a new SocketClient reports connected, and disconnected by logout.
     * Request methods other than logout send on it directly, so they assume login has already run.
     */
    public SocketClient socket;//交易的SOCKET客户端
    /**
     * Filled by login with the 24 bytes at offset 32 of the decrypted handshake reply. After that
     * it encodes every request and decrypts replies of type 31303. It is null until the handshake
     * completes.
     */
    public byte[] sessionKey = null;
    /**
     * Stamped at the start of every handleData call, before any filtering, so pushed packets and
     * packets too short to use still count as activity.
     */
    public long lastActivityTime;//最后激活时间
    /**
     * Filled by handleData when a logout_response arrives. logout sends its message and
     * disconnects without waiting for this reply.
     */
    public ApiResult logoutResult;//登出处理结果
    /**
     * Static, so all connections share one encoder. login takes the handshake packet from it, and
     * every request passes sessionKey to its encodeMessage.
     */
    private static MessageCipher cipher = new MessageCipher();//交易的加密/解密器
    private final String clientType = "Android";
    /**
     * Volatile so that a value written by handleData is seen by the polling loop in
     * waitForResponse. Each request clears it just before sending and reads it after the wait to
     * tell a reply from a timeout.
     */
    private volatile boolean responseReceived = false;//服務器返回了命令
    /**
     * Counted in loop iterations of waitForResponse, each of which sleeps at least one
     * millisecond. 20,000 iterations therefore make a wait of at least about 20 seconds.
     */
    private int responseTimeout = 20 * 1000;//服務器反應時間20秒
    /**
     * Holds the whole raw 31301 packet, type bytes included, for login to decode after its first
     * wait.
     */
    private byte[] pendingResponse;//服務器返回的數據
    /**
     * handleData replaces this with a new object whenever a login_response arrives, and login
     * reads the field after waiting, so it sees the server's reply. Timeout and connection
     * failures instead write their codes into the object already held.
     */
    private LoginResult loginResult = new LoginResult();//客戶登入返回的信息
    /**
     * The result fields follow one pattern: handleData replaces the field with a freshly parsed
     * object, and the matching query method returns the field after its wait. On a timeout the
     * caller therefore gets the previous object, still holding its earlier items, with code -9
     * written into it.
     */
    private BalanceResult cashResult = new BalanceResult();//當前客戶的賬戶信息
    private HoldingListResult holdingResult = new HoldingListResult();//當前客戶的持倉信息
    private ApiResult changePasswordResult = new ApiResult();//修改密碼返回結果
    private OrderListResult todayOrderResult = new OrderListResult();//當前所有委托單
    public OrderDetailResult orderDetailResult = new OrderDetailResult();//取得單筆委單信息返回結果
    private OrderListResult historyOrderResult = new OrderListResult();//歷史委單查詢結果
    private TradeListResult historyTradeResult = new TradeListResult();//歷史成交查詢結果
    /**
     * handleData drops packets of this type, and of 10013, before parsing and without raising
     * responseReceived, so pushed data never ends a pending request's wait.
     */
    private static final int CALLBACK_COMMAND_TYPE = 10012;//接收服務器端的消息推送數據包
    public OrderRefResult orderReferenceResult = new OrderRefResult();//查詢錄最大可買賣量的返回結果
    /**
     * Place, modify and cancel replies are all stored here, because handleData sends all three
     * tags to parseOrderResponse.
     */
    private OrderPlaceResult orderResult = new OrderPlaceResult();//新委單/改單/撤單委單結果
    public CashMovementResult todayCashMovementResult = new CashMovementResult();//當日資金流水
    public CashMovementResult historyCashMovementResult = new CashMovementResult();//歷史資金流水
    public AccountListResult accountListResult = new AccountListResult();//帐号列表
    /**
     * Set true only after a login reply with code "1", and set false at the start of logout.
     */
    boolean loggedIn = false;
    int connectTimeout = 5*1000;
    
    /**
     * Builds a fixed 10-byte packet with DataUtil: a 4-byte length of 10, the 2-byte type 10012,
     * and the 4-byte int 0xffffffff (-1). It is sent only while the socket is connected and
     * SessionState.sessionStatus is 0. A successful login sets that status and logout clears it to
     * -1 first. No reply is awaited, and handleData drops incoming packets of type 10012.
     */
    public final void getTypeIndexMap() {
        byte b10[] = new byte[10];
        byte b1[] = DataUtil.intToBytes(10, 4);
        byte b2[] = DataUtil.intToBytes(10012, 2);
        byte b3[] = DataUtil.intToBytes(0xffffffff, 4);
        DataUtil.copyBytes(b1, b10, 0);
        DataUtil.copyBytes(b2, b10, 4);
        DataUtil.copyBytes(b3, b10, 6);
        if (socket != null && socket.isConnected() && SessionState.sessionStatus == 0) {
            socket.send(b10);
        }
    }

    /**
     * Returns true when findOrderById finds an order with this id among today's orders whose
     * status is 0 to 5 or 7. Each call costs a full today_order round trip, including its wait.
     */
    @Override
    public final boolean login(String id){
        OrderItem orderItem = findOrderById(id);
        return orderItem != null;
    }
    
    /**
     * Handles every packet the socket client delivers. The first two bytes give the packet type:
     * pushed types return early, the handshake reply is kept raw, and every other packet is
     * unwrapped to XML, parsed, and stored in the field chosen by its root tag. responseReceived
     * is raised only at the very end, so an exception anywhere in decoding or parsing leaves it
     * false and the waiting request runs to its timeout.
     */
    @Override
    public final void handleData(byte[] sourceData) {
        try {
            lastActivityTime = System.currentTimeMillis();
            // A packet shorter than the two type bytes is dropped here; it is still counted as
            // activity because the timestamp was set first.
            if (sourceData == null || sourceData.length < 2)
                return;
            int responseType = DataUtil.bytesToInt(sourceData, 0, 2);
            //服務器推送的數據包，不作為命令的回應
            if (responseType == CALLBACK_COMMAND_TYPE || responseType == 10013)
                return;
            // source is the packet without its type bytes. Both the decryption path and the
            // plain-payload path below start from it.
            byte source[] = new byte[sourceData.length - 2];
            System.arraycopy(sourceData, 2, source, 0, sourceData.length - 2);
            // The handshake reply is not XML, so it is kept whole for login to decode. The flag is
            // raised at once to end login's first wait.
            if (responseType == 31301) {
                pendingResponse = sourceData;
                responseReceived = true;
                return;
            }
            byte source2[] = null;
            // Only type 31303 is decrypted with the session key. Any other type, or a 31303 packet
            // whose decryption returns null, takes the plain path below.
            if(responseType == 31303){
            	source2 = CryptoUtil.decrypt(sessionKey, source);
            }
            byte source3[] = null;
            // The two paths strip different headers: a plain payload drops 4 bytes after the type,
            // and a decrypted block drops its first 10 bytes. For example, a plain packet of 2 + 4
            // + 120 bytes leaves 120 bytes of XML.
            if(source2 == null){
            	source3 = new byte[source.length - 4];
                System.arraycopy(source, 4, source3, 0, source.length - 4);
            }else{
            	source3 = new byte[source2.length - 10];
    			System.arraycopy(source2, 10, source3, 0, source2.length - 10);
            }
           	// The decoded text is only printed. The parser below reads the raw bytes, so the
           	// document's own XML declaration decides how they are decoded.
           	String xml = new String(source3, "utf-8");
            System.out.println(xml);
            
            // The factory comes from newParserFactory, which turns off external entity and
            // external DTD loading wherever the parser supports those features.
            DocumentBuilderFactory factory = newParserFactory();
            DocumentBuilder db = factory.newDocumentBuilder();
            ByteArrayInputStream bais = new ByteArrayInputStream(source3);
            Document document = db.parse(bais);
            Element element = document.getDocumentElement();
            String tagName = element.getTagName();
            // login_response is parsed inline rather than through a helper, because it also writes
            // SessionState.clientName and SessionState.accountInfo on success.
            if ("login_response".equalsIgnoreCase(tagName)) {
                LoginResult ret = new LoginResult();
                String resCode = null;
                NodeList resultList = element.getElementsByTagName("result");
                // item(0) is read with no length check, so a login_response without a result
                // element throws here. The catch below then prints it, and loginResult keeps its
                // previous object.
                Node nodeRessult = resultList.item(0).getFirstChild();
                if (nodeRessult != null && nodeRessult.getNodeType() == Node.TEXT_NODE) {
                    resCode = nodeRessult.getNodeValue();
                }
                // Only the code "1" counts as success. Each optional field below is read from the
                // first matching element, and only when its first child is a text node, so an
                // empty or missing element leaves that field null.
                if ("1".equals(resCode)) {//成功
                    NodeList accList = element.getElementsByTagName("default_account");
                    if (accList != null && accList.getLength() > 0) {
                        Node nodeAcc = accList.item(0).getFirstChild();
                        if (nodeAcc != null && nodeAcc.getNodeType() == Node.TEXT_NODE) {
                            ret.account = nodeAcc.getNodeValue();
                        }
                    }

                    //客户姓名
                    NodeList nameList = element.getElementsByTagName("client_name");
                    if (nameList != null && nameList.getLength() > 0) {
                        Node nodeName = nameList.item(0).getFirstChild();
                        if (nodeName != null && nodeName.getNodeType() == Node.TEXT_NODE) {
                            ret.clientName = nodeName.getNodeValue();
                            SessionState.clientName = ret.clientName;
                        }
                    }

                    //客户权限
                    NodeList listRights = element.getElementsByTagName("client_rights");
                    if (listRights != null && listRights.getLength() > 0) {
                        Node nodeRights = listRights.item(0).getFirstChild();
                        if (nodeRights != null && nodeRights.getNodeType() == Node.TEXT_NODE) {
                            ret.clientRights = nodeRights.getNodeValue();
                        }
                    }

                    NodeList listLastLogin = element.getElementsByTagName("last_login");
                    if (listLastLogin != null && listLastLogin.getLength() > 0) {
                        Node nodeLastLogin = listLastLogin.item(0).getFirstChild();
                        if (nodeLastLogin != null && nodeLastLogin.getNodeType() == Node.TEXT_NODE) {
                            ret.lastLogin = nodeLastLogin.getNodeValue();
                        }
                    }

                    //最后登入站点
                    NodeList listStatID = element.getElementsByTagName("station_id");
                    if (listStatID != null && listStatID.getLength() > 0) {
                        Node nodeStatID = listStatID.item(0).getFirstChild();
                        if (nodeStatID != null && nodeStatID.getNodeType() == Node.TEXT_NODE) {
                            ret.stationId = nodeStatID.getNodeValue();
                        }
                    }

                    //默认券商
                    NodeList listBranchNo = element.getElementsByTagName("branch_no");
                    if (listBranchNo != null && listBranchNo.getLength() > 0) {
                        Node nodeBranchNo = listBranchNo.item(0).getFirstChild();
                        if (nodeBranchNo != null && nodeBranchNo.getNodeType() == Node.TEXT_NODE) {
                            ret.branchNo = nodeBranchNo.getNodeValue();
                        }
                    }

                    //账户类型
                    NodeList accTypeList = element.getElementsByTagName("account_type");
                    if (accTypeList != null && accTypeList.getLength() > 0) {
                        Node nodeAccType = accTypeList.item(0).getFirstChild();
                        if (nodeAccType != null && nodeAccType.getNodeType() == Node.TEXT_NODE) {
                            ret.accountType = nodeAccType.getNodeValue();
                        }
                    }

                    //密码类型
                    NodeList pwdTypeList = element.getElementsByTagName("password_type");
                    if (pwdTypeList != null && pwdTypeList.getLength() > 0) {
                        Node nodePwdType = pwdTypeList.item(0).getFirstChild();
                        if (nodePwdType != null && nodePwdType.getNodeType() == Node.TEXT_NODE) {
                            ret.passwordType = nodePwdType.getNodeValue();
                        }
                    }
                    // the order dialog reads the password mode from the session
                    SessionState.accountInfo = new SessionState.AccountInfo();
                    SessionState.accountInfo.passwordMode = ret.passwordType;
                    ret.message = null;
                } else {
                    // On failure err_msg is also read without a length check, so a failure reply
                    // lacking that element throws and loginResult is not replaced.
                    NodeList listMsg = element.getElementsByTagName("err_msg");
                    Node nodeMsg = listMsg.item(0).getFirstChild();
                    if (nodeMsg != null && nodeMsg.getNodeType() == Node.TEXT_NODE) {
                        ret.message = nodeMsg.getNodeValue();
                    }
                }
                // The code is stored on both paths, so callers can compare it with "1". A reply
                // whose result element has no text leaves the code null, and convert treats that
                // as a failure.
                ret.code = resCode;
                loginResult = ret;
            }
            // This chain starts a new if, separate from the login_response test above. Because the
            // tag names differ, at most one branch stores a result for any reply.
            if ("logout_response".equalsIgnoreCase(tagName)) {
                logoutResult = parseResultResponse(element);
            }
            else if ("collected_cash_response".equalsIgnoreCase(tagName)) {
                cashResult = parseBalanceResponse(element);
            }
            else if ("holding_stock_response".equalsIgnoreCase(tagName)) {
                holdingResult = parseHoldingResponse(element);
            }
            else if ("today_order_response".equalsIgnoreCase(tagName)) {
                // Today's orders are stored here. A today_trade_response matches the next branch,
                // which is empty, so it only raises the flag; queryTodayTrade builds trades from
                // this order list instead.
                todayOrderResult = parseTodayOrderResponse(element);
            } else if ("today_trade_response".equalsIgnoreCase(tagName)) {
            } else if ("order_detail_response".equalsIgnoreCase(tagName)) {
                orderDetailResult = parseOrderDetailResponse(element);
            } else if ("history_order_response".equalsIgnoreCase(tagName)) {
                // History orders reuse the today-order parser, because both replies carry the same
                // row attributes.
                historyOrderResult = parseTodayOrderResponse(element);
            } else if ("history_trade_response".equalsIgnoreCase(tagName)) {
                historyTradeResult = parseHistoryTradeResponse(element);
            } else if ("order_reference_response".equalsIgnoreCase(tagName)) {
                // order_reference_response is parsed inline. On success only max_buy is kept, and
                // the result is published through the public orderReferenceResult field.
                OrderRefResult ret = new OrderRefResult();
                String resCode = null;

                NodeList nodesResult = element.getElementsByTagName("result");
                if (nodesResult != null && nodesResult.getLength() > 0) {
                    Node nodeResult = nodesResult.item(0).getFirstChild();
                    if (nodeResult != null && nodeResult.getNodeType() == Node.TEXT_NODE) {
                        resCode = nodeResult.getNodeValue();
                        // Codes 610355 and 610356 reset SessionState.loginStatus to 0 and set
                        // loginErrorCode to "-8". Every response parser in this class repeats this
                        // same check.
                        if ("610355".equals(resCode) || "610356".equals(resCode)) {
                            SessionState.loginStatus = 0;
                            SessionState.loginErrorCode = "-8";
                        }
                    }
                }

                if ("1".equals(resCode)) {//成功
                    NodeList nodesMax = element.getElementsByTagName("max_buy");
                    if (nodesMax != null && nodesMax.getLength() > 0) {
                        Node nodeMax = nodesMax.item(0).getFirstChild();
                        if (nodeMax != null && nodeMax.getNodeType() == Node.TEXT_NODE) {
                            ret.maxBuy = nodeMax.getNodeValue();
                        }
                    }
                } else {
                    NodeList nodesMsg = element.getElementsByTagName("err_msg");//返回的信息
                    if (nodesMsg != null && nodesMsg.getLength() > 0) {
                        Node nodeMsg = nodesMsg.item(0).getFirstChild();
                        if (nodeMsg != null && nodeMsg.getNodeType() == Node.TEXT_NODE) {
                            ret.message = nodeMsg.getNodeValue();
                        }
                    }
                }
                ret.code = resCode;
                orderReferenceResult = ret;
            }
            else if ("place_order_response".equalsIgnoreCase(tagName))//新委单
            {
                // All three order replies overwrite orderResult. This replaces the object whose
                // orderId modifyOrder or cancelOrder preset before sending.
                orderResult = parseOrderResponse(element);
            } else if ("modify_order_response".equalsIgnoreCase(tagName)) //改單
            {
                orderResult = parseOrderResponse(element);
            } else if ("cancel_order_response".equalsIgnoreCase(tagName))//撤單
            {
                orderResult = parseOrderResponse(element);
            }
            else if ("change_password_response".equalsIgnoreCase(tagName))//修改密碼
            {
                changePasswordResult = parseResultResponse(element);
            }
            else if ("today_cash_movement_response".equalsIgnoreCase(tagName))//当日资金流水
            {
                todayCashMovementResult = parseCashMovementResponse(element);
            } else if ("history_cash_movement_response".equalsIgnoreCase(tagName))//歷史資金流水
            {
                historyCashMovementResult = parseCashMovementResponse(element);
            } else if ("account_list_response".equalsIgnoreCase(tagName))//取得軟件用戶的帳號列表
            {
                accountListResult = parseAccountListResponse(element);
            }
            // Raised after every parsed reply, including a root tag that no branch recognises, so
            // any well-formed XML reply ends the wait that is currently running.
            responseReceived = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            // An Error still raises the flag before it propagates, so a waiting request returns
            // straight away instead of polling until its timeout.
            responseReceived = true;
            throw err;
        }
    }

    /**
     * Takes one request document from the client side, dispatches on its root tag, and returns a
     * reply document as a string. Each reply begins with an XML declaration and carries result="0"
     * on success, or result="-1" followed by the error XML from SessionState.buildErrorXml. An
     * unrecognised root tag, or any exception, yields null.
     */
    @Override
    public final String convert(String sourceXml) {
        try {
            DocumentBuilderFactory factory = newParserFactory();
            DocumentBuilder db = factory.newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(sourceXml));
            Document document = db.parse(is);
            Element element = document.getDocumentElement();
            String tagName = element.getTagName();

            if ("login".equalsIgnoreCase(tagName)) {
                // getServerInfo is inherited from Trader. Without a server address the exception
                // below is caught by this method's own catch, so convert returns null instead of a
                // failure reply.
                String serverUrl = getServerInfo();
                if (serverUrl == null) {
                    throw new RuntimeException("交易服务器地址未指定！The Server URL had not been indicated");
                }

                String username = DataUtil.getElementText(element, "userid");
                String password = DataUtil.getElementText(element, "password");

                // Blocks through the handshake and the login reply, which means up to two full
                // waits of the response timeout.
                LoginResult loginResult2 = login(username, password);
                StringBuffer sb = new StringBuffer();
                sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
                if (loginResult2 == null || !"1".equals(loginResult2.code)) {
                    sb.append("<login_response result=\"-1\">\r\n");
                    String om = formatErrorResult(loginResult2, "N");
                    sb.append(om);
                } else {
                    // On success the reply always declares buy and sell rights, no extra trade
                    // password, no password changes and the single market HKG. Only the name,
                    // account type and account come from the server's reply.
                    sb.append("<login_response result=\"0\">\r\n");
                    sb.append("<username>" + loginResult2.clientName + "</username>\r\n");
                    sb.append("<account_type>" + loginResult2.accountType + "</account_type>\r\n");
                    sb.append("<account_id>" + loginResult2.account + "</account_id>\r\n");
                    sb.append("<trading_auth>\r\n");
                    sb.append("<buy>Y</buy>\r\n");
                    sb.append("<sell>Y</sell>\r\n");
                    sb.append("</trading_auth>\r\n");
                    sb.append("<password>\r\n");
                    sb.append("<tradepass>N</tradepass>\r\n");
                    sb.append("<change_loginpass>N</change_loginpass>\r\n");
                    sb.append("<change_tradepass>N</change_tradepass>\r\n");
                    sb.append("</password>\r\n");
                    sb.append("<market>\r\n");
                    sb.append("<market_code>HKG</market_code>\r\n");
                    sb.append("</market>\r\n");
                }
                sb.append("</login_response>");
                return sb.toString();
            }            
            if ("logout".equalsIgnoreCase(tagName)) {
                // logout returns "1" both on success and after an exception, and returns "-2" when
                // no connected socket exists. Only "1" produces result 0.
                String resCode = logout();
                StringBuffer sb = new StringBuffer();
                sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
                if ("1".equals(resCode)) {
                    sb.append("<logout_response result=\"0\">\r\n");
                } else {
                    if (resCode == null) {
                        resCode = "-1";
                    }
                    String resMsg = ErrorMessages.getInstance().getMessage(resCode);
                    String om = SessionState.buildErrorXml(resCode, resMsg, "N");
                    sb.append("<logout_response result=\"-1\">\r\n");
                    sb.append(om);
                }
                sb.append("</logout_response>");
                return sb.toString();
            }
            if ("query_balance".equalsIgnoreCase(tagName)) {
                // Balances are always requested for HKD only.
                BalanceResult ret = queryCashBalance("HKD");
                String xml = buildBalanceXml(ret);
                return xml;
            }
            if ("query_holding".equalsIgnoreCase(tagName)) {
                HoldingListResult ret = queryHolding();
                String xml = buildHoldingXml(ret);
                return xml;
            }
            if ("query_todayorder".equalsIgnoreCase(tagName)) {
                OrderListResult ret = queryTodayOrder();
                String xml = buildTodayOrderXml(ret);
                return xml;
            }
            if ("query_historyorder".equalsIgnoreCase(tagName)) {
            	String beginDate = DataUtil.getElementText(element, "begin_date");
            	String endDate = DataUtil.getElementText(element, "end_date");
            	OrderListResult ret = queryHistoryOrder(beginDate, endDate);
                String xml = buildHistoryOrderXml(ret);
                return xml;
            }
            if ("query_todaytrade".equalsIgnoreCase(tagName)) {
                // Today's trades come from a fresh today-order query filtered to filled orders,
                // not from a separate server request.
                OrderListResult ret = queryTodayTrade();
                String xml = buildTodayTradeXml(ret);
                return xml;
            }
            if ("query_historytrade".equalsIgnoreCase(tagName)) {
            	String beginDate = DataUtil.getElementText(element, "begin_date");
            	String endDate = DataUtil.getElementText(element, "end_date");
                TradeListResult ret = queryHistoryTrade(beginDate, endDate);
                String xml = buildHistoryTradeXml(ret);
                return xml;
            }

            if ("placeorder".equalsIgnoreCase(tagName)) {
                    // The quantity has its commas removed and is trimmed, so "1,000 " is sent as
                    // "1000". Price and side pass through unchanged, order_pricetype becomes the
                    // trade type, and placeOrder strips leading zeros from item_code.
                    String stockCode = DataUtil.getElementText(element, "item_code");
                    String orderSide = DataUtil.getElementText(element, "order_side");
                    String tradeType = DataUtil.getElementText(element, "order_pricetype");
                    ApiResult ret = placeOrder(
                            stockCode,
                            DataUtil.getElementText(element, "order_price"),
                            DataUtil.getElementText(element, "order_qty").replace(",", "").trim(),
                            orderSide, tradeType,
                            DataUtil.getElementText(element, "password").trim());
                    StringBuffer sb = new StringBuffer();
                    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
                    if (ret == null || !"1".equals(ret.code)) {
                        sb.append("<placeorder_response result=\"-1\">\r\n");
                        String om = formatErrorResult(ret, "N");
                        sb.append(om);
                    } else {
                        sb.append("<placeorder_response result=\"0\">\r\n");
                    }
                    sb.append("</placeorder_response>");
                    return sb.toString();
            }

            if ("modifyorder".equalsIgnoreCase(tagName)) {
                    // A modify first looks the order up among today's active orders. If it is
                    // absent, ret stays null and formatErrorResult reports code -1. The stock code
                    // and trade type come from the order that was found; price and quantity come
                    // from the request.
                    String orderID = DataUtil.getElementText(element, "order_id");
                    String orderPrice = DataUtil.getElementText(element, "order_price");
                    String orderQty = DataUtil.getElementText(element, "order_qty").replace(",", "").trim();
                    String tradePwd = DataUtil.getElementText(element, "password").trim();
                    OrderItem ordItem = findOrderById(orderID);
                    ApiResult ret = ordItem == null ? null : modifyOrder(
                    		ordItem.orderId,
                            ordItem.stockCode,
                            orderPrice,
                            orderQty, ordItem.tradeType,
                            tradePwd);
                    StringBuffer sb = new StringBuffer();
                    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
                    if (ret == null || !"1".equals(ret.code)) {
                        sb.append("<modifyorder_response result=\"-1\">\r\n");
                        String om = formatErrorResult(ret, "N");
                        sb.append(om);
                    } else {
                        sb.append("<modifyorder_response result=\"0\">\r\n");
                    }
                    sb.append("</modifyorder_response>");
                    return sb.toString();
            }

            if ("cancelorder".equalsIgnoreCase(tagName)) {
                    // A cancel takes every order attribute from the order that was found, and only
                    // the order id and password from the request. Unlike modify, the password is
                    // not trimmed here.
                    String orderID = DataUtil.getElementText(element, "order_id");
                    String tradePwd = DataUtil.getElementText(element, "password");
                    OrderItem ordItem = findOrderById(orderID);
                    ApiResult ret = ordItem == null ? null : cancelOrder(
                    		ordItem.orderId, 
                    		ordItem.stockCode, 
                    		ordItem.orderSide,
                            ordItem.orderPrice, 
                            ordItem.orderQty, ordItem.tradeType, 
                            tradePwd);
                    StringBuffer sb = new StringBuffer();
                    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
                    if (ret == null || !"1".equals(ret.code)) {
                        sb.append("<cancelorder_response result=\"-1\">\r\n");
                        String om = formatErrorResult(ret, "N");
                        sb.append(om);
                    } else {
                        sb.append("<cancelorder_response result=\"0\">\r\n");
                    }
                    sb.append("</cancelorder_response>");
                    return sb.toString();
            }

            if ("change_loginpassword".equalsIgnoreCase(tagName)) {
                    String newPwd = DataUtil.getElementText(element, "new_password");
                    // 2 is passed for the login password and 4 for the trade password;
                    // changePassword sends the number as password_type.
                    ApiResult ret = changePassword(DataUtil.getElementText(element, "old_password"), newPwd, 2);
                    StringBuffer sb = new StringBuffer();
                    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
                    // ret is never null here, because changePassword returns the
                    // changePasswordResult field, which starts as an object and is only ever
                    // replaced by parsed objects.
                    if (!"1".equals(ret.code)) {
                        if (ret.code == null) {
                            ret.code = "-1";
                        }
                        String resMsg = ErrorMessages.getInstance().getMessage(ret.code);
                        sb.append("<change_loginpassword_response result=\"-1\">\r\n");
                        String om = SessionState.buildErrorXml(ret.code, resMsg, "N");
                        sb.append(om);
                    } else {
                        // Later requests send SessionState.password, so updating it here makes
                        // them carry the new login password.
                        SessionState.password = newPwd;
                        sb.append("<change_loginpassword_response result=\"0\">\r\n");
                    }
                    sb.append("</change_loginpassword_response>");
                    return sb.toString();
            }

            if ("change_tradepassword".equalsIgnoreCase(tagName)) {
                    String newPwd = DataUtil.getElementText(element, "new_password");
                    ApiResult ret = changePassword(DataUtil.getElementText(element, "old_password"), newPwd, 4);
                    StringBuffer sb = new StringBuffer();
                    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
                    if (!"1".equals(ret.code)) {
                        if (ret.code == null) {
                            ret.code = "-1";
                        }
                        String resMsg = ErrorMessages.getInstance().getMessage(ret.code);
                        sb.append("<change_tradepassword_response result=\"-1\">\r\n");
                        String om = SessionState.buildErrorXml(ret.code, resMsg, "N");
                        sb.append(om);
                    } else {
                        // A changed trade password is not stored anywhere, because order requests
                        // take the trade password from each request document.
                        sb.append("<change_tradepassword_response result=\"0\">\r\n");
                    }
                    sb.append("</change_tradepassword_response>");
                    return sb.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Turns a result into error XML with fallbacks. A null result or a null code becomes "-1", and
     * a null message is looked up from ErrorMessages by the code. For example, a query that timed
     * out holds code "-9" and the looked-up message, which is passed on as is. popup is handed
     * unchanged to buildErrorXml.
     */
    private static String formatErrorResult(ApiResult tr, String popup) {
        String code = null;
        String message = null;
        if (tr == null) {
            code = "-1";
        } else {
            code = tr.code;
            message = tr.message;
        }
        if (code == null) {
            code = "-1";
        }
        if (message == null) {
            message = ErrorMessages.getInstance().getMessage(code);
        }
        String xml = SessionState.buildErrorXml(code, message, popup);
        return xml;
    }

    /**
     * Sends a holding_stock request, waits, and then computes display figures for each line of the
     * reply before returning the holdingResult field.
     */
    private HoldingListResult queryHolding() {
        try {
            int langCode = SessionState.toLanguageCode(SessionState.language);
            Document document = newDocument();
            Element root = document.createElement("holding_stock");
            root.setAttribute("msgnum", "Android_" + (msgSequence++));
            document.appendChild(root);
            Element unode = document.createElement("user_id");
            root.appendChild(unode);
            unode.appendChild(document.createTextNode(SessionState.userId));
            Element pnode = document.createElement("password");
            root.appendChild(pnode);
            pnode.appendChild(document.createTextNode(SessionState.password));
            Element tnode = document.createElement("terminal_type");
            root.appendChild(tnode);
            tnode.appendChild(document.createTextNode("ANDROID"));
            Element lnode = document.createElement("language");
            root.appendChild(lnode);
            lnode.appendChild(document.createTextNode(String.valueOf(langCode)));

            String xml = "";
            try {
                xml = SessionState.documentToString(document, "UTF-8");
            } catch (Exception ex3) {
                ex3.printStackTrace();
            }
            // The flag is cleared before send, not after. If it were cleared after, a fast reply
            // handled in between would be wiped out and the wait would run to its timeout. Every
            // request method keeps this order.
            byte encodeBytes[] = cipher.encodeMessage(sessionKey, xml);
            responseReceived = false;
            socket.send(encodeBytes);
            waitForResponse();
            if (!responseReceived) {
                holdingResult.code = "-9";
                holdingResult.message = ErrorMessages.getInstance().getMessage("-9");
            } else {
                
                // Runs only after a reply has arrived, over the items handleData stored. Profit,
                // ratio and market value are written back as strings into those same HoldingItem
                // objects, so buildHoldingXml can read them.
                for (int i = 0; i < holdingResult.items.size(); i++) {
                    HoldingItem holdingLine = holdingResult.items.get(i);
                    // A price that parses to 0, including a missing or unparsable one with the
                    // default of 0, shows "-" for all three figures.
                    double bi = DataUtil.parseDouble(holdingLine.price, 0);
                    if (bi == 0)
                    {
                        holdingLine.profit = "-";
                        holdingLine.profitRatio = "-";
                        holdingLine.marketValue = "-";
                    }
                    else
                    {
                        double aa = DataUtil.parseDouble(holdingLine.costPrice, 0);
                        // A cost price at or below 1e-5 is treated as no cost, which avoids
                        // dividing by zero; such lines show "0" profit and "0" ratio.
                        if (aa>1e-5)
                        {
                            // Example: qty 1000, price 5.5 and cost 5.0 give profit 1000 × 0.5 =
                            // 500.0 and ratio 0.5 / 5.0 × 100 = 10, formatted by formatNumber to
                            // three decimals. Market value below is 5.5 × 1000 = 5500.0.
                            holdingLine.profit = String.valueOf(DataUtil.parseDouble(holdingLine.qty, 0) *(DataUtil.parseDouble(holdingLine.price, 0) - DataUtil.parseDouble(holdingLine.costPrice, 0)));
                            holdingLine.profitRatio = DataUtil.formatNumber(DataUtil.parseDouble(String.valueOf(((DataUtil.parseDouble(holdingLine.price, 0) - aa) / aa * 100d)), 0d),3);
                        }
                        else
                        {
                            holdingLine.profitRatio = "0";
                            holdingLine.profit ="0";
                        }
                        holdingLine.marketValue = DataUtil.parseDouble(holdingLine.price, 0) * DataUtil.parseDouble(holdingLine.qty, 0) + "";
                    }
                        
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return holdingResult;
    }

    /**
     * Polls the volatile flag once per iteration, sleeping 1 ms between checks, and gives up after
     * responseTimeout iterations. It returns the same way on success and on timeout, so callers
     * tell the two apart by reading responseReceived afterward. An interrupt ends the wait early
     * and is only printed; unless the flag was already set, callers then treat it as a timeout.
     */
    private void waitForResponse() {
        try {
            int i = 0;
            while (true) {
                if (responseReceived) {
                    break;
                }
                if (!(responseTimeout > i)) {
                    break;
                }
                Thread.sleep(1);
                i++;
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs the full sign-in: it drops any old socket, connects a new SocketClient with this object
     * as its packet handler, performs the key handshake, then sends the login XML and waits for
     * login_response. Failures are recorded in loginResult: -1 when the socket does not connect or
     * anything throws, and -9 when a wait times out.
     */
    private LoginResult login(String username, String password) {
        int langCode = SessionState.toLanguageCode(SessionState.language);
        try {
            if (socket != null) {
                socket.disconnect();
                socket = null;
            }
            // The SocketClient receives this object, so its incoming packets reach handleData. Its
            // connection state is checked straight away, before anything is sent.
            SocketClient sockClient = new SocketClient(this);
            if (!sockClient.isConnected()) {
                loginResult.code = "-1";
                loginResult.message = ErrorMessages.getInstance().getMessage("-1");
                return loginResult;
            } else {
                socket = sockClient;
            }

            // First phase: the cipher's handshake packet draws a reply of type 31301, which
            // handleData stores raw in pendingResponse and flags at once.
            byte handshake[] = cipher.createHandshake();
            responseReceived = false;//认证的开始
            socket.send(handshake);
            waitForResponse();
            if (!responseReceived) {
                loginResult.code = "-9";
                loginResult.message = ErrorMessages.getInstance().getMessage("-9");
            } else {//取服務器返回的值，包含加密用的key的key
                responseReceived = false;
                byte arr[] = pendingResponse;
                int commandType = DataUtil.bytesToInt(arr, 0, 2);
                byte source[] = null;
                // The reply payload after the type bytes is decrypted with the fixed
                // CryptoUtil.key. The 24 bytes starting at offset 32 of the result become the
                // session key used for all later traffic.
                if (commandType == 31301) {
                    source = PropertyPacket.copyRange(arr, 2, arr.length - 2);
                    byte dest[] = CryptoUtil.decrypt(CryptoUtil.key, source);
                    sessionKey = PropertyPacket.copyRange(dest, 32, 24);
                    // The whole decrypted block is sent back encrypted under the new key, framed
                    // as a 4-byte total length, the 2-byte type 31302, then the data. For example,
                    // 64 encrypted bytes make a 70-byte packet whose length field is 70. No reply
                    // to it is awaited before the login XML goes out.
                    byte encData[] = CryptoUtil.encrypt(sessionKey, dest);
                    byte data[] = new byte[encData.length+6];
                    byte length[] = DataUtil.intToBytes(data.length, 4);
                    byte cmdType[] = DataUtil.intToBytes(31302, 2);
                    DataUtil.copyBytes(length, data, 0);
                    DataUtil.copyBytes(cmdType, data, 4);
                    DataUtil.copyBytes(encData, data, 6);
                    responseReceived = false;//认证的最后一歩
                    socket.send(data);
                }

                // Second phase: the login message carries the user id and password,
                // verify_password 1, terminal type ANDROID, an empty station_id and the language
                // code.
                Document document = newDocument();
                Element root = document.createElement("login");
                root.setAttribute("msgnum", "Android_" + (msgSequence++) + "");
                document.appendChild(root);
                Element node1 = document.createElement("user_id");
                root.appendChild(node1);
                node1.appendChild(document.createTextNode(username));
                Element node2 = document.createElement("password");
                root.appendChild(node2);
                node2.appendChild(document.createTextNode(password));
                Element node3 = document.createElement("verify_password");
                root.appendChild(node3);
                node3.appendChild(document.createTextNode("1"));
                Element tnode = document.createElement("terminal_type");
                root.appendChild(tnode);
                tnode.appendChild(document.createTextNode("ANDROID"));
                Element node4 = document.createElement("station_id");
                root.appendChild(node4);
                node4.appendChild(document.createTextNode(""));
                Element lnode = document.createElement("language");
                root.appendChild(lnode);
                lnode.appendChild(document.createTextNode(String.valueOf(langCode)));

                String xml = "";
                try {
                    xml = SessionState.documentToString(document, "UTF-8");
                } catch (Exception ex3) {
                    ex3.printStackTrace();
                }
                byte encodeBytes[] = cipher.encodeMessage(sessionKey, xml);
                responseReceived = false;
                socket.send(encodeBytes);
                waitForResponse();
                if (!responseReceived) {
                    loginResult.code = "-9";
                    loginResult.message = ErrorMessages.getInstance().getMessage("-9");
                } else {
                    responseReceived = false;
                    // handleData has replaced loginResult by this point, so this reads the
                    // server's code. On "1" the session globals are filled in, so later requests
                    // can send the account and password.
                    if ("1".equals(loginResult.code)) {
                        SessionState.userId = loginResult.account;//帐号
                        SessionState.loginClientId = username;//用戶ID
                        SessionState.password = password;
                        SessionState.savedPassword = password;
                        SessionState.loginMode = 1;
                        // sessionStatus 0 enables the sends in getTypeIndexMap; logout sets it
                        // back to -1.
                        SessionState.sessionStatus = 0;
                        SessionState.currentLoginResult = loginResult;
                        loggedIn = true;
                        // A new SessionThread is started with this connection on each successful
                        // login.
                        new SessionThread(this).start();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception ends with code -1 and keeps whatever message loginResult already held;
            // the flag is raised as it would be after a handled reply.
            loginResult.code = "-1";
            responseReceived = true;
        }
        return loginResult;
    }

    /**
     * Builds a DOM factory with external general entities, external parameter entities and
     * external DTD loading switched off. A parser that does not recognise one of these features
     * throws ParserConfigurationException, which is ignored so the remaining features are still
     * applied.
     */
    private static DocumentBuilderFactory newParserFactory() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        String[] features = {
                "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd"};
        for (String feature : features) {
            try {
                factory.setFeature(feature, false);
            } catch (ParserConfigurationException ex) {
            }
        }
        return factory;
    }

    /**
     * Returns an empty DOM document used to build an outgoing request. It uses a plain factory
     * because nothing is parsed here.
     */
    private static Document newDocument() {
        DocumentBuilderFactory factory =
                DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        try {
            db = factory.newDocumentBuilder();
        } catch (Exception ex) {
        }
        Document doc = db.newDocument();
        return doc;
    }

    /**
     * Converts a server stock code for display. A leading E is removed, and codes starting with a
     * digit are left-padded with zeros to five characters, so "E700" becomes "00700" and "1"
     * becomes "00001". Codes of five or more digits are unchanged, codes starting with a non-digit
     * are kept after the E removal, an empty string hits the charAt exception and comes back
     * unchanged, and null returns null.
     */
    private static String normalizeStockCode(String stockCode) {
        if (stockCode == null) {
            return null;
        }
        String ret = stockCode;
        try {
            if (stockCode.startsWith("E")) {
                ret = stockCode.substring(1);
            } else {
                ret = stockCode;
            }
        } catch (Exception ex) {
            return stockCode;
        }

        try {
            char ch1 = ret.charAt(0);
            if (ch1 < '0' || ch1 > '9') {
                return ret;
            }
            while (ret.length() < 5) {
                ret = "0" + ret;
            }
        } catch (Exception ex) {
        }
        return ret;
    }

    /**
     * Reads the result code, then on "1" builds one BalanceItem per row element from its
     * attributes; otherwise the first err_msg text becomes the message. DOM getAttribute returns
     * an empty string for a missing attribute, which buildBalanceXml treats as zero.
     */
    private static BalanceResult parseBalanceResponse(Element rootNode) {
        BalanceResult ret = new BalanceResult();
        String resCode = null;
        NodeList resultList = rootNode.getElementsByTagName("result");
        if (resultList != null && resultList.getLength() > 0) {
            Node nodeResult = resultList.item(0).getFirstChild();
            if (nodeResult != null) {
                if (nodeResult.getNodeType() == Node.TEXT_NODE) {
                    resCode = nodeResult.getNodeValue();
                    if ("610355".equals(resCode) || "610356".equals(resCode)) {
                        SessionState.loginStatus = 0;
                        SessionState.loginErrorCode = "-8";
                    }
                }
            }
        }

        if ("1".equals(resCode)) {
            NodeList rowList = rootNode.getElementsByTagName("row");
            for (int i = 0; i < rowList.getLength(); i++) {
                Element node = (Element) rowList.item(i);
                BalanceItem item = new BalanceItem();
                item.ccyCode = node.getAttribute("ccy_code");
                item.purchase = node.getAttribute("purchase");
                item.balance = node.getAttribute("balance");
                item.cashOnHold = node.getAttribute("cash_onhold");
                item.creditValue = node.getAttribute("credit_value");
                item.marginValue = node.getAttribute("margin_value");
                item.marketValue = node.getAttribute("market_value");
                item.transferBalance = node.getAttribute("transfer_balance");
                item.t1Balance = node.getAttribute("t1_balance");
                item.realBuyBalance = node.getAttribute("real_buy_balance");
                item.realSellBalance = node.getAttribute("real_sell_balance");
                item.fetchBalance = node.getAttribute("fetch_balance");
                item.fetchBalanceT1 = node.getAttribute("fetch_balance_t1");
                item.fetchBalanceT2 = node.getAttribute("fetch_balance_t2");
                ret.items.add(item);
            }
            ret.message = null;
        } else {
            NodeList listMsg = rootNode.getElementsByTagName("err_msg");
            if (listMsg != null && listMsg.getLength() > 0) {
                Node nodeMsg = listMsg.item(0).getFirstChild();
                if (nodeMsg != null && nodeMsg.getNodeType() == Node.TEXT_NODE) {
                    ret.message = nodeMsg.getNodeValue();
                }
            }
        }
        ret.code = resCode;
        return ret;
    }

    /**
     * Removes all leading zeros by remembering the index of the last leading '0'. "00700" stops at
     * '7' with that index at 1 and returns "700". "700" sets it to -1 and returns the string
     * unchanged. "000" runs to the end with the index at 2 and returns "". Null and "" come back
     * as they are.
     */
    private static String stripLeadingZeros(String src) {
        if (src == null || "".equals(src)) {
            return src;
        } else {
            int count = 0;
            int lastZeroPosition = 0;
            while (count < src.length()) {
                if (src.charAt(count) != '0') {
                    if (count == 0) {
                        lastZeroPosition = -1;
                    }
                    break;
                }
                lastZeroPosition = count;
                count++;
            }
            src = src.substring(lastZeroPosition + 1);
            return src;
        }
    }

    /**
     * Used for logout and password replies, which carry only a code and an optional message.
     * Unlike the other parsers, it reads err_msg whatever the code is, so a success reply may
     * carry a message too.
     */
    private static ApiResult parseResultResponse(Element root) {
        ApiResult ret = new ApiResult();
        //参数 status, msg
        String resCode = null;
        NodeList nodesResult = root.getElementsByTagName("result");
        if (nodesResult != null && nodesResult.getLength() > 0) {
            Node nodeResult = nodesResult.item(0).getFirstChild();
            if (nodeResult != null && nodeResult.getNodeType() == Node.TEXT_NODE) {
                resCode = nodeResult.getNodeValue();
                if ("610355".equals(resCode) || "610356".equals(resCode)) {
                    SessionState.loginStatus = 0;
                    SessionState.loginErrorCode = "-8";
                }
            }
        }

        NodeList listMsg = root.getElementsByTagName("err_msg");
        if (listMsg != null && listMsg.getLength() > 0) {
            Node nodeMsg = listMsg.item(0).getFirstChild();
            if (nodeMsg != null && nodeMsg.getNodeType() == Node.TEXT_NODE) {
                ret.message = nodeMsg.getNodeValue();
            }
        }
        ret.code = resCode;
        return ret;
    }

    /**
     * Shared by place, modify and cancel replies. On code "1" it keeps the first order_id text;
     * otherwise it keeps the first err_msg text.
     */
    private static OrderPlaceResult parseOrderResponse(Element root) {
        OrderPlaceResult ret = new OrderPlaceResult();
        //参数 status, msg
        String resCode = null;
        NodeList nodesResult = root.getElementsByTagName("result");
        if (nodesResult != null && nodesResult.getLength() > 0) {
            Node nodeResult = nodesResult.item(0).getFirstChild();
            if (nodeResult != null && nodeResult.getNodeType() == Node.TEXT_NODE) {
                resCode = nodeResult.getNodeValue();
                if ("610355".equals(resCode) || "610356".equals(resCode)) {
                    SessionState.loginStatus = 0;
                    SessionState.loginErrorCode = "-8";
                }
            }
        }

        if ("1".equals(resCode)) {
            NodeList nodesID = root.getElementsByTagName("order_id");
            if (nodesID != null && nodesID.getLength() > 0) {
                Node nodeID = nodesID.item(0).getFirstChild();
                if (nodeID != null && nodeID.getNodeType() == Node.TEXT_NODE) {
                    ret.orderId = nodeID.getNodeValue();
                }
            }
        } else {
            NodeList nodesMsg = root.getElementsByTagName("err_msg");
            if (nodesMsg != null && nodesMsg.getLength() > 0) {
                Node nodeMsg = nodesMsg.item(0).getFirstChild();
                if (nodeMsg != null && nodeMsg.getNodeType() == Node.TEXT_NODE) {
                    ret.message = nodeMsg.getNodeValue();
                }
            }
        }
        ret.code = resCode;
        return ret;
    }

    /**
     * Sends change_password with the current account, both passwords, and userType as
     * password_type, then waits. On timeout only the code is set to -9, and convert supplies the
     * message from ErrorMessages. The returned object is whatever handleData last stored in
     * changePasswordResult.
     */
    private ApiResult changePassword(String oldPassword, String newPassword, int userType) {
        try {
            int langCode = SessionState.toLanguageCode(SessionState.language);

            Document document = newDocument();
            Element root = document.createElement("change_password");
            root.setAttribute("msgnum", "Android_" + (msgSequence++));
            document.appendChild(root);
            Element unode = document.createElement("user_id");
            root.appendChild(unode);
            unode.appendChild(document.createTextNode(SessionState.userId));
            //old
            Element pnode = document.createElement("old_password");
            root.appendChild(pnode);
            pnode.appendChild(document.createTextNode(oldPassword));
            //new
            Element node3 = document.createElement("new_password");
            root.appendChild(node3);
            node3.appendChild(document.createTextNode(newPassword));
            Element node5 = document.createElement("password_type");
            root.appendChild(node5);
            node5.appendChild(document.createTextNode(String.valueOf(userType)));
            //tt
            Element tnode = document.createElement("terminal_type");
            root.appendChild(tnode);
            tnode.appendChild(document.createTextNode("ANDROID"));
            //lang
            Element lnode = document.createElement("language");
            root.appendChild(lnode);
            lnode.appendChild(document.createTextNode(String.valueOf(langCode)));

            String xml = "";
            try {
                xml = SessionState.documentToString(document, "UTF-8");
            } catch (Exception ex3) {
                ex3.printStackTrace();
            }
            byte encodeBytes[] = cipher.encodeMessage(sessionKey, xml);
            responseReceived = false;
            socket.send(encodeBytes);
            waitForResponse();
            if (!responseReceived) {
                changePasswordResult.code = "-9";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return changePasswordResult;
    }

    /**
     * Presets orderResult.orderId, then sends a modify_order for that order with the new price and
     * quantity and waits. The reply replaces orderResult entirely, so the preset id survives only
     * when no reply arrives.
     */
    private OrderPlaceResult modifyOrder(String orderID, String stockCode, String orderPrice, String orderQty, String tradeType, String tradePwd) {
        orderResult.orderId = orderID;
        // Leading zeros added by normalizeStockCode are removed before sending, so "00700" goes
        // out as "700".
        stockCode = stripLeadingZeros(stockCode);
        try {
            int langCode = SessionState.toLanguageCode(SessionState.language);

            Document document = newDocument();
            Element root = document.createElement("modify_order");
            root.setAttribute("msgnum", "Android_" + (msgSequence++));
            document.appendChild(root);
            Element unode = document.createElement("user_id");
            root.appendChild(unode);
            unode.appendChild(document.createTextNode(SessionState.userId));
            Element pnode = document.createElement("password");
            root.appendChild(pnode);
            pnode.appendChild(document.createTextNode(SessionState.password));
            // This reads SessionState.currentLoginResult, which only a successful login sets. When
            // its password type is BOTH, the message also carries the login client id and the
            // separate trade password; otherwise tradePwd is not sent.
            if ("BOTH".equals(SessionState.currentLoginResult.passwordType)) {
                Element node3 = document.createElement("client_id");
                root.appendChild(node3);
                node3.appendChild(document.createTextNode(SessionState.loginClientId));
                Element node5 = document.createElement("trade_password");
                root.appendChild(node5);
                node5.appendChild(document.createTextNode(tradePwd));
            }
            //oid
            Element node6 = document.createElement("order_id");
            root.appendChild(node6);
            node6.appendChild(document.createTextNode(orderID));
            Element node1 = document.createElement("stock_code");
            root.appendChild(node1);
            node1.appendChild(document.createTextNode(stockCode));
            Element node2 = document.createElement("order_price");
            root.appendChild(node2);
            node2.appendChild(document.createTextNode(orderPrice));
            Element node3 = document.createElement("order_qty");
            root.appendChild(node3);
            node3.appendChild(document.createTextNode(orderQty));
            Element node4 = document.createElement("trade_type");
            root.appendChild(node4);
            node4.appendChild(document.createTextNode(tradeType));
            //tt
            Element tnode = document.createElement("terminal_type");
            root.appendChild(tnode);
            tnode.appendChild(document.createTextNode("ANDROID"));
            //lang
            Element lnode = document.createElement("language");
            root.appendChild(lnode);
            lnode.appendChild(document.createTextNode(String.valueOf(langCode)));

            String xml = "";
            try {
                xml = SessionState.documentToString(document, "UTF-8");
            } catch (Exception ex3) {
                ex3.printStackTrace();
            }
            byte encodeBytes[] = cipher.encodeMessage(sessionKey, xml);
            responseReceived = false;
            socket.send(encodeBytes);
            waitForResponse();
            if (!responseReceived) {
                orderResult.code = "-9";
                orderResult.message = ErrorMessages.getInstance().getMessage("-9");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return orderResult;
    }

    /**
     * Sends place_order with code, price, quantity, side and trade type, then returns orderResult
     * after the wait. On a successful reply parseOrderResponse fills in the new order_id.
     */
    private OrderPlaceResult placeOrder(String stockCode, String orderPrice, String orderQty, String orderSide, String tradeType, String tradePwd) {
        stockCode = stripLeadingZeros(stockCode);
        try {
            int langCode = SessionState.toLanguageCode(SessionState.language);

            Document document = newDocument();
            Element root = document.createElement("place_order");
            root.setAttribute("msgnum", "Android_" + (msgSequence++));
            document.appendChild(root);
            Element unode = document.createElement("user_id");
            root.appendChild(unode);
            unode.appendChild(document.createTextNode(SessionState.userId));
            Element pnode = document.createElement("password");
            root.appendChild(pnode);
            pnode.appendChild(document.createTextNode(SessionState.password));
            // The same BOTH rule as in modifyOrder decides whether client_id and trade_password
            // are added to the message.
            if ("BOTH".equals(SessionState.currentLoginResult.passwordType)) {
                Element node3 = document.createElement("client_id");
                root.appendChild(node3);
                node3.appendChild(document.createTextNode(SessionState.loginClientId));
                Element node5 = document.createElement("trade_password");
                root.appendChild(node5);
                node5.appendChild(document.createTextNode(tradePwd));
            }
            Element node1 = document.createElement("stock_code");
            root.appendChild(node1);
            node1.appendChild(document.createTextNode(stockCode));
            Element node2 = document.createElement("order_price");
            root.appendChild(node2);
            node2.appendChild(document.createTextNode(orderPrice));
            Element node3 = document.createElement("order_qty");
            root.appendChild(node3);
            node3.appendChild(document.createTextNode(orderQty));
            Element node4 = document.createElement("order_side");
            root.appendChild(node4);
            node4.appendChild(document.createTextNode(orderSide));
            Element node5 = document.createElement("trade_type");
            root.appendChild(node5);
            node5.appendChild(document.createTextNode(tradeType));
            //tt
            Element tnode = document.createElement("terminal_type");
            root.appendChild(tnode);
            tnode.appendChild(document.createTextNode("ANDROID"));
            //lang
            Element lnode = document.createElement("language");
            root.appendChild(lnode);
            lnode.appendChild(document.createTextNode(String.valueOf(langCode)));

            String xml = "";
            try {
                xml = SessionState.documentToString(document, "UTF-8");
            } catch (Exception ex3) {
                ex3.printStackTrace();
            }
            byte encodeBytes[] = cipher.encodeMessage(sessionKey, xml);
            responseReceived = false;
            socket.send(encodeBytes);

            waitForResponse();
            if (!responseReceived) {
                orderResult.code = "-9";
                orderResult.message = ErrorMessages.getInstance().getMessage("-9");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return orderResult;
    }

    /**
     * Builds cancel_order from the found order's full details plus the trade password, and waits
     * as modifyOrder does, with orderId preset in the same way.
     */
    private OrderPlaceResult cancelOrder(String orderID, String stockCode, String orderSide, String orderPrice, String orderQty, String tradeType, String tradePwd) {
        orderResult.orderId = orderID;
        stockCode = stripLeadingZeros(stockCode);
        try {
            int langCode = SessionState.toLanguageCode(SessionState.language);

            Document document = newDocument();
            Element root = document.createElement("cancel_order");
            root.setAttribute("msgnum", "Android_" + (msgSequence++) + "");
            document.appendChild(root);
            Element unode = document.createElement("user_id");
            root.appendChild(unode);
            unode.appendChild(document.createTextNode(SessionState.userId));
            Element pnode = document.createElement("password");
            root.appendChild(pnode);
            pnode.appendChild(document.createTextNode(SessionState.password));
            if ("BOTH".equals(SessionState.currentLoginResult.passwordType)) {
                Element node3 = document.createElement("client_id");
                root.appendChild(node3);
                node3.appendChild(document.createTextNode(SessionState.loginClientId));
                Element node5 = document.createElement("trade_password");
                root.appendChild(node5);
                node5.appendChild(document.createTextNode(tradePwd));
            }
            //id
            Element node6 = document.createElement("order_id");
            root.appendChild(node6);
            node6.appendChild(document.createTextNode(orderID));
            //code
            Element node1 = document.createElement("stock_code");
            root.appendChild(node1);
            node1.appendChild(document.createTextNode(stockCode));
            //side
            Element node0 = document.createElement("order_side");
            root.appendChild(node0);
            node0.appendChild(document.createTextNode(orderSide));
            //price
            Element node2 = document.createElement("order_price");
            root.appendChild(node2);
            node2.appendChild(document.createTextNode(orderPrice));
            Element node3 = document.createElement("order_qty");
            root.appendChild(node3);
            node3.appendChild(document.createTextNode(orderQty));
            Element node4 = document.createElement("trade_type");
            root.appendChild(node4);
            node4.appendChild(document.createTextNode(tradeType));
            //tt
            Element tnode = document.createElement("terminal_type");
            root.appendChild(tnode);
            tnode.appendChild(document.createTextNode("ANDROID"));
            //lang
            Element lnode = document.createElement("language");
            root.appendChild(lnode);
            lnode.appendChild(document.createTextNode(String.valueOf(langCode)));

            String xml = "";
            try {
                xml = SessionState.documentToString(document, "UTF-8");
            } catch (Exception ex3) {
                ex3.printStackTrace();
            }
            byte encodeBytes[] = cipher.encodeMessage(sessionKey, xml);
            responseReceived = false;
            socket.send(encodeBytes);
            waitForResponse();
            if (!responseReceived) {
                orderResult.code = "-9";
                orderResult.message = ErrorMessages.getInstance().getMessage("-9");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return orderResult;
    }

    /**
     * Reads order detail rows into one OrderDetailItem each, normalising stock codes for display.
     * handleData publishes the result through the public orderDetailResult field.
     */
    private static OrderDetailResult parseOrderDetailResponse(Element root) {
        OrderDetailResult ret = new OrderDetailResult();
        String resCode = null;
        NodeList resultList = root.getElementsByTagName("result");
        if (resultList != null && resultList.getLength() > 0) {
            Node nodeResult = resultList.item(0).getFirstChild();
            if (nodeResult != null) {
                if (nodeResult.getNodeType() == Node.TEXT_NODE) {
                    resCode = nodeResult.getNodeValue();
                    if ("610355".equals(resCode) || "610356".equals(resCode)) {
                        SessionState.loginStatus = 0;
                        SessionState.loginErrorCode = "-8";
                    }
                }
            }
        }
        if ("1".equals(resCode)) {
            NodeList rowList = root.getElementsByTagName("row");
            for (int i = 0; i < rowList.getLength(); i++) {
                Element rowNode = (Element) rowList.item(i);
                OrderDetailItem item = new OrderDetailItem();
                item.orderId = rowNode.getAttribute("order_id");
                item.currTime = rowNode.getAttribute("curr_time");
                item.stockCode = rowNode.getAttribute("stock_code");
                item.stockCode = normalizeStockCode(item.stockCode);
                item.orderSide = rowNode.getAttribute("order_side");
                item.orderPrice = rowNode.getAttribute("order_price");
                item.orderQty = rowNode.getAttribute("order_qty");
                item.logStatus = rowNode.getAttribute("log_status");
                item.filledQty = rowNode.getAttribute("filled_qty");
                item.filledPrice = rowNode.getAttribute("filled_price");
                item.tradeType = rowNode.getAttribute("trade_type");
                item.seatNo = rowNode.getAttribute("seat_no");
                ret.items.add(item);
            }
            ret.message = null;
        } else {
            NodeList nodes = root.getElementsByTagName("err_msg");
            if (nodes != null && nodes.getLength() > 0) {
                Node node = nodes.item(0).getFirstChild();
                if (node != null) {
                    if (node.getNodeType() == Node.TEXT_NODE) {
                        ret.message = node.getNodeValue();
                    }

                }
            }
        }
        ret.code = resCode;
        return ret;
    }

    /**
     * Parses the rows of both today_order and history_order replies into OrderItem objects. Stock
     * codes are normalised and every other attribute is kept as text; itemName is not set by this
     * parser.
     */
    private static OrderListResult parseTodayOrderResponse(Element element) {
        OrderListResult ret = new OrderListResult();
        String resCode = null;
        NodeList resultList = element.getElementsByTagName("result");
        if (resultList != null && resultList.getLength() > 0) {
            Node nodeResult = resultList.item(0).getFirstChild();
            if (nodeResult != null) {
                if (nodeResult.getNodeType() == Node.TEXT_NODE) {
                    resCode = nodeResult.getNodeValue();
                    if ("610355".equals(resCode) || "610356".equals(resCode)) {
                        SessionState.loginStatus = 0;
                        SessionState.loginErrorCode = "-8";
                    }
                }
            }
        }
        if ("1".equals(resCode)) {
            NodeList rowList = element.getElementsByTagName("row");
            for (int i = 0; i < rowList.getLength(); i++) {
                Element node = (Element) rowList.item(i);
                OrderItem item = new OrderItem();
                item.posStr = node.getAttribute("pos_str");
                item.orderId = node.getAttribute("order_id");
                item.stockCode = node.getAttribute("stock_code");
                item.stockCode = normalizeStockCode(item.stockCode);
                item.orderSide = node.getAttribute("order_side");
                item.orderPrice = node.getAttribute("order_price");
                item.orderQty = node.getAttribute("order_qty");
                item.orderDate = node.getAttribute("order_date");
                item.orderTime = node.getAttribute("order_time");
                item.orderStatus = node.getAttribute("order_status");
                item.filledQty = node.getAttribute("filled_qty");
                item.filledPrice = node.getAttribute("filled_price");
                item.tradeType = node.getAttribute("trade_type");
                item.seatNo = node.getAttribute("seat_no");
                ret.items.add(item);
            }
            ret.message = null;
        } else {
            NodeList listMsg = element.getElementsByTagName("err_msg");
            if (listMsg != null && listMsg.getLength() > 0) {
                Node nodeMsg = listMsg.item(0).getFirstChild();
                if (nodeMsg != null && nodeMsg.getNodeType() == Node.TEXT_NODE) {
                    ret.message = nodeMsg.getNodeValue();
                }
            }
        }
        ret.code = resCode;
        return ret;
    }

    /**
     * Builds HoldingItem rows from a holding reply, normalising stock codes. price is not among
     * the attributes read here, yet queryHolding's figures depend on it.
     */
    private static HoldingListResult parseHoldingResponse(Element rootNode) {
        HoldingListResult ret = new HoldingListResult();
        String resCode = null;
        NodeList resultList = rootNode.getElementsByTagName("result");
        if (resultList != null && resultList.getLength() > 0) {
            Node nodeResult = resultList.item(0).getFirstChild();
            if (nodeResult != null) {
                if (nodeResult.getNodeType() == Node.TEXT_NODE) {
                    resCode = nodeResult.getNodeValue();
                    if ("610355".equals(resCode) || "610356".equals(resCode)) {
                        SessionState.loginStatus = 0;
                        SessionState.loginErrorCode = "-8";
                    }
                }
            }
        }

        if ("1".equals(resCode)) {
            NodeList rowList = rootNode.getElementsByTagName("row");
            for (int i = 0; i < rowList.getLength(); i++) {
                Element node = (Element) rowList.item(i);
                HoldingItem item = new HoldingItem();
                item.posStr = node.getAttribute("pos_str");
                item.stockCode = node.getAttribute("stock_code");
                item.stockCode = normalizeStockCode(item.stockCode);
                item.qty = node.getAttribute("qty");
                item.qtyUse = node.getAttribute("qty_use");
                item.qtyOnhold = node.getAttribute("qty_onhold");
                item.costPrice = node.getAttribute("cost_price");
                item.realBuyAmount = node.getAttribute("real_buy_amount");
                item.realSellAmount = node.getAttribute("real_sell_amount");
                item.sumBuyAmount = node.getAttribute("sum_buy_amount");
                item.sumSellAmount = node.getAttribute("sum_sell_amount");
                item.correctAmount = node.getAttribute("correct_amount");
                ret.items.add(item);
            }
            ret.message = null;
        } else {
            NodeList listMsg = rootNode.getElementsByTagName("err_msg");
            if (listMsg != null && listMsg.getLength() > 0) {
                Node nodeMsg = listMsg.item(0).getFirstChild();
                if (nodeMsg != null && nodeMsg.getNodeType() == Node.TEXT_NODE) {
                    ret.message = nodeMsg.getNodeValue();
                }
            }
        }
        ret.code = resCode;
        return ret;
    }

    /**
     * Maps history trade rows to TradeItem. filled_qty, filled_price, filled_date and filled_time
     * become the trade quantity, price, date and time; filled_time is read last, so it sets
     * tradeTime.
     */
    private static TradeListResult parseHistoryTradeResponse(Element element) {
        TradeListResult ret = new TradeListResult();
        String resCode = null;
        NodeList resultList = element.getElementsByTagName("result");
        if (resultList != null && resultList.getLength() > 0) {
            Node nodeResult = resultList.item(0).getFirstChild();
            if (nodeResult != null) {
                if (nodeResult.getNodeType() == Node.TEXT_NODE) {
                    resCode = nodeResult.getNodeValue();
                    if ("610355".equals(resCode) || "610356".equals(resCode)) {
                        SessionState.loginStatus = 0;
                        SessionState.loginErrorCode = "-8";
                    }
                }
            }
        }
        if ("1".equals(resCode)) {
            NodeList rowList = element.getElementsByTagName("row");
            for (int i = 0; i < rowList.getLength(); i++) {
                Element node = (Element) rowList.item(i);
                TradeItem item = new TradeItem();
                item.tradeTime = node.getAttribute("pos_str");
                item.orderId = node.getAttribute("order_id");
                item.stockCode = node.getAttribute("stock_code");
                item.stockCode = normalizeStockCode(item.stockCode);
                item.orderSide = node.getAttribute("order_side");
                item.tradeQty = node.getAttribute("filled_qty");
                item.tradePrice = node.getAttribute("filled_price");
                item.tradeDate = node.getAttribute("filled_date");
                item.tradeTime = node.getAttribute("filled_time");
                ret.items.add(item);
            }
            ret.message = null;
        } else {
            NodeList listMsg = element.getElementsByTagName("err_msg");
            if (listMsg != null && listMsg.getLength() > 0) {
                Node nodeMsg = listMsg.item(0).getFirstChild();
                if (nodeMsg != null && nodeMsg.getNodeType() == Node.TEXT_NODE) {
                    ret.message = nodeMsg.getNodeValue();
                }
            }
        }
        ret.code = resCode;
        return ret;
    }

    /**
     * Parses cash movement rows for both the today and the history replies. On success only the
     * rows are kept; otherwise the first err_msg text becomes the message.
     */
    private static CashMovementResult parseCashMovementResponse(Element element) {
        CashMovementResult ret = new CashMovementResult();
        String resCode = null;
        NodeList resultList = element.getElementsByTagName("result");
        if (resultList != null && resultList.getLength() > 0) {
            Node nodeResult = resultList.item(0).getFirstChild();
            if (nodeResult != null) {
                if (nodeResult.getNodeType() == Node.TEXT_NODE) {
                    resCode = nodeResult.getNodeValue();
                    if ("610355".equals(resCode) || "610356".equals(resCode)) {
                        SessionState.loginStatus = 0;
                        SessionState.loginErrorCode = "-8";
                    }
                }
            }
        }
        if ("1".equals(resCode)) {
            NodeList rowList = element.getElementsByTagName("row");
            if (rowList != null && rowList.getLength() > 0) {
                for (int i = 0; i < rowList.getLength(); i++) {
                    Element node = (Element) rowList.item(i);
                    CashMovementItem item = new CashMovementItem();
                    item.posStr = node.getAttribute("pos_str");
                    item.businessDate = node.getAttribute("business_date");
                    item.serialNo = node.getAttribute("serial_no");
                    item.stockCode = node.getAttribute("stock_code");
                    item.stockCode = normalizeStockCode(item.stockCode);
                    item.businessFlag = node.getAttribute("business_flag");
                    item.businessName = node.getAttribute("business_name");
                    item.occurAmount = node.getAttribute("occur_amount");
                    item.businessPrice = node.getAttribute("business_price");
                    item.occurBalance = node.getAttribute("occur_balance");
                    item.ccyCode = node.getAttribute("ccy_code");
                    ret.items.add(item);
                }
            }
            ret.message = null;
        } else {
            NodeList listMsg = element.getElementsByTagName("err_msg");
            if (listMsg != null && listMsg.getLength() > 0) {
                Node nodeMsg = listMsg.item(0).getFirstChild();
                if (nodeMsg != null && nodeMsg.getNodeType() == Node.TEXT_NODE) {
                    ret.message = nodeMsg.getNodeValue();
                }
            }
        }
        ret.code = resCode;
        return ret;
    }

    /**
     * Parses the account list rows, keeping fund account, branch number, rights and restriction as
     * text.
     */
    private static AccountListResult parseAccountListResponse(Element element) {
        AccountListResult ret = new AccountListResult();
        String resCode = null;
        NodeList resultList = element.getElementsByTagName("result");
        if (resultList != null && resultList.getLength() > 0) {
            Node nodeResult = resultList.item(0).getFirstChild();
            if (nodeResult != null) {
                if (nodeResult.getNodeType() == Node.TEXT_NODE) {
                    resCode = nodeResult.getNodeValue();
                    if ("610355".equals(resCode) || "610356".equals(resCode)) {
                        SessionState.loginStatus = 0;
                        SessionState.loginErrorCode = "-8";
                    }
                }
            }
        }
        if ("1".equals(resCode)) {
            NodeList rowList = element.getElementsByTagName("row");
            if (rowList != null && rowList.getLength() > 0) {
                for (int i = 0; i < rowList.getLength(); i++) {
                    Element node = (Element) rowList.item(i);
                    AccountItem item = new AccountItem();
                    item.fundAccount = node.getAttribute("fund_account");
                    item.branchNo = node.getAttribute("branch_no");
                    item.clientRights = node.getAttribute("client_rights");
                    item.restriction = node.getAttribute("restriction");
                    ret.items.add(item);
                }
            }
            ret.message = null;
        } else {
            NodeList listMsg = element.getElementsByTagName("err_msg");
            if (listMsg != null && listMsg.getLength() > 0) {
                Node nodeMsg = listMsg.item(0).getFirstChild();
                if (nodeMsg != null && nodeMsg.getNodeType() == Node.TEXT_NODE) {
                    ret.message = nodeMsg.getNodeValue();
                }
            }
        }
        ret.code = resCode;
        return ret;
    }

    /**
     * Sends begin and end dates exactly as convert read them from the request document, and
     * returns historyOrderResult after the wait.
     */
    private OrderListResult queryHistoryOrder(String beginDate, String endDate) {
        try {
            int langCode = SessionState.toLanguageCode(SessionState.language);
            
            Document document = newDocument();
            Element root = document.createElement("history_order");
            root.setAttribute("msgnum", "Android_" + (msgSequence++));
            document.appendChild(root);
            Element unode = document.createElement("user_id");
            root.appendChild(unode);
            unode.appendChild(document.createTextNode(SessionState.userId));
            Element pnode = document.createElement("password");
            root.appendChild(pnode);
            pnode.appendChild(document.createTextNode(SessionState.password));
            Element node1 = document.createElement("begin_date");
            root.appendChild(node1);
            node1.appendChild(document.createTextNode(beginDate));
            Element node2 = document.createElement("end_date");
            root.appendChild(node2);
            node2.appendChild(document.createTextNode(endDate));
            Element tnode = document.createElement("terminal_type");
            root.appendChild(tnode);
            tnode.appendChild(document.createTextNode("ANDROID"));
            Element lnode = document.createElement("language");
            root.appendChild(lnode);
            lnode.appendChild(document.createTextNode(String.valueOf(langCode)));

            String xml = "";
            try {
                xml = SessionState.documentToString(document, "UTF-8");
            } catch (Exception ex3) {
                ex3.printStackTrace();
            }
            byte encodeBytes[] = cipher.encodeMessage(sessionKey, xml);
            responseReceived = false;
            socket.send(encodeBytes);
            waitForResponse();
            if (!responseReceived) {
                historyOrderResult.code = "-9";
                historyOrderResult.message = ErrorMessages.getInstance().getMessage("-9");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return historyOrderResult;
    }
    
    /**
     * queryTodayTrade and findOrderById also call this, so every modify, cancel or today-trade
     * request first costs one today_order round trip.
     */
    private OrderListResult queryTodayOrder() {
        try {

            int langCode = SessionState.toLanguageCode(SessionState.language);

            Document document = newDocument();
            Element root = document.createElement("today_order");
            root.setAttribute("msgnum", "Android_" + (msgSequence++));
            document.appendChild(root);
            Element unode = document.createElement("user_id");
            root.appendChild(unode);
            unode.appendChild(document.createTextNode(SessionState.userId));
            Element pnode = document.createElement("password");
            root.appendChild(pnode);
            pnode.appendChild(document.createTextNode(SessionState.password));
            //tt
            Element tnode = document.createElement("terminal_type");
            root.appendChild(tnode);
            tnode.appendChild(document.createTextNode("ANDROID"));
            //lang
            Element lnode = document.createElement("language");
            root.appendChild(lnode);
            lnode.appendChild(document.createTextNode(String.valueOf(langCode)));

            String xml = "";
            try {
                xml = SessionState.documentToString(document, "UTF-8");
            } catch (Exception ex3) {
                ex3.printStackTrace();
            }
            byte encodeBytes[] = cipher.encodeMessage(sessionKey, xml);
            responseReceived = false;
            socket.send(encodeBytes);
            waitForResponse();
            if (!responseReceived) {
                todayOrderResult.code = "-9";
                todayOrderResult.message = ErrorMessages.getInstance().getMessage("-9");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return todayOrderResult;
    }

    //当日成交：当日委托中已有成交数量的委托单
    private OrderListResult queryTodayTrade() {
        // The derived list shares OrderItem objects with todayOrderResult. An order with
        // filled_qty "400" is kept, while one with "0" or an empty value is dropped. The code is
        // copied across, so a timed-out query still reports -9, and only a null code falls through
        // to -9 below.
        OrderListResult ret = new OrderListResult();
        todayOrderResult = queryTodayOrder();
        if (todayOrderResult != null && todayOrderResult.code != null) {
            ret.code = todayOrderResult.code;
            for (int i = 0; i < todayOrderResult.items.size(); i++) {
                OrderItem item = todayOrderResult.items.get(i);
                if (DataUtil.parseDouble(item.filledQty, 0) > 0) {
                    ret.items.add(item);
                }
            }
            return ret;
        }
        ret.code = "-9";
        return ret;
    }

    private TradeListResult queryHistoryTrade(String beginDate, String endDate) {//历史成交
        try {
            int langCode = SessionState.toLanguageCode(SessionState.language);
            
            Document document = newDocument();
            Element root = document.createElement("history_trade");
            root.setAttribute("msgnum", "Android_" + (msgSequence++));
            document.appendChild(root);
            Element unode = document.createElement("user_id");
            root.appendChild(unode);
            unode.appendChild(document.createTextNode(SessionState.userId));
            Element pnode = document.createElement("password");
            root.appendChild(pnode);
            pnode.appendChild(document.createTextNode(SessionState.password));
            Element node1 = document.createElement("begin_date");
            root.appendChild(node1);
            node1.appendChild(document.createTextNode(beginDate));
            Element node2 = document.createElement("end_date");
            root.appendChild(node2);
            node2.appendChild(document.createTextNode(endDate));
            Element tnode = document.createElement("terminal_type");
            root.appendChild(tnode);
            tnode.appendChild(document.createTextNode("ANDROID"));
            Element lnode = document.createElement("language");
            root.appendChild(lnode);
            lnode.appendChild(document.createTextNode(String.valueOf(langCode)));

            String xml = "";
            try {
                xml = SessionState.documentToString(document, "UTF-8");
            } catch (Exception ex3) {
                ex3.printStackTrace();
            }
            byte encodeBytes[] = cipher.encodeMessage(sessionKey, xml);
            responseReceived = false;
            socket.send(encodeBytes);
            waitForResponse();
            if (!responseReceived) {
                historyTradeResult.code = "-9";
                historyTradeResult.message = ErrorMessages.getInstance().getMessage("-9");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return historyTradeResult;
    }

    /**
     * Marks the session closed first, so getTypeIndexMap stops sending even if the rest fails.
     * Without a connected socket it returns "-2". Otherwise it sends the logout message and
     * disconnects straight away without waiting for a reply. Success and exceptions both return
     * "1", and the finally block resets loginResult and the flag in every case.
     */
    private String logout() {
        SessionState.sessionStatus = -1;
        try {
            loggedIn = false;
            if (socket != null && socket.isConnected()) {
            } else {
                return "-2";
            }

            int langCode = SessionState.toLanguageCode(SessionState.language);

            Document document = newDocument();
            Element root = document.createElement("logout");
            root.setAttribute("msgnum", "Android_" + (msgSequence++));
            document.appendChild(root);
            Element unode = document.createElement("user_id");
            root.appendChild(unode);
            unode.appendChild(document.createTextNode(SessionState.userId));
            Element lnode = document.createElement("language");
            root.appendChild(lnode);
            lnode.appendChild(document.createTextNode(String.valueOf(langCode)));

            String xml = "";
            try {
                xml = SessionState.documentToString(document, "UTF-8");
            } catch (Exception ex3) {
                ex3.printStackTrace();
            }
            // The encoded message still uses the current sessionKey; sessionKey itself is not
            // cleared on logout.
            byte encodeBytes[] = cipher.encodeMessage(sessionKey, xml);
            responseReceived = false;
            socket.send(encodeBytes);
            socket.disconnect();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "1";
        } finally {
            loginResult = new LoginResult();
            responseReceived = false;
        }
        return "1";
    }

    /**
     * Sends collected_cash for one currency with the account credentials and language, then
     * returns cashResult after the wait.
     */
    private BalanceResult queryCashBalance(String ccy) {
        try {

            int langCode = SessionState.toLanguageCode(SessionState.language);

            Document document = newDocument();
            Element root = document.createElement("collected_cash");
            root.setAttribute("msgnum", "Android_" + (msgSequence++));
            document.appendChild(root);
            Element unode = document.createElement("user_id");
            root.appendChild(unode);
            unode.appendChild(document.createTextNode(SessionState.userId));
            Element pnode = document.createElement("password");
            root.appendChild(pnode);
            pnode.appendChild(document.createTextNode(SessionState.password));
            Element node5 = document.createElement("ccy_code");
            root.appendChild(node5);
            node5.appendChild(document.createTextNode(ccy));
            //lang
            Element lnode = document.createElement("language");
            root.appendChild(lnode);
            lnode.appendChild(document.createTextNode(String.valueOf(langCode)));

            String xml = "";
            try {
                xml = SessionState.documentToString(document, "UTF-8");
            } catch (Exception ex3) {
                ex3.printStackTrace();
            }
            byte encodeBytes[] = cipher.encodeMessage(sessionKey, xml);
            responseReceived = false;
            socket.send(encodeBytes);
            waitForResponse();
            if (!responseReceived) {
                cashResult.code = "-9";
                cashResult.message = ErrorMessages.getInstance().getMessage("-9");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cashResult;
    }

    /**
     * Re-queries today's orders, keeps only statuses 0 to 5 and 7, and returns the first order
     * whose id equals orderId, or null. The filtered list is written back into the returned
     * result, which is the todayOrderResult field, so anything reading that field afterward sees
     * only these statuses.
     */
    private OrderItem findOrderById(String orderId) {
        OrderListResult ordList = queryTodayOrder();
        if (ordList != null) {
            ArrayList<OrderItem> list = new ArrayList<OrderItem>();
            for (int i = 0, len = ordList.items.size(); i < len; i++) {
                OrderItem objTemp = ordList.items.get(i);
                String status = objTemp.orderStatus;
                if ("0".equals(status)
                        ||"1".equals(status)
                        ||"2".equals(status)
                        ||"3".equals(status)
                        ||"4".equals(status)
                        ||"5".equals(status)
                        ||"7".equals(status)) {
                    list.add(objTemp);
                }
            }
            ordList.items = list;
        }
        if (ordList != null) {
            for (int i = 0; i < ordList.items.size(); i++) {
                OrderItem orderLine = ordList.items.get(i);
                if (orderLine.orderId.equals(orderId)) {
                    return orderLine;
                }
            }
        }
        return null;
    }

    /**
     * Writes one order element per item, with null fields as empty text and the market fixed to
     * HKG. The status name comes from SessionState.getStatusName.
     */
    private static String buildHistoryOrderXml(OrderListResult ordList) {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if (ordList == null || !"1".equals(ordList.code)) {
            sb.append("<query_historyorder_response result=\"-1\">\r\n");
            String om = formatErrorResult(ordList, "N");
            sb.append(om);
        } else {
            sb.append("<query_historyorder_response result=\"0\">\r\n");
            for (int i = 0; i < ordList.items.size(); i++) {
                OrderItem objTemp = ordList.items.get(i);
                sb.append("<order>\r\n");
                sb.append("<order_id>" + objTemp.orderId + "</order_id>\r\n");
                sb.append("<market_code>HKG</market_code>\r\n");
                sb.append("<item_code>" + (objTemp.stockCode == null ? "" : objTemp.stockCode) + "</item_code>\r\n");
                sb.append("<item_name>" + (objTemp.itemName == null ? "" : objTemp.itemName) + "</item_name>\r\n");
                sb.append("<order_side>" + (objTemp.orderSide == null ? "" : objTemp.orderSide) + "</order_side>\r\n");
                sb.append("<order_price>" + (objTemp.orderPrice == null ? "" : objTemp.orderPrice) + "</order_price>\r\n");
                sb.append("<order_qty>" + (objTemp.orderQty == null ? "" : objTemp.orderQty) + "</order_qty>\r\n");
                sb.append("<filled_qty>" + (objTemp.filledQty == null ? "" : objTemp.filledQty) + "</filled_qty>\r\n");
                sb.append("<order_pricetype>" + (objTemp.tradeType == null ? "" : objTemp.tradeType) + "</order_pricetype>\r\n");
                sb.append("<order_status>" + (objTemp.orderStatus == null ? "" : objTemp.orderStatus) + "</order_status>\r\n");
                String statusName = SessionState.getStatusName(objTemp.orderStatus);
                sb.append("<order_statusname>" + (statusName == null ? "" : statusName) + "</order_statusname>\r\n");
                sb.append("<order_date>" + (objTemp.orderDate == null ? "" : objTemp.orderDate) + "</order_date>\r\n");
                sb.append("<order_time>" + (objTemp.orderTime == null ? "" : objTemp.orderTime) + "</order_time>\r\n");
                
                sb.append("</order>\r\n");
            }
        }
        sb.append("</query_historyorder_response>");
        
        return sb.toString();
    }
    
    /**
     * Same layout as the history order reply, except for how order_date is filled.
     */
    private static String buildTodayOrderXml(OrderListResult ordList) {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if (ordList == null || !"1".equals(ordList.code)) {
            sb.append("<query_todayorder_response result=\"-1\">\r\n");
            String om = formatErrorResult(ordList, "N");
            sb.append(om);
        } else {
            sb.append("<query_todayorder_response result=\"0\">\r\n");
            for (int i = 0; i < ordList.items.size(); i++) {
                OrderItem objTemp = ordList.items.get(i);
                sb.append("<order>\r\n");
                sb.append("<order_id>" + objTemp.orderId + "</order_id>\r\n");
                sb.append("<market_code>HKG</market_code>\r\n");
                sb.append("<item_code>" + (objTemp.stockCode == null ? "" : objTemp.stockCode) + "</item_code>\r\n");
                sb.append("<item_name>" + (objTemp.itemName == null ? "" : objTemp.itemName) + "</item_name>\r\n");
                sb.append("<order_side>" + (objTemp.orderSide == null ? "" : objTemp.orderSide) + "</order_side>\r\n");
                sb.append("<order_price>" + (objTemp.orderPrice == null ? "" : objTemp.orderPrice) + "</order_price>\r\n");
                sb.append("<order_qty>" + (objTemp.orderQty == null ? "" : objTemp.orderQty) + "</order_qty>\r\n");
                sb.append("<filled_qty>" + (objTemp.filledQty == null ? "" : objTemp.filledQty) + "</filled_qty>\r\n");
                sb.append("<order_pricetype>" + (objTemp.tradeType == null ? "" : objTemp.tradeType) + "</order_pricetype>\r\n");
                sb.append("<order_status>" + (objTemp.orderStatus == null ? "" : objTemp.orderStatus) + "</order_status>\r\n");
                String statusName = SessionState.getStatusName(objTemp.orderStatus);
                sb.append("<order_statusname>" + (statusName == null ? "" : statusName) + "</order_statusname>\r\n");
                //委托日期取当天日期，格式为yyyyMMdd
                Calendar aFridayNite = Calendar.getInstance();
                StringBuilder date = new StringBuilder();
                date.append(aFridayNite.get(Calendar.YEAR));
                if (aFridayNite.get(Calendar.MONTH) + 1 < 10) {
                    date.append("0" + (aFridayNite.get(Calendar.MONTH) + 1));
                } else {
                    date.append((aFridayNite.get(Calendar.MONTH) + 1));
                }
                if (aFridayNite.get(Calendar.DAY_OF_MONTH) < 10) {
                    date.append("0" + aFridayNite.get(Calendar.DAY_OF_MONTH));
                } else {
                    date.append(aFridayNite.get(Calendar.DAY_OF_MONTH));
                }                
                sb.append("<order_date>" + date.toString() + "</order_date>\r\n");
                sb.append("<order_time>" + (objTemp.orderTime == null ? "" : objTemp.orderTime) + "</order_time>\r\n");
                
                sb.append("</order>\r\n");
            }
        }
        sb.append("</query_todayorder_response>");
        
        return sb.toString();
    }

    /**
     * Writes one trade element per filled order, with trade_price taken from orderPrice, trade_qty
     * from filledQty, and date and time from the order.
     */
    private static String buildTodayTradeXml(OrderListResult ordList) {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if (ordList == null || !"1".equals(ordList.code)) {
            sb.append("<query_todaytrade_response result=\"-1\">\r\n");
            String om = formatErrorResult(ordList, "N");
            sb.append(om);
        } else {
            sb.append("<query_todaytrade_response result=\"0\">\r\n");
            for (int i = 0; i < ordList.items.size(); i++) {
                OrderItem objTemp = ordList.items.get(i);
                sb.append("<trade>\r\n");
                sb.append("<order_id>" + objTemp.orderId + "</order_id>\r\n");
                sb.append("<market_code>HKG</market_code>\r\n");
                sb.append("<item_code>" + (objTemp.stockCode == null ? "" : objTemp.stockCode) + "</item_code>\r\n");
                sb.append("<item_name>" + (objTemp.itemName == null ? "" : objTemp.itemName) + "</item_name>\r\n");
                sb.append("<order_side>" + (objTemp.orderSide == null ? "" : objTemp.orderSide) + "</order_side>\r\n");
                sb.append("<trade_price>" + (objTemp.orderPrice == null ? "" : objTemp.orderPrice) + "</trade_price>\r\n");
                sb.append("<trade_qty>" + (objTemp.filledQty == null ? "" : objTemp.filledQty) + "</trade_qty>\r\n");
                sb.append("<trade_date>" + (objTemp.orderDate == null ? "" : objTemp.orderDate) + "</trade_date>\r\n");
                sb.append("<trade_time>" + (objTemp.orderTime == null ? "" : objTemp.orderTime) + "</trade_time>\r\n");
                sb.append("</trade>\r\n");
            }
        }
        sb.append("</query_todaytrade_response>");
        
        return sb.toString();
    }

    /**
     * Writes one trade element per history trade, taking price, quantity, date and time from the
     * TradeItem fields.
     */
    private static String buildHistoryTradeXml(TradeListResult tradeList) {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if (tradeList == null || !"1".equals(tradeList.code)) {
            sb.append("<query_historytrade_response result=\"-1\">\r\n");
            String om = formatErrorResult(tradeList, "N");
            sb.append(om);
        } else {
            sb.append("<query_historytrade_response result=\"0\">\r\n");
            for (int i = 0; i < tradeList.items.size(); i++) {
                TradeItem objTemp = tradeList.items.get(i);
                sb.append("<trade>\r\n");
                sb.append("<order_id>" + objTemp.orderId + "</order_id>\r\n");
                sb.append("<market_code>HKG</market_code>\r\n");
                sb.append("<item_code>" + (objTemp.stockCode == null ? "" : objTemp.stockCode) + "</item_code>\r\n");
                sb.append("<item_name>" + (objTemp.itemName == null ? "" : objTemp.itemName) + "</item_name>\r\n");
                sb.append("<order_side>" + (objTemp.orderSide == null ? "" : objTemp.orderSide) + "</order_side>\r\n");
                sb.append("<trade_price>" + (objTemp.tradePrice == null ? "" : objTemp.tradePrice) + "</trade_price>\r\n");
                sb.append("<trade_qty>" + (objTemp.tradeQty == null ? "" : objTemp.tradeQty) + "</trade_qty>\r\n");
                sb.append("<trade_date>" + (objTemp.tradeDate == null ? "" : objTemp.tradeDate) + "</trade_date>\r\n");
                sb.append("<trade_time>" + (objTemp.tradeTime == null ? "" : objTemp.tradeTime) + "</trade_time>\r\n");
                sb.append("</trade>\r\n");
            }
        }
        sb.append("</query_historytrade_response>");

        return sb.toString();
    }

    /**
     * qty becomes qty_available and costPrice becomes avg_price, while qty_total, margin_rate and
     * acceptable_value are always empty. market_value is the string queryHolding computed, or "-"
     * when the price was zero.
     */
    private static String buildHoldingXml(HoldingListResult holdList) {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if (holdList == null || !"1".equals(holdList.code)) {
            sb.append("<query_holding_response result=\"-1\">\r\n");
            String om = formatErrorResult(holdList, "N");
            sb.append(om);
        } else {
            sb.append("<query_holding_response result=\"0\">\r\n");
            for (int i = 0; i < holdList.items.size(); i++) {
                HoldingItem objTemp = holdList.items.get(i);
                sb.append("<holding>\r\n");
                sb.append("<market_code>HKG</market_code>\r\n");
                sb.append("<item_code>" + (objTemp.stockCode == null ? "" : objTemp.stockCode) + "</item_code>\r\n");
                sb.append("<item_name>" + (objTemp.itemName == null ? "" : objTemp.itemName) + "</item_name>\r\n");
                sb.append("<qty_available>" + (objTemp.qty == null ? "" : objTemp.qty) + "</qty_available>\r\n");
                sb.append("<market_value>" + (objTemp.marketValue == null ? "" : objTemp.marketValue) + "</market_value>\r\n");
                sb.append("<qty_total></qty_total>\r\n");
                sb.append("<avg_price>" + (objTemp.costPrice == null ? "" : objTemp.costPrice)+ "</avg_price>\r\n");
                sb.append("<price>" + (objTemp.price == null ? "" : objTemp.price)+ "</price>\r\n");
                sb.append("<margin_rate></margin_rate>\r\n");
                sb.append("<acceptable_value></acceptable_value>\r\n");
                sb.append("</holding>\r\n");
            }
        }
        sb.append("</query_holding_response>");
        
        return sb.toString();
    }

    /**
     * Writes one currency element per balance row. cash_balance is filled from creditValue,
     * available_balance from purchase, and frozen_cash from cashOnHold.
     */
    private static String buildBalanceXml(BalanceResult fundObj) {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if (fundObj == null || !"1".equals(fundObj.code)) {
            sb.append("<query_balance_response result=\"-1\">\r\n");
            String om = formatErrorResult(fundObj, "N");
            sb.append(om);
        } else {
            sb.append("<query_balance_response result=\"0\">\r\n");
            for (int i = 0; i < fundObj.items.size(); i++) {
                BalanceItem item = fundObj.items.get(i);                
                sb.append("<currency>\r\n");
                sb.append("<currency_code>" + item.ccyCode + "</currency_code>\r\n");
                sb.append("<cash_balance>" + (item.creditValue == null ? "" : item.creditValue ) + "</cash_balance>\r\n");
                sb.append("<available_balance>" + (item.purchase == null ? "" : item.purchase ) + "</available_balance>\r\n");
                // Total value is fetchBalance plus marketValue, each taken as 0 when null or
                // empty. For example, "1000.5" and "2000" sum to 3000.5, which formatNumber gives
                // three decimals and from which any commas are stripped. A value that fails to
                // parse leaves total_value empty.
                double _totvalue = 0d;
                String totvalue = null;
                try {
                    double s1 = (item.fetchBalance == null || "".equals(item.fetchBalance)) ? 0d : Double.parseDouble(item.fetchBalance);
                    double v1 = (item.marketValue == null || "".equals(item.marketValue)) ? 0d : Double.parseDouble(item.marketValue);
                    _totvalue = s1 + v1;
                    totvalue = DataUtil.formatNumber(_totvalue, 3);
                    totvalue = totvalue.replaceAll(",","");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                sb.append("<total_value>" + (totvalue == null ? "" : totvalue) + "</total_value>\r\n");
                sb.append("<market_value>" + (item.marketValue == null ? "" : item.marketValue ) + "</market_value>\r\n");
                sb.append("<frozen_cash>" + (item.cashOnHold == null ? "" : item.cashOnHold) + "</frozen_cash>\r\n");
                sb.append("<margin_limit></margin_limit>\r\n");
                sb.append("<margin_available></margin_available>\r\n");
                sb.append("</currency>\r\n");
            }
        }
        sb.append("</query_balance_response>");
        
        return sb.toString();
    }

}

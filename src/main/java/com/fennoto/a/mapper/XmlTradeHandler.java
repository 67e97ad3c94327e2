/*
 * Turns XML trading requests into binary protocol requests over a socket and renders the replies
 * as XML responses. convert parses a request and dispatches on its root tag. For login it calls
 * sendAndWait, which opens a fresh connection, runs an RSA-wrapped key handshake, keeps the
 * session key and sends the login packet; the other requests reuse that connection through the
 * send helpers. Each helper queues a map whose "result" is empty, sends a packet built by codec,
 * and polls the map until the result is filled or a timeout writes "-64". ResponseMapper turns the
 * replies into typed objects, and the XML builders turn server code "1" into result="0". Login
 * must come first, since later requests need the connection it opens and the account id and trade
 * password it stores in SessionState.loginInfo2.
 */
package com.fennoto.a.mapper;

import com.fennoto.core.CryptoUtil;
import com.fennoto.core.DataUtil;
import com.fennoto.core.PropertyPacket;
import com.fennoto.core.RsaCipher;
import com.fennoto.core.SessionState;
import com.fennoto.core.SocketClient;
import com.fennoto.core.Trader;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Fills in the Trader hooks: inbound bytes arrive through handleData, requests arrive through
 * convert, and login(String) checks an order id. Shared results also go into the static
 * SessionState, so a second handler instance would see and reset the same cached values.
 */
public final class XmlTradeHandler extends Trader {

    /**
     * Created by sendAndWait at login and nulled by clearSession. Every send helper checks it
     * before queuing, so once it is null they return "-99" without touching pendingRequests.
     */
    SocketClient connection;

    /**
     * Holds the handshake reply that sendAndWait reads once responseReceived turns true. It is
     * read with the 2-byte packet type at offset 0, and sendAndWait nulls it before each new
     * handshake.
     */
    public byte[] responseData;

    /**
     * Maps that are waiting for a reply, offered just before their packet is sent. A new queue is
     * made on each login and the queue is set to null by clearSession, so it is null before the
     * first login.
     */
    private ConcurrentLinkedQueue<Map<String, Object>> pendingRequests;

    /**
     * Typed result of the latest login, which convert also copies into SessionState.loginInfo2.
     */
    private LoginResponse loginResult;

    /**
     * Builds every outgoing request packet and receives every inbound byte array. It is bound to
     * this handler in the constructor.
     */
    protected ProtocolCodec codec;

    /**
     * 24 bytes taken from the decrypted handshake reply. It is null until a 31301 reply arrives,
     * is cleared at the start of each sendAndWait, and is returned by getTypeIndexMap.
     */
    private byte[] sessionKey = null;

    /**
     * Shared by both wait loops, which count it in different units. sendAndWait adds 1 per 5 ms
     * sleep, so it waits up to 20000 × 5 ms = 100 s. awaitResponse adds 5 per 5 ms sleep, so it
     * waits up to 20000 ms = 20 s.
     */
    private int timeout = 20000;

    /**
     * Flag that sendAndWait polls after sending the handshake. It is reset to false both before
     * the handshake and after the reply is consumed.
     */
    public boolean responseReceived = false;

    /**
     * Holdings mapped from the most recent query_balance reply. toBalanceXml reads it to compute
     * market value, and query_holding does not update it.
     */
    private HoldingsResponse holdings;

    public XmlTradeHandler() {
        // The codec gets this handler so that it can reach handler state such as the pending queue
        // and session key.
        codec = new TradingMessageHandler(this);
    }

    /**
     * Queries history protocol 31012 with begin and end dates under keys "BD" and "ED". isOrder
     * selects whether the same reply map is read as OrdersResponse (true) or OrderHistory (false).
     */
    private QueryResponse queryByDate(String beginDate, String endDate, boolean isOrder) {
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("BD", beginDate);
        request.put("ED", endDate);

        Map<String, Object> responseMap = sendQueryRequest(request);
        return isOrder ? (QueryResponse) ResponseMapper.mapResponse(responseMap, OrdersResponse.class)
                : (QueryResponse) ResponseMapper.mapResponse(responseMap, OrderHistory.class);
    }

    private QueryResponse queryByCalendar(Calendar begin, Calendar end, boolean isOrder) {
        // Both calendars are formatted as yyyyMMdd. For example, two Calendar.getInstance() calls
        // on 5 March give begin and end "20XX0305", which is a one-day range.
        return queryByDate(formatCalendar(begin, "yyyyMMdd"), formatCalendar(end, "yyyyMMdd"), isOrder);
    }

    /**
     * Fills in a missing code with "-1". It looks up a message from ErrorCodes only when errInfo
     * is null, so an empty errInfo is passed on as it is. A null detail gives code "-1" with its
     * looked-up message.
     */
    private static String buildErrorInfo(ErrorDetail detail, String flag) {
        String code = detail == null ? "-1" : detail.resultCode;
        String msg = detail == null ? null : detail.errInfo;
        if (code == null) code = "-1";
        if (msg == null) msg = ErrorCodes.getInstance().lookup(code);
        return SessionState.formatResult(code, msg, flag);
    }

    private static String orderNotFoundXml(String tag) {
        // Reply used by modifyorder and cancelorder when findOrderById returns null. It carries
        // result="-1" and the default "-1" error.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" + "<" + tag + " result=\"-1\">\r\n"
                + buildErrorInfo(null, "N") + "</" + tag + ">";
    }

    /**
     * Emits one currency element per balance row when resultCode is "1", and otherwise emits one
     * error block. It reads the holdings field, so convert must map holdings from the same reply
     * before calling it.
     */
    private String toBalanceXml(BalanceResponse bal) {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if (bal != null && "1".equals(bal.resultCode)) {
            sb.append("<query_balance_response result=\"0\">\r\n");
            for (int i = 0; i < bal.currencies.size(); i++) {
                CurrencyBalance c = bal.currencies.get(i);
                sb.append("<currency>\r\n");
                // An empty currency code is written as "HKD". A null code is not empty, so it
                // falls through and concatenation writes it as "null".
                sb.append("<currency_code>"
                        + (("".equals(c.currencyCode)) ? "HKD" : c.currencyCode)
                        + "</currency_code>\r\n");
                sb.append("<cash_balance>"
                        + (c.cashBalance == null ? "" : c.cashBalance)
                        + "</cash_balance>\r\n");
                sb.append("<available_balance>"
                        + (c.availableBalance == null ? "" : c.availableBalance)
                        + "</available_balance>\r\n");
                // market value of all holdings from the last balance query
                double marketValue = 0;
                // Computed again for each currency from every holding, so every currency element
                // gets the same market_value.
                if (holdings != null) {
                    for (int j = 0; j < holdings.records.size(); j++) {
                        marketValue += holdings.records.get(j).marketValue();
                    }
                }
                // total_value adds cash to holdings value. For example, holdings of 1200.5 and 300
                // give 1500.5, and cash "1000" makes the total 2500.5. If the cash text does not
                // parse, the fallback 0 is used, so the total equals the market value.
                double tmcv = DataUtil.parseDouble(c.cashBalance, 0);
                double tv = marketValue + tmcv;
                sb.append("<market_value>" + marketValue + "</market_value>\r\n");
                sb.append("<total_value>" + tv + "</total_value>\r\n");
                // These three fields are concatenated with no null check.
                sb.append("<frozen_cash>" + c.frozenCash + "</frozen_cash>\r\n");
                sb.append("<margin_limit>" + c.marginLimit + "</margin_limit>\r\n");
                sb.append("<margin_available>" + c.marginAvailable + "</margin_available>\r\n");
                sb.append("</currency>\r\n");
            }
        } else {
            sb.append("<query_balance_response result=\"-1\">\r\n");
            sb.append(buildErrorInfo(bal, "N"));
        }
        sb.append("</query_balance_response>");
        return sb.toString();
    }

    /**
     * Writes each order from the reply without filtering. The date filter for today happens in
     * convert before this is called.
     */
    private static String todayOrdersXml(OrdersResponse oh) {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if (oh != null && "1".equals(oh.resultCode)) {
            sb.append("<query_todayorder_response result=\"0\">\r\n");
            for (int i = 0; i < oh.orders.size(); i++) {
                OrderRecord o = oh.orders.get(i);
                sb.append("<order>\r\n");
                sb.append("<order_id>" + o.orderId + "</order_id>\r\n");
                // The market code is fixed at "HKG" and is not taken from the record.
                sb.append("<market_code>HKG</market_code>\r\n");
                sb.append("<item_code>"
                        + (o.itemCode == null ? "" : o.itemCode)
                        + "</item_code>\r\n");
                sb.append("<item_name>"
                        + (o.itemName == null ? "" : o.itemName)
                        + "</item_name>\r\n");
                sb.append("<order_side>"
                        + (o.orderSide == null ? "" : o.orderSide)
                        + "</order_side>\r\n");
                sb.append("<order_price>"
                        + (o.orderPrice == null ? "" : o.orderPrice)
                        + "</order_price>\r\n");
                sb.append("<order_qty>"
                        + (o.orderQty == null ? "" : o.orderQty)
                        + "</order_qty>\r\n");
                sb.append("<filled_qty>"
                        + (o.filledQty == null ? "" : o.filledQty)
                        + "</filled_qty>\r\n");
                sb.append("<order_pricetype>"
                        + (o.orderPriceType == null ? "" : o.orderPriceType)
                        + "</order_pricetype>\r\n");
                sb.append("<order_status>"
                        + (o.orderStatus == null ? "" : o.orderStatus)
                        + "</order_status>\r\n");
                // Maps the status code to a display name through SessionState. A null name becomes
                // an empty element.
                String sn = SessionState.getStatusName(o.orderStatus);
                sb.append("<order_statusname>" + (sn == null ? "" : sn) + "</order_statusname>\r\n");
                sb.append("<order_date>"
                        + (o.orderDate == null ? "" : o.orderDate)
                        + "</order_date>\r\n");
                sb.append("<order_time>"
                        + (o.orderTime == null ? "" : o.orderTime)
                        + "</order_time>\r\n");
                sb.append("</order>\r\n");
            }
        } else {
            sb.append("<query_todayorder_response result=\"-1\">\r\n");
            sb.append(buildErrorInfo(oh, "N"));
        }
        sb.append("</query_todayorder_response>");
        return sb.toString();
    }

    /**
     * Formats today's trades. Unlike historyTradesXml, it includes item_name and writes order_id
     * unchanged.
     */
    private static String todayTradesXml(OrderHistory oh) {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if (oh != null && "1".equals(oh.resultCode)) {
            sb.append("<query_todaytrade_response result=\"0\">\r\n");
            for (int i = 0; i < oh.trades.size(); i++) {
                OrderRecord2 t = oh.trades.get(i);
                sb.append("<trade>\r\n");
                sb.append("<order_id>" + t.orderId + "</order_id>\r\n");
                sb.append("<market_code>HKG</market_code>\r\n");
                sb.append("<item_code>"
                        + (t.itemCode == null ? "" : t.itemCode)
                        + "</item_code>\r\n");
                sb.append("<item_name>"
                        + (t.itemName == null ? "" : t.itemName)
                        + "</item_name>\r\n");
                sb.append("<order_side>"
                        + (t.orderSide == null ? "" : t.orderSide)
                        + "</order_side>\r\n");
                sb.append("<trade_price>"
                        + (t.tradePrice == null ? "" : t.tradePrice)
                        + "</trade_price>\r\n");
                sb.append("<trade_qty>"
                        + (t.tradeQty == null ? "" : t.tradeQty)
                        + "</trade_qty>\r\n");
                sb.append("<trade_date>"
                        + (t.tradeDate == null ? "" : t.tradeDate)
                        + "</trade_date>\r\n");
                sb.append("<trade_time>"
                        + (t.tradeTime == null ? "" : t.tradeTime)
                        + "</trade_time>\r\n");
                sb.append("</trade>\r\n");
            }
        } else {
            sb.append("<query_todaytrade_response result=\"-1\">\r\n");
            sb.append(buildErrorInfo(oh, "N"));
        }
        sb.append("</query_todaytrade_response>");
        return sb.toString();
    }

    /**
     * Emits one holding element per record. qty_total, margin_rate and acceptable_value are always
     * written empty.
     */
    private static String holdingsXml(HoldingsResponse hr) {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if (hr != null && "1".equals(hr.resultCode)) {
            sb.append("<query_holding_response result=\"0\">\r\n");
            for (int i = 0; i < hr.records.size(); i++) {
                HoldingRecord r = hr.records.get(i);
                sb.append("<holding>\r\n");
                sb.append("<market_code>HKG</market_code>\r\n");
                sb.append("<item_code>"
                        + (r.itemCode == null ? "" : r.itemCode)
                        + "</item_code>\r\n");
                sb.append("<item_name>"
                        + (r.itemName == null ? "" : r.itemName)
                        + "</item_name>\r\n");
                sb.append("<qty_available>"
                        + (r.qtyAvailable == null ? "" : r.qtyAvailable)
                        + "</qty_available>\r\n");
                // The value comes from the record's marketValue() method, the same one
                // toBalanceXml sums.
                sb.append("<market_value>" + r.marketValue() + "</market_value>\r\n");
                sb.append("<qty_total></qty_total>\r\n");
                sb.append("<avg_price>"
                        + (r.avgPrice == null ? "" : r.avgPrice)
                        + "</avg_price>\r\n");
                sb.append("<price>"
                        + (r.price == null ? "" : r.price)
                        + "</price>\r\n");
                sb.append("<margin_rate></margin_rate>\r\n");
                sb.append("<acceptable_value></acceptable_value>\r\n");
                sb.append("</holding>\r\n");
            }
        } else {
            sb.append("<query_holding_response result=\"-1\">\r\n");
            sb.append(buildErrorInfo(hr, "N"));
        }
        sb.append("</query_holding_response>");
        return sb.toString();
    }

    private static String loginXml(LoginResponse lr) {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        // Trading rights are always written as buy and sell Y, and the password flags are always
        // written as N. Only username, account id and markets come from data.
        if (lr != null && "1".equals(lr.resultCode)) {
            sb.append("<login_response result=\"0\">\r\n");
            // Needs SessionState.loginInfo2 set. convert assigns it before calling this.
            sb.append("<username>" + SessionState.loginInfo2.username + "</username>\r\n");
            sb.append("<account_type>CUST</account_type>\r\n");
            sb.append("<account_id>" + lr.accountId + "</account_id>\r\n");
            sb.append("<trading_auth>\r\n");
            sb.append("<buy>Y</buy>\r\n");
            sb.append("<sell>Y</sell>\r\n");
            sb.append("</trading_auth>\r\n");
            sb.append("<password>\r\n");
            sb.append("<tradepass>N</tradepass>\r\n");
            sb.append("<change_loginpass>N</change_loginpass>\r\n");
            sb.append("<change_tradepass>N</change_tradepass>\r\n");
            sb.append("</password>\r\n");
            for (int i = 0; i < lr.markets.size(); i++) {
                sb.append("<market>\r\n");
                // Market codes are upper-cased, so a code "hkg" in the reply is written as "HKG".
                sb.append("<market_code>" + lr.markets.get(i).marketCode.toUpperCase() + "</market_code>\r\n");
                sb.append("</market>\r\n");
            }
        } else {
            sb.append("<login_response result=\"-1\">\r\n");
            sb.append(buildErrorInfo(lr, "N"));
        }
        sb.append("</login_response>");
        return sb.toString();
    }

    /**
     * Returns null when formatting throws, for example on a null calendar, and callers then send
     * null dates.
     */
    private static String formatCalendar(Calendar cal, String pattern) {
        String text = null;
        try {
            java.util.Date d = cal.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            text = sdf.format(d);
        } catch (Exception e) {
        }
        return text;
    }

    /**
     * Starts a fresh session: it drops any old connection, queue, session key and SessionState
     * caches, then handshakes and logs in. It returns the pending map, which copies the caller's
     * payload plus "result" and "request_protocal". Possible results are "-99" for no connection
     * or an exception, "-64" for a timeout, or the value filled in for the login reply.
     */
    private Map<String, Object> sendAndWait(Map<String, Object> payload) {
        responseReceived = false;
        responseData = null;
        sessionKey = null;
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        // A new queue replaces the old one, so maps still waiting from an earlier session can no
        // longer be matched through getPendingQueue.
        pendingRequests = new ConcurrentLinkedQueue<Map<String, Object>>();
        SessionState.cachedOrders = null;
        SessionState.cachedTrades = null;
        SessionState.cachedHoldings = null;
        SessionState.cachedBalance = null;
        SessionState.cachedOrderHistory = null;
        SessionState.cachedTradeHistory = null;
        SessionState.state = -1;
        // A copy is used so that writing "result" and the protocol number does not change the
        // payload that is handed to buildLoginRequest.
        Map<String, Object> pending = new HashMap<String, Object>(payload);
        try {
            pending.put("result", "");
            connection = new SocketClient(this);
            if (!connection.isConnected()) {
                pending.put("result", "-99");
            } else {
                byte[] openPkt = buildHandshake();
                connection.send(openPkt);
                int waited;
                // This loop waits on responseReceived and not on the pending map, because no login
                // request is queued yet. At 5 ms per step and timeout 20000, it gives up after
                // about 100 s.
                for (waited = 0; !responseReceived && timeout > waited; waited++) {
                    Thread.sleep(5);
                }
                if (!responseReceived) {
                    pending.put("result", "-64");
                } else {
                    // Resetting the flag before reading responseData lets the next wait start from
                    // false.
                    responseReceived = false;
                    byte[] resp = responseData;
                    // The first two bytes hold the packet type. Only 31301 triggers key
                    // confirmation; any other type goes straight to login with sessionKey left
                    // null.
                    int pktType = DataUtil.bytesToInt(resp, 0, 2);
                    if (pktType == 31301) {
                        // server reply carries the session key; confirm it by
                        // sending the payload back encrypted with that key
                        byte[] body = PropertyPacket.copyRange(resp, 2, resp.length - 2);
                        byte[] plain = CryptoUtil.decrypt(CryptoUtil.key, body);
                        // Offset 32 matches where buildHandshake places the client key in its RSA
                        // block, and 24 bytes are taken from there as the session key.
                        sessionKey = PropertyPacket.copyRange(plain, 32, 24);
                        byte[] encrypted = CryptoUtil.encrypt(sessionKey, plain);
                        // Frame layout is a 4-byte length, a 2-byte type and then the body. The
                        // length counts the header, so a 64-byte ciphertext gives a 70-byte frame
                        // with length field 70.
                        byte[] dataFrame = new byte[encrypted.length + 6];
                        byte[] lenBytes = DataUtil.intToBytes(encrypted.length + 6, 4);
                        byte[] typeBytes = DataUtil.intToBytes(31302, 2);
                        DataUtil.copyBytes(lenBytes, dataFrame, 0);
                        DataUtil.copyBytes(typeBytes, dataFrame, 4);
                        DataUtil.copyBytes(encrypted, dataFrame, 6);
                        if (connection != null && connection.isConnected()) {
                            connection.send(dataFrame);
                        }
                    }
                    byte[] loginPkt = codec.buildLoginRequest(payload);
                    // The protocol number is set before the map is queued, so a reply for 31000
                    // can be matched against it once it is in the queue.
                    pending.put("request_protocal", 31000);
                    pendingRequests.offer(pending);
                    connection.send(loginPkt);
                    awaitResponse(pending);
                }
            }
        } catch (Exception e) {
            // Removing the map keeps a failed request from staying in the queue.
            pendingRequests.remove(pending);
            pending.put("result", "-99");
            e.printStackTrace();
        }
        return pending;
    }

    /**
     * Same layout as todayOrdersXml but under the history response tag. The orders are written as
     * returned, with no date filter.
     */
    private static String historyOrdersXml(OrdersResponse oh) {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if (oh != null && "1".equals(oh.resultCode)) {
            sb.append("<query_historyorder_response result=\"0\">\r\n");
            for (int i = 0; i < oh.orders.size(); i++) {
                OrderRecord o = oh.orders.get(i);
                sb.append("<order>\r\n");
                sb.append("<order_id>" + o.orderId + "</order_id>\r\n");
                sb.append("<market_code>HKG</market_code>\r\n");
                sb.append("<item_code>"
                        + (o.itemCode == null ? "" : o.itemCode)
                        + "</item_code>\r\n");
                sb.append("<item_name>"
                        + (o.itemName == null ? "" : o.itemName)
                        + "</item_name>\r\n");
                sb.append("<order_side>"
                        + (o.orderSide == null ? "" : o.orderSide)
                        + "</order_side>\r\n");
                sb.append("<order_price>"
                        + (o.orderPrice == null ? "" : o.orderPrice)
                        + "</order_price>\r\n");
                sb.append("<order_qty>"
                        + (o.orderQty == null ? "" : o.orderQty)
                        + "</order_qty>\r\n");
                sb.append("<filled_qty>"
                        + (o.filledQty == null ? "" : o.filledQty)
                        + "</filled_qty>\r\n");
                sb.append("<order_pricetype>"
                        + (o.orderPriceType == null ? "" : o.orderPriceType)
                        + "</order_pricetype>\r\n");
                sb.append("<order_status>"
                        + (o.orderStatus == null ? "" : o.orderStatus)
                        + "</order_status>\r\n");
                String sn = SessionState.getStatusName(o.orderStatus);
                sb.append("<order_statusname>" + (sn == null ? "" : sn) + "</order_statusname>\r\n");
                sb.append("<order_date>"
                        + (o.orderDate == null ? "" : o.orderDate)
                        + "</order_date>\r\n");
                sb.append("<order_time>"
                        + (o.orderTime == null ? "" : o.orderTime)
                        + "</order_time>\r\n");
                sb.append("</order>\r\n");
            }
        } else {
            sb.append("<query_historyorder_response result=\"-1\">\r\n");
            sb.append(buildErrorInfo(oh, "N"));
        }
        sb.append("</query_historyorder_response>");
        return sb.toString();
    }

    private static String historyTradesXml(OrderHistory oh) {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        if (oh != null && "1".equals(oh.resultCode)) {
            sb.append("<query_historytrade_response result=\"0\">\r\n");
            for (int i = 0; i < oh.trades.size(); i++) {
                OrderRecord2 t = oh.trades.get(i);
                sb.append("<trade>\r\n");
                // A null order id becomes an empty string before it is upper-cased. This element
                // has no item_name, unlike todayTradesXml.
                sb.append("<order_id>"
                        + (t.orderId == null ? "" : t.orderId).toUpperCase()
                        + "</order_id>\r\n");
                sb.append("<market_code>HKG</market_code>\r\n");
                sb.append("<item_code>"
                        + (t.itemCode == null ? "" : t.itemCode)
                        + "</item_code>\r\n");
                sb.append("<order_side>"
                        + (t.orderSide == null ? "" : t.orderSide)
                        + "</order_side>\r\n");
                sb.append("<trade_price>"
                        + (t.tradePrice == null ? "" : t.tradePrice)
                        + "</trade_price>\r\n");
                sb.append("<trade_qty>"
                        + (t.tradeQty == null ? "" : t.tradeQty)
                        + "</trade_qty>\r\n");
                sb.append("<trade_date>"
                        + (t.tradeDate == null ? "" : t.tradeDate)
                        + "</trade_date>\r\n");
                sb.append("<trade_time>"
                        + (t.tradeTime == null ? "" : t.tradeTime)
                        + "</trade_time>\r\n");
                sb.append("</trade>\r\n");
            }
        } else {
            sb.append("<query_historytrade_response result=\"-1\">\r\n");
            sb.append(buildErrorInfo(oh, "N"));
        }
        sb.append("</query_historytrade_response>");
        return sb.toString();
    }

    /**
     * Sends a history query under protocol 31012. It relies on the connection opened at login, and
     * without one it returns "-99" without queuing.
     */
    private Map<String, Object> sendQueryRequest(Map<String, Object> payload) {
        Map<String, Object> pending = new HashMap<String, Object>();
        try {
            pending.put("result", "");
            pending.put("request_protocal", 31012);
            byte[] req = codec.buildHistoryRequest(payload);
            if (connection != null && connection.isConnected()) {
                // Queued before send so that a fast reply can already find the map waiting.
                pendingRequests.offer(pending);
                connection.send(req);
                awaitResponse(pending);
            } else {
                pending.put("result", "-99");
            }
        } catch (Exception e) {
            pendingRequests.remove(pending);
            pending.put("result", "-99");
            e.printStackTrace();
        }
        return pending;
    }

    /**
     * Sends an order action under protocol 31008. The payload's "OAT" value decides whether it
     * places, modifies or cancels, as convert sets it.
     */
    private Map<String, Object> sendOrderAction(Map<String, Object> payload) {
        Map<String, Object> pending = new HashMap<String, Object>();
        try {
            pending.put("result", "");
            pending.put("request_protocal", 31008);
            byte[] req = codec.buildOrderRequest(payload);
            if (connection != null && connection.isConnected()) {
                pendingRequests.offer(pending);
                connection.send(req);
                awaitResponse(pending);
            } else {
                pending.put("result", "-99");
            }
        } catch (Exception e) {
            pendingRequests.remove(pending);
            pending.put("result", "-99");
            e.printStackTrace();
        }
        return pending;
    }

    /**
     * Sends a password change under protocol 31009, following the same queue, send and wait
     * pattern as the other helpers.
     */
    private Map<String, Object> sendChangePassword(Map<String, Object> payload) {
        Map<String, Object> pending = new HashMap<String, Object>();
        try {
            pending.put("result", "");
            pending.put("request_protocal", 31009);
            byte[] req = codec.buildChangePasswordRequest(payload);
            if (connection != null && connection.isConnected()) {
                pendingRequests.offer(pending);
                connection.send(req);
                awaitResponse(pending);
            } else {
                pending.put("result", "-99");
            }
        } catch (Exception e) {
            pendingRequests.remove(pending);
            pending.put("result", "-99");
            e.printStackTrace();
        }
        return pending;
    }

    /**
     * Looks only at today's orders, with begin and end both set to today, then searches them by
     * exact id. It returns null when the query gives nothing or no open order matches.
     */
    private OrderRecord findOrderById(String orderId) {
        OrderRecord found = null;
        OrdersResponse all = new OrdersResponse();
        OrdersResponse oh = (OrdersResponse) queryByCalendar(
                Calendar.getInstance(), Calendar.getInstance(), true);
        if (oh != null) {
            // skip orders in status 5, 7 or 8
            for (int i = 0; i < oh.orders.size(); i++) {
                OrderRecord o = oh.orders.get(i);
                if ("5".equals(o.orderStatus)
                        || "7".equals(o.orderStatus)
                        || "8".equals(o.orderStatus)) {
                    continue;
                }
                // The copy keeps only orders that pass the status filter, so a filtered-out order
                // id returns null just as an unknown id does.
                all.orders.add(o);
            }
            all.resultCode = oh.resultCode;
        }
        for (int i = 0; i < all.orders.size(); i++) {
            OrderRecord o = all.orders.get(i);
            // The match is case-sensitive and takes the first order with that id.
            if (o.orderId.equals(orderId)) {
                found = o;
                break;
            }
        }
        return found;
    }

    /**
     * Polls the pending map every 5 ms and stops once its "result" is non-null and non-empty.
     * Nothing here fills the result except the timeout, so the reply must be written into the same
     * map instance that was offered to pendingRequests. With timeout 20000 and waited advancing 5
     * per step, it gives up after about 20 s.
     */
    private void awaitResponse(Map<String, Object> pending) {
        try {
            int waited = 0;
            while (pending != null && timeout > waited) {
                Object r = pending.get("result");
                if (r != null && !"".equals(r)) break;
                Thread.sleep(5);
                waited += 5;
            }
            // waited reaches timeout only when the loop runs out, so the result is then replaced
            // with "-64".
            if (waited >= timeout) {
                pending.put("result", "-64");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a 134-byte packet with a 4-byte length of 134, a 2-byte type 31300 and then the RSA
     * output from offset 6, leaving 128 bytes for the ciphertext.
     */
    private static byte[] buildHandshake() {
        byte[] pkt = new byte[134];
        byte[] lenBytes = DataUtil.intToBytes(134, 4);
        byte[] typeBytes = DataUtil.intToBytes(31300, 2);
        byte[] asia = DataUtil.resizeBytes("asia".getBytes(), 4);
        byte[] empty4 = DataUtil.resizeBytes(new byte[0], 4);
        byte[] empty24 = DataUtil.resizeBytes(new byte[0], 24);
        byte[] symKey = CryptoUtil.key;
        // block carrying the client's symmetric key, sent RSA-encrypted
        byte[] rsaInput = new byte[60];
        DataUtil.copyBytes(asia, rsaInput, 0);
        DataUtil.copyBytes(empty4, rsaInput, 4);
        DataUtil.copyBytes(empty24, rsaInput, 8);
        DataUtil.copyBytes(symKey, rsaInput, 32);
        DataUtil.copyBytes(asia, rsaInput, 56);
        RsaCipher rc = RsaCipher.getInstance();
        byte[] enc = null;
        try {
            rc.setPublicKey("BB8DAFD0D62ACA2B66D64AB55B100526F0C86D48B25FABDDBF2AB5C6F66732185823A9BE2A6B6C1D1657C42FEAC9770B468D99BDAED0A038B4F3E20D31D721FC0FCA25D9438D5E0698553A932B116170CFA1C4EEC5F5D64BAC14B1ADF9AEE9668547FBD5644DA15AE8B0FA45ECBDF40FFBE5072F0804BCEBA4FD5F444A8C227D", "010001");
            enc = rc.encrypt(rsaInput);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DataUtil.copyBytes(lenBytes, pkt, 0);
        DataUtil.copyBytes(typeBytes, pkt, 4);
        DataUtil.copyBytes(enc, pkt, 6);
        return pkt;
    }

    /**
     * Sends protocol 21000 using the codec's heartbeat request. convert reads the single reply as
     * holdings, and for query_balance also as the balance.
     */
    private Map<String, Object> sendQueryAccount() {
        Map<String, Object> pending = new HashMap<String, Object>();
        try {
            pending.put("result", "");
            pending.put("request_protocal", 21000);
            byte[] req = codec.buildHeartbeatRequest();
            if (connection != null && connection.isConnected()) {
                pendingRequests.offer(pending);
                connection.send(req);
                awaitResponse(pending);
            } else {
                pending.put("result", "-99");
            }
        } catch (Exception e) {
            pendingRequests.remove(pending);
            pending.put("result", "-99");
            e.printStackTrace();
        }
        return pending;
    }

    @Override
    public final synchronized void handleData(byte[] data) {
        codec.onReceive(data);
    }

    @Override
    public final String convert(String xml) {
        String result = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // This blocks DOCTYPE declarations. If the parser does not support the feature,
                // entity-reference expansion is turned off instead.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                factory.setExpandEntityReferences(false);
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(new InputSource(new StringReader(xml)));
            Element root = doc.getDocumentElement();
            String tag = root.getTagName();
            if ("login".equalsIgnoreCase(tag)) {
                // Without server info the exception is caught below, so the caller gets null and
                // no connection is made.
                if (getServerInfo() == null) {
                    throw new RuntimeException("交易服务器地址未指定！The Server URL had not been indicated");
                }
                String userId = DataUtil.getElementText(root, "userid");
                String userPwd = DataUtil.getElementText(root, "password");
                Map<String, Object> request = new HashMap<String, Object>();
                // Cleared during the attempt, so loggedIn is true only after a reply with
                // resultCode "1".
                SessionState.loggedIn = false;
                request.put("userID", userId);
                request.put("userPWD", userPwd);
                Map<String, Object> loginResponse = sendAndWait(request);
                loginResult = ResponseMapper.mapResponse(loginResponse, LoginResponse.class);
                // The first login stores the whole result. Later logins update only the account id
                // and trade password on the existing object, and they copy username and account id
                // into the static SessionState fields.
                if (SessionState.loginInfo2 == null) {
                    SessionState.loginInfo2 = loginResult;
                } else {
                    SessionState.loginInfo2.accountId = loginResult.accountId;
                    SessionState.loginInfo2.tradePassword = loginResult.tradePassword;
                    SessionState.username = SessionState.loginInfo2.username;
                    SessionState.accountId = loginResult.accountId;
                }
                result = loginXml(loginResult);
                SessionState.loggedIn = loginResult != null && "1".equals(loginResult.resultCode);
            } else if ("logout".equalsIgnoreCase(tag)) {
                // clearSession returns "1", which produces result="0".
                String resultCode = clearSession();
                StringBuffer sb = new StringBuffer();
                sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
                if ("1".equals(resultCode)) {
                    sb.append("<logout_response result=\"0\">\r\n");
                } else {
                    if (resultCode == null) resultCode = "-1";
                    String msg = ErrorCodes.getInstance().lookup(resultCode);
                    sb.append("<logout_response result=\"-1\">\r\n");
                    sb.append(SessionState.formatResult(resultCode, msg, "N"));
                }
                sb.append("</logout_response>");
                result = sb.toString();
            } else if ("query_balance".equalsIgnoreCase(tag)) {
                Map<String, Object> map = sendQueryAccount();
                // One reply is read twice: first as holdings for toBalanceXml's market value, then
                // as the balance itself.
                holdings = ResponseMapper.mapResponse(map, HoldingsResponse.class);
                result = toBalanceXml(ResponseMapper.mapResponse(map, BalanceResponse.class));
            } else if ("query_holding".equalsIgnoreCase(tag)) {
                HoldingsResponse hr = ResponseMapper.mapResponse(sendQueryAccount(), HoldingsResponse.class);
                result = holdingsXml(hr);
            } else if ("query_todayorder".equalsIgnoreCase(tag)) {
                QueryResponse qr = queryByCalendar(Calendar.getInstance(), Calendar.getInstance(), true);
                // The query already covers today. This filter also drops any returned order whose
                // orderDate is not exactly today's yyyyMMdd, including null dates.
                String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
                if (qr != null) {
                    OrdersResponse rawOr = (OrdersResponse) qr;
                    OrdersResponse filteredOr = new OrdersResponse();
                    // The result code is carried over, so an empty filtered list with code "1" is
                    // still written as a success with no order elements.
                    filteredOr.resultCode = rawOr.resultCode;
                    for (int i = 0; i < rawOr.orders.size(); i++) {
                        OrderRecord o = rawOr.orders.get(i);
                        if (today.equals(o.orderDate)) {
                            filteredOr.orders.add(o);
                        }
                    }
                    qr = filteredOr;
                }
                result = todayOrdersXml((OrdersResponse) qr);
            } else if ("query_historyorder".equalsIgnoreCase(tag)) {
                String bd = DataUtil.getElementText(root, "begin_date");
                String ed = DataUtil.getElementText(root, "end_date");
                result = historyOrdersXml((OrdersResponse) queryByDate(bd, ed, true));
            } else if ("query_todaytrade".equalsIgnoreCase(tag)) {
                QueryResponse qr = queryByCalendar(Calendar.getInstance(), Calendar.getInstance(), false);
                result = todayTradesXml((OrderHistory) qr);
            } else if ("query_historytrade".equalsIgnoreCase(tag)) {
                String bd = DataUtil.getElementText(root, "begin_date");
                String ed = DataUtil.getElementText(root, "end_date");
                result = historyTradesXml((OrderHistory) queryByDate(bd, ed, false));
            } else if ("placeorder".equalsIgnoreCase(tag)) {
                String itemCode = DataUtil.getElementText(root, "item_code");
                String orderSide = DataUtil.getElementText(root, "order_side");
                String orderPriceType = DataUtil.getElementText(root, "order_pricetype");
                String orderPrice = DataUtil.getElementText(root, "order_price");
                String orderQty = DataUtil.getElementText(root, "order_qty");
                Map<String, Object> items1 = new HashMap<String, Object>();
                new HashMap<String, Object>();
                // OAT "1" places a new order, so OID is empty. The account id and trade password
                // come from the login stored in SessionState.
                items1.put("OAT", "1");
                items1.put("OID", "");
                items1.put("AID", SessionState.loginInfo2.accountId);
                items1.put("SC", itemCode);
                items1.put("OS", orderSide);
                items1.put("OP", orderPrice);
                items1.put("OQ", orderQty);
                items1.put("TPW", SessionState.loginInfo2.tradePassword);
                items1.put("OTP", orderPriceType);
                Map<String, Object> placeResp = sendOrderAction(items1);
                // Concatenation turns a missing result into the text "null", never a null
                // reference. Only code "-10" picks up system_errInfo.
                String rc = "" + placeResp.get("result");
                String si = "";
                if (rc != null && "-10".equals(rc.trim())) {
                    si = "" + placeResp.get("system_errInfo");
                }
                PlaceOrderResult por = new PlaceOrderResult();
                por.resultCode = rc;
                // For codes other than "-10", errInfo is the empty string, which is non-null, so
                // buildErrorInfo sends an empty message instead of looking one up.
                por.errInfo = si;
                StringBuffer sb = new StringBuffer();
                sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
                if ("1".equals(por.resultCode)) {
                    sb.append("<placeorder_response result=\"0\">\r\n");
                } else {
                    sb.append("<placeorder_response result=\"-1\">\r\n");
                    sb.append(buildErrorInfo(por, "N"));
                }
                sb.append("</placeorder_response>");
                result = sb.toString();
            } else if ("modifyorder".equalsIgnoreCase(tag)) {
                String oid = DataUtil.getElementText(root, "order_id");
                String newPrice = DataUtil.getElementText(root, "order_price");
                String newQty = DataUtil.getElementText(root, "order_qty");
                // The target must be one of today's orders that passes findOrderById's status
                // filter. Item code, side and price type come from it, while price and quantity
                // come from the request.
                OrderRecord target = findOrderById(oid);
                if (target == null) return orderNotFoundXml("modifyorder_response");
                Map<String, Object> items1 = new HashMap<String, Object>();
                new HashMap<String, Object>();
                // OAT "2" modifies the order given in OID.
                items1.put("OAT", "2");
                items1.put("OID", oid);
                items1.put("AID", SessionState.loginInfo2.accountId);
                items1.put("SC", target.itemCode);
                items1.put("OS", target.orderSide);
                items1.put("OP", newPrice);
                items1.put("OQ", newQty);
                items1.put("TPW", SessionState.loginInfo2.tradePassword);
                items1.put("OTP", target.orderPriceType);
                Map<String, Object> placeResp = sendOrderAction(items1);
                String rc = "" + placeResp.get("result");
                String si = "";
                if (rc != null && "-10".equals(rc.trim())) {
                    si = "" + placeResp.get("system_errInfo");
                }
                PlaceOrderResult por = new PlaceOrderResult();
                por.resultCode = rc;
                por.errInfo = si;
                StringBuffer sb = new StringBuffer();
                sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
                if ("1".equals(por.resultCode)) {
                    sb.append("<modifyorder_response result=\"0\">\r\n");
                } else {
                    sb.append("<modifyorder_response result=\"-1\">\r\n");
                    sb.append(buildErrorInfo(por, "N"));
                }
                sb.append("</modifyorder_response>");
                result = sb.toString();
            } else if ("cancelorder".equalsIgnoreCase(tag)) {
                String oid = DataUtil.getElementText(root, "order_id");
                OrderRecord target = findOrderById(oid);
                if (target == null) return orderNotFoundXml("cancelorder_response");
                Map<String, Object> items1 = new HashMap<String, Object>();
                new HashMap<String, Object>();
                // OAT "3" cancels the order. The order's own price and quantity are sent back
                // unchanged.
                items1.put("OAT", "3");
                items1.put("OID", oid);
                items1.put("AID", SessionState.loginInfo2.accountId);
                items1.put("SC", target.itemCode);
                items1.put("OS", target.orderSide);
                items1.put("OP", target.orderPrice);
                items1.put("OQ", target.orderQty);
                items1.put("TPW", SessionState.loginInfo2.tradePassword);
                items1.put("OTP", target.orderPriceType);
                Map<String, Object> placeResp = sendOrderAction(items1);
                String rc = "" + placeResp.get("result");
                String si = "";
                if (rc != null && "-10".equals(rc.trim())) {
                    si = "" + placeResp.get("system_errInfo");
                }
                PlaceOrderResult por = new PlaceOrderResult();
                por.resultCode = rc;
                por.errInfo = si;
                StringBuffer sb = new StringBuffer();
                sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
                if ("1".equals(por.resultCode)) {
                    sb.append("<cancelorder_response result=\"0\">\r\n");
                } else {
                    sb.append("<cancelorder_response result=\"-1\">\r\n");
                    sb.append(buildErrorInfo(por, "N"));
                }
                sb.append("</cancelorder_response>");
                result = sb.toString();
            } else if ("change_loginpassword".equalsIgnoreCase(tag)) {
                String newPwd = DataUtil.getElementText(root, "new_password");
                String oldPwd = DataUtil.getElementText(root, "old_password");
                // Only the login password is changed here, so the old and new trade password
                // fields are sent empty.
                Map<String, Object> items1 = new HashMap<String, Object>();
                items1.put("AID", SessionState.loginInfo2.accountId);
                items1.put("OLPW", oldPwd);
                items1.put("NLPW", newPwd);
                items1.put("OTPW", "");
                items1.put("NTPW", "");
                Map<String, Object> placeResp = sendChangePassword(items1);
                String rc = "" + placeResp.get("result");
                // Normalises the code through an integer with fallback -1. For example, "-64"
                // stays "-64" and "null" becomes "-1".
                int rcVal = DataUtil.parseInt(rc, -1);
                rc = String.valueOf(rcVal);
                StringBuffer sb = new StringBuffer();
                sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
                if ("1".equals(rc)) {
                    sb.append("<change_loginpassword_response result=\"0\">\r\n");
                } else {
                    if (rc == null) rc = "-1";
                    String msg = ErrorCodes.getInstance().lookup(rc);
                    sb.append("<change_loginpassword_response result=\"-1\">\r\n");
                    sb.append(SessionState.formatResult(rc, msg, "N"));
                }
                sb.append("</change_loginpassword_response>");
                result = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public final boolean login(String orderId) {
        OrderRecord o = findOrderById(orderId);
        return o != null;
    }

    /**
     * Gives the 24-byte key from the last 31301 handshake. It is null before one arrives and after
     * sendAndWait resets it.
     */
    final byte[] getTypeIndexMap() {
        return sessionKey;
    }

    /**
     * Gives the queue of maps waiting for replies. It is null before the first login and after
     * clearSession.
     */
    public final ConcurrentLinkedQueue<Map<String, Object>> getPendingQueue() {
        return pendingRequests;
    }

    /**
     * Ends the session: it clears and drops the queue, disconnects, and clears the SessionState
     * caches. It does not clear sessionKey, which sendAndWait resets on the next login. It returns
     * "1" in every case.
     */
    public final String clearSession() {
        if (pendingRequests != null) {
            pendingRequests.clear();
            pendingRequests = null;
        }
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        SessionState.cachedOrders = null;
        SessionState.cachedTrades = null;
        SessionState.cachedHoldings = null;
        SessionState.cachedBalance = null;
        SessionState.cachedOrderHistory = null;
        SessionState.cachedTradeHistory = null;
        SessionState.state = -1;
        return "1";
    }
}

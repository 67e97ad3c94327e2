/*
 * Wraps a SOAP trading web service in static methods. Each public call builds a request object.
 * postSoapRequest writes that object into a SOAP 1.2 envelope and posts it over HTTPS to
 * serverUrl. Then parseSoapText reads the single text value under the request's result tag, or
 * parseSoapList turns repeated item elements into typed objects. login stores the returned session
 * key in the shared SessionState, and every other public call except setServerUrl reads
 * SessionState.currentUser, returning -1, null, false or an empty list when nobody is logged in.
 * setServerUrl has to run before any request, because it sets the envelope address, the URL and
 * the Host header.
 */
package com.fennoto.a.trade;

import com.fennoto.core.SessionState;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 交易客户端类，所有交易数据查询的操作均在此类中
 */
public final class ETradeClient {
    /**
     * Host header value derived by setServerUrl from the authority part of the URL; it stays empty
     * until a URL with a path slash is set.
     */
    private static String host = "";// 主机
    /**
     * Full endpoint, used both as the connection URL and as the wsa:To address inside the
     * envelope.
     */
    private static String serverUrl = "";// 链接
    /**
     * Time in milliseconds of the last request whose response stream was obtained.
     */
    private static long lastCallTime = 0L;

    /**
     * Sends the request and parses the reply text as a decimal integer. A null, empty or
     * non-numeric reply makes Integer.valueOf throw, so -102 is returned instead: reply "0" gives
     * 0, reply "ok" gives -102.
     */
    private static int parseIntResult(StatusRequest request) {
        int i = -102;
        String result = parseSoapText(request);
        try {
            int j = Integer.valueOf(result).intValue();
            i = j;
            return i;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Same parsing as the StatusRequest overload, for delete requests, with -102 on a missing or
     * non-integer reply.
     */
    private static int parseIntResult(DeleteRequest request) {
        int i = -102;
        String result = parseSoapText(request);
        try {
            int j = Integer.valueOf(result).intValue();
            i = j;
            return i;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Same parsing for order modification, with -102 on a missing or non-integer reply.
     */
    private static int parseIntResult(ModifyOrderRequest request) {
        int i = -102;
        String result = parseSoapText(request);
        try {
            int j = Integer.valueOf(result).intValue();
            i = j;
            return i;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Same parsing, but the fallback for a missing or non-integer reply here is 1, not -102.
     */
    private static int parseIntResult(CancelOrderRequest request) {
        int i = 1;
        String result = parseSoapText(request);
        try {
            int j = Integer.valueOf(result).intValue();
            i = j;
            return i;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Same parsing for order placement, with -102 on a missing or non-integer reply.
     */
    private static int parseIntResult(PlaceOrderRequest request) {
        int i = -102;
        String result = parseSoapText(request);
        try {
            int j = Integer.valueOf(result).intValue();
            i = j;
            return i;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 发送CancelOrderRequest请求，返回状态码，未登陆时返回-1
     */
    public static int callIntService(String account, String orderNo) {
        // When no user is logged in, -1 comes back and no request is sent.
        int i = -1;
        if (SessionState.currentUser == null)
            return i;
        // Session key, user id and device info all come from the SessionUser that login stored.
        String sessionKey = SessionState.currentUser.sessionKey;
        String userId = SessionState.currentUser.userId;
        String deviceInfo = SessionState.currentUser.deviceInfo;
        i = parseIntResult(new CancelOrderRequest(sessionKey, userId, account, orderNo,
                deviceInfo));
        return i;
    }

    /**
     * 提交委托，返回状态码
     *
     * @param account
     *            表示账号，
     * @param stockCode
     *            表示股票代码，
     * @param orderType
     *            表示委托类型，
     * @param price
     *            表示委托价格，
     * @param quantity
     *            表示委托数量，
     * @param buySell
     *            表示买卖类型，
     * @param duration
     *            表示托管时段
     */
    public static int submitOrder(String account, String stockCode, String orderType,
                                  String price, String quantity, String buySell, String duration) {
        // All order values are strings and are sent unchanged as request fields; price and
        // quantity are not checked here.
        int i = -1;
        if (SessionState.currentUser == null)
            return i;
        String sessionKey = SessionState.currentUser.sessionKey;
        String userId = SessionState.currentUser.userId;
        String deviceInfo = SessionState.currentUser.deviceInfo;
        i = parseIntResult(new PlaceOrderRequest(sessionKey, userId, account, stockCode,
                orderType, price, quantity, buySell, duration, deviceInfo));
        return i;
    }

    /**
     * 构造SOAP请求并发送到交易服务器，返回响应流
     */
    private static InputStream postSoapRequest(TradeResultBase request)
            throws IOException {
        // The envelope uses the SOAP 1.2 namespace, and its WS-Addressing header carries the
        // target URL and an action built from the request's method name.
        StringBuffer buffer = new StringBuffer();
        buffer
                .append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n")
                .append("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xmlns:ETradeWS=\"http://tempuri.org/\" xmlns:ns1=\"http://tempuri.org/Imports\" xmlns:tns1=\"http://schemas.datacontract.org/2004/07/ETradeWS\" xmlns:tns2=\"http://schemas.microsoft.com/2003/10/Serialization/\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" xsl:version=\"1.0\">\r\n")
                .append("<soap:Header xmlns:wsa=\"http://www.w3.org/2005/08/addressing\">\r\n")
                .append("<wsa:To>" + serverUrl + "</wsa:To>\r\n")
                .append("<wsa:Action>http://tempuri.org/IETradeWS/" + request.getMethodName()
                        + "</wsa:Action>\r\n").append("</soap:Header>\r\n")
                .append("<soap:Body>\r\n");
        // Each field becomes a child of the method element, in the order getFields returns them; a
        // null value becomes an empty element, and values are escaped so characters such as < or &
        // keep the XML well formed.
        String methodName = request.getMethodName();
        buffer.append("<ETradeWS:" + methodName + ">\r\n");
        List<RecordField> fields = request.getFields();
        // A null field list yields an empty method element.
        if (fields != null) {
            for (int i = 0; i < fields.size(); i++) {
                RecordField field = fields.get(i);
                String name = field.getName();
                String value = field.getValue();
                if (value == null)
                    value = "";
                buffer.append("<ETradeWS:" + name + ">" + escapeXml(value) + "</ETradeWS:" + name
                        + ">\r\n");
            }
        }
        buffer.append("</ETradeWS:" + methodName + ">\r\n");
        buffer.append("</soap:Body>\r\n").append("</soap:Envelope>");
        HttpsURLConnection connection;
        // Any failure to build the URL or open the connection is rethrown as a bare IOException,
        // including a MalformedURLException for an empty serverUrl and a ClassCastException for a
        // non-https URL.
        try {
            URL url = new URL(serverUrl);
            System.out.println("trade server url:" + serverUrl);
            connection = (HttpsURLConnection) url.openConnection();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException();
        }
        String body = buffer.toString();
        // Content-Length must count encoded bytes, not characters, so the body is encoded as UTF-8
        // first; a character such as é counts as two.
        byte[] bytes = body.getBytes("utf-8");
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        // Only reading is bounded, at 15 seconds; no connect timeout is set here.
        connection.setReadTimeout(15000);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type",
                "application/soap+xml; charset=utf-8");
        connection.setRequestProperty("Host", host);
        connection.setRequestProperty("SOAPAction", "http://tempuri.org/IETradeWS/"
                + request.getMethodName());
        connection.setRequestProperty("User-Agent", "wsdl2objc");
        connection.setRequestProperty("Content-Length", "" + bytes.length);
        OutputStream outputStream = connection.getOutputStream();
        outputStream.write(bytes);
        outputStream.flush();
        outputStream.close();
        // getInputStream throws IOException for an HTTP error status, so lastCallTime only
        // advances when a response body is available.
        InputStream inputStream = connection.getInputStream();
        lastCallTime = System.currentTimeMillis();
        // The caller owns the returned stream and must close it; both parsers do so through
        // closeQuietly in a finally block.
        return inputStream;
    }

    // 转义XML特殊字符
    private static String escapeXml(String text) {
        // The ampersand is replaced first so the entities added afterwards are not escaped a
        // second time. For example, a<b becomes a&lt;b rather than a&amp;lt;b.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * 登陆命令，服务器根据帐户和密码校验登陆成功与否
     *
     * @param account
     *            表示用户帐号，
     * @param password
     *            表示用户密码，
     * @param hardwareInfo
     *            表示客户端硬件信息
     **/
    public static String login(String account, String password, String hardwareInfo,
                               String clientVersion) {
        // Login needs no existing session, and lastMessage is cleared before the request.
        LoginRequest loginRequest = new LoginRequest(account, password,
                hardwareInfo, clientVersion);
        SessionState.lastMessage = "";
        String result = parseSoapText(loginRequest);
        // Any non-empty reply counts as success. A null reply from a failed request, or an empty
        // reply, leaves the login fields and currentUser as they were.
        if ((result != null) && (!"".equals(result))) {
            SessionState.loginStatus = 0;
            SessionState.loginAccount = loginRequest.getAccount();
            SessionState.loginPassword = loginRequest.getPassword();
            // the reply is the session key every later request carries
            SessionState.currentUser = new SessionUser(result, account, hardwareInfo);
        }
        // The raw reply is returned, which is null after a network or parse failure.
        return result;
    }

    /**
     * 返回交易信息
     */
    private static <T extends SoapResult> List<T> parseSoapList(TradeResultBase request,
                                                                Class<T> resultClass) {
        // Reads the response as a stream. A start tag equal to the result tag opens the result.
        // Inside it, each item tag creates a new resultClass instance, and any other start tag
        // records a field name whose following text goes to setField. An item is added at its end
        // tag, and the end of the result tag returns the list at once.
        List<T> list = new ArrayList<T>();
        InputStream inputStream = null;
        try {
            boolean inResult = false;
            T resultItem = null;
            String fieldName = null;
            // A spare instance is made only to learn the item tag, so resultClass needs an
            // accessible no-argument constructor.
            String itemTag = resultClass.newInstance().getTagName();
            inputStream = postSoapRequest(request);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace awareness makes getName return local names without the ETradeWS or soap
            // prefix, which is what the tag comparisons expect.
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(inputStream, "utf-8");
            // XmlPullParser event codes: 2 is START_TAG, 3 is END_TAG, 4 is TEXT, and the loop
            // stops at 1, END_DOCUMENT.
            for (int eventType = parser.getEventType(); eventType != 1; parser.next(), eventType = parser
                    .getEventType())
                switch (eventType) {
                    case 2:
                        String startName = parser.getName();
                        if (startName.equals(request.getResultTag()))
                            inResult = true;
                        else if (inResult)
                            if (itemTag.equals(startName))
                                resultItem = resultClass.newInstance();
                            else
                                fieldName = startName;
                        break;

                    // Example: with result tag R and item tag Item,
                    // <R><Item><A>1</A></Item><Item><A>2</A></Item></R> yields two items whose A
                    // fields are 1 and 2.
                    case 3:
                        String endName = parser.getName();
                        if (endName.equals(request.getResultTag()))
                            return list;
                        else if (itemTag.equals(endName) && resultItem != null)
                            list.add(resultItem);
                        break;

                    case 4:
                        if (inResult && resultItem != null && fieldName != null)
                            resultItem.setField(fieldName, parser.getText());
                        break;
                }
        } catch (Exception e) {
            // Any failure, even after some items were read, drops the partial list and returns
            // null; callers treat null differently, as an empty list, an IOException or a null
            // result.
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(inputStream);
        }
        // Reached only when the document ends without the result tag closing, for example a reply
        // that has no result tag, which gives an empty list.
        return list;
    }

    /**
     * Errors while closing are only printed, so they never replace the result the caller already
     * has.
     */
    private static void closeQuietly(InputStream inputStream) {
        if (inputStream != null)
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
        if (url != null) {
            int i = url.indexOf("//");
            if (i != -1)
                url = url.substring(i + 2);
            int j = url.indexOf("/");
            if (j != -1)
                host = url.substring(0, j);
        }
    }

    /**
     * 命令服务器验证是否已登陆，返回值：true为已登陆，false为没有登陆
     */
    public static boolean isLoggedIn() {
        // loginStatus is set to -1 and lastMessage cleared on every call, whether or not a session
        // exists.
        boolean isLoggedIn = false;
        SessionState.loginStatus = -1;
        SessionState.lastMessage = "";
        if (SessionState.currentUser != null) {
            String sessionKey = SessionState.currentUser.sessionKey;
            String deviceInfo = SessionState.currentUser.deviceInfo;
            String result = parseSoapText(new SessionCheckRequest(sessionKey, deviceInfo));
            // Only the exact reply text true counts; null from a failed request means not logged
            // in.
            if ("true".equals(result))
                isLoggedIn = true;
        }
        return isLoggedIn;
    }

    /**
     * 委托状态查询，返回值为委托的当前状态，未登陆时返回-1
     */
    public static int queryStatus(String account, String orderNo) {
        // The status request carries only the session key, account and order number, not the user
        // id or device info.
        int i = -1;
        if (SessionState.currentUser == null)
            return i;
        String sessionKey = SessionState.currentUser.sessionKey;
        i = parseIntResult(new StatusRequest(sessionKey, account, orderNo));
        return i;
    }

    /**
     * 修改委托，返回状态码，未登陆时返回-1
     */
    public static int modifyOrder(String account, String orderNo, String price,
                                  String quantity) {
        int i = -1;
        if (SessionState.currentUser == null)
            return i;
        String sessionKey = SessionState.currentUser.sessionKey;
        String userId = SessionState.currentUser.userId;
        String deviceInfo = SessionState.currentUser.deviceInfo;
        i = parseIntResult(new ModifyOrderRequest(sessionKey, userId, account, orderNo,
                price, quantity, deviceInfo));
        return i;
    }

    /**
     * 报价命令，返回股票代码stockCode的信息，查询不到时返回null
     *
     * @param stockCode
     *            表示股票代码，
     */
    public static UserBalance getQuote(String stockCode) {
        // Quote data is parsed as UserBalance items and only the first is kept; a failed request
        // and an empty list both give null.
        UserBalance userBalance = null;
        if (SessionState.currentUser != null) {
            String sessionKey = SessionState.currentUser.sessionKey;
            String userId = SessionState.currentUser.userId;
            List<UserBalance> list = parseSoapList(new QuoteRequest(sessionKey, userId, stockCode), UserBalance.class);
            if ((list != null) && (list.size() > 0))
                userBalance = list.get(0);
        }
        return userBalance;
    }

    /**
     * Keeps the text of the latest TEXT event seen after the result tag opened, and returns it
     * when that tag closes: for <R>42</R> the result is "42".
     */
    private static String parseSoapText(TradeResultBase request) {
        InputStream inputStream = null;
        String text = null;
        try {
            inputStream = postSoapRequest(request);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(inputStream, "utf-8");
            boolean inResult = false;
            // The loop moves on with parser.next() at the end of each pass; START_DOCUMENT (0)
            // needs no action.
            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser
                    .getEventType()) {
                switch (eventType) {
                    case 0:
                        break;
                    case 2:
                        if (parser.getName().equals(request.getResultTag()))
                            inResult = true;
                        break;
                    case 3:
                        if (parser.getName().equals(request.getResultTag()))
                            return text;
                        break;
                    case 4:
                        // Later text events inside the result overwrite earlier ones, so only the
                        // last piece of text is kept.
                        if (inResult)
                            text = parser.getText();
                        break;
                }
                parser.next();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
        // Reached when the document ends without the result tag closing.
        return text;
    }

    /**
     * 命令服务器查询股票账号，返回一个账号列表
     */
    public static List<AccountUser> listAccounts() {
        // Never returns null: both a missing session and a failed request give an empty list.
        List<AccountUser> list;
        if (SessionState.currentUser == null) {
            list = new ArrayList<AccountUser>();
        } else {
            String sessionKey = SessionState.currentUser.sessionKey;
            list = parseSoapList(new AccountsRequest(sessionKey), AccountUser.class);
            if (list == null)
                list = new ArrayList<AccountUser>();
        }
        return list;
    }

    /**
     * 撤单，返回状态码，未登陆时返回-1
     */
    public static int cancelOrder(String account, String orderNo) {
        // Sends a DeleteRequest with only the session key, account and order number, while
        // callIntService sends a CancelOrderRequest that also carries user id and device info.
        int i = -1;
        if (SessionState.currentUser == null)
            return i;
        String sessionKey = SessionState.currentUser.sessionKey;
        i = parseIntResult(new DeleteRequest(sessionKey, account, orderNo));
        return i;
    }

    /**
     * 命令服务器查询全部委托，返回空列表则表示查询不到委托记录
     *
     * @param account
     *            表示交易账户
     */
    public static List<OrderInfo> listOrders(String account) throws IOException {
        // A failed request is reported as IOException here, so an empty list means the server
        // returned no orders.
        List<OrderInfo> list;
        if (SessionState.currentUser == null) {
            list = new ArrayList<OrderInfo>();
        } else {
            String sessionKey = SessionState.currentUser.sessionKey;
            String userId = SessionState.currentUser.userId;
            list = parseSoapList(new OrdersRequest(sessionKey, userId, account), OrderInfo.class);
            if (list == null)
                throw new IOException();
            System.out.println(list);
        }
        return list;
    }

    /**
     * 命令服务器查询某一账号下的全部持仓，返回空列表则表示查询不到持仓记录
     *
     * @param account
     *            表示交易账户
     */
    public static List<Stock2> listPositions(String account) throws IOException {
        // Same contract as listOrders, for positions parsed as Stock2 items.
        List<Stock2> list;
        if (SessionState.currentUser == null) {
            list = new ArrayList<Stock2>();
        } else {
            String sessionKey = SessionState.currentUser.sessionKey;
            String userId = SessionState.currentUser.userId;
            list = parseSoapList(new PositionsRequest(sessionKey, userId, account), Stock2.class);
            if (list == null)
                throw new IOException();
            System.out.println(list);
        }
        return list;
    }

    /**
     * 登出，成功返回true；未登陆时返回false。本地登录用户随即清除
     */
    public static boolean logout() {
        if (SessionState.currentUser == null)
            return false;
        String result = parseSoapText(new LogoutRequest(SessionState.currentUser.sessionKey,
                SessionState.currentUser.deviceInfo));
        // The local session is cleared even when the request fails, so the caller is logged out
        // locally whatever the reply.
        SessionState.currentUser = null;
        return "true".equals(result);
    }

    /**
     * 查询账户资金，返回第一条资金记录；查询不到或未登陆时返回null
     */
    public static UserBalance queryBalance(String account) throws IOException {
        // IOException is declared, but a failed request returns null here instead of throwing.
        if (SessionState.currentUser == null)
            return null;
        List<UserBalance> list = parseSoapList(new BalanceRequest(SessionState.currentUser.sessionKey,
                SessionState.currentUser.userId, account), UserBalance.class);
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 修改登录密码，返回状态码（0为成功），未登陆时返回-1
     */
    public static int changeLoginPassword(String oldPassword, String newPassword) {
        if (SessionState.currentUser == null)
            return -1;
        // The reply goes through toInt, so a missing or non-numeric reply gives -102.
        return toInt(parseSoapText(new ChangePasswordRequest(SessionState.currentUser.sessionKey,
                SessionState.currentUser.userId, oldPassword, newPassword)));
    }

    /**
     * 修改交易密码，返回状态码（0为成功），未登陆时返回-1
     */
    public static int changeTradePassword(String oldPassword, String newPassword) {
        if (SessionState.currentUser == null)
            return -1;
        // Same pattern as changeLoginPassword, using the trade-password request.
        return toInt(parseSoapText(new ChangeTradePasswordRequest(SessionState.currentUser.sessionKey,
                SessionState.currentUser.userId, oldPassword, newPassword)));
    }

    /** A missing or non-integer reply gives -102, as parseIntResult does. */
    private static int toInt(String result) {
        try {
            // parseInt accepts a leading sign, so a reply of "-5" returns -5; a null reply throws
            // and takes the fallback.
            return Integer.parseInt(result);
        } catch (Exception e) {
            return -102;
        }
    }
}

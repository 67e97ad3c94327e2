/*
 * Gives the trading screens one object that sends broker requests and returns parsed results, and
 * that adds stock names from a separate HTTP quote service. Each trading call builds a request
 * bean and turns it into a string. The synchronized convert passes that string to the broker
 * client in mSMXTrader, and the matching XmlDataParser method parses the reply. The order, trade
 * and holding queries then gather the distinct codes, make one quote request through
 * queryStockSDetail, and copy each matching Name onto the items. A constructor creates the client
 * before any call, because convert uses it without a null check.
 */
package com.velverio.iqdii.datamanager;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.CancelOrderReq;
import com.velverio.iqdii.datamanager.bean.CancelOrderRes;
import com.velverio.iqdii.datamanager.bean.ChangeLoginPasswordReq;
import com.velverio.iqdii.datamanager.bean.ChangeLoginPasswordRes;
import com.velverio.iqdii.datamanager.bean.Holding;
import com.velverio.iqdii.datamanager.bean.LoginReq;
import com.velverio.iqdii.datamanager.bean.LoginRes;
import com.velverio.iqdii.datamanager.bean.LogoutReq;
import com.velverio.iqdii.datamanager.bean.LogoutRes;
import com.velverio.iqdii.datamanager.bean.ModifyOrderReq;
import com.velverio.iqdii.datamanager.bean.ModifyOrderRes;
import com.velverio.iqdii.datamanager.bean.Order;
import com.velverio.iqdii.datamanager.bean.OrderLimiteReq;
import com.velverio.iqdii.datamanager.bean.OrderLimiteRes;
import com.velverio.iqdii.datamanager.bean.PlaceOrderReq;
import com.velverio.iqdii.datamanager.bean.PlaceOrderRes;
import com.velverio.iqdii.datamanager.bean.QueryBalanceReq;
import com.velverio.iqdii.datamanager.bean.QueryBalanceRes;
import com.velverio.iqdii.datamanager.bean.QueryHistoryOrderReq;
import com.velverio.iqdii.datamanager.bean.QueryHistoryOrderRes;
import com.velverio.iqdii.datamanager.bean.QueryHistoryTradeReq;
import com.velverio.iqdii.datamanager.bean.QueryHistoryTradeRes;
import com.velverio.iqdii.datamanager.bean.QueryHoldingReq;
import com.velverio.iqdii.datamanager.bean.QueryHoldingRes;
import com.velverio.iqdii.datamanager.bean.QueryTodayOrderReq;
import com.velverio.iqdii.datamanager.bean.QueryTodayOrderRes;
import com.velverio.iqdii.datamanager.bean.QueryTodayTradeReq;
import com.velverio.iqdii.datamanager.bean.QueryTodayTradeRes;
import com.velverio.iqdii.datamanager.bean.StockInfoReq;
import com.velverio.iqdii.datamanager.bean.StockInfoRes;
import com.velverio.iqdii.datamanager.bean.Trade;
import com.velverio.iqdii.trade.TradeBaseActivity;
import com.velverio.iqdii.util.FileReadAndWrite;
import com.velverio.iqdii.util.Http;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.TradeConstant;
import com.velverio.iqdii.util.TradeMsg;
import com.velverio.iqdii.util.URL;
import com.fennoto.core.Trader;
import com.fennoto.core.TraderType;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance owns one broker client and one parser; every trading method goes through the same
 * client.
 */
public class QueryDataMgr extends TradeBaseActivity {

    /**
     * Broker client that every request string passes through; set by the constructors or lazily by
     * getSMXTrader.
     */
    private Trader mSMXTrader = null;
    /**
     * Turns each raw broker reply into its response bean; a new one is made in each constructor.
     */
    private XmlDataParser xmlDataParser;
    /**
     * Maps the saved broker key string to the client type; 17 keys are registered. A key not
     * listed here gives null from get.
     */
    private static Map<String,Object> map = new HashMap<String,Object>();

    static {
        map.put("TSCI", TraderType.Trader_TSCI);
        map.put("GTJ", TraderType.Trader_GTJ);
        map.put("GFS", TraderType.Trader_GFS);
        map.put("CSS", TraderType.Trader_CSS);
        map.put("TFS", TraderType.Trader_TFS);
        map.put("PAS", TraderType.Trader_PAS);
        map.put("GDS", TraderType.Trader_GDS);
        map.put("CJS", TraderType.Trader_CJS);
        map.put("HBF", TraderType.Trader_HBF);
        map.put("CTS", TraderType.Trader_CTS);
        map.put("ECG", TraderType.Trader_ECG);
        map.put("IND", TraderType.Trader_IND);
        map.put("QLI", TraderType.Trader_QLI);
        map.put("GKS", TraderType.Trader_GKS);
        map.put("PRU", TraderType.Trader_PRU);
        map.put("CSC", TraderType.Trader_CSC);
        map.put("YXS", TraderType.Trader_YXS);
    }

    /**
     * Uses the fixed TSCI client and default server address without reading any saved settings.
     */
    public QueryDataMgr() {
        initSMXTrader();
        xmlDataParser = new XmlDataParser();
    }

    /**
     * Builds the broker client from the broker key and server address saved through
     * FileReadAndWrite, falling back to TSCI and its default address.
     */
    public QueryDataMgr(Context context) {
        initSMXTrader(context);
        xmlDataParser = new XmlDataParser();
        IQDIILog.e("重构真实交易服务器","成功");


    }


    /**
     * Fallback setup used by the no-argument constructor and by getSMXTrader when no client exists
     * yet.
     */
    private void initSMXTrader() {
        mSMXTrader = Trader.create(TraderType.Trader_TSCI);
        mSMXTrader.setServerInfo(TraderHelpUtil.TSCI_IP);
    }

    private void initSMXTrader(Context context) {
        try {

        // The saved server address is passed to setServerInfo unchanged, so it must already be in
        // the form that method expects. server_name is read only for the log.
        String ipPort = FileReadAndWrite.readFiles(context, TraderHelpUtil.IP_PORT);
            String serverName = FileReadAndWrite.readFiles(context, "server_name");
            IQDIILog.e("端口是----","" + ipPort);
            IQDIILog.e("服务器是----","" + serverName);

        // 读取真商代码，如果没有读取到，默认值为TSCI
        String brokerKey = FileReadAndWrite.readFiles(context, TraderHelpUtil.REAL_BROKER_KEY);

        // An empty saved key selects TSCI. If readFiles returns null, equals throws, and the catch
        // below leaves the client unset.
        if (brokerKey.equals("") || brokerKey == null) {
            brokerKey = "TSCI";
        }

        // 读取IP
        String ip;
        // An empty saved address selects the default TSCI address, even when a different broker
        // key was saved.
        if (ipPort.equals("") || ipPort == null) {
            ip = TraderHelpUtil.TSCI_IP;
        } else {
            ip = ipPort;
        }

        // The cast only narrows the map's Object value; a key missing from the map gives null
        // here.
        mSMXTrader = Trader.create((TraderType) map.get(brokerKey));
        mSMXTrader.setServerInfo(ip);

        } catch (Exception e) {
            // Any failure while reading settings or creating the client is only printed, so
            // mSMXTrader may still be null afterwards.
            e.printStackTrace();

        }
    }

    /**
     * Fetches a URL with the given parameters and parses the body as a JSON object. A null or
     * empty body returns an empty map. Gson fills a raw HashMap with its own types: arrays become
     * lists, nested objects become maps, and numbers become Double.
     */
    public static HashMap<String,Object> post(String url, Map<String, Object> params,boolean isClearEnter) {
        IQDIILog.e("URL", url);
        String result = Http.getRequest(url, params);
        IQDIILog.e("结果",result);
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        if (result != null && result.length() > 0) {
            try {
                // 先转义百分号，再做URL解码
                if (isClearEnter){
                    // With every percent sign escaped first, decode turns each %25 back into a
                    // percent sign and changes only plus signs to spaces. For example, a%20b+c
                    // becomes a%2520b+c, then a%20b c.
                    result = result.replace("%", "%25");
                    result = URLDecoder.decode(result, "utf-8");
                }
                IQDIILog.d("请求服务器数据返回的JSON结果为",result);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed decode clears the body, so Gson then parses an empty string instead of
                // the raw text.
                result = "";
            }
            Gson gson = new Gson();
            try {
                // Malformed JSON throws, and the catch keeps the empty map created above.
                resultMap = gson.fromJson(result, HashMap.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return resultMap;
    }

    /**
     * Sends the code and exchange for order limits and parses the reply into an OrderLimiteRes.
     */
    public OrderLimiteRes calculateOrderLimite(String code, String exchange) {
        OrderLimiteReq req = new OrderLimiteReq(code, exchange);
        String responseData = convert(req.toString());
        return xmlDataParser.parserOrderLimiteInfo(responseData);
    }


    /*请求股票 信息*/
    public StockInfoRes calculateStockInfo(String code, String curcode) {
        // The constructor gets curcode first and code second, the reverse of this method's
        // parameter order.
        StockInfoReq req = new StockInfoReq(curcode, code);
        String responseData = convert(req.toString());
        return xmlDataParser.parserStockInfo(responseData);
    }


    /*取消订单 orderId, marketCode*/
    public CancelOrderRes cancelOrderRes(String orderId, String marketCode) {
        // The order id and market code go into one cancel request; the reply is parsed into a
        // CancelOrderRes.
        CancelOrderReq req = new CancelOrderReq(orderId, marketCode);
        String responseData = convert(req.toString());
        return xmlDataParser.parserCancelOrderInfo(responseData);
    }


    /*更改登入密码*/
    public ChangeLoginPasswordRes changeLoginPassword(
            String oldpass,
            String newpass) {
        // Old and new passwords are put into the request string as given; no check is made here.
        ChangeLoginPasswordReq req = new ChangeLoginPasswordReq(oldpass, newpass);
        String responseData = convert(req.toString());
        return xmlDataParser.parserChangePwd(responseData);
    }


    /*提交订单*/
    public PlaceOrderRes downOrder(String marketcode, String itemcode,
                                   String price, String qty, String bsflag, String ordertype,
                                   String validationdate) {
        // All order fields are passed as strings unchanged; any validation of price, quantity or
        // side must happen before this call or at the broker.
        PlaceOrderReq req = new PlaceOrderReq(marketcode, itemcode, price, qty, bsflag, ordertype, validationdate);
        String responseData = convert(req.toString());
        return xmlDataParser.parserDownOrderInfo(responseData);
    }

    public Trader getSMXTrader() {
        // Creates the TSCI default client when none exists, for example after the settings read
        // failed.
        if (mSMXTrader == null) {
            initSMXTrader();
        }
        return mSMXTrader;
    }

    /** The broker clients wait for one reply at a time, so the screens' threads take turns on the client. */
    private synchronized String convert(String request) {
        return mSMXTrader.convert(request);
    }

    /*是否有订单发出*/
    public synchronized boolean isExistOrderInfo(String orderId) {
        // Passes the order id to the client's login method and returns its result. It holds the
        // same lock as convert, so it waits for any request in progress.
        return mSMXTrader.login(orderId);
    }

    public LoginRes login(String account, String passwrod, String channel, String qrcode, String session_type) {

        // The channel argument is not passed on; the request always carries the literal Android in
        // its place.
        LoginReq req = new LoginReq(account, passwrod, "Android", qrcode, session_type);
        String responsedata = convert(req.toString());
        return xmlDataParser.parserAccountInfo(responsedata);
    }

    public LogoutRes logout() {
        LogoutReq req = new LogoutReq();
        String responsedata = convert(req.toString());
        return xmlDataParser.parserLogoutInfo(responsedata);
    }


    public ModifyOrderRes modifyorderReq(String orderId, String price,
                                         String qty, String expiredate) {
        // Only the order id, price, quantity and expiry date go into the request.
        ModifyOrderReq req = new ModifyOrderReq(orderId, price, qty, expiredate);
        String responsedata = convert(req.toString());
        return xmlDataParser.parserModifyOrderInfo(responsedata);

    }

    /**
     * The varargs array is handed to the request bean as it is, so the meaning of each position is
     * set by QueryBalanceReq.
     */
    public QueryBalanceRes queryBalance(String... args) {
        QueryBalanceReq req = new QueryBalanceReq(args);
        String responsedata = convert(req.toString());
        return xmlDataParser.parserBalanceInfo(responsedata);
    }

    public QueryHistoryOrderRes queryHistoryOrder(String datebegin, String dateend) {

        QueryHistoryOrderReq req = new QueryHistoryOrderReq(datebegin, dateend);
        String responsedata = convert(req.toString());

        // The parsed result is used without a null check, so the parser must return an object even
        // when the reply is empty.
        QueryHistoryOrderRes queryHistoryOrderRes = xmlDataParser.parserHistoryOrderInfo(responsedata);

        if (queryHistoryOrderRes.getOrderList() != null) {

            // 股票代码列表，以逗号分隔
            String prevstock = "";
            // Builds a comma-separated list of prefix plus code, each entry kept once. For
            // example, two orders for the same code in one market add one entry.
            for (Order order : queryHistoryOrderRes.getOrderList()) {
                String codeItem = order.getItem_code();
                if (order.getMarket_code().equals("HKG")
                        || order.getMarket_code().equals("HK"))
                    codeItem = TraderHelpUtil.formatStockCode(codeItem);

                String market = TradeConstant.marketCodeToPrefix(order.getMarket_code());
                String t = market + codeItem + ",";
                // The contains test checks the entry with its trailing comma. It is a substring
                // match, not an exact match per entry.
                if (t != null && !"".equals(t) && !prevstock.contains(t)) {
                    prevstock += t;
                }
            }

            //去掉最后一个逗号
            if (prevstock.endsWith(",")){
                // Drops the trailing comma so the list ends with a code. An empty order list
                // leaves an empty string.
                prevstock = prevstock.substring(0, prevstock.length() - 1);
            }


            // 返回的股票的展示的信息
            TradeMsg<List<Map<String, String>>>   stockSMsgList = queryStockSDetail("1", prevstock);
            // Each order is compared again using the same code formatting as above, so its code
            // lines up with what was sent.
            for (Order order : queryHistoryOrderRes.getOrderList()) {
                String currentCode;
                if (order.getMarket_code().equals("HK")
                        || order.getMarket_code().equals("HKG"))
                    currentCode = TraderHelpUtil.formatStockCode(order.getItem_code());
                else
                    currentCode = order.getItem_code();
                if (stockSMsgList != null && stockSMsgList.getT() != null) {
                    for (Map<String, String> m : stockSMsgList.getT()) {
                        // A quote matches on either the bare code or the prefixed code. When
                        // several quotes match, the last one's Name is kept.
                        if (m.get("Code").equals(currentCode)
                                || m.get("Code").equals(
                                TradeConstant
                                        .marketCodeToPrefix(
                                                order.getMarket_code())
                                        + currentCode)) {
                            // Only the name is copied; orders with no matching quote keep whatever
                            // name the parser set.
                            order.setItem_name(m.get("Name"));
                        }
                    }
                }
            }

        }
            // The same response object is returned, with names filled in on its list items.
            return queryHistoryOrderRes;

        }

    /**
     * Works the same way as queryHistoryOrder, but for trades done in the date range.
     */
    public QueryHistoryTradeRes queryHistoryTrade(String datebegin, String dateend) {
        QueryHistoryTradeReq req = new QueryHistoryTradeReq(datebegin, dateend);
        String responsedata = convert(req.toString());

        QueryHistoryTradeRes queryHistoryTradeRes = xmlDataParser.parserHistoryTradeInfo(responsedata);

        // Without a trade list, the quote request is skipped and the parsed result is returned
        // unchanged.
        if (queryHistoryTradeRes.getTradeList() != null) {

            String prevstock = "";
            for (Trade trade : queryHistoryTradeRes.getTradeList()) {
                String codeItem = trade.getItem_code();
                if (trade.getMarket_code().equals("HKG")
                        || trade.getMarket_code().equals("HK"))
                    codeItem = TraderHelpUtil.formatStockCode(codeItem);
                String t = TradeConstant.marketCodeToPrefix(trade
                        .getMarket_code()) + codeItem + ",";
                if (t != null && !"".equals(t) && !prevstock.contains(t)) {
                    prevstock += t;
                }
            }

            //去掉最后一个逗号
            if (prevstock.endsWith(",")){
                prevstock = prevstock.substring(0, prevstock.length() - 1);
            }

            //成交股票的信息
            TradeMsg<List<Map<String, String>>>   stockstockSdetial = queryStockSDetail("1", prevstock);



            // Second pass over the same list: match each trade to a quote and set its name.
            for (Trade trade : queryHistoryTradeRes.getTradeList()) {
                String currentCode = "";
                if (trade.getMarket_code().equals("HK")
                        || trade.getMarket_code().equals("HKG"))
                    currentCode = TraderHelpUtil.formatStockCode(trade.getItem_code());
                else
                    currentCode = trade.getItem_code();

                if (stockstockSdetial != null && stockstockSdetial.getT() != null) {
                    for (Map<String, String> m : stockstockSdetial.getT()) {
                        if (m.get("Code").equals(currentCode)
                                || m.get("Code").equals(
                                TradeConstant
                                        .marketCodeToPrefix(
                                                trade.getMarket_code())
                                        + currentCode)) {
                            trade.setItem_name(m.get("Name"));
                        }
                    }
                }
            }
        }
        return queryHistoryTradeRes;
    }

    /**
     * Works the same way as the order queries, but for current holdings, and it can also replace
     * their prices.
     */
    public QueryHoldingRes queryHolding() {
        QueryHoldingReq req = new QueryHoldingReq();
        String responsedata = convert(req.toString());
        QueryHoldingRes queryHoldingResinfo = xmlDataParser.parserHoldingInfo(responsedata);

        // Without a holding list, no quote request is made.
        if (queryHoldingResinfo.getHoldingList() != null) {

            String prevstock = "";
            for (Holding holding : queryHoldingResinfo.getHoldingList()) {

                String code = holding.getItem_code();
                if (holding.getMarket_code().equals("HK")
                        || holding.getMarket_code().equals("HKG"))
                    code = TraderHelpUtil.formatStockCode(code);
                String t = TradeConstant.marketCodeToPrefix(holding
                        .getMarket_code()) + code + ",";
                if (t != null && !"".equals(t) && !prevstock.contains(t)) {
                    prevstock += t;
                }
            }

            //去掉最后一个逗号
            if (prevstock.endsWith(",")){
                prevstock = prevstock.substring(0, prevstock.length() - 1);
            }
            //持仓股票的股票信息
            TradeMsg<List<Map<String, String>>> stockSDetial = queryStockSDetail("1", prevstock);
            for (Holding holding : queryHoldingResinfo.getHoldingList()) {
                String currentCode;
                if (holding.getMarket_code().equals("HK")
                        || holding.getMarket_code().equals("HKG"))
                    currentCode = TraderHelpUtil.formatStockCode(holding.getItem_code());
                else
                    currentCode = holding.getItem_code();

                if (stockSDetial != null && stockSDetial.getT() != null) {
                    for (Map<String, String> m : stockSDetial.getT()) {
                        if (m.get("Code").equals(currentCode)
                                || m.get("Code").equals(
                                TradeConstant
                                        .marketCodeToPrefix(
                                                holding.getMarket_code())
                                        + currentCode)) {
                            holding.setItem_name(m.get("Name"));

                            //除GTJ外，用行情价格覆盖持仓价格
                            if (!TraderHelpUtil.currBrokerKey.equals("GTJ")){
                                // The quote's Price string is used as given. A quote without a
                                // price writes an empty string, because queryStockSDetail turns
                                // missing values into empty strings.
                                holding.setPrice(m.get("Price"));
                            }
                        }
                    }
                }


            }

        }
        return queryHoldingResinfo;
    }

    /* 根据二，五档数据 */
    public ArrayList<Map<String,Object>> queryQuoteDetail(String code, String val) {

        // Returns a one-element list whose single entry is the parsed reply map, or an empty map
        // on failure.
        ArrayList<Map<String,Object>> listquotedetial = new ArrayList<Map<String,Object>>();
        // pkgtype 1 selects this kind of quote request; code and val are sent unchanged, along
        // with the session id added by paramsToMapCantainSessionId.
        Map<String, Object> params = URL.paramsToMapCantainSessionId("code", code,
                "val", val, "pkgtype", "1");
        code.startsWith("X");
        // Goes through post above, so the reply is percent-escaped and decoded before parsing.
        Map<String,Object> resultMap = post(Constants.HOST_URL_6, params, true);
        listquotedetial.add(resultMap);
        return listquotedetial;
    }


    /* 查询出股票的买五卖五的报价 */
    public List<Map<String,Object>> queryStockDetail(String code, String val) {
        // Returns a one-element list holding whatever map Http.post returns.
        List<Map<String,Object>> listStockDetail = new ArrayList<Map<String,Object>>();

        // This request uses PkgType 10002, spelled with a capital P and T, unlike the other quote
        // requests.
        Map<String, Object> params = URL.paramsToMapCantainSessionId("code",
                code, "PkgType", "10002", "val", val);

        // Uses Http.post directly rather than this class's post, so the decoding done there does
        // not apply unless Http.post does its own.
        Map<String,Object> result = Http.post(Constants.HOST_URL_6, params, true);
        listStockDetail.add(result);
        return listStockDetail;
    }


    /* 查询股票的信息 */
    public TradeMsg<List<Map<String,String>>> queryStockSDetail(String code, String val) {

        // Builds a list of flat string maps from the quote service's DataArr array.
        TradeMsg<List<Map<String,String>>> newStockDetail = new TradeMsg<List<Map<String,String>>>();
        // The arguments are sent swapped: val becomes the code parameter and code becomes val.
        // Callers pass "1" and the comma-separated code list, so the list is sent as code.
        Map<String, Object> params = URL.paramsToMapCantainSessionId("code", val,
                "pkgtype", "10001", "val", code);

        // Decoding is on, so plus signs in the reply become spaces before parsing.
        Map<String,Object> result = post(Constants.HOST_URL_6, params, true);

        @SuppressWarnings("unchecked")
        List<Map> newList = (List<Map>) result.get("DataArr");
        List<Map<String,String>> StockSList = new ArrayList<Map<String,String>>();

        // A missing or empty DataArr gives an empty list, not null, so callers can loop over
        // getT() safely.
        if (newList != null && newList.size() > 0) {
            for (Map stockMap : newList) {
                Map<String,String> newStockMap = new HashMap<String,String>();
                // Each of the five fields falls back to an empty string, so callers can call
                // equals on Code without a null check. The cast needs string values; a numeric
                // JSON field would arrive as Double.
                newStockMap.put("Code", stockMap.get("Code") == null ? "" : (String) stockMap.get("Code"));
                newStockMap.put("Name", stockMap.get("Name") == null ? "" : (String) stockMap.get("Name"));
                newStockMap.put("Price", stockMap.get("Price") == null ? "" : (String) stockMap.get("Price"));
                newStockMap.put("CurrencyCode", stockMap.get("CurrencyCode") == null ? "" : (String) stockMap.get("CurrencyCode"));
                newStockMap.put("Close", stockMap.get("Close") == null ? "" : (String) stockMap.get("Close"));
                StockSList.add(newStockMap);
            }
        }
        // The list is always set, even when empty; the quote enrichment in the query methods
        // depends on this.
        newStockDetail.setT(StockSList);
        return newStockDetail;
    }

    /**
     * Works the same way as queryHistoryOrder, but for today's orders, with no date range.
     */
    public QueryTodayOrderRes queryTodayOrder() {
        QueryTodayOrderReq req = new QueryTodayOrderReq();
        String responsedata = convert(req.toString());

        QueryTodayOrderRes queryTodayOrderRes = xmlDataParser.parserTodayOrderInfo(responsedata);

        // The code-list building below is the same as in the other queries.
        if (queryTodayOrderRes.getOrderList() != null) {

            String prevstock = "";
            for (Order order : queryTodayOrderRes.getOrderList()) {
                String codeItem = order.getItem_code();
                if (order.getMarket_code().equals("HKG")
                        || order.getMarket_code().equals("HK"))
                    codeItem = TraderHelpUtil.formatStockCode(codeItem);

                String market = TradeConstant.marketCodeToPrefix(order.getMarket_code());
                String t = market + codeItem + ",";
                if (t != null && !"".equals(t) && !prevstock.contains(t)) {
                    prevstock += t;
                }
            }

            //去掉最后一个逗号
            if (prevstock.endsWith(",")){
                prevstock = prevstock.substring(0, prevstock.length() - 1);
            }

            //得到返回的信息
            TradeMsg<List<Map<String, String>>>  stockSDetial = queryStockSDetail("1", prevstock);
            for (Order order : queryTodayOrderRes.getOrderList()) {

                String currentCode;
                if (order.getMarket_code().equals("HK")
                        || order.getMarket_code().equals("HKG")) {
                    currentCode = TraderHelpUtil.formatStockCode(order.getItem_code());
                } else {
                    currentCode = order.getItem_code();
                }

                if (stockSDetial != null && stockSDetial.getT() != null) {
                    for (Map<String, String> m : stockSDetial.getT()) {
                        if (m.get("Code").equals(currentCode)
                                || m.get("Code").equals(TradeConstant.marketCodeToPrefix(order.getMarket_code()) + currentCode)) {

                            order.setItem_name(m.get("Name"));
                        }
                    }
                }
            }
        }else{
            // A missing order list is only logged; the response is still returned with no names
            // filled in.
            Log.e("info","没有请求到数据  ");
        }
        return queryTodayOrderRes;
    }

    /**
     * Works the same way as queryHistoryTrade, but for today's trades.
     */
    public QueryTodayTradeRes queryTodayTrade() {

        QueryTodayTradeReq req = new QueryTodayTradeReq();
        String responsedata = convert(req.toString());

        QueryTodayTradeRes queryTodayTradeRes = xmlDataParser.parserTodayTradeInfo(responsedata);

        // Without a trade list, the method returns the parsed result without a quote request.
        if (queryTodayTradeRes.getTradeList() != null) {
            String prevstock = "";
            for (Trade trade : queryTodayTradeRes.getTradeList()) {
                String codeItem = trade.getItem_code();
                if (trade.getMarket_code().equals("HKG")
                        || trade.getMarket_code().equals("HK"))
                    codeItem = TraderHelpUtil.formatStockCode(codeItem);
                String t = TradeConstant.marketCodeToPrefix(trade
                        .getMarket_code()) + codeItem + ",";
                if (t != null && !"".equals(t) && !prevstock.contains(t)) {
                    prevstock += t;
                }
            }

            //去掉最后一个“，” 号
            if (prevstock.endsWith(",")){
                prevstock = prevstock.substring(0, prevstock.length() - 1);
            }
            //得到股票信息
            TradeMsg<List<Map<String, String>>> stockSDetial = queryStockSDetail("1", prevstock);
            for (Trade trade : queryTodayTradeRes.getTradeList()) {

                String currentCode;
                if (trade.getMarket_code().equals("HK")
                        || trade.getMarket_code().equals("HKG")) {
                    currentCode = TraderHelpUtil.formatStockCode(trade.getItem_code());
                } else {
                    currentCode = trade.getItem_code();
                }

                if (stockSDetial != null && stockSDetial.getT() != null) {
                    for (Map<String, String> m : stockSDetial.getT()) {
                        if (m.get("Code").equals(currentCode)
                                || m.get("Code").equals(TradeConstant.marketCodeToPrefix(trade.getMarket_code()) + currentCode)) {
                            trade.setItem_name(m.get("Name"));
                        }
                    }
                }

            }
        }

        return queryTodayTradeRes;
    }
}

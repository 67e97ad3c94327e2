/*
 * Parses a history trade response XML. initfromXml passes the root element to the inherited
 * innitResultCodeAndResultImformation, then builds one Trade per trade child with nine text fields
 * and appends it to tradeList. If no root element is obtained, it sets result "-3" and a fixed
 * error message. getOrderHistory and setOrderHistory read and replace tradeList.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.XmlUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

public class QueryHistroyTradeRes extends BaseResBean {
    /**
     * Starts empty so parsing can append directly; repeated initfromXml calls on one object
     * accumulate trades.
     */
    public List<Trade> tradeList = new ArrayList<Trade>();

    public List<Trade> getOrderHistory() {
        return tradeList;
    }

    public void setOrderHistory(List<Trade> tradeList) {
        this.tradeList = tradeList;
    }

    @Override
    public QueryHistroyTradeRes initfromXml(String xml) {
        IQDIILog.e("返回的历史查询XML", xml);
        Element pkgBodyEl = XmlUtil.getRootElement(xml);
        if (pkgBodyEl != null) {
            innitResultCodeAndResultImformation(pkgBodyEl);
            // Only direct trade children are visited, in document order; a response with none
            // leaves tradeList as it was.
            Iterator iterator = pkgBodyEl.elementIterator("trade");
            while (null != iterator && iterator.hasNext()) {
                Element node = (Element) iterator.next();
                Trade tradeBean = new Trade();
                // dom4j returns null for an absent child, and that null goes straight to
                // XmlUtil.handleText, so a trade missing item_name, for example, still gets a
                // Trade object.
                Element order_idEl = node.element("order_id");
                Element market_codeEl = node.element("market_code");
                Element item_codeEl = node.element("item_code");
                Element order_sideEl = node.element("order_side");
                Element trade_priceEl = node.element("trade_price");
                Element trade_qtyEl = node.element("trade_qty");
                Element trade_dateEl = node.element("trade_date");
                Element trade_timeEl = node.element("trade_time");
                Element item_nameEl = node.element("item_name");
                tradeBean.setOrder_id(XmlUtil.handleText(order_idEl));
                tradeBean.setMarket_code(XmlUtil.handleText(market_codeEl));
                tradeBean.setItem_code(XmlUtil.handleText(item_codeEl));
                tradeBean.setOrder_side(XmlUtil.handleText(order_sideEl));
                tradeBean.setTrade_price(XmlUtil.handleText(trade_priceEl));
                tradeBean.setTrade_qty(XmlUtil.handleText(trade_qtyEl));
                tradeBean.setTrade_date(XmlUtil.handleText(trade_dateEl));
                tradeBean.setTrade_time(XmlUtil.handleText(trade_timeEl));
                tradeBean.setItem_name(XmlUtil.handleText(item_nameEl));
                tradeList.add(tradeBean);
            }
        } else {
            setResult("-3");
            setError_message("返回的XML不合法或是没有返回");
        }
        return this;
    }

}

/*
 * Turns a balance response XML into this object. initfromXml reads the root element's result
 * attribute and three error child elements into the inherited status fields, then builds one
 * Currency per currency child and appends it to currencyList. When no root element is obtained, it
 * records result "-3" with a fixed error message instead. The method returns this, so a caller can
 * parse and read in one expression.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.XmlUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

public class QuerBalanceRes extends BaseResBean {
    /**
     * Starts as an empty list so parsing can append without a null check; a second initfromXml
     * call on the same object adds to the entries already here.
     */
    public List<Currency> currencyList = new ArrayList<Currency>();

    public List<Currency> getCurrencyList() {
        return currencyList;
    }

    public void setCurrencyList(List<Currency> currencyList) {
        this.currencyList = currencyList;
    }

    @Override
    public QuerBalanceRes initfromXml(String xml) {
        // The raw XML is written to the error-level log on every call, before any parsing.
        IQDIILog.e("返回的XML", xml);
        Element pkgBodyEl = XmlUtil.getRootElement(xml);
        if (pkgBodyEl != null) {
            setResult(XmlUtil.handleText(pkgBodyEl.attribute("result")));
            Element error_codeEl = pkgBodyEl.element("error_code");
            Element error_messageEl = pkgBodyEl.element("error_message");
            Element error_levelEl = pkgBodyEl.element("error_level");
            setError_code(XmlUtil.handleText(error_codeEl));
            setError_message(XmlUtil.handleText(error_messageEl));
            setError_level(XmlUtil.handleText(error_levelEl));
            // dom4j's elementIterator yields only direct children named currency, in document
            // order; with none, the loop body never runs and currencyList stays as it was.
            Iterator iterator = pkgBodyEl.elementIterator("currency");
            while (null != iterator && iterator.hasNext()) {
                Element node = (Element) iterator.next();
                Currency currency = new Currency();
                // A missing child makes dom4j's element() return null, which is passed to
                // XmlUtil.handleText unchanged.
                Element currency_codeEl = node.element("currency_code");
                Element cash_balanceEl = node.element("cash_balance");
                Element available_balanceEl = node.element("available_balance");
                Element market_valueEl = node.element("market_value");
                Element total_valueEl = node.element("total_value");
                Element frozen_cashEl = node.element("frozen_cash");
                Element margin_limitEl = node.element("margin_limit");
                Element margin_availableEl = node.element("margin_available");
                currency.setCurrency_code(XmlUtil.handleText(currency_codeEl));
                currency.setCash_balance(XmlUtil.handleText(cash_balanceEl));
                currency.setAvailable_balance(XmlUtil.handleText(available_balanceEl));
                currency.setMarket_value(XmlUtil.handleText(market_valueEl));
                currency.setTotal_value(XmlUtil.handleText(total_valueEl));
                currency.setFrozen_cash(XmlUtil.handleText(frozen_cashEl));
                currency.setMargin_limit(XmlUtil.handleText(margin_limitEl));
                currency.setMargin_available(XmlUtil.handleText(margin_availableEl));
                currencyList.add(currency);
            }
        } else {
            setResult("-3");
            setError_message("返回的XML不合法或是没有返回");
        }
        return this;
    }
}

/*
 * Holds the currency entries of a balance query response in currencyList, which starts as an empty
 * list; the getter returns that list itself, and the setter replaces it, null included.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;
import java.util.List;

public class QueryBalanceRes extends BaseResBean {
    public static final long serialVersionUID = 8418635900705877347L;
    public List<Currency> currencyList = new ArrayList<Currency>();

    public List<Currency> getCurrencyList() {
        return currencyList;
    }

    public void setCurrencyList(List<Currency> currencyList) {
        this.currencyList = currencyList;
    }

    @Override
    public BaseResBean initfromXml(String response) {
        return null;
    }

}

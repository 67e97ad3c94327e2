/*
 * Holds today's trade entries in tradeList, initialized empty; the getter exposes the stored list
 * and the setter replaces it by reference.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;
import java.util.List;

public class QueryTodayTradeRes extends BaseResBean {
    public List<Trade> tradeList = new ArrayList<Trade>();


    public List<Trade> getTradeList() {
        return tradeList;
    }

    public void setTradeList(List<Trade> tradeList) {
        this.tradeList = tradeList;
    }

    @Override
    public QueryTodayTradeRes initfromXml(String response) {
        return null;
    }

}

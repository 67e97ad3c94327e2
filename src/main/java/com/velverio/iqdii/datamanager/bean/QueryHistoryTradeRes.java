/*
 * Holds trade entries for a history trade response in tradeList, which starts empty; getTradeList
 * hands out that same list, so changes through it show up here.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;
import java.util.List;

public class QueryHistoryTradeRes extends BaseResBean {
    public List<Trade> tradeList = new ArrayList<Trade>();

    public List<Trade> getTradeList() {
        return tradeList;
    }

    public void setTradeList(List<Trade> tradeList) {
        this.tradeList = tradeList;
    }

    @Override
    public BaseResBean initfromXml(String response) {
        return null;
    }

}

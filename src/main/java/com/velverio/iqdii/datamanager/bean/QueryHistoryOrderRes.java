/*
 * Holds order entries for a history order response in OrderList, created empty so callers can add
 * to it at once; the setter swaps in another list, null included.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;
import java.util.List;

public class QueryHistoryOrderRes extends BaseResBean {
    public List<Order> OrderList = new ArrayList<Order>();

    public List<Order> getOrderList() {
        return OrderList;
    }

    public void setOrderList(List<Order> OrderList) {
        this.OrderList = OrderList;
    }

    @Override
    public BaseResBean initfromXml(String response) {
        return null;
    }

}

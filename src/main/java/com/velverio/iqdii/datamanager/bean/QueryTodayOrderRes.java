/*
 * Holds today's order entries in OrderList, initialized to an empty list; getOrderList returns
 * that list itself and setOrderList replaces it without a copy.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;
import java.util.List;

public class QueryTodayOrderRes extends BaseResBean {
    public List<Order> OrderList = new ArrayList<Order>();

    public List<Order> getOrderList() {
        return OrderList;
    }

    public void setOrderList(List<Order> orderList) {
        OrderList = orderList;
    }

    @Override
    public QueryTodayOrderRes initfromXml(String response) {
        return null;
    }

}

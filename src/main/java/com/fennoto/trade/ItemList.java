/*
 * List record holding OrderInfo items in a list that the constructor creates empty.
 */
package com.fennoto.trade;

import java.util.ArrayList;
import java.util.List;

final class ItemList extends ListRecord {

    private static final long serialVersionUID = 1L;
    public List<OrderInfo> items;

    public ItemList() {
        super();
        items = new ArrayList<OrderInfo>();
    }
}

/*
 * Trade response listing OrderDetail rows; the list is created empty with each response.
 */
package com.fennoto.fmx.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailListData extends TradeResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<OrderDetail> orderDetails = new ArrayList<OrderDetail>();
}

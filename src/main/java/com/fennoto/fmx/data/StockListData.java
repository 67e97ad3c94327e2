package com.fennoto.fmx.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A response that carries AccountFund rows. The list starts empty and is never null.
 */
public class StockListData extends TradeResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<AccountFund> items = new ArrayList<AccountFund>();
}

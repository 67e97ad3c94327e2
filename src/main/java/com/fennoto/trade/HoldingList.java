/*
 * List record whose holdings list of TradeInfo objects is created empty by the constructor, so it
 * starts non-null.
 */
package com.fennoto.trade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class HoldingList extends ListRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<TradeInfo> holdings;

    public HoldingList() {
        holdings = new ArrayList<TradeInfo>();
    }
}

/*
 * List record holding HoldingEntry summaries in a list that the constructor creates empty, ready
 * for adds.
 */
package com.fennoto.trade;

import java.util.ArrayList;
import java.util.List;

final class SummaryList extends ListRecord {

    private static final long serialVersionUID = 1L;
    public List<HoldingEntry> summaries;

    public SummaryList() {
        super();
        summaries = new ArrayList<HoldingEntry>();
    }

}

/*
 * List record holding DetailRecord rows in a list that the constructor creates empty.
 */
package com.fennoto.trade;

import java.util.ArrayList;
import java.util.List;

final class RecordList extends ListRecord {

    private static final long serialVersionUID = 1L;
    public List<DetailRecord> records;

    public RecordList() {
        records = new ArrayList<DetailRecord>();
    }
}

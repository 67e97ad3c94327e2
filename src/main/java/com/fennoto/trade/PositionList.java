/*
 * List record holding LoanEntry positions in a list that the constructor creates empty.
 */
package com.fennoto.trade;

import java.util.ArrayList;
import java.util.List;

final class PositionList extends ListRecord {

    private static final long serialVersionUID = 1L;
    public List<LoanEntry> positions;

    public PositionList() {
        positions = new ArrayList<LoanEntry>();
    }
}

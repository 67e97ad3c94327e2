/*
 * Trade response listing Position rows; getPositions returns that same list object, untyped, not a
 * copy.
 */
package com.fennoto.fmx.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PositionListData extends TradeResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<Position> positions = new ArrayList<Position>();

    public final List getPositions() {
        return positions;
    }
}

/*
 * Holds a growable list of price bars that copyFrom refills from another list, keeping only bars
 * whose time is positive.
 */
package com.fennoto.smxtradechartview.series;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class BarList implements Serializable
{
    private static final long serialVersionUID = -1266785177770211866L;

    // All bars.
    public final List<BarData> bars;

    public BarList() {
        bars = new ArrayList<BarData>(50);
    }

    public final List<BarData> getBars() {
        return bars;
    }

    public final void copyFrom(BarList other) {
        this.bars.clear();
        List<BarData> from = other.bars;
        this.bars.addAll(from);
        // Walks backward so that removing an entry doesn't shift indices still to visit; kept bars
        // are the same objects as in the source list, not copies.
        for (int i = this.bars.size()-1; i >= 0; i--) {
            if (this.bars.get(i).time <= 0) {	// drop bars without a valid time
                this.bars.remove(i);
            }
        }
    }
}

/*
 * Carries a list of quote entries, a scale, start and end indices and a list of index ranges.
 * copyFrom replaces the scalars and list contents with another object's, keeping this object's own
 * list instances.
 */
package com.fennoto.smxtradechartview.series;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Quote entries with their scale, index bounds and index ranges.
public final class PlotData implements Serializable {
    private static final long serialVersionUID = -876006488796962153L;

    public float scale;
    public final List<QuoteEntry> entries;
    public int startIndex;
    public int endIndex;
    public final List<IndexRange> ranges;

    public PlotData() {
        entries = new ArrayList<QuoteEntry>(50);
        ranges = new ArrayList<IndexRange>(5);
    }

    public final List<QuoteEntry> getEntries() {
        return entries;
    }

    /**
     * Lists are refilled by reference, so the QuoteEntry and IndexRange objects end up shared;
     * changing an entry through one PlotData, for instance with setChange, shows in the other.
     */
    public final void copyFrom(PlotData other) {
        this.scale = other.scale;
        this.startIndex = other.startIndex;
        this.endIndex = other.endIndex;

        List<QuoteEntry> from = other.entries;
        this.entries.clear();
        this.entries.addAll(from);

        List<IndexRange> rangeFrom = other.ranges;
        this.ranges.clear();
        this.ranges.addAll(rangeFrom);
    }

    public final List<IndexRange> getRanges() {
        return ranges;
    }
}

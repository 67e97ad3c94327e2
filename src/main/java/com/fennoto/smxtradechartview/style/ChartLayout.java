package com.fennoto.smxtradechartview.style;

import com.fennoto.smxtradechartview.model.PriceField;
import java.util.ArrayList;

/** Volume panel: shares or turnover, and its two moving averages. */
public final class ChartLayout {
    public PriceField priceField = PriceField.kSTCPriceShares;
    public final boolean[] smaEnabled = new boolean[2];
    public final short[] smaPeriods = new short[2];
    public final float[] smaLineWidths = new float[2];
    /**
     * Starts empty, because a capacity of two sets no size, so colours must be added before
     * indexing.
     */
    public final ArrayList<Integer> smaColors = new ArrayList<Integer>(2);
}

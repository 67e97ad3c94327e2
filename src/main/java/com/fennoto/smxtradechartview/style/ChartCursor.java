package com.fennoto.smxtradechartview.style;

import java.util.ArrayList;

/** Exponential moving averages on the price chart: up to five lines. */
public final class ChartCursor {
    public final boolean[] enabled = new boolean[5];
    public final short[] periods = new short[5];
    public final float[] lineWidths = new float[5];
    /**
     * Starts empty, because capacity 5 is not a size, so colours must be added before get(i).
     */
    public final ArrayList<Integer> colors = new ArrayList<Integer>(5);
}

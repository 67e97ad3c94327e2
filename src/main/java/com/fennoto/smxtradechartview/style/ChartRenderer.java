package com.fennoto.smxtradechartview.style;

import java.util.ArrayList;

/** Simple moving averages on the price chart: up to five lines. */
public final class ChartRenderer {
    public final boolean[] enabled = new boolean[5];
    public final short[] periods = new short[5];
    public final float[] widths = new float[5];
    /**
     * Starts empty while the arrays above always have five slots; colours must be added first.
     */
    public final ArrayList<Integer> colors = new ArrayList<Integer>(5);
}

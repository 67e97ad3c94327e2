package com.fennoto.smxtradechartview.style;

import java.util.ArrayList;

/** RSI panel: the RSI line, its EMA, and the level and middle lines. */
public final class ChartScale {
    /**
     * Each array has one slot, so index 0 is the only valid one for the RSI line and its EMA.
     */
    public final boolean[] lineEnabled = new boolean[1];
    public final short[] periods = new short[1];
    public final float[] lineWidths = new float[1];
    public final ArrayList<Integer> lineColors = new ArrayList<Integer>(1);
    public final boolean[] emaEnabled = new boolean[1];
    public final short[] emaPeriods = new short[1];
    public final float[] emaWidths = new float[1];
    /**
     * Both colour lists start empty despite their capacity of one.
     */
    public final ArrayList<Integer> emaColors = new ArrayList<Integer>(1);
    public int levelLineColor;
    public int midLineColor;
}

package com.fennoto.smxtradechartview.style;

/** MACD panel: periods (fast, slow, signal), the DIF/DEA lines and the histogram. */
public final class ChartZoom {
    /**
     * Index 0 is the fast period, 1 the slow and 2 the signal, as the class comment orders them.
     */
    public final short[] periods = new short[3];
    public int macdColor;
    public float macdWidth;
    public int signalColor;
    public float signalWidth;
    public int risingColor;
    public int fallingColor;
    public float histogramWidth;
    public int zeroLineColor;
}

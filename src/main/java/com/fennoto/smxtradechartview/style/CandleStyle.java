package com.fennoto.smxtradechartview.style;

/** Candle (and volume column) colours and outline widths for rising and falling bars. */
public final class CandleStyle {
    public int upLineColor;
    public int upFillColor;
    public int downLineColor;
    public int downFillColor;
    /**
     * Widths are set apart for rising and falling bars, pairing with the colours above.
     */
    public float upStrokeWidth;
    public float downStrokeWidth;
}

package com.fennoto.smxtradechartview.style;

/** Colours and widths of an OHLC bar's open tick, high-low stroke and close tick. */
public final class OhlcBarStyle {
    public int openColor;
    public float openWidth;
    /**
     * Each colour pairs with the width below it, one pair per part of the bar.
     */
    public int highLowColor;
    public float highLowWidth;
    public int closeColor;
    public float closeWidth;
}

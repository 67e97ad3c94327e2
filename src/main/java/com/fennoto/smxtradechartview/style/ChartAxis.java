package com.fennoto.smxtradechartview.style;

/** The intraday chart's price line (primary), average line (secondary), area fill and scale mode. */
public final class ChartAxis {
    public int primaryColor;
    /**
     * Each width pairs with the colour above it: primary is the price line, secondary the average.
     */
    public float primaryWidth;
    public int secondaryColor;
    public float secondaryWidth;
    public boolean fillEnabled;
    public int scaleMode;
}

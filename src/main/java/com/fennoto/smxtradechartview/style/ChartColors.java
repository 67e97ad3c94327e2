package com.fennoto.smxtradechartview.style;

/**
 * Colours of the chart's frame, text, grid, axis, cross-line and price moves (set by the view's
 * colour scheme).
 */
public final class ChartColors {
    public int backgroundColor;
    public int borderColor;
    public int textColor;
    public int titleColor;
    public int labelColor;
    public int valueColor;
    public int scaleTextColor;
    public int statusColor;
    public int accent;
    public int boxFill;
    public int limitLineColor;
    public int gridColor;
    public int gridBase;
    public int axisColor;
    public int axisBase;
    public int crosshairColor;
    public int crosshairBorder;
    public int upColor;
    public int downColor;
    public int flatColor;
    public int volumeColor;
    /**
     * The alpha values are floats kept apart from the int colours they pair with: grid, axis,
     * cross-line and lines.
     */
    public float gridAlpha;
    public float axisAlpha;
    public float crosshairAlpha;
    public float lineAlpha;
}

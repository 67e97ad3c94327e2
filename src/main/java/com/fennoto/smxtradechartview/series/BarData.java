package com.fennoto.smxtradechartview.series;

import java.io.Serializable;

/**
 * One price bar: time, prices and volume.
 */
public final class BarData implements Serializable {
    /**
     * Fixed id keeps serialized bars compatible.
     */
    private static final long serialVersionUID = 6175845847564113412L;

    // bar time
    public int time;
    // price & quantity
    public float open;
    public float high;
    public float low;
    public float close;
    /**
     * Volume is held as double, unlike the float prices.
     */
    public double shares;
    public double turnover;
}

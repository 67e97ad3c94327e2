package com.fennoto.smxtradechartview.pricing;

/** One candidate scale: top and bottom value, tick step and the span between them. */
public final class TickStep {
    public double start;
    public double end;
    public double step;
    /**
     * Tick spacing in the same units as start and end; span is measured between those two values.
     */
    public double span;
}

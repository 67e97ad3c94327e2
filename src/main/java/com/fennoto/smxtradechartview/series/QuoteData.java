package com.fennoto.smxtradechartview.series;

/**
 * The quote shown in the chart's info panel: one bar (or the live quote) with the close before it.
 * date is yyyymmdd, time HHMMSS; 0 means not set.
 */
public final class QuoteData {
    public int date;
    public int time;
    public double open;
    public double high;
    public double low;
    public double close;
    public double prevClose;
    public double volume;
    public double amount;

    public void clear() {
        // Zero is the not-set value for date and time, so a cleared quote reads as empty.
        date = time = 0;
        open = high = low = close = prevClose = volume = amount = 0.0;
    }
}

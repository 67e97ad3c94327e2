/*
 * One quote entry: a price held as an int, volume, change, open and close values and a flag
 * character that the full constructor sets to a space.
 */
package com.fennoto.smxtradechartview.series;

import java.io.Serializable;

public final class QuoteEntry implements Serializable {
    private static final long serialVersionUID = -4122768880891117798L;

    public int price;
    public float volume;
    public float change;
    public double open;
    public double close;
    public char flag;

    public QuoteEntry() {
    }

    /**
     * Arguments come as close then open. The test uses integer division, so it holds for every
     * price from -9999 to 9999: 9999 becomes 999900 and -5000 becomes -500000, while 10000 stays
     * as it is.
     */
    public QuoteEntry(int price, float volume, float change, double close, double open) {
        this.price = price;
        // values below 10000 are scaled up by 100
        if (this.price/10000==0)
            this.price *= 100;
        this.change = change;
        this.volume  = volume;
        this.open = open;
        this.close = close;
        flag = ' ';
    }

    public final float getChange() {
        return change;
    }

    public final void setChange(float change) {
        this.change = change;
    }
}

package com.fennoto.smxtradechartview.model;

/**
 * Each constant carries a fixed int code in a private field with no getter, so enum order and
 * these codes are independent.
 */
public enum ChartType {
    kSTCChartNone(0),                   /**< no price chart is displayed */
    kSTCChartBar(1),                    /**< bar chart */
    kSTCChartClosing(2),                /**< line chart showing daily closings */
    kSTCChartCandle(3),                 /**< candlestick chart */
    kSTCChartCandleVol(4),              /**< candlestick plus volume bars */
    kSTCChartCandleSigSARV (5);         /**< candlestick plus parabolic cycle and value trend indications */

    /**
     * Set once in the constructor and never read in this file.
     */
    private int value;
    private ChartType(int value) {
        this.value = value;
    }
}

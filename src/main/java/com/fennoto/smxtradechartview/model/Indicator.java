package com.fennoto.smxtradechartview.model;

/**
 * Indicator codes 0 to 8, where 0 means none; kSTCIndSARV matches the SAR part of chart type
 * kSTCChartCandleSigSARV.
 */
public enum Indicator {
    kSTCIndNone(0),                              /**< no indicator to be displayed */
    kSTCIndVol(1),                               /**< volume histogram */
    kSTCIndSMA(2),                               /**< simple moving average */
    kSTCIndEMA(3),                               /**< exponential moving average */
    kSTCIndRSI(4),                               /**< relative strength index */
    kSTCIndMACD(5),                              /**< moving average convergence/divergence */
    kSTCIndKDJ(6),                               /**< stochastic KDJ */
    kSTCIndDMI(7),                               /**< directional movement index */
    kSTCIndSARV(8);                              /**< parabolic SAR (cycle) or value trending */

    private int value;
    private Indicator(int value) {
        this.value = value;
    }
}

package com.fennoto.smxtradechartview.model;

/**
 * Price scale codes; the trailing semicolon leaves room to add constants.
 */
public enum ScaleType {
    kSTCScaleNormal(0),            /**< linear (normal) price scale */
    kSTCScaleSemiLog(1),           /**< semi-logarithmic price scale */

    ;

    private int value;
    private ScaleType(int value) {
        this.value = value;
    }
}

/*
 * Selects how many figures the left scale shows; each constant keeps its int code in value.
 */
package com.fennoto.smxtradechartview.model;

public enum LeftScaleMode {
    kSTCLeftScaleNormalFigures (0),    /**< normal figures */
    kSTCLeftScaleLessFigures (1),      /**< fewer figures */
    kSTCLeftScaleNoFigures (2);        /**< no figures */

    private int value;
    private LeftScaleMode(int value) {
        this.value = value;
    }
}

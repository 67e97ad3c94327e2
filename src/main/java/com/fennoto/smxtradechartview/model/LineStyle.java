/*
 * Names the three stroke patterns for drawn lines; each constant keeps an int code, counted from
 * zero.
 */
package com.fennoto.smxtradechartview.model;

public enum LineStyle {
    kSTCLineSolid(0),                         /**< line style: ------- */
    kSTCLineDashed(1),                        /**< line style: - - - - */
    kSTCLineDotted(2);                        /**< line style: ....... */

    private int value;
    private LineStyle(int value) {
        this.value = value;
    }
}

package com.fennoto.smxtradechartview.model;

/**
 * Two schemes, coded 0 and 1, each naming both its colors and background.
 */
public enum ColorScheme {
    kSTCColorSchemeBasicBlack(0),    /**< Draw using primary black color scheme and background */
    kSTCColorSchemeBasicWhite(1);    /**< Draw using primary white color scheme and background */

    private int value;
    private ColorScheme(int value) {
        this.value = value;
    }
}

package com.fennoto.smxtradechartview.model;

/**
 * Scroll direction codes 0 to 2, where 0 disables scrolling.
 */
public enum SwipeMode {
    kSTCSwipeNone(0),  /**< no scroll */
    kSTCSwipeHz(1),    /**< horizontal scroll */
    kSTCSwipeVt(2);    /**< vertical scroll */

    private int value;
    private SwipeMode(int value) {
        this.value = value;
    }
}

/*
 * Where the quote panel sits, if anywhere, each position with an int code.
 */
package com.fennoto.smxtradechartview.model;

public enum QuotePosition {
    kSTCQuotePosNone (0),
    kSTCQuotePosBottom (1),
    kSTCQuotePosRight (2);

    private int value;
    private QuotePosition(int value) {
        this.value = value;
    }
}

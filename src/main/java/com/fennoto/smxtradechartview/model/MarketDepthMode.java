package com.fennoto.smxtradechartview.model;

/**
 * Defines how Market Depth will be displayed.
 */
public enum MarketDepthMode {
    /**
     * Normal display mode, code 0.
     */
    kSTCTTMktDepthNormal (0),           /*< normal display mode */
    /**
     * Extended display mode, code 1.
     */
    kSTCTTMktDepthExtended(1),			/*< extended display mode */
    ;

    private int value;
    private MarketDepthMode(int value) {
        this.value = value;
    }
}

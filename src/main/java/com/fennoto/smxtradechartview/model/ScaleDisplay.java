/*
 * Chooses which side or sides draw the scale; each constant stores an int code.
 */
package com.fennoto.smxtradechartview.model;

public enum ScaleDisplay {
    kSTCScaleDisplayOnLeft(0),
    kSTCScaleDisplayOnRight(1),
    kSTCScaleDisplayOnBoth(2);

    private int value;

    private ScaleDisplay(int value) {
        this.value = value;
    }
}

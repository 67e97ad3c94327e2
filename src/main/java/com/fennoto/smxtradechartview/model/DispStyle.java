/*
 * Three display styles, each stored with its int code in value.
 */
package com.fennoto.smxtradechartview.model;

public enum DispStyle {
    kSTCDispStyleHK(0),
    kSTCDispStyleChina(1),
    kSTCDispStyleHK2(2);

    private int value;
    private DispStyle(int value) {
        this.value = value;
    }
}

/*
 * Records the visible bar span, its x extent, price range, zoom, spacing and padding, alongside
 * four open, high, low and close value arrays of ten slots each. The arrays are final and sized
 * once in the constructor, so copyFrom overwrites their contents in place rather than replacing
 * them, and anyone holding one of these arrays sees the new values. copyFrom takes every scalar
 * field and up to ten entries per array from the other state.
 */
package com.fennoto.smxtradechartview.series;

import java.io.Serializable;

// Display coordinates and value ranges of the shown bars.
public final class DisplayState implements Serializable {

    private static final long serialVersionUID = 7337323394684137455L;

    // display bar index, x
    public int startX;
    public int endX;
    public int firstVisible;
    public int lastVisible;

    // Y coordinate values
    public float lineScale;
    public double minPrice;
    public double maxPrice;

    public float heightRatio;
    public float offsetY;

    // Fixed-size value arrays of 10 entries each.
    public final float[] openValues;
    public final float[] highValues;
    public final float[] lowValues;
    public final float[] closeValues;

    public float spacing;
    public float zoom;
    public float padding;

    /**
     * Arrays are created here with a fixed length of ten; later code loops to ten directly instead
     * of reading the length, so changing this size means changing those loops too.
     */
    public DisplayState() {
        int defaultLength = 10;
        openValues = new float[defaultLength];
        highValues = new float[defaultLength];
        lowValues = new float[defaultLength];
        closeValues = new float[defaultLength];
        clearArrays();
    }

    private void clearArrays() {
        // Uses a fixed bound of ten, matching the size set in the constructor.
        for (short i = 0; i < 10; i++) {
            openValues[i] = 0f;
            highValues[i] = 0f;
            lowValues[i] = 0f;
        }
    }

    /**
     * Overwrites this state with the other's values, leaving the other untouched; no array is
     * shared between the two afterwards, since only element values are copied.
     */
    public final void copyFrom(DisplayState other) {

        clearArrays();

        this.startX = other.startX;
        this.endX = other.endX;
        this.spacing = other.spacing;
        this.offsetY = other.offsetY;
        this.heightRatio = other.heightRatio;
        this.zoom = other.zoom;
        this.padding = other.padding;
        this.minPrice = other.minPrice;
        this.maxPrice = other.maxPrice;
        this.lineScale = other.lineScale;

        float[] from = other.openValues;
        int len = from.length;
        // Each array copy keeps exactly ten defined slots: a shorter source fills its length and
        // zero-pads the rest, so six entries fill indices 0 to 5 and zero 6 to 9, while a longer
        // one contributes only indices 0 to 9.
        if (len < 10) {
            for (short i = 0; i < len; i++) {
                this.openValues[i] = from[i];
            }
            for (short i = (short)len; i < 10; i++) {
                this.openValues[i] = 0f;
            }
        } else if (len >= 10) {
            for (short i = 0; i < 10; i++) {
                this.openValues[i] = from[i];
            }
        }
        from = other.highValues;
        len = from.length;
        if (len < 10) {
            for (short i = 0; i < len; i++) {
                this.highValues[i] = from[i];
            }
            for (short i = (short)len; i < 10; i++) {
                this.highValues[i] = 0f;
            }
        } else if (len >= 10) {
            for (short i = 0; i < 10; i++) {
                this.highValues[i] = from[i];
            }
        }
        from = other.lowValues;
        len = from.length;
        if (len < 10) {
            for (short i = 0; i < len; i++) {
                this.lowValues[i] = from[i];
            }
            for (short i = (short)len; i < 10; i++) {
                this.lowValues[i] = 0f;
            }
        } else if (len >= 10) {
            for (short i = 0; i < 10; i++) {
                this.lowValues[i] = from[i];
            }
        }
        from = other.closeValues;
        len = from.length;
        if (len < 10) {
            for (short i = 0; i < len; i++) {
                this.closeValues[i] = from[i];
            }
            for (short i = (short)len; i < 10; i++) {
                this.closeValues[i] = 0f;
            }
        } else if (len >= 10) {
            for (short i = 0; i < 10; i++) {
                this.closeValues[i] = from[i];
            }
        }

        this.firstVisible = other.firstVisible;
        this.lastVisible = other.lastVisible;
    }
}

package com.fennoto.smxtradechartview.style;

/**
 * A font size: size in whole pixels, textSize the same value for Paint.setTextSize.
 */
public final class TextStyle {
    public final int size;
    public final float textSize;

    public TextStyle(int size) {
        this.size = size;
        // Widened to float once here; the value is exact for every size below 2^24 pixels.
        this.textSize = size;
    }

    /** The style byte (0 = plain) is the only style this chart draws. */
    public TextStyle(int size, byte style) {
        this(size);
    }
}

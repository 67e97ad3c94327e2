package com.fennoto.smxtradechartview.style;

/** KDJ panel: periods (n, k smoothing, d smoothing), line colours and widths. */
public final class KdjStyle {
    /**
     * Index 0 is n, 1 the K smoothing and 2 the D smoothing.
     */
    public final short[] periods = new short[3];
    public int kColor;
    public float kLineWidth;
    public int dColor;
    public float dLineWidth;
    public int jColor;
    public float jLineWidth;
}

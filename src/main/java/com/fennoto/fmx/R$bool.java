package com.fennoto.fmx;

/**
 * Bool ids have type byte 0x0b. 2131427328 = 0x7f0b0000 is entry 0.
 */
public final class R$bool {
    public static final int default_circle_indicator_centered = 2131427328;
    public static final int default_circle_indicator_snap = 2131427329;
    /**
     * 2131427330 = 0x7f0b0002. This is only an id; the boolean itself is read with
     * Resources.getBoolean.
     */
    public static final int is_uat = 2131427330;
}

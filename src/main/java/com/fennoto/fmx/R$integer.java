package com.fennoto.fmx;

public final class R$integer {
    /**
     * Its prefix is 0x7f0c, the integer type, with entry 0 = 0x7f0c0000. Read it with getInteger,
     * not as a raw orientation value.
     */
    public static final int default_circle_indicator_orientation = 2131492864;

    public R$integer() {
    }
}

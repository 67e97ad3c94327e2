package com.fennoto.fmx;

/**
 * Animation ids have type byte 0x04. alpha_0_1 is 2130968576 = 0x7f040000, entry 0, and each later
 * field adds one. These are compile-time constants, so classes that read them hold copied values
 * and must be recompiled if a number changes.
 */
public final class R$anim {
    public static final int alpha_0_1 = 2130968576;
    public static final int alpha_1_0 = 2130968577;
    public static final int comm_loading_anim = 2130968578;
    public static final int left_in = 2130968579;
    public static final int loading_rotate = 2130968580;
    public static final int noamin = 2130968581;
    public static final int push_left_out = 2130968582;
    public static final int push_right_out = 2130968583;
    public static final int right_in = 2130968584;
    public static final int slide_in_from_bottom = 2130968585;
    public static final int slide_in_from_top = 2130968586;
    public static final int slide_out_to_bottom = 2130968587;
    public static final int slide_out_to_top = 2130968588;
}

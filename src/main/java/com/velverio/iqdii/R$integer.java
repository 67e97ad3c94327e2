package com.velverio.iqdii;

/**
 * Even with a single entry, this type gets its own ID block. Adding more integers extends that
 * block without shifting colour or dimension IDs.
 */
public final class R$integer
{
  /**
   * The value is 2131492864, which is 0x7F0C0000, entry index 0 of the integer type. This is an
   * ID, not the orientation value itself, which is read from resources.
   */
  public static final int default_circle_indicator_orientation = 2131492864;
}

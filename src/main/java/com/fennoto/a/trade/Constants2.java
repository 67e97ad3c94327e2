/*
 * Public final class with no members, so it adds nothing and cannot be subclassed.
 */
package com.fennoto.a.trade;

public final class Constants2 {
}

/*
 * Final class with no members.
 */
package com.fennoto.a.protocol;

public final class Constants2 {
}

/*
 * A final class that declares no members of any kind.
 */
package com.fennoto.core.packet;

public final class Constants2 {
}

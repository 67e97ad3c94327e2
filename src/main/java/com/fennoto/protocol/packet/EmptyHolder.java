/*
 * A final class with no fields or methods, so it holds no state.
 */
package com.fennoto.protocol.packet;

public final class EmptyHolder {
	
}

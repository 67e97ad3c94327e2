/*
 * A ResultBase with an ArrayList of OrderItem entries that starts empty.
 */
package com.fennoto.protocol.packet;

import java.util.ArrayList;

final class MessageList extends ResultBase {
	private static final long serialVersionUID = 1L;
	
	public ArrayList<OrderItem> items = new ArrayList<OrderItem>();
}

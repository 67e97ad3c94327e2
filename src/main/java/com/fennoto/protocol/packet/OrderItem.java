package com.fennoto.protocol.packet;

public class OrderItem implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
}

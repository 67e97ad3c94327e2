package com.fennoto.protocol.packet;

public class HoldingItem implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
}

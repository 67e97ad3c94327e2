package com.fennoto.protocol.packet;

public class TradeItem implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
}

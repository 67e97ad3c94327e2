package com.fennoto.protocol.packet;

public class HistoryOrderItem implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
}

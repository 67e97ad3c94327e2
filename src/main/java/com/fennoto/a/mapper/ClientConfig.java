package com.fennoto.a.mapper;

/** The client's fee settings of the C record. */
public final class ClientConfig {
	/**
	 * All four hold the record's text as sent; readers parse them.
	 */
	public String cr; // CR, commission rate
	public String mc; // MC, minimum commission
	public String sr; // SR, stamp duty rate
	public String lr; // LR, levy rate
}

package com.fennoto.trade.xml3;

/** The customer's fee settings of the C record. */
public final class CustomerInfo {
	/**
	 * Raw C-record strings, each named by its record key.
	 */
	public String cr; // CR
	public String mc; // MC
	public String sr; // SR
	public String lr; // LR
	public String tf; // TF
	public String ts; // TS
	public String tsl; // TSL
	public String ss; // SS
	public String mss; // MSS
	public String xss; // XSS
}

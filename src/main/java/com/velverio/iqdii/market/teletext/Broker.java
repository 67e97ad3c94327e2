/*
 * Serializable pair of a numeric broker code and its display name.
 */
package com.velverio.iqdii.market.teletext;

import java.io.Serializable;

/**
 * 经纪商
 */
public class Broker implements Serializable{

	private static final long serialVersionUID = 1L;
	public int brokerCode;
	public String brokerName;
}

/*
 * Serializable base carrying a protocol code and an execution result state for response models
 * built on it.
 */
package com.velverio.iqdii.market.teletext;

import java.io.Serializable;

public class MainModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 指令码
	 */
	public int protocal;
	/**
	 * 执行结果
	 */
	public int state;

}

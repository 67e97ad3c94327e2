package com.fennoto.a.mapper;

import com.fennoto.a.protocol.ErrorMessageTable;

/** Error code to text: the dialect's error table. */
final class ErrorCodes {
	/**
	 * Built eagerly, so every caller shares one instance.
	 */
	private static final ErrorCodes instance = new ErrorCodes();

	static ErrorCodes getInstance() {
		return instance;
	}

	/**
	 * The text comes straight from ErrorMessageTable, with no caching or fallback here.
	 */
	String lookup(String code) {
		return ErrorMessageTable.getInstance().getMessage(code);
	}
}

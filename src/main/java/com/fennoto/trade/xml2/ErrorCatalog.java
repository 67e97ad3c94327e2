package com.fennoto.trade.xml2;

import com.fennoto.protocol.packet.ErrorMessages;

/** Error code to text for the CSC client: the XML family's error table (with the 610355/610356 kick-out codes). */
final class ErrorCatalog {
	/**
	 * An eager singleton, created at class load; it holds no state of its own.
	 */
	private static final ErrorCatalog instance = new ErrorCatalog();

	static ErrorCatalog getInstance() {
		return instance;
	}

	String getMessage(String code) {
		return ErrorMessages.getInstance().getMessage(code);
	}
}

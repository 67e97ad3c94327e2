package com.fennoto.trade.xml3;

import com.fennoto.a.message.ErrorMessageTable;

/** Error code to text for the CMSS client: the CMSS family's error table. */
final class ErrorTranslator {
	/**
	 * An eager singleton with no state; translate only forwards to the shared table.
	 */
	private static final ErrorTranslator instance = new ErrorTranslator();

	static ErrorTranslator getInstance() {
		return instance;
	}

	/** The text of the code, or null when the table has none. */
	String translate(String code) {
		return ErrorMessageTable.getInstance().getMessage(code);
	}
}

package com.fennoto.model2;

import com.fennoto.a.message.ErrorMessageTable;

/** Error code to text for the CMSA client: the CMSA family's table {@link ErrorMessageTable}. */
final class ErrorCodes {
	private static final ErrorCodes instance = new ErrorCodes();

	static ErrorCodes getInstance() {
		return instance;
	}

	String getMessage(String code) {
		// Each lookup goes to the shared table; this class stores no messages.
		return ErrorMessageTable.getInstance().getMessage(code);
	}
}

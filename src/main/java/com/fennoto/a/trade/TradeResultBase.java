package com.fennoto.a.trade;

import java.util.ArrayList;
import java.util.List;

/**
 * A request of the SOAP trading service (ETradeWS): the operation name, its parameters in the
 * order they are sent, and the reply element that holds the result (operation name + "Result").
 */
public abstract class TradeResultBase {
	private final String methodName;
	private final List<RecordField> fields = new ArrayList<RecordField>();

	/** namesAndValues: parameter name, value, name, value, ... */
	protected TradeResultBase(String methodName, String... namesAndValues) {
		this.methodName = methodName;
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			fields.add(new RecordField(namesAndValues[i], namesAndValues[i + 1]));
		}
	}

	public String getMethodName() {
		return methodName;
	}

	public List<RecordField> getFields() {
		return fields;
	}

	public String getResultTag() {
		return methodName + "Result";
	}
}

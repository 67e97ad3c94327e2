package com.fennoto.a.trade;

import java.util.List;

/**
 * A record of a SOAP reply list (AccountUser, OrderInfo, Stock2, UserBalance): the element named
 * after its type holds one child element per column.
 */
abstract class SoapResult extends BaseBean {
	private static final long serialVersionUID = 1L;

	public abstract String getTypeName();

	protected abstract List<RecordField> getColumns();

	/** The element that holds one record. */
	public String getTagName() {
		// The type name unless a subclass overrides this.
		return getTypeName();
	}

	/** Stores the text of the column element of that name; other names are ignored. */
	public void setField(String name, String text) {
		// Names match case-sensitively. Only the first column with that name gets the text; a name
		// with no column changes nothing.
		for (RecordField field : getColumns()) {
			if (field.getName().equals(name)) {
				field.setValue(text);
				return;
			}
		}
	}
}

package com.fennoto.a.trade;

import java.io.Serializable;

/** One named field of a SOAP record or request: the element name and its text. */
public class RecordField implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String name;
	/**
	 * Null until set when built from a name only.
	 */
	private String value;

	public RecordField(String name) {
		this.name = name;
	}

	public RecordField(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

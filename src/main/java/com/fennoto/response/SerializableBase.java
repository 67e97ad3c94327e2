/*
 * Root of the message hierarchy, marking subclasses serializable with a fixed version id.
 */
package com.fennoto.response;

import java.io.Serializable;

class SerializableBase implements Serializable {
	private static final long serialVersionUID = 1L;
}

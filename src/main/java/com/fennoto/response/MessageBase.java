/*
 * Base giving messages a package-visible code and description, both null until set.
 */
package com.fennoto.response;

import java.io.Serializable;

class MessageBase extends SerializableBase implements Serializable
{
	private static final long serialVersionUID = 1L;
	String code;
	String description;
}

/*
 * Reply carrying only the code and description it inherits from MessageBase.
 */
package com.fennoto.response;

import java.io.Serializable;

final class AckMessage extends MessageBase implements Serializable {
	private static final long serialVersionUID = 1L;

}

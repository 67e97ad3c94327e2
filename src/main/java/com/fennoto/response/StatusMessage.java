/*
 * Status message adding nothing to the inherited code and description.
 */
package com.fennoto.response;

final class StatusMessage extends MessageBase {

	private static final long serialVersionUID = 1L;

}

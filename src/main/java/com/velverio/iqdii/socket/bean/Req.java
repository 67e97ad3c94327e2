/*
 * Base for outgoing requests, each of which encodes itself as one byte array through toByteArray.
 */
package com.velverio.iqdii.socket.bean;

public abstract class Req {
	public abstract byte[] toByteArray();
}

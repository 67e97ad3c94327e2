/*
 * A checked exception whose no-argument form keeps a fixed network-error message and errorType 0;
 * passing a message sets errorType 2.
 */
package com.fennoto.core;

public final class ProtocolException extends Exception
{
	private static final long serialVersionUID = 1L;
	private String message = "出现网络错误或连接中断或连接超时异常！";
	private int errorType = 0;

	public ProtocolException() {
	}

	public ProtocolException(String message)
	{
		this.errorType = 2;
		this.message = message;
	}

	@Override
	public final String getMessage() {
		return this.message;
	}

	@Override
	public final String toString() {
		// Throwable.toString calls getMessage, so the overridden message appears after the
		// errorType prefix.
		return "errorType=" + this.errorType + ";" + super.toString();
	}
}

/*
 * Checked exception with a fixed default message and a type code: 0 for the default and 2 when a
 * message is supplied.
 */
package com.fennoto;

public final class NetworkException extends Exception {

    private static final long serialVersionUID = 1L;
    private String message = "出现网络错误或连接中断或连接超时异常！";
    private int errorType = 0;

    public NetworkException() {
    }

    public NetworkException(String msg) {
        this.errorType = 2;
        this.message = msg;
    }

    @Override
    public final String getMessage() {
        return message;
    }

    /**
     * Throwable's toString reads getMessage, so the result is "errorType=N;" followed by the class
     * name and this message.
     */
    @Override
    public final String toString() {
        return "errorType="+errorType+";"+super.toString();
    }
}

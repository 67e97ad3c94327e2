// Stand-in for the Facebook SDK 3.x SessionState.
package com.facebook;

public enum SessionState {
    OPENED, CLOSED_LOGIN_FAILED;

    public boolean isOpened() {
        return this == OPENED;
    }

    public boolean isClosed() {
        return this == CLOSED_LOGIN_FAILED;
    }
}

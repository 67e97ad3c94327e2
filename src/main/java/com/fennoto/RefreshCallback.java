/*
 * Callback with one method, onRefresh, that takes no arguments.
 */
package com.fennoto;

public interface RefreshCallback {
    public void onRefresh();
}

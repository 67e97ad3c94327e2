/*
 * Callback interface whose one method, onKeyFinish, takes no arguments and returns nothing.
 */
package com.velverio.iqdii.util;

public interface OnKeyFinishListener {

	public void onKeyFinish();
}

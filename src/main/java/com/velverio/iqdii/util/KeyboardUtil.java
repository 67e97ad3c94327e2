/*
 * Shows and hides the system soft keyboard for one EditText and records which of the two was
 * called last. The constructor installs an editor-action listener that treats Done, Search, or an
 * Enter key-down as finishing input and calls onKeyFinish.
 */
package com.velverio.iqdii.util;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 股票代码输入框的键盘: 打开/关闭输入法, 记录是否显示; 按"完成"或回车时通知 OnKeyFinishListener.
 * (工程里没有自定义键盘的按键布局, 这里用系统输入法.)
 */
public class KeyboardUtil {

	private final Activity activity;
	private final EditText editText;
	private final InputMethodManager imm;
	/**
	 * Reflects only the last showKeyboard or hideKeyboard call; closing the keyboard another way
	 * does not change it.
	 */
	private boolean visible;

	public KeyboardUtil(Activity activity, Context context, EditText editText, final OnKeyFinishListener listener) {
		this.activity = activity;
		this.editText = editText;
		this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A hardware Enter counts only on key-down, so one press fires once rather than
				// twice.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
								&& event.getAction() == KeyEvent.ACTION_DOWN)) {
					if (listener != null) {
						listener.onKeyFinish();
					}
					// True consumes the action even when there is no listener, so the default
					// editor handling does not run.
					return true;
				}
				return false;
			}
		});
	}

	public void showKeyboard() {
		// Focus comes first because showSoftInput acts on the focused view.
		editText.requestFocus();
		if (imm != null) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
		visible = true;
	}

	public void hideKeyboard() {
		if (imm != null) {
			// Uses the field's window token, which is null until the view is attached.
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
		visible = false;
	}

	public boolean isKeyboardVisible() {
		return visible;
	}
}

/*
 * Small prompt dialog with no title bar and the toast layout and background.
 */
package com.velverio.iqdii.me.friend;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.velverio.iqdii.R;

/**
 * 我的页面轻提示框
 */
public class ToastDialog extends Dialog {

	public ToastDialog(Context conntext) {
		super(conntext);
		/* 去掉Dialog标题 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to run before setContentView, which is why the order is fixed
		// here.
		getWindow().setBackgroundDrawable(
				conntext.getResources().getDrawable(R.drawable.rect_index_toast));
		/* 设置布局 */
		setContentView(R.layout.ly_comm_dialog_toast);
		// The back key cannot dismiss it, so the caller must dismiss it.
		setCancelable(false);
	}
}

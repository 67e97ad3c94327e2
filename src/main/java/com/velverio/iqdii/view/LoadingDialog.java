/*
 * A ProgressDialog under its own type, adding nothing to it.
 */
package com.velverio.iqdii.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 提交/加载数据时显示的等待框
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
	}
}

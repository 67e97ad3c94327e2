/*
 * Shows a cancelable loading dialog with a message and later hides it, keeping the current dialog
 * in a static field shared by both calls.
 */
package com.velverio.iqdii.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.velverio.iqdii.R;

public class LoadDialogUtil {

    public static Dialog dialog;

    public static void show(Context mContext, String name) {
        dialog = new Dialog(mContext, R.style.MyDialog);
        dialog.setContentView(R.layout.ly_comm_dialog_loading2);
        TextView progressMsg = (TextView) dialog.findViewById(R.id.tv_loadDialog2_info);
        progressMsg.setText(name);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * show must have run first; this closes only the most recently shown dialog.
     */
    public static void dismiss() {
        dialog.dismiss();
    }
}

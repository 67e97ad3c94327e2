/*
 * Positive-button handler for the code -28 dialog. It opens PwdActivity from the task's activity,
 * and FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing PwdActivity in the task forward instead of
 * stacking a new one.
 */
package com.fennoto.fmx;

import android.content.DialogInterface;
import android.content.Intent;

import com.velverio.iqdii.trade.PwdActivity;

/**
 * Opens the password page.
 */
final class OpenPwdDialogListener implements DialogInterface.OnClickListener {
    final LoginTask loginTask;

    OpenPwdDialogListener(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        Intent intent = new Intent(loginTask.activity, PwdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        loginTask.activity.startActivity(intent);
    }
}

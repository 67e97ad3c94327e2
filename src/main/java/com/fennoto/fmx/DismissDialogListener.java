package com.fennoto.fmx;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dialog button listener that takes no action.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;

    DismissDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Does nothing
    }
}

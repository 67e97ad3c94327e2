package com.fennoto.fmx;

import android.content.DialogInterface;

/**
 * Dialog button listener that takes no action.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
    final FMXLoginFreeActivity activity;

    DismissDialogListener(FMXLoginFreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Does nothing
    }
}

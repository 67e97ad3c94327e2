package com.fennoto.fmx;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * Shows/hides the password text.
 */
final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final FMXLoginFreeActivity activity;

    PasswordVisibilityListener(FMXLoginFreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            activity.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_NORMAL
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // Always keep the caret at the end.
        activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
    }
}

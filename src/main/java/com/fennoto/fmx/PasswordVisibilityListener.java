/*
 * Switches the password field between visible and masked text as a checkbox toggles, and works for
 * either login screen.
 */
package com.fennoto.fmx;

import android.widget.EditText;
import android.text.InputType;
import android.widget.CompoundButton;

/**
 * Shows/hides the password text.
 */
final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final EditText passwordEdit;

    /**
     * Each constructor reads the field once, so the listener must be built after the activity has
     * assigned passwordEdit; otherwise it keeps null.
     */
    PasswordVisibilityListener(FMXLoginFreeActivity activity) {
        this.passwordEdit = activity.passwordEdit;
    }

    PasswordVisibilityListener(FMXLoginMainActivity activity) {
        this.passwordEdit = activity.passwordEdit;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Checked uses VISIBLE_PASSWORD and unchecked uses PASSWORD; both keep TYPE_CLASS_TEXT.
        if (checked) {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // Always keep the caret at the end.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }
}

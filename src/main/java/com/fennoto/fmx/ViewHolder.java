/*
 * Holds a list row's radio button and name view, plus the free-login activity it belongs to.
 */
package com.fennoto.fmx;

import android.widget.RadioButton;
import android.widget.TextView;

final class ViewHolder {
    public RadioButton radioButton;
    public TextView nameView;
    final FMXLoginFreeActivity activity;

    ViewHolder(FMXLoginFreeActivity activity) {
        this.activity = activity;
    }
}

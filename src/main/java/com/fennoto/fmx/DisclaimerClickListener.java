/*
 * Click listener that opens the DisclaimerToTrade screen from the activity it was built with; each
 * click starts a new Intent using that activity as the context.
 */
package com.fennoto.fmx;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.trade.DisclaimerToTrade;

/**
 * Opens the disclaimer page.
 */
final class DisclaimerClickListener implements View.OnClickListener {
    final Activity activity;

    DisclaimerClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, DisclaimerToTrade.class);
        activity.startActivity(intent);
    }
}

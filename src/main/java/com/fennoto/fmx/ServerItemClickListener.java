/*
 * Tracks which server row is chosen in the main login screen.
 */
package com.fennoto.fmx;

import android.view.View;
import android.widget.AdapterView;

/**
 * Updates the selected position and refreshes the list.
 */
final class ServerItemClickListener implements AdapterView.OnItemClickListener {
    final FMXLoginMainActivity activity;

    ServerItemClickListener(FMXLoginMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a different row updates defaultServerIndex and redraws, so retapping the current
        // row does nothing; the shared TraderHelpUtil.serverIndex is not changed here.
        if (position != activity.defaultServerIndex) {
            activity.defaultServerIndex = position;
            activity.serverAdapter.notifyDataSetChanged();
        }
    }
}

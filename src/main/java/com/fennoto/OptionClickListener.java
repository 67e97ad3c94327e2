/*
 * Handles a tap on an option row: it stores the new index, redraws the radio buttons, and closes
 * the popup.
 */
package com.fennoto;

import android.view.View;
import android.widget.AdapterView;

final class OptionClickListener implements AdapterView.OnItemClickListener {

    final SelectionPopup owner;

    OptionClickListener(SelectionPopup sel) {
        owner = sel;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // Tapping the row that is already selected skips the redraw, but the popup still closes.
        if (index != owner.selectedIndex) {
            owner.selectedIndex = index;
            owner.adapter.notifyDataSetChanged();
        }
        owner.popup.dismiss();
    }
}

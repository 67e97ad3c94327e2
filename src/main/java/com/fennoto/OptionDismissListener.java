/*
 * When the options popup closes, this undims the activity window and reports the final
 * selectedIndex to the owner's listener.
 */
package com.fennoto;

import android.widget.PopupWindow;

import com.velverio.iqdii.constant.TraderHelpUtil;

final class OptionDismissListener implements PopupWindow.OnDismissListener {

    final SelectionPopup owner;

    OptionDismissListener(SelectionPopup sel) {
        owner = sel;
    }

    @Override
    public final void onDismiss() {
        TraderHelpUtil.setWindowAlphaToLight(owner.activity);
        // This also runs on cancel or on a tap of the current row, so the listener gets the
        // unchanged index; setSelectListener must be called before the popup closes.
        owner.listener.onIndexSelected(owner.selectedIndex);
    }
}

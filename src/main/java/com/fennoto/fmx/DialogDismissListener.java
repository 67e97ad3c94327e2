/*
 * Click listener that dismisses the activity's popupWindow on every click, so that popup must
 * exist by then.
 */
package com.fennoto.fmx;

import android.view.View;

final class DialogDismissListener  implements View.OnClickListener {

    public void onClick(View v)
    {
        activity.popupWindow.dismiss();
    }
    DialogDismissListener(FMXMainActivity fmxmainactivity)
    {
        activity = fmxmainactivity;
    }

    final FMXMainActivity activity;
}

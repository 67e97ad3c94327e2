/*
 * Routes clicks from the stock quote popup: the refresh button reloads the quote, the cancel
 * button dismisses the popup, and any other button passes the text before its first slash to the
 * owner's selection listener.
 */
package com.fennoto;

import com.fennoto.fmx.R;
import android.view.View;
import android.widget.Button;

public final class ButtonClickListener implements View.OnClickListener {
    final StockSearchPopup owner;

    public ButtonClickListener(StockSearchPopup searchPopup) {
        owner = searchPopup;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.popup_refresh) {
            StockSearchPopup.loadQuote(owner, StockSearchPopup.REFRESH_REQUEST);
        } else if (view.getId() == R.id.popup_cancel) {
            owner.popupWindow.dismiss();
        } else if (view instanceof Button) {
            String buttonText = ((Button) view).getText().toString();
            String middleText = buttonText;
            if (buttonText != null) {
                int endIndex = buttonText.indexOf("/");
                // A slash at index 0, or no slash at all, gives an empty string; for example
                // "1.5/200" yields "1.5", while "-/200" and "1.5" both yield "".
                if (endIndex > 0){
                    middleText = buttonText.substring(0, endIndex);
                } else {
                    middleText = "";
                }
            }
            // Without a registered listener the click is ignored.
            if (owner.onSelectListener != null) {
                owner.onSelectListener.onItemSelected(middleText);
            }
        }
    }
}

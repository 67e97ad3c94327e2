/*
 * Confirm handler for the market popup. It applies the picked index to the activity, closes the
 * popup and sets the stock-code keyboard type for the chosen market. It then posts message 2 so
 * the handler shows the new market name.
 */
package com.velverio.iqdii.trade;

import android.text.InputType;
import android.view.View;
import android.widget.PopupWindow;

import com.velverio.iqdii.constant.TraderHelpUtil;

class DownOrderActivity$16 implements View.OnClickListener {
    private final String[] market;
    private final PopupWindow window;
    final DownOrderActivity activity;

    DownOrderActivity$16(DownOrderActivity activity, String[] strArr, PopupWindow popupWindow) {
        this.activity = activity;
        this.market = strArr;
        this.window = popupWindow;
    }

    @Override
    public void onClick(View v) {
        int index = this.activity.market_name.getCurrentItem();
        // An index past the end of market skips the switch but still closes the popup, updates the
        // input type and posts message 2.
        if (index < this.market.length) {
            this.activity.mMarketName = this.market[index];
            if (TraderHelpUtil.currBrokerKey.equals("TSCI")) {
                this.activity.showChangeAccountDialog("正在切换帐户....");// 进度条
                this.activity.TSCI_getMarketCodeByIndex(index);// 切换帐户

                // Under TSCI, this check runs after TSCI_getMarketCodeByIndex. If
                // TraderHelpUtil.AccountFlag equals the index, the progress dialog and the popup
                // close and the method returns without the keyboard update or message 2. Any other
                // index goes to exitToLongin.
                if (TraderHelpUtil.AccountFlag == index) {
                    this.activity.dismissChangeAccountDialog();
                    this.window.dismiss();
                    return;
                } else {
                    this.activity.exitToLongin(null);// 退出登录返回登录界面
                }
            } else {
                this.activity.getMarketCodeByIndex(index);
            }
        }
        this.window.dismiss();
        if (this.activity.isShowNumberKeyBroad()) {
            // Numeric or text input, chosen by the selected market.
            this.activity.stockCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            this.activity.stockCode.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Message 2 makes the handler copy mMarketName into the market label on the UI thread.
        this.activity.mHandler.sendEmptyMessage(2);
    }
}

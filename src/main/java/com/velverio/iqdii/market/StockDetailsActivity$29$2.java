/*
 * Listener for the login button of the dialog built in StockDetailsActivity$29. It dismisses the
 * captured Dialog and the activity's mPopupwindowCenter, then starts one of two screens with the
 * same slide_in_from_bottom and noamin animation pair. WXEntryActivity is started when
 * BaseApplaction.curentPKGName matches the literal package name; otherwise it starts the class
 * that TraderHelpUtil.StringToClass resolves from tradeLoginFreeActivity.
 */
package com.velverio.iqdii.market;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.wxapi.WXEntryActivity;

class StockDetailsActivity$29$2 implements DialogInterface.OnClickListener {
    final StockDetailsActivity$29 outer;
    private final Dialog val$dialog;

    StockDetailsActivity$29$2(StockDetailsActivity$29 outer, Dialog dialog) {
        this.outer = outer;
        this.val$dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.val$dialog.dismiss();
        this.outer.owner.mPopupwindowCenter.dismiss();
        // Calling equals on the literal means a null curentPKGName goes to the else branch instead
        // of throwing.
        if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            Intent intent1 = new Intent();
            intent1.setClass(this.outer.owner, WXEntryActivity.class);
            AnimCommon.set(R.anim.slide_in_from_bottom, R.anim.noamin);
            this.outer.owner.startActivity(intent1);
        } else {
            Intent intent = new Intent();
            // The target class is looked up at run time from the name held in
            // TraderHelpUtil.tradeLoginFreeActivity, not named directly.
            intent.setClass(this.outer.owner, TraderHelpUtil.StringToClass(TraderHelpUtil.tradeLoginFreeActivity));
            AnimCommon.set(R.anim.slide_in_from_bottom, R.anim.noamin);
            this.outer.owner.startActivity(intent);
        }

    }
}

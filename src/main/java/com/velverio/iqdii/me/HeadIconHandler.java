/*
 * Applies the update task's result on the UI thread. Code 0 shows a success toast, stores
 * newHeadIcon in loginInfo.userIcon and closes the screen. Code 1 restores the mark for
 * ordHeadIcon and shows a failure toast that includes msgDesp.
 */
package com.velverio.iqdii.me;

import android.os.Handler;
import android.os.Message;

import com.velverio.iqdii.R;
import com.velverio.iqdii.util.Utils;

class HeadIconHandler extends Handler {
    final HeadIconActivity activity;

    HeadIconHandler(HeadIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.closeDialogLoading();
                Utils.showTostCenter(activity, "设置头像成功");
                HeadIconActivity.loginInfo.userIcon = activity.newHeadIcon;
                activity.finish();
                activity.overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
                break;
            case 1:
                activity.closeDialogLoading();
                // Clearing all marks removes the tentative mark set by the tap before the original
                // one is shown again.
                activity.setAllDisable();
                activity.setHeadIconSelect(activity.ordHeadIcon);
                Utils.showTostCenter(activity, "设置头头像失败" + activity.msgDesp);
                break;
            default:
                break;
        }
    }
}

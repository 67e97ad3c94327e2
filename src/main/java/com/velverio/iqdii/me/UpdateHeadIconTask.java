/*
 * Sends the icon change through the activity's data manager on a background thread. A result of 1
 * posts message 0; any other result stores the server's message and posts 1.
 */
package com.velverio.iqdii.me;

import com.velverio.iqdii.datamanager.bean.ReqHeadhIcon;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.util.Msg;

class UpdateHeadIconTask implements Runnable {
    final HeadIconActivity activity;
    private final ReqHeadhIcon icon;

    UpdateHeadIconTask(HeadIconActivity activity, ReqHeadhIcon icon) {
        this.activity = activity;
        this.icon = icon;
    }

    @Override
    public void run() {
        Msg msg = activity.mDataManager.updateHeadIcon(icon, new ReqParams(activity.getParams_2()));
        if (msg.getResult() == 1) {
            activity.mHandler.sendEmptyMessage(0);
        } else {
            // This is set before sending, so the handler can read it when building the toast.
            activity.msgDesp = msg.getMsg();
            activity.mHandler.sendEmptyMessage(1);
        }
    }
}

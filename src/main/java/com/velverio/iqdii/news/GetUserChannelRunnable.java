/*
 * Loads the user's subscribed channels through the data manager and reports to the activity's
 * handler with one of three message codes.
 */
package com.velverio.iqdii.news;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetUserChannel;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.ResGetUserChannel;
import com.velverio.iqdii.util.Msg;

class GetUserChannelRunnable implements Runnable {
    final NewsMainPageActivity activity;
    private final ReqGetUserChannel channel;

    GetUserChannelRunnable(NewsMainPageActivity activity, ReqGetUserChannel channel) {
        this.activity = activity;
        this.channel = channel;
    }

    public void run() {
        Msg<ResGetUserChannel> msg = this.activity.mDataManager.getUserChannel(this.channel, new ReqParams(this.activity.getParams_2()));
        // Result 1 with data sends message 2 carrying the Msg under "msg". Result -2 sends 4 with
        // no payload. Anything else stores the text in msgDes and sends 3.
        if(msg.getResult() == 1 && msg.getData() != null) {
            Message message = new Message();
            message.what = 2;
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", msg);
            message.setData(bundle);
            this.activity.mHandler.sendMessage(message);
        } else if(msg.getResult() == -2) {
            this.activity.mHandler.sendEmptyMessage(4);
        } else {
            // msgDes is written before the send, so it already holds the text when message 3 is
            // queued.
            this.activity.msgDes = msg.getMsg();
            this.activity.mHandler.sendEmptyMessage(3);
        }

    }
}

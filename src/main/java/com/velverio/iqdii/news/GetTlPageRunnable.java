/*
 * Fetches the timeline page and hands the result to the activity's handler, storing it in the
 * shared msgTl field as well as in the message bundle.
 */
package com.velverio.iqdii.news;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetTlPage;

class GetTlPageRunnable implements Runnable {
    final NewsMainPageActivity activity;
    private final ReqGetTlPage page;

    GetTlPageRunnable(NewsMainPageActivity activity, ReqGetTlPage page) {
        this.activity = activity;
        this.page = page;
    }

    public void run() {
        this.activity.msgTl = this.activity.mDataManager.getTlPage(this.page);
        // Success needs result 1 and non-null data and sends message 5. Every other outcome has no
        // special codes: it copies the message text to msgDes and sends 6.
        if(this.activity.msgTl.getResult() == 1 && this.activity.msgTl.getData() != null) {
            Message message = new Message();
            message.what = 5;
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", this.activity.msgTl);
            message.setData(bundle);
            this.activity.mHandler.sendMessage(message);
        } else {
            this.activity.msgDes = this.activity.msgTl.getMsg();
            this.activity.mHandler.sendEmptyMessage(6);
        }

    }
}

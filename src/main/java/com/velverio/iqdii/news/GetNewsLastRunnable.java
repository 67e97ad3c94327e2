/*
 * Fetches the latest hot news through the activity's data manager and reports the outcome to the
 * activity's handler. Success goes out as message 0 carrying the Msg under "msg". Any other result
 * except -5 stores the error text in msgDes and sends message 1.
 */
package com.velverio.iqdii.news;

import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqGetHotNews;
import com.velverio.iqdii.datamanager.bean.ResGetHotNews;
import com.velverio.iqdii.util.Msg;

class GetNewsLastRunnable implements Runnable {
    final NewsMainPageActivity activity;
    private final ReqGetHotNews news;
    private final boolean isRefresh;

    GetNewsLastRunnable(NewsMainPageActivity activity, ReqGetHotNews news, boolean isRefresh) {
        this.activity = activity;
        this.news = news;
        this.isRefresh = isRefresh;
    }

    public void run() {
        Msg<ResGetHotNews> msg = this.activity.mDataManager.getNewsLast(this.news);
        // Success needs both result 1 and non-null data; result 1 with null data falls through to
        // the error branch.
        if(msg.getResult() == 1 && msg.getData() != null) {
            Message message = new Message();
            message.what = 0;
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", msg);
            message.setData(bundle);
            this.activity.mHandler.sendMessage(message);
            msg.setRefresh(this.isRefresh);
        } else if(msg.getResult() != -5) {
            this.activity.msgDes = msg.getMsg();
            this.activity.mHandler.sendEmptyMessage(1);
        }

    }
}

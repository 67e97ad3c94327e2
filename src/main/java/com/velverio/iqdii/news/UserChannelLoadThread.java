/*
 * Fills the static MarketUserManager.userChannels list on a background thread through
 * ChannelManager.getSubChannel.
 */
package com.velverio.iqdii.news;

import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.news.logic.ChannelManager;

class UserChannelLoadThread extends Thread {
    final NewsMainPageActivity activity;

    UserChannelLoadThread(NewsMainPageActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Loading happens only when the list is null or empty, so an already-filled list is kept.
        if(MarketUserManager.userChannels == null || MarketUserManager.userChannels.size() == 0) {
            try {
                MarketUserManager.userChannels = ChannelManager.getSubChannel(new ReqParams(this.activity.getParams_2()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}

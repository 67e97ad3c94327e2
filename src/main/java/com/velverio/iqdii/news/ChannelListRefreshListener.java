/*
 * Reloads the user's channel list on pull-to-refresh of the channel ListView by delegating to the
 * activity's getMyChannel; the refresh view argument is not used.
 */
package com.velverio.iqdii.news;

import android.widget.ListView;

import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.OnRefreshListener;

class ChannelListRefreshListener implements OnRefreshListener<ListView> {
    final NewsMainPageActivity activity;

    ChannelListRefreshListener(NewsMainPageActivity activity) {
        this.activity = activity;
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.getMyChannel();
    }
}

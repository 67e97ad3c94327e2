/*
 * Reloads the timeline page on pull-to-refresh of its ScrollView. It builds a request with sumlen
 * "150" from the activity's parameters and passes it to getTlPage; the refresh view argument is
 * unused.
 */
package com.velverio.iqdii.news;

import android.widget.ScrollView;

import com.velverio.iqdii.datamanager.bean.ReqGetTlPage;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.OnRefreshListener;

class TlPageRefreshListener implements OnRefreshListener<ScrollView> {
    final NewsMainPageActivity activity;

    TlPageRefreshListener(NewsMainPageActivity activity) {
        this.activity = activity;
    }

    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        ReqGetTlPage tlPage = new ReqGetTlPage(this.activity.getParams_2());
        tlPage.setSumlen("150");
        this.activity.getTlPage(tlPage);
    }
}

/*
 * Builds hot-news requests for the two pull directions and passes them to the activity's
 * getNewsLast.
 */
package com.velverio.iqdii.news;

import com.velverio.iqdii.datamanager.bean.ReqGetHotNews;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;

class HotNewsRefreshListener implements OnRefreshListener2 {
    final NewsMainPageActivity activity;

    HotNewsRefreshListener(NewsMainPageActivity activity) {
        this.activity = activity;
    }

    /**
     * Pulling down always restarts at page "1" with retchn "1", 20 items and sumlen 40, and passes
     * true as the refresh flag.
     */
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        ReqGetHotNews hotNews = new ReqGetHotNews(this.activity.getParams_2());
        hotNews.setPage("1");
        hotNews.setNum("20");
        hotNews.setSumlen("40");
        hotNews.setRetchn("1");
        this.activity.getNewsLast(hotNews, true);
    }

    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ReqGetHotNews hotNews = new ReqGetHotNews(this.activity.getParams_2());
        // Pulling up asks for the page held in currentHotNewsPage, so 3 becomes "3". It sends
        // retchn "0" and passes false as the refresh flag.
        hotNews.setPage(this.activity.currentHotNewsPage + "");
        hotNews.setNum("20");
        hotNews.setSumlen("40");
        hotNews.setRetchn("0");
        this.activity.getNewsLast(hotNews, false);
    }
}

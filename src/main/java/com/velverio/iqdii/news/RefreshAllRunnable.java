/*
 * Reloads both the hot-news list and the timeline page in one run, with the same parameters the
 * pull-down and timeline refresh listeners use.
 */
package com.velverio.iqdii.news;

import com.velverio.iqdii.datamanager.bean.ReqGetHotNews;
import com.velverio.iqdii.datamanager.bean.ReqGetTlPage;

class RefreshAllRunnable implements Runnable {
    final NewsMainPageActivity activity;

    RefreshAllRunnable(NewsMainPageActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ReqGetHotNews hotNews = new ReqGetHotNews(this.activity.getParams_2());
        hotNews.setPage("1");
        hotNews.setNum("20");
        hotNews.setSumlen("40");
        hotNews.setRetchn("1");
        // The hot-news request goes first, for page 1 with the refresh flag set; the timeline
        // request with sumlen 150 follows.
        this.activity.getNewsLast(hotNews, true);
        ReqGetTlPage tlPage = new ReqGetTlPage(this.activity.getParams_2());
        tlPage.setSumlen("150");
        this.activity.getTlPage(tlPage);
    }
}

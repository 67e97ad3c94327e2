/*
 * Handles the top-right refresh button by reloading whatever the activity's current page shows.
 * Page 0 reloads hot news from page 1, page 1 reloads the timeline, and page 2 reloads the user's
 * channels. Each case first switches mDtRefreshLogdingTopRight into its loading state.
 */
package com.velverio.iqdii.news;

import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.datamanager.bean.ReqGetHotNews;
import com.velverio.iqdii.datamanager.bean.ReqGetTlPage;
import com.velverio.iqdii.view.DTRefreshLogding.OnClick;
import com.umeng.a.b;

import java.util.HashMap;
import java.util.Map;

class RefreshLogdingClickListener implements OnClick {
    final NewsMainPageActivity activity;

    RefreshLogdingClickListener(NewsMainPageActivity activity) {
        this.activity = activity;
    }

    public void onClickRefresh() {
        // The b.a call runs only for package name "com.velverio.iqdii", and it runs before any
        // reload starts.
        if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            Map<String, String> map = new HashMap<>();
            map.put("点击次数", "");
            map.put("独立用户数", "");
            b.a(this.activity, "clickNews_refresh", map);
        }

        // A currentPage other than 0, 1 or 2 matches no case, so nothing reloads and the indicator
        // is not put into its loading state.
        switch(this.activity.currentPage) {
            case 0:
                this.activity.mDtRefreshLogdingTopRight.setLoading();
                ReqGetHotNews hotNews = new ReqGetHotNews(this.activity.getParams_2());
                hotNews.setPage("1");
                hotNews.setNum("20");
                hotNews.setSumlen("40");
                hotNews.setRetchn("1");
                this.activity.getNewsLast(hotNews, true);
                break;
            case 1:
                this.activity.mDtRefreshLogdingTopRight.setLoading();
                ReqGetTlPage reqGetTlPage = new ReqGetTlPage(this.activity.getParams_2());
                reqGetTlPage.setSumlen("150");
                this.activity.getTlPage(reqGetTlPage);
                break;
            case 2:
                this.activity.mDtRefreshLogdingTopRight.setLoading();
                // This is the last case, so it needs no break.
                this.activity.getMyChannel();
        }

    }
}

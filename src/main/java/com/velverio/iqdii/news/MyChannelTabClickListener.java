/*
 * Switches the main pager to its third page when the my-channel tab is tapped, recording the
 * choice in NewsMainPageActivity.ym first.
 */
package com.velverio.iqdii.news;

import android.view.View;

import com.velverio.iqdii.comm.BaseApplaction;
import com.umeng.a.b;

import java.util.HashMap;
import java.util.Map;

class MyChannelTabClickListener implements View.OnClickListener {
    final HotNewsAdapter adapter;

    MyChannelTabClickListener(HotNewsAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        // The two b.a calls run only when BaseApplaction.curentPKGName equals
        // "com.velverio.iqdii"; both map values are empty strings.
        if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            Map<String, String> map = new HashMap<>();
            map.put("点击次数", "");
            map.put("独立用户数", "");
            b.a(this.adapter.activity, "clickNews_myChannel", map);
        }

        // ym is set to 2 before setCurrentItem(2), matching the pager index.
        NewsMainPageActivity.ym = 2;
        if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            b.a("zxdjwdpd");
        }

        this.adapter.activity.mViewPagerMain.setCurrentItem(2);
    }
}

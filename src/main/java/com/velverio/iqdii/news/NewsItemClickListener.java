/*
 * Opens the detail screen for one news item when its view is tapped, passing the item's nid as
 * "newsid" and its title as "newstitle".
 */
package com.velverio.iqdii.news;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.datamanager.bean.News;

class NewsItemClickListener implements View.OnClickListener {
    final NewsPageViewBinder owner;
    private final News news;

    NewsItemClickListener(NewsPageViewBinder owner, News news) {
        this.owner = owner;
        this.news = news;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.owner.activity, NewsDetailActivity.class);
        intent.putExtra("newsid", this.news.getNid());
        // Appending "" turns the title into a string, so a null title arrives as the text "null".
        intent.putExtra("newstitle", this.news.getTitle() + "");
        AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
        this.owner.activity.startActivity(intent);
    }
}

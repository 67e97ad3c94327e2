/*
 * Opens the news list for one channel when its view is tapped, launching from the adapter's
 * activity and passing the channel's id and title as extras.
 */
package com.velverio.iqdii.news;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.datamanager.bean.Chns;

class ChannelClickListener implements View.OnClickListener {
    final HotNewsAdapter adapter;
    private final Chns chns;

    ChannelClickListener(HotNewsAdapter adapter, Chns chns) {
        this.adapter = adapter;
        this.chns = chns;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.adapter.activity, ChannelNewsListActivity.class);
        // The keys "cid" and "channelName" match those MyChannelItemClickListener uses when
        // opening the same target screen.
        intent.putExtra("cid", this.chns.getCid());
        intent.putExtra("channelName", this.chns.getTitle());
        AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
        this.adapter.activity.startActivity(intent);
    }
}

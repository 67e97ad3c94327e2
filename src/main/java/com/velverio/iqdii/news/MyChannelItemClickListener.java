/*
 * Opens the news list for the tapped entry of the user's channel list, passing its id and title
 * under "cid" and "channelName".
 */
package com.velverio.iqdii.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.datamanager.bean.UserChannel;

class MyChannelItemClickListener implements AdapterView.OnItemClickListener {
    final NewsMainPageActivity activity;

    MyChannelItemClickListener(NewsMainPageActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // An empty channel list makes the tap do nothing.
        if(this.activity.mArrayListMychannel.size() != 0) {
            Intent intent = new Intent();
            intent.setClass(this.activity, ChannelNewsListActivity.class);
            // The list position is shifted down by one before indexing mArrayListMychannel, so
            // position 1 selects element 0.
            intent.putExtra("cid", ((UserChannel)this.activity.mArrayListMychannel.get(position - 1)).getCid());
            intent.putExtra("channelName", ((UserChannel)this.activity.mArrayListMychannel.get(position - 1)).getTitle());
            AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
            this.activity.startActivity(intent);
        }

    }
}

/*
 * Opens the hot-comment screen when its view is tapped, launching from the binder's activity with
 * no extras and the same slide transition the other news listeners use.
 */
package com.velverio.iqdii.news;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;

class HotCommentClickListener implements View.OnClickListener {
    final NewsPageViewBinder owner;

    HotCommentClickListener(NewsPageViewBinder owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.owner.activity, NewsHotCommentActivity.class);
        AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
        this.owner.activity.startActivity(intent);
    }
}

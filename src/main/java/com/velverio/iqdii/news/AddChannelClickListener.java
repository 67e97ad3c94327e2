/*
 * Opens the add-channel screen when the bound view is tapped, launching from the activity passed
 * in and setting a slide transition first.
 */
package com.velverio.iqdii.news;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;

class AddChannelClickListener implements View.OnClickListener {
    final NewsMainPageActivity activity;

    AddChannelClickListener(NewsMainPageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.activity, AddChannelActivity.class);
        // The animation pair is set through AnimCommon just before the launch, the same pair the
        // other news listeners use.
        AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
        this.activity.startActivity(intent);
    }
}

/*
 * Builds a delete request from the logged-in user's id and type plus the cid and title of the
 * channel at one list position. It hands the request to the activity, which asks for confirmation
 * before anything is sent.
 */
package com.velverio.iqdii.news;

import android.view.View;

import com.velverio.iqdii.datamanager.bean.ReqDeleteChannel;

class DeleteButtonListener implements View.OnClickListener {

	final MyChannelAdapter adapter;
	private final int position;

	DeleteButtonListener(MyChannelAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position is fixed when the row is bound, but the channel is looked up only at click
		// time.
		ReqDeleteChannel request = new ReqDeleteChannel(EditChannelActivity.loginInfo.uid,
				adapter.activity.mArrayListMychannel.get(position).getCid(), EditChannelActivity.loginInfo.userType, adapter.activity.mArrayListMychannel
						.get(position).getTitle());
		this.adapter.activity.deleteChannel(request);
	}

}

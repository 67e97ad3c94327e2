/*
 * Handles the confirm button of the delete dialog by starting a new thread that runs a
 * DeleteChannelTask for the stored request.
 */
package com.velverio.iqdii.news;

import android.content.DialogInterface;

import com.velverio.iqdii.datamanager.bean.ReqDeleteChannel;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final EditChannelActivity activity;
	private final ReqDeleteChannel request;

	DeleteConfirmListener(EditChannelActivity activity, ReqDeleteChannel request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void onClick(final DialogInterface dialog, int which) {
		new Thread(new DeleteChannelTask(this, dialog, request)).start();

	}

}

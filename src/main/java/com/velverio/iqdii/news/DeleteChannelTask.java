/*
 * Runs off the UI thread once the user confirms a delete. It dismisses the dialog and sends the
 * request through the activity's data manager. It then posts the outcome to the activity's
 * handler: message 0 with the matching channel in a bundle, or message 1 after storing the error
 * text.
 */
package com.velverio.iqdii.news;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.ReqDeleteChannel;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.UserChannel;
import com.velverio.iqdii.util.Msg;

class DeleteChannelTask implements Runnable {

	final DeleteConfirmListener listener;

	private final DialogInterface dialog;
	private final ReqDeleteChannel request;

	DeleteChannelTask(DeleteConfirmListener listener, DialogInterface dialog, ReqDeleteChannel request) {
		this.listener = listener;
		this.dialog = dialog;
		this.request = request;
	}

	@Override
	public void run() {
		dialog.dismiss();

		EditChannelActivity activity = (EditChannelActivity) listener.activity;
		Msg msg = activity.mDataManager.deleteChannel(request, new ReqParams(
				listener.activity.getParams_2()));
		// Only a result of 1 counts as success; any other value takes the error branch.
		if (msg.getResult() == 1) {
			UserChannel toRemoveChannel = null;
			// The loop does not break, so if several entries share the cid the last one is sent.
			// If none match, null is sent.
			for (UserChannel u : listener.activity.mArrayListMychannel) {
				if (u.getCid().equals(request.getCid())) {
					toRemoveChannel = u;
				}
			}
			Message msgTemp = new Message();
			msgTemp.what = 0;
			Bundle data = new Bundle();
			data.putSerializable("toRemoveChannel", toRemoveChannel);
			msgTemp.setData(data);
			listener.activity.mHandler.sendMessage(msgTemp);
		} else {
			// msgDes is written here before the message is sent, so the handler reads the new
			// text.
			listener.activity.msgDes = msg.getMsg();
			listener.activity.mHandler.sendEmptyMessage(1);
		}
	}

}

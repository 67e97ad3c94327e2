/*
 * Applies the result of a background channel delete on the UI thread. Message 0 removes the
 * channel carried in its bundle from the activity's list and from MarketUserManager.userChannels,
 * then redraws the list. Every other code shows the error text that DeleteChannelTask stored in
 * msgDes.
 */
package com.velverio.iqdii.news;

import android.os.Handler;
import android.os.Message;

import com.velverio.iqdii.datamanager.bean.UserChannel;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.util.Utils;

class ChannelEventHandler extends Handler {

	final EditChannelActivity activity;

	ChannelEventHandler(EditChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			UserChannel toRemoveChannel = (UserChannel) msg.getData().getSerializable("toRemoveChannel");
			// remove matches by equals. When the task found no matching channel it sends null, and
			// nothing is removed unless a list holds a null entry.
			activity.mArrayListMychannel.remove(toRemoveChannel);
			MarketUserManager.userChannels.remove(toRemoveChannel);
			activity.mMyChannelAdapter.notifyDataSetChanged();
			break;

		// Any other message reports a failed delete
		default:
			Utils.showTostCenter(activity, "" + activity.msgDes);
			break;
		}
	}

}

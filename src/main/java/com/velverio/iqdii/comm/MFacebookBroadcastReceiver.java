/*
 * Receives the results of Facebook app calls and only logs them under the tag "HelloFacebook",
 * with the call's post id and whether it succeeded; the extra data and gesture arguments are
 * ignored.
 */
package com.velverio.iqdii.comm;

import android.os.Bundle;

import com.facebook.FacebookBroadcastReceiver;
import com.velverio.iqdii.util.IQDIILog;

public class MFacebookBroadcastReceiver extends FacebookBroadcastReceiver
{

	@Override
	protected void onFailedAppCall(String postId, String exceptionMessage, Bundle extraData)
	{
		
		IQDIILog.d("HelloFacebook", String.format("Photo uploaded by call " + postId + " failed."));
	}

	@Override
	protected void onSuccessfulAppCall(String postId, String completionGesture, Bundle data)
	{
		String msg = String.format("Photo uploaded by call " + postId + " succeeded.");
		IQDIILog.d("HelloFacebook", msg);
	}


}

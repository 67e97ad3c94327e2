/*
 * Pull-to-refresh listener that rewrites the loading labels on each pull event. A pull from the
 * start uses the first set of strings with the current time appended, and a pull from the end uses
 * the second set with no time. The release and refreshing labels are set only while the state is
 * PULL_TO_REFRESH.
 */
package com.velverio.iqdii.comm;

import android.content.Context;
import android.text.format.DateFormat;

import com.velverio.iqdii.R;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.Mode;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.OnPullEventListener;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.State;

public class MyOnPullEventListener implements OnPullEventListener
{

	private Context mContext;
	public MyOnPullEventListener(Context context)
	{
		mContext = context;
	}

	@Override
	public void onPullEvent(PullToRefreshBase refreshView, State state, Mode direction)
	{
		if (direction.equals(PullToRefreshBase.Mode.PULL_FROM_START))
		{
			// "kk" is the hour from 1 to 24, so at 14:05:09 the pull label becomes the pull string
			// followed by " 14:05:09".
			String label = DateFormat.format("kk:mm:ss", System.currentTimeMillis()).toString();
			refreshView.getLoadingLayoutProxy().setPullLabel(mContext.getString(R.string.pull_to_refresh_pull_label)+" "+label);
			if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH))
			{
				refreshView.getLoadingLayoutProxy().setPullLabel(mContext.getString(R.string.pull_to_refresh_pull_label)+" "+label);
				// The release label puts two spaces before the time, and the pull label puts one.
				refreshView.getLoadingLayoutProxy().setReleaseLabel(mContext.getString(R.string.pull_to_refresh_release_label)+"  "+label);
				refreshView.getLoadingLayoutProxy().setRefreshingLabel(mContext.getString(R.string.pull_to_refresh_refreshing_label));
			}
		}
		
		// The direction holds a single mode, so at most one of the two branches runs for an event.
		if (direction.equals(PullToRefreshBase.Mode.PULL_FROM_END))
		{
			refreshView.getLoadingLayoutProxy().setPullLabel(mContext.getString(R.string.pull_to_refresh_pull_label2));
			if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH))
			{
				refreshView.getLoadingLayoutProxy().setPullLabel(mContext.getString(R.string.pull_to_refresh_pull_label2));
				refreshView.getLoadingLayoutProxy().setReleaseLabel(mContext.getString(R.string.pull_to_refresh_release_label2));
				refreshView.getLoadingLayoutProxy().setRefreshingLabel(mContext.getString(R.string.pull_to_refresh_refreshing_label2));
			}
		}

	}
}

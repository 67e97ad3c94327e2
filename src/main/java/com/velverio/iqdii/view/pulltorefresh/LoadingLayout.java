package com.velverio.iqdii.view.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;

/**
 * Header (pull from start) or footer (pull from end) of a pull-to-refresh view: one label whose text
 * follows the pull state.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

	final TextView mLabel;
	private CharSequence mPullLabel;
	private CharSequence mReleaseLabel;
	private CharSequence mRefreshingLabel;

	public LoadingLayout(Context context, boolean footer) {
		super(context);
		mLabel = new TextView(context);
		mLabel.setGravity(Gravity.CENTER);
		addView(mLabel, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
		if (footer) {
			mPullLabel = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
			mReleaseLabel = context.getString(R.string.pull_to_refresh_from_bottom_release_label);
			mRefreshingLabel = context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label);
		} else {
			mPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
			mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
			mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
		}
		mLabel.setText(mPullLabel);
	}

	public CharSequence getText() {
		return mLabel.getText();
	}

	/** Shows the label of the given state. */
	void showState(PullToRefreshBase.State state) {
		switch (state) {
		case RELEASE_TO_REFRESH:
			mLabel.setText(mReleaseLabel);
			break;
		case REFRESHING:
			mLabel.setText(mRefreshingLabel);
			break;
		default:
			mLabel.setText(mPullLabel);
			break;
		}
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}
}

package com.velverio.iqdii.view.pulltorefresh;

/**
 * The labels a pull-to-refresh header or footer shows while it is pulled, ready to release, and refreshing.
 */
public interface ILoadingLayout {

	public void setPullLabel(CharSequence pullLabel);

	public void setReleaseLabel(CharSequence releaseLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);
}

package com.velverio.iqdii.view;

/**
 * Callback fired when the refresh button of a DTRefreshLogding is tapped.
 */
public interface DTRefreshLogding$OnClick
	{
		public void onClickRefresh();
	}

package com.velverio.iqdii.view.pulltorefresh;

import java.util.ArrayList;

/**
 * Sets the labels of several loading layouts at once (header and/or footer).
 */
class LoadingLayoutProxy implements ILoadingLayout {

	private final ArrayList<LoadingLayout> mLayouts = new ArrayList<LoadingLayout>();

	void addLayout(LoadingLayout layout) {
		mLayouts.add(layout);
	}

	@Override
	public void setPullLabel(CharSequence label) {
		for (LoadingLayout layout : mLayouts) {
			layout.setPullLabel(label);
		}
	}

	@Override
	public void setReleaseLabel(CharSequence label) {
		for (LoadingLayout layout : mLayouts) {
			layout.setReleaseLabel(label);
		}
	}

	@Override
	public void setRefreshingLabel(CharSequence label) {
		for (LoadingLayout layout : mLayouts) {
			layout.setRefreshingLabel(label);
		}
	}
}

/*
 * Keeps the three radio tabs, the title bar and the search and edit buttons in step with the
 * selected ViewPager page, and writes currentPageIndex and currentPage on the activity. Page 0 is
 * the hot list, page 1 checks mRadioButtonTl and page 2 checks mRadioButtonMyChannel, so the tab
 * order differs from the constructor's argument order. Any other position changes nothing.
 */
package com.velverio.iqdii.news;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.RadioButton;

import com.velverio.iqdii.R;

public class MainViewPageOnpageChangeListener implements OnPageChangeListener{
	
	private final NewsMainPageActivity activity;
	
	private RadioButton mRadioButtonHot;
	private RadioButton mRadioButtonMyChannel;
	private RadioButton mRadioButtonTl;
	
	public MainViewPageOnpageChangeListener(NewsMainPageActivity activity, 
			RadioButton mRadioButtonHot,
			RadioButton mRadioButtonMyChannel,
			RadioButton mRadioButtonTl){
		this.activity = activity;
		this.mRadioButtonHot = mRadioButtonHot;
		this.mRadioButtonMyChannel = mRadioButtonMyChannel;
		this.mRadioButtonTl = mRadioButtonTl;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		if (0 == position) {
			activity.currentPageIndex = 0;
			mRadioButtonHot.setChecked(true);
			mRadioButtonMyChannel.setChecked(false);
			mRadioButtonTl.setChecked(false);
			activity.mTextViewTopCenter.setText(activity.getResources().getString(R.string.nnews));
			// The search button is shared across pages; on page 0 it shows a search icon and on
			// page 2 an add icon, each in a dark or light version chosen by theme 1.
			activity.mButtonSearch.setVisibility(View.VISIBLE);
			if (1 == NewsMainPageActivity.mSharePreferenceUtil.getCurrentTheme()) {
				activity.setButtonSearchBG(activity.mButtonSearch, R.drawable.blank_selector_search_img);
			} else {
				activity.setButtonSearchBG(activity.mButtonSearch, R.drawable.selector_search_img);
			}

			activity.mButtonEdit.setVisibility(View.GONE);
			activity.currentPage = 0;
		} else if (1 == position) {
			activity.currentPageIndex = 1;
			mRadioButtonHot.setChecked(false);
			mRadioButtonMyChannel.setChecked(false);
			mRadioButtonTl.setChecked(true);
			activity.mTextViewTopCenter.setText(activity.getResources().getString(R.string.tl));
			activity.mButtonSearch.setVisibility(View.GONE);
			activity.mButtonEdit.setVisibility(View.GONE);
			activity.currentPage = 1;
			// Pages 1 and 2 both mark the top-right refresh indicator as loaded; page 0 leaves it
			// as it was.
			activity.mDtRefreshLogdingTopRight.setLoaded();
		} else if (2 == position) {
			activity.currentPageIndex = 2;
			mRadioButtonHot.setChecked(false);
			mRadioButtonMyChannel.setChecked(true);
			mRadioButtonTl.setChecked(false);
			activity.mTextViewTopCenter.setText(activity.getResources().getString(R.string.mychannel));
			activity.mButtonSearch.setVisibility(View.VISIBLE);
			activity.mButtonEdit.setVisibility(View.VISIBLE);
			if (1 == NewsMainPageActivity.mSharePreferenceUtil.getCurrentTheme()) {
				activity.setButtonSearchBG(activity.mButtonSearch, R.drawable.black_selector_add_img);
			} else {
				activity.setButtonSearchBG(activity.mButtonSearch, R.drawable.selector_add_img);
			}
			activity.currentPage = 2;
			activity.mDtRefreshLogdingTopRight.setLoaded();
		}
	}
	

}

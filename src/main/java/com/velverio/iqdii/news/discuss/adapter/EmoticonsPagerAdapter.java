/*
 * Splits one flat list of emoticon drawable ids into pages of twenty. Each page is built on demand
 * as a GridView with its own EmoticonsGridAdapter over that slice, and all pages share one key
 * listener.
 */
package com.velverio.iqdii.news.discuss.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.velverio.iqdii.R;

import java.util.ArrayList;

public class EmoticonsPagerAdapter extends PagerAdapter {

	private static final int NO_OF_EMOTICONS_PER_PAGE = 20;
	private ArrayList<Integer> emotionIds;
	private Context mContext;
	private EmoticonsGridAdapter.KeyClickListener mListener;

	public EmoticonsPagerAdapter(Context context, ArrayList<Integer> emotionIds, EmoticonsGridAdapter.KeyClickListener mListener) {
		this.emotionIds = emotionIds;
		this.mContext = context;
		this.mListener = mListener;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}

	@Override
	public int getCount() {
		// Rounds up so a partial last page still counts: 45 ids give ceil(2.25) = 3 pages, and an
		// empty list gives 0.
		return (int) Math.ceil(emotionIds.size() / (double) NO_OF_EMOTICONS_PER_PAGE);
	}

	@Override
	public Object instantiateItem(View arg0, int currentItem) {
		final View view = LayoutInflater.from(mContext).inflate(R.layout.emoticons_grid, null);
		// Page 2 starts at index 40 and the loop stops at 60 or the list end, so the last page may
		// hold fewer than twenty.
		int skip = currentItem * NO_OF_EMOTICONS_PER_PAGE;
		// A new list per page is needed because the grid adapter appends its delete key to the
		// list it receives.
		ArrayList<Integer> sublist = new ArrayList<Integer>();
		for (int i = skip; i < (NO_OF_EMOTICONS_PER_PAGE + skip) && i < emotionIds.size(); i++) {
			sublist.add(emotionIds.get(i));
		}
		GridView grid = (GridView) view.findViewById(R.id.emoticons_grid);
		grid.setAdapter(new EmoticonsGridAdapter(mContext, sublist, currentItem, mListener));
		((ViewPager) arg0).addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The page object returned by instantiateItem is the inflated view itself, so an identity
		// check is enough.
		return arg0 == arg1;
	}

}

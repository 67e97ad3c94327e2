/*
 * Reacts to the market ViewPager changing page by recoloring the tab labels and sliding the tab
 * indicator image from the old tab's x offset to the new one's. It reads the previous page from
 * activity.currIndex and builds a horizontal TranslateAnimation from that tab's offset (zero, one,
 * two, three, fore) to the selected tab's offset. It then writes the new page back to currIndex,
 * so currIndex has to hold the last selected page whenever this runs. Theme 1 from the shared
 * preferences gives the selected label white and the label being left black_market_grey; other
 * themes use market_grey and white. Pages 0, 2 and 3 also reload data.
 */
package com.velverio.iqdii.trade;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.velverio.iqdii.R;

public class TradeMainActivity$MarketOnPageChangeListener implements OnPageChangeListener {
	/**
	 * Owning activity whose labels, tab offsets, currIndex and loaders this listener reads and
	 * changes.
	 */
	final TradeMainActivity activity;

	public TradeMainActivity$MarketOnPageChangeListener(TradeMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Drag state and scroll progress are not used; all work happens once a page is selected.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int page) {
		// Assigned by the branch that matches the old index in currIndex.
		Animation animation = null;
		switch (page) {
		// Page 0 (mTextViewAcount): its label is highlighted, the label of the tab being left is
		// dimmed, and the indicator slides back to a literal x of 0. Example: currIndex 2 with a
		// theme other than 1 gives mTextViewAcount market_grey, mTextViewDelegate white, and a
		// slide from two to 0.
		case 0:
			/******************** 下划线tsci移动和高亮 */
			if (1 == TradeMainActivity.mSharePreferenceUtil.getCurrentTheme()) {
				activity.mTextViewAcount.setTextColor(activity.getResources().getColor(R.color.white));
				if (activity.currIndex == 1) {
					animation = new TranslateAnimation(activity.one, 0, 0, 0);
					activity.mTextViewPleaceorder.setTextColor(activity.getResources().getColor(R.color.black_market_grey));
				} else if (activity.currIndex == 2) {
					animation = new TranslateAnimation(activity.two, 0, 0, 0);
					activity.mTextViewDelegate.setTextColor(activity.getResources().getColor(R.color.black_market_grey));
				} else if (activity.currIndex == 3) {
					animation = new TranslateAnimation(activity.three, 0, 0, 0);
					activity.mTextViewHistory.setTextColor(activity.getResources().getColor(R.color.black_market_grey));
				} else if (activity.currIndex == 4) {
					// Page 4 has no label in this listener, so leaving it only moves the
					// indicator.
					animation = new TranslateAnimation(activity.fore, 0, 0, 0);
				}

			} else {
				activity.mTextViewAcount.setTextColor(activity.getResources().getColor(R.color.market_grey));
				if (activity.currIndex == 1) {
					animation = new TranslateAnimation(activity.one, 0, 0, 0);
					activity.mTextViewPleaceorder.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.currIndex == 2) {
					animation = new TranslateAnimation(activity.two, 0, 0, 0);
					activity.mTextViewDelegate.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.currIndex == 3) {
					animation = new TranslateAnimation(activity.three, 0, 0, 0);
					activity.mTextViewHistory.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.currIndex == 4) {
					animation = new TranslateAnimation(activity.fore, 0, 0, 0);
				}
			}
			
			// Balance and holdings are queried every time page 0 is shown.
			activity.queryBalanceAndHolding();
			break;
		// Page 1 (mTextViewPleaceorder): same pattern as page 0, with the slide ending at offset
		// one; no data is reloaded here.
		case 1:
			if (1 == TradeMainActivity.mSharePreferenceUtil.getCurrentTheme()) {
				activity.mTextViewPleaceorder.setTextColor(activity.getResources().getColor(R.color.white));
				if (activity.currIndex == 0) {
					animation = new TranslateAnimation(activity.zero, activity.one, 0, 0);
					activity.mTextViewAcount.setTextColor(activity.getResources().getColor(R.color.black_market_grey));
				} else if (activity.currIndex == 2) {
					animation = new TranslateAnimation(activity.two, activity.one, 0, 0);
					activity.mTextViewDelegate.setTextColor(activity.getResources().getColor(R.color.black_market_grey));
				} else if (activity.currIndex == 3) {
					animation = new TranslateAnimation(activity.three, activity.one, 0, 0);
					activity.mTextViewHistory.setTextColor(activity.getResources().getColor(R.color.black_market_grey));
				} else if (activity.currIndex == 4) {
					animation = new TranslateAnimation(activity.fore, activity.one, 0, 0);
				}
			} else {
				activity.mTextViewPleaceorder.setTextColor(activity.getResources().getColor(R.color.market_grey));
				if (activity.currIndex == 0) {
					animation = new TranslateAnimation(activity.zero, activity.one, 0, 0);
					activity.mTextViewAcount.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.currIndex == 2) {
					animation = new TranslateAnimation(activity.two, activity.one, 0, 0);
					activity.mTextViewDelegate.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.currIndex == 3) {
					animation = new TranslateAnimation(activity.three, activity.one, 0, 0);
					activity.mTextViewHistory.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.currIndex == 4) {
					animation = new TranslateAnimation(activity.fore, activity.one, 0, 0);
				}
			}

			break;
		// Page 2 (mTextViewDelegate): the slide ends at offset two, and after the recoloring the
		// orders are reloaded.
		case 2:
			if (1 == TradeMainActivity.mSharePreferenceUtil.getCurrentTheme()) {
				activity.mTextViewDelegate.setTextColor(activity.getResources().getColor(R.color.white));

				if (activity.currIndex == 0) {
					animation = new TranslateAnimation(activity.zero, activity.two, 0, 0);
					activity.mTextViewAcount.setTextColor(activity.getResources().getColor(R.color.black_market_grey));
				} else if (activity.currIndex == 1) {
					animation = new TranslateAnimation(activity.one, activity.two, 0, 0);
					activity.mTextViewPleaceorder.setTextColor(activity.getResources().getColor(R.color.black_market_grey));
				} else if (activity.currIndex == 3) {
					animation = new TranslateAnimation(activity.three, activity.two, 0, 0);
					activity.mTextViewHistory.setTextColor(activity.getResources().getColor(R.color.black_market_grey));
				} else if (activity.currIndex == 4) {
					animation = new TranslateAnimation(activity.fore, activity.two, 0, 0);
				}
			} else {
				activity.mTextViewDelegate.setTextColor(activity.getResources().getColor(R.color.market_grey));
				if (activity.currIndex == 0) {
					animation = new TranslateAnimation(activity.zero, activity.two, 0, 0);
					activity.mTextViewAcount.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.currIndex == 1) {
					animation = new TranslateAnimation(activity.one, activity.two, 0, 0);
					activity.mTextViewPleaceorder.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.currIndex == 3) {
					animation = new TranslateAnimation(activity.three, activity.two, 0, 0);
					activity.mTextViewHistory.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.currIndex == 4) {
					animation = new TranslateAnimation(activity.fore, activity.two, 0, 0);
				}
			}
			
			// Orders are fetched for the range held in mOrderBeginDate and mOrderEndDate, so those
			// fields have to be set before the user can reach this page.
			activity.runGetOrderDataThread(activity.mOrderBeginDate, activity.mOrderEndDate);
			break;
		// Page 3 (mTextViewHistory): the slide ends at offset three, then trade data is reloaded.
		case 3:
			if (1 == TradeMainActivity.mSharePreferenceUtil.getCurrentTheme()) {
				activity.mTextViewHistory.setTextColor(activity.getResources().getColor(R.color.white));
				if (activity.currIndex == 0) {
					animation = new TranslateAnimation(activity.zero, activity.three, 0, 0);
					activity.mTextViewAcount.setTextColor(activity.getResources().getColor(R.color.black_market_grey));
				} else if (activity.currIndex == 1) {
					animation = new TranslateAnimation(activity.one, activity.three, 0, 0);
					activity.mTextViewPleaceorder.setTextColor(activity.getResources().getColor(R.color.black_market_grey));
				} else if (activity.currIndex == 2) {
					animation = new TranslateAnimation(activity.two, activity.three, 0, 0);
					activity.mTextViewDelegate.setTextColor(activity.getResources().getColor(R.color.black_market_grey));
				} else if (activity.currIndex == 4) {
					animation = new TranslateAnimation(activity.fore, activity.three, 0, 0);
				}
			} else {
				activity.mTextViewHistory.setTextColor(activity.getResources().getColor(R.color.market_grey));
				if (activity.currIndex == 0) {
					animation = new TranslateAnimation(activity.zero, activity.three, 0, 0);
					activity.mTextViewAcount.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.currIndex == 1) {
					animation = new TranslateAnimation(activity.one, activity.three, 0, 0);
					activity.mTextViewPleaceorder.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.currIndex == 2) {
					animation = new TranslateAnimation(activity.two, activity.three, 0, 0);
					activity.mTextViewDelegate.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.currIndex == 4) {
					animation = new TranslateAnimation(activity.fore, activity.three, 0, 0);
				}
			}
			
			// Trades are fetched for the range in mTradeBeginDate and mTradeEndDate.
			activity.runGetTradeDataThread(activity.mTradeBeginDate, activity.mTradeEndDate);
			break;
		// Page 4 dims only the label of the tab being left; no label is highlighted and nothing is
		// reloaded.
		case 4: 
			if (1 == TradeMainActivity.mSharePreferenceUtil.getCurrentTheme()) {
				if (activity.currIndex == 0) {
					animation = new TranslateAnimation(activity.zero, activity.fore, 0, 0);
					activity.mTextViewAcount.setTextColor(activity.getResources().getColor(R.color.black_market_grey));
				} else if (activity.currIndex == 1) {
					animation = new TranslateAnimation(activity.one, activity.fore, 0, 0);
					activity.mTextViewPleaceorder.setTextColor(activity.getResources().getColor(R.color.black_market_grey));
				} else if (activity.currIndex == 2) {
					animation = new TranslateAnimation(activity.two, activity.fore, 0, 0);
					activity.mTextViewDelegate.setTextColor(activity.getResources().getColor(R.color.black_market_grey));
				} else if (activity.currIndex == 3) {
					animation = new TranslateAnimation(activity.three, activity.fore, 0, 0);
					activity.mTextViewHistory.setTextColor(activity.getResources().getColor(R.color.black_market_grey));
				}
			} else {
				if (activity.currIndex == 0) {
					animation = new TranslateAnimation(activity.zero, activity.fore, 0, 0);
					activity.mTextViewAcount.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.currIndex == 1) {
					animation = new TranslateAnimation(activity.one, activity.fore, 0, 0);
					activity.mTextViewPleaceorder.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.currIndex == 2) {
					animation = new TranslateAnimation(activity.two, activity.fore, 0, 0);
					activity.mTextViewDelegate.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (activity.currIndex == 3) {
					animation = new TranslateAnimation(activity.three, activity.fore, 0, 0);
					activity.mTextViewHistory.setTextColor(activity.getResources().getColor(R.color.white));
				}
			}
			break;
		}
		// The new page is stored before the animation starts, so the next selection slides from
		// this tab's offset.
		activity.currIndex = page;
		// With fill-after the indicator stays at the end x once the 150 ms slide finishes, instead
		// of jumping back to its layout position.
		animation.setFillAfter(true);
		animation.setDuration(150);
		activity.imageViewMarketsTabNow.startAnimation(animation);
	}

}

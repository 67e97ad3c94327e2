/*
 * Reacts to a tab change in the stock-pool pager by recording the new page, refreshing it,
 * recoloring the tab labels and sliding the tab indicator. While the switch runs, the activity's
 * currIndex still holds the previously selected tab. Each branch therefore animates from that
 * tab's x offset (the zero, one or two fields) to the new one and recolors the old label. Only
 * after the switch is currIndex overwritten, and allincurrIndex is set to position plus one, the
 * same offset the outer pager listener uses for pool tabs.
 */
package com.velverio.iqdii.market;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.velverio.iqdii.R;

public class MyStockAndStockPoolActivity$MarketOnPageChangeListener implements ViewPager.OnPageChangeListener {
  final MyStockAndStockPoolActivity activity;
    public MyStockAndStockPoolActivity$MarketOnPageChangeListener(MyStockAndStockPoolActivity activity) {
        this.activity = activity;
    }

    /**
     * Only selection matters here; scroll progress and scroll state changes are ignored.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Color rule in every branch: with theme 1 the selected label turns white and the previous one
     * black_market_grey; with any other theme the selected label turns market_grey and the
     * previous one white.
     */
    public void onPageSelected(int position) {
        Animation animation = null;
        switch(position) {
            case 0:
                this.activity.mDtRefreshLogdingTopRight.setLoaded();
                // Tab 0 also calls setLoaded at its start; the call after the switch covers every
                // position.
                this.activity.currPageIndex = 0;
                this.activity.refeshCurrentPage();
                if(1 == MyStockAndStockPoolActivity.mSharePreferenceUtil.getCurrentTheme()) {
                    this.activity.mTextViewHS.setTextColor(this.activity.getResources().getColor(R.color.white));
                    if(this.activity.currIndex == 1) {
                        // Moving to tab 0 ends at the literal 0.0F rather than the zero field;
                        // currIndex 1 starts from one and currIndex 2 starts from two.
                        animation = new TranslateAnimation(this.activity.one, 0.0F, 0.0F, 0.0F);
                        this.activity.mTextViewHK.setTextColor(this.activity.getResources().getColor(R.color.black_market_grey));
                    } else if(this.activity.currIndex == 2) {
                        animation = new TranslateAnimation(this.activity.two, 0.0F, 0.0F, 0.0F);
                        this.activity.mTextViewUS.setTextColor(this.activity.getResources().getColor(R.color.black_market_grey));
                    }
                } else {
                    this.activity.mTextViewHS.setTextColor(this.activity.getResources().getColor(R.color.market_grey));
                    if(this.activity.currIndex == 1) {
                        animation = new TranslateAnimation(this.activity.one, 0.0F, 0.0F, 0.0F);
                        this.activity.mTextViewHK.setTextColor(this.activity.getResources().getColor(R.color.white));
                    } else if(this.activity.currIndex == 2) {
                        animation = new TranslateAnimation(this.activity.two, 0.0F, 0.0F, 0.0F);
                        this.activity.mTextViewUS.setTextColor(this.activity.getResources().getColor(R.color.white));
                    }
                }
                break;
            case 1:
                this.activity.currPageIndex = 1;
                this.activity.refeshCurrentPage();
                if(1 == MyStockAndStockPoolActivity.mSharePreferenceUtil.getCurrentTheme()) {
                    this.activity.mTextViewHK.setTextColor(this.activity.getResources().getColor(R.color.white));
                    if(this.activity.currIndex == 0) {
                        // Example: going from tab 0 to tab 1 slides the indicator from zero to one
                        // and sets the HS label to black_market_grey or white, depending on the
                        // theme.
                        animation = new TranslateAnimation(this.activity.zero, this.activity.one, 0.0F, 0.0F);
                        this.activity.mTextViewHS.setTextColor(this.activity.getResources().getColor(R.color.black_market_grey));
                    } else if(this.activity.currIndex == 2) {
                        animation = new TranslateAnimation(this.activity.two, this.activity.one, 0.0F, 0.0F);
                        this.activity.mTextViewUS.setTextColor(this.activity.getResources().getColor(R.color.black_market_grey));
                    }
                } else {
                    this.activity.mTextViewHK.setTextColor(this.activity.getResources().getColor(R.color.market_grey));
                    if(this.activity.currIndex == 0) {
                        animation = new TranslateAnimation(this.activity.zero, this.activity.one, 0.0F, 0.0F);
                        this.activity.mTextViewHS.setTextColor(this.activity.getResources().getColor(R.color.white));
                    } else if(this.activity.currIndex == 2) {
                        animation = new TranslateAnimation(this.activity.two, this.activity.one, 0.0F, 0.0F);
                        this.activity.mTextViewUS.setTextColor(this.activity.getResources().getColor(R.color.white));
                    }
                }
                break;
            case 2:
                this.activity.refeshCurrentPage();
                this.activity.currPageIndex = 2;
                if(1 == MyStockAndStockPoolActivity.mSharePreferenceUtil.getCurrentTheme()) {
                    this.activity.mTextViewUS.setTextColor(this.activity.getResources().getColor(R.color.white));
                    if(this.activity.currIndex == 0) {
                        // Example with theme 1 from tab 0: US turns white, HS turns
                        // black_market_grey and the indicator slides from zero to two; afterwards
                        // currIndex is 2 and allincurrIndex is 3.
                        animation = new TranslateAnimation(this.activity.zero, this.activity.two, 0.0F, 0.0F);
                        this.activity.mTextViewHS.setTextColor(this.activity.getResources().getColor(R.color.black_market_grey));
                    } else if(this.activity.currIndex == 1) {
                        animation = new TranslateAnimation(this.activity.one, this.activity.two, 0.0F, 0.0F);
                        this.activity.mTextViewHK.setTextColor(this.activity.getResources().getColor(R.color.black_market_grey));
                    }
                } else {
                    this.activity.mTextViewUS.setTextColor(this.activity.getResources().getColor(R.color.market_grey));
                    if(this.activity.currIndex == 0) {
                        animation = new TranslateAnimation(this.activity.zero, this.activity.two, 0.0F, 0.0F);
                        this.activity.mTextViewHS.setTextColor(this.activity.getResources().getColor(R.color.white));
                    } else if(this.activity.currIndex == 1) {
                        animation = new TranslateAnimation(this.activity.one, this.activity.two, 0.0F, 0.0F);
                        this.activity.mTextViewHK.setTextColor(this.activity.getResources().getColor(R.color.white));
                    }
                }
				break;
			// Position 3 reuses tab 2's offset as its target, so from tab 2 the translation has
			// equal start and end. It leaves currPageIndex unchanged and only recolors the
			// previous label.
			case 3:
				this.activity.refeshCurrentPage();
				if (1 == MyStockAndStockPoolActivity.mSharePreferenceUtil.getCurrentTheme()) {
					if (this.activity.currIndex == 0) {
						animation = new TranslateAnimation(this.activity.zero, this.activity.two, 0.0F, 0.0F);
						this.activity.mTextViewHS.setTextColor(this.activity.getResources().getColor(R.color.black_market_grey));
					} else if (this.activity.currIndex == 1) {
						animation = new TranslateAnimation(this.activity.one, this.activity.two, 0.0F, 0.0F);
						this.activity.mTextViewHK.setTextColor(this.activity.getResources().getColor(R.color.black_market_grey));
					} else if (this.activity.currIndex == 2) {
						animation = new TranslateAnimation(this.activity.two, this.activity.two, 0.0F, 0.0F);
						this.activity.mTextViewUS.setTextColor(this.activity.getResources().getColor(R.color.black_market_grey));
					}
				} else {
					if (this.activity.currIndex == 0) {
						animation = new TranslateAnimation(this.activity.zero, this.activity.two, 0.0F, 0.0F);
						this.activity.mTextViewHS.setTextColor(this.activity.getResources().getColor(R.color.white));
					} else if (this.activity.currIndex == 1) {
						animation = new TranslateAnimation(this.activity.one, this.activity.two, 0.0F, 0.0F);
						this.activity.mTextViewHK.setTextColor(this.activity.getResources().getColor(R.color.white));
					} else if (this.activity.currIndex == 2) {
						animation = new TranslateAnimation(this.activity.two, this.activity.two, 0.0F, 0.0F);
						this.activity.mTextViewUS.setTextColor(this.activity.getResources().getColor(R.color.white));
					}
				}
				break;
            default:
                break;
        }

        // Overwritten only after the switch, because every branch above reads it as the previous
        // tab.
        this.activity.currIndex = position;
        // Example: position 2 gives allincurrIndex 3; the value 0 is left for the my-stock page.
        this.activity.allincurrIndex = this.activity.currIndex + 1;
        this.activity.mDtRefreshLogdingTopRight.setLoaded();
        // Fill-after keeps the indicator at its end position once the 150 ms translation finishes,
        // instead of returning it to its layout position.
        animation.setFillAfter(true);

        animation.setDuration(150L);
        // All tabs share one indicator view, and each selection starts a new animation on it from
        // the previous tab's offset.
        this.activity.imageViewStockPoolTabNow.startAnimation(animation);
    }
}

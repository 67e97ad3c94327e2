/*
 * Reacts when the market pager settles on a page: it moves the tab indicator, recolours the tab
 * labels and may reload data, all through fields on the shared MarketActivity. For pages 0 to 2 it
 * reloads the current page if more than five seconds have passed since the last refresh. It then
 * highlights the new tab's label, dims the label of the previous tab (still held in currIndex) and
 * builds a horizontal TranslateAnimation from the previous tab's x offset to the new one's. Page 3
 * is handed to the activity's onPageSelectedForUS or onPageSelectedForALL depending on
 * BaseApplaction.isHaveUS, and page 4 to onPageSelectedForALL; each returns the animation to play.
 * Only after that is currIndex overwritten, the top-right indicator marked loaded and the 150 ms
 * slide started.
 */
package com.velverio.iqdii.market;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseApplaction;

public class MarketOnPageChangeListener implements ViewPager.OnPageChangeListener {


    /**
     * The activity whose fields this listener reads and changes: the previous index, refresh
     * timestamp, per-tab x offsets (zero, one, two, three, fore), tab labels and indicator image.
     */
    final MarketActivity marketActivity;

    public MarketOnPageChangeListener(MarketActivity marketActivity) {
        this.marketActivity = marketActivity;
    }

    /**
     * Drag state and per-frame offsets are ignored, so the indicator moves only once a page is
     * selected, in onPageSelected.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stays null unless a branch below matches the previous tab; each matching branch sets it
        // to slide from that tab's offset to the new tab's offset.
        Animation animation = null;
        // position is the newly selected page, while currIndex still holds the previous page until
        // it is overwritten after the switch.
        switch(position){
            case 0:
                // 设5秒钟刷新
                if(System.currentTimeMillis() - marketActivity.refreshTime > 5 * 1000){
                    // Reached only when more than 5000 ms have passed since the last refresh.
                    // Storing the time first means swipes within those 5 s skip the reload: with
                    // refreshTime 10000, a swipe at 14000 gives 4000 and does nothing, while one
                    // at 15001 reloads and sets refreshTime to 15001.
                    marketActivity.refreshTime = System.currentTimeMillis();
                    marketActivity.refeshCurrentPage();
                }

                // Theme value 1 gives the selected label white and the previous one
                // black_market_grey; any other theme gives the selected label market_grey and the
                // previous one white.
                if (1 == MarketActivity.mSharePreferenceUtil.getCurrentTheme()) {
                    marketActivity.mTextViewHS.setTextColor(marketActivity.getResources().getColor(R.color.white));
                    if(marketActivity.currIndex == 1){
                        // The arguments are fromX, toX, fromY, toY, so the indicator slides from
                        // tab 1's offset back to x 0, tab 0's slot, with no vertical movement.
                        animation = new TranslateAnimation(marketActivity.one, 0, 0,
                                0);
                        marketActivity.mTextViewHK.setTextColor(marketActivity.getResources().getColor(
                                R.color.black_market_grey));
                    } else if(marketActivity.currIndex == 2){
                        animation = new TranslateAnimation(marketActivity.two, 0, 0,
                                0);
                        marketActivity.mTextViewHGT.setTextColor(marketActivity.getResources().getColor(
                                R.color.black_market_grey));
                    } else if(marketActivity.currIndex == 3){
                        animation = new TranslateAnimation(marketActivity.three, 0, 0,
                                0);
                        // Slot 3 carries the US label when the US market is shown and the ALL
                        // label when it is not, so the label to dim depends on isHaveUS.
                        if (BaseApplaction.isHaveUS) {
                            marketActivity.mTextViewUSA.setTextColor(marketActivity.getResources().getColor(
                                    R.color.black_market_grey));
                        } else {
                            marketActivity.mTextViewALL.setTextColor(marketActivity.getResources().getColor(
                                    R.color.black_market_grey));
                        }

                    } else if(marketActivity.currIndex == 4){
                        // fore is the x offset of the fifth slot, which only the ALL label uses.
                        animation = new TranslateAnimation(marketActivity.fore, 0, 0,
                                0);
                        marketActivity.mTextViewALL.setTextColor(marketActivity.getResources().getColor(
                                R.color.black_market_grey));
                    }
                }
                else {
                    // Same transitions as the theme-1 branch above; only the label colours differ.
                    marketActivity.mTextViewHS.setTextColor(marketActivity.getResources().getColor(R.color.market_grey));
                    if(marketActivity.currIndex == 1){
                        animation = new TranslateAnimation(marketActivity.one, 0, 0,
                                0);
                        marketActivity.mTextViewHK.setTextColor(marketActivity.getResources().getColor(
                                R.color.white));
                    } else if(marketActivity.currIndex == 2){
                        animation = new TranslateAnimation(marketActivity.two, 0, 0,
                                0);
                        marketActivity.mTextViewHGT.setTextColor(marketActivity.getResources().getColor(
                                R.color.white));
                    } else if(marketActivity.currIndex == 3){
                        animation = new TranslateAnimation(marketActivity.three, 0, 0,
                                0);
                        if (BaseApplaction.isHaveUS) {
                            marketActivity.mTextViewUSA.setTextColor(marketActivity.getResources().getColor(
                                    R.color.white));
                        } else {
                            marketActivity.mTextViewALL.setTextColor(marketActivity.getResources().getColor(
                                    R.color.white));
                        }
                    } else if(marketActivity.currIndex == 4){
                        animation = new TranslateAnimation(marketActivity.fore, 0, 0,
                                0);
                        marketActivity.mTextViewALL.setTextColor(marketActivity.getResources().getColor(
                                R.color.white));
                    }

                }


                break;
            case 1:
                // 设5秒钟刷新
                if(System.currentTimeMillis() - marketActivity.refreshTime > 5 * 1000){
                    marketActivity.refreshTime = System.currentTimeMillis();
                    marketActivity.refeshCurrentPage();
                }

                if (1 == MarketActivity.mSharePreferenceUtil.getCurrentTheme()) {
                    marketActivity.mTextViewHK.setTextColor(marketActivity.getResources().getColor(R.color.white));
                    if(marketActivity.currIndex == 0){
                        // Moving to tab 1 always ends at offset one; the start is the offset of
                        // whichever tab was selected before.
                        animation = new TranslateAnimation(marketActivity.zero, marketActivity.one, 0,
                                0);
                        marketActivity.mTextViewHS.setTextColor(marketActivity.getResources().getColor(
                                R.color.black_market_grey));
                    } else if(marketActivity.currIndex == 2){
                        animation = new TranslateAnimation(marketActivity.two, marketActivity.one, 0,
                                0);
                        marketActivity.mTextViewHGT.setTextColor(marketActivity.getResources().getColor(
                                R.color.black_market_grey));
                    } else if(marketActivity.currIndex == 3){
                        animation = new TranslateAnimation(marketActivity.three, marketActivity.one, 0,
                                0);
                        marketActivity.mTextViewUSA.setTextColor(marketActivity.getResources().getColor(
                                R.color.black_market_grey));
                    } else if(marketActivity.currIndex == 4){
                        animation = new TranslateAnimation(marketActivity.fore, marketActivity.one, 0,
                                0);
                        marketActivity.mTextViewALL.setTextColor(marketActivity.getResources().getColor(
                                R.color.black_market_grey));
                    }
                } else {
                    marketActivity.mTextViewHK.setTextColor(marketActivity.getResources().getColor(R.color.market_grey));
                    if(marketActivity.currIndex == 0){
                        // For example, with zero at 0 and one at 120 this animates the indicator
                        // from x 0 to x 120.
                        animation = new TranslateAnimation(marketActivity.zero, marketActivity.one, 0,
                                0);
                        marketActivity.mTextViewHS.setTextColor(marketActivity.getResources().getColor(
                                R.color.white));
                    } else if(marketActivity.currIndex == 2){
                        animation = new TranslateAnimation(marketActivity.two, marketActivity.one, 0,
                                0);
                        marketActivity.mTextViewHGT.setTextColor(marketActivity.getResources().getColor(
                                R.color.white));
                    } else if(marketActivity.currIndex == 3){
                        animation = new TranslateAnimation(marketActivity.three, marketActivity.one, 0,
                                0);
                        marketActivity.mTextViewUSA.setTextColor(marketActivity.getResources().getColor(
                                R.color.white));
                    } else if(marketActivity.currIndex == 4){
                        animation = new TranslateAnimation(marketActivity.fore, marketActivity.one, 0,
                                0);
                        marketActivity.mTextViewALL.setTextColor(marketActivity.getResources().getColor(
                                R.color.white));
                    }
                }
                break;
            case 2:
                // 设5秒钟刷新
                if(System.currentTimeMillis() - marketActivity.refreshTime > 5 * 1000){
                    marketActivity.refreshTime = System.currentTimeMillis();
                    marketActivity.refeshCurrentPage();
                }

                if (1 == MarketActivity.mSharePreferenceUtil.getCurrentTheme()) {
                    marketActivity.mTextViewHGT.setTextColor(marketActivity.getResources().getColor(R.color.white));
                    // Selecting tab 2 mirrors the pages above, with every slide ending at offset
                    // two and the HGT label highlighted.
                    if(marketActivity.currIndex == 0){
                        animation = new TranslateAnimation(marketActivity.zero, marketActivity.two, 0,
                                0);
                        marketActivity.mTextViewHS.setTextColor(marketActivity.getResources().getColor(
                                R.color.black_market_grey));
                    } else if(marketActivity.currIndex == 1){
                        animation = new TranslateAnimation(marketActivity.one, marketActivity.two, 0,
                                0);
                        marketActivity.mTextViewHK.setTextColor(marketActivity.getResources().getColor(
                                R.color.black_market_grey));
                    } else if(marketActivity.currIndex == 3){
                        animation = new TranslateAnimation(marketActivity.three, marketActivity.two, 0,
                                0);
                        marketActivity.mTextViewUSA.setTextColor(marketActivity.getResources().getColor(
                                R.color.black_market_grey));
                        // Without a US tab, slot 3 holds the ALL label, so that label is dimmed as
                        // well as the US one.
                        if (!BaseApplaction.isHaveUS) {
                            marketActivity.mTextViewALL.setTextColor(marketActivity.getResources().getColor(
                                    R.color.black_market_grey));
                        }
                    } else if(marketActivity.currIndex == 4){
                        animation = new TranslateAnimation(marketActivity.three, marketActivity.two, 0,
                                0);
                        marketActivity.mTextViewALL.setTextColor(marketActivity.getResources().getColor(
                                R.color.black_market_grey));
                    }
                } else {
                    marketActivity.mTextViewHGT.setTextColor(marketActivity.getResources().getColor(R.color.market_grey));
                    if(marketActivity.currIndex == 0){
                        animation = new TranslateAnimation(marketActivity.zero, marketActivity.two, 0,
                                0);
                        marketActivity.mTextViewHS.setTextColor(marketActivity.getResources().getColor(
                                R.color.white));
                    } else if(marketActivity.currIndex == 1){
                        animation = new TranslateAnimation(marketActivity.one, marketActivity.two, 0,
                                0);
                        marketActivity.mTextViewHK.setTextColor(marketActivity.getResources().getColor(
                                R.color.white));
                    } else if(marketActivity.currIndex == 3){
                        animation = new TranslateAnimation(marketActivity.three, marketActivity.two, 0,
                                0);
                        marketActivity.mTextViewUSA.setTextColor(marketActivity.getResources().getColor(
                                R.color.white));
                        // Same slot-3 rule as the theme-1 branch: the ALL label is reset to white
                        // only when there is no US tab.
                        if (!BaseApplaction.isHaveUS) {
                            marketActivity.mTextViewALL.setTextColor(marketActivity.getResources().getColor(
                                    R.color.white));
                        }
                    } else if(marketActivity.currIndex == 4){
                        animation = new TranslateAnimation(marketActivity.three, marketActivity.two, 0,
                                0);
                        marketActivity.mTextViewALL.setTextColor(marketActivity.getResources().getColor(
                                R.color.white));
                    }
                }
                break;
            case 3:
                // The still-null animation is passed in and replaced by the one the activity
                // method returns. Which method runs depends on whether slot 3 shows US or ALL.
                if (BaseApplaction.isHaveUS) {
                    animation = marketActivity.onPageSelectedForUS(animation);
                } else {
                    animation = marketActivity.onPageSelectedForALL(animation);
                }
                break;
            case 4:
                // Position 4 always uses the ALL handler, whatever isHaveUS says.
                animation = marketActivity.onPageSelectedForALL(animation);
                break;
        }
        // currIndex is updated only here, so every branch above worked from the previous page.
        marketActivity.currIndex = position;
        // allincurrIndex is one more than the new index; for example, page 2 gives 3.
        marketActivity.allincurrIndex = marketActivity.currIndex + 1;
        // Clears the loading state that MyOnRefreshListener sets on the top-right indicator when a
        // pull refresh starts.
        marketActivity.mDtRefreshLogdingTopRight.setLoaded();
        animation.setFillAfter(true);// True:图片停在动画结束位置
        // A 150 ms slide played on the tab indicator image.
        animation.setDuration(150);
        marketActivity.imageViewMarketsTabNow.startAnimation(animation);
    }
}

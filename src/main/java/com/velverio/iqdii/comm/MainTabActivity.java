/*
 * Builds a TabHost with five tabs, each hosting its own activity and using an inflated
 * icon-and-title view as its indicator. The indicators and their icon and text children are kept
 * in static fields, so onTabChanged can repaint the bar for the selected tag and code elsewhere
 * sees the views of the latest onCreate. Tapping an indicator switches to its tab or, when that
 * tab is already shown, notifies its current activity through OnTabReselectListener. The tags
 * passed to addTab must match the literals tested in onTabChanged, or no item is painted selected.
 */
package com.velverio.iqdii.comm;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.market.MarketActivity;
import com.velverio.iqdii.market.MyStockAndStockPoolActivity;
import com.velverio.iqdii.me.MeActivity;
import com.velverio.iqdii.news.NewsMainPageActivity;

/**
 * The five main tabs (my stocks, market, news, trade, me) with their own bottom bar. The tab bar
 * views are static so that other screens can switch the tab and repaint the bar.
 */
public class MainTabActivity extends TabActivity implements TabHost.OnTabChangeListener {

    /** Implemented by a tab's root screen: the user tapped its tab while it was showing. */
    public interface OnTabReselectListener {
        /**
         * Called on the shown tab's activity when its own indicator is tapped again; activities
         * that do not implement this interface simply ignore the tap.
         */
        void onTabReselect();
    }

    /**
     * Assigned in each onCreate before any tab is added; the click listeners and onTabChanged read
     * it, so it must never be used before that.
     */
    public static TabHost mTabHost;

    public static RelativeLayout mRelativeLayoutMyStock;
    public static RelativeLayout mRelativeLayoutMarkets;
    public static RelativeLayout mRelativeLayoutNews;
    public static RelativeLayout mRelativeLayoutTrade;
    public static RelativeLayout mRelativeLayoutMe;

    public static ImageView mImageViewMyStock;
    public static ImageView mImageViewMarket;
    public static ImageView mImageViewNews;
    public static ImageView mImageViewTrade;
    public static ImageView mImageViewMe;

    public static TextView mTextViewMyStock;
    public static TextView mTextViewMarket;
    public static TextView mTextViewNews;
    public static TextView mTextViewTrade;
    public static TextView mTextViewMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_comm_maintab);
        // getTabHost needs the layout set just above to contain a TabHost with the platform's
        // tabhost id.
        mTabHost = getTabHost();

        // The indicators are inflated before any addTab so the static icon and title fields below
        // can be looked up from them.
        mRelativeLayoutMyStock = item(R.string.mystocks, R.drawable.tab_home_btn);
        mRelativeLayoutMarkets = item(R.string.market, R.drawable.tab_market_btn);
        mRelativeLayoutNews = item(R.string.news, R.drawable.tab_message_btn);
        mRelativeLayoutTrade = item(R.string.trade, R.drawable.tab_more_btn);
        mRelativeLayoutMe = item(R.string.me, R.drawable.tab_selfinfo_btn);
        // These lookups use the same android.R.id.icon and android.R.id.title ids that item
        // already requires of ly_maintab_item.
        mImageViewMyStock = (ImageView) mRelativeLayoutMyStock.findViewById(android.R.id.icon);
        mImageViewMarket = (ImageView) mRelativeLayoutMarkets.findViewById(android.R.id.icon);
        mImageViewNews = (ImageView) mRelativeLayoutNews.findViewById(android.R.id.icon);
        mImageViewTrade = (ImageView) mRelativeLayoutTrade.findViewById(android.R.id.icon);
        mImageViewMe = (ImageView) mRelativeLayoutMe.findViewById(android.R.id.icon);
        mTextViewMyStock = (TextView) mRelativeLayoutMyStock.findViewById(android.R.id.title);
        mTextViewMarket = (TextView) mRelativeLayoutMarkets.findViewById(android.R.id.title);
        mTextViewNews = (TextView) mRelativeLayoutNews.findViewById(android.R.id.title);
        mTextViewTrade = (TextView) mRelativeLayoutTrade.findViewById(android.R.id.title);
        mTextViewMe = (TextView) mRelativeLayoutMe.findViewById(android.R.id.title);

        addTab("mystock_tab", mRelativeLayoutMyStock, new Intent(this, MyStockAndStockPoolActivity.class));
        addTab("market_tab", mRelativeLayoutMarkets, new Intent(this, MarketActivity.class));
        addTab("news_tab", mRelativeLayoutNews, new Intent(this, NewsMainPageActivity.class));
        // The trade tab's activity class comes from TraderHelpUtil.StringToClass rather than a
        // class literal like the other four tabs.
        addTab("trade_tab", mRelativeLayoutTrade,
                new Intent(this, TraderHelpUtil.StringToClass(TraderHelpUtil.tradeLoginTabActivity)));
        addTab("me_tab", mRelativeLayoutMe, new Intent(this, MeActivity.class));

        // The listener is set only after all tabs exist, and onTabChanged is called once by hand
        // because the first addTab selects its tab before any listener is attached, which would
        // leave the bar unpainted.
        mTabHost.setOnTabChangedListener(this);
        onTabChanged(mTabHost.getCurrentTabTag());
    }

    private RelativeLayout item(int text, int icon) {
        // Inflating with a null parent returns the layout's root view itself, so that root must be
        // a RelativeLayout for this cast to succeed.
        RelativeLayout item = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.ly_maintab_item, null);
        ((ImageView) item.findViewById(android.R.id.icon)).setImageResource(icon);
        ((TextView) item.findViewById(android.R.id.title)).setText(text);
        return item;
    }

    private void addTab(final String tag, View indicator, Intent content) {
        // The tag given here is what getCurrentTabTag later returns and what onTabChanged compares
        // against.
        mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(indicator).setContent(content));
        // Set after addTab, so any click handling TabWidget gave the indicator is replaced; this
        // handler switches tabs itself and can therefore detect a tap on the tab already shown.
        indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tag.equals(mTabHost.getCurrentTabTag())) {
                    mTabHost.setCurrentTabByTag(tag);
                } else {
                    // getCurrentActivity returns the activity embedded for the shown tab, which is
                    // the one asked to handle the reselect.
                    Activity current = getCurrentActivity();
                    if (current instanceof OnTabReselectListener) {
                        ((OnTabReselectListener) current).onTabReselect();
                    }
                }
            }
        });
    }

    /** Paints the bottom bar for the shown tab. */
    @Override
    public void onTabChanged(String tag) {
        // At most one call gets true, for a tag matching one of the five literals; an unknown or
        // null tag paints every item unselected.
        paint(mRelativeLayoutMyStock, mImageViewMyStock, mTextViewMyStock, "mystock_tab".equals(tag));
        paint(mRelativeLayoutMarkets, mImageViewMarket, mTextViewMarket, "market_tab".equals(tag));
        paint(mRelativeLayoutNews, mImageViewNews, mTextViewNews, "news_tab".equals(tag));
        paint(mRelativeLayoutTrade, mImageViewTrade, mTextViewTrade, "trade_tab".equals(tag));
        paint(mRelativeLayoutMe, mImageViewMe, mTextViewMe, "me_tab".equals(tag));
    }

    private void paint(RelativeLayout item, ImageView icon, TextView text, boolean selected) {
        item.setSelected(selected);
        icon.setSelected(selected);
        // Only the text colour is set directly; the item and icon just receive the selected state
        // and leave the change in look to their drawables.
        text.setTextColor(getResources().getColor(selected ? R.color.comm_text_blue_blank_style2 : R.color.comm_text_blue_blank_style));
    }
}

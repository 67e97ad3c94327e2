/*
 * Applies load results to the news screen: the message code decides which list or panel of the
 * activity is updated. Codes 0, 2 and 5 carry a Msg under the bundle key "msg" and fill the
 * hot-news list, the subscribed-channel list and the composite hot-topics page. Codes 1, 3 and 6
 * report failure using the activity's msgDes text, 4 empties the channel list and 7 starts the
 * top-right loading indicator. All of codes 0 to 6 set that indicator back to loaded, and all
 * except 4 end pull-to-refresh. State is shared through the activity's fields and
 * NewsMainPageActivity's static subscription list.
 */
package com.velverio.iqdii.news;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.Chns;
import com.velverio.iqdii.datamanager.bean.News;
import com.velverio.iqdii.datamanager.bean.ResGetHotNews;
import com.velverio.iqdii.datamanager.bean.ResGetTlPage;
import com.velverio.iqdii.datamanager.bean.ResGetUserChannel;
import com.velverio.iqdii.datamanager.bean.Stock;
import com.velverio.iqdii.datamanager.bean.UserChannel;
import com.velverio.iqdii.market.EnterIntoStockDiscussListner;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.RelativeDateFormat;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;

/**
 * Extends Handler so load results can be posted as messages; it keeps no state of its own beyond
 * the activity reference.
 */
class NewsPageViewBinder extends Handler
{
  /**
   * Every case reads and writes this activity's views, lists and paging fields directly.
   */
  final NewsMainPageActivity activity;

  NewsPageViewBinder(NewsMainPageActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Each case is independent. Cases 0 and 2 cast the payload's getT() to their response type, and
   * case 5 casts getData().
   */
  @Override
  @SuppressWarnings("deprecation")
  public void handleMessage(Message msg)
  {
	// Filled from the message bundle only by the cases that carry a payload; the failure and
	// loading cases never read it.
	Msg preMsg = null;
    
    // Codes 0 to 7 are handled; any other code falls to the default case and changes nothing.
    switch (msg.what)
    {
    
    // Code 0: a page of hot news has arrived. Its rows are appended to mArrayListNews, or replace
    // it when the Msg is marked as a refresh.
    case 0://速览
    	// The payload travels as a Serializable under the key "msg", and its getT() holds the
    	// typed response.
    	preMsg = (Msg)msg.getData().getSerializable("msg");
    	// Ends the pull spinner on the hot-news list before any part of the response is applied.
    	activity.mPullToRefreshListViewLast.onRefreshComplete();
    	ResGetHotNews news = (ResGetHotNews)preMsg.getT();
    	// The server's text is toasted only while the hot-news tab (currentPage 0) is on screen,
    	// and only when the Msg reports isFromCase.
    	if (activity.currentPage == 0) {
    		if(preMsg.isFromCase()){
    			Utils.showTostCenter(activity, preMsg.getMsg());
    		}
    		
    		 boolean flag = news != null && news.getPage().equals("1");
		}
    	//保存频道数据
    	ArrayList<Chns> chns = news.getChns();
    	// Channel data is replaced only by a non-empty list, so a page that carries no channels
    	// keeps the last known ones.
    	if(chns != null && chns.size()>0){
    		activity.mArrayListChns = chns;
    	}
    	ArrayList<News> list_news = news.getList();
    	// A refresh starts the list over. Old rows are dropped, the page counter is reset to 1,
    	// and both pull directions are enabled again, because a short page earlier may have
    	// limited them.
    	if (preMsg.isRefresh()) {
    		activity.mArrayListNews.clear();
    		 activity.currentHotNewsPage = 1;
    		 activity.mPullToRefreshListViewLast.setMode(PullToRefreshBase.Mode.BOTH);
		}
    	// A page shorter than 20 rows is taken as the last one, so pull-up loading is turned off.
    	// Example: a refresh that returns 12 rows first sets BOTH, then this check switches to
    	// PULL_FROM_START. A page of exactly 20 rows leaves the mode as it was.
    	if (null != list_news && list_news.size() < 20) {
    		activity.mPullToRefreshListViewLast.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
    	// A response without a list adds nothing. The null check above only decides the pull mode,
    	// so this one guards the append.
    	if (null != list_news) {
    		activity.mArrayListNews.addAll(list_news);
    	}
    	
    	// The adapter reads mArrayListNews itself, so it is notified only after the list has been
    	// changed in place.
    	activity.mLastNewsAdapter.notifyDataSetChanged();
    	// The counter advances after every successful page. After a refresh it goes from 1 to 2;
    	// after a later page it moves on by one from there.
    	activity.currentHotNewsPage = activity.currentHotNewsPage + 1;
    	activity.mDtRefreshLogdingTopRight.setLoaded();
    	
    	break;
    	
    // Codes 1, 3 and 6 are the failure partners of 0, 2 and 5. They show the activity's msgDes
    // rather than anything in the message, so that text has to be set before the code is sent.
    case 1://速览失败
    	Utils.showTostCenter(activity, "" + activity.msgDes);
    	activity.mPullToRefreshListViewLast.onRefreshComplete();
    	activity.mDtRefreshLogdingTopRight.setLoaded();
    	break;
    	
    // Code 2: the user's subscribed channels have arrived and replace the adapter's list.
    case 2://得到频道数据
 		
    	// The list is made visible first and is hidden again at the end if the response brings no
    	// channels.
    	activity.mPullToRefreshListViewMychannel.setVisibility(View.VISIBLE);
    	preMsg = (Msg)msg.getData().getSerializable("msg");
    	
    	// The server text is toasted only while the channel tab (currentPage 2) is showing.
    	if(activity.currentPage == 2){
    		Utils.showTostCenter(activity, "" + preMsg.getMsg());
    	}
    	// For this code the payload's getT() holds a ResGetUserChannel.
    	ResGetUserChannel resUserChannel = (ResGetUserChannel)preMsg.getT();
    	ArrayList<UserChannel> list_mychannel = resUserChannel.getList();
    	// The adapter's backing list is cleared and refilled in place, so the adapter keeps the
    	// same list instance. A null list leaves it empty.
    	activity.mArrayListMychannel.clear();
    	if (null != list_mychannel) {
    		activity.mArrayListMychannel.addAll(list_mychannel);
    	}
    	
    	// The static subscription list is rebuilt from the channel ids only when the response has
    	// at least one channel. A null or empty list leaves the earlier subscriptions in place.
    	if(null != list_mychannel&&list_mychannel.size() >0){
    		//订阅的频道
    		NewsMainPageActivity.mArrayListMyChannelSubscription.clear();
    		// Only channel ids are kept. The list is a static field of NewsMainPageActivity, so it
    		// lives beyond this activity instance.
    		for(UserChannel u:list_mychannel){
    				NewsMainPageActivity.mArrayListMyChannelSubscription.add(u.getCid());
    		}
    	}
    	// Notified after the in-place refill, so the adapter counts the new rows.
    	activity.mMyChannelAdapter.notifyDataSetChanged();
    	
    	activity.mPullToRefreshListViewMychannel.onRefreshComplete();
    	activity.mDtRefreshLogdingTopRight.setLoaded();
    	// With no channels the list is hidden. Unlike case 4, this path does not show
    	// mLinearLayoutNull.
    	if(null == list_mychannel || list_mychannel.size()==0){
    		activity.mPullToRefreshListViewMychannel.setVisibility(View.GONE);
    	}
    	break;
    	
    // Code 3: loading channels failed. The spinner and the indicator stop, and the rows already in
    // the list stay as they were.
    case 3:
    	Utils.showTostCenter(activity, "" + activity.msgDes);
    	activity.mPullToRefreshListViewMychannel.onRefreshComplete();
    	activity.mDtRefreshLogdingTopRight.setLoaded();
    	break;
    
    // Code 4 carries no payload and does not call onRefreshComplete on the channel list.
    case 4:
    	//登录但未关注频道时执行
    	activity.mDtRefreshLogdingTopRight.setLoaded();
    	// Unlike the empty result in case 2, this case also shows the empty-state layout, clears
    	// the adapter data and clears the static subscriptions. As a result, no earlier channels
    	// remain on screen or counted as subscribed.
    	activity.mPullToRefreshListViewMychannel.setVisibility(View.GONE);
    	activity.mLinearLayoutNull.setVisibility(View.VISIBLE);
    	activity.mArrayListMychannel.clear();
    	NewsMainPageActivity.mArrayListMyChannelSubscription.clear();
    	activity.mMyChannelAdapter.notifyDataSetChanged();
    	// The fixed notice is shown only on the channel tab.
    	if (activity.currentPage == 2) {
    		Utils.showTostCenter(activity, "当前还没频道");
		}
    	break;
    	
    // Code 5: the hot-topics page has arrived.
    case 5:
    	
    	// The whole page is rebuilt each time. The container is emptied and refilled in this
    	// order: the search bar, the stock title, a grid of up to six stocks, an optional group
    	// title and grid, then a title and a list of hot comments.
    	activity.mPullToRefreshScrollViewTl.onRefreshComplete();
    	activity.mDtRefreshLogdingTopRight.setLoaded();
    	preMsg = (Msg)msg.getData().getSerializable("msg");
    	
    	//主页整体视图
    	View newsView =activity.mLayoutInflater.inflate(R.layout.ly_news_tl_search,null);
    	// The search bar background is kept on the activity. It is themed only inside the stock
    	// loop, so when no stock is returned it keeps its layout default.
    	activity.rl_news_search_bg = (RelativeLayout) newsView.findViewById(R.id.rl_news_search_bg);
    	// The shared list-title layout is used, with its text set to the hot-stock string.
    	View titleView =activity.mLayoutInflater.inflate(R.layout.ly_market_stock_list_title,null);
    	
    	
    	RelativeLayout rl_stockTitle = (RelativeLayout) titleView.findViewById(R.id.rl_ms_lt);
    	TextView tv_titleString = (TextView) titleView.findViewById(R.id.tv_title_name);
    	tv_titleString.setText(R.string.stockhotcomment);
    	// Removing all views first keeps repeated refreshes from stacking copies of the page.
    	activity.mLinearLayoutTlMain.removeAllViews();
    	activity.mLinearLayoutTlMain.addView(newsView);
    	activity.mLinearLayoutTlMain.addView(titleView);
    	
    	// The server text is toasted only on the hot-topics tab, currentPage 1.
    	if(activity.currentPage == 1){
    		Utils.showTostCenter(activity, "" + preMsg.getMsg());
    	}
    	
    	// This case reads getData() rather than getT(), cast to ResGetTlPage once for each of the
    	// three lists.
    	ArrayList<Stock> stocks = null;
    	ArrayList<Stock> groups = null;
    	ArrayList<News> news2 = null;
    	// Each section is drawn only when its list is non-null. Without a payload, only the search
    	// bar and the stock title remain.
    	if(preMsg.getData() !=null){
    		
    		 stocks = ((ResGetTlPage)preMsg.getData()).getStocks();
    		 groups = ((ResGetTlPage)preMsg.getData()).getGroups();
    		 news2 = ((ResGetTlPage)preMsg.getData()).getNews();
    	}
    	
    	// The title row and the search field each get their own HotStockSearchClickListener, so a
    	// tap on either is handled the same way.
    	titleView.setOnClickListener(new HotStockSearchClickListener(activity));
    	
    	//热门搜索
    	newsView.findViewById(R.id.et_hotstock_search).setOnClickListener(new HotStockSearchClickListener(activity));
    	
    	//个股
    	 if(stocks != null ){
    		   
    		 // One grid layout with six fixed slots is inflated for all the stocks. Loop index k
    		 // picks the slot, and any stock past the sixth falls to the default case and is not
    		 // shown.
    		 View itemView  = activity.mLayoutInflater.inflate(R.layout.ly_news_stock_list_item,null);
    		 
             itemView.findViewById(R.id.ly_stock_list_item_bg);
             
             for(int k = 0;k<stocks.size();k++){
            	    
                    Stock s = stocks.get(k);
                   
                    String st_name = s.getName();
                    String st_code = s.getCode();
                    // Built as an open parenthesis, the result of handleStokcCodePre on the code,
                    // and a close parenthesis.
                    String st_talk = "("+NewsMainPageActivity.mGcUtil.handleStokcCodePre(st_code)+")";
                    // The review count is shown on the slot's third line.
                    String st_talkNum = s.getReviews();
                   
                    
                    // The slot views are looked up again on every pass. Since itemView is the same
                    // view each time, they always resolve to the same six slots.
                    RelativeLayout rl_i1 = (RelativeLayout) itemView.findViewById(R.id.rl_markte_index_1);
                    RelativeLayout rl_i2 = (RelativeLayout) itemView.findViewById(R.id.rl_markte_index_2);
                    RelativeLayout rl_i3 = (RelativeLayout) itemView.findViewById(R.id.rl_markte_index_3);
                    RelativeLayout rl_i4 = (RelativeLayout) itemView.findViewById(R.id.rl_markte_index_4);
                    RelativeLayout rl_i5 = (RelativeLayout) itemView.findViewById(R.id.rl_markte_index_5);
                    RelativeLayout rl_i6 = (RelativeLayout) itemView.findViewById(R.id.rl_markte_index_6);
                    
                    TextView tv_indexName1 = (TextView) itemView.findViewById(R.id.tv_index_name1);
                    TextView tv_index1 = (TextView) itemView.findViewById(R.id.tv_index1);
                    TextView tv_index11 = (TextView) itemView.findViewById(R.id.tv_index1_cnter);
                    TextView tv_img1 = (TextView) itemView.findViewById(R.id.tv_index_img1);
                    
                    TextView tv_indexName2 = (TextView) itemView.findViewById(R.id.tv_index_name2);
                    TextView tv_index2 = (TextView) itemView.findViewById(R.id.tv_index2);
                    TextView tv_index22 = (TextView) itemView.findViewById(R.id.tv_index2_cnter);
                    TextView tv_img2 = (TextView) itemView.findViewById(R.id.tv_index_img2);
                    
                    TextView tv_indexName3 = (TextView) itemView.findViewById(R.id.tv_index_name3);
                    TextView tv_index3 = (TextView) itemView.findViewById(R.id.tv_index3);
                    TextView tv_index33 = (TextView) itemView.findViewById(R.id.tv_index3_cnter);
                    TextView tv_img3 = (TextView) itemView.findViewById(R.id.tv_index_img3);
                    
                    TextView tv_indexName4 = (TextView) itemView.findViewById(R.id.tv_index_name4);
                    TextView tv_index4 = (TextView) itemView.findViewById(R.id.tv_index4);
                    TextView tv_index44 = (TextView) itemView.findViewById(R.id.tv_index4_cnter);
                    TextView tv_img4 = (TextView) itemView.findViewById(R.id.tv_index_img4);
                    
                    TextView tv_indexName5 = (TextView) itemView.findViewById(R.id.tv_index_name5);
                    TextView tv_index5 = (TextView) itemView.findViewById(R.id.tv_index5);
                    TextView tv_index55 = (TextView) itemView.findViewById(R.id.tv_index5_cnter);
                    TextView tv_img5 = (TextView) itemView.findViewById(R.id.tv_index_img5);
                    
                    TextView tv_indexName6 = (TextView) itemView.findViewById(R.id.tv_index_name6);
                    TextView tv_index6 = (TextView) itemView.findViewById(R.id.tv_index6);
                    TextView tv_index66 = (TextView) itemView.findViewById(R.id.tv_index6_cnter);
                    TextView tv_img6 = (TextView) itemView.findViewById(R.id.tv_index_img6);
              
            	  // On every pass the theme is applied to all six slots, the page title and the
            	  // search bar, whatever k is. Theme 1 selects the dark set.
            	  if (1 == NewsMainPageActivity.mSharePreferenceUtil.getCurrentTheme()) {
                       
                      rl_i1.setBackgroundResource(R.drawable.black_rect_market_bg);
                      rl_i2.setBackgroundResource(R.drawable.black_rect_market_bg);
                      rl_i3.setBackgroundResource(R.drawable.black_rect_market_bg);
                      rl_i4.setBackgroundResource(R.drawable.black_rect_market_bg);
                      rl_i5.setBackgroundResource(R.drawable.black_rect_market_bg);
                      rl_i6.setBackgroundResource(R.drawable.black_rect_market_bg);
                      
                      tv_indexName1.setTextColor(activity.getResources().getColor(R.color.white));
                      tv_indexName2.setTextColor(activity.getResources().getColor(R.color.white));
                      tv_indexName3.setTextColor(activity.getResources().getColor(R.color.white));
                      tv_indexName4.setTextColor(activity.getResources().getColor(R.color.white));
                      tv_indexName5.setTextColor(activity.getResources().getColor(R.color.white));
                      tv_indexName6.setTextColor(activity.getResources().getColor(R.color.white));
                      
                      tv_index1.setTextColor(activity.getResources().getColor(R.color.black_news));
                      tv_index2.setTextColor(activity.getResources().getColor(R.color.black_news));
                      tv_index3.setTextColor(activity.getResources().getColor(R.color.black_news));
                      tv_index4.setTextColor(activity.getResources().getColor(R.color.black_news));
                      tv_index5.setTextColor(activity.getResources().getColor(R.color.black_news));
                      tv_index6.setTextColor(activity.getResources().getColor(R.color.black_news));
                      
                      tv_index11.setTextColor(activity.getResources().getColor(R.color.black_news_blue_text));
                      tv_index22.setTextColor(activity.getResources().getColor(R.color.black_news_blue_text));
                      tv_index33.setTextColor(activity.getResources().getColor(R.color.black_news_blue_text));
                      tv_index44.setTextColor(activity.getResources().getColor(R.color.black_news_blue_text));
                      tv_index55.setTextColor(activity.getResources().getColor(R.color.black_news_blue_text));
                      tv_index66.setTextColor(activity.getResources().getColor(R.color.black_news_blue_text));
                      
                      rl_stockTitle.setBackgroundResource(R.color.black_comm_top_tab_backgroud_blank_style);
                      tv_titleString.setTextColor(activity.getResources().getColor(R.color.white));
                      
                      activity.rl_news_search_bg.setBackgroundResource(R.color.black_mystock_search_backgroud_blank_style);
                      
                      
                  } else {
                     
                      rl_i1.setBackgroundResource(R.drawable.rect_market_bg2);
                      rl_i2.setBackgroundResource(R.drawable.rect_market_bg2);
                      rl_i3.setBackgroundResource(R.drawable.rect_market_bg2);
                      rl_i4.setBackgroundResource(R.drawable.rect_market_bg2);
                      rl_i5.setBackgroundResource(R.drawable.rect_market_bg2);
                      rl_i6.setBackgroundResource(R.drawable.rect_market_bg2);
                      
                      tv_indexName1.setTextColor(activity.getResources().getColor(R.color.blank));
                      tv_indexName2.setTextColor(activity.getResources().getColor(R.color.blank));
                      tv_indexName3.setTextColor(activity.getResources().getColor(R.color.blank));
                      tv_indexName4.setTextColor(activity.getResources().getColor(R.color.blank));
                      tv_indexName5.setTextColor(activity.getResources().getColor(R.color.blank));
                      tv_indexName6.setTextColor(activity.getResources().getColor(R.color.blank));
                      
                      tv_index1.setTextColor(activity.getResources().getColor(R.color.news));
                      tv_index2.setTextColor(activity.getResources().getColor(R.color.news));
                      tv_index3.setTextColor(activity.getResources().getColor(R.color.news));
                      tv_index4.setTextColor(activity.getResources().getColor(R.color.news));
                      tv_index5.setTextColor(activity.getResources().getColor(R.color.news));
                      tv_index6.setTextColor(activity.getResources().getColor(R.color.news));
                      
                      tv_index11.setTextColor(activity.getResources().getColor(R.color.news_blue_text));
                      tv_index22.setTextColor(activity.getResources().getColor(R.color.news_blue_text));
                      tv_index33.setTextColor(activity.getResources().getColor(R.color.news_blue_text));
                      tv_index44.setTextColor(activity.getResources().getColor(R.color.news_blue_text));
                      tv_index55.setTextColor(activity.getResources().getColor(R.color.news_blue_text));
                      tv_index66.setTextColor(activity.getResources().getColor(R.color.news_blue_text));
                      
                      rl_stockTitle.setBackgroundResource(R.color.comm_top_tab_backgroud_blank_style2);
                      tv_titleString.setTextColor(activity.getResources().getColor(R.color.black));
                      
                      activity.rl_news_search_bg.setBackgroundResource(R.color.mystock_search_backgroud_blank_style);
                      
                  }
                   
                   
                   	// Example: with three stocks, passes k = 0, 1 and 2 fill slots 1 to 3 with a
                   	// name, code text, review count and tap listener. Slots 4 to 6 get theme
                   	// colours only, with no data and no listener.
                   	switch(k){
                   	case 0:
                   		// Each tap listener is built from the stock's code and name, the market
                   		// code from GCUtil.getMaketCode, and the type argument "stock".
                   		rl_i1.setOnClickListener(
                				   new EnterIntoStockDiscussListner(
                						   activity,NewsMainPageActivity.mSharePreferenceUtil,s.getCode(),s.getName(),GCUtil.getMaketCode(s.getCode(), s.getType()),"stock"));
                		 tv_indexName1.setText(""+st_name);
                		 // The name view's width is fitted through mGcUtil to the text that
                		 // handleText derives from the name.
                		 NewsMainPageActivity.mGcUtil.textViewWidthAdpater(tv_indexName1, 
                				 NewsMainPageActivity.mGcUtil.handleText(st_name));
                		 NewsMainPageActivity.mGcUtil.setMarketImage(tv_img1, st_code);
                		 tv_index1.setText(st_talk+"");
                         tv_index11.setText(st_talkNum+"");
                   		break;
                   	case 1:
                   		rl_i2.setOnClickListener(
                				   new EnterIntoStockDiscussListner(
                						   activity,NewsMainPageActivity.mSharePreferenceUtil,s.getCode(),s.getName(),GCUtil.getMaketCode(s.getCode(), s.getType()),"stock"));
                		 tv_indexName2.setText(""+st_name);
                		 NewsMainPageActivity.mGcUtil.textViewWidthAdpater(tv_indexName2, 
                				 NewsMainPageActivity.mGcUtil.handleText(st_name));
                		 NewsMainPageActivity.mGcUtil.setMarketImage(tv_img2, st_code);
                		 tv_index2.setText(st_talk+"");
                         tv_index22.setText(st_talkNum+"");
                   		break;
                   	case 2:
                   		rl_i3.setOnClickListener(new EnterIntoStockDiscussListner(
                								   activity,NewsMainPageActivity.mSharePreferenceUtil,s.getCode(),s.getName(),GCUtil.getMaketCode(s.getCode(), s.getType()),"stock"));
                		 tv_indexName3.setText(""+st_name);
                		 NewsMainPageActivity.mGcUtil.textViewWidthAdpater(tv_indexName3, 
                				 NewsMainPageActivity.mGcUtil.handleText(st_name));
                		 NewsMainPageActivity.mGcUtil.setMarketImage(tv_img3, st_code);
                		 tv_index3.setText(st_talk+"");
                         tv_index33.setText(st_talkNum+"");
                   		break;
                   	case 3:
                   		rl_i4.setOnClickListener(new EnterIntoStockDiscussListner(
                								   activity,NewsMainPageActivity.mSharePreferenceUtil,s.getCode(),s.getName(),GCUtil.getMaketCode(s.getCode(), s.getType()),"stock"));
                		 tv_indexName4.setText(""+st_name);
                		 NewsMainPageActivity.mGcUtil.textViewWidthAdpater(tv_indexName4, 
                				 NewsMainPageActivity.mGcUtil.handleText(st_name));
                		 NewsMainPageActivity.mGcUtil.setMarketImage(tv_img4, st_code);
                		 tv_index4.setText(st_talk+"");
                         tv_index44.setText(st_talkNum+"");
                   		break;
                   	case 4:
                   		rl_i5.setOnClickListener(new EnterIntoStockDiscussListner(
                								   activity,NewsMainPageActivity.mSharePreferenceUtil,s.getCode(),s.getName(),GCUtil.getMaketCode(s.getCode(), s.getType()),"stock"));
                		 tv_indexName5.setText(""+st_name);
                		 NewsMainPageActivity.mGcUtil.textViewWidthAdpater(tv_indexName5, 
                				 NewsMainPageActivity.mGcUtil.handleText(st_name));
                		 NewsMainPageActivity.mGcUtil.setMarketImage(tv_img5, st_code);
                		 tv_index5.setText(st_talk+"");
                         tv_index55.setText(st_talkNum+"");
                   		break;
                   	case 5:
                   		rl_i6.setOnClickListener(new EnterIntoStockDiscussListner(
                								   activity,NewsMainPageActivity.mSharePreferenceUtil,s.getCode(),s.getName(),GCUtil.getMaketCode(s.getCode(), s.getType()),"stock"));
                		 tv_indexName6.setText(""+st_name);
                		 NewsMainPageActivity.mGcUtil.textViewWidthAdpater(tv_indexName6, 
                				 NewsMainPageActivity.mGcUtil.handleText(st_name));
                		 NewsMainPageActivity.mGcUtil.setMarketImage(tv_img6, st_code);
                		 tv_index6.setText(st_talk+"");
                         tv_index66.setText(st_talkNum+"");
                   		break;
                   	default:
                   		break;
                   	}
             }
                 
              // The stock grid is added once, after all its slots are filled.
              activity.mLinearLayoutTlMain.addView(itemView);
         
              
             
    	   } 
    	  
    	 // Groups use the same six-slot grid under their own title, with the title's more view
    	 // hidden.
    	 if(groups != null ){
    		 View stockView = activity.mLayoutInflater.inflate(R.layout.ly_market_stock_list_title,null);
		        
		     RelativeLayout rl_difineTitle = (RelativeLayout )stockView.findViewById(R.id.rl_ms_lt);
		     TextView tv_dfTitle = (TextView)stockView.findViewById(R.id.tv_title_name);
		     tv_dfTitle.setText(R.string.difinehotcomment);
		     
		     ((TextView) stockView.findViewById(R.id.tv_more) ).setVisibility(View.GONE);
		    
		    
		    
		    
		     // A second grid, separate from the stock grid, so both can be on the page at once.
		     View st_view = activity.mLayoutInflater.inflate(R.layout.ly_news_stock_list_item,null);
		    
		        int s_size = groups.size();
		        for(int i =0 ;i<s_size;i++){
		        	Stock s = groups.get(i);
		            String st_name = s.getName();
		            String st_code = s.getCode();
		            String st_talkNum = s.getReviews();
		            
		            
		            RelativeLayout rl_i1 = (RelativeLayout) st_view.findViewById(R.id.rl_markte_index_1);
		            RelativeLayout rl_i2 = (RelativeLayout) st_view.findViewById(R.id.rl_markte_index_2);
		            RelativeLayout rl_i3 = (RelativeLayout) st_view.findViewById(R.id.rl_markte_index_3);
		            RelativeLayout rl_i4 = (RelativeLayout) st_view.findViewById(R.id.rl_markte_index_4);
		            RelativeLayout rl_i5 = (RelativeLayout) st_view.findViewById(R.id.rl_markte_index_5);
		            RelativeLayout rl_i6 = (RelativeLayout) st_view.findViewById(R.id.rl_markte_index_6);
		            
		            // Slot visibility depends only on s_size, so every pass sets the same result.
		            // The checks cascade, each smaller size adding to the hiding of the one above
		            // it.
		            if (s_size<=0) {
						rl_i1.setVisibility(View.GONE);
						rl_i2.setVisibility(View.GONE);
						rl_i3.setVisibility(View.GONE);
						rl_i4.setVisibility(View.GONE);
						rl_i5.setVisibility(View.GONE);
						rl_i6.setVisibility(View.GONE);
					}
		            
		            // Example: with one group, slots 2 and 3 become INVISIBLE and keep their
		            // space, while slots 4 to 6 become GONE and take none.
		            if (s_size<2) {
		            	rl_i2.setVisibility(View.INVISIBLE);
		            	rl_i3.setVisibility(View.INVISIBLE);
		            	rl_i4.setVisibility(View.GONE);
						rl_i5.setVisibility(View.GONE);
						rl_i6.setVisibility(View.GONE);
					}
		            // With two groups, slot 3 is kept as blank INVISIBLE space and slots 4 to 6
		            // collapse. With four groups, only slots 5 and 6 go.
		            if (s_size<3) {
		            	rl_i3.setVisibility(View.INVISIBLE);
		            	rl_i4.setVisibility(View.GONE);
						rl_i5.setVisibility(View.GONE);
						rl_i6.setVisibility(View.GONE);
					}
		            if (s_size<4) {
		            	rl_i4.setVisibility(View.GONE);
						rl_i5.setVisibility(View.GONE);
						rl_i6.setVisibility(View.GONE);
					}
		            if (s_size<5) {
		            	rl_i5.setVisibility(View.GONE);
		            	rl_i6.setVisibility(View.GONE);
					}
		            // With six or more groups every slot stays visible. A seventh group or later
		            // falls to the default case of the switch below.
		            if (s_size<6) {
		            	rl_i6.setVisibility(View.GONE);
					}
		            
		            TextView tv_indexName1 = (TextView) st_view.findViewById(R.id.tv_index_name1);
		            TextView tv_index1 = (TextView) st_view.findViewById(R.id.tv_index1);
		            TextView tv_index11 = (TextView) st_view.findViewById(R.id.tv_index1_cnter);
		            TextView tv_img1 = (TextView) st_view.findViewById(R.id.tv_index_img1);
		            
		            TextView tv_indexName2 = (TextView) st_view.findViewById(R.id.tv_index_name2);
		            TextView tv_index2 = (TextView) st_view.findViewById(R.id.tv_index2);
		            TextView tv_index22 = (TextView) st_view.findViewById(R.id.tv_index2_cnter);
		            TextView tv_img2 = (TextView) st_view.findViewById(R.id.tv_index_img2);
		            
		            TextView tv_indexName3 = (TextView) st_view.findViewById(R.id.tv_index_name3);
		            TextView tv_index3 = (TextView) st_view.findViewById(R.id.tv_index3);
		            TextView tv_index33 = (TextView) st_view.findViewById(R.id.tv_index3_cnter);
		            TextView tv_img3 = (TextView) st_view.findViewById(R.id.tv_index_img3);
		            
		            TextView tv_indexName4 = (TextView) st_view.findViewById(R.id.tv_index_name4);
		            TextView tv_index4 = (TextView) st_view.findViewById(R.id.tv_index4);
		            TextView tv_index44 = (TextView) st_view.findViewById(R.id.tv_index4_cnter);
		            TextView tv_img4 = (TextView) st_view.findViewById(R.id.tv_index_img4);
		            
		            TextView tv_indexName5 = (TextView) st_view.findViewById(R.id.tv_index_name5);
		            TextView tv_index5 = (TextView) st_view.findViewById(R.id.tv_index5);
		            TextView tv_index55 = (TextView) st_view.findViewById(R.id.tv_index5_cnter);
		            TextView tv_img5 = (TextView) st_view.findViewById(R.id.tv_index_img5);
		            
		            TextView tv_indexName6 = (TextView) st_view.findViewById(R.id.tv_index_name6);
		            TextView tv_index6 = (TextView) st_view.findViewById(R.id.tv_index6);
		            TextView tv_index66 = (TextView) st_view.findViewById(R.id.tv_index6_cnter);
		            TextView tv_img6 = (TextView) st_view.findViewById(R.id.tv_index_img6);
		      
		    	  // Theming follows the stock grid, but only the group title is themed here and
		    	  // the search bar is left alone.
		    	  if (1 == NewsMainPageActivity.mSharePreferenceUtil.getCurrentTheme()) {
		               
		              rl_i1.setBackgroundResource(R.drawable.black_rect_market_bg);
		              rl_i2.setBackgroundResource(R.drawable.black_rect_market_bg);
		              rl_i3.setBackgroundResource(R.drawable.black_rect_market_bg);
		              rl_i4.setBackgroundResource(R.drawable.black_rect_market_bg);
		              rl_i5.setBackgroundResource(R.drawable.black_rect_market_bg);
		              rl_i6.setBackgroundResource(R.drawable.black_rect_market_bg);
		              
		              tv_indexName1.setTextColor(activity.getResources().getColor(R.color.white));
		              tv_indexName2.setTextColor(activity.getResources().getColor(R.color.white));
		              tv_indexName3.setTextColor(activity.getResources().getColor(R.color.white));
		              tv_indexName4.setTextColor(activity.getResources().getColor(R.color.white));
		              tv_indexName5.setTextColor(activity.getResources().getColor(R.color.white));
		              tv_indexName6.setTextColor(activity.getResources().getColor(R.color.white));
		              
		              tv_index1.setTextColor(activity.getResources().getColor(R.color.black_news));
		              tv_index2.setTextColor(activity.getResources().getColor(R.color.black_news));
		              tv_index3.setTextColor(activity.getResources().getColor(R.color.black_news));
		              tv_index4.setTextColor(activity.getResources().getColor(R.color.black_news));
		              tv_index5.setTextColor(activity.getResources().getColor(R.color.black_news));
		              tv_index6.setTextColor(activity.getResources().getColor(R.color.black_news));
		              
		              tv_index11.setTextColor(activity.getResources().getColor(R.color.black_news_blue_text));
		              tv_index22.setTextColor(activity.getResources().getColor(R.color.black_news_blue_text));
		              tv_index33.setTextColor(activity.getResources().getColor(R.color.black_news_blue_text));
		              tv_index44.setTextColor(activity.getResources().getColor(R.color.black_news_blue_text));
		              tv_index55.setTextColor(activity.getResources().getColor(R.color.black_news_blue_text));
		              tv_index66.setTextColor(activity.getResources().getColor(R.color.black_news_blue_text));
		                 
		                  rl_difineTitle.setBackgroundResource(R.color.black_comm_top_tab_backgroud_blank_style);
		                  tv_dfTitle.setTextColor(activity.getResources().getColor(R.color.white));
		              
		          } else {
		              
		              rl_i1.setBackgroundResource(R.drawable.rect_market_bg2);
		              rl_i2.setBackgroundResource(R.drawable.rect_market_bg2);
		              rl_i3.setBackgroundResource(R.drawable.rect_market_bg2);
		              rl_i4.setBackgroundResource(R.drawable.rect_market_bg2);
		              rl_i5.setBackgroundResource(R.drawable.rect_market_bg2);
		              rl_i6.setBackgroundResource(R.drawable.rect_market_bg2);
		              
		              tv_indexName1.setTextColor(activity.getResources().getColor(R.color.blank));
		              tv_indexName2.setTextColor(activity.getResources().getColor(R.color.blank));
		              tv_indexName3.setTextColor(activity.getResources().getColor(R.color.blank));
		              tv_indexName4.setTextColor(activity.getResources().getColor(R.color.blank));
		              tv_indexName5.setTextColor(activity.getResources().getColor(R.color.blank));
		              tv_indexName6.setTextColor(activity.getResources().getColor(R.color.blank));
		              
		              tv_index1.setTextColor(activity.getResources().getColor(R.color.news));
		              tv_index2.setTextColor(activity.getResources().getColor(R.color.news));
		              tv_index3.setTextColor(activity.getResources().getColor(R.color.news));
		              tv_index4.setTextColor(activity.getResources().getColor(R.color.news));
		              tv_index5.setTextColor(activity.getResources().getColor(R.color.news));
		              tv_index6.setTextColor(activity.getResources().getColor(R.color.news));
		              
		              tv_index11.setTextColor(activity.getResources().getColor(R.color.news_blue_text));
		              tv_index22.setTextColor(activity.getResources().getColor(R.color.news_blue_text));
		              tv_index33.setTextColor(activity.getResources().getColor(R.color.news_blue_text));
		              tv_index44.setTextColor(activity.getResources().getColor(R.color.news_blue_text));
		              tv_index55.setTextColor(activity.getResources().getColor(R.color.news_blue_text));
		              tv_index66.setTextColor(activity.getResources().getColor(R.color.news_blue_text));
		              
		              rl_difineTitle.setBackgroundResource(R.color.comm_top_tab_backgroud_blank_style2);
		              tv_dfTitle.setTextColor(activity.getResources().getColor(R.color.black));
		               
		          }
		           
		           
		           	// Group slots differ from stock slots in two ways. The middle line shows no
		           	// code, only empty text over the comm_hot background, and the tap listener
		           	// gets "1" as its type argument.
		           	switch(i){
		           	case 0:
		           		rl_i1.setOnClickListener(
		        				   new EnterIntoStockDiscussListner(
		        						   activity,NewsMainPageActivity.mSharePreferenceUtil,s.getCode(),s.getName(),GCUtil.getMaketCode(s.getCode(), s.getType()),"1"));
		        		 tv_indexName1.setText(""+st_name);
		        		 NewsMainPageActivity.mGcUtil.textViewWidthAdpater(tv_indexName1, 
		        				 NewsMainPageActivity.mGcUtil.handleText(st_name));
		        		 NewsMainPageActivity.mGcUtil.setMarketImage(tv_img1, st_code);
		        		 // The text is cleared so that this line shows only the comm_hot
		        		 // background.
		        		 tv_index1.setText("");
		        		 tv_index1.setBackgroundResource(R.drawable.comm_hot);
		                 tv_index11.setText(st_talkNum+"");
		           		break;
		           	case 1:
		           		rl_i2.setOnClickListener(new EnterIntoStockDiscussListner(
		        				   activity,NewsMainPageActivity.mSharePreferenceUtil,s.getCode(),s.getName(),GCUtil.getMaketCode(s.getCode(), s.getType()),"1"));
		        		 tv_indexName2.setText(""+st_name);
		        		 NewsMainPageActivity.mGcUtil.textViewWidthAdpater(tv_indexName2, 
		        				 NewsMainPageActivity.mGcUtil.handleText(st_name));
		        		 NewsMainPageActivity.mGcUtil.setMarketImage(tv_img2, st_code);
		        		 tv_index2.setText("");
		        		 tv_index2.setBackgroundResource(R.drawable.comm_hot);
		                 tv_index22.setText(st_talkNum+"");
		           		break;
		           	case 2:
		           		rl_i3.setOnClickListener(new EnterIntoStockDiscussListner(
		        				   activity,NewsMainPageActivity.mSharePreferenceUtil,s.getCode(),s.getName(),GCUtil.getMaketCode(s.getCode(), s.getType()),"1"));
		        		 tv_indexName3.setText(""+st_name);
		        		 NewsMainPageActivity.mGcUtil.textViewWidthAdpater(tv_indexName3, 
		        				 NewsMainPageActivity.mGcUtil.handleText(st_name));
		        		 NewsMainPageActivity.mGcUtil.setMarketImage(tv_img3, st_code);
		        		 tv_index3.setText("");
		        		 tv_index3.setBackgroundResource(R.drawable.comm_hot);
		                 tv_index33.setText(st_talkNum+"");
		           		break;
		           	case 3:
		           		rl_i4.setOnClickListener(new EnterIntoStockDiscussListner(
		        				   activity,NewsMainPageActivity.mSharePreferenceUtil,s.getCode(),s.getName(),GCUtil.getMaketCode(s.getCode(), s.getType()),"1"));
		        		 tv_indexName4.setText(""+st_name);
		        		 NewsMainPageActivity.mGcUtil.textViewWidthAdpater(tv_indexName4, 
		        				 NewsMainPageActivity.mGcUtil.handleText(st_name));
		        		 NewsMainPageActivity.mGcUtil.setMarketImage(tv_img4, st_code);
		        		 tv_index4.setText("");
		        		 tv_index4.setBackgroundResource(R.drawable.comm_hot);
		                 tv_index44.setText(st_talkNum+"");
		           		break;
		           	case 4:
		           		rl_i5.setOnClickListener(new EnterIntoStockDiscussListner(
		        				   activity,NewsMainPageActivity.mSharePreferenceUtil,s.getCode(),s.getName(),GCUtil.getMaketCode(s.getCode(), s.getType()),"1"));
		        		 tv_indexName5.setText(""+st_name);
		        		 NewsMainPageActivity.mGcUtil.textViewWidthAdpater(tv_indexName5, 
		        				 NewsMainPageActivity.mGcUtil.handleText(st_name));
		        		 NewsMainPageActivity.mGcUtil.setMarketImage(tv_img5, st_code);
		        		 tv_index5.setText("");
		        		 tv_index5.setBackgroundResource(R.drawable.comm_hot);
		                 tv_index55.setText(st_talkNum+"");
		           		break;
		           	case 5:
		           		rl_i6.setOnClickListener(new EnterIntoStockDiscussListner(
		        				   activity,NewsMainPageActivity.mSharePreferenceUtil,s.getCode(),s.getName(),GCUtil.getMaketCode(s.getCode(), s.getType()),"1"));
		        		 tv_indexName6.setText(""+st_name);
		        		 NewsMainPageActivity.mGcUtil.textViewWidthAdpater(tv_indexName6, 
		        				 NewsMainPageActivity.mGcUtil.handleText(st_name));
		        		 NewsMainPageActivity.mGcUtil.setMarketImage(tv_img6, st_code);
		        		 tv_index6.setText("");
		        		 tv_index6.setBackgroundResource(R.drawable.comm_hot);
		                 tv_index66.setText(st_talkNum+"");
		           		break;
		           	default:
		           		break;
		           	}
		          
		        }
		        
		    
		     
		     // The title and the grid are added together after the loop, below the stock grid.
		     activity.mLinearLayoutTlMain.addView(stockView);
		     activity.mLinearLayoutTlMain.addView(st_view);
             
            
    		 
    	}
    	
        //最热点评    
        if(news2 != null){
	     // The hot-comments title goes in before its rows. Its more view is wired after the loop.
	     View newsT = activity.mLayoutInflater.inflate(R.layout.ly_market_stock_list_title,null);
	     RelativeLayout rl_newsTitle = (RelativeLayout) newsT.findViewById(R.id.rl_ms_lt);
	     TextView tv_newsTitle = (TextView) newsT.findViewById(R.id.tv_title_name);
	     TextView tv_newsMore = (TextView) newsT.findViewById(R.id.tv_more);
	     tv_newsTitle.setText(activity.getResources().getString(R.string.hotcomment));
         activity.mLinearLayoutTlMain.addView(newsT);
         
        
        // Each comment gets its own inflated row, unlike the fixed-slot grids, so no count limit
        // applies here.
        for(int i = 0; i<news2.size();i++){
            News n = news2.get(i);
            
            String n_title = n.getTitle();
            String n_summary = n.getSummary();
            String n_talk = n.getReviews();
            // Holds n.getTime(), which is later passed to RelativeDateFormat.format for the time
            // view.
            String n_shareNum = n.getTime();
            
            
            View onView = activity.mLayoutInflater.inflate(R.layout.ly_news_news_hot_comment_item,null);
            LinearLayout ly_itembg = (LinearLayout) onView.findViewById(R.id.ly_new_hot_comment_item_bg);
            
            TextView tv_ttile = (TextView) onView.findViewById(R.id.tv_title);
            TextView tv_sainfo =(TextView) onView.findViewById(R.id.tv_summary);
            TextView tv_shareNum =(TextView) onView.findViewById(R.id.tv_time);
            TextView tv_talkNum = (TextView) onView.findViewById(R.id.tv_times);
            
            
            
            
            tv_ttile.setText(n_title+"");
            tv_sainfo.setText(n_summary+"");
            // A null or empty review count shows as "(0)". Otherwise the count is wrapped in
            // parentheses, so "12" becomes "(12)".
            if(null != n_talk&&!"".equals(n_talk)){
            	//有评论
            	 tv_talkNum.setText("("+n_talk+")");
            }else{
            	//无评论
           	 tv_talkNum.setText("(0)");
            }
            tv_shareNum.setText(RelativeDateFormat.format(n_shareNum)+"");
            
            // The click listener receives this handler rather than the activity, together with the
            // news item itself.
            onView.setOnClickListener(new NewsItemClickListener(this, n));
            
            // The title row is themed again on every pass. Every pass sets the same resources, so
            // the end result is the same as setting it once.
            if (1 == NewsMainPageActivity.mSharePreferenceUtil.getCurrentTheme()) {
            	rl_newsTitle.setBackgroundResource(R.color.black_comm_top_tab_backgroud_blank_style);
            	tv_newsTitle.setTextColor(activity.getResources().getColor(R.color.white));
				ly_itembg.setBackgroundResource(R.drawable.black_selector_stock_item);
				tv_ttile.setTextColor(activity.getResources().getColor(R.color.white));
	        } else {
	        	rl_newsTitle.setBackgroundResource(R.color.comm_top_tab_backgroud_blank_style2);
	        	tv_newsTitle.setTextColor(activity.getResources().getColor(R.color.black));
				ly_itembg.setBackgroundResource(R.drawable.selector_stock_item);
				tv_ttile.setTextColor(activity.getResources().getColor(R.color.blank));
	        }
            
            
            // Rows are appended below the title in response order.
            activity.mLinearLayoutTlMain.addView(onView);
        }
        
        // The more view on the hot-comments title gets a HotCommentClickListener built from this
        // handler. It is wired only when news2 is non-null.
        tv_newsMore.setOnClickListener(new HotCommentClickListener(this));
        }
    	break;
    	
    // Code 6: loading hot topics failed. The page built by the last success stays, and only the
    // spinner and the indicator stop.
    case 6:
    	activity.mPullToRefreshScrollViewTl.onRefreshComplete();
    	activity.mDtRefreshLogdingTopRight.setLoaded();
    	Utils.showTostCenter(activity, "" + activity.msgDes);
    	break;
    case 7:
    	//刷新中，显示刷新布局
    	activity.mDtRefreshLogdingTopRight.setLoading();
    	break;
    default:
    	break;
    }
  }
}

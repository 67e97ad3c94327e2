/*
 * Shows a live quote screen for one security: a price table, a PriceView with bid/ask and recent
 * trades, and a bottom area holding buy and sell broker queues or a delay notice. refreshPage
 * rebuilds the request from the intent extras, builds the bottom views, connects and logs in on a
 * worker thread, and then calls requestData, which asks for price, trades and brokers and arms a
 * retry watchdog. The public push methods take incoming updates; those that change the table post
 * to uiEventHandler so the views are touched on the main thread. Shared state lives in stockPrice,
 * trade, the broker lists and the flags that initPriceType sets, and onPause closes the channels
 * and cancels the watchdog.
 */
package com.velverio.iqdii.market.teletext;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.market.teletext.BrokersView.BrokersDisplayStyle;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.DTRefreshLogding;
import com.velverio.iqdii.view.DTRefreshLogding.OnClick;

import java.util.Timer;
import java.util.TimerTask;

public class TeletextActivity extends BaseActivity implements OnClickListener{

	/**
	 * Milliseconds, used as the Timer delay in requestData.
	 */
	private static final int LOAD_TIME_OUT = 30000;
	/**
	 * What-codes for uiEventHandler; only REFRESHED and MSG_UI_REFRESH_STOCK_TABLE have their own
	 * cases, the others reach default.
	 */
	private static final int MSG_UI_REFRESH_STOCK_TABLE = 1;
	private static final int MSG_ADD_BROKER_VIEW_EXPAND_TIP = 2;
	private static final int MSG_ITEM_SUSPENDED_TIP = 3;
	private static final int MSG_UPDATE_TITLE = 4;
	private static final int REFRESHED = 11;
	private static final int FP = AbsListView.LayoutParams.FILL_PARENT;
	/**
	 * Prefixed to the current price by getUpDownTag.
	 */
	public static final String TAG_UP = "\u2191";
	public static final String TAG_DOWN = "\u2193";
	
	String tag = "TeletextActivity"; 
	TeletextDataService dataService;
	BrokersView sellBrokersView;
	BrokersView buyBrokersView;

    private TableRow tableRowFill;
    
	LinearLayout contentTopLinearLayout;
    private LinearLayout contentTopRightLinearLayout;
	private LinearLayout contentBottomLinearLayout;
	private ImageView brokerViewExpandTipImage;
	private LinearLayout.LayoutParams originalTopLp;
	private LinearLayout.LayoutParams originalBottomLp;
	private TextView delayBrokersView;
	
	private TextView tvOpeningPrice;
	private TextView tvHighPrice;
	private TextView tvLowPrice;
	private TextView tvClosingPrice;
	private TextView tvCurrentPrice;
	private TextView tvUpDownAndExtent;
	private TextView tvVolume;
	private TextView tvBusinessVolume;
	private TextView tvBidAskSpread;
	private TextView tvPE;
	private TextView tvLabelVolume;
	private TextView tvLabelBusinessVolume;
	private TextView tvLabelSpread;
	private TextView tvLabelPE;
	private TextView tvLabelNull;
	private TextView tvLabelNullValue;

	
	private Button mBtBack;
	private TextView mTvName;
	
	private BroadcastReceiver connectityReceiver;
	ProgressDialog dialog;
	
	StockPrice stockPrice;
	BrokerList brokerList;
	BrokerList buyBrokerList;
	BrokerList sellBrokerList;
	Trade trade;
	PriceView priceView;
	/**
	 * Set by initPriceType; they decide which broker views are built and which table labels are
	 * replaced or blanked.
	 */
	boolean isIndexPrice = false;
	boolean isFuturesPrice = false;
	boolean isHKStock = true;
	private boolean isUSStock = false;
	private boolean isBrokerViewExpand = false;
	
	/**
	 * Decimal places taken from the price child on each table refresh; 3 until the first one.
	 */
	private int accuracy =3;
	
    private int screenWidth;
    private int screenHeight;
    private int screenOrientation = 0;
	
    private Thread mThreadData;
    
	DTRefreshLogding mDTRrefresh;
	
	Timer loadDataTimer;
	
	private int teletext_buy_color; 
	private int teletext_sell_color;
	private int teletext_price_unchanged_color;
	private int teletext_price_redbg_fg_color;
	private int teletext_price_greenbg_fg_color;
	private int teletext_buy_brokersview_bg_color;
	private int teletext_sell_brokersview_bg_color;
	
	/**
	 * Filled by the price view click handler from the measured top height.
	 */
	int topLayoutHeight_5;
	int topLayoutHeight_10;
	
	Resources res;
	
	private TableLayout priceTable;
	
	/**
	 * Split at the last ':' of RDS_SERVER, so "host:9000" gives ip "host" and port 9000; the
	 * watchdog reconnects with these, and refreshPage falls back to them.
	 */
	String ip = Constants.RDS_SERVER.substring(0, Constants.RDS_SERVER.lastIndexOf(":"));
	int port = Integer.valueOf(Constants.RDS_SERVER.substring(Constants.RDS_SERVER.lastIndexOf(":") + 1));
	
	@SuppressLint("HandlerLeak")
	Handler uiEventHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESHED:
				mDTRrefresh.setLoaded();
				break;
			case MSG_UI_REFRESH_STOCK_TABLE:
				if(null!=dialog && dialog.isShowing())dialog.dismiss();
				if(null!=loadDataTimer){
					// Cancelling the watchdog here is what ends the retry loop once a price has
					// arrived.
					loadDataTimer.cancel();
				}
				mDTRrefresh.setLoaded();
				refreshStockDetailTable(stockPrice);
				break;
			default:
				break;
				
			}
		}
	};
	/**
	 * Only acts with push enabled and both a price and a service present. Channel 2 is skipped for
	 * the delayed service because requestData opens it only on the real-time path; the same codes
	 * are opened there with 1 as the second argument.
	 */
	private void closeChannel() {
		if(TeletextGlobal.pushFlag == 1 && stockPrice != null && dataService != null){
			if (!TeletextGlobal.isDelayedService) {
				dataService.requestItemChannel(stockPrice.reqCode, 0, 2); 
			}
			dataService.requestItemChannel(stockPrice.reqCode, 0, 8);
			dataService.requestItemChannel(stockPrice.reqCode, 0, 1);
			dataService.quitAndwait();
		}
	}
	/**
	 * Picks a color by the sign of a change value: positive uses index 0 of getStockColor,
	 * negative index 1, zero index 2, under the scheme in TeletextGlobal.usage.
	 */
	private int getColor(double value){
		if (value > 0) {
			return TeletextUtil.getStockColor(res, TeletextGlobal.usage, 0);
		} else if (value < 0){
			return TeletextUtil.getStockColor(res, TeletextGlobal.usage, 1); 
		} else {
			return TeletextUtil.getStockColor(res, TeletextGlobal.usage, 2); 
		}
	}
	/**
	 * Example: 10.2 against 10.0 gives the up arrow, 9.8 the down arrow, equal prices an empty
	 * string.
	 */
	private String getUpDownTag(double f, double baseF) {
		String tag = "";
		if(f > baseF){
			tag = TAG_UP;
		}else if(f < baseF){
			tag = TAG_DOWN;
		}
		return tag;
	}
	/**
	 * Needs res, which setViews assigns, so onCreate calls it after setViews. The screen size and
	 * orientation cached here choose the expand weight in onClickBrokersView.
	 */
	private void initData(){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		screenOrientation = TeletextUtil.getScreenOrientation(this);
		
		teletext_buy_color = res.getColor(R.color.teletext_buy);
		teletext_sell_color = res.getColor(R.color.teletext_sell);
		teletext_price_unchanged_color = res.getColor(R.color.teletext_price_unchanged);
		teletext_price_redbg_fg_color = res.getColor(R.color.teletext_price_redbg_fg);
		teletext_price_greenbg_fg_color = res.getColor(R.color.teletext_price_greenbg_fg);
		teletext_buy_brokersview_bg_color = res.getColor(R.color.teletext_buy_brokersview_bg);
		teletext_sell_brokersview_bg_color = res.getColor(R.color.teletext_sell_brokersview_bg);
		
		// usage selects the color scheme that every getStockColor call in this class reads.
		if (mSharePreferenceUtil.getCurrentMarketStyle() == 1) {
			TeletextGlobal.usage = 0;
		} else {
			TeletextGlobal.usage = 1;
		}
		if (mSharePreferenceUtil.getCurrentTheme() == 1) {
			// Overrides the resource color loaded above according to the current theme.
			teletext_buy_brokersview_bg_color = 0x1d2228;
		} else {
			teletext_buy_brokersview_bg_color = 0xFFFFFF;
		}

	}
	
	/**
	 * Resets all three flags first so a previous security's type does not carry over. Since
	 * refreshPage always sets a child, the isIndex extra it reads just before is replaced by the
	 * instanceof test here. Example: "EHSI" with an index child is index and HK; a code not
	 * starting with "E" is not HK; a null code leaves isHKStock true.
	 */
	private void initPriceType(StockPrice  stockPrice){
		isIndexPrice = false;
		isFuturesPrice = false;
		isHKStock = true;
		if(stockPrice != null){
			if(stockPrice.child != null){
				if(stockPrice.child instanceof IndexPriceChildren){
					isIndexPrice = true;
				}else{
					isIndexPrice = false;
				}
			}
			for(int i = 0; i < TeletextGlobal.HK_FUTURES_CODES.length; i++){
				// The array element is the receiver of equals, so a null reqCode just fails to
				// match.
				if(TeletextGlobal.HK_FUTURES_CODES[i].equals(stockPrice.reqCode)){
					isFuturesPrice = true;
					break;
				}
			}
			if(stockPrice.reqCode != null && !stockPrice.reqCode.startsWith("E")){
				isHKStock = false;
			}
		}
	}
	
	@SuppressLint("NewApi")
	final void onClickBrokersView(){
		if(!isFuturesPrice && !isIndexPrice){
			//如果展开，则恢复
			if(buyBrokersView.getDisplayStyle() == BrokersDisplayStyle.DISPLAY_ALL_DATA){
				
				if(null!=originalTopLp)contentTopLinearLayout.setLayoutParams(originalTopLp);
				if(null!=originalBottomLp)contentBottomLinearLayout.setLayoutParams(originalBottomLp);
				
				buyBrokersView.postInvalidate(BrokersDisplayStyle.DISPLAY_NORMAL);
				sellBrokersView.postInvalidate(BrokersDisplayStyle.DISPLAY_NORMAL);
				
			} else {//如果收起，则展开

				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentTopLinearLayout.getLayoutParams();
				// A copy is needed because lp is the live params object changed below; keeping the
				// reference would restore the changed values.
				originalTopLp = new LinearLayout.LayoutParams((MarginLayoutParams)lp);
				// Weight 3 is used on portrait screens taller than 320 pixels, 888 on short or
				// landscape screens; the bottom layout gets weight 1 below.
				if (screenHeight > 320 && screenOrientation != Configuration.ORIENTATION_LANDSCAPE) {
					lp.weight = 3;
				} else {
					lp.weight = 888;
				}
				lp.height = FP;
				contentTopLinearLayout.setLayoutParams(lp);
				
				lp = (LinearLayout.LayoutParams) contentBottomLinearLayout.getLayoutParams();
				originalBottomLp = new LinearLayout.LayoutParams((MarginLayoutParams)lp);
				lp.weight = 1;
				contentBottomLinearLayout.setLayoutParams(lp);
				
				buyBrokersView.postInvalidate(BrokersDisplayStyle.DISPLAY_ALL_DATA);
				sellBrokersView.postInvalidate(BrokersDisplayStyle.DISPLAY_ALL_DATA);
			}
			// isBrokerViewExpand flips with each toggle, and the tip image is hidden while
			// expanded.
			if (brokerViewExpandTipImage != null) {
				isBrokerViewExpand = !isBrokerViewExpand;
				if (isBrokerViewExpand) {
					brokerViewExpandTipImage.setVisibility(View.GONE);
				} else {
					brokerViewExpandTipImage.setVisibility(View.VISIBLE);
				}
			}
		}
		
	}
	
	/**
	 * Fills the table only when the child is a BasePriceModel. Each price field is blank when its
	 * value is 0 or less and is colored against the previous close; example: open 10.5 with close
	 * 10.0 gets the rising color. PE is filled only for StockPriceChildren and blanked for index
	 * and futures.
	 */
	final void refreshStockDetailTable(StockPrice stockPrice){
		if(null!=stockPrice){
			if (stockPrice.child instanceof BasePriceModel) {
				BasePriceModel priceChild = (BasePriceModel)stockPrice.child;
				accuracy = priceChild.accuracy;
				int color;
				//开盘价
				color = getColor(priceChild.openPrice, priceChild.prvClosePrice);
				if (priceChild.openPrice > 0) {
					tvOpeningPrice.setTextColor(color);
					tvOpeningPrice.setText(TeletextUtil.decimalFormat(priceChild.openPrice, priceChild.accuracy));
				} else{
					tvOpeningPrice.setText("");
				}
				
				//最高
				if (priceChild.highPrice > 0) {
					color = getColor(priceChild.highPrice, priceChild.prvClosePrice);
					tvHighPrice.setTextColor(color);
					tvHighPrice.setText(TeletextUtil.decimalFormat(priceChild.highPrice, priceChild.accuracy));
				} else {
					tvHighPrice.setText("");
				}
				
				//最低
				if (priceChild.lowPrice > 0) {
					color = getColor(priceChild.lowPrice, priceChild.prvClosePrice);
					tvLowPrice.setTextColor(color);
					tvLowPrice.setText(TeletextUtil.decimalFormat(priceChild.lowPrice, priceChild.accuracy));
				} else {
					tvLowPrice.setText("");
				}
				
				//收盘价
				if (priceChild.prvClosePrice > 0) {
					tvClosingPrice.setText(TeletextUtil.decimalFormat(priceChild.prvClosePrice, priceChild.accuracy));
				} else {
					tvClosingPrice.setText("");
				}
				
				//现价
				if (priceChild.nominalPrice > 0) {
					color = getColor(priceChild.nominalPrice, priceChild.prvClosePrice);
					tvCurrentPrice.setBackgroundColor(color);
					int fcolor = Color.WHITE;
					// The text color is chosen to stand out on the background: green or unchanged
					// gives the greenbg foreground, red the redbg one, anything else white. The
					// test compares against resource colors, so it matches only when getStockColor
					// returns those exact values.
					if (color == res.getColor(R.color.teletext_green) || color == teletext_price_unchanged_color) {
						fcolor = teletext_price_greenbg_fg_color;
					}else if (color == res.getColor(R.color.teletext_red)) {
						fcolor = teletext_price_redbg_fg_color;
					}
					tvCurrentPrice.setTextColor(fcolor);
					String tag = getUpDownTag(priceChild.nominalPrice, priceChild.prvClosePrice);
					tvCurrentPrice.setText(tag + " " + TeletextUtil.decimalFormat(priceChild.nominalPrice, priceChild.accuracy));
				} else {
					tvCurrentPrice.setBackgroundColor(Color.BLACK);
					tvCurrentPrice.setText("");
				}
				
				//涨升
				if (priceChild.nominalPrice > 0 && priceChild.prvClosePrice > 0) {
					// Needs both prices positive so the change and its extent are computed against
					// a real close.
					double upDown = BizCalculator.getUpDown(priceChild.nominalPrice, priceChild.prvClosePrice);
					color = getColor(upDown);
					String extent = BizCalculator.getUpDownExtentString(priceChild.nominalPrice, priceChild.prvClosePrice, 2);
					tvUpDownAndExtent.setTextColor(color);
					tvUpDownAndExtent.setText(TeletextUtil.decimalFormat(upDown, priceChild.accuracy) + " " + extent);
				} else {
					tvUpDownAndExtent.setText("");
				}
				
				//成交量
				tvVolume.setText(TeletextUtil.volumeFormat(priceChild.share, TeletextGlobal.language, true));
				//是否是恒指和指期
				if(isIndexPrice){ //恒指只显示指数成交量不显示成交金额
					// For ordinary stocks the label keeps its text from the layout.
					tvLabelVolume.setText(res.getString(R.string.teletext_composition));
				}else if(isFuturesPrice){ //指期只显示指期成交量
					tvLabelVolume.setText(res.getString(R.string.teletext_spread));
				}
				
				//成交金额
				if (priceChild.turnover > 0) {
					tvBusinessVolume.setText(TeletextUtil.volumeFormat(priceChild.turnover, TeletextGlobal.language, true));
					if(isFuturesPrice){ //指期金额显示逆价差
						tvLabelBusinessVolume.setText(R.string.teletext_unbalanced);
					}
				} else {
					tvBusinessVolume.setText("");
				}
				/*
				 *股票买卖差价
				 *港股/美股显示（-0.02/+0.02），恒指/指期显示空 
				 */
				if(isIndexPrice || isFuturesPrice){ //恒指和指期买卖差价
					// Index and futures show no spread label; for an index under the delayed
					// service the fill row is removed from the table.
					tvLabelSpread.setText("");//买卖差价
					if(isIndexPrice) {  //恒指差价应该去掉
						if(TeletextGlobal.isDelayedService){
							priceTable.removeView(tableRowFill);
						}
					}
				} else {
					if (priceChild.nominalPrice > 0) {
						// toHexString of an opaque ARGB color gives eight digits and substring(2)
						// drops the alpha pair, for example 0xFFE03020 gives "ffe03020" and then
						// "#e03020", the form Html font tags take.
						String buyColorStr = "#" + Integer.toHexString(teletext_buy_color).substring(2);
						String sellColorStr = "#" + Integer.toHexString(teletext_sell_color).substring(2);
						// Builds the two diff values in buy and sell colors separated by a white
						// slash, rendered through Html.fromHtml.
						String priceStr = "<font color='" + buyColorStr + "'>"+ TeletextUtil.decimalFormat(BizCalculator.getPriceDownDiff(priceChild.nominalPrice), priceChild.accuracy) 
								+ "</font><font color='#FFFFFF'> /</font><font color='" + sellColorStr + "'>" + TeletextUtil.decimalFormat(BizCalculator.getPriceUpDiff(priceChild.nominalPrice), priceChild.accuracy) + "</font>";
						tvBidAskSpread.setText(Html.fromHtml(priceStr));
					} else{
						tvBidAskSpread.setText("");
					}
				}
			}
			
			if (stockPrice.child instanceof StockPriceChildren) {
				StockPriceChildren child = (StockPriceChildren)stockPrice.child;
				tvPE.setText(TeletextUtil.decimalFormat(child.pe, child.accuracy));
			}
			if (isIndexPrice || isFuturesPrice){
				tvPE.setText("");
				tvLabelPE.setText("");
			}
		}
	}
	
	/**
	 * Each call re-arms a 30 s watchdog. If MSG_UI_REFRESH_STOCK_TABLE does not cancel it in time,
	 * it marks the service logged out, reconnects, logs in and calls requestData again. That call
	 * arms a new timer, so retries repeat every 30 s while the network is up and the screen is in
	 * front (onPause cancels the timer).
	 */
	final void requestData(){
		
		if(loadDataTimer!=null){
			loadDataTimer.cancel(); 
		}
		// A new Timer each call, because a cancelled java.util.Timer cannot schedule again.
		loadDataTimer = new Timer();
		loadDataTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Clearing the login flag makes the isLogined check below reconnect and log in
				// again.
				dataService.setLogined(false);
				if(dialog != null){
					dialog.dismiss();
				}
				// Without a connection nothing is retried and no new timer is armed, so retries
				// stop until the receiver calls refreshPage.
				if(Utils.checkConnectibity(TeletextActivity.this)){
					try{
						// The TimerTask runs on the Timer's own thread, so the dialog is shown
						// through runOnUiThread.
						runOnUiThread(new Runnable() {
							public void run() {
								dialog.show();
							}
						});
						if(!dataService.isLogined()){
							Log.i(tag, "connecting");
							dataService.connect(1, ip, port);
							Log.i(tag, "logining");
							dataService.login(loginInfo.uid, "", "");
						}
						Log.i(tag, "request data");
						requestData();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}, LOAD_TIME_OUT);
		
		// The watchdog is armed even when there is no code to request.
		if(stockPrice == null || stockPrice.reqCode == null){
			return;
		};
		// The requests run one after another on a new thread, off the main thread.
		new Thread(){
			public void run() {
				
				stockPrice.state = 0;
				stockPrice.state = 0;
				dataService.searchPrice(stockPrice);
				if(TeletextGlobal.pushFlag == 1){
					dataService.requestItemChannel(stockPrice.reqCode, 1, 8);
					dataService.requestItemChannel(stockPrice.reqCode, 1, 1);
				}
				priceView.setStockPrice(stockPrice);
				
				// The delayed service posts the table refresh right after searchPrice and asks for
				// 4 index trades or 3 others, with no broker list; the real-time path asks for 10
				// or 3. These counts match the caps in pushTradeChild.
				if(TeletextGlobal.isDelayedService){
					if((stockPrice.state == 1) && (stockPrice.teletextMsg != null) && (stockPrice.teletextMsg.indexOf("SUSPENDED") != -1)) {
						uiEventHandler.sendEmptyMessage(MSG_ITEM_SUSPENDED_TIP);
					}
					uiEventHandler.sendEmptyMessage(MSG_UI_REFRESH_STOCK_TABLE);
					trade = new Trade();
					trade.reqKey = stockPrice.reqCode;
					if(isIndexPrice){   //恒指查询4条，其他查询3条
						trade.reqMax = 4;
					}else{
						trade.reqMax = 3;
					}
					dataService.searchTrade(trade);
				}else{
					trade = new Trade();
					trade.reqKey = stockPrice.reqCode;
					if(isIndexPrice)
						trade.reqMax = 10;
				else
					trade.reqMax = 3;	
					dataService.searchTrade(trade);

				if(!isIndexPrice && !isFuturesPrice){
					// queryBrokerList fills brokerList, which pushBrokerList later splits; the buy
					// and sell lists are reset here so that split appends into empty lists.
					brokerList = new BrokerList();
					brokerList.reqStockCode = stockPrice.reqCode;
					dataService.queryBrokerList(brokerList,true);
					
					buyBrokerList = new BrokerList();
					sellBrokerList = new BrokerList();
					
					if(TeletextGlobal.pushFlag == 1){
						dataService.requestItemChannel(stockPrice.reqCode,1, 2);
					}
				}	
			  }
			}
		}.start();
		
	}
	
	/**
	 * Collapses the broker views only when they are expanded, restoring the saved layout params
	 * and showing the tip image again; refreshPage and the price view click call it.
	 */
	final void resetBrokersView() {
		if(buyBrokersView != null && buyBrokersView.getDisplayStyle() == BrokersDisplayStyle.DISPLAY_ALL_DATA){
			if(null!=originalTopLp)contentTopLinearLayout.setLayoutParams(originalTopLp);
			if(null!=originalBottomLp)contentBottomLinearLayout.setLayoutParams(originalBottomLp);
			buyBrokersView.postInvalidate(BrokersDisplayStyle.DISPLAY_NORMAL);
			sellBrokersView.postInvalidate(BrokersDisplayStyle.DISPLAY_NORMAL);
			isBrokerViewExpand = false;
			if(null!=brokerViewExpandTipImage)brokerViewExpandTipImage.setVisibility(View.VISIBLE);
		}
	}
	
    /**
     * Uses views from setViews, so it must run after it.
     */
    private void setListeners(){
    	mBtBack.setOnClickListener(this);
    	mDTRrefresh.setRefreshListener(new OnClick(){
			@Override
			public void onClickRefresh() {
				// Offline, the REFRESHED message stops the refresh spinner without reloading.
				if(!Utils.checkConnectibity(TeletextActivity.this)){
					Utils.showTostCenter(TeletextActivity.this, "当前网络不可用");
					uiEventHandler.sendEmptyMessage(REFRESHED);
					return;
				}
				Log.i("Teletext","refresh");
				mDTRrefresh.setLoading();
				// Channels are closed before refreshPage reopens them through requestData; unlike
				// closeChannel, quitAndwait is not called.
				if (TeletextGlobal.pushFlag == 1 && stockPrice != null && dataService != null) {
					if (!TeletextGlobal.isDelayedService) {
							//关闭经纪通道
						dataService.requestItemChannel(stockPrice.reqCode, 0, 2); 
					}
					//关闭成交通道
					dataService.requestItemChannel(stockPrice.reqCode, 0, 8);
					//关闭价格通道
					dataService.requestItemChannel(stockPrice.reqCode, 0, 1);
				}
				refreshPage();
			}
    	});
    	priceView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// While the brokers are expanded, a tap on the price view only collapses them.
				if(buyBrokersView != null && buyBrokersView.getDisplayStyle() == BrokersDisplayStyle.DISPLAY_ALL_DATA){
					resetBrokersView();
					return;
				}
				
				// Integer division: a 5-level height of 200 gives 200/10*5+200 = 300; a 10-level
				// height of 330 gives 330/16*12 = 240.
				if(priceView.isDisplay5BidAsk){
					topLayoutHeight_5 = contentTopLinearLayout.getMeasuredHeight();
					topLayoutHeight_10 = topLayoutHeight_5 / 10 * 5 + topLayoutHeight_5;
				} else {
					topLayoutHeight_10 = contentTopLinearLayout.getMeasuredHeight();
					topLayoutHeight_5 = topLayoutHeight_10 / 16 * 12;
				}
				// Switching to 10 levels lets the layout wrap its content; switching to 5 fixes
				// the height at topLayoutHeight_5.
				if (priceView.isDisplay5BidAsk) {
					priceView.isDisplay5BidAsk = false;
					contentTopLinearLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
				} else {
					contentTopLinearLayout.getLayoutParams().height = topLayoutHeight_5;
					priceView.isDisplay5BidAsk = true;
				}
				
				resetBrokersView();
				
				contentTopLinearLayout.requestLayout();
			}
		});
    }
    
	/**
	 * Assigns res, which initData and the table refresh read. PriceView is built in code and added
	 * to the top-right layout, and the progress dialog uses the dark Holo theme above Honeycomb.
	 */
	private void setViews(){
		res = getResources();
		mBtBack = (Button) findViewById(R.id.bt_teletext_back);
		mTvName = (TextView) findViewById(R.id.tv_teletext_stock_name);
		mTvName.setText(getIntent().getExtras().getString("currentName"));
		mDTRrefresh = (DTRefreshLogding) findViewById(R.id.dtr_teletext_refresh);
		
		priceTable = (TableLayout) findViewById(R.id.topleft);
		tvOpeningPrice = (TextView) findViewById(R.id.teletext_opening_price);
		tvHighPrice = (TextView) findViewById(R.id.teletext_high_price);
		tvLowPrice = (TextView) findViewById(R.id.teletext_low_price);
		tvClosingPrice = (TextView) findViewById(R.id.teletext_closing_price);
		tvCurrentPrice = (TextView) findViewById(R.id.teletext_current_price);
		tvUpDownAndExtent = (TextView) findViewById(R.id.teletext_updown);
		tvVolume = (TextView) findViewById(R.id.teletext_volume);
		tvBusinessVolume = (TextView) findViewById(R.id.teletext_business_volume);
		tvBidAskSpread = (TextView) findViewById(R.id.teletext_bid_ask_spread);
		tvPE = (TextView) findViewById(R.id.teletext_pe);
		tvLabelVolume = (TextView) findViewById(R.id.teletext_label_volume);
		tvLabelBusinessVolume = (TextView) findViewById(R.id.teletext_label_business_volume);
		tvLabelSpread = (TextView) findViewById(R.id.teletext_label_spread);
		tvLabelPE = (TextView) findViewById(R.id.teletext_label_pe);
		tvLabelNull = (TextView) findViewById(R.id.teletext_label_null);
		tvLabelNullValue = (TextView) findViewById(R.id.teletext_null);
		tableRowFill = (TableRow) findViewById(R.id.teletext_row_fill);
		
		contentBottomLinearLayout = (LinearLayout) findViewById(R.id.Content_bottom_LinearLayout);
		contentTopLinearLayout = (LinearLayout) findViewById(R.id.Top_LinearLayout);
		contentTopRightLinearLayout = (LinearLayout) findViewById(R.id.Content_TopRight_LinearLayout);

		
		priceView = new PriceView(this);
		priceView.setLayoutParams(new LinearLayout.LayoutParams(FP, FP));
		contentTopRightLinearLayout.addView(priceView);
		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
		} else {
			dialog = new ProgressDialog(this);
		}
		dialog.setMessage("正在加载数据...");
	}
	
	public BrokerList getBrokerList() {
		return brokerList;
	}

	public int getColor(double f, double baseF) {
		int stockColor = teletext_price_unchanged_color;
		if(f > baseF){
			stockColor = TeletextUtil.getStockColor(res, TeletextGlobal.usage, 0);
		}else if(f < baseF){
			stockColor = TeletextUtil.getStockColor(res, TeletextGlobal.usage, 1);
		}
		return stockColor;
	}

	public StockPrice getStockPrice() {
		return stockPrice;
	}

	public Trade getTrade() {
		return trade;
	}

	@Override
	public void onClick(View v) {
		// overridePendingTransition is called right after finish so the exit slides out to the
		// right.
		switch (v.getId()) {
		case R.id.bt_teletext_back:
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
			break;
		
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_market_teletext);
		setViews();
		setListeners();
		initData();
		
		stockPrice = new StockPrice();
		stockPrice.reqCode = "EHSI";
		IndexPriceChildren child = new IndexPriceChildren();
		stockPrice.child = child;
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		

		
		closeChannel();
		// The watchdog is re-armed by the page reload that the receiver registered in onResume triggers.
		if(null!=loadDataTimer)loadDataTimer.cancel();
		
		if(connectityReceiver != null){
			unregisterReceiver(connectityReceiver);
		}

	}

	

	@Override
	protected void onResume() {
		super.onResume();
		connectityReceiver = new ConnectityReceiver(this);
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectityReceiver, filter);	

	}
	
	
	/**
	 * Splits the combined list: the first half goes to buy and the rest to sell. Example: 40
	 * entries give 0-19 buy and 20-39 sell; 41 give 20 buy and 21 sell. It appends, so it relies
	 * on requestData having reset both lists.
	 */
	public void pushBrokerList() {
		uiEventHandler.sendEmptyMessage(REFRESHED);
		
		int count = brokerList.brokers.size();
		
		for(int i = 0; i < count/2; i++){
			buyBrokerList.brokers.add(brokerList.brokers.get(i));
		}
		
		for(int i = count/2; i < count; i++){
			sellBrokerList.brokers.add(brokerList.brokers.get(i));
		}
		
		if(buyBrokersView != null){
			buyBrokersView.postInvalidate(buyBrokerList);
		}
		if(sellBrokersView != null){
			sellBrokersView.postInvalidate(sellBrokerList);
		}
	}

	/**
	 * Replaces the buy or sell list with the given ids and asks for their names; the view is
	 * redrawn here only when the list holds exactly 40 entries.
	 */
	public void pushBrokersData(int[] brokerIds, boolean isBid) {
		if(isBid){
			buyBrokerList = new BrokerList();
			buyBrokerList.addBrokers(brokerIds);
			dataService.queryBrokerNames(buyBrokerList,false);
			if(buyBrokerList.brokers.size() == 40){
				if(buyBrokersView != null){
					buyBrokersView.postInvalidate(buyBrokerList);
				}
			}

		}else {
			sellBrokerList = new BrokerList();
			sellBrokerList.addBrokers(brokerIds);
			dataService.queryBrokerNames(sellBrokerList,false);
			if(sellBrokerList.brokers.size() == 40){
				if(sellBrokersView != null){
					sellBrokersView.postInvalidate(sellBrokerList);
				}
			}
		}
		
	}

	/**
	 * Redraws both views without passing a new list, so each shows the data it already holds.
	 */
	public void pushBrokersName() {
		if(buyBrokersView != null){
			buyBrokersView.postInvalidate();
		}
		
		if(sellBrokersView != null){
			sellBrokersView.postInvalidate();
		}

	}
	/**
	 * Goes through the handler, which also dismisses the dialog and cancels the watchdog.
	 */
	public void pushPrice() {
		
		uiEventHandler.sendEmptyMessage(MSG_UI_REFRESH_STOCK_TABLE);

	}

	/**
	 * Null prices are ignored; otherwise the field is replaced before the handler redraws the
	 * table from it.
	 */
	public void pushStockPrice(StockPrice stockPrice) {
		if(null!=stockPrice){
			this.stockPrice = stockPrice;
			uiEventHandler.sendEmptyMessage(MSG_UI_REFRESH_STOCK_TABLE);
			priceView.setStockPrice(stockPrice);
		}
	}

	public void pushTrade() {
		priceView.postInvalidate(trade);
	}

	/**
	 * Keeps at most count trades with the newest last: 3 for stocks, and 4 or 10 for an index
	 * under the delayed or real-time service. Example: with count 3 and three entries, the loop
	 * drops index 0 and the new child is appended, leaving three.
	 */
	public void pushTradeChild(TradeChildren child) {
		if(trade !=null && child !=null){
			int count = 3;
			if(stockPrice.child instanceof IndexPriceChildren){
				if(TeletextGlobal.isDelayedService)
					count = 4;
				else 
					count = 10;
			}
			if(trade.subList.size()>=count){
				for(int j =0;j<trade.subList.size() - count +1; j++){
					trade.subList.remove(0);
				}
			}
			trade.subList.add(child);
			priceView.postInvalidate(trade);
		}

	}
	
	/**
	 * Rebuilds the screen for the code in the intent extras, using "" when none is given. A
	 * currentType of 6 gets an index child, anything else a stock child. The bottom area is
	 * cleared and its touch listener removed before it is rebuilt for the new type.
	 */
	public void refreshPage(){
		resetBrokersView();
		dataService = TeletextDataService.getInstance(this);
		if(null!=dialog)dialog.dismiss();
		
        stockPrice = new StockPrice();
        stockPrice.reqCode = getIntent().getExtras().getString("currentCode");
        if(null == stockPrice.reqCode) stockPrice.reqCode = "";
        
        isIndexPrice = getIntent().getExtras().getBoolean("isIndex");
        int curType = getIntent().getExtras().getInt("currentType");
        if (6 == curType) { 		//当前股票是恒生指数
			IndexPriceChildren child = new IndexPriceChildren();
			stockPrice.child = child;
		} else { 
			StockPriceChildren child = new StockPriceChildren();
			stockPrice.child = child;
		}
        
        initPriceType(stockPrice);
        initPriceType(stockPrice);
		contentBottomLinearLayout.removeAllViews();
		contentBottomLinearLayout.setOnTouchListener(null);
		
		if(stockPrice != null && stockPrice.child != null && (isIndexPrice || isFuturesPrice || !isUSStock)) {
			if(!TeletextGlobal.isDelayedService) {
				//买卖经纪
				if(!isIndexPrice && !isFuturesPrice && isHKStock) {
					buyBrokersView = new BrokersView(this,BrokersView.BrokerType.BUY);
					sellBrokersView = new BrokersView(this,BrokersView.BrokerType.SELL);
					// Equal weight 1 gives each view half the width, and the two 1-pixel margins
					// leave a 2-pixel gap.
					LayoutParams llp = new LayoutParams(FP,FP,1);
					llp.rightMargin = 1;
					LayoutParams lrp = new LayoutParams(FP,FP,1);
					lrp.leftMargin = 1;
					contentBottomLinearLayout.addView(buyBrokersView,llp);
					contentBottomLinearLayout.addView(sellBrokersView,lrp);
					contentBottomLinearLayout.setOnTouchListener(new BrokerListTouchListener(this));
				} else {
					LayoutParams lp = new LayoutParams(FP, FP);
					TextView tv = new TextView(this);
					tv.setBackgroundColor(Color.BLACK);
					contentBottomLinearLayout.addView(tv, lp);
				}
				
			} else {
				// Draws up to four tip lines, each centred by (width - textWidth) / 2, at
				// baselines lineHeight times 1, 3, 5 and 6. Example: top -20.5 and descent 5.2
				// give a lineHeight of 26 and baselines 26, 78, 130 and 156. The last two tips are
				// empty, so nothing is drawn, unless the quote is an HK stock.
				delayBrokersView = new TextView(this){
					
					@Override
					protected void onDraw(Canvas canvas) {
						super.onDraw(canvas);
						int width = getMeasuredWidth();
						String tip1 = res.getString(R.string.teletext_brokerlist_delay_tip1);
						String tip2 = res.getString(R.string.teletext_brokerlist_delay_tip2);
						
						String tip3 = "";
						String tip4 = "";
						if (!isIndexPrice && !isFuturesPrice && isHKStock) {
							tip3 = res.getString(R.string.teletext_brokerlist_delay_tip3);
							tip4 = res.getString(R.string.teletext_brokerlist_delay_tip4);
						}
						
						Paint textPaint = getPaint();
						textPaint.setColor(res.getColor(R.color.teletext_delay_tip_fg));
						FontMetrics fm = textPaint.getFontMetrics();
						int lineHeight = (int) Math.ceil(fm.descent - fm.top);
						float tipWidth1 = textPaint.measureText(tip1);
						float tipWidth2 = textPaint.measureText(tip2);
						float tipWidth3 = textPaint.measureText(tip3);
						float tipWidth4 = textPaint.measureText(tip4);
						canvas.drawText(tip1, (width-tipWidth1)/2, lineHeight, textPaint);
						canvas.drawText(tip2, (width-tipWidth2)/2, lineHeight*3, textPaint);
						canvas.drawText(tip3, (width-tipWidth3)/2, lineHeight*5, textPaint);
						canvas.drawText(tip4, (width-tipWidth4)/2, lineHeight*6, textPaint);
					}
				
				};
				delayBrokersView.setBackgroundColor(Color.BLACK);

				LayoutParams params = new LayoutParams(FP, FP);
				contentBottomLinearLayout.addView(delayBrokersView,params);
			}
		}

		// Offline, there is no request and no watchdog; the connectivity receiver reloads once the
		// connection returns.
		if(Utils.checkConnectibity(this)){
			dialog.show();
			//实时串
			mThreadData = new Thread() {
				@Override
				public void run() {
					try {
						// Connect and login are skipped when the shared service is already logged
						// in.
						if(!dataService.isLogined()){
							
							Log.i(tag, "connecting");
							String ip;
							int port;
							try{
								// This splits at the first ':', unlike the field initialisers,
								// which split at the last. A parse failure falls back to the
								// address those initialisers read from the same setting.
								ip = Constants.RDS_SERVER.substring(0, Constants.RDS_SERVER.indexOf(":"));
								port = Integer.parseInt(Constants.RDS_SERVER.substring(Constants.RDS_SERVER.indexOf(":")+1, Constants.RDS_SERVER.length()));
								IQDIILog.i(tag, "ip = " +ip+ ", port =" +port);
							}catch(Exception e){
								ip = TeletextActivity.this.ip;
								port = TeletextActivity.this.port;
							}
							dataService.connect(1,ip,port);
							Log.i(tag, "logining");
							dataService.login(loginInfo.uid, "", "");
						}
						Log.i(tag, "request data");
						// requestData is called from this worker thread; it arms the Timer and
						// starts its own request thread.
						requestData();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			mThreadData.start();
		}else{
			Utils.showTostCenter(TeletextActivity.this, "当前网络不可用");
		}
		
	}
	
}

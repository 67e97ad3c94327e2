/*
 * Runs the trading login screen as a two-page ViewPager. Page 0 is a simulated-trading login that
 * uses the third-party account session as its username. Page 1 is a searchable broker list that
 * launches a broker's app, opens an in-app screen or opens a download address. The tab buttons,
 * page swipes and onResume all keep the static TraderHelpUtil.view_page_index in step with the
 * visible page, and that index picks which broker prefix and which username memory file are read
 * or written. A login click calls mQueryDataMgr.login on a worker thread and reports back to
 * mHandler on the main thread, which opens HoldingActivity or shows a disclaimer or an error
 * dialog.
 */
package com.velverio.iqdii.trade.fzjk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Account;
import com.velverio.iqdii.datamanager.bean.LoginRes;
import com.velverio.iqdii.me.PersonalInfoActivity;
import com.velverio.iqdii.trade.HoldingActivity;
import com.velverio.iqdii.trade.PwdActivity;
import com.velverio.iqdii.trade.TradeBaseActivity;
import com.velverio.iqdii.trade.adapter.BrokerItemAdapter;
import com.velverio.iqdii.trade.bean.BrokerInfo;
import com.velverio.iqdii.util.ErrDialog;
import com.velverio.iqdii.util.FileReadAndWrite;
import com.velverio.iqdii.util.ToastUtils;
import com.velverio.iqdii.util.TradeConstant;
import com.velverio.iqdii.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeLoginActivityOld extends TradeBaseActivity{
	
	/** 模拟登录部分 */
	private static String serverName="";
	/**
	 * Static, so it outlives this activity instance. onResume sets it to true after loading the
	 * saved real-trading username, and accepting the disclaimer sets it back to false. While it is
	 * true and current_name is set, onResume shows current_name instead of reading the file.
	 */
	static boolean Flag = false;		 
	/**
	 * Created in init through initDialogLoading, so showDialog and closeDialog only work after
	 * onCreate has run init.
	 */
	private Dialog mDialogLoading; // dialog
	private EditText mRealUserName,mRealPassword;
	private ListView mLvRealBroker;

	private static int ym = 0;			//真实交易界面时为1，模拟交易界面时为0
	
	/**
	 * local_data 存的是模拟交易中username的值，local_data_real 存的是真实交易中username的值
	 */

	Button mButtonRealTrade;
	Button mButtonImitationTrade;
	private ViewPager mViewPagerTrade;
	/**
	 * Page order sets the meaning of view_page_index: index 0 is the simulation layout and index 1
	 * is the broker selection layout. The adapter keeps this same list.
	 */
	private List<View> mlistViewsForViewPage;
	/**
	 * The worker thread in onClick writes this field, and mHandler and the disclaimer dialog read
	 * it afterwards. The read is ordered after the write because the handler message is sent only
	 * after login returns.
	 */
	LoginRes mLoginRes;

	private TextView mTradeLogin1,mTradeLogin2,mTradeLogin3;//三个界面字体颜色变化的控件
	private RelativeLayout mTopBarBg;
	private ImageView mBrokerIcon;
	private TextView mServerName;
	/**
	 * Set to the submitted username when the disclaimer is accepted, and shown again by onResume
	 * while Flag is true.
	 */
	String current_name;
	
	private String app_id_qq;
    /** 新浪微博SsoHandler */
    private SsoHandler mSsoHandler;
	/**
	 * Main-thread handler keyed by msg.what. On 0 it closes the loading dialog and calls onResume
	 * again, which re-runs initData and rebuilds the pager. On 1 it closes the dialog and shows
	 * the string stored under "msg" in the message bundle as a toast.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mThridHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 若登入成功
			case 0:
				closeDialog();
				onResume();
				break;

			// 失败时提示信息
			case 1:
				closeDialog();
				Bundle bundle = msg.getData();
				String message = bundle.getString("msg");
				ToastUtils.show(TradeLoginActivityOld.this, message);
				break;
			}
		};
	};
	
	/**
	 * onCreate calls this after init and before setLongClickShareView, which needs mTopBarBg.
	 * changeTheme, setListeners and onResume use these views without null checks, so this lookup
	 * must happen first.
	 */
	private void findViews(){
		mTopBarBg = (RelativeLayout) findViewById(R.id.rl_trade_top);
		mButtonRealTrade = (Button) findViewById(R.id.bt_real_trade);
		mButtonImitationTrade = (Button) findViewById(R.id.bt_imitation_trade);
		mViewPagerTrade = (ViewPager) findViewById(R.id.vPager);
	}
	/**
	 * Reads the QQ app id and builds the Weibo SSO handler with the fixed redirect and scope list;
	 * onActivityResult forwards its results. Also creates the loading dialog.
	 */
	private void init(){
		app_id_qq = getResources().getString(R.string.login_qq_app_id);
        //新浪微博授权
        AuthInfo authInfo = new AuthInfo(this, Constants.APP_KEY_SINA, "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler(TradeLoginActivityOld.this, authInfo);
		initDialogLoading();
	}
	
	/**
	 * Runs on every onResume. When the stored trade login state is nonzero, it resets AccountFlag
	 * to 0 and AccountIndexFlag to 100. It then reloads the broker tables from resources and
	 * rebuilds the pager. initBrokers and setHisBrokerView read the five arrays by the same index
	 * i, so the resource arrays must have matching length and order.
	 */
	private void initData() {
		if(TraderHelpUtil.tradeLoginState!=0){
			TraderHelpUtil.AccountFlag = 0;
			TraderHelpUtil.AccountIndexFlag = 100;
		}
		TradeConstant.brokerKeys = res.getStringArray(R.array.brokers);
		TradeConstant.brokerPackageNames = res.getStringArray(R.array.broker_package_names);
		TradeConstant.brokerNames = res.getStringArray(R.array.names);
		TradeConstant.brokerAbbrs = res.getStringArray(R.array.broker_abbrs);
		TradeConstant.brokerMarkets = res.getStringArray(R.array.broker_markets);

		for (String key : TradeConstant.brokerKeys) {
			// Builds drawable names from the lowercased key. For example, key "GTJ" looks up
			// "gtj_icon" and "gtj_small_icon". The icons are appended in key order, so position i
			// lines up with brokerKeys[i].
			TradeConstant.brokerIcons.add(TraderHelpUtil.getResourcesID(res, key.toString().toLowerCase() + "_icon" ,"drawable"));
			TradeConstant.brokerSmallIcons.add(TraderHelpUtil.getResourcesID(res, key.toString().toLowerCase() + "_small_icon" ,"drawable"));
		}
		// 初始化错误信息
		ErrDialog.initErrorMap(1);
		
		// 初始化查询数据管理
		initQueryDataManager(this);
		
		// Creates a new adapter on every resume, so both pages are inflated again and
		// instantiateItem looks their views up again.
		initViewPage();
		
		// Keeps view_page_index and the tab text colours in step when the user swipes instead of
		// tapping a tab.
		mViewPagerTrade.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	
	private void initDialogLoading(){
		mDialogLoading = new Dialog(this, R.style.MyDialog);
		mDialogLoading.setContentView(R.layout.ly_comm_dialog_loading);
	}
	
	// 初始化ViewPage
	private void initViewPage() {
		// A new list on every call; position 0 is the simulation page and position 1 is the broker
		// list.
		mlistViewsForViewPage = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		mlistViewsForViewPage.add(mInflater.inflate(R.layout.ly_trade_simulation, null));
		mlistViewsForViewPage.add(mInflater.inflate(R.layout.ly_trade_real_select_new, null));
		mViewPagerTrade.setAdapter(new TradeViewPageAdapter(mlistViewsForViewPage));
		// Opens the page stored in the static index, which onCreate may have taken from the
		// "pageIndex" preference.
		mViewPagerTrade.setCurrentItem(TraderHelpUtil.view_page_index);
	}
	
	//保存模拟或者真实交易登入成功界面的用户名记忆
	final void saveStatusToFile(String password){
		// Callers pass a username or "" to clear it. Page 0 writes "local_data" and any other page
		// writes "local_data_real". onResume treats an empty "local_data_real" as remember
		// switched off.
		if(TraderHelpUtil.view_page_index==0){
			FileReadAndWrite.writeFiles(this, password, "local_data");
		}else{
			FileReadAndWrite.writeFiles(this, password, "local_data_real");
		}
	}
	/**
	 * Called on every onResume. Setting a click listener again replaces the earlier one instead of
	 * adding a second one.
	 */
	private void setListeners(){
		mButtonRealTrade.setOnClickListener(this);
		mButtonImitationTrade.setOnClickListener(this);
	}
	/**
	 * Theme 0 uses the blank_style colours with black text and theme 1 uses the _black colours
	 * with white text; any other value changes nothing. The fields for views inside the pager
	 * pages stay null until instantiateItem has looked them up, which is why they are
	 * null-checked. instantiateItem calls this method again after it creates a page.
	 */
	@Override
	public void changeTheme() {
		super.changeTheme();
		switch (mSharePreferenceUtil.getCurrentTheme()) {
		case 0:
			mTopBarBg.setBackgroundResource(R.drawable.comm_top_nav_bg);
			findViewById(R.id.ll_btn_tab).setBackgroundColor(res.getColor(R.color.mystock_backgroud_blank_style));
			findViewById(R.id.trade_login_bg).setBackgroundColor(res.getColor(R.color.mystock_item_blank_style));
			// Looked up again on each call because these text views may only exist once the pager
			// has added its page views.
			mTradeLogin1 = (TextView) findViewById(R.id.trade_login_text1);
			mTradeLogin2 = (TextView) findViewById(R.id.trade_login_text2);
			mTradeLogin3 = (TextView) findViewById(R.id.trade_login_text3);
			if(mThridLoginLyout!=null){
			mThridLoginLyout.setBackgroundColor(res.getColor(R.color.mystock_item_blank_style));
			} 
			if(mThridInfoLayout!=null){
				mThridInfoLayout.setBackgroundColor(res.getColor(R.color.mystock_item_blank_style));
			}
			if(mSimulationBG != null){
				mSimulationBG.setBackgroundColor(res.getColor(R.color.mystock_item_blank_style));
			}
			if(mTradeLogin1!=null){
				mTradeLogin1.setTextColor(res.getColor(R.color.bluetheme_trade_login_text_color));
			}
			if(mTradeLogin2!=null){
				mTradeLogin2.setTextColor(res.getColor(R.color.bluetheme_trade_login_text_color));
			}
			if(mTradeLogin3!=null){
				mTradeLogin3.setTextColor(res.getColor(R.color.bluetheme_trade_login_text_color));
			}
			if(mTvHisTitle != null)
				mTvHisTitle.setTextColor(res.getColor(R.color.black));
			if(mTvHisTitle1 != null)
				mTvHisTitle1.setTextColor(res.getColor(R.color.black));
			if(mTvHisTitle2 != null)
				mTvHisTitle2.setTextColor(res.getColor(R.color.black));
			
			if(mTvBrokerTitle != null)
				mTvBrokerTitle.setTextColor(res.getColor(R.color.black));
			if(mTvBrokerTitle1 != null)
				mTvBrokerTitle1.setTextColor(res.getColor(R.color.black));
			if(mTvBrokerTitle2 != null)
				mTvBrokerTitle2.setTextColor(res.getColor(R.color.black));
			
			if(mLlMain != null)
				mLlMain.setBackgroundResource(R.drawable.selector_stock_item);
			
			if(mRLHisBrokerTitle != null)
				mRLHisBrokerTitle.setBackgroundColor(0xFFE3F0FB);
		
			if(mRlBrokerTitle != null)
				mRlBrokerTitle.setBackgroundColor(0xFFE3F0FB);

			if(mEtBrokerSearch != null)
				mEtBrokerSearch.setTextColor(res.getColor(R.color.black));
			
			// Every child of the history container is cast to TextView, so the layout must hold
			// only TextViews there.
			if(mLLHisBroker != null)
				for(int i = 0; i <  mLLHisBroker.getChildCount(); i++){
					TextView tv = (TextView) mLLHisBroker.getChildAt(i);
					tv.setTextColor(res.getColor(R.color.black));
				}
			
			// Redraws the broker rows after the colour change.
			if(mBrokerAdapter != null)
				mBrokerAdapter.notifyDataSetChanged();
				
			if(mLvBrokers != null)
				mLvBrokers.setDivider(new ColorDrawable(0xAAAAAA));
				
			break;
		case 1:
			// Same steps as theme 0, with the _black colour resources and white text.
			mTopBarBg.setBackgroundResource(R.drawable.black_comm_top_nav_bg);
			findViewById(R.id.ll_btn_tab).setBackgroundColor(res.getColor(R.color.mystock_backgroud_blank_style_black));
			findViewById(R.id.trade_login_bg).setBackgroundColor(res.getColor(R.color.mystock_item_blank_style_black));
			mTradeLogin1 = (TextView) findViewById(R.id.trade_login_text1);
			mTradeLogin2 = (TextView) findViewById(R.id.trade_login_text2);
			mTradeLogin3 = (TextView) findViewById(R.id.trade_login_text3);
			if(mThridLoginLyout!=null){
				mThridLoginLyout.setBackgroundColor(res.getColor(R.color.mystock_item_blank_style_black));
				} 
				if(mThridInfoLayout!=null){
					mThridInfoLayout.setBackgroundColor(res.getColor(R.color.mystock_item_blank_style_black));
				}
				if(mSimulationBG != null){
					mSimulationBG.setBackgroundColor(res.getColor(R.color.mystock_item_blank_style_black));
				}
				if(mTradeLogin1!=null){
					mTradeLogin1.setTextColor(res.getColor(R.color.blacktheme_trade_login_text_color));
				}
				if(mTradeLogin2!=null){
					mTradeLogin2.setTextColor(res.getColor(R.color.blacktheme_trade_login_text_color));
				}
				if(mTradeLogin3!=null){
					mTradeLogin3.setTextColor(res.getColor(R.color.blacktheme_trade_login_text_color));
				}
				if(mTvHisTitle != null)
					mTvHisTitle.setTextColor(res.getColor(R.color.white));
				if(mTvHisTitle1 != null)
					mTvHisTitle1.setTextColor(res.getColor(R.color.white));
				if(mTvHisTitle2 != null)
					mTvHisTitle2.setTextColor(res.getColor(R.color.white));
				
				if(mTvBrokerTitle != null)
					mTvBrokerTitle.setTextColor(res.getColor(R.color.white));
				if(mTvBrokerTitle1 != null)
					mTvBrokerTitle1.setTextColor(res.getColor(R.color.white));
				if(mTvBrokerTitle2 != null)
					mTvBrokerTitle2.setTextColor(res.getColor(R.color.white));
				
				if(mLlMain != null)
					mLlMain.setBackgroundResource(R.drawable.black_selector_stock_item);
				
				if(mRLHisBrokerTitle != null)
					mRLHisBrokerTitle.setBackgroundColor(0xFF1D2228);
			
				if(mRlBrokerTitle != null)
					mRlBrokerTitle.setBackgroundColor(0xFF1D2228);

				if(mEtBrokerSearch != null)
					mEtBrokerSearch.setTextColor(res.getColor(R.color.white));
				
				if(mLLHisBroker != null)
					for(int i = 0; i <  mLLHisBroker.getChildCount(); i++){
						TextView tv = (TextView) mLLHisBroker.getChildAt(i);
						tv.setTextColor(res.getColor(R.color.white));
					}
				
				if(mBrokerAdapter != null)
					mBrokerAdapter.notifyDataSetChanged();
					
				if(mLvBrokers != null)
					mLvBrokers.setDivider(new ColorDrawable(0x222222));
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * Every result goes to both the Facebook session and the Weibo SSO handler. The null checks
	 * cover the case where no Facebook session is active and the case where the handler has not
	 * been created yet.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// facebook回调
		if (com.facebook.Session.getActiveSession() != null) {
			com.facebook.Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		}
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	
	/**
	 * Dispatches on view id. The two tabs switch the page and the broker prefix, bt_trade_login
	 * starts a background login, the remember switch toggles isRealSelect, and the third-party
	 * logout and login text open other activities. The analytics events are sent only when the app
	 * runs under its main package name.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		Map<String, String> eventValue = null;
		int id = v.getId();
		if (id == R.id.bt_real_trade) {
			// 真实交易按钮
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
				eventValue = new HashMap<String, String>();
				eventValue.put("点击次数", "");
				eventValue.put("独立用户数", "");
				// 真实交易点击事件统计
				MobclickAgent.onEvent(this, "clickTrade_realTrade", eventValue);
			}
			
			// The real-trading prefix is read before the page switches, so currBrokerPrefix is
			// ready for the disclaimer text lookup after login.
			TraderHelpUtil.currBrokerPrefix = FileReadAndWrite.readFiles(this, TraderHelpUtil.REAL_BROKER_PREFIX);

			TraderHelpUtil.view_page_index = 1;
			// Because of the ym check, MobclickAgent.a runs only on a switch from simulated to
			// real. The imitation branch calls b with the same label only on the switch back.
			if (ym != 1) {
				ym = 1;
				if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
					// 友盟统计
					MobclickAgent.a("jyjrzsjy");
				}
			}
			mViewPagerTrade.setCurrentItem(TraderHelpUtil.view_page_index);
		} else if (id == R.id.bt_imitation_trade) {
			// 模拟交易按钮
			if (ym == 1) {
				ym = 0;
				if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
					// 友盟统计
					MobclickAgent.b("jyjrzsjy");
				}
			}
			
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
				eventValue = new HashMap<String, String>();
				eventValue.put("点击次数", "");
				eventValue.put("独立用户数", "");
				// 模拟交易点击事件统计
				MobclickAgent.onEvent(this, "clickTrade_simulatingTrade", eventValue);
			} 
			
			// The simulated branch always writes the fixed key "TSCI" and prefix "tsci_", then
			// reads the prefix back, so currBrokerPrefix becomes "tsci_" as long as the write
			// succeeds.
			FileReadAndWrite.writeFiles(this, "TSCI", TraderHelpUtil.BROKER_KEY);
			FileReadAndWrite.writeFiles(this, "tsci_", TraderHelpUtil.BROKER_PREFIX);
			TraderHelpUtil.currBrokerPrefix = FileReadAndWrite.readFiles(this, TraderHelpUtil.BROKER_PREFIX);
			
			TraderHelpUtil.view_page_index = 0;
			mViewPagerTrade.setCurrentItem(TraderHelpUtil.view_page_index);
		} else if (id == R.id.bt_trade_login) {
			// 模拟交易登录按钮
			if (TraderHelpUtil.view_page_index == 0) {
				// On page 0 the third-party session string is used as the username. If it is
				// empty, a centred warning toast is shown and no login is attempted.
				mEditTextUserNameValue = loginInfo.session;
				if ("".equals(mEditTextUserNameValue)) {
					Toast toast = Toast.makeText(this, R.string.thrid_login_warning,Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
			}
			// Without a query manager, one is created again and an error toast is shown. No login
			// runs on this tap, so the user has to tap again.
			if (mQueryDataMgr == null) {
				initQueryDataManager(this);
				Toast.makeText(this, R.string.servers_is_err,
						Toast.LENGTH_SHORT).show();
				
			} else {
				if(TraderHelpUtil.view_page_index == 0){
					showChangeAccountDialog("正在登录仿真交易....");
				}else{
					showChangeAccountDialog("正在登录....");
				}
				
				// Runs the login call off the main thread. Its results come back through
				// runOnUiThread or mHandler, because dialogs and views may only be touched on the
				// main thread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						mLoginRes = mQueryDataMgr.login(mEditTextUserNameValue, mEditTextPasswordValue,"","","");
						//结果为-28时，提示并跳转到交易密码界面
						if("-28".equals(mLoginRes.getResult())){
							// 对话框须在主线程中创建
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissChangeAccountDialog();
									// The loading dialog is closed first. The prompt's only button
									// opens PwdActivity with REORDER_TO_FRONT, which brings an
									// existing instance forward instead of stacking a new one.
									new AlertDialog.Builder(TradeLoginActivityOld.this)  
							        .setTitle(mLoginRes.getError_message())  
							        .setPositiveButton(R.string.trade_setting, new DialogInterface.OnClickListener() {  
							            public void onClick(DialogInterface dialog, int whichButton) {  
							            	Intent intent =new Intent(TradeLoginActivityOld.this,PwdActivity.class);
							            	intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
											startActivity(intent);
							            }
							            
							        }) .show();  
								}
							});
							
						}else if ("1".equals(mLoginRes.getResult())) {
							
							// Saves the page so the next onCreate can restore it. onCreate applies
							// only nonzero values, so a saved 0 leaves the static index as it is.
							pref.edit().putInt("pageIndex", TraderHelpUtil.view_page_index).commit();
							
							// 模拟交易界面
							if(TraderHelpUtil.view_page_index == 0){
								// 若需要记住用户名（模拟交易）
								if(isSimulationSelect){
									
									saveStatusToFile(mEditTextUserNameValue);
									
								} else {// 若不需要记住用户名（模拟交易）
									
									saveStatusToFile("");
									
								}
							
							} else {// 真实交易界面
								// 若需要记住用户名（真实交易）
								if(isRealSelect){
									
									saveStatusToFile(mEditTextUserNameValue);
									
								} else {// 若不需要记住用户名（真实交易）
									
									saveStatusToFile("");
									
								}
								
							}
							// Sent only after the username file has been written, so mHandler runs
							// with the remembered state already saved.
							mHandler.sendEmptyMessage(0);
							
						} else {
							// Each field is joined with "", so a null field reaches mHandler as
							// the text "null", not as null.
							String error_message = mLoginRes.getError_message();
							String error_code = mLoginRes.getError_code();
							Message msg = Message.obtain();
							msg.what = 1;
							Bundle data = new Bundle();
							data.putString("errorMessage", error_message
									+ "");
							data.putString("errorCode", error_code + "");
							msg.setData(data);
							mHandler.sendMessage(msg);

						}

					}

				}).start();
			}
		} else if (id == R.id.ck_real_save_account) {
			/** 真实交易保存用户名按钮 */
			if (!isRealSelect) {
				// Flips the remember flag and swaps the on/off image. At login success the flag
				// decides whether the username is written to "local_data_real" or cleared.
				isRealSelect = true;
				ck_real_save_account.setBackgroundResource(R.drawable.on);
			} else {
				isRealSelect = false;
				ck_real_save_account.setBackgroundResource(R.drawable.off);
			}
		} else if (id == R.id.trade_third_logout) {
			startActivity(new Intent(this, PersonalInfoActivity.class));
		} else if (id == R.id.login_textview) {
			if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
				eventValue = new HashMap<String, String>();
				eventValue.put("点击次数", "");
				eventValue.put("独立用户数", "");
				// 登录点击事件统计
				MobclickAgent.onEvent(this, "clickTrade_login", eventValue);
			}
			// Opens WXEntryActivity with the extra "goto" set to 1.
			intent = new Intent(this, WXEntryActivity.class);
			intent.putExtra("goto", 1);
			startActivity(intent);
		}
	}
	
	/**
	 * Main-thread handler for the login result. On success, page 0 goes directly to
	 * HoldingActivity and page 1 first shows the disclaimer. Both outcomes close the
	 * change-account dialog.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			// 登录成功
			case 0:
				if (TraderHelpUtil.view_page_index == 0) {
					// 已点击交易按钮，下次进入交易登录状态为成功。
					TraderHelpUtil.isLogout = false;
					TraderHelpUtil.tradeLoginState = 0;
					TraderHelpUtil.isTradePressed = true;
					Intent intent = new Intent();
					intent.setClass(TradeLoginActivityOld.this, HoldingActivity.class);
					startActivity(intent);
					// Builds the account list without entries whose initial_recharge is "3". For
					// the current account_id, "4" sets AccountFlag to 2, "5" sets it to 0 and "0"
					// sets it to 1; any other value leaves it unchanged.
					List<Account> temp = new ArrayList<Account>();
					for (int i = 0; i < mLoginRes.accounts.size(); i++) {
						Account tmpAcc = mLoginRes.accounts.get(i);
						if (!"3".equals(tmpAcc.initial_recharge)) {
							temp.add(tmpAcc);
						}
						if (mLoginRes.account_id.equals(tmpAcc.account_id)) {
							if ("4".equals(tmpAcc.getInitial_recharge())) {
								TraderHelpUtil.AccountFlag = 2;
							} else if ("5".equals(tmpAcc.getInitial_recharge())) {
								TraderHelpUtil.AccountFlag = 0;
							} else if ("0".equals(tmpAcc.getInitial_recharge())) {
								TraderHelpUtil.AccountFlag = 1;
							}
						}
					}
					// The filtered list replaces the server list before setmLoginRes stores the
					// result.
					mLoginRes.accounts = temp;
					setmLoginRes(mLoginRes);
				} else {
					showDisclaimerDialog();
				}
				dismissChangeAccountDialog();
				break;

			// 登录失败
			case 1: {
				// Chooses how to show the error. Code "" with message "timeout" goes to
				// errAlert("timeout"). A code containing "User logon error" or "Bad Rnd value"
				// shows the generic user/password string. Code "null" with message "bad":
				// parseInt("bad") throws, so showMessage("bad") runs. Message "12" parses, so
				// errAlert shows the code. Message "" with code "1005" parses, so errAlert("1005")
				// runs. Code "abc" fails to parse and goes to showMessage("abc").
				String errorCode = msg.getData().getString("errorCode");
				String errorMessage = msg.getData().getString("errorMessage");
				if ("".equals(errorCode) && !"".equals(errorMessage)) {
					ErrDialog.errAlert(TradeLoginActivityOld.this, errorMessage, false);
				} else if (!errorCode.contains("User logon error") && !errorCode.contains("Bad Rnd value")) {
					if (!errorMessage.equals("")) {
						try {
							Integer.parseInt(errorMessage);
							ErrDialog.errAlert(TradeLoginActivityOld.this, errorCode, false);
						} catch (NumberFormatException e) {
							e.printStackTrace();
							ErrDialog.showMessage(TradeLoginActivityOld.this, errorMessage, 0);
						}
					} else {
						try {
							if (!"".equals(errorCode)) {
								Integer.parseInt(errorCode);
							}
							ErrDialog.errAlert(TradeLoginActivityOld.this, errorCode, false);
						} catch (Exception e) {
							e.printStackTrace();
							ErrDialog.showMessage(TradeLoginActivityOld.this, errorCode, 0);
						}
					}
				} else {
					// 用户名或密码错误
					String userPwdErr = res.getString(R.string.user_pwd_err);
					ErrDialog.showMessage(TradeLoginActivityOld.this, userPwdErr, 0);
				}
				dismissChangeAccountDialog();
				break;
			}

			default:
				break;
			}
			
		};
	};

	/**
	 * Runs when a page is selected by swipe or by setCurrentItem. It sets the shared index first
	 * and then calls initQueryDataManager, so the manager is created with the new index. Tab
	 * colours are set the same way as in onResume.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageSelected(int index) {
			switch (index) {
				case 0:
					TraderHelpUtil.view_page_index = 0;
					initQueryDataManager(TradeLoginActivityOld.this);
					mButtonRealTrade.setTextColor(res.getColor(R.color.white));
					mButtonImitationTrade.setTextColor(res.getColor(R.color.market_grey));
					break;
				case 1:
					TraderHelpUtil.view_page_index = 1;
					initQueryDataManager(TradeLoginActivityOld.this);
					mButtonRealTrade.setTextColor(res.getColor(R.color.market_grey));
					mButtonImitationTrade.setTextColor(res.getColor(R.color.white));
					break;
			}
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
	}
	
	EditText mEtBrokerSearch; //搜索框
	TextView mTvBrokerNum; //所有证券商数量
	ListView mLvBrokers; //所有证券商list
	ArrayList<BrokerInfo> mBrokerInfos; //所有证券商
	BrokerItemAdapter mBrokerAdapter; //adapter
	LinearLayout mLlMain;				//主Linear
	RelativeLayout mRlBrokerTitle;  //所有证券商Title
	RelativeLayout mRLHisBrokerTitle;	//历史证券商Title
	TextView mTvHisTitle,mTvHisTitle1,mTvHisTitle2;	//历史证券商Title字体颜色变化
	TextView mTvBrokerTitle,mTvBrokerTitle1,mTvBrokerTitle2;	//所有证券商Tltle字体颜色变化
	LinearLayout mLLHisBroker; //历史证券商布局
	TextView mTvHisBrokerNum; //历史证券商数量
	ArrayList<String> mHisBrokers; //历史证券商
	LinearLayout mThridLoginLyout; //第三方登入
	LinearLayout mThridInfoLayout; //第三方登录信息
    Button mButtonThridLogin; //第三方登入按钮
    TextView mLoginText; //手机登入按钮
    Button mThirdExit; //第三方退出
    ImageView mUserPictrue; //用户头像
    ImageView mThridIcon; //第三方头像
    TextView mThridUsername,mThridUserId,mThridLoginState; //用户名  交易编号 登入状态
    FrameLayout mSimulationBG; //第三方登入背景布局
	
	/**
	 * 自定义适配器
	 * 
	 */
	public class TradeViewPageAdapter extends PagerAdapter {
		
		public List<View> mListViews;
	    private boolean qqIsBind, sinaIsBind, weiXinIsBind, facebookIsBind;  //QQ、新浪微博、微信、FaceBook绑定状态

		public TradeViewPageAdapter(List mListViews) {
			this.mListViews = mListViews;
		}

		/**
		 * Moves the code to the end without duplicating it and keeps only the four most recent.
		 * For example, [A,B,C,D] with B clicked becomes [A,C,D,B]; clicking E then gives
		 * [A,C,D,B,E], and dropping index 0 leaves [C,D,B,E].
		 */
		final void addBrokerToHis(String brokerCode){
			mHisBrokers.remove(brokerCode);
			mHisBrokers.add(brokerCode);
			if(mHisBrokers.size() > 4)
			mHisBrokers.remove(0);
			saveHisBrokers();
		}
		
		/**
		 * Maps each listed broker code to its download-address string resource. For any other code
		 * the result is the empty string.
		 */
		final String getDownloadUrl(String brokerCode){
			String downloadUrl = "";
			
			if(brokerCode.equals("GTJ"))
				downloadUrl = TradeLoginActivityOld.this.getResources().getString(R.string.gtj_downlad_url);
			else if(brokerCode.equals("GFS"))
				downloadUrl = TradeLoginActivityOld.this.getResources().getString(R.string.gfs_downlad_url);
			else if(brokerCode.equals("CSS"))
				downloadUrl = TradeLoginActivityOld.this.getResources().getString(R.string.css_downlad_url);
			else if(brokerCode.equals("PAS"))
				downloadUrl = TradeLoginActivityOld.this.getResources().getString(R.string.pas_downlad_url);
			else if(brokerCode.equals("GDS"))
				downloadUrl = TradeLoginActivityOld.this.getResources().getString(R.string.gds_downlad_url);
			else if(brokerCode.equals("CJS"))
				downloadUrl = TradeLoginActivityOld.this.getResources().getString(R.string.cjs_downlad_url);
			else if(brokerCode.equals("CTS"))
				downloadUrl = TradeLoginActivityOld.this.getResources().getString(R.string.cts_downlad_url);
			else if(brokerCode.equals("ECG"))
				downloadUrl = TradeLoginActivityOld.this.getResources().getString(R.string.ecg_downlad_url);
			else if(brokerCode.equals("QLI"))
				downloadUrl = TradeLoginActivityOld.this.getResources().getString(R.string.qli_downlad_url);
			else if(brokerCode.equals("GKS"))
				downloadUrl = TradeLoginActivityOld.this.getResources().getString(R.string.gks_downlad_url);
			else if(brokerCode.equals("IND"))
				downloadUrl = TradeLoginActivityOld.this.getResources().getString(R.string.ind_downlad_url);
			else if(brokerCode.equals("HBF"))
				downloadUrl = TradeLoginActivityOld.this.getResources().getString(R.string.hbf_downlad_url);
			else if(brokerCode.equals("TFS"))
				downloadUrl = TradeLoginActivityOld.this.getResources().getString(R.string.tsf_downlad_url);
			
			
			return downloadUrl;
		}
		
		/**
		 * Looks the views up through the activity, so instantiateItem must add page 1 to the pager
		 * before calling this. mHisBrokers is created before initHisBrokers fills it, and the list
		 * and count views are looked up before initBrokers uses them.
		 */
		private void getRealView() {
			mEtBrokerSearch = (EditText) TradeLoginActivityOld.this.findViewById(R.id.et_broker_search);
			mTvHisBrokerNum = (TextView) TradeLoginActivityOld.this.findViewById(R.id.tv_his_number);
			mTvBrokerNum = (TextView) TradeLoginActivityOld.this.findViewById(R.id.tv_total_number);
			mLvBrokers = (ListView) TradeLoginActivityOld.this.findViewById(R.id.lv_brokers);
			mLLHisBroker = (LinearLayout) TradeLoginActivityOld.this.findViewById(R.id.ll_history_container);
			mRLHisBrokerTitle = (RelativeLayout)TradeLoginActivityOld.this.findViewById(R.id.rl_his_broker_title);
			
			mHisBrokers = new ArrayList<String>();
			initHisBrokers();
			initBrokers();
			
			mLlMain = (LinearLayout)TradeLoginActivityOld.this.findViewById(R.id.trade_real_select_ll_layout);
			
			mRlBrokerTitle = (RelativeLayout)TradeLoginActivityOld.this.findViewById(R.id.rl_broker_title);
			
			mTvHisTitle = (TextView)TradeLoginActivityOld.this.findViewById(R.id.tv_his_broker_title);
			mTvHisTitle1 = (TextView)TradeLoginActivityOld.this.findViewById(R.id.tv_left_char);
			mTvHisTitle2 = (TextView)TradeLoginActivityOld.this.findViewById(R.id.tv_right_char);
			
			mTvBrokerTitle = (TextView)TradeLoginActivityOld.this.findViewById(R.id.tv_broker_title);
			mTvBrokerTitle1 = (TextView)TradeLoginActivityOld.this.findViewById(R.id.tv_left_char_1);
			mTvBrokerTitle2 = (TextView)TradeLoginActivityOld.this.findViewById(R.id.tv_right_char_1);
			
			// On a click the broker is recorded in history, the history row is refreshed and an
			// event is logged. If the broker's package is installed and the code is not GKS, the
			// app is launched. GKS opens the activity class named in a string resource. Anything
			// else opens the download address with ACTION_VIEW.
			mLvBrokers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The item comes from the adapter, so the position refers to the filtered list
					// while a search is active.
					String brokerKey = mBrokerAdapter.getItem(position).brokerCode;
					addBrokerToHis(brokerKey);
					initHisBrokers();
					
					if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
						Map<String, String> eventValue = new HashMap<String, String>();
						eventValue.put("brokers_ID",brokerKey );
						// 券商点击事件统计
						MobclickAgent.onEvent(TradeLoginActivityOld.this, "clickTrade_bokers", eventValue);
					}
					
					String pkgName = mBrokerAdapter.getItem(position).brokerPackageName;
					if(TradeLoginActivityOld.this.isPackageExisted(pkgName) && !brokerKey.equals("GKS")){
						Intent intent = TradeLoginActivityOld.this.getPackageManager().getLaunchIntentForPackage(pkgName);
						TradeLoginActivityOld.this.startActivity(intent);
					} else if(brokerKey.equals("GKS")){
						Intent intent = new Intent();
						intent.setClass(TradeLoginActivityOld.this, TraderHelpUtil.StringToClass(TradeLoginActivityOld.this.getResources().getString(R.string.gks_trade_activity_tab_login)));
						TradeLoginActivityOld.this.startActivity(intent);
					} else {
						String downloadUrl = getDownloadUrl(brokerKey);
						Intent i = new Intent("android.intent.action.VIEW", Uri.parse(downloadUrl));
						TradeLoginActivityOld.this.startActivity(i);
					}	
					
				}
				
			});
				
			// Filters the broker list as the user types and updates the count label to match.
			mEtBrokerSearch.addTextChangedListener(new TextWatcher(){

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					

				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					
					if(!s.toString().equals("")){
						
						// The input is lowercased, but the stored abbreviation is compared as it
						// stands. For example, typing "GT" searches for "gt", which matches the
						// abbreviation "gtj" but would not match "GTJ".
						String input = s.toString().toLowerCase();
						
						ArrayList<BrokerInfo> searchedBrokers = new ArrayList<BrokerInfo>();
						
						for(int i = 0; i < mBrokerInfos.size();i ++){
							String brokerAbbr = mBrokerInfos.get(i).brokerAbbr;
							if(brokerAbbr.contains(input) || brokerAbbr.equals(input)){
								searchedBrokers.add(mBrokerInfos.get(i));
							}
						}
						
						mBrokerAdapter.updateData(searchedBrokers);
						
					} else {
						
						// An empty box restores the full list.
						mBrokerAdapter.updateData(mBrokerInfos);
						
					}
					
					mTvBrokerNum.setText(String.valueOf(mBrokerAdapter.getCount()));
				}

				@Override
				public void afterTextChanged(Editable s) {

					
				}
				
			});
			
			
		}
		
		/**
		 * Binds the page 0 views and underlines the login text. The activity is the click listener
		 * for the login button, the login text and the logout button, so their clicks go to the
		 * matching onClick branches.
		 */
		private void getThridView(){
	        mThridLoginLyout = (LinearLayout)TradeLoginActivityOld.this.findViewById(R.id.trade_third_login_type);
	        mThridInfoLayout = (LinearLayout)TradeLoginActivityOld.this.findViewById(R.id.trade_third_login_info);
	        mButtonThridLogin = (Button)TradeLoginActivityOld.this.findViewById(R.id.bt_trade_login);
	        mLoginText = (TextView)TradeLoginActivityOld.this.findViewById(R.id.login_textview);
	        mThirdExit = (Button)TradeLoginActivityOld.this.findViewById(R.id.trade_third_logout);
	        mUserPictrue = (ImageView)TradeLoginActivityOld.this.findViewById(R.id.trade_user_pictrue);
	        mThridIcon = (ImageView)TradeLoginActivityOld.this.findViewById(R.id.trade_third_icon);
	        mThridUsername = (TextView)TradeLoginActivityOld.this.findViewById(R.id.trade_user_name);
	        mThridUserId = (TextView)TradeLoginActivityOld.this.findViewById(R.id.trade_jyb_id);
	        mThridLoginState = (TextView)TradeLoginActivityOld.this.findViewById(R.id.trade_jyb_state);
	        mSimulationBG = (FrameLayout)TradeLoginActivityOld.this.findViewById(R.id.trade_simulation_bg);
	        mLoginText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	        mLoginText.getPaint().setAntiAlias(true);
	        mButtonThridLogin.setOnClickListener(TradeLoginActivityOld.this);
	        mLoginText.setOnClickListener(TradeLoginActivityOld.this);
	        mThirdExit.setOnClickListener(TradeLoginActivityOld.this);
		}
		
		/**
		 * Builds one BrokerInfo for each key from the parallel TradeConstant arrays. Any array
		 * shorter than brokerKeys makes the loop fail with an index error.
		 */
		private void initBrokers(){

			mBrokerInfos = new ArrayList<BrokerInfo>();
			
			for(int i = 0; i < TradeConstant.brokerKeys.length; i ++){
				BrokerInfo brokerInfo = new BrokerInfo(TradeConstant.brokerNames[i], TradeConstant.brokerKeys[i], 
						TradeConstant.brokerAbbrs[i], TradeConstant.brokerSmallIcons.get(i), TradeConstant.brokerMarkets[i], TradeConstant.brokerPackageNames[i]);
				mBrokerInfos.add(brokerInfo);
			}
			
			mBrokerAdapter = new BrokerItemAdapter(TradeLoginActivityOld.this,mBrokerInfos);
			mLvBrokers.setAdapter(mBrokerAdapter);
			mTvBrokerNum.setText(String.valueOf((mBrokerAdapter.getCount())));
		}
		
		/**
		 * Reads the "history_broker" preference, which holds codes joined by "|". For example,
		 * "GTJ|CSS" splits into two codes and fills child slots 0 and 1. An empty preference
		 * splits into [""], which the brokers[0] check treats as no history. All slots are hidden
		 * and their listeners cleared before the saved codes are filled in.
		 */
		final void initHisBrokers(){

			String rawBrokers = mSharePreferenceUtil.getString("history_broker", "");
			String[] brokers = rawBrokers.split("\\|");
			if(brokers.length > 0 && !brokers[0].equals("")){
				mRLHisBrokerTitle.setVisibility(View.VISIBLE);
				mLLHisBroker.setVisibility(View.VISIBLE);
			}else{
				mRLHisBrokerTitle.setVisibility(View.GONE);
				mLLHisBroker.setVisibility(View.GONE);
			}
			
			for(int i = 0; i < mLLHisBroker.getChildCount(); i ++){
				mLLHisBroker.getChildAt(i).setVisibility(View.INVISIBLE);
				mLLHisBroker.getChildAt(i).setOnClickListener(null);
			}
				
			// 历史记录从保存的数据重新载入
			mHisBrokers.clear();
			int brokerNum = 0;
			for(int i = 0; i < brokers.length; i ++){
				// Only the first four entries are used. The entry index i is also the child slot,
				// so an empty entry leaves its slot hidden instead of moving the later codes
				// forward.
				if(i < 4 && !brokers[i].equals("")){
					brokerNum ++;
					mHisBrokers.add(brokers[i]);
					TextView tv = (TextView)mLLHisBroker.getChildAt(i);
					tv.setVisibility(View.VISIBLE);
					setHisBrokerView(brokers[i], tv);
				}
			}
			
			mTvHisBrokerNum.setText(String.valueOf(brokerNum));
		
		}
		
		/**
		 * Joins the codes with "|". For example, [C,D,B,E] is saved as "C|D|B|E", and an empty
		 * list is saved as "", which initHisBrokers reads as no history.
		 */
		private void saveHisBrokers(){
			StringBuilder sb = new StringBuilder();
			for(int i = 0; i < mHisBrokers.size(); i ++){
				if(i != 0)
					sb.append("|");
				sb.append(mHisBrokers.get(i));
			}
			mSharePreferenceUtil.setString("history_broker", sb.toString());	
		}
		
		/**
		 * Finds the code by a linear search of brokerKeys. An unknown code leaves the name empty,
		 * so the slot stays hidden with no listener. A click launches an installed app directly.
		 * Otherwise it logs the event and opens the GKS activity with REORDER_TO_FRONT or opens
		 * the download address.
		 */
		private void setHisBrokerView(final String brokerCode, TextView tv){
			String brokerName = "";
			Integer brokerIcon = -1;
			String pkgName = "";
			for(int i = 0; i < TradeConstant.brokerKeys.length; i ++){
				if(brokerCode.equals(TradeConstant.brokerKeys[i])){
					brokerName = TradeConstant.brokerNames[i];
					brokerIcon = TradeConstant.brokerIcons.get(i);
					pkgName = TradeConstant.brokerPackageNames[i];
					break;
				}
			}
			if(brokerName.equals(""))
				tv.setVisibility(View.INVISIBLE);
			else{
				tv.setText(brokerName);
				tv.setCompoundDrawablesWithIntrinsicBounds(null, TradeLoginActivityOld.this.getResources().getDrawable(brokerIcon), null, null);
				// A final copy is needed so the anonymous listener can capture the package name.
				final String mPackageName = pkgName;
				tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(TradeLoginActivityOld.this.isPackageExisted(mPackageName) && !brokerCode.equals("GKS")){
							Intent intent = TradeLoginActivityOld.this.getPackageManager().getLaunchIntentForPackage(mPackageName);
							TradeLoginActivityOld.this.startActivity(intent);
						} else {
							
							if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
								Map<String, String> eventValue = new HashMap<String, String>();
								eventValue.put("brokers_ID",brokerCode );
								// 券商点击事件统计
								MobclickAgent.onEvent(TradeLoginActivityOld.this, "clickTrade_bokers", eventValue);
							}
							
							if(brokerCode.equals("GKS")){
								Intent intent = new Intent();
								intent.setClass(TradeLoginActivityOld.this, TraderHelpUtil.StringToClass(TradeLoginActivityOld.this.getResources().getString(R.string.gks_trade_activity_tab_login)));
								intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								TradeLoginActivityOld.this.startActivity(intent);
							} else {
								
								String downloadUrl = getDownloadUrl(brokerCode);
								
								Intent i = new Intent("android.intent.action.VIEW", Uri.parse(downloadUrl));
								TradeLoginActivityOld.this.startActivity(i);	
								
							}	
							
						
						}
						
					}
				});
			}
		}
		
		/**
		 * Removes the view at the given position; it is the same object instantiateItem returned
		 * for that position.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
			
		}

		@Override
		public int getCount() {
			// initViewPage always supplies two views, so the pager has two pages.
			return mListViews.size();
		}

		/**
		 * Adds the view for positions below 3; with two pages, position % 3 is the position
		 * itself. Page 0 binds the third-party views and shows either the signed-in info layout or
		 * the login layout. Page 1 builds the broker list. Both then run changeTheme so the newly
		 * created views get the current colours.
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			if(arg1 < 3){
				((ViewPager) arg0).addView(mListViews.get(arg1 % 3), 0);
			}
			
			//初始化三方第三方登入界面
			if(arg1 == 0){
				getThridView();
				
				// A userType of "loged" shows the signed-in info layout; any other value shows the
				// login prompt.
				if (loginInfo.userType.equals("loged")) {
					
					mThridInfoLayout.setVisibility(View.VISIBLE);
					mThridLoginLyout.setVisibility(View.GONE);
					
					mThridUsername.setText(loginInfo.unn); //本地用户名
					mThridUserId.setText(loginInfo.uid); //本地UID (交易编号)
					String userIcon = loginInfo.userIcon;
					// Uses the same placeholder image while loading, for an empty URI and on
					// failure, and caches the result in memory and on disk.
					DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user2x)
					.showImageForEmptyUri(R.drawable.user2x)
					.showImageOnFail(R.drawable.user2x)
					.cacheInMemory(true).cacheOnDisk(true).build();
					// An icon value starting with "i" uses the activity's own head icon drawable;
					// any other value is loaded by the image loader as a URI.
					if(userIcon != null && userIcon.startsWith("i")){
						mUserPictrue.setImageDrawable(TradeLoginActivityOld.this.getHeadIconDrawable());
					}else{
						imageLoader.displayImage(loginInfo.userIcon,mUserPictrue, options);
					}
					
					qqIsBind = loginInfo.qq_bind; //QQ绑定状态
					sinaIsBind = loginInfo.weibo_bind; //新浪绑定状态
					weiXinIsBind = loginInfo.weixin_bind;
					facebookIsBind = loginInfo.fb_bind; 
					String LoginType = loginInfo.loginType; // 本地登录使用的第三方账号类型
					
					// Only "wb" and "fb" set the provider icon and the signed-in text; other types
					// keep what the layout already shows.
					if ("wb".equals(LoginType)) {
						mThridIcon.setImageResource(R.drawable.trade_sina);
						mThridLoginState.setText("已登录");
					} else if ("fb".equals(LoginType)) {
						mThridIcon.setImageResource(R.drawable.trade_facebook);
						mThridLoginState.setText("已登录");
					}
					
				} else {
					mThridInfoLayout.setVisibility(View.GONE);
					mThridLoginLyout.setVisibility(View.VISIBLE);
				}
			}
			
			

			//初始化所有券商界面
			if(arg1 == 1){
				getRealView();
			}
			TradeLoginActivityOld.this.changeTheme();
			return mListViews.get(arg1 % 3);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is the view itself, so a view is matched by identity.
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores what it is given.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}
	/**
	 * Both start as ""; a page 0 login replaces the username with the session string.
	 */
	String mEditTextUserNameValue = ""; //模拟登入用户名
	String mEditTextPasswordValue = "";	//模拟登入密码
	/**
	 * The default shared preferences; they hold "pageIndex", which the login success path writes
	 * and onCreate reads.
	 */
	SharedPreferences pref;
	boolean isSimulationSelect = false;  //模拟登入保存用户名是否被点击选择
	boolean isRealSelect = false; //实际登入保存用户名是否被点击选择
	private ImageView ck_real_save_account; //保存记住用户名按钮
	
	/**
	 * Restores the page only for a nonzero saved index. For example, if the static index is 1 and
	 * the saved value is 0, the index stays 1. init runs before findViews, and
	 * setLongClickShareView runs last because it needs mTopBarBg. Broker tables and the pager are
	 * built later, in onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_trade_login);
		
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		int index= pref.getInt("pageIndex", 0);
		if(index!=0){
			TraderHelpUtil.view_page_index = index;
		}
		TraderHelpUtil.IS_UAT = res.getBoolean(R.bool.is_uat);
		init();
		mBaseApplaction.removeTradeActivity(this);
		TraderHelpUtil.applicationPackageName = this.getApplication().getPackageName();
		findViews();
		imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		((BaseApplaction) getApplication()).addChangeThemeActivity(this);
		this.setLongClickShareView(mTopBarBg);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key handling is passed to the base activity.
		return backKeyDown(keyCode, event);
	}

	InputMethodManager imm;
	@Override
	protected void onPause() {
		// With the real page active (ym 1), calls MobclickAgent.b with the same label that
		// onResume passes to a.
		super.onPause();
		
		// 友盟统计
		if (ym == 1 && "com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
			MobclickAgent.b("jyjrzsjy");
		}
	}
	
	/**
	 * initData runs first, so the broker tables and the pager exist before setListeners and
	 * changeTheme use them. On page 0 the simulated broker key and prefix files are written again
	 * on every resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initData();
		
		// 友盟统计
		if (ym == 1 && "com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
			MobclickAgent.a("jyjrzsjy");
		}
		
		setListeners();
		
		if (TraderHelpUtil.view_page_index == 0) {
			FileReadAndWrite.writeFiles(this, "TSCI",TraderHelpUtil.BROKER_KEY);
			FileReadAndWrite.writeFiles(this, "tsci_",TraderHelpUtil.BROKER_PREFIX);
			TraderHelpUtil.currBrokerPrefix = FileReadAndWrite.readFiles(this, TraderHelpUtil.BROKER_PREFIX);
			
			mButtonRealTrade.setTextColor(res.getColor(R.color.white));
			mButtonImitationTrade.setTextColor(res.getColor(R.color.market_grey));	
		} else {					
			TraderHelpUtil.currBrokerPrefix = FileReadAndWrite.readFiles(this, TraderHelpUtil.REAL_BROKER_PREFIX);

			mButtonRealTrade.setTextColor(res.getColor(R.color.market_grey));				
			mButtonImitationTrade.setTextColor(res.getColor(R.color.white));
		}
		
		//显示真实交易保存的用户名
		if (Flag && current_name != null && mRealUserName != null) {	
			mRealUserName.setText(current_name);
		}
		else if(ck_real_save_account!=null && mRealUserName!=null)
		{
			// An empty file means remember is off, so the field is cleared. Otherwise the saved
			// name fills the field and the switch shows on.
			String local_info = FileReadAndWrite.readFiles(this, "local_data_real");
			if (local_info.equals("")) {
				isRealSelect = false;
				ck_real_save_account.setBackgroundResource(R.drawable.off);
				mRealUserName.setText("");
			}else {
				isRealSelect = true;
				ck_real_save_account.setBackgroundResource(R.drawable.on);
				mRealUserName.setText(FileReadAndWrite.readFiles(this, "local_data_real"));
			}
			Flag = true;
		}
		// Marks on the application object that trading has been opened.
		BaseApplaction tempApp = (BaseApplaction)this.getApplication();
		tempApp.flagTradeHadStart = true;
		
		boolean tempFlag = ((BaseApplaction)getApplication()).flagTradeHadStart;
		
		// Runs last so the views rebuilt during this resume get the current theme.
		changeTheme();
	}
	
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity receives only touches that no view consumed. On such a touch-down the soft
		// keyboard is hidden from the focused window.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	
	public void showDialog() {
		mDialogLoading.show();
	}

	public void closeDialog() {
		mDialogLoading.dismiss();
		
	}
	
	/**
	 * Returns true when a package info lookup for the name succeeds and false when it throws
	 * NameNotFoundException.
	 */
	public boolean isPackageExisted(String pkgName){
		PackageManager pm = this.getPackageManager();
		boolean flag = false;
		try {
          pm.getPackageInfo(pkgName,PackageManager.GET_META_DATA);

          flag = true;
        } catch (PackageManager.NameNotFoundException e) {
          flag = false;
        }
		return flag;
	}
	
	/**
	 * Finds the disclaimer text by the current prefix; for example, prefix "tsci_" looks up the
	 * string "tsci_disclaimer_text". Back and Cancel only close the dialog. Submit sets the
	 * logged-in flags, sets Flag to false, stores the username as current_name, opens
	 * HoldingActivity and hands over the login result.
	 */
	public void showDisclaimerDialog() {

		new AlertDialog.Builder(this)
		.setTitle(R.string.disclaimer)
		.setMessage
		(res.getString(TraderHelpUtil.getResourcesID(res, TraderHelpUtil.currBrokerPrefix+"disclaimer_text","string")))
		.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode==KeyEvent.KEYCODE_BACK){
					dialog.dismiss();
					return true;
				}
				return false;
			}
		})
		.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		}).setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				// 已点击交易按钮，下次进入交易登录状态为成功。
				TraderHelpUtil.isLogout = false;
				TraderHelpUtil.tradeLoginState = 0;
				TraderHelpUtil.isTradePressed = true;
				Flag = false;
				current_name = mEditTextUserNameValue;//完成操作后保存真实交易用户名
				Intent intent = new Intent();
				intent.setClass(TradeLoginActivityOld.this, HoldingActivity.class);
				startActivity(intent);
				
				setmLoginRes(mLoginRes);
			}

		}).show();
	}
}

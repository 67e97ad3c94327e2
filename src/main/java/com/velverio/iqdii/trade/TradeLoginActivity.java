/*
 * Shows a two-page trade login screen. Page 0 lists simulation matches and has a login button;
 * page 1 shows a broker grid for real trading. onCreate restores the saved page index and builds
 * dialogs and SDK objects. Each onResume calls initData, which loads the broker arrays into shared
 * static lists, rebuilds the ViewPager and attaches the page listener, then writes or reads the
 * broker prefix files for the current page. The login button calls mQueryDataMgr.login on a worker
 * thread and reports to TradeLoginActivityHandler with message 0 for success or 1 for failure,
 * while error code -28 opens a dialog leading to PwdActivity. The static
 * TraderHelpUtil.view_page_index selects the page, the file the user name is saved to and the
 * handler's branch.
 */
package com.velverio.iqdii.trade;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.LoginRes;
import com.velverio.iqdii.datamanager.bean.ResTradeMatch;
import com.velverio.iqdii.trade.fzjk.TradeGameAdapter;
import com.velverio.iqdii.trade.fzjk.TradeMatch;
import com.velverio.iqdii.util.ErrDialog;
import com.velverio.iqdii.util.FileReadAndWrite;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.util.TradeConstant;
import com.velverio.iqdii.view.MyGridView;
import com.sina.weibo.sdk.a.a.a_2;
import com.sina.weibo.sdk.a.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 交易登录界面,包含模拟和实盘两个页面
 * 
 */
@SuppressWarnings("deprecation")
@SuppressLint("HandlerLeak")
public class TradeLoginActivity extends TradeBaseActivity{

	private String app_id_qq;// QQ登录需要初始化字段

	private EditText mRealUserName, mRealPassword;

	/** 上边标题拦的整体背景 **/
	private RelativeLayout mTopBarBg;

	/** 实盘的按钮,当切换到实盘时,该按钮为选中颜色 **/
	Button mButtonRealTrade;
	/** 模拟的按钮,当切换到模拟时,该按钮为选中颜色 **/
	Button mButtonImitationTrade;

	/** 切换实盘和模拟的viewPager **/
	private ViewPager mViewPagerTrade;

	/** 模拟交易 比赛列表 **/
	private ListView mLvTradeGame;

	/** 模拟比赛列表的适配器和数据 **/
	TradeGameAdapter	adapter;
	/**
	 * Match list shown on page 0; replaced by the list from the background load and pushed into
	 * adapter both there and whenever page 0 is instantiated.
	 */
	ArrayList<TradeMatch>	datas	= new ArrayList<TradeMatch>();
	
	/**
	 * 交易模拟的ViewPager中有两个界面,模拟,实盘,将这两个界面保存在list集合中
	 **/
	private List<View> mlistViewsForViewPage;

	/**
	 * 存储用户名（username）和密码（password）的变量
	 */
	String mEditTextUserNameValue = "", current_name;
	/**
	 * Passed as the login password; nothing in this class changes it from empty.
	 */
	private String mEditTextPasswordValue = "";

	/** 记录是否是模拟界面被选中 **/
	private boolean isSimulationSelect = false;

	/** 记录是否是实盘界面被选中 **/
	private boolean isRealSelect = false;

	/** 为true时在onResume中回填用户名 **/
	static boolean Flag = false;

	/**
	 * Default shared preferences; key pageIndex holds the page saved on a successful login or on
	 * entering GTJ real login, and onCreate restores it.
	 */
	SharedPreferences pref;// 记录上一次界面的页码

	ScrollView mRealSelectBG;

	LinearLayout mRealSelectLayout;

	LinearLayout GTJ_real;

	MyGridView Real_Grid;

	RelativeLayout mCodeLine, mCodeLine2;

	private TextView mServerName;
	private ImageView mBrokerIcon;
	
	private static String serverName = "";
	
	/**
	 * Written by the login worker thread and read on the main thread by TradeLoginActivityHandler
	 * and the disclaimer dialog, after the message that signals the result is posted.
	 */
	LoginRes mLoginRes;
	
	private a_2 mSsoHandler;

	/** 显示券商数量的文本 **/
	TextView mTextViewHKUSCount, mTextViewHKCount;

	/**
	 * Built during construction on the main thread, so messages posted from the login thread run
	 * handleMessage on the UI thread.
	 */
	private Handler mHandler = new TradeLoginActivityHandler(this);

	// 初始化控件
	private void findViews() {
		// Must run before setListeners, initData and changeTheme, which use these views; onCreate
		// calls it and onResume comes later.
		mTopBarBg = (RelativeLayout) findViewById(R.id.rl_trade_top);
		mButtonRealTrade = (Button) findViewById(R.id.bt_real_trade);
		mButtonImitationTrade = (Button) findViewById(R.id.bt_imitation_trade);
		mViewPagerTrade = (ViewPager) findViewById(R.id.vPager);
	}

	// 初始化QQ,微博登录需要的数据
	@SuppressLint("HandlerLeak")
	private void init() {
		// init runs in onCreate before findViews; it also builds the loading dialog used by
		// showDialog and closeDialog.
		app_id_qq = getResources().getString(R.string.login_qq_app_id);

		b authInfo = new b(this, getResources().getString(R.string.weibo_appid), "http://www.sina.com",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		mSsoHandler = new a_2(this, authInfo);

		// 初始化Dialog
		initDialogLoading();
	}


	/**
	 * 初始化全局配置数据
	 */
	private void initData() {

		// A successful login sets tradeLoginState to 0 (in the handler and in the disclaimer
		// dialog), so account selections are kept only while that state holds and are reset
		// otherwise.
		if (TraderHelpUtil.tradeLoginState != 0) { // 如果没有登录则重置
			TraderHelpUtil.AccountFlag = 0;
			TraderHelpUtil.AccountIndexFlag = 100;
		}

		// Keys, names and icon lists are parallel by index; the real-trade grid skips index 0 and
		// shows index p+1 at grid position p.
		TradeConstant.brokerKeys = res.getStringArray(TraderHelpUtil.getResourcesID(res, "brokers", "array"));

		TradeConstant.brokerNames = res.getStringArray(TraderHelpUtil.getResourcesID(res, "names", "array"));

		TradeConstant.brokerAbbrs = res.getStringArray(R.array.broker_abbrs);

		for (String key : TradeConstant.brokerKeys) {
			// Icon IDs come from the lower-cased key plus _icon, e.g. key GTJ gives drawable
			// gtj_icon; both lists receive the same ID.
			TradeConstant.brokerIcons.add(TraderHelpUtil.getResourcesID(res, key.toString().toLowerCase() + "_icon", "drawable"));
			TradeConstant.brokerSmallIcons.add(TraderHelpUtil.getResourcesID(res, key.toString().toLowerCase() + "_icon", "drawable"));
		}

		// 初始化错误提示
		ErrDialog.initErrorMap(1);
		// Also called on every page change and when a login tap finds mQueryDataMgr null.
		initQueryDataManager(TradeLoginActivity.this);

		// 初始化ViewPage
		initViewPage();

		// Attached after initViewPage sets the starting item, so that first setCurrentItem does
		// not go through onPageSelected.
		mViewPagerTrade.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private Dialog		mDialogLoading;
	
	private void initDialogLoading() {
		// Created once in init; showDialog and closeDialog rely on it, so they must not run before
		// onCreate.
		mDialogLoading = new Dialog(TradeLoginActivity.this, R.style.MyDialog);
		mDialogLoading.setContentView(R.layout.ly_comm_dialog_loading);
	}
	public void showDialog() {
		mDialogLoading.show();
	}

	public void closeDialog() {
		mDialogLoading.dismiss();
	}
	
	/**
	 * Keeps view_page_index in step with the page swiped to, recolours the two tab buttons and
	 * re-applies theme colours to page-1 views, which stay null until page 1 has been built.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Position 0 is simulation: the real button turns white and the imitation button grey;
			// position 1 swaps them.
			switch (position) {
			case 0:
				TraderHelpUtil.view_page_index = 0;
				initQueryDataManager(TradeLoginActivity.this);
				mButtonRealTrade.setTextColor(res.getColor(R.color.white));
				mButtonImitationTrade.setTextColor(res.getColor(R.color.market_grey));

			
				break;
			case 1:
				TraderHelpUtil.view_page_index = 1;
				initQueryDataManager(TradeLoginActivity.this);
				mButtonRealTrade.setTextColor(res.getColor(R.color.market_grey));
				mButtonImitationTrade.setTextColor(res.getColor(R.color.white));
			
				break;
			}

			// Theme 1 uses the black colour set; any other value uses the light one.
			if (mSharePreferenceUtil.getCurrentTheme() == 1) {
				if (mRealSelectBG != null) {
					mRealSelectBG.setBackgroundColor(res.getColor(R.color.mystock_item_blank_style_black));
				}
				if (mRealSelectLayout != null) {
					mRealSelectLayout.setBackgroundColor(res.getColor(R.color.mystock_item_blank_style_black));
				}
				if (mCodeLine != null) {
					mCodeLine.setBackgroundColor(res.getColor(R.color.mystock_backgroud_blank_style_black));
				}
				if (mCodeLine2 != null) {
					mCodeLine2.setBackgroundColor(res.getColor(R.color.mystock_backgroud_blank_style_black));
				}
			} else {
				if (mRealSelectBG != null) {
					mRealSelectBG.setBackgroundColor(res.getColor(R.color.mystock_item_blank_style));
				}
				if (mRealSelectLayout != null) {
					mRealSelectLayout.setBackgroundColor(res.getColor(R.color.mystock_item_blank_style));
				}
				if (mCodeLine != null) {
					mCodeLine.setBackgroundColor(res.getColor(R.color.comm_top_tab_backgroud_blank_style));
				}
				if (mCodeLine2 != null) {
					mCodeLine2.setBackgroundColor(res.getColor(R.color.comm_top_tab_backgroud_blank_style));
				}
			}
		}

	}

	/**
	 * 根据当前页面把数据保存到对应的本地文件
	 */
	private void saveStatusToFile(String jsonData) {
		// Page 0 saves to local_data and page 1 to local_data_real; writing an empty string
		// forgets the remembered name.
		if (TraderHelpUtil.view_page_index == 0) {
			FileReadAndWrite.writeFiles(TradeLoginActivity.this, jsonData, "local_data");
		} else {
			FileReadAndWrite.writeFiles(TradeLoginActivity.this, jsonData, "local_data_real");
		}
	}

	/**
	 * 
	 * @Title: initViewPage
	 * @Description: 初始化ViewPage,ViewPage中总共有两个View,模拟,和实盘
	 */
	private void initViewPage() {
		// List order is the page index: 0 is the simulation page, 1 the real broker selection
		// page.
		mlistViewsForViewPage = new ArrayList<View>();// 初始化list数组
		LayoutInflater mLi = getLayoutInflater();

		// 初始化游戏群界面
		View view = mLi.inflate(R.layout.ly_trade_simulation_two, null);

		// 设置列表的适配器
		adapter = new TradeGameAdapter(this, datas);
		mLvTradeGame = (ListView) view.findViewById(R.id.lv_match_container);
		mLvTradeGame.setAdapter(adapter);
		// This button's clicks reach this activity's onClick case bt_trade_login.
		view.findViewById(R.id.bt_trade_login).setOnClickListener(this);
		mlistViewsForViewPage.add(view);
		// 异步加载比赛数据
		new AsyncTask<Void, Void, ResTradeMatch>() {
			// Shown in onPreExecute and dismissed in onPostExecute, both on the UI thread.
			ProgressDialog dialog;

			// 在doInBackground 方法前调用
			protected void onPreExecute() {
				if (Build.VERSION.SDK_INT > 11) {
					dialog = new ProgressDialog(TradeLoginActivity.this, 2);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				} else {
					dialog = new ProgressDialog(TradeLoginActivity.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				}
				dialog.setCancelable(true);
				dialog.setMessage("正在更新数据中...");
				dialog.show();
			}

			// 接受doInBackground 返回的值
			protected void onPostExecute(ResTradeMatch data) {
				dialog.dismiss();
				// Only result "1" with a non-null list replaces datas; any other response leaves
				// the previous list on screen.
				if (data != null && data.result.equals("1")) {
					// 判断请求异常 防止空指针
					if (data != null && data.data != null && data.data.list != null) {
						datas = data.data.list;

						// 加载列表
						if (adapter != null) {
							adapter.setData(datas);
						}

					}
				}

			}

			@Override
			protected ResTradeMatch doInBackground(Void... params) {
				// Runs the match request off the UI thread.
				ResTradeMatch data = mDataManager.getMatchDataListByArg();
				return data;
			}
		}.execute();

		// 初始化实盘选择界面
		View view2 = mLi.inflate(R.layout.ly_trade_real_select, null);

		mlistViewsForViewPage.add(view2);

		mViewPagerTrade.setAdapter(new TradeViewPageAdapter(mlistViewsForViewPage));
		// Opens the page held in view_page_index, which onCreate may have restored from
		// preferences.
		mViewPagerTrade.setCurrentItem(TraderHelpUtil.view_page_index);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go first to the active Facebook session, then to mSsoHandler if it exists.
		if (Session.getActiveSession() != null)
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		if (mSsoHandler != null) {
			mSsoHandler.a(requestCode, resultCode, data);
		}
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.bt_real_trade:
			// The real page reads the prefix saved for the real broker, while the simulation case
			// below writes TSCI and tsci_ first and then reads the prefix back.
			TraderHelpUtil.currBrokerPrefix = FileReadAndWrite.readFiles(TradeLoginActivity.this, TraderHelpUtil.REAL_BROKER_PREFIX);
			TraderHelpUtil.view_page_index = 1;
			mViewPagerTrade.setCurrentItem(TraderHelpUtil.view_page_index);
			break;
		case R.id.bt_imitation_trade:
			// 模拟交易使用TSCI
			FileReadAndWrite.writeFiles(TradeLoginActivity.this, "TSCI", TraderHelpUtil.BROKER_KEY);
			// 记住当前的broker，确定自选股的加载
			FileReadAndWrite.writeFiles(TradeLoginActivity.this, "tsci_", TraderHelpUtil.BROKER_PREFIX);
			// 得到broke前缀
			TraderHelpUtil.currBrokerPrefix = FileReadAndWrite.readFiles(TradeLoginActivity.this, TraderHelpUtil.BROKER_PREFIX);
			TraderHelpUtil.view_page_index = 0;
			mViewPagerTrade.setCurrentItem(TraderHelpUtil.view_page_index);
			break;
		case R.id.bt_trade_login:
			// 模拟交易登录按钮
			if (TraderHelpUtil.view_page_index == 0) {
				// For simulation the login name is the app's own session. An empty session means
				// no login yet, so the user is prompted and no request is sent.
				mEditTextUserNameValue = loginInfo.session;
				if ("".equals(mEditTextUserNameValue)) {
					Toast toast = Toast.makeText(this, R.string.thrid_login_warning,Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
			}
			// Without a query manager no login is sent; one is created so that a later tap can go
			// ahead.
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
				
				// The login request runs off the UI thread; each outcome returns to the UI through
				// runOnUiThread or through mHandler.
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Only the name and password carry values; the last three arguments are
						// empty strings.
						mLoginRes = mQueryDataMgr.login(mEditTextUserNameValue, mEditTextPasswordValue,"","","");
						//错误码为-28时，提示并跳转到交易密码界面
						if("-28".equals(mLoginRes.getError_code())){
							// 对话框须在主线程中创建
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissChangeAccountDialog();
									new AlertDialog.Builder(TradeLoginActivity.this)  
							        .setTitle(mLoginRes.getError_message())  
							        .setPositiveButton(R.string.trade_setting, new DialogInterface.OnClickListener() {  
							            public void onClick(DialogInterface dialog, int whichButton) {  
							            	Intent intent =new Intent(TradeLoginActivity.this,PwdActivity.class);
							            	intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
											startActivity(intent);
							            }
							            
							        }) .show();  
								}
							});
							
						}else if ("1".equals(mLoginRes.getResult())) {
							
							// Saves the page so that the next onCreate reopens it.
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
							// Sent after the user name file is written, so the file is up to date
							// before the handler opens the next screen.
							mHandler.sendEmptyMessage(0);
							
						} else {
							// Both values are joined with an empty string below, so a null arrives
							// in the handler as the text null rather than as a null reference.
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
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_trade_login);
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		// A stored 0 is skipped, so the static index keeps whatever value it already had; e.g.
		// stored 1 forces the real page, stored 0 leaves it unchanged.
		int pageIndex = pref.getInt("pageIndex", 0);
		if(pageIndex != 0){
			TraderHelpUtil.view_page_index = pageIndex;
		}
		TraderHelpUtil.IS_UAT = res.getBoolean(R.bool.is_uat);
	
		// Must come before anything that shows mDialogLoading.
		init();
		// 进入此页面时，表示需要重新登录
		mBaseApplaction.removeTradeActivity(this);

		TraderHelpUtil.applicationPackageName = this.getApplication().getPackageName();

		findViews();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// 添加主题设置
		((BaseApplaction) getApplication()).addChangeThemeActivity(this);
		setLongClickShareView(mTopBarBg);
	}

	/**
	 * @Title: setListeners
	 * @Description: 设置事件监听器
	 */
	private void setListeners() {
		// Runs on every resume; each call replaces the listener on the same buttons.
		mButtonRealTrade.setOnClickListener(this);
		mButtonImitationTrade.setOnClickListener(this);
	}

	// 判断back键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return backKeyDown(keyCode, event);
	}

	protected void onResume() {
		super.onResume();

		// 初始化全局数据
		initData();

		// initData above rebuilds the pager and restarts the match download each time the screen
		// resumes.
		setListeners();

		if (TraderHelpUtil.view_page_index == 0) { // 如果是模拟界面
			// 模拟交易使用TSCI
			FileReadAndWrite.writeFiles(TradeLoginActivity.this, "TSCI", TraderHelpUtil.BROKER_KEY);
			// 记住当前的broker，确定自选股的加载
			FileReadAndWrite.writeFiles(TradeLoginActivity.this, "tsci_", TraderHelpUtil.BROKER_PREFIX);
			// 得到broke前缀
			TraderHelpUtil.currBrokerPrefix = FileReadAndWrite.readFiles(TradeLoginActivity.this, TraderHelpUtil.BROKER_PREFIX);
			mButtonRealTrade.setTextColor(res.getColor(R.color.white));
			mButtonImitationTrade.setTextColor(res.getColor(R.color.market_grey));
		} else {
			TraderHelpUtil.currBrokerPrefix = FileReadAndWrite.readFiles(TradeLoginActivity.this, TraderHelpUtil.REAL_BROKER_PREFIX);
			mButtonRealTrade.setTextColor(res.getColor(R.color.market_grey));
			mButtonImitationTrade.setTextColor(res.getColor(R.color.white));
		}

		// The real user name is refilled only when Flag is set and a name was remembered;
		// submitting the disclaimer clears Flag.
		if (Flag && current_name != null && mRealUserName != null) {
			mRealUserName.setText(current_name);
		}

		//设置当前为在交易界面
		((BaseApplaction) getApplication()).flagTradeHadStart = true;
		
		if (!((BaseApplaction) getApplication()).flagTradeHadStart)
			changeTheme();
	}

	InputMethodManager imm;
	
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity hides the soft keyboard when a focused view has a
		// window token.
		if(event.getAction() == MotionEvent.ACTION_DOWN){    
					if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null){  
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);    
					} 
				}    
		return super.onTouchEvent(event);
	}


	/**
	 * 显示免责声明对话框
	 */
	public void showDisclaimerDialog() {
		// The text is looked up by current prefix plus disclaimer_text, e.g. prefix tsci_ gives
		// string tsci_disclaimer_text.
		new AlertDialog.Builder(TradeLoginActivity.this)
				.setTitle(R.string.disclaimer)
				.setMessage(
						res.getString(TraderHelpUtil.getResourcesID(res, TraderHelpUtil.currBrokerPrefix
								+ "disclaimer_text", "string")))
				.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
						// Back closes the dialog and consumes the key; other keys pass through.
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							dialogInterface.dismiss();
							return true;
						} else {
							return false;
						}
					}

				}).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				}).setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();

						// Submit marks the login as done in the same way as the handler's
						// simulation branch, then opens HoldingActivity and passes on mLoginRes.
						TraderHelpUtil.isLogout = false;
						TraderHelpUtil.tradeLoginState = 0;
						TraderHelpUtil.isTradePressed = true;
						Flag = false;
						current_name = mEditTextUserNameValue;
						// 跳转界面
						Intent intent = new Intent();
						intent.setClass(TradeLoginActivity.this, HoldingActivity.class);
						startActivity(intent);

						setmLoginRes(mLoginRes);
					}
				}).show();

	}
	
	@Override
	public void changeTheme() {
		super.changeTheme();
		// Theme 0 is the light set and 1 the black set; any other value changes only what
		// super.changeTheme does.
		switch (mSharePreferenceUtil.getCurrentTheme()) {
		case 0:
			mTopBarBg.setBackgroundResource(R.drawable.comm_top_nav_bg);
			findViewById(R.id.ll_btn_tab).setBackgroundColor(res.getColor(R.color.mystock_backgroud_blank_style));
			findViewById(R.id.trade_login_bg).setBackgroundColor(res.getColor(R.color.mystock_item_blank_style));

			if (mRealSelectBG != null) {
				mRealSelectBG.setBackgroundColor(res.getColor(R.color.mystock_item_blank_style));
			}
	
			if (mRealSelectLayout != null) {
				mRealSelectLayout.setBackgroundColor(res.getColor(R.color.mystock_item_blank_style));
			}

			if (mCodeLine != null) {
				mCodeLine.setBackgroundColor(res.getColor(R.color.comm_top_tab_backgroud_blank_style));
			}
			if (mCodeLine2 != null) {
				mCodeLine2.setBackgroundColor(res.getColor(R.color.comm_top_tab_backgroud_blank_style));
			}

			break;
		case 1:
			mTopBarBg.setBackgroundResource(R.drawable.black_comm_top_nav_bg);
			findViewById(R.id.ll_btn_tab).setBackgroundColor(res.getColor(R.color.mystock_backgroud_blank_style_black));
			findViewById(R.id.trade_login_bg).setBackgroundColor(res.getColor(R.color.mystock_item_blank_style_black));

			if (mRealSelectBG != null) {
				mRealSelectBG.setBackgroundColor(res.getColor(R.color.mystock_item_blank_style_black));
			}
		
			if (mRealSelectLayout != null) {
				mRealSelectLayout.setBackgroundColor(res.getColor(R.color.mystock_item_blank_style_black));
			}
	

			if (mCodeLine != null) {
				mCodeLine.setBackgroundColor(res.getColor(R.color.mystock_backgroud_blank_style_black));
			}
			if (mCodeLine2 != null) {
				mCodeLine2.setBackgroundColor(res.getColor(R.color.mystock_backgroud_blank_style_black));
			}
			break;
		}
	}

	@SuppressWarnings("deprecation")
	public class TradeViewPageAdapter extends PagerAdapter {

		private boolean facebookIsBind;

		private boolean qqIsBind;

		private boolean sinaIsBind;

		private boolean weiXinIsBind;

		public List<View> mListViews;

		public TradeViewPageAdapter(List mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			// Two pages, as initViewPage adds two views.
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			// With two pages, arg1 is 0 or 1, so the bound and the modulo keep the index as it is;
			// the view is inserted as child 0.
			if (arg1 < 3) {
				((ViewPager) arg0).addView(mListViews.get(arg1 % 3), 0);

			}

			if (arg1 == 0) {
				adapter.setData(datas);
			}
			if (arg1 == 1) {
				// addView above must come first, because getRealView finds the page's views
				// through the activity, which sees them only once the page is attached.
				getRealView();
				ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

				// 列表的第一项不显示，从第二项开始
				for (int i = 1; i < TradeConstant.brokerKeys.length; i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("ItemImage", TradeConstant.brokerIcons.get(i)); // 添加图像资源的ID
					map.put("ItemText", TradeConstant.brokerNames[i]); // 按序号做ItemText
					list.add(map);
				}
				// 生成适配器的Item和动态数组对应的元素
				SimpleAdapter saImageItems = new SimpleAdapter(
						TradeLoginActivity.this,
						list,// 数据来源
						R.layout.ly_trade_real_select_item, // Item的布局
						// 动态数组与ImageItem对应的子项
						new String[]{"ItemImage", "ItemText"},

						// ImageItem的XML文件里面的一个ImageView,一个TextView ID
						new int[]{R.id.trade_real_select_image, R.id.trade_real_select_text
						});

				// 添加并则GridView 显示数据
				Real_Grid.setAdapter(saImageItems);
				// 添加消息处理

				Real_Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
						String str = new SharePreferenceUtil(TradeLoginActivity.this)
								.getHasReadDisclaimer();
						// The grid starts at broker index 1, so position 0 selects brokerKeys[1].
						TradeConstant.broker_index = position + 1;
						TraderHelpUtil.currBrokerKey = TradeConstant.brokerKeys[position + 1]
								.toString();


						// 检查此券商的App是否已经安装，如果安装－>跳转到Login界面；如果未安装-> 跳转到下载界面
						String packageName = "com.fennoto." + TraderHelpUtil.currBrokerKey.toLowerCase();
						// An installed broker app is launched; otherwise a view intent is started
						// with the key's download address.
						if (isPackageExisted(packageName)) {
							// 已经安装
							Intent in = getPackageManager().getLaunchIntentForPackage(packageName);
							startActivity(in);
						} else {
							// 未安装，跳转到下载界面
							String downLoadUrl = "";
							if (TraderHelpUtil.currBrokerKey.equals("GTJ")) {
								downLoadUrl = "https://download.example/android/gtj.apk";
							} else if (TraderHelpUtil.currBrokerKey.equals("GFS")) {
								downLoadUrl = "https://download.example/android/gfs.apk";
							} else if (TraderHelpUtil.currBrokerKey.equals("CSS")) {
								downLoadUrl = "https://download.example/android/css.apk";
							} else if (TraderHelpUtil.currBrokerKey.equals("PAS")) {
								downLoadUrl = "https://download.example/android/pas.apk";
							} else if (TraderHelpUtil.currBrokerKey.equals("GDS")) {
								downLoadUrl = "https://download.example/android/gds.apk";
							} else if (TraderHelpUtil.currBrokerKey.equals("CJS")) {
								downLoadUrl = "https://download.example/android/cjs.apk";
							} else if (TraderHelpUtil.currBrokerKey.equals("CTS")) {
								downLoadUrl = "https://download.example/android/cts.apk";
							} else if (TraderHelpUtil.currBrokerKey.equals("ECG")) {
								downLoadUrl = "https://download.example/android/ecg.apk";
							} else if (TraderHelpUtil.currBrokerKey.equals("QLI")) {
								downLoadUrl = "https://download.example/android/qli.apk";
							} else if (TraderHelpUtil.currBrokerKey.equals("GKS")) {
								downLoadUrl = "https://download.example/android/gks.apk";
							} else if (TraderHelpUtil.currBrokerKey.equals("IND")) {
								downLoadUrl = "https://download.example/android/ind.apk";
							}

							// A key outside the chain above leaves downLoadUrl empty and still
							// starts the intent.
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downLoadUrl));
							startActivity(intent);
						}
					}
				});
			}
			// Re-applied after each page is built, so newly found page-1 views get their theme
			// colours.
			changeTheme();
			return mListViews.get(arg1 % 3);
		}

		private void getRealView() {
			mTextViewHKUSCount = (TextView) findViewById(R.id.tv_hk_us_cout);
			mTextViewHKCount = (TextView) findViewById(R.id.tv_hk_count);
			GTJ_real = (LinearLayout) findViewById(R.id.gtj_real);
			Real_Grid = (MyGridView) findViewById(R.id.trade_real_grid);
			mRealSelectBG = (ScrollView) findViewById(R.id.trade_real_select_bg);
			mRealSelectLayout = (LinearLayout) findViewById(R.id.trade_real_select_ll_layout);
			mCodeLine = (RelativeLayout) findViewById(R.id.trade_real_select_line);
			mCodeLine2 = (RelativeLayout) findViewById(R.id.trade_real_select_line_two);

			// 根据数据显示数据
			if (TradeConstant.brokerKeys != null) {
				// Index 0 is shown in its own row, so the count leaves it out; e.g. 12 keys shows
				// 11.
				int length = TradeConstant.brokerKeys.length;
				length = length - 1;
				mTextViewHKCount.setText("(共" + length + ")个");
			}
			GTJ_real.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String str = new SharePreferenceUtil(TradeLoginActivity.this).getHasReadDisclaimer();
					TradeConstant.broker_index = 0;
					TraderHelpUtil.currBrokerKey = "GTJ";
					// The read-disclaimer string must contain the key: e.g. if it contains GTJ,
					// the key is saved and TradeRealLogin opens, otherwise DisclaimerToLogin
					// opens.
					if (str.contains(TraderHelpUtil.currBrokerKey)) {
						FileReadAndWrite.writeFiles(TradeLoginActivity.this, TraderHelpUtil.currBrokerKey, TraderHelpUtil.REAL_BROKER_KEY);
						// Saves the current page so that the next onCreate returns to it.
						pref.edit().putInt("pageIndex", TraderHelpUtil.view_page_index).commit();
						Intent intent = new Intent(TradeLoginActivity.this, TradeRealLogin.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(TradeLoginActivity.this, DisclaimerToLogin.class);
						startActivity(intent);
					}
				}

			});
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		/**
		 * Returns true only when the package manager returns info without throwing.
		 */
		public boolean isPackageExisted(String targetPackage){
			PackageManager pm = getPackageManager();
			PackageInfo info = null;
			try {
				info = pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
			if (info == null) {
				return false;
			}
			return true;
		}

	}
}

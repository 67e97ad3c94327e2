/*
 * Shows an account and security screen with a row for each third-party account (Facebook, Weixin,
 * Sina Weibo, QQ) and a phone-verification row, each filled from loginInfo. onCreate runs init,
 * which finds the views, renders each row's bound state and builds the QQ and Weibo SDK objects
 * before click listeners are attached. Tapping the Facebook or Sina row starts that SDK's login. A
 * successful login flows into ProcessingBindInformation, which calls the bind service on a worker
 * thread, rewrites MarketUserManager's login info and market type, then posts the row update back
 * through mHandler. mHandler also turns numbered messages into toasts and row refreshes.
 */
package com.velverio.iqdii.me;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.GGT;
import com.velverio.iqdii.datamanager.bean.Req3Bind;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.Res3Login;
import com.velverio.iqdii.login.AuthListenerFb;
import com.velverio.iqdii.login.AuthListenerWeibo;
import com.velverio.iqdii.login.AuthResult;
import com.velverio.iqdii.login.AuthResult.AuthType;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.market.PhoneReqMarketActivity;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.ToastUtils;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.LoadingDialog;
import com.sina.weibo.sdk.a.a.a_2;
import com.sina.weibo.sdk.a.b;
import com.tencent.tauth.Tencent;

// 账户与安全
@SuppressLint("HandlerLeak")
public class AcoutAndSafeActivity extends BaseActivity implements
		View.OnClickListener {
	private Button mButtonBack;
	/**
	 * Shown by initData only while ph_verified is 0, as a cue that the phone still needs
	 * verifying.
	 */
	private ImageView mImageViewPhonebundle;
	/**facebook 账号*/
	private RelativeLayout mRelativeLayoutFacebook;
	/**
	 * Facebook row widgets: checkFacebookIsBind and the bind success path switch the status, the
	 * notice, mButton1's bind/unbind label and whether mIv1 is visible.
	 */
	TextView mTextViewFaccebookStatus;
	TextView mTextViewFacebookNotic;
	Button mButton1;
	ImageView mIv1;
	
	/**微信 账号*/
	private RelativeLayout mRelativeLayoutWeixin;
	private TextView  mTextViewWeixinStatus;	
	private TextView mTextViewWeixinkNotic;
	/**新浪微博*/
	private RelativeLayout mRelativeLayoutSina;
	/**
	 * Sina row widgets, driven the same way by checkSinaIsBind and by the "xinlangweibo" bind
	 * path.
	 */
	TextView  mTextViewSinaStatus;	
	TextView mTextViewSinaNotic;
	Button mButton3;
	ImageView mIv3;
	
	/***QQ账号*/
	private RelativeLayout mRelativeLayoutQQ;	
	/**
	 * QQ row widgets, set only by checkQQIsBind. This row has no icon to hide.
	 */
	private TextView  mTextViewQQStatus;
	private TextView mTextViewQQNotic;
	private Button mButton4;
	/**验证手机*/
	private RelativeLayout mRelativeLayoutValidationMobel;
	private TextView mTextViewValidationMobel;
	/*===================handler的作用===================*/
	public static final int re_unbind_facebook_handler_code=6;
	/*===================弹出框===================*/
	/**
	 * 弹出框
	 */
	Dialog mDialog ;
	/*===================facebook登录======================*/
	RelativeLayout mRelativeLayoutFB;
	/**
	 * rl_facebook and rl_sina are looked up a second time into mRelativeLayoutFB and
	 * mRelativeLayoutXL, so these fields point at the same views as mRelativeLayoutFacebook and
	 * mRelativeLayoutSina. Disabling one of them disables that row.
	 */
	RelativeLayout mRelativeLayoutXL;
	private RelativeLayout mRelativeLayoutWX;
	/*===================QQ登录======================*/

	private Tencent mTencent;
	
	/*===================新浪微博======================*/
	private a_2 mSsoHandler;
	/**
	 * Forwards every activity result to the Weibo SSO handler, but only once initSinaWeibo has
	 * created it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    // SSO 授权回调
	    // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
	    if (mSsoHandler != null) {
	        mSsoHandler.a(requestCode, resultCode, data);
	    }
	}
	
    /**
     * Created in a field initializer while the activity is being built, so it uses the main
     * looper. Runnables posted to it from the bind worker thread therefore run on the UI thread.
     */
    Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// 0 is unbind success, 1 unbind failure, 2 bind success, 3 a server message toast.
			// Codes 4, 5 and 6 only close the loading dialog, and any other code is ignored.
			switch (msg.what) {
			case 0:
				Utils.showTostCenter(AcoutAndSafeActivity.this, "成功解绑");
				// mDialog may never have been created, hence the null check before dismissing.
				if (mDialog != null) {
					mDialog.dismiss();
				}
				closeDialogLoading();
				initShowOrhidden() ;
				initPassPort();
				initUserName();
				// After an unbind, the Sina, Facebook and QQ rows are re-rendered from loginInfo.
				// The Weixin row is not.
				checkSinaIsBind();
				checkFacebookIsBind();
				checkQQIsBind();
				break;
			case 1:
				closeDialogLoading();
				Utils.showTostCenter(AcoutAndSafeActivity.this, "解绑失败");
				break;
			case 2:
				closeDialogLoading();
				Utils.showTostCenter(AcoutAndSafeActivity.this, "绑定成功");
				// Re-renders all four rows before the base handler is told to refresh the login
				// state.
				allCheck();
				initShowOrhidden() ;
				initPassPort();
				initUserName();
				mHandlerBase.sendEmptyMessage(1);//跟新登录状态。

				break;
			case 3:
				closeDialogLoading();
				// Case 3 expects the text under the key "msg" in the message's data Bundle.
				String str=msg .getData().getString("msg");
				ToastUtils.show(AcoutAndSafeActivity.this, str);
				break;
			case 4:
			case 5:
				closeDialogLoading();
				break;
			case re_unbind_facebook_handler_code:
				closeDialogLoading();
				break;
			default:
				break;
			}
			
		}
	};
	/**
	 * 初始化控件
	 */
	private void init() {
		// Order matters: every later step reads view fields that initViews fills. Listeners are
		// attached last, so no click can reach a row before its state is set and the SDK objects
		// exist.
		initViews();
		allCheck();
		initPassPort();
		initSinaWeibo();
		initQQ();
		initData();
		setListners();
	}
	private void initData(){
		// Unverified (0): the row stays clickable and the phone icon is shown. Any other value:
		// the row shows the stored number instead.
		if(MarketUserManager.loginInfo.ph_verified==0){
			mRelativeLayoutValidationMobel.setEnabled(true);
			mImageViewPhonebundle.setVisibility(View.VISIBLE);
		}else {
			mTextViewValidationMobel.setText(loginInfo.ph);
		}
		
	}
	
	private void initFacebook(){
	}
	/**
	 * 获取通行证
	 */
	final void initPassPort() {
		// The resource name is built from the lower-cased broker key. For example, a key "ABC"
		// looks up the string "abc_trade_account_number". This only happens when the running
		// package is not com.velverio.iqdii.
		String pkgName = BaseApplaction.curentPKGName;
		if(!"com.velverio.iqdii".equals(pkgName)){
			res.getString(TraderHelpUtil.getResourcesID(res, TraderHelpUtil.currBrokerKey.toLowerCase()+"_trade_account_number", "string"));
		}
	}
	/**
	 * 初始化QQ
	 */
	private void initQQ() {
		// Builds the Tencent client from the QQ app id string resource and the application
		// context.
		mTencent = Tencent.createInstance(getResources().getString(R.string.login_qq_app_id), getApplicationContext());
	}
	/**
	 * 初始化是否显示验证手机
	 */

	final void initShowOrhidden() {
		// The phone row is visible only for the "loged" user type. For that type, the number is
		// shown only when ph_verified is not 0.
		if (loginInfo.userType.equals("loged")) {
			mRelativeLayoutValidationMobel.setVisibility(View.VISIBLE);
			if(loginInfo.ph_verified==0||loginInfo.ph_verified==0){
			} else {
				mTextViewValidationMobel.setText(loginInfo.ph);
			}
		} else {
			mRelativeLayoutValidationMobel.setVisibility(View.GONE);
		}
	}
	/**
	 * 初始化新浪微博
	 */
	private void initSinaWeibo() {
		// Built once from init. XLWBbind and onActivityResult both use mSsoHandler, so init must
		// run before either of them.
		b b=new b(AcoutAndSafeActivity.this, getResources().getString(R.string.weibo_appid), "http://www.sina.com", "email,direct_messages_read,direct_messages_write,"
                +"friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                +"follow_app_official_microblog," + "invitation_write");
		mSsoHandler = new a_2(AcoutAndSafeActivity.this, b);
	}
	
	/**
	 * 初始化username
	 */
	final void initUserName() {
		"".equals(loginInfo.unn);
	}
	
	private void initViews() {
		mButtonBack=(Button) findViewById(R.id.bt_back);
		mTextViewValidationMobel=(TextView) findViewById(R.id.tv_validation_mobel);
		mRelativeLayoutValidationMobel=(RelativeLayout) findViewById(R.id.rl_validation_mobel);
		mRelativeLayoutFacebook=(RelativeLayout) findViewById(R.id.rl_facebook);
		mTextViewFaccebookStatus=(TextView) findViewById(R.id.tv_facebook);
		mTextViewFacebookNotic=(TextView) findViewById(R.id.tv_facebook_notic);
		mButton1=(Button) findViewById(R.id.bt_1);
		mIv1=(ImageView) findViewById(R.id.iv_1);
		mRelativeLayoutWeixin=(RelativeLayout) findViewById(R.id.rl_weixin);
		mTextViewWeixinStatus=(TextView) findViewById(R.id.tv_weixin);
		mTextViewWeixinkNotic=(TextView) findViewById(R.id.tv_weixin_notic);
		mRelativeLayoutSina=(RelativeLayout) findViewById(R.id.rl_sina);
		mTextViewSinaStatus=(TextView) findViewById(R.id.tv_sina);
		mTextViewSinaNotic=(TextView) findViewById(R.id.tv_sina_notic);
		mButton3=(Button) findViewById(R.id.bt_3);
		mIv3=(ImageView) findViewById(R.id.iv_3);
		mRelativeLayoutQQ=(RelativeLayout) findViewById(R.id.rl_qq);
		mTextViewQQStatus=(TextView) findViewById(R.id.tv_qq);
		mTextViewQQNotic=(TextView) findViewById(R.id.tv_qq_notic);
		mButton4=(Button) findViewById(R.id.bt_4);
		mImageViewPhonebundle=(ImageView) findViewById(R.id.iv_8);
		
		mRelativeLayoutFB=(RelativeLayout) findViewById(R.id.rl_facebook);
		mRelativeLayoutXL=(RelativeLayout) findViewById(R.id.rl_sina);
		mRelativeLayoutWX=(RelativeLayout) findViewById(R.id.rl_weixin2);
		
		
		
	}
	private void setListners() {
		mButtonBack.setOnClickListener(this);
		mRelativeLayoutValidationMobel.setOnClickListener(this);

		mRelativeLayoutFacebook.setOnClickListener(this);
		mRelativeLayoutWeixin.setOnClickListener(this);
		mRelativeLayoutSina.setOnClickListener(this);
		mRelativeLayoutQQ.setOnClickListener(this);
		mRelativeLayoutFB.setOnClickListener(this);
		mRelativeLayoutXL.setOnClickListener(this);
		mRelativeLayoutWX.setOnClickListener(this);
		
		
		
	}
	private void checkStandPassWordStatus() {

	}

	/**
	 * Refreshes all four account rows from loginInfo. Called from init and after a successful bind
	 * (handler case 2).
	 */
	final void allCheck(){
		checkFacebookIsBind();
		checkWeixinIsBind();
		checkSinaIsBind();
		checkQQIsBind();
	}
	/**
	 * 检查facebook是否绑定 1,有值是否绑定 2，把显示状态赋值给按钮
	 */
	final void checkFacebookIsBind(){
		// Only a "loged" user with fb_bind set gets the bound layout. In every other case the row
		// shows the unbound text, the bind label and the icon.
		if(loginInfo.userType.equals("loged")){
			if(loginInfo.fb_bind){
				// Disabling the row stops another tap from starting a second Facebook login while
				// the account is already bound.
				mRelativeLayoutFB.setEnabled(false);
				mTextViewFaccebookStatus.setText(getResources().getString(R.string.logined));
				mTextViewFacebookNotic.setText("Facebook:"+loginInfo.fb_nick+" ("+loginInfo.fb_uid+")");
				mButton1.setText(getResources().getString(R.string.unbind));
				mIv1.setVisibility(View.INVISIBLE);
			}else {
				mTextViewFaccebookStatus.setText(getResources().getString(R.string.unlogin));
				mTextViewFacebookNotic.setText(getResources().getString(R.string.faceboox));
				mButton1.setText(getResources().getString(R.string.bind));
				mIv1.setVisibility(View.VISIBLE);
			}
		}else {
			mTextViewFaccebookStatus.setText(getResources().getString(R.string.unlogin));
			mTextViewFacebookNotic.setText(getResources().getString(R.string.faceboox));
			mButton1.setText(getResources().getString(R.string.bind));
			mIv1.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 检查微信是否绑定
	 * @Method checkWeixinIsBind
	 * @Description 1,有值是否绑定 2，把显示状态赋值给按钮
	 */
	private void checkWeixinIsBind() {
		// Unlike the other checks, this one reads only weixin_bind and ignores userType.
		if (loginInfo.weixin_bind) {
			mTextViewWeixinStatus.setText(getResources().getString(R.string.logined));
			mTextViewWeixinkNotic.setText("微信:"+loginInfo.weixin_nick+" ("+loginInfo.weixin_uid+")");
		} else {
			mTextViewWeixinStatus.setText(getResources().getString(R.string.unlogin));
			mTextViewWeixinkNotic.setText(getResources().getString(R.string.weixin));
		}
	}
	/**
	 * 检查新浪微博是否绑定
	 * @Method checkSinaIsBind
	 * @Description 1,有值是否绑定 2，把显示状态赋值给按钮
	 */
	final void checkSinaIsBind(){
		if(loginInfo.userType.equals("loged")){
			if(loginInfo.weibo_bind){
				// Same pattern as Facebook: a bound Sina account disables its row and hides mIv3.
				mRelativeLayoutXL.setEnabled(false);
				mTextViewSinaStatus.setText(getResources().getString(R.string.logined));
				mTextViewSinaNotic.setText("新浪微博:"+loginInfo.weibo_nick+" ("+loginInfo.weibo_uid+")");
				mButton3.setText(getResources().getString(R.string.unbind));
				mIv3.setVisibility(View.INVISIBLE);
			}else {
				mTextViewSinaStatus.setText(getResources().getString(R.string.unlogin));
				mTextViewSinaNotic.setText(getResources().getString(R.string.sinaweibo));
				mButton3.setText(getResources().getString(R.string.bind));
				mIv3.setVisibility(View.VISIBLE);
			}
		}else {
			mTextViewSinaStatus.setText(getResources().getString(R.string.unlogin));
			mTextViewSinaNotic.setText(getResources().getString(R.string.sinaweibo));
			mButton3.setText(getResources().getString(R.string.bind));
			mIv3.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 检查QQ是否绑定
	 * @Method checkQQIsBind
	 * @Description 1,有值是否绑定 2，把显示状态赋值给按钮
	 */
	final void checkQQIsBind(){
		if(loginInfo.userType.equals("loged")){
			// The QQ row is never disabled, since onClick takes no action for rl_qq.
			if(loginInfo.qq_bind){
				mTextViewQQStatus.setText(getResources().getString(R.string.logined));
				mTextViewQQNotic.setText("QQ:"+loginInfo.qq_nick+" ("+loginInfo.qq_uid+")");
				mButton4.setText(getResources().getString(R.string.unbind));
			}else {
				mTextViewQQStatus.setText(getResources().getString(R.string.unlogin));
				mTextViewQQNotic.setText(getResources().getString(R.string.qq));
				mButton4.setText(getResources().getString(R.string.bind));
			}
		}else {
			mTextViewQQStatus.setText(getResources().getString(R.string.unlogin));
			mTextViewQQNotic.setText(getResources().getString(R.string.qq));
			mButton4.setText(getResources().getString(R.string.bind));
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Closing uses a right-slide exit animation, and opening phone verification uses a
		// left-slide one.
		if (id == R.id.bt_back) {
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out); //finish关闭时动画
		}  else if (id == R.id.rl_validation_mobel) {//验证手机
			Intent intent = new Intent();
			intent.setClass(this, PhoneReqMarketActivity.class);
			Bundle bundle = new Bundle();
			// PhoneReqMarketActivity reads "xmlFlag" with the value "only_bind" from the extras.
			bundle.putString("xmlFlag", "only_bind");//表示绑定手机状态
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
		} else if (id == R.id.rl_weixin || id == R.id.rl_qq) {
			// 微信、QQ 绑定暂不处理
		} else if (id == R.id.rl_facebook) {
			FBBind();
			//Facebook bind；
		} else if (id == R.id.rl_sina) {
			XLWBbind();
			//sina bind;
		} else if (id == R.id.rl_weixin2) {//微信
			//Weixin bind；
		}
	}
	private void FBBind(){
		// Opens a Facebook SDK session with login UI allowed. The listener passes a successful uid
		// and token to ProcessingBindInformation with the flag "facebook", and a failure is shown
		// as a centred toast of the returned string.
		Session.openActiveSession(this, true, new AuthListenerFb(this, AuthType.LOGIN,new AuthResult() {

					@Override
					public void success(String type, String uid, String token) {
						ProcessingBindInformation(type, uid, token, "facebook");
					}

					@Override
					public void fail(String type) {
						Utils.showTostCenter(AcoutAndSafeActivity.this, type);
					}
				}));

	}
	
	/**
	 * type, uid and token come from the SDK login. flag picks the row to update and must be
	 * "facebook" or "xinlangweibo" to change anything. The loading dialog is shown before the
	 * thread starts and is dismissed in both posted outcomes.
	 */
	final void ProcessingBindInformation(final String type, final String uid, final String token, final String flag){
		final LoadingDialog dialog = new LoadingDialog(this);
		dialog.show();
		new Thread(){
			@Override
			public void run() {
				// Network calls run on this worker thread. Every view change below goes through
				// mHandler.post.
				final Msg<Res3Login> bindby3 = MarketUserManager.bindBy3rd(
						new Req3Bind(loginInfo.uid, type, uid, token),new ReqParams(getParams_2()));
				// The service reports success with result 0 or 1. Any other result posts a toast
				// of the service's message.
				if(bindby3.getResult()==0||bindby3.getResult()==1){
					// Resets the shared login info and refills it from the bind response before
					// marketType gets its default of 1.
					MarketUserManager.loginInfo.init() ;
					MarketUserManager.loginInfo.setLoginInfo("loged", type, bindby3.getT(), uid, token);
					MarketUserManager.marketType=1;
					//获取服务包
					Msg<GGT> msg = MarketUserManager.getServerPrice(new ReqParams(getParams_2()));
					// If the service-package lookup fails, the toast is posted but the code still
					// falls through to post the row update, so both appear in that order.
					if(msg.getResult()!=1){
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								Utils.showTostCenter(AcoutAndSafeActivity.this, "获取服务包失败");
							}
						});
					}else{
						String pt = msg.getT().getPt();
						// Maps pt to marketType: "0" gives 0, "2" gives 1 and "1" gives 2. For
						// example, pt "1" sets marketType to 2. Any other value keeps the 1 set
						// above.
						if(pt.equals("0")){
							MarketUserManager.marketType=0;
						}else if(pt.equals("2")){
							MarketUserManager.marketType=1;
						}else if(pt.equals("1")){
							MarketUserManager.marketType=2;
						}
					}
				    mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							dialog.dismiss();
							// The flag decides which row gets the bound layout. It mirrors what
							// checkSinaIsBind and checkFacebookIsBind show for a bound account.
							if(flag.equals("xinlangweibo")){
								mRelativeLayoutXL.setEnabled(false);
								mTextViewSinaStatus.setText(getResources().getString(R.string.logined));
								mTextViewSinaNotic.setText("新浪微博:"+loginInfo.weibo_nick+" ("+loginInfo.weibo_uid+")");
								mButton3.setText(getResources().getString(R.string.unbind));
								mIv3.setVisibility(View.INVISIBLE);
							}
							if(flag.equals("facebook")){
								mRelativeLayoutFB.setEnabled(false);
								mTextViewFaccebookStatus.setText(getResources().getString(R.string.logined));
								mTextViewFacebookNotic.setText("Facebook:"+loginInfo.fb_nick+" ("+loginInfo.fb_uid+")");
								mButton1.setText(getResources().getString(R.string.unbind));
								mIv1.setVisibility(View.INVISIBLE);
							}
							if(flag.equals("weixin")){
								
							}
						}
					});
				}else {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							Utils.showTostCenter(AcoutAndSafeActivity.this, bindby3.getMsg());
						}
					});
					
				}
			}
		}.start();
	
		
	}
	
	private void XLWBbind(){
		// Passes an AuthListenerWeibo to the handler built in initSinaWeibo. On success it binds
		// with the flag "xinlangweibo", and a failure is toasted.
		mSsoHandler.a(new AuthListenerWeibo(this, AuthType.LOGIN, 
				new AuthResult() {
					@Override
					public void success(String type, String uid, String token) {
						ProcessingBindInformation(type, uid, token, "xinlangweibo");
					}
					
					@Override
					public void fail(String type) {
						Utils.showTostCenter(AcoutAndSafeActivity.this, type);
					}
				}));
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_account_safe);
		// setContentView must come first, because init looks up views in this layout.
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initUserName();
		initShowOrhidden();
		// Runs on each return to the screen, for example after PhoneReqMarketActivity closes, so
		// the row shows the current loginInfo.ph whatever ph_verified is.
		mTextViewValidationMobel.setText(loginInfo.ph);
	}
}

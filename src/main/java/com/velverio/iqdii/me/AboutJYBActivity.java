/*
 * Shows the app name with the installed version, hides the test row outside debug builds and
 * routes row taps through onClick. Update checks split on BaseApplaction.curentPKGName: the
 * "com.velverio.iqdii" package hands off to c.a with an UpdateResultListener, while other packages
 * either reuse a stored update (hasTip) or run AppVersionCheckTask. That task queries mDataManager
 * off the UI thread and, when a newer version exists, stores the URL, tip text and version in
 * mSharePreferenceUtil and the application object. onResume reads the same stored state to show
 * the promote badge and fill url, which UpdateClickListener opens, and compareVersion orders
 * version strings for both the task and hasTip.
 */
package com.velverio.iqdii.me;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.comm.IntroductionActivity;
import com.velverio.iqdii.config.JYBBuildConfig;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.ReqGetAppVersion;
import com.velverio.iqdii.datamanager.bean.ResGetAppVersion;
import com.velverio.iqdii.market.MyStockAndStockPoolActivity;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.umeng.a.b;
import com.umeng.update.c;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen listing the app version and links to rating, the intro pages, an update check and a
 * debug-only test page. The host package "com.velverio.iqdii" and other package builds take
 * different paths for rating, update checks and the update badge.
 */
public class AboutJYBActivity extends BaseActivity implements View.OnClickListener {

	private Button mButtonBack;
	private RelativeLayout mRelativeLayoutCommentApp;
	private RelativeLayout mRelativeLayoutWelcome;
	private RelativeLayout mRelativeLayoutCheckNewVersion;
	private RelativeLayout mRelativeTest;
	private TextView mTextViewAppVersion;
	private ImageView mImageInco;
	private int clickCount;
	private ImageView mImageViewPromote;
	/**
	 * Set in onResume to the stored update URL or to empty; UpdateClickListener opens it, so the
	 * update dialog from onClick relies on the value onResume last wrote.
	 */
	String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViews, since findViewById only finds views in the
		// current content view.
		setContentView(R.layout.ly_me_aboutjyb);

		// findViews has to run first: init and setListners both dereference the views it assigns.
		findViews();
		init();
		setListners();
	}

	private void init() {
		initVersion();
		initVisiableTest();
	}

	private void initVersion() {
		// Name and version are joined with no separator; getAppVersion returns "1.0.0" if the
		// package lookup throws.
		mTextViewAppVersion.setText(res.getString(R.string.app_name) + getAppVersion());
	}

	private void initVisiableTest() {
		// GONE rather than INVISIBLE, so the hidden test row takes no space in the layout.
		if (JYBBuildConfig.DEBUG)
			mRelativeTest.setVisibility(RelativeLayout.VISIBLE);
		else
			mRelativeTest.setVisibility(RelativeLayout.GONE);
	}

	private void setListners() {
		mRelativeLayoutCommentApp.setOnClickListener(this);
		mRelativeLayoutWelcome.setOnClickListener(this);
		mRelativeLayoutCheckNewVersion.setOnClickListener(this);
		mButtonBack.setOnClickListener(this);
		mImageInco.setOnClickListener(this);
		mRelativeTest.setOnClickListener(this);
	}

	private void findViews() {
		mButtonBack = (Button) findViewById(R.id.bt_back);
		mRelativeLayoutCommentApp = (RelativeLayout) findViewById(R.id.rl_comment_app);
		mRelativeLayoutWelcome = (RelativeLayout) findViewById(R.id.rl_welcome);
		mRelativeLayoutCheckNewVersion = (RelativeLayout) findViewById(R.id.rl_cheack_new_version);
		mRelativeTest = (RelativeLayout) findViewById(R.id.rl_test);
		// For other packages the welcome row is hidden, so its branch in onClick is reached only
		// in the "com.velverio.iqdii" package.
		if (!("com.velverio.iqdii".equals(BaseApplaction.curentPKGName))) {
			mRelativeLayoutWelcome.setVisibility(View.GONE);
		}
		mTextViewAppVersion = (TextView) findViewById(R.id.tv_app_version);
		mImageInco = (ImageView) findViewById(R.id.iv_inco);
		mImageViewPromote = (ImageView)findViewById(R.id.iv_aboutjyb_promote);


	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.bt_back) {
			this.finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		} else if (vId == R.id.rl_comment_app) {
			// Only the "com.velverio.iqdii" package passes this event name and map, whose two keys
			// both hold empty strings, to b.a.
			if (("com.velverio.iqdii".equals(BaseApplaction.curentPKGName))) {
				Map<String, String> stockVersionKey = new HashMap<String, String>();
				stockVersionKey.put("点击次数", "");
				stockVersionKey.put("独立用户数", "");
				b.a(this, "clickSetting_thumbs", stockVersionKey);
			}
			Uri uri = null;
			// The store page id depends on the package: the fixed host id, or "com.fennoto." plus
			// the lower-cased broker key for other builds.
			if (("com.velverio.iqdii".equals(BaseApplaction.curentPKGName))) {
				uri = Uri.parse("https://play.google.com/store/apps/details?id=com.velverio.iqdii");
			} else {
				// Builds other than the host package send users to the store page "com.fennoto." plus
				// the lower-cased broker key.
				uri = Uri.parse("https://play.google.com/store/apps/details?id=com.fennoto." + TraderHelpUtil.currBrokerKey.toLowerCase());
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			startActivity(intent);
		} else if (vId == R.id.rl_welcome) {
			if (("com.velverio.iqdii".equals(BaseApplaction.curentPKGName))) {
				Map<String, String> stockVersionKey = new HashMap<String, String>();
				stockVersionKey.put("点击次数", "");
				stockVersionKey.put("独立用户数", "");
				b.a(this, "clickSetting_welcome", stockVersionKey);
			}
			Intent intent = new Intent();
			intent.setClass(this, IntroductionActivity.class);
			intent.putExtra("tag", 1);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
		} else if (vId == R.id.rl_test) {
			Intent intent = new Intent();
			intent.setClass(this, TestActivity2.class);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
		} else if (vId == R.id.rl_suggest) {
			Intent intent = new Intent();
			intent.setClass(this, SuggestActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
		} else if (vId == R.id.rl_cheack_new_version) {
			// The "com.velverio.iqdii" package calls the two c.a overloads with this activity and
			// with an UpdateResultListener that shows a toast per status code.
			if (("com.velverio.iqdii".equals(BaseApplaction.curentPKGName))) {

				c.a(AboutJYBActivity.this);
				c.a(new UpdateResultListener(AboutJYBActivity.this));
			} else {
				// When hasTip holds, the stored version, tip text and URL are shown at once with
				// no network call; the positive button opens the url field written in onResume.
				if (hasTip()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(AboutJYBActivity.this);
					builder.setTitle("更新-V" + mSharePreferenceUtil.getVersion())
							.setMessage(mSharePreferenceUtil.getVersionUpdateInfo())
							.setNegativeButton("取消", new CancelClickListener())
							.setPositiveButton("更新", new UpdateClickListener());
					builder.create().show();
				} else {
					checkAppVersionUpdate();
				}
			}
		} else if (vId == R.id.iv_inco) {

		}
	}

	final void checkAppVersionUpdate() {
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null NetworkInfo means no active network; a connection still being set up counts as
		// available.
		boolean netState = (info != null && info.isConnectedOrConnecting());
		if (!netState) {
			Utils.showTostCenter(AboutJYBActivity.this, "当前网络不可用");
			return;
		}
		// A new task is created on every check, since an AsyncTask instance can be executed only
		// once.
		AppVersionCheckTask mAppVersionCheckTask = new AppVersionCheckTask(AboutJYBActivity.this);
		mAppVersionCheckTask.execute();
	}

	private String getAppVersion() {
		PackageInfo packageInfo;
		String version = "1.0.0";
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * onPreExecute shows the progress dialog, doInBackground fetches the server version, and
	 * onPostExecute dismisses the dialog and either offers the update or clears stored update
	 * data.
	 */
	class AppVersionCheckTask extends AsyncTask<Void, Void, Msg<ResGetAppVersion>> {
		ProgressDialog dialog;
		final AboutJYBActivity activity;

		AppVersionCheckTask(AboutJYBActivity act) {
			activity = act;
		}

		@Override
		protected void onPostExecute(Msg<ResGetAppVersion> msg) {
			// dialog is always assigned in onPreExecute, which runs before this method, so it is
			// not null here.
			dialog.dismiss();

			// An update is offered only if the result is 1, the URL ends in ".apk" and the server
			// version sorts after the installed one. Numeric components are compared as numbers,
			// so "1.10.0" sorts after "1.9.0".
			if (msg.getResult() == 1 && msg.getT() != null && msg.getT().getUrl() != null && msg.getT().getUrl().endsWith(".apk")
					&& compareVersion(Utils.getAppVersion(AboutJYBActivity.this), msg.getT().getVer()) < 0) {
				String url = msg.getT().getUrl();
				String tip = msg.getT().getTip();
				((BaseApplaction) getApplication()).setAppNewVersion(msg.getT().getVer());// 保存最新版本信息
				mSharePreferenceUtil.setVersionUpdate(url);
				mSharePreferenceUtil.setVersionUpdateInfo(tip);
				mSharePreferenceUtil.setVersion(msg.getT().getVer());
				// UpdateDialogListener reads the URL back from mSharePreferenceUtil, which was
				// written just above.
				AlertDialog.Builder builder = new AlertDialog.Builder(AboutJYBActivity.this);
				builder.setTitle("更新-V" + msg.getT().getVer()).setMessage(mSharePreferenceUtil.getVersionUpdateInfo())
						.setNegativeButton("取消", new CancelDialogListener()).setPositiveButton("更新", new UpdateDialogListener(this));
				builder.create().show();
			} else {
				// Clearing the URL makes hasTip return false until a later check finds a newer
				// version; the stored version number is left unchanged.
				mSharePreferenceUtil.setVersionUpdate("");// 清空版本信息
				mSharePreferenceUtil.setVersionUpdateInfo("");
				Utils.showTostCenter(AboutJYBActivity.this, "当前已是最新版本");
			}
			// The broadcast is sent in both branches, whether or not an update was found.
			Intent intent = new Intent();
			intent.setAction("com.velverio.iqqdii.update");
			sendBroadcast(intent);
		}

		@Override
		protected Msg<ResGetAppVersion> doInBackground(Void... arg0) {
			// Runs on a worker thread; the request carries loginInfo.uid, the installed version
			// and device and system details.
			return mDataManager.getAppVersion(new ReqGetAppVersion(loginInfo.uid, Utils.getAppVersion(this.activity), Utils.getDeviceType(),
					Utils.getSystemType(), Utils.getSystemVersion()));
		}

		@Override
		protected void onPreExecute() {
			if (Build.VERSION.SDK_INT > 11) {
				dialog = new ProgressDialog(this.activity, ProgressDialog.THEME_HOLO_DARK);
			} else {
				dialog = new ProgressDialog(this.activity);
			}
			dialog.setTitle("版本更新");
			// Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
			dialog.setCancelable(false);
			dialog.setMessage("正在检查中...");
			dialog.show();
		}
	}

	public static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		// The loop runs to the longer array, and missing components of the shorter one count as
		// "0", so "1.0" equals "1".
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i] : "0";
			String y = i < pb.length ? pb[i] : "0";
			// BigInteger keeps long digit runs from overflowing; a component with any non-digit,
			// including an empty one, is compared as text instead.
			int c = (x.matches("\\d+") && y.matches("\\d+")) ? new BigInteger(x).compareTo(new BigInteger(y)) : x.compareToIgnoreCase(y);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	class UpdateDialogListener implements DialogInterface.OnClickListener {

		final AppVersionCheckTask task;

		UpdateDialogListener(AppVersionCheckTask task) {
			this.task = task;
		}

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSharePreferenceUtil.getVersionUpdate()));
			// Started through the task's activity reference rather than the enclosing instance.
			task.activity.startActivity(intent);
			arg0.dismiss();

		}

	}

	class CancelDialogListener implements DialogInterface.OnClickListener {

		CancelDialogListener() {

		}

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			arg0.dismiss();
		}

	}

	/**
	 * True only when a non-empty update URL is stored and the application's newest known version
	 * sorts after the installed one. Numeric components are compared as numbers.
	 */
	private boolean hasTip() {
		// Uses the newest version held by the application object, which AppVersionCheckTask sets
		// in memory, alongside the persisted URL.
		if (!mSharePreferenceUtil.getVersionUpdate().equals("")
				&& compareVersion(((BaseApplaction) AboutJYBActivity.this.getApplication()).getAppNewVersion(), Utils.getAppVersion(AboutJYBActivity.this)) > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The "com.velverio.iqdii" package takes the badge state from the static flag
		// MyStockAndStockPoolActivity.haveUpdate; other packages recompute it with hasTip.
		if (("com.velverio.iqdii".equals(BaseApplaction.curentPKGName))) {
			if (MyStockAndStockPoolActivity.haveUpdate) {
				mImageViewPromote.setVisibility(View.VISIBLE);
				url = mSharePreferenceUtil.getVersionUpdate();
			} else {
				// INVISIBLE keeps the badge's space in the layout, so the row does not shift when
				// it appears.
				mImageViewPromote.setVisibility(View.INVISIBLE);
				url = "";
			}
		} else {
			if(hasTip()){
				mImageViewPromote.setVisibility(View.VISIBLE);
				url = mSharePreferenceUtil.getVersionUpdate();
			}else{
				mImageViewPromote.setVisibility(View.INVISIBLE);
				url = "";
			}
		}
	}

	class UpdateClickListener implements DialogInterface.OnClickListener {

		UpdateClickListener() {

		}

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			try {
				// If parsing url or starting the activity throws, the catch below falls back to a
				// fresh network check.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} catch (Exception e) {
				checkAppVersionUpdate();
			}
			// The dialog is dismissed on both the success and fallback paths.
			arg0.dismiss();
		}

	}

	class CancelClickListener implements DialogInterface.OnClickListener {

		CancelClickListener() {

		}

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			arg0.dismiss();
		}

	}
}

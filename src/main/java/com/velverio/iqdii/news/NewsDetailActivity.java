package com.velverio.iqdii.news;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.ReqGetNewsConment;
import com.velverio.iqdii.datamanager.bean.ResNewsDetails;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.ToastUtils;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.DTLogdingLinearLayout;
import com.velverio.iqdii.view.DTRefreshLogding;
import com.velverio.iqdii.view.DTRefreshLogding.OnClick;
import com.velverio.iqdii.view.NewSharePopWindow;
import com.velverio.iqdii.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.a.e;
import com.sina.weibo.sdk.api.a.h;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NewsDetailActivity extends BaseActivity implements OnClickListener,ShareHandler,OnClick,h {

	WebView               mWebViewNewsDetails             ;

	Button                mButtonFontSize                 ;
	DTLogdingLinearLayout mDTLogdingLinearLayout          ;
	DTRefreshLogding      mDTRefreshLogding               ;
	Msg<ResNewsDetails>   msgResult                       ;
	String                newsId                          ;
	private boolean isCollected = false;                  ;
	private ArrayList<String> newsCollections             ;
	private String	newsTitle = "";							// 分享时需要的数据
	private String newsSummry = "";							// 分享时要用到的摘要/正文
	private String newsimg = "";							// 分享时需要用到的图片
	private Button	mButtonBack;
	private RelativeLayout	mTopBarBg;
	private Button	mButtonCollect;
	private Button	mButtonShare;
	private Button	mButtonComment;
	private String content                                  ;

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.bt_back) {
			this.finish();
			this.overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		} else if (id == R.id.bt_collect) {
			if (!isCollected) {
				collectNews();
			} else {
				// 取消收藏
				cancelCollectNews();
			}
		} else if (id == R.id.bt_share) {
			shareAll2();

		} else if (id == R.id.bt_comment) {
			startNewsCommentActivity();
		} else if (id == R.id.bt_font_size) {
			if (mSharePreferenceUtil.getCurrentFontSize() == 14) {
				if(mSharePreferenceUtil.getCurrentTheme() == 0){
					mButtonFontSize.setBackgroundResource(R.drawable.comm_txtsize_big);
				}else{
					mButtonFontSize.setBackgroundResource(R.drawable.blank_comm_txtsize_big);
				}
				mButtonFontSize.setSelected(false);
				mSharePreferenceUtil.setCurrentFontSize(16);
				setContent(msgResult, mSharePreferenceUtil.getCurrentFontSize());

			} else {
				if(mSharePreferenceUtil.getCurrentTheme() == 0){
					mButtonFontSize.setBackgroundResource(R.drawable.comm_txtsize_small);
				}else{
					mButtonFontSize.setBackgroundResource(R.drawable.blank_comm_txtsize_small);
				}
				mButtonFontSize.setSelected(true);
				mSharePreferenceUtil.setCurrentFontSize(14);
				setContent(msgResult, mSharePreferenceUtil.getCurrentFontSize());
			}
		} else if (id == R.id.dtr_top_right_refresh) {
			mDTLogdingLinearLayout.setLoading();
			getNewsComment();
		}
	}
	private void init() {
		handleIntent();
		handleButtonFontSize();
		mDTRefreshLogding.setLoading();
		initMwebView();
	}

	/**
	 * 处理收藏按钮UI
	 */
	private void updateCollectedButtonUI() {
		if (isCollected) {
			mButtonCollect.setText("已收藏");
		} else {
			mButtonCollect.setText("收藏");
		}

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initMwebView() {
		// 启用支持javascript
		WebSettings settings = mWebViewNewsDetails.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		//设置webview透明
		mWebViewNewsDetails.setBackgroundColor(0);
		mWebViewNewsDetails.getBackground().setAlpha(0);

		// 设置是否支持插件
		mWebViewNewsDetails.getSettings().setPluginsEnabled(true);
		mWebViewNewsDetails.getSettings().setPluginState(PluginState.ON);

		//加载完成之后缩放图片
		mWebViewNewsDetails.getSettings().setLoadWithOverviewMode(true);
		mWebViewNewsDetails.getSettings().setUseWideViewPort(true);
		// 设置允许访问文件数据
		mWebViewNewsDetails.getSettings().setAllowFileAccess(true);
		// 设置WebChromeClient类
		mWebViewNewsDetails.setWebChromeClient(new WebChromeClient() {

			public boolean onJsAlert(WebView view, String url,
					final String message, final JsResult result) {

				AlertDialog.Builder b2 = new AlertDialog.Builder(NewsDetailActivity.this)
						.setTitle("提示ʾ")
						.setMessage(message)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						});
				b2.setCancelable(false);
				b2.create();
				b2.show();
				return true;
			}
		});

		// 设置WebViewClient类
		mWebViewNewsDetails.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				boolean result = true;

				if (url.startsWith("iqdii://tagNews?tid=")) {

					String strId = StringUtils.substringBetween(url,
							"iqdii://tagNews?tid=", "&title=");
					String strTitle = StringUtils.substringAfter(url,
							"&title=");

					String cid = Utils.unescape(strId);
					String channelName = Utils.unescape(strTitle);

					Intent intent = new Intent();
					intent.setClass(NewsDetailActivity.this,
							ChannelNewsListActivity.class);
					intent.putExtra("cid", cid);
					intent.putExtra("channelName", channelName);
					intent.putExtra("type", 1);
					AnimCommon.set(R.anim.right_in,R.anim.push_left_out);
					NewsDetailActivity.this.startActivity(intent);

				} else if (url.endsWith(".mp4") || url.endsWith(".3gp")) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(url), "video/*");
					view.getContext().startActivity(intent);
				}
				else if (url.startsWith("iqdii://tagNewsComment")) {
					startNewsCommentActivity();
				}else {
					result = false;
				}

				return result;

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				getNewsComment();
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});

		if(mSharePreferenceUtil.getCurrentTheme() ==  0){
			mWebViewNewsDetails.loadUrl("file:///android_asset/index.html");
		}else{
			mWebViewNewsDetails.loadUrl("file:///android_asset/black_index.html");
		}

	}

	private void handleButtonFontSize(){
		if(mSharePreferenceUtil.getCurrentFontSize() == 14){
			if(mSharePreferenceUtil.getCurrentTheme() == 0){
				mButtonFontSize.setBackgroundResource(R.drawable.comm_txtsize_small);
			}else{
				mButtonFontSize.setBackgroundResource(R.drawable.blank_comm_txtsize_small);
			}
		}else{
			if(mSharePreferenceUtil.getCurrentTheme() == 0){
				mButtonFontSize.setBackgroundResource(R.drawable.comm_txtsize_big);
			}else{
				mButtonFontSize.setBackgroundResource(R.drawable.blank_comm_txtsize_big);
			}
		}
	}
	private void handleIntent(){
		Intent intent = getIntent();
		String newsidTemp = intent.getStringExtra("newsid");
		String newstitle = intent.getStringExtra("newstitle");
		String newssummy = intent.getStringExtra("newssummy");
		String newsimgtemp = intent.getStringExtra("newsimg");
		if (newsidTemp != null) {
			this.newsId = newsidTemp;
		}
		if (newstitle != null) {
			this.newsTitle = newstitle;
		}
		if (newssummy != null) {
			this.newsSummry = newssummy;
			if (this.newsSummry.length() > 25)
				this.newsSummry = this.newsSummry.substring(0,
						25 - 1);
		}
		if (newsimgtemp != null) {
			this.newsimg = newsimgtemp;
		}
	}

	public void startNewsCommentActivity(){

		if("anonymity".endsWith(loginInfo.userType)){
			AlertDialog.Builder builder = new AlertDialog.Builder(NewsDetailActivity.this);
			builder.setTitle("新闻评论需要登录之后才可以使用!").setCancelable(false).setPositiveButton(NewsDetailActivity.this.getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (dialog != null) {
						dialog.dismiss();
					}

				}
			}).setNegativeButton(NewsDetailActivity.this.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					Intent intent = new Intent();
					if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
						intent.setClass(NewsDetailActivity.this, WXEntryActivity.class);
					}else if(!"com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
						intent.setClass(NewsDetailActivity.this, TraderHelpUtil.StringToClass(TraderHelpUtil.tradeLoginFreeActivity));
					}else{
						intent.setClass(NewsDetailActivity.this, com.velverio.iqdii.wxapi.WXEntryActivity.class);
					}
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.noamin);
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}else{
			Intent intent = new Intent(NewsDetailActivity.this,NewsCommentActivity.class);
			intent.putExtra("newsId", newsId);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in,R.anim.push_left_out);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		setNewsisCollected();
		updateCollectedButtonUI();
    }
	private void setNewsisCollected() {
		newsCollections = mSharePreferenceUtil
				.getCollectedNews(loginInfo.uid);
		if (newsCollections != null) {
			this.isCollected = false;
			// 收藏项格式为 "id#标题"
			for (String news : newsCollections) {
				if (news.startsWith(newsId + "#")) {
					this.isCollected = true;
					break;
				}
			}
		} else {
			this.isCollected = false;
		}

	}

	private void collectNews() {
		if(msgResult != null && msgResult.getT() != null){
			if (newsCollections != null) {
				newsCollections.add(newsId + "#" + msgResult.getT().getTitle());
			} else {
				newsCollections = new ArrayList<String>();
				newsCollections.add(newsId + "#" + msgResult.getT().getTitle());
			}

			this.isCollected = true;
			this.mButtonCollect.setText("已收藏");
			ToastUtils.showTostCenter(NewsDetailActivity.this,"收藏成功");
			mSharePreferenceUtil.setCollectedNews(loginInfo.uid, newsCollections);
		} else {
			ToastUtils.showTostCenter(NewsDetailActivity.this, "收藏失败");
		}
	}

	private void cancelCollectNews() {
		if (newsCollections != null) {
			Iterator<String> iterator = newsCollections.iterator();
			while (iterator.hasNext()) {
				String news = iterator.next();
				int index = news.indexOf("#");
				if (index > 0) {
					String collectedId = news.substring(0, index);
					if (collectedId.equals(newsId)) {
						iterator.remove();
						this.isCollected = false;
						this.mButtonCollect.setText("收藏");
						ToastUtils.showTostCenter(NewsDetailActivity.this, "取消收藏");
						mSharePreferenceUtil.setCollectedNews(loginInfo.uid,
								newsCollections);
						break;
					}
				}
				this.isCollected = false;
				this.mButtonCollect.setText("收藏");
				mSharePreferenceUtil
						.setCollectedNews(loginInfo.uid, newsCollections);
			}
		}

	}

	private void setListeners() {
		mButtonCollect.setOnClickListener(this);
		mButtonShare.setOnClickListener(this);
		mButtonComment.setOnClickListener(this);
		mButtonFontSize.setOnClickListener(this);
		mButtonBack.setOnClickListener(this);
		mDTRefreshLogding.setRefreshListener(this);
		mDTLogdingLinearLayout.setLoadFailListners(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDTLogdingLinearLayout.setLoading();
				getNewsComment();
			}
		});
	}

	private void findViews() {
		this.mTopBarBg = (RelativeLayout) findViewById(R.id.rl_news_channel_top);
		this.mButtonCollect = (Button) findViewById(R.id.bt_collect);
		this.mButtonShare = (Button) findViewById(R.id.bt_share);
		this.mButtonComment = (Button) findViewById(R.id.bt_comment);
		this.mButtonFontSize = (Button) findViewById(R.id.bt_font_size);
		this.mButtonBack = (Button) findViewById(R.id.bt_back);
		this.mWebViewNewsDetails = (WebView) findViewById(R.id.wb_news);
		this.mDTLogdingLinearLayout = (DTLogdingLinearLayout) findViewById(R.id.dt_loading);
		this.mDTRefreshLogding = (DTRefreshLogding) findViewById(R.id.dtr_top_right_refresh);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_news_news_article);
		findViews();
		setListeners();
		init();

	}

	final void getNewsComment(){
		mDTRefreshLogding.setLoading();
		new Thread(new Runnable() {
			@Override
			public void run() {
				msgResult = mDataManager.getNewsConment(new ReqGetNewsConment(getParams_2(), newsId));
				if (msgResult.getResult() == 1) {
					mHandler.sendEmptyMessage(0);
				} else {
					mHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				mDTLogdingLinearLayout.setLoadSuceess();
				mDTLogdingLinearLayout.setVisibility(View.GONE);
				mWebViewNewsDetails.setVisibility(View.VISIBLE);
				mDTRefreshLogding.setLoaded();
				mDTRefreshLogding.setVisibility(View.GONE);
				mButtonFontSize.setVisibility(View.VISIBLE);
				setContent(msgResult,mSharePreferenceUtil.getCurrentFontSize());
				break;
				case 1:
					mDTLogdingLinearLayout.setLoadFail();
					mDTLogdingLinearLayout.setVisibility(View.VISIBLE);
					mDTRefreshLogding.setLoaded();
					mDTRefreshLogding.setVisibility(View.VISIBLE);
					mButtonFontSize.setVisibility(View.GONE);
					break;
			}
		}
	};

	@Override
	public void onClickRefresh() {
		mDTLogdingLinearLayout.setLoading();
		getNewsComment();

	}

	// 将新闻数据和字号交给页面脚本渲染
	final void setContent(Msg<ResNewsDetails> msg,int fontSize) {
		if(msg != null && msg.getT() != null){
			String img = msg.getT().getNewsimg();
			if(img != null ){
				this.newsimg = img;
			}
		}
		Gson   gson = new Gson();
		String json = gson.toJson(msg)
				.replace("%", "\\u0025")
				.replace("'", "\\u0027");
		content = String.format("javascript:setContent('%s','%s')", json, fontSize);
		mWebViewNewsDetails.loadUrl(content);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mWebViewNewsDetails != null){
			mWebViewNewsDetails.destroy();
		}
	}

	protected void shareAll2(){

		String from = "http://www.news-portal.example/Detail.aspx?id="+newsId+"&from=app";
		String text = "【 "+ newsTitle + " 】" + from;
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("title", newsTitle);
		data.put("content", newsSummry);
		data.put("img", newsimg);
		data.put("url", from);
		data.put("text", text);

		new NewSharePopWindow(NewsDetailActivity.this, NewsDetailActivity.this.getWindow().getDecorView().findViewById(android.R.id.content),weiboAPI,data,NewSharePopWindow.FROM_NEWS_DETAIL,this).share();
	}

	@Override
	public void shareToFB(Bitmap bit){

		Intent intent = new Intent(NewsDetailActivity.this,FacebookShareActivity.class);
		intent.putExtra("type", 2);
		intent.putExtra("url", "http://www.news-portal.example/Detail.aspx?id="+newsId+"&from=app");
		intent.putExtra("imgurl",this.newsimg);
		startActivity(intent);
	}

	@Override
	public void onResponse(e arg0) {
	}

}

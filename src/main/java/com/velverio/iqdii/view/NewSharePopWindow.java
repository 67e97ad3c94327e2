/*
 * Shows a full-width popup of share buttons at the bottom of the screen and turns a button press
 * into a share request for WeChat (chat or timeline), Weibo or a ShareHandler. The constructor's
 * `from` value picks what gets shared: a screen capture of `parent`, a stock chart rendered
 * off-screen, or a news page described by the map entries (title, content, url, img, text, code).
 * For stock shares, a worker thread fetches quote data and posts a Message to mHandler. The
 * handler then draws the chart with handleFsDate, sends the request, and closes the loading dialog
 * that was opened before the fetch. Callers construct the popup, then call share() to show it.
 */
package com.velverio.iqdii.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.Ol;
import com.velverio.iqdii.datamanager.bean.QT;
import com.velverio.iqdii.datamanager.bean.ReqGetStockBjAndFs;
import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;
import com.velverio.iqdii.news.ShareHandler;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.util.WeixinUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.a.i;
import com.sina.weibo.sdk.api.a.k;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.fennoto.smxtradechartview.model.DispStyle;
import com.fennoto.smxtradechartview.series.BarData;
import com.fennoto.smxtradechartview.series.BarList;
import com.fennoto.smxtradechartview.series.DisplayState;
import com.fennoto.smxtradechartview.series.IndexRange;
import com.fennoto.smxtradechartview.series.PlotData;
import com.fennoto.smxtradechartview.series.QuoteEntry;
import com.fennoto.smxtradechartview.view.SMXTradeChartView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

public class NewSharePopWindow implements OnClickListener{
	View parent;
	private View contentView;
	PopupWindow pw;
	private Button mImageButtonGPQ;
	private Button mImageButtonQQ;
	private Button mImageButtonQZone;
	private Button mImageButtonSina;
	private Button mImageButtonTXWB;
	private Button mImageButtonWX;
	private Button mImageButtonPYQ;
	private Button mImageButtonFB;
	private Button mButtonCancel;
	BaseActivity context;
	i weiboAPI;
	/**
	 * Read-only share data from the caller; each lookup checks for null, and a missing key falls
	 * back to a default URL, drawable, asset or screen capture.
	 */
	Map<String, Object> map;
	/**
	 * Values for `from`: stock detail fetches data and shares a chart, COMM shares a capture of
	 * `parent`, and news detail shares a webpage built from the map.
	 */
	public static int FROM_STOCK_DETAIL = 0 ; 
	public static int From_COMM = 1;
	public static int FROM_NEWS_DETAIL = 2;

	/**
	 * Shown while stock data is fetched on a worker thread and closed by mHandler once the
	 * matching message is handled.
	 */
	private Dialog mDialogLoading;

	private int from;

	private String app_id_qq;
	private String shareText;
	IWXAPI WXApi;
	private String app_id_wx;
	/**
	 * May stay null when the first constructor is used; the FB button then does nothing, and only
	 * handler cases 4 and 5 call it without a check.
	 */
	ShareHandler shareHandler;
	
	/**
	 * init must run first because it inflates contentView, which setViews searches for the buttons
	 * that setListeners then wires.
	 */
	public NewSharePopWindow(BaseActivity context,View parent,i weiboAPI,Map<String, Object> map,int from) {
		this.parent = parent;
		this.context = context;
		this.weiboAPI=weiboAPI;
		this.map = map;
		this.from = from;
		init();
		setViews();
		setListeners();
	}
	/**
	 * shareHandler is read only on clicks and handler messages, which come after the constructor
	 * returns, so assigning it last still takes effect.
	 */
	public NewSharePopWindow(BaseActivity context,View parent,i weiboAPI,Map<String, Object> map,int from,ShareHandler shareHandler) {
		this.parent = parent;
		this.context = context;
		this.weiboAPI=weiboAPI;
		this.map = map;
		this.from = from;
		init();
		setViews();
		setListeners();
		
		this.shareHandler = shareHandler;
	}
	/**
	 * Produces a per-request transaction id: "webpage" becomes "webpage" followed by the current
	 * milliseconds, and null gives the digits alone, so two requests made in the same millisecond
	 * share an id.
	 */
	final String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this popup, so worker
	 * threads post here to touch views. Codes: 0 dismisses the popup; 1 and 2 send to WeChat with
	 * a chart or fallback thumbnail; 4 and 5 pass a chart or fallback bitmap to shareHandler.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case 0:
				pw.dismiss();

				break;
			case 1:
				// The worker thread put the whole Msg in the bundle under "msg"; its getT()
				// payload is the quote response.
				Msg msgStockDatas = (Msg) msg.getData().get("msg");
				int wxOrpyq = msg.getData().getInt("wxOrpyq");
				ResGetStockBjAndFs resGetStockBjAndFs = new ResGetStockBjAndFs();
				resGetStockBjAndFs = (ResGetStockBjAndFs) msgStockDatas.getT();
				// Model 0 makes handleFsDate draw the intraday chart from the response's Ol and QT
				// parts.
				Bitmap bitmapStockFS = handleFsDate(resGetStockBjAndFs,(String) map.get("code"), 0);
				WXWebpageObject wxWebpageObject = new WXWebpageObject();
				WXMediaMessage wxmediamessage = new WXMediaMessage(wxWebpageObject);
				// Default page link, replaced only when the map has a non-null "url".
				wxWebpageObject.webpageUrl = "http://www.site.example";
				if (map.get("title") != null) {
					wxmediamessage.title = (String) map.get("title");
				}
				if (map.get("content") != null) {
					wxmediamessage.description = (String) map.get("content");
				}
				if (map.get("url") != null) {
					wxWebpageObject.webpageUrl = (String) map.get("url");
				}
				Bitmap thumb = bitmapStockFS;
				int w = thumb.getWidth();/* 得到图片的宽，高 */
				int h = thumb.getHeight();
				Matrix matrix = new Matrix();
				// Scales both sides to 99 px without keeping the aspect ratio, for example a
				// 600x300 chart gives factors 0.165 and 0.33 and a 99x99 thumbnail.
				float scaleW = (103f - 4f) / w;
				float scaleH = (103f - 4f) / h;
				matrix.postScale(scaleW, scaleH);
				thumb = Bitmap.createBitmap(thumb, 0, 0, w, h, matrix, true);
				wxmediamessage.thumbData = WeixinUtil.bmpToByteArray(
						thumb, true);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = wxmediamessage;
				// 0 means a chat share; any other value, such as the 1 from shareToPYQ, posts to
				// the timeline.
				req.scene = wxOrpyq == 0 ? SendMessageToWX.Req.WXSceneSession
						: SendMessageToWX.Req.WXSceneTimeline;

				WXApi.sendReq(req);
				
				// The popup was already dismissed by shareToWX or shareToPYQ before the fetch
				// began; this queued message dismisses it again once the request is sent.
				mHandler.sendEmptyMessage(0);
				closeDialog();
				break;
			// Fetch failed: the same webpage message is sent, but with the bundled tradebook
			// drawable as an unscaled thumbnail.
			case 2:
				int wxOrpyq1 = msg.getData().getInt("wxOrpyq");
				WXWebpageObject wxWebpageObject1 = new WXWebpageObject();
				WXMediaMessage wxmediamessage1 = new WXMediaMessage(wxWebpageObject1);
				wxWebpageObject1.webpageUrl = "http://www.site.example";
				if (map.get("title") != null) {
					wxmediamessage1.title = (String) map.get("title");
				}
				if (map.get("content") != null) {
					wxmediamessage1.description = (String) map.get("content");
				}
				if (map.get("url") != null) {
					wxWebpageObject1.webpageUrl = (String) map.get("url");
				}
				Bitmap thumb1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.tradebook);
				wxmediamessage1.thumbData = WeixinUtil.bmpToByteArray(
						thumb1, true);
				SendMessageToWX.Req req1 = new SendMessageToWX.Req();
				req1.transaction = buildTransaction("webpage");
				req1.message = wxmediamessage1;
				req1.scene = wxOrpyq1 == 0 ? SendMessageToWX.Req.WXSceneSession
						: SendMessageToWX.Req.WXSceneTimeline;

				WXApi.sendReq(req1);
				
				mHandler.sendEmptyMessage(0);
				closeDialog();
				
				break;
			// Successful fetch on the FB path: the rendered chart goes to shareHandler, then the
			// loading dialog and popup close.
			case 4:
				Msg msgStockDatas1 = (Msg) msg.getData().get("msg");
				ResGetStockBjAndFs resGetStockBjAndFs1 = new ResGetStockBjAndFs();
				resGetStockBjAndFs1 = (ResGetStockBjAndFs) msgStockDatas1.getT();
				Bitmap mBitmapStockFS1 = handleFsDate(resGetStockBjAndFs1,(String) map.get("code"), 0);
				shareHandler.shareToFB(mBitmapStockFS1);
				closeDialog();
				dismiss();
				break;
			// Failed fetch on the FB path: the tradebook drawable replaces the chart.
			case 5:
				shareHandler.shareToFB(BitmapFactory.decodeResource(context.getResources(), R.drawable.tradebook));
				closeDialog();
				dismiss();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Opens the loading dialog on the calling thread, runs the request on a new thread, and
	 * reports back through mHandler code 4 on success or 5 otherwise. The uid argument is not
	 * read.
	 */
	private void getStockDetailForFB(final String uid,final String code ) {
		showDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				ReqGetStockBjAndFs reqGetStockBjAndFs = new ReqGetStockBjAndFs(
						context.getRequestParams(), code );
				Msg msg1 = new DataManager(context, context)
						.getStockBjAndFs(reqGetStockBjAndFs);
				// A result of 1 counts as success; any other value takes the fallback message,
				// which carries no data.
				if (msg1.getResult() == 1) {
					Message msg = new Message();
					msg.what = 4;
					Bundle b = new Bundle();
					b.putSerializable("msg", msg1);
					msg.setData(b);
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 5;
					Bundle b = new Bundle();
					msg.setData(b);
					mHandler.sendMessage(msg);
				}
			}
		}).start();

	}
	/**
	 * Same fetch as getStockDetailForFB, but it answers with code 1 or 2, and both messages carry
	 * wxOrPyq so the handler can pick the WeChat scene.
	 */
	private void getStockDetails(final String uid,final String code,final int wxOrPyq) {
		showDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				ReqGetStockBjAndFs reqGetStockBjAndFs = new ReqGetStockBjAndFs(
						context.getRequestParams(), code );
				Msg msg1 = new DataManager(context, context)
						.getStockBjAndFs(reqGetStockBjAndFs);
				if (msg1.getResult() == 1) {
					Message msg = new Message();
					msg.what = 1;
					Bundle b = new Bundle();
					b.putSerializable("msg", msg1);
					b.putInt("wxOrpyq", wxOrPyq);
					msg.setData(b);
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 2;
					Bundle b = new Bundle();
					b.putInt("wxOrpyq", wxOrPyq);
					msg.setData(b);
					mHandler.sendMessage(msg);
				}
			}
		}).start();

	}
	private void init() {
		// Inflated with no parent; the PopupWindow below supplies the full-width, wrap-height
		// size.
		contentView = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ly_news_share, null);
		// Theme value 1 gets the dark background; every other value gets the blue one.
		if(new SharePreferenceUtil(context).getCurrentTheme()==1){
			contentView.setBackgroundColor(0xff1d2228);
		}else{
			contentView.setBackgroundColor(0xff315c7f);
		}
		// The final true makes the popup focusable from the start, so it takes key and touch input
		// ahead of the activity.
		pw = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pw.setTouchable(true);
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		// PopupWindow needs a background drawable for outside touches and the back key to dismiss
		// it; an empty PaintDrawable meets that without drawing anything visible.
		pw.setBackgroundDrawable(new PaintDrawable());
		pw.setAnimationStyle(R.style.Animation);
		app_id_qq = context.getResources().getString(R.string.login_qq_app_id);
		// The app id comes from string resources; the last argument asks the SDK to check the app
		// signature.
		WXApi = WXAPIFactory.createWXAPI(context, context.getResources().getString(R.string.weixin_appid),true);


		// Built once here and reused by each showDialog and closeDialog call.
		initDialogLoading();
	}
	/**
     * 
     * 功能描述：初始化加载的Dialog 
     */
    private void initDialogLoading() {
        //loading
    	mDialogLoading = new Dialog(context, R.style.MyDialog);
		mDialogLoading.setContentView(R.layout.ly_comm_dialog_loading);
	}

	/**
	 * Every share button and the cancel button route to this object's onClick, which tells them
	 * apart by view id.
	 */
	private void setListeners() {
		mImageButtonGPQ.setOnClickListener(this);
		mImageButtonQQ.setOnClickListener(this);
		mImageButtonQZone.setOnClickListener(this);
		mImageButtonSina.setOnClickListener(this);
		mImageButtonTXWB.setOnClickListener(this);
		mImageButtonWX.setOnClickListener(this);
		mImageButtonPYQ.setOnClickListener(this);
		mImageButtonFB.setOnClickListener(this);

		mButtonCancel.setOnClickListener(this);
	}

	private void setViews() {
		mImageButtonGPQ = (Button) contentView.findViewById(R.id.ib_share_to_gpq);
		mImageButtonQQ = (Button) contentView.findViewById(R.id.ib_share_to_qq);
		mImageButtonQZone = (Button) contentView.findViewById(R.id.ib_share_to_qzone);
		mImageButtonSina = (Button) contentView.findViewById(R.id.ib_share_to_sina_wb);
		mImageButtonTXWB = (Button) contentView.findViewById(R.id.ib_share_to_tencent_wb);
		mImageButtonWX = (Button) contentView.findViewById(R.id.ib_share_to_wx);
		mImageButtonPYQ = (Button) contentView.findViewById(R.id.ib_share_to_pyq);
		mImageButtonFB = (Button) contentView.findViewById(R.id.ib_share_to_fb);
		mButtonCancel = (Button) contentView.findViewById(R.id.bt_share_cancel);
		//非主包时隐藏部分分享入口
		if(!"com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
			mImageButtonGPQ.setVisibility(View.GONE);
			mImageButtonQQ.setVisibility(View.GONE);
			mImageButtonQZone.setVisibility(View.GONE);
			mImageButtonTXWB.setVisibility(View.GONE);
			mImageButtonFB.setVisibility(View.GONE);
		}
	}
//	-----------------------功能  start-------------------
	private void shareToFB() {
		if (from == From_COMM) { //comm
			
			Bitmap fbImage = Utils.screenCapture(parent);
			shareHandler.shareToFB(fbImage);
		}else if (from == FROM_STOCK_DETAIL) {//quote
			shareHandler.shareToFB(null);

		}else if (from == FROM_NEWS_DETAIL) {
			shareHandler.shareToFB(null);
			
		}
	}

	private void shareToGPQ() {}
	/**
	 * Closes the popup first, then shares with wxOrPyq set to 1, the timeline scene.
	 */
	private void shareToPYQ(final Map<String, Object> map) {
		dismiss(); 
		shareToWXOrPYQ(1, map); 
	}
	/**
	 * Errors thrown by the two weiboAPI calls are logged and the share still goes ahead. News
	 * detail builds the message on a new thread because the image may be downloaded; the other
	 * modes send the fixed text plus a capture of `parent` on the calling thread.
	 */
	private void shareToSinaWB() {
		try {  
			
			weiboAPI.a();
			weiboAPI.a(context.getIntent(), context);
		} catch (Exception e) {

			IQDIILog.e("CHU CUO LE ....", e.getMessage());
		}
		if (from == FROM_NEWS_DETAIL) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
					ImageView iv = new ImageView(context);
					// A null "text" entry leaves the message without a text object.
					if (map.get("text") != null) {
						String text = (String) map.get("text");
						weiboMessage.a = getTextObj(text);
					}
					if (map.get("img") != null) {
						String url = (String) map.get("img");
						try {
							// Downloads and decodes the image on this worker thread; a malformed
							// URL falls back to the bundled asset, while any other I/O error
							// leaves the message without an image.
							iv.setImageBitmap(BitmapFactory.decodeStream(new URL(url).openStream()));
							weiboMessage.b = getImageObj(iv);
							
						} catch (MalformedURLException e) {
							try {
								iv.setImageBitmap(BitmapFactory.decodeStream(context.getResources().getAssets().open("default_share_img.jpg")));
								weiboMessage.b = getImageObj(iv);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}else {
						// The capture is kept only if the asset below fails to open; a null bitmap
						// adds no image.
						Bitmap thumb1 = Utils.screenCapture(parent);
						try {
							thumb1 = BitmapFactory.decodeStream(context.getResources().getAssets().open("default_share_img"));
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						if (thumb1 != null) {
							iv.setImageBitmap(thumb1);
							weiboMessage.b = getImageObj(iv);
						}
					}
					k request = new k();
					request.a = String.valueOf(System.currentTimeMillis());
					
					request.b = weiboMessage;
					weiboAPI.a(request);
					
				}
			}).start();
			// Runs right after the thread starts, so the popup closes while the message is still
			// being built and sent.
			dismiss();
		}else {
			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			weiboMessage.a = getTextObj("说点什么吧   http://share.site.example/app");
			ImageView iv = new ImageView(context);
			Bitmap thumb1 = Utils.screenCapture(parent);
			
			if (thumb1 != null) {
				iv.setImageBitmap(thumb1);
				weiboMessage.b = getImageObj(iv);
			}
			
			k request = new k();
			request.a = String.valueOf(System.currentTimeMillis());
			
			request.b = weiboMessage;
			weiboAPI.a(request);
			dismiss();
		}
	}
	/**
	 * Wraps the given string in a fresh TextObject for the Weibo message.
	 */
	final TextObject getTextObj(final String test) {
		TextObject textObject = new TextObject();
		textObject.g = test;
		return textObject;
	}
	/**
	 * Needs the ImageView's drawable to be a BitmapDrawable, which holds after setImageBitmap; any
	 * other drawable type throws ClassCastException.
	 */
	final ImageObject getImageObj(final ImageView imageView) {
		ImageObject imageObject = new ImageObject();
		Bitmap bitmap =((BitmapDrawable)imageView.getDrawable()).getBitmap();
		imageObject.a(bitmap);
		return imageObject;
		
	}
	/**
	 * Closes the popup, then shares with wxOrPyq set to 0, the chat scene.
	 */
	private void shareToWX(final Map<String, Object> map) {
		dismiss();
		shareToWXOrPYQ(0, map);
	}
	Bitmap mBitmapStockFS =null;
	/**
	 * COMM mode sends the screen capture as an image message right away. Stock mode hands off to
	 * getStockDetails, whose reply arrives as handler code 1 or 2. News mode builds a webpage
	 * message on a new thread and posts code 0 when done.
	 */
	private void shareToWXOrPYQ(final int wxOrPyq, final Map<String, Object> map) {
		if (from == From_COMM){ //comm
			
			Bitmap smallBitmap = Utils.screenCapture(parent);
			/** 构造图片 msg */
			WXImageObject imgObj = new WXImageObject(smallBitmap);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			// The full capture is the image body, and a separate smaller capture supplies the
			// preview bytes.
			msg.thumbData = WeixinUtil.bmpToByteArray(Utils.screenCaptureThumb(parent), true);
			/** 构造发送给微信的 request */
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			req.scene = (wxOrPyq == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
			WXApi.sendReq(req);
		}else if (from == FROM_STOCK_DETAIL) {
			getStockDetails((String) map.get("uid"), (String) map.get("code"), wxOrPyq);
		}else if (from == FROM_NEWS_DETAIL) {
			
			new Thread(new Runnable() {

				@Override
				public void run() {

					WXWebpageObject wxWebpageObject = new WXWebpageObject();
					WXMediaMessage wxmediamessage = new WXMediaMessage(wxWebpageObject);
					wxWebpageObject.webpageUrl = "http://www.site.example";
					if (map.get("title") != null) {
						wxmediamessage.title = (String) map.get("title");
					}
					if (map.get("content") != null) {
						wxmediamessage.description = (String) map.get("content");
					}
					if (map.get("url") != null) {
						wxWebpageObject.webpageUrl = (String) map.get("url");
					}
					String url = (String) map.get("img");
					// A null or empty "img" uses the bundled fx drawable; otherwise "?w=100&h=100"
					// is appended to the URL and the result is downloaded.
					if (url == null ||url.equals("")) {
						wxmediamessage.thumbData = WeixinUtil.bmpToByteArray(
								BitmapFactory.decodeResource(context.getResources(), R.drawable.fx), true);
					}else {
						try {
							wxmediamessage.thumbData = WeixinUtil.bmpToByteArray(
							BitmapFactory.decodeStream(new URL(url+"?w=100&h=100").openStream()), true);
						} catch (MalformedURLException e) {
							// If the download fails, thumbData stays unset and the request below
							// is still sent.
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("webpage");
					req.message = wxmediamessage;
					req.scene = wxOrPyq == 0 ? SendMessageToWX.Req.WXSceneSession
							: SendMessageToWX.Req.WXSceneTimeline; 
					WXApi.sendReq(req);
					
					mHandler.sendEmptyMessage(0);
				}
			}).start();
		}
	}
	/**
	 * Renders a chart to a bitmap without attaching it to the screen. Intraday ranges and points
	 * come from Ol, and scale and index bounds from QT. Day, week and month bars all go into one
	 * BarList. The model value picks what to draw: 0 draws the intraday data; 2, 3 and 4 draw bars
	 * with chartMode 66, 77 and 88; any other value passes no data.
	 */
	final Bitmap  handleFsDate(ResGetStockBjAndFs resGetStockBjAndFs,String code,int model) {
		LayoutInflater inflater = context.getLayoutInflater();
		View view =inflater.inflate(R.layout.ly_comm_stock_share_kline, null);
		SMXTradeChartView chartView = (SMXTradeChartView) view.findViewById(R.id.chart_stock_kline);
		chartView.autoRefresh = false;
		DisplayState display = new  DisplayState();
		SharePreferenceUtil preferenceUtil = new SharePreferenceUtil(context);
			// Any style value other than 1 gets the HK chart style.
			if ( 1 == preferenceUtil.getCurrentMarketStyle()) {//0 港股  ， 1 = A股
				
				chartView.setChartStyle(DispStyle.kSTCDispStyleChina);
			} else {
				chartView.setChartStyle(DispStyle.kSTCDispStyleHK);
			}
		chartView.flagAN=false;
		ArrayList<ArrayList<String>> tsList= new ArrayList<ArrayList<String>>();
		Ol intradayBundle = null;
		if (resGetStockBjAndFs!=null) {
				intradayBundle = resGetStockBjAndFs.getOl();
		}
		//ol
		if (intradayBundle!=null) {
			tsList = intradayBundle.getTs();
		}
		PlotData plotData = new PlotData();

		// Reads getQt() on the response directly, so the response must not be null here.
		QT stockQuote = resGetStockBjAndFs.getQt();
		if (stockQuote != null) {
			// The zs, date and time strings must be numeric; otherwise parsing throws
			// NumberFormatException and no bitmap is returned.
			plotData.scale = Float.parseFloat(stockQuote.getZs());
			// 昨天 的日期
			plotData.startIndex = Integer.parseInt(stockQuote.getDate());
			// 现在的时间
			plotData.endIndex = Integer.parseInt(stockQuote.getTime());
		}
		display.highValues[4] = plotData.endIndex;

		// Each ts row gives a start and end index in its first two columns.
		for (ArrayList<String> arrayList : tsList) {
			
			IndexRange indexRange = new IndexRange(Integer.parseInt(arrayList
					.get(0)), Integer.parseInt(arrayList.get(1)));
			plotData.ranges.add(indexRange);
		}
		if (resGetStockBjAndFs.getOl()!=null) {
			Ol ol = resGetStockBjAndFs.getOl();
			if (ol!=null) {
				ArrayList<ArrayList<String>> list = ol.getList();
				if (list!=null) {
					for (ArrayList<String> arrayList : list) {
						// Each list row holds an int index followed by three floats; the fifth
						// constructor argument is always 0.0.
						plotData.entries.add(new QuoteEntry(Integer.valueOf(arrayList.get(0)).intValue(), Float.valueOf(arrayList.get(1)).floatValue(), 
								Float.valueOf(arrayList.get(2)).floatValue(),
								Float.valueOf(arrayList.get(3)).floatValue(), 
								0.0));
					}
				}
			}
		}
		BarList barList = new BarList();
		////day   ----------------------------------------
		ArrayList<ArrayList<String>> listDay = resGetStockBjAndFs.getDay();
		ArrayList<ArrayList<String>> listWeek = resGetStockBjAndFs.getWeek();
		ArrayList<ArrayList<String>> listMonth = resGetStockBjAndFs.getMonth();
		// Day, week and month rows are appended in that order to one list, and each row needs at
		// least seven numeric columns.
		if (listDay != null) {
			for (ArrayList<String> Tag : listDay) {
				BarData Bar = new BarData();
				Bar.time=Integer.parseInt(Tag.get(0));
				Bar.open=Float.parseFloat(Tag.get(1));
				Bar.high=Float.parseFloat(Tag.get(2));
				Bar.low=Float.parseFloat(Tag.get(3));
				Bar.close = Float.parseFloat(Tag.get(4));
				Bar.shares = Double.parseDouble(Tag.get(5));
				Bar.turnover = Double.parseDouble(Tag.get(6));
				barList.bars.add(Bar);
			}
		}
		if (listWeek != null) {
			for (ArrayList<String> Tag : listWeek) {
				BarData Bar = new BarData();
				Bar.time=Integer.parseInt(Tag.get(0));
				Bar.open=Float.parseFloat(Tag.get(1));
				Bar.high=Float.parseFloat(Tag.get(2));
				Bar.low=Float.parseFloat(Tag.get(3));
				Bar.close = Float.parseFloat(Tag.get(4));
				Bar.shares = Double.parseDouble(Tag.get(5));
				Bar.turnover = Double.parseDouble(Tag.get(6));
				barList.bars.add(Bar);
			}
		}
		if (listMonth != null) {
			for (ArrayList<String> Tag : listMonth) {
				BarData Bar = new BarData();
				Bar.time=Integer.parseInt(Tag.get(0));
				Bar.open=Float.parseFloat(Tag.get(1));
				Bar.high=Float.parseFloat(Tag.get(2));
				Bar.low=Float.parseFloat(Tag.get(3));
				Bar.close = Float.parseFloat(Tag.get(4));
				Bar.shares = Double.parseDouble(Tag.get(5));
				Bar.turnover = Double.parseDouble(Tag.get(6));
				barList.bars.add(Bar);
			}
		}
		switch (model) {
		case 0:
			chartView.chartMode = 0;
			chartView.setChartData(plotData, null,display);
			break;
		case 2:
			chartView.chartMode = 66;
			chartView.setChartData(null, barList , display);
			break;
		case 3:
			chartView.chartMode = 77;
			chartView.setChartData(null, barList, display);
			break;
		case 4:
			chartView.chartMode = 88;
			chartView.setChartData(null, barList, display);
			break;
		}
		chartView.setSymbol(code, "", chartView.chartMode);
		chartView.requestRedraw();
		chartView.setDrawingCacheEnabled(true);  
		chartView.getDrawingCache(); 
		view.setDrawingCacheEnabled(true);
		// UNSPECIFIED lets the parentless view measure to its own preferred size, which layout
		// then applies from the origin.
		int width = View.MeasureSpec.makeMeasureSpec(0,      
		        View.MeasureSpec.UNSPECIFIED);             
		int height = View.MeasureSpec.makeMeasureSpec(0,      
		        View.MeasureSpec.UNSPECIFIED);  
		view.measure(width, height);    
		view.layout(0, 0, view.getMeasuredWidth(),                          
		view.getMeasuredHeight());
		view.buildDrawingCache(); 
		// The returned bitmap is the view's drawing cache, not a separate copy.
		Bitmap  bmp  =  view.getDrawingCache(); 
		return bmp;
		
	}
//	-----------------------功能  end-------------------
	
	/**
     * 
     * 功能描述：关闭loading
     */
    public void closeDialog(){
    	mDialogLoading.dismiss();
    }
	
	public void dismiss() {
		pw.dismiss();
	}

	/**
	 * Fills fresh metrics from the activity window's default display each time; getH and getW
	 * return its pixel height and width.
	 */
	public DisplayMetrics getDisplayMetrics() {
		WindowManager manager = context.getWindowManager();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics;
	}
	public int getH() {
		return getDisplayMetrics().heightPixels;
	}
	
	public int getW() {
		return getDisplayMetrics().widthPixels;
	}

	@Override
	public void onClick(View v) {
		// The GPQ, QQ and QZone branches are empty, so those buttons leave the popup open. FB acts
		// only when a shareHandler is set.
		int id = v.getId();
		if (id == R.id.ib_share_to_gpq) {
		}else if (id == R.id.ib_share_to_qq) {
		}else if (id == R.id.ib_share_to_qzone) {
		}else if (id == R.id.ib_share_to_sina_wb) {
			shareToSinaWB();
		}else if (id == R.id.ib_share_to_wx) {
			shareToWX(map);
		}else if (id == R.id.ib_share_to_pyq) {
			shareToPYQ(map);
		}else if (id == R.id.ib_share_to_fb) {
			if (shareHandler!=null) {
				shareToFB();
			}
		}else if (id == R.id.bt_share_cancel) {
			dismiss();
		}
	}
	
	public void setShareHandler(ShareHandler shareHandler) {
		this.shareHandler = shareHandler;
	}
	
	public void share() {
		// Anchors the popup to the bottom of the window that holds `parent`, with no offset.
		pw.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
     * 
     * 功能描述：显示Dialog的方法
     * 
     */
    public void showDialog(){
    	mDialogLoading.show();
    }
}

/*
 * Builds a compound input bar for discussion posts, with a text field, an emoticon pager, a stock
 * picker button and a send button. Emoticon cells report a drawable id to keyClickedIndex, which
 * either sends a delete key or appends the face as an image span over its bracketed description. A
 * stock picked in StockSearch2Activity returns through onActivityResult, which the host activity
 * must forward. The picked name goes into the field as a "$name" span and is recorded in the stock
 * map. On send, each recorded name found in the text gets its suffixed code appended before the
 * text goes to the EmotionListener.
 */
package com.velverio.iqdii.news.discuss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.StockSearch;
import com.velverio.iqdii.market.StockSearch2Activity;
import com.velverio.iqdii.news.discuss.adapter.EmoticonsGridAdapter.KeyClickListener;
import com.velverio.iqdii.news.discuss.adapter.EmoticonsPagerAdapter;
import com.velverio.iqdii.util.GCUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class EmotionBar extends LinearLayout implements OnClickListener, KeyClickListener {
	public static final int REQUEST_CODE = 1; // 启动StockSearch2Activity时的请求码
	private EmoticonsPagerAdapter mPagerAdapter;
	private ImageButton mIbEmotion;
	private LinearLayout mLlEmotionBoard;
	private ViewPager mVpEmotion;
	private EditText mEtInput;
	private Button mBtSend;
	private boolean isEmotionShowing = false;
	private EmotionListener mListener;
	private ImageButton mIbStock;
	/**
	 * Maps each inserted "$name" string, exactly as it appears in the field, to its raw stock
	 * code; entries are added per pick and scanned on every send.
	 */
	private HashMap<String, String> stock;
	/**
	 * Kept in ascending order so keyClickedIndex can binary-search it, and the found position
	 * doubles as the index into mEmotionDes.
	 */
	private ArrayList<Integer> mEmotionIds;
	private String[] mEmotionDes;
	private GCUtil mGcUtil;

	 /**
	  * Both constructors run the same steps in this order: views must be looked up before
	  * listeners are attached and before initData gives the pager its adapter.
	  */
	 public EmotionBar(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        LayoutInflater.from(context).inflate(R.layout.view_emotion_bar, this);
	        setViews();
	        setListeners();
	        initData();
	    }
	 public EmotionBar(Context context) {
	        super(context);
	        LayoutInflater.from(context).inflate(R.layout.view_emotion_bar, this);
	        setViews();
	        setListeners();
	        initData();
	    }

	public void setEmotionListener(EmotionListener listener) {
		mListener = listener;
	}

	/**
	 * 在输入框中添加股票,在发回的时候将其转换成代码
	 * 
	 * @param input 股票名称
	 * @param stockcode 股票代码
	 */
	private void addStockToInput(String input, String stockcode) {
		SpannableString ss = new SpannableString("$" + input);
		// The key carries the "$" prefix so that on send it matches the visible text, not a bare
		// name.
		stock.put("$" + input, stockcode);
		ClickableSpan clickableSpan = new ClickableSpan() {

			@Override
			public void onClick(View widget) {
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
				ds.setColor(Color.parseColor("#3D76B8"));
				ds.linkColor = Color.parseColor("#3D76B8");
			}
		};
		// INCLUSIVE_EXCLUSIVE means text typed after the name is not coloured as part of the stock
		// span.
		ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		mEtInput.append(ss);
	}

	/**
	 * 切换表情面板的显示与隐藏
	 */
	private void changeEmotionBoardVisibility() {
		if (isEmotionShowing) {
			mLlEmotionBoard.setVisibility(View.GONE);
			isEmotionShowing = false;
		} else {
			mLlEmotionBoard.setVisibility(View.VISIBLE);
			isEmotionShowing = true;
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		TypedArray emotionIds = getResources().obtainTypedArray(R.array.emotion_drawable_ids);
		mEmotionIds = new ArrayList<Integer>();
		for (int i = 0; i < emotionIds.length(); ++i) {
			mEmotionIds.add(emotionIds.getResourceId(i, -1));
		}
		// Sorting is required for Collections.binarySearch in keyClickedIndex; mEmotionDes is read
		// by the sorted position, so descriptions must follow ascending id order.
		Collections.sort(mEmotionIds);
		emotionIds.recycle();

		mEmotionDes = getResources().getStringArray(R.array.emotion_drawable_description);

		mPagerAdapter = new EmoticonsPagerAdapter(getContext(), mEmotionIds, this);
		mVpEmotion.setAdapter(mPagerAdapter);

		stock = new HashMap<String, String>();

		mGcUtil = new GCUtil(getContext());
	}

	/**
	 * 设置点击事件
	 */
	private void setListeners() {
		mIbEmotion.setOnClickListener(this);
		mBtSend.setOnClickListener(this);
		mIbStock.setOnClickListener(this);
		mEtInput.setOnClickListener(this);
	}

	/**
	 * 初始化各组件
	 */
	private void setViews() {
		mBtSend = (Button) findViewById(R.id.bt_send);
		mIbEmotion = (ImageButton) findViewById(R.id.ib_emotion);
		mIbStock = (ImageButton) findViewById(R.id.ib_stock);
		mEtInput = (EditText) findViewById(R.id.et_input);
		mLlEmotionBoard = (LinearLayout) findViewById(R.id.ll_emotion_container);
		mVpEmotion = (ViewPager) findViewById(R.id.vp_emotion);

		mEtInput.requestFocus();
		
		hideKeyboard();

		// Starts hidden so the visibility matches the isEmotionShowing flag that every toggle
		// relies on.
		mLlEmotionBoard.setVisibility(View.GONE);
		isEmotionShowing = false;
	}
	
	/**
	 * 给EditText添加文字
	 * @param text
	 */
	public void appendText(CharSequence text) {
		mEtInput.append(text);
	}
	
	/**
	 * 隐藏整个表情板
	 */
	public void hideEmotionBoard() {
		if (isEmotionShowing)
			changeEmotionBoardVisibility();
	}
	
	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
	}
	/**
	 * 点击表情后在输入框中显示表情
	 */
	@Override
	public void keyClickedIndex(int index) {
		// The delete cell reports its own drawable id; a synthetic DEL key press removes the
		// character or span before the cursor, the same way a soft keyboard backspace does.
		if (index == R.drawable.emotion_del_normal) {
			// 如果是删除事件
			KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
			        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
			mEtInput.dispatchKeyEvent(event);
		} else {
			// 如果是显示表情
			int keyValue = Collections.binarySearch(mEmotionIds, index);
			// A negative result means the id is not one of the loaded emoticons, so nothing is
			// appended.
			if (keyValue < 0)
				return;

			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), index);
			// The span uses a bitmap at half size, for example 96x96 becomes 48x48.
			ImageSpan imageSpan = new ImageSpan(getContext(),
			        Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false));
			// 通过图片资源id来得到bitmap，用一个ImageSpan来包装
			String emotionDes = mEmotionDes[keyValue];

			SpannableString ss = new SpannableString(emotionDes);
			// 创建一个 SpannableString对象

			ss.setSpan(imageSpan, emotionDes.indexOf('['), emotionDes.indexOf(']') + 1,
			        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 用ImageSpan对象替换表情描述

			mEtInput.append(ss);
		}
	}

	// 当从股票搜索框返回时添加股票信息
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE:
			if (resultCode == Activity.RESULT_OK) {
				// When the result is RESULT_OK, the returned intent is expected to carry a
				// serialized StockSearch under "StockSearch".
				Bundle bundle = data.getExtras();
				StockSearch stock = (StockSearch) bundle.getSerializable("StockSearch");
				addStockToInput(stock.getName(), stock.getCode());
			}
			break;
		}
	}

	/**
	 * 处理各控件的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_emotion:
			hideKeyboard();
			changeEmotionBoardVisibility();
			break;
		case R.id.et_input:
			if (isEmotionShowing) {
				changeEmotionBoardVisibility();
			}
			break;
		case R.id.bt_send:
			String sendContent = mEtInput.getText().toString().trim();
			if (!sendContent.equals("")) {
				Iterator<String> iter = stock.keySet().iterator();
				while (iter.hasNext()) {
					String key = iter.next();
					String value = stock.get(key);
					// Example: with "$X" mapped to code c, the text "buy $X" becomes "buy $X("
					// plus getCodeWithSuffix(c) plus ") ".
					if (sendContent.contains(key))
						sendContent = sendContent.replace(key, key + "(" + mGcUtil.getCodeWithSuffix(value) + ") ");
				}
			}
			mEtInput.setText("");
			// Runs even when the trimmed text is empty, so setEmotionListener must be called
			// before the send button is tapped.
			mListener.postText(sendContent);
			break;
		case R.id.ib_stock:
			Intent intent = new Intent(getContext(), StockSearch2Activity.class);
			intent.putExtra("search_from", 0);
			((Activity) getContext()).startActivityForResult(intent, REQUEST_CODE);
			break;
		}
	}

	/**
	 * 当表情板显示时，点击返回隐藏表情板
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the board is open; otherwise normal handling continues.
		if (keyCode == KeyEvent.KEYCODE_BACK && isEmotionShowing) {
			changeEmotionBoardVisibility();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public interface EmotionListener {
		public void postText(String str);
	}

}

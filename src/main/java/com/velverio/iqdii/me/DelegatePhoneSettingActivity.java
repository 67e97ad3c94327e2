/*
 * Lets the user keep a list of up to 10 delegate phone rows, each a name and a number in editable
 * fields, cached per user id. On create, rows come from the cache or, on first use, from demo
 * entries picked by the running package name. The add button opens a bottom popup with four
 * choices: pick a contact, pick from a service list, add a blank row, or cancel. Picker results
 * arrive in onActivityResult and go through insertNewLine. Leaving or destroying the screen reads
 * every row back out of the view tree and writes the list to the cache.
 */
package com.velverio.iqdii.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.datamanager.bean.DelegateIphoneBean;
import com.velverio.iqdii.util.ACache;
import com.velverio.iqdii.util.SharePreferenceUtil;

import java.util.ArrayList;

public class DelegatePhoneSettingActivity extends BaseActivity implements
		View.OnClickListener {
	private Button mButtonBack;
	private Button mButtonAdd;
	private LinearLayout mLinearLayoutDelegatePhoneContainer;
	private LayoutInflater mLayoutInflater;

	private ACache mACache;
	private SharePreferenceUtil mSharePreferenceUtil;
	/**
	 * Holds beans only while loading and saving; the on-screen rows in the container are the
	 * working copy between those two points.
	 */
	private ArrayList<DelegateIphoneBean> mArrayListDelegateIphoneBeans=new ArrayList<DelegateIphoneBean>();
	/**
	 * Only set once the popup has been opened, so callers check it for null before dismissing.
	 */
	PopupWindow mPopupwindowCenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_delegate_phone_setting);
		findViews();
		initLayoutInflater();
		initACache();
		initSharePreferenceUtil();
		setListners();
		// Loading must run before drawing; on first use it adds rows straight to the container and
		// leaves this list empty, so the draw step adds nothing more.
		initDelegateIphones(loginInfo.uid);
		drawDelegatePhoneViews();
	}

	/**
	 * Adds one row per cached bean without the 10-row cap that insertNewLine applies.
	 */
	private void drawDelegatePhoneViews() {
		int size=mArrayListDelegateIphoneBeans.size();
		for (int i = 0; i < size; i++) {
			DelegateIphoneBean delegateIphoneBean = mArrayListDelegateIphoneBeans
					.get(i);
			View convertView = mLayoutInflater.inflate(
					R.layout.ly_comm_me_delegate_phone_item, null);
			
			EditText editTextName = (EditText) convertView
					.findViewById(R.id.et_name);
			EditText editTextIphoneNumber = (EditText) convertView
					.findViewById(R.id.et_iphone_num);
			editTextName.setText(delegateIphoneBean.getName());
			editTextIphoneNumber.setText(delegateIphoneBean.getIphoneNumber());
			mLinearLayoutDelegatePhoneContainer.addView(convertView);
			Button button=(Button)convertView.findViewById(R.id.bt_delete);
			button.setOnClickListener(new OnDeleteButtonClickListener(this,mLinearLayoutDelegatePhoneContainer));
		}
	}
	
	/**
	 * Removes the row that owns the clicked delete button; static, so it holds the activity and
	 * container through fields rather than as an inner class.
	 */
	static class OnDeleteButtonClickListener implements View.OnClickListener{
		private LinearLayout mLinearLayoutDelegatePhoneContainer;
		final DelegatePhoneSettingActivity  activity;
		public OnDeleteButtonClickListener(DelegatePhoneSettingActivity act,LinearLayout ll) {
			activity=act;
			
			mLinearLayoutDelegatePhoneContainer=ll;
		}

		@Override
		public void onClick(View v) {
			// The row is taken to be the button's third ancestor, so this depends on the delete
			// button sitting exactly three levels below the row in the item layout.
			ViewParent convertView=v.getParent().getParent().getParent();
			mLinearLayoutDelegatePhoneContainer.removeView((View) convertView);
			
		}
		
	}

	private void initACache() {
		mACache = ACache.get(this);
	}

	private void initSharePreferenceUtil() {
		mSharePreferenceUtil = new SharePreferenceUtil(this);
	}

	private void initLayoutInflater() {
		mLayoutInflater = this.getLayoutInflater();
	}

	private void initDelegateIphones(String userID) {
		// The key is the user id plus a fixed suffix, the same key savaData writes, so each user
		// has a separate list.
		Object obj=mACache.getAsObject(loginInfo.uid+"_"+"delegateIphones");
		if(obj!=null){
			// Replaces the list with the cached object; nothing is drawn here, which is left to
			// drawDelegatePhoneViews.
			mArrayListDelegateIphoneBeans=(ArrayList<DelegateIphoneBean>) obj;
		}else{
			// With no cache entry, demo rows are added for some package names; any other package
			// starts with an empty list.
			if("com.fennoto.fss".equals(BaseApplaction.curentPKGName)){
				insertNewLine("示范热线A", "(000) 0000 0001");
				insertNewLine("示范热线A", "000 000 0002");
			}
			if("com.fennoto.bcs".equals(BaseApplaction.curentPKGName)){
				insertNewLine("示范热线B", "000 0000 0003");
			}
			if("com.fennoto.lbl".equals(BaseApplaction.curentPKGName)){
				insertNewLine("示范热线C", "000 0000 0004");
			}
		}
		
	}

	private void findViews() {
		mButtonBack = (Button) findViewById(R.id.bt_back);
		mButtonAdd = (Button) findViewById(R.id.bt_add);
		mLinearLayoutDelegatePhoneContainer = (LinearLayout) findViewById(R.id.lv_delegate_iphone);
	}

	private void setListners() {
		mButtonBack.setOnClickListener(this);
		mButtonAdd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_back) {
			// Saves before finishing; onDestroy saves again, and because savaData clears the list
			// first the second save does not add duplicates.
			savaData();
			finish();
			overridePendingTransition(R.anim.noamin,
					R.anim.push_right_out);
		} else if (id == R.id.bt_add) {
			closeKeyboard();
			showPopupWindow();
		}
	}
	/**
	 * 关闭键盘事件
	 */
	private void closeKeyboard() {
		// 注意，必须是当前窗口的view：getWindow().peekDecorView()
		View view = getWindow().peekDecorView();
		// peekDecorView returns null if the window's decor view has not been created yet, and then
		// there is no keyboard to hide.
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 弹出的背景窗口
	 */
	private void showPopupWindow() {
		View layout = mLayoutInflater.inflate(
				R.layout.ly_comm_popwindow_delegate_phone_setting, null);
		RelativeLayout rl1 = (RelativeLayout) layout.findViewById(R.id.rl_1);
		RelativeLayout rl2 = (RelativeLayout) layout.findViewById(R.id.rl_2);
		RelativeLayout rl3 = (RelativeLayout) layout.findViewById(R.id.rl_3);
		RelativeLayout rl4 = (RelativeLayout) layout.findViewById(R.id.rl_4);
		rl1.setOnClickListener(new MyOnClickListener(this));
		rl2.setOnClickListener(new MyOnClickListener(this));
		rl3.setOnClickListener(new MyOnClickListener(this));
		rl4.setOnClickListener(new MyOnClickListener(this));

		mPopupwindowCenter = new PopupWindow(layout,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// 获得popupwindow的实际高、宽
		mPopupwindowCenter.getContentView().measure(0, 0);

		mPopupwindowCenter.setFocusable(true);
		mPopupwindowCenter.setOutsideTouchable(true);

		// 要为popwindow设置一个背景才有效
		mPopupwindowCenter.setBackgroundDrawable(new BitmapDrawable());

		// popWindow消失监听方法
		mPopupwindowCenter.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});

		// Returning false lets every touch go on to the popup's normal handling, including
		// dismissal when the user taps outside.
		mPopupwindowCenter.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		// 设置popupwindow在手机屏幕那个地方显示
		mPopupwindowCenter.showAtLocation((View) findViewById(R.id.ll_main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,10,10);
	}

	/**
	 * Routes popup choices: the two pickers share request code 200, the blank-row choice goes
	 * through the handler, and the last choice only closes the popup.
	 */
	static class MyOnClickListener implements View.OnClickListener {
		final DelegatePhoneSettingActivity activity;
		public MyOnClickListener(DelegatePhoneSettingActivity activity) {
			this.activity=activity;
		}
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.rl_1) {
				Intent intent1 = new Intent();
				intent1.setClass(activity, ContactsActivity.class);
				activity.startActivityForResult(intent1, 200);
			} else if (id == R.id.rl_2) {
				Intent intent2 = new Intent();
				intent2.setClass(activity,DelegateServerciListActivity.class);
				activity.startActivityForResult(intent2, 200);
				// Only this picker closes the popup on launch; after the contact picker the popup
				// stays open until insertNewLine closes it when a result arrives.
				activity.mPopupwindowCenter.dismiss();
			} else if (id == R.id.rl_3) {
				activity.mHandler.sendEmptyMessage(0);
			} else if (id == R.id.rl_4) {
				activity.mPopupwindowCenter.dismiss();
			}

		}
	}
	@SuppressLint("HandlerLeak")
	Handler mHandler=new Handler(){
		

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				insertNewLine(null, null);
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Refuses a new row once the container holds 10 children and only shows a toast; otherwise the
	 * row is added and any open popup is closed.
	 */
	final void insertNewLine(String name,String iphoneNumber) {
		if(mLinearLayoutDelegatePhoneContainer.getChildCount()>=10){
			Toast.makeText(this, "最多可保存10个电话", Toast.LENGTH_SHORT).show();
		}else{
			View convertView = mLayoutInflater.inflate(
					R.layout.ly_comm_me_delegate_phone_item, null);
			EditText edName=(EditText) convertView.findViewById(R.id.et_name);
			EditText edIphone=(EditText) convertView.findViewById(R.id.et_iphone_num);
			Button button=(Button)convertView.findViewById(R.id.bt_delete);
			button.setOnClickListener(new OnDeleteButtonClickListener(this,mLinearLayoutDelegatePhoneContainer));
			mLinearLayoutDelegatePhoneContainer.addView(convertView);
			// Null leaves the field empty, which is how the blank-row choice and missing result
			// extras end up as empty fields.
			if(name!=null){
				edName.setText(name);
			}
			if(iphoneNumber!=null){
				edIphone.setText(iphoneNumber);
			}	
			if(mPopupwindowCenter!=null){
				mPopupwindowCenter.dismiss();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request-200 result with data adds a row, whatever the result code; the number is
		// read from the "tlete" extra and the name from "name".
		if(requestCode==200&&data!=null){
			String t=data.getStringExtra("tlete");
			String n=data.getStringExtra("name");
			insertNewLine(n, t);
		}

	}
	
	@Override
	protected void onDestroy() {
		savaData();
		super.onDestroy();
	}
	/**
	 * Rebuilds the list from the screen, so rows deleted or edited since loading are saved as they
	 * are now shown.
	 */
	private void savaData(){
		mArrayListDelegateIphoneBeans.clear();
		int totalLines=mLinearLayoutDelegatePhoneContainer.getChildCount();
		for (int i = 0; i < totalLines; i++) {
			ViewGroup lineLayout=(ViewGroup)mLinearLayoutDelegatePhoneContainer.getChildAt(i);
			DelegateIphoneBean delegateIphoneBean=new DelegateIphoneBean();
			int count=lineLayout.getChildCount();
			for (int j = 0; j < count; j++) {
				View v=lineLayout.getChildAt(j);
				if(v instanceof ViewGroup){
					ViewGroup view=(ViewGroup)v;
					int tmpCount=lineLayout.getChildCount();
					// Counts EditTexts found under one child group of the row: the first becomes
					// the name, the second the number, and any later ones are ignored.
					int under=0;
					for (int j2 = 0; j2 < tmpCount; j2++) {
						View v2=view.getChildAt(j2);
						if(v2 instanceof ViewGroup){
							ViewGroup view2=(ViewGroup)v2;
							int tmpCount2=view2.getChildCount();
							for (int j3 = 0; j3 < tmpCount2; j3++) {
								View v3=view2.getChildAt(j3);
								if(v3 instanceof EditText){
									EditText editText=(EditText)v3;
									if(under==0){
										delegateIphoneBean.setName(editText.getText().toString());
									}
									if(under==1){
										delegateIphoneBean.setIphoneNumber(editText.getText().toString());
									}
									under++;
								}
							}
						}
						
					}
					
					
				}
				
			}
			// A bean is added for every row even when no EditText was found, in which case its
			// name and number stay unset.
			mArrayListDelegateIphoneBeans.add(delegateIphoneBean);
		}
		mACache.put(loginInfo.uid+"_"+"delegateIphones", mArrayListDelegateIphoneBeans);
	}
}

/*
 * Lets the user set price alerts for one stock received in the intent extra "myStock": an upper
 * target price, a lower target price and a rise-or-fall percentage, plus two channel switches sent
 * as 1 or 0. onCreate binds the views and wires the listeners, then init starts two background
 * loads: one refreshes the latest quote and one pre-fills any alert already stored for the stock.
 * While the user edits, the focus, text and checkbox listeners keep each target's hint text in
 * step with checkValue, which judges a target against the latest price from myStock.getXj().
 * Submitting validates again, may ask for confirmation, sends the settings off the main thread and
 * reports failure through mHandler. The shared state is myStock and the
 * currentFocus/currentNotice/currentPercentNotice trio, which onFocusChange sets and
 * afterTextChanged reads.
 */
package com.velverio.iqdii.market;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.MyNoticeReqData;
import com.velverio.iqdii.datamanager.bean.MyNoticeReqPrice;
import com.velverio.iqdii.datamanager.bean.MyStock;
import com.velverio.iqdii.datamanager.bean.ReqGetMyNotice;
import com.velverio.iqdii.datamanager.bean.ReqGetMyStockMarket;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.ReqSetMyNotice;
import com.velverio.iqdii.datamanager.bean.ResGetMyNotice;
import com.velverio.iqdii.datamanager.bean.ResGetMyStockMarket;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.ToastUtils;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 添加自选股股价提醒
 */
public class MyStockNoticeActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {

	private RelativeLayout myStockPriceNoticTopBar;
	private Button mButtonFinish;
	private Button mButtonCommit;
	TextView mTextViewStockName;
	TextView mTextViewNowPriceValue;
	TextView mTextViewUpOrDownValue;
	private TextView mTextViewUpNotice;
	private TextView mTextViewDownNotice;
	private TextView mTextViewUpOrDownNotice;
	private TextView mTextViewUpPercentNotice;
	private TextView mTextViewDownPercentNotice;
	private TextView mTextViewUpOrDownPercentNotice;
	EditText mEditTextUp;
	EditText mEditTextDown;
	EditText mEditTextUpOrDownValue;
	/**
	 * The field that afterTextChanged treats as the one being edited, with its two hint views held
	 * in currentNotice and currentPercentNotice. onFocusChange sets all three together.
	 * currentNotice and currentPercentNotice are first assigned when a target field gains focus.
	 */
	private EditText currentFocus;
	private TextView currentNotice;
	private TextView currentPercentNotice;

	private TextView mTextViewBottomWarning;
	/**
	 * Holds the most recent confirm dialog from showInfoDialog; each new dialog replaces the
	 * previous reference.
	 */
	private AlertDialog mDialogError;
	CheckBox mCheckBoxUpSwitch;
	CheckBox mCheckBoxDownSwitch;
	CheckBox mCheckBoxUpOrDownSwitch;
	CheckBox mCheckBoxGGSwitch;
	CheckBox mCheckBoxWXSwitch;
	
	/**
	 * Starts as the object from the intent, which supplies the stock code and the price used for
	 * validation. The quote refresh in initStockInfo later replaces it with the first returned
	 * record.
	 */
	MyStock myStock;
	/**
	 * Created in init. Message 101 shows a load-failure toast, 201 shows a submit-failure toast,
	 * and any other value is ignored.
	 */
	Handler mHandler;
	
	/**
	 * Status strings returned by checkValue and compared with equals. OK means the value passes;
	 * each other string names a rejection or a far-from-price warning. The texts shown to the user
	 * are separate literals in the callers.
	 */
	class ValueInfo{
		public static final String OK= "OK";
		public static final String UP_INVALID= "上涨目标价输入无效";
		public static final String UP_LOW= "上涨目标价低于当前价";
		public static final String UP_TOO_HIGH= "上涨目标价远离最新价";
		public static final String DOWN_INVALID= "下跌目标价输入无效";
		public static final String DOWN_HIGH= "下跌目标价高于当前价";
		public static final String DOWN_TOO_HIGH= "下跌目标价远离最新价";
	}

	/**计算上涨或下跌百分比*/
	private String calculatePercent(double value) {
		// Measures the distance from the latest price in myStock and always returns it as a
		// positive percent formatted with "#.##", which drops trailing zeros. With price 10: value
		// 12 gives "20%", value 8 gives "20%", value 12.5 gives "25%". Only an exact tie returns
		// the fixed text "0.00%".
		DecimalFormat df = new DecimalFormat("#.##");
		double ret;
		// The price is parsed again on every call, so a refreshed quote takes effect on the next
		// check with no extra state.
		double price = Double.parseDouble(myStock.getXj());
		if(value>price){
			//上涨
			ret = (value- price)/price*100;
			return String.valueOf(df.format(ret))+"%";
		}else if(value == price){
			return "0.00%";
		}else{
			//下跌
			ret = (price-value)/price*100;
			return String.valueOf(df.format(ret))+"%";
		}
	}
	
	/**
	 * Classifies a target field against the latest price. Empty text, and any field other than the
	 * up and down targets, yield OK, so the percent field always passes. Non-empty text goes
	 * through Double.parseDouble, which throws on text that is not a number.
	 */
	private String checkValue(EditText editText) {
		if (!editText.getText().toString().equals("")) {
			double value = Double.parseDouble(editText.getText().toString());
			double price = Double.parseDouble(myStock.getXj());
			int id = editText.getId();
			if (id==R.id.et_stock_up_value){
				// Up rules with price 10: 5 is UP_LOW, 0 is UP_INVALID, 10 through 40 are OK (up
				// to four times the price), and 45 is UP_TOO_HIGH.
				if (value<price && value>0) {
					return  ValueInfo.UP_LOW;
				} else if(value<=0){
					return ValueInfo.UP_INVALID;
				}else if (value>=price && value<=price*4) {
					return  ValueInfo.OK;
				} else if(value>price*4){
					return  ValueInfo.UP_TOO_HIGH;
				}
			}else if (id==R.id.et_stock_down_value){
				// Down rules with price 10: 12 is DOWN_HIGH, 0 is DOWN_INVALID, 3 through 10 are
				// OK (at least a fifth of the price), and 1 is DOWN_TOO_HIGH. The OK test runs
				// before the too-far test, so a value exactly equal to price*0.2 counts as OK.
				if(value>price){
					return ValueInfo.DOWN_HIGH;
				}else if(value<=0){
					return ValueInfo.DOWN_INVALID;
				}else if (value<=price && value>0 && value>=price*0.2) {
					return  ValueInfo.OK;
				} else if(value<=price*0.2){
					return ValueInfo.DOWN_TOO_HIGH;
				}
			}
		} 
		return  ValueInfo.OK;
	}
	
	/**
	 * Sends the current form state without range checks of its own. It is called from
	 * doSubmitValidation and from the confirm button in showInfoDialog. A target is sent only when
	 * its switch is on and its text matches the number pattern; otherwise that member of the price
	 * object is not set.
	 */
	final void doSubmit(){
		boolean wantUp = mCheckBoxUpSwitch.isChecked();
		boolean wantDown = mCheckBoxDownSwitch.isChecked();
		boolean wantUpOrDown = mCheckBoxUpOrDownSwitch.isChecked();
		boolean isGG = mCheckBoxGGSwitch.isChecked();
		boolean isWX = mCheckBoxWXSwitch.isChecked();
		
		MyNoticeReqPrice price = new MyNoticeReqPrice();
		// The pattern must match the whole text: digits, an optional point and an optional
		// fraction. It accepts "12", "12." and "12.5" but rejects ".5" and "-1", so a negative
		// value never reaches setHi.
		if(wantUp && mEditTextUp.getText().toString().matches("\\d+\\.?\\d*")){
			//设置hi
			price.setHi(Double.parseDouble(mEditTextUp.getText().toString()));
		}
		if(wantDown && mEditTextDown.getText().toString().matches("\\d+\\.?\\d*")){
			//设置lo
			price.setLo(Double.parseDouble(mEditTextDown.getText().toString()));
		}
		if(wantUpOrDown){
			String tmp = mEditTextUpOrDownValue.getText().toString();
			if(tmp.matches("\\d+\\.?\\d*"))
				//设置zdf
				price.setZdf(Double.parseDouble(tmp));
		}
		// Each channel switch is encoded as 1 when checked and 0 when not.
		ReqSetMyNotice req = new ReqSetMyNotice(getUID(),new MyNoticeReqData(myStock.getCode(),price,isGG?1:0,isWX?1:0));
		final LoadingDialog dialog = new LoadingDialog(this);
		dialog.setMessage("正在提交中...");
		dialog.show();
		new AsyncTask<ReqSetMyNotice, Void, Msg>(){
			@Override
			protected Msg doInBackground(ReqSetMyNotice... params) {
				return mDataManager.setMyNotice(params[0], new ReqParams(getParams_2()));
			}
			@Override
			protected void onPostExecute(Msg msg) {
				dialog.dismiss();
				// Only result 1 counts as success. Any other result goes to mHandler as 201, which
				// shows a failure toast and leaves the screen open for another try.
				if(msg.getResult() == 1){
					ToastUtils.show(MyStockNoticeActivity.this,"设置成功");
					//如果设置不失败,加入缓存数组
					MyStockNoticeActivity.mArrayListMyStockNotic.add(myStock.getCode());
					MyStockNoticeActivity.this.finish();
				}else{
					mHandler.sendEmptyMessage(201);
				}
			}
			
		}.execute(req);
		
	}
	
	/**
	 * Validates in two passes. The first pass blocks on hard errors: it shows a centered toast and
	 * moves focus back to the bad field. The second pass only warns: a target too far from the
	 * price opens a confirm dialog whose OK button submits; otherwise doSubmit runs at once. Text
	 * that fails the number pattern skips both passes and is also left out by doSubmit. The
	 * percent field is not checked here.
	 */
	private void doSubmitValidation() {
		boolean wantUp = mCheckBoxUpSwitch.isChecked();
		boolean wantDown = mCheckBoxDownSwitch.isChecked();
		
		String result;
		if (wantUp && mEditTextUp.getText().toString().matches("\\d+\\.?\\d*")) {
			result = checkValue(mEditTextUp);
			if(result.equals(ValueInfo.UP_INVALID)){
				Utils.showTostCenter(this, "上涨目标价输入无效");
				mEditTextUp.requestFocus();
				return;
			}else if (result.equals(ValueInfo.UP_LOW)){
				Utils.showTostCenter(this, "上涨目标价低于最新价");
				mEditTextUp.requestFocus();
				return;
			}
		}
		if (wantDown && mEditTextDown.getText().toString().matches("\\d+\\.?\\d*")) {
			result = checkValue(mEditTextDown);
			if(result.equals(ValueInfo.DOWN_INVALID)){
				Utils.showTostCenter(this, "下跌目标价输入无效");
				mEditTextDown.requestFocus();
				return;
			}else if(result.equals(ValueInfo.DOWN_HIGH)){
				Utils.showTostCenter(this, "下跌目标价高于最新价");
				mEditTextDown.requestFocus();
				return;
			}
		}
		
		//验证通过后，提示用户值远离最新股价的情况
		if (wantUp && mEditTextUp.getText().toString().matches("\\d+\\.?\\d*") && checkValue(mEditTextUp).equals(ValueInfo.UP_TOO_HIGH)){
			// When both targets are too far from the price, only the up warning is shown.
			// Confirming it submits without asking about the down target.
			showInfoDialog("上涨目标价远离最新价，继续？");
		}else if(wantDown && mEditTextDown.getText().toString().matches("\\d+\\.?\\d*") && checkValue(mEditTextDown).equals(ValueInfo.DOWN_TOO_HIGH)){
			showInfoDialog("下跌目标价远离最新价，继续？");
		}else {
			// Reached when no switched-on target is too far from the price, including when no
			// switch is on at all.
			doSubmit();
		}

	}

	private String getUID() {
		return loginInfo.uid;
	}

	private void findViews() {
		// Looks up the views from the layout set in onCreate. All six hint views start invisible,
		// so no hint shows until a field has been judged.
		myStockPriceNoticTopBar = (RelativeLayout) findViewById(R.id.rl_mystock_price_notic_topbar);
		mButtonFinish = (Button) findViewById(R.id.bt_back);
		mButtonCommit = (Button) findViewById(R.id.bt_commit);
		mTextViewStockName = (TextView) findViewById(R.id.tv_stockname);
		mTextViewNowPriceValue = (TextView) findViewById(R.id.tv_nowprice_value);
		mTextViewUpOrDownValue = (TextView) findViewById(R.id.tv_upordown_value);

		mTextViewUpNotice = (TextView) findViewById(R.id.tv_up_notic);
		mTextViewDownNotice = (TextView) findViewById(R.id.tv_down_notic);
		mTextViewUpOrDownNotice = (TextView) findViewById(R.id.tv_upOrdown_notic);

		mTextViewUpPercentNotice = (TextView) findViewById(R.id.tv_up_percent_notic);
		mTextViewDownPercentNotice = (TextView) findViewById(R.id.tv_down_percent_notic);
		mTextViewUpOrDownPercentNotice = (TextView) findViewById(R.id.tv_upOrdown_percent_notic);
		mTextViewUpNotice.setVisibility(View.INVISIBLE);
		mTextViewDownNotice.setVisibility(View.INVISIBLE);
		mTextViewUpOrDownNotice.setVisibility(View.INVISIBLE);

		mTextViewUpPercentNotice.setVisibility(View.INVISIBLE);
		mTextViewDownPercentNotice.setVisibility(View.INVISIBLE);
		mTextViewUpOrDownPercentNotice.setVisibility(View.INVISIBLE);
		
		mEditTextUp = (EditText) findViewById(R.id.et_stock_up_value);
		mEditTextDown = (EditText) findViewById(R.id.et_stock_down_value);
		mEditTextUpOrDownValue = (EditText) findViewById(R.id.et_stock_upordownper_value);
		// Gives afterTextChanged a field to read before any focus event has happened.
		currentFocus = mEditTextUp;

		mCheckBoxUpSwitch = (CheckBox) findViewById(R.id.sb_up_switch);
		mCheckBoxDownSwitch = (CheckBox) findViewById(R.id.sb_down_switch);
		mCheckBoxUpOrDownSwitch = (CheckBox) findViewById(R.id.sb_upOrDown_switch);
		
		mCheckBoxGGSwitch = (CheckBox) findViewById(R.id.sb_gonggao_switch);
		mCheckBoxWXSwitch = (CheckBox) findViewById(R.id.sb_weixin_switch);
		
		mTextViewBottomWarning = (TextView) findViewById(R.id.tv_notic_warning);
	}

	@SuppressLint("HandlerLeak")
	private void init() {
		// Created in init, which runs on the main thread from onCreate, so handleMessage runs
		// there too and can show toasts.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 101:
					ToastUtils.show(MyStockNoticeActivity.this, "获取提醒设置失败");
					break;
				case 201:
					ToastUtils.show(MyStockNoticeActivity.this, "提交提醒设置失败");
					break;
				default:
					break;
				}
			};
		};
		// Order matters: initStockInfo assigns myStock from the intent, and the next call reads
		// the stock code from it.
		initStockInfo();
		initNoticeInfo(myStock.getCode());
		initBottomWaring();
	}
	
	/**
	 * @desc 初始化提示页面底部提示信息
	 */
	private void initBottomWaring() {
		String app_name  = getResources().getString(R.string.app_name);
		String notice = app_name+"提醒为您提供实时股价提醒服务，该服务依赖于网络，建议您保持网络通畅。";
		mTextViewBottomWarning.setText(notice);
	}

	/**
	 * @desc 初始化提醒信息
	 * @param stockCode
	 */
	private void initNoticeInfo(String stockCode) {
		//初始化提醒设置信息
		try{
			// Loads the stored alert for this stock and fills the form. The surrounding try only
			// catches failures while creating and starting the task, which send 101. The network
			// call itself runs later on a background thread.
			AsyncTask<String, Void, Msg<ResGetMyNotice>> fetchMyStockNotic = new AsyncTask<String, Void, Msg<ResGetMyNotice>>() {
				@Override
				protected Msg<ResGetMyNotice> doInBackground(String... params) {
					return mDataManager.getMyNotice(new ReqGetMyNotice(getParams_2(),params[0]));
				}
				@Override
				protected void onPostExecute(Msg<ResGetMyNotice> result) {
					if(result.getResult() == 1){
						if(result.getT()!=null){
							ResGetMyNotice notice = result.getT();
							if(notice!=null){
								if(notice.getPrice()!=null){
									ResGetMyNotice.Price price = notice.getPrice();
									String hi = price.getHi();
									String lo = price.getLo();
									String zdf = price.getZdf();
									
									int gg = notice.getNotice();
									int wx = notice.getWeixin();
									
									// A blank or "0" value is treated as no alert, so that field
									// and its switch are left untouched.
									if (!hi.equals("") && !hi.equals("0")) {
										mEditTextUp.setText(hi);
										// The listeners are already attached when this runs.
										// setText therefore runs afterTextChanged, and
										// setChecked(true) runs onCheckedChanged, which pulls
										// focus into the field and draws its hint.
										mCheckBoxUpSwitch.setChecked(true);
									} 
									if (!lo.equals("") && !lo.equals("0")) {
										mEditTextDown.setText(lo);
										mCheckBoxDownSwitch.setChecked(true);
									} 
									if (!zdf.equals("") && !zdf.equals("0")) {
										mEditTextUpOrDownValue.setText(zdf);
										mCheckBoxUpOrDownSwitch.setChecked(true);
									} 
									if(gg ==1)
										mCheckBoxGGSwitch.setChecked(true);
									if(wx ==1)
										mCheckBoxWXSwitch.setChecked(true);
								}
							}
						}
					}
				}
			};
			fetchMyStockNotic.execute(stockCode);
		}catch(Exception e){
			e.printStackTrace();
			mHandler.sendEmptyMessage(101);
		}
	}

	/**
	 * @desc 初始化股票信息最近价，涨跌等
	 */
	private void initStockInfo() {
		// The stock must arrive as a Serializable extra under "myStock". Its code is used for both
		// the quote request and the alert request.
		myStock = (MyStock) getIntent().getSerializableExtra("myStock");
		String marketType = myStock.getCode();

		ArrayList<String> array = new ArrayList<String>();
		array.add(marketType);
		
		//获得股票信息，具体交易信息
		AsyncTask<Void, Void, ArrayList<MyStock>> fetchTask = new AsyncTask<Void, Void, ArrayList<MyStock>>() {
			private ProgressDialog dialog;
			@Override
			protected ArrayList<MyStock> doInBackground(Void... params) {
				IQDIILog.i("MyStockNotice", "从服务端获取最新价和涨跌");
				ReqGetMyStockMarket reqGetMyStockMarket = new ReqGetMyStockMarket(getParams_2());
				reqGetMyStockMarket.setFromCache(false);
				ArrayList<String> marketTypeArray = new ArrayList<String>();
				marketTypeArray.add(myStock.getCode());
				reqGetMyStockMarket.setList(marketTypeArray);

				Msg<ResGetMyStockMarket> myStockMarket = mDataManager.getMyStockMarket(reqGetMyStockMarket);
				// Returns null when the result is not 1 or when the data or its list is missing.
				// Otherwise it returns the list, which may be empty.
				return (myStockMarket.getResult() == 1
						&& myStockMarket.getData() != null && myStockMarket
						.getData().list != null) ? myStockMarket.getData().list : null;
			}

			@Override
			protected void onPostExecute(ArrayList<MyStock> result) {
				dialog.dismiss();
				// A null list shows a toast and keeps the values from the intent. An empty list
				// changes nothing and shows no message.
				if (result != null) {
					if(result.size()>0){
						// The log reads myStock before the next line replaces it, so it prints the
						// values carried in from the intent.
						IQDIILog.i("MyStockNotice", "已获取最新价和涨跌:"+myStock.getXj()+","+myStock.getZdf());
						myStock = result.get(0);
						mTextViewStockName.setText(myStock.getName());
						mTextViewNowPriceValue.setText(myStock.getXj());
						mTextViewUpOrDownValue.setText(mGcUtil.addHeadAndend(myStock.getZdf()));
					}
				} else {
					IQDIILog.i("MyStockNotice", "获取最新价和涨跌异常");
					Utils.showTostCenter(MyStockNoticeActivity.this, "数据请求异常");
				}
			}

			@Override
			protected void onPreExecute() {
				// Uses the dark holo theme constructor when SDK_INT is above 11, and the plain
				// constructor otherwise. The dialog is cancelable, so the back key can hide it
				// while the request keeps running; onPostExecute still calls dismiss.
				if (Build.VERSION.SDK_INT > 11) {
					dialog = new ProgressDialog(MyStockNoticeActivity.this,
							AlertDialog.THEME_HOLO_DARK);
				} else {
					dialog = new ProgressDialog(MyStockNoticeActivity.this);
				}
				dialog.setMessage("正在获取最新数据...");
				dialog.setCancelable(true);
				dialog.show();
			}
		};
		fetchTask.execute();
	}

	/**
	 * Only the three target switches get the checked listener. The two channel switches just hold
	 * their state until doSubmit reads them.
	 */
	private void setListners() {
		mButtonFinish.setOnClickListener(this);
		mButtonCommit.setOnClickListener(this);
		mEditTextUp.setOnFocusChangeListener(this);
		mEditTextDown.setOnFocusChangeListener(this);
		mEditTextUpOrDownValue.setOnFocusChangeListener(this);

		mEditTextUp.addTextChangedListener(this);
		mEditTextDown.addTextChangedListener(this);
		mEditTextUpOrDownValue.addTextChangedListener(this);

		mCheckBoxUpSwitch.setOnCheckedChangeListener(this);
		mCheckBoxDownSwitch.setOnCheckedChangeListener(this);
		mCheckBoxUpOrDownSwitch.setOnCheckedChangeListener(this);
	}

	/**
	 * Builds a confirm dialog titled with info that the back key cannot close. The positive button
	 * dismisses it and calls doSubmit; the negative button only dismisses it.
	 */
	private void showInfoDialog(String info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(info)
				.setCancelable(false)
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int id) {
								if (dialog != null)dialog.dismiss();
								doSubmit();
							}
						})
				.setNegativeButton("取消",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int id) {
								if (dialog != null)dialog.dismiss();
							}
						});
		mDialogError = builder.create();
		mDialogError.show();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**文本框改变自动监听*/
	@Override
	public void afterTextChanged(Editable s) {
		// One listener serves all three fields, so the edited field is found through currentFocus
		// rather than through the Editable.
		String String = s.toString();
		// Empty or non-numeric text resets the current field to black and hides both of its hints
		// before any parsing. As a result, parseDouble below only sees text that matched the
		// pattern.
		if (!String.matches("\\d+\\.?\\d*")) {
			currentFocus.setTextColor(Color.BLACK);
			currentNotice.setVisibility(View.INVISIBLE);
			currentPercentNotice.setVisibility(View.INVISIBLE);
			return;
		}
		double value = Double.parseDouble(String);
		int id = currentFocus.getId();
		if (id == R.id.et_stock_up_value) {
			// Worked with price 10: typing 12 shows the grey "提示： 较最新价涨20%". Typing 50 shows the
			// grey label plus "400%" in red in the separate percent view. Typing 5 or 0 marks the
			// field with the invalid colour and hides both hints.
			if (checkValue(mEditTextUp).equals(ValueInfo.OK)) {
				mEditTextUp.setTextColor(Color.BLACK);
				mTextViewUpPercentNotice.setVisibility(View.INVISIBLE);
				mTextViewUpNotice.setTextColor(getResources().getColor(R.color.grey));
				mTextViewUpNotice.setText("提示： 较最新价涨"+calculatePercent(value));
				mTextViewUpNotice.setVisibility(View.VISIBLE);
			} else if (checkValue(mEditTextUp).equals(ValueInfo.UP_TOO_HIGH)) {
				mEditTextUp.setTextColor(Color.BLACK);
				mTextViewUpPercentNotice.setTextColor(Color.RED);
				mTextViewUpNotice.setTextColor(getResources().getColor(R.color.grey));
				mTextViewUpNotice.setText("提示： 较最新价涨");
				mTextViewUpPercentNotice.setText(calculatePercent(value));
				mTextViewUpNotice.setVisibility(View.VISIBLE);
				mTextViewUpPercentNotice.setVisibility(View.VISIBLE);

			} else {
				mEditTextUp.setTextColor(getResources().getColor(R.color.mystock_notice_invalid));
				mTextViewUpNotice.setVisibility(View.INVISIBLE);
				mTextViewUpPercentNotice.setVisibility(View.INVISIBLE);

			}
		} else if (id == R.id.et_stock_down_value) {
			// Mirrors the up branch with price 10: 8 shows "提示：较最新价跌20%", 1 shows the label plus a
			// red "90%", and 12 or 0 marks the field invalid.
			if (checkValue(mEditTextDown).equals(ValueInfo.OK)) {
				mEditTextDown.setTextColor(Color.BLACK);
				mTextViewDownPercentNotice.setVisibility(View.INVISIBLE);
				mTextViewDownNotice.setTextColor(getResources().getColor(R.color.grey));
				mTextViewDownNotice.setText("提示："+"较最新价跌"+calculatePercent(value));
				mTextViewDownNotice.setVisibility(View.VISIBLE);
			} else if (checkValue(mEditTextDown).equals(ValueInfo.DOWN_TOO_HIGH)) {
				mEditTextDown.setTextColor(Color.BLACK);

				mTextViewDownPercentNotice.setTextColor(Color.RED);
				mTextViewDownNotice.setTextColor(getResources().getColor(R.color.grey));
				mTextViewDownNotice.setText("提示： 较最新价跌");
				mTextViewDownPercentNotice.setText(calculatePercent(value));
				mTextViewDownNotice.setVisibility(View.VISIBLE);
				mTextViewDownPercentNotice.setVisibility(View.VISIBLE);
			} else {
				mEditTextDown.setTextColor(getResources().getColor(R.color.mystock_notice_invalid));
				mTextViewDownNotice.setVisibility(View.INVISIBLE);
				mTextViewDownPercentNotice.setVisibility(View.INVISIBLE);

			}
		} else if (id == R.id.et_stock_upordownper_value) {
			
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_back) {
			finish();
			// Called right after finish, so the exit uses these animations instead of the default.
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		} else if (id == R.id.bt_commit) {
			v.requestFocus();
			doSubmitValidation();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_market_mystock_price_notic2);
		// setContentView must come first so the views exist. setListners runs before init, so
		// values pre-filled from the server go through the listeners.
		findViews();
		setListners();
		init();
		this.setLongClickShareView(myStockPriceNoticTopBar);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus makes the field current, turns its switch on and redraws its hints from
		// checkValue. Calling setChecked(true) on a switch that is already on fires no callback,
		// so this does not loop back through onCheckedChanged.
		if (hasFocus) {
			int id = v.getId();
			if (id == R.id.et_stock_up_value) {
				String editTextValue = mEditTextUp.getText().toString();
				currentFocus = mEditTextUp;
				currentNotice = mTextViewUpNotice;
				currentPercentNotice = mTextViewUpPercentNotice;
				mCheckBoxUpSwitch.setChecked(true);
				if (!editTextValue.equals("") && checkValue(mEditTextUp).equals(ValueInfo.OK)) {
					//上涨目标价合法
					mEditTextUp.setTextColor(Color.BLACK);
					mTextViewUpPercentNotice.setVisibility(View.INVISIBLE);
					mTextViewUpNotice.setText("提示： 较最新价涨"+calculatePercent(Double.parseDouble(editTextValue)));
					mTextViewUpNotice.setTextColor(getResources().getColor(R.color.grey));
					mTextViewUpNotice.setVisibility(View.VISIBLE);
				} else if (!editTextValue.equals("") && checkValue(mEditTextUp).equals(ValueInfo.UP_TOO_HIGH)) {
					//上涨目标价远离最新价
					mEditTextUp.setTextColor(Color.BLACK);
					mTextViewUpNotice.setText("提示： 较最新价涨");
					mTextViewUpPercentNotice.setText(calculatePercent(Double.parseDouble(editTextValue)));
					mTextViewUpNotice.setTextColor(getResources().getColor(R.color.grey));
					mTextViewUpPercentNotice.setTextColor(Color.RED);

					mTextViewUpNotice.setVisibility(View.VISIBLE);
					mTextViewUpPercentNotice.setVisibility(View.VISIBLE);
				} else if (!editTextValue.equals("")){
					//上涨目标价无效
					mEditTextUp.setTextColor(Color.RED);
					mTextViewUpNotice.setVisibility(View.INVISIBLE);
					mTextViewUpPercentNotice.setVisibility(View.INVISIBLE);
				} else {
					//为空
					mTextViewUpNotice.setVisibility(View.INVISIBLE);
					mTextViewUpPercentNotice.setVisibility(View.INVISIBLE);
				}
			} else if (id == R.id.et_stock_down_value) {
				String editTextValue = mEditTextDown.getText().toString();
				currentFocus = mEditTextDown;
				currentNotice = mTextViewDownNotice;
				currentPercentNotice = mTextViewDownPercentNotice;
				mCheckBoxDownSwitch.setChecked(true);
				if (!editTextValue.equals("") && checkValue(mEditTextDown).equals(ValueInfo.OK)) {
					//下跌目标价合法
					mEditTextDown.setTextColor(Color.BLACK);
					mTextViewDownPercentNotice.setVisibility(View.INVISIBLE);
					mTextViewDownNotice.setText("提示："+"较最新价跌"+calculatePercent(Double.parseDouble(editTextValue)));
					mTextViewDownNotice.setTextColor(getResources().getColor(R.color.grey));
					mTextViewDownNotice.setVisibility(View.VISIBLE);
				} else if (!editTextValue.equals("") && checkValue(mEditTextDown).equals(ValueInfo.DOWN_TOO_HIGH)) {
					//下跌目标价远离最新价
					mEditTextDown.setTextColor(Color.BLACK);
					mTextViewDownNotice.setText("提示： 较最新价跌");
					mTextViewDownPercentNotice.setText(calculatePercent(Double.parseDouble(editTextValue)));
					mTextViewDownNotice.setTextColor(getResources().getColor(R.color.grey));
					mTextViewDownPercentNotice.setTextColor(Color.RED);


					mTextViewDownNotice.setVisibility(View.VISIBLE);
					mTextViewDownPercentNotice.setVisibility(View.VISIBLE);
				} else if (!editTextValue.equals("")){
					//下跌目标价无效
					mEditTextDown.setTextColor(Color.RED);
					mTextViewDownNotice.setVisibility(View.INVISIBLE);
					mTextViewDownPercentNotice.setVisibility(View.INVISIBLE);
				} else {
					//为空
					mTextViewDownNotice.setVisibility(View.INVISIBLE);
					mTextViewDownPercentNotice.setVisibility(View.INVISIBLE);
				}
			} else if (id == R.id.et_stock_upordownper_value) {
				mEditTextUpOrDownValue.setTextColor(Color.BLACK);
				currentFocus = mEditTextUpOrDownValue;
				currentNotice = mTextViewUpOrDownNotice;
				currentPercentNotice = mTextViewUpOrDownPercentNotice;
				mCheckBoxUpOrDownSwitch.setChecked(true);
			}
		} else {
			// Losing focus checks the field again. Hard errors are written into its notice view in
			// the invalid colour; any other state hides the hints.
			int id = v.getId();
			if (id == R.id.et_stock_up_value) {
				//失去焦点验证提醒有效性
				if (!mEditTextUp.getText().toString().equals("") && mCheckBoxUpSwitch.isChecked()) {
					if (checkValue(mEditTextUp).equals(ValueInfo.UP_INVALID)) {
						mTextViewUpNotice.setVisibility(View.VISIBLE);
						mTextViewUpNotice.setText("上涨目标价输入无效");
						mTextViewUpNotice.setTextColor(getResources().getColor(R.color.mystock_notice_invalid));
						mTextViewUpNotice.setVisibility(View.VISIBLE);
						mEditTextUp.setTextColor(getResources().getColor(R.color.mystock_notice_invalid));
					} else if (checkValue(mEditTextUp).equals(ValueInfo.UP_LOW)) {
						mTextViewUpNotice.setText("上涨目标价低于当前价");
						mTextViewUpNotice.setTextColor(getResources().getColor(R.color.mystock_notice_invalid));
						mTextViewUpNotice.setVisibility(View.VISIBLE);
						mEditTextUp.setTextColor(getResources().getColor(R.color.mystock_notice_invalid));
					} else {
						mTextViewUpNotice.setVisibility(View.INVISIBLE);
						mTextViewUpPercentNotice.setVisibility(View.INVISIBLE);
					}
				} else {
					// An empty field, or one whose switch is off, ends with its switch off. If the
					// switch was on, this fires onCheckedChanged, which greys the text and hides
					// the hints.
					mCheckBoxUpSwitch.setChecked(false);
					mTextViewUpNotice.setVisibility(View.INVISIBLE);
					mTextViewUpPercentNotice.setVisibility(View.INVISIBLE);
				}
			} else if (id == R.id.et_stock_down_value) {
				if (!mEditTextDown.getText().toString().equals("") && mCheckBoxDownSwitch.isChecked()) {
					if (checkValue(mEditTextDown).equals(ValueInfo.DOWN_INVALID)) {
						mTextViewDownNotice.setText("下跌目标价输入无效");
						mTextViewDownNotice.setTextColor(getResources().getColor(R.color.mystock_notice_invalid));
						mTextViewDownNotice.setVisibility(View.VISIBLE);
						mEditTextDown.setTextColor(getResources().getColor(R.color.mystock_notice_invalid));
					} else if (checkValue(mEditTextDown).equals(ValueInfo.DOWN_HIGH)) {
						mTextViewDownNotice.setText("下跌目标价高于当前价");
						mTextViewDownNotice.setTextColor(getResources().getColor(R.color.mystock_notice_invalid));
						mTextViewDownNotice.setVisibility(View.VISIBLE);
						mEditTextDown.setTextColor(getResources().getColor(R.color.mystock_notice_invalid));
					} else {
						mTextViewDownNotice.setVisibility(View.INVISIBLE);
						mTextViewDownPercentNotice.setVisibility(View.INVISIBLE);
					}
				} else {
					mCheckBoxDownSwitch.setChecked(false);
					mTextViewDownNotice.setVisibility(View.INVISIBLE);
					mTextViewDownPercentNotice.setVisibility(View.INVISIBLE);
				}
			} else if (id == R.id.et_stock_upordownper_value) {
				// The percent field gets no range check; it only switches off when it is left
				// empty.
				if (mEditTextUpOrDownValue.getText().toString().equals("")) {
					mCheckBoxUpOrDownSwitch.setChecked(false);
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		if (id == R.id.sb_up_switch) {
			// Turning a switch on makes it focusable, focuses it, then focuses its field; the
			// field's onFocusChange then sets the current field and draws the hints. Turning a
			// switch off greys the field but keeps its text, and doSubmit skips that value because
			// it reads the switch.
			if (isChecked) {
				mEditTextUp.setTextColor(Color.BLACK);
				mCheckBoxUpSwitch.setFocusable(true);
				mCheckBoxUpSwitch.requestFocus();
				mEditTextUp.requestFocus();
			} else {
				mEditTextUp.setTextColor(Color.GRAY);
				mTextViewUpNotice.setVisibility(View.INVISIBLE);
				mTextViewUpPercentNotice.setVisibility(View.INVISIBLE);

			}
		} else if (id == R.id.sb_down_switch) {
			if (isChecked) {
				mEditTextDown.setTextColor(Color.BLACK);
				mCheckBoxDownSwitch.setFocusable(true);
				mCheckBoxDownSwitch.requestFocus();

				mEditTextDown.requestFocus();
			} else {
				mEditTextDown.setTextColor(Color.GRAY);

				mTextViewDownNotice.setVisibility(View.INVISIBLE);
				mTextViewDownPercentNotice.setVisibility(View.INVISIBLE);

			}
		} else if (id == R.id.sb_upOrDown_switch) {
			// Behaves like the other switches, except that turning it off leaves the notice views
			// alone. Nothing in this class makes the percent field's hints visible.
			if (isChecked) {
				mEditTextUpOrDownValue.setTextColor(Color.BLACK);
				mCheckBoxUpOrDownSwitch.setFocusable(true);
				mCheckBoxUpOrDownSwitch.requestFocus();
				mEditTextUpOrDownValue.requestFocus();
			} else {
				mEditTextUpOrDownValue.setTextColor(Color.GRAY);
			}
		}
	}
	
	/**
	 * Adds nothing beyond the superclass. The form is filled by the loads started in onCreate, not
	 * on resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

}

/*
 * Shows a quote popup at the bottom of the anchor and fills it from a background lookup. show()
 * builds the views, attaches one ButtonClickListener to every button and a WindowDismissListener
 * to the window, then starts a QuoteQueryTask thread whose result comes back through QuoteHandler.
 * When the refresh setting is positive, a Timer runs RefreshTask at that rate. All view fields
 * stay null until show() has run.
 */
package com.fennoto;

import com.fennoto.fmx.R;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.QueryDataMgr;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.util.Utils;

import java.util.Timer;

/**
 * Quote popup of the order panel: the ten bid and ask levels of the code typed in the panel's code
 * field, with high, low, previous close, open and nominal price. Tapping a level hands its price to
 * onSelectListener; while auto refresh is on the quote reloads at the rate of the refresh
 * setting (Wi-Fi or other connection).
 */
public final class StockSearchPopup {
	/**
	 * Request kinds taken by loadQuote; show() passes FIRST_REQUEST for the load made when the
	 * popup opens.
	 */
	static final int FIRST_REQUEST = 0;
	static final int REFRESH_REQUEST = 1;
	/**
	 * Static, and overwritten by every constructor call, so all popups share the data manager and
	 * text helper of the most recently built one.
	 */
	static QueryDataMgr quoteService;
	static GCUtil textHelper;

	final Activity context;
	final String market;
	private final View anchor;
	private final EditText searchComponent;
	/**
	 * Receives the quote results that the query thread posts, so the views are updated on the UI
	 * thread.
	 */
	final QuoteHandler handler = new QuoteHandler(this);
	final SharePreferenceUtil config;
	/**
	 * Set in show() from the refresh rate; it is true only when that rate is above zero.
	 */
	boolean autoRefresh = false;
	/**
	 * Created only when autoRefresh is on; until then it stays null.
	 */
	Timer refreshTimer;
	PopupWindow popupWindow;

	public ItemSelectListener onSelectListener;
	public PopupWindow.OnDismissListener onDismissListener;
	public ErrorCallback errorCallback;
	UpdateCallback updateCallback;

	/**
	 * One button per price level, with index 0 in the first row; bids sit on the left and asks on
	 * the right.
	 */
	Button bidView0, bidView1, bidView2, bidView3, bidView4, bidView5, bidView6, bidView7, bidView8, bidView9;
	Button sellView0, sellView1, sellView2, sellView3, sellView4, sellView5, sellView6, sellView7, sellView8, sellView9;
	TextView highView, lowView, prevCloseView, openView, nominalView;

	/**
	 * Builds no views; it only stores the inputs and reads the refresh settings through config.
	 */
	public StockSearchPopup(Activity activity, View anchor, String market, QueryDataMgr dataMgr, EditText searchComponent) {
		this.context = activity;
		this.anchor = anchor;
		this.market = market;
		this.searchComponent = searchComponent;
		this.config = new SharePreferenceUtil(activity);
		quoteService = dataMgr;
		textHelper = new GCUtil(activity);
	}

	public final void setResultCallback(UpdateCallback callback) {
		this.updateCallback = callback;
	}

	/** Starts a quote lookup of the popup's code off the UI thread; the result goes to handler. */
	static void loadQuote(StockSearchPopup popup, int request) {
		new Thread(new QuoteQueryTask(popup, popup.searchComponent)).start();
	}

	public final void show() {
		// Dims the activity's window before the popup is laid over it.
		TraderHelpUtil.setWindowAlphaToDarke(context);
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ly_fmx_trade_buy_default_price, null);
		// One listener serves refresh, cancel and all twenty level buttons, so it has to tell them
		// apart by the view it is given.
		ButtonClickListener clickListener = new ButtonClickListener(this);
		view.findViewById(R.id.popup_refresh).setOnClickListener(clickListener);
		view.findViewById(R.id.popup_cancel).setOnClickListener(clickListener);
		// The five labels are added before the level rows, so they sit above the levels in the
		// order high, low, previous close, open, nominal.
		highView = addLabel(view);
		lowView = addLabel(view);
		prevCloseView = addLabel(view);
		openView = addLabel(view);
		nominalView = addLabel(view);
		Button[] bids = new Button[10];
		Button[] asks = new Button[10];
		for (int i = 0; i < 10; i++) {
			LinearLayout row = new LinearLayout(context);
			bids[i] = addLevel(row, clickListener);
			asks[i] = addLevel(row, clickListener);
			view.addView(row);
		}
		bidView0 = bids[0]; bidView1 = bids[1]; bidView2 = bids[2]; bidView3 = bids[3]; bidView4 = bids[4];
		bidView5 = bids[5]; bidView6 = bids[6]; bidView7 = bids[7]; bidView8 = bids[8]; bidView9 = bids[9];
		sellView0 = asks[0]; sellView1 = asks[1]; sellView2 = asks[2]; sellView3 = asks[3]; sellView4 = asks[4];
		sellView5 = asks[5]; sellView6 = asks[6]; sellView7 = asks[7]; sellView8 = asks[8]; sellView9 = asks[9];

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// The background drawable lets the focusable popup close on an outside touch, which then
		// runs WindowDismissListener.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(new WindowDismissListener(this));
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

		// The first load starts right after the window opens and does not wait for the timer.
		loadQuote(this, FIRST_REQUEST);
		// The rate is in seconds. For example, a Wi-Fi rate of 3 schedules the first refresh after
		// 3000 ms and repeats it every 3000 ms; a rate of 0 or below means no timer.
		int rate = "wifi".equals(Utils.getNetType(context)) ? config.getWifiRefreshRate() : config.getRefreshRate();
		autoRefresh = rate > 0;
		if (autoRefresh) {
			refreshTimer = new Timer();
			refreshTimer.schedule(new RefreshTask(this), rate * 1000L, rate * 1000L);
		}
	}

	private TextView addLabel(LinearLayout parent) {
		TextView text = new TextView(context);
		parent.addView(text);
		return text;
	}

	private Button addLevel(LinearLayout row, View.OnClickListener listener) {
		Button button = new Button(context);
		button.setOnClickListener(listener);
		// Zero width with weight 1 makes the bid and ask buttons split each row equally.
		row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}
}

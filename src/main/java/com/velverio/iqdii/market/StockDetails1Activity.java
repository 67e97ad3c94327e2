/*
 * Hosts a swipeable stock details screen. The IntentStockDetail in the "parames" extra supplies
 * the stock list and the start index, StockFragmentAdapter turns each stock into a page, and
 * showStock keeps the title, currentCode and market-status label in step with the page on screen.
 * Every action reads currentCode: buy and sell open the order screen or a trade-login prompt, the
 * more button adds the stock or opens a removal popup, and another popup offers delegate phones.
 * Watch-list edits go through MyStockManager and refresh the cached code list that the more button
 * checks.
 */
package com.velverio.iqdii.market;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.DelegateIphoneBean;
import com.velverio.iqdii.datamanager.bean.Holding;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.datamanager.bean.MarketStatus;
import com.velverio.iqdii.datamanager.bean.ResEditMyStock;
import com.velverio.iqdii.market.adapter.StockFragmentAdapter;
import com.velverio.iqdii.market.logic.MyStockManager;
import com.velverio.iqdii.me.DelegatePhoneSettingActivity;
import com.velverio.iqdii.trade.DownOrderActivity;
import com.velverio.iqdii.util.ACache;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.ToastUtils;

import java.util.ArrayList;

/**
 * 个股详情 (Fragment 版): the stocks of the "parames" IntentStockDetail are pages of a ViewPager,
 * each the per-market fragment StockFragmentAdapter picks; the fragments load their own data and
 * report the market status through the Agent. Buy/sell, the watch list and the phone popups
 * work as in StockDetailsActivity.
 */
public class StockDetails1Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Callback type through which a market status reaches the activity.
     */
    public interface Agent {
        public void setMarketStatus(MarketStatus status);
    }

    /**
     * Shared by all three popups. Each show replaces it, and the row listeners dismiss whichever
     * popup it currently holds.
     */
    PopupWindow mPopupwindowCenter;
    private ViewPager mViewPager;
    private TextView mTextViewStockName;
    private TextView mTextViewStockMarketStaues;
    /**
     * Pager pages in order. showStock indexes it with the page position, so the adapter is built
     * from this same list.
     */
    private ArrayList<IntentStock> mStocks;
    private MyStockManager mStockManager;
    /**
     * Watch-list codes from the cache, loaded at start and reloaded after each successful edit;
     * the more button decides between adding and removing from it.
     */
    private ArrayList<String> myStockCodes;
    /**
     * Code of the page now shown. It is package-private so the dialog listeners can read it
     * through their owner when they act.
     */
    String currentCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_stockdetails);
        IntentStockDetail detail = (IntentStockDetail) getIntent().getSerializableExtra("parames");
        mStocks = detail.getList();
        // Both the manager and the cached codes are keyed by the logged-in uid.
        mStockManager = MyStockManager.getInstance(this, loginInfo.uid);
        myStockCodes = mStockManager.getMyStockFromCache(loginInfo.uid);

        mTextViewStockName = (TextView) findViewById(R.id.tv_stock_name);
        mTextViewStockMarketStaues = (TextView) findViewById(R.id.tv_notic);
        for (int id : new int[] { R.id.bt_back, R.id.bt_buy, R.id.bt_shell, R.id.bt_more, R.id.bt_onther_action }) {
            findViewById(id).setOnClickListener(this);
        }
        mViewPager = (ViewPager) findViewById(R.id.vp_stock);
        mViewPager.setAdapter(new StockFragmentAdapter(getSupportFragmentManager(), mStocks, new StockDetails1Activity$2(this)));
        mViewPager.setOnPageChangeListener(this);
        // showStock is also called directly, because the page listener need not fire for the
        // initial page, for example index 0 when the pager already shows page 0.
        mViewPager.setCurrentItem(detail.getCurrentIndex());
        showStock(detail.getCurrentIndex());
    }

    @Override
    public void onPageSelected(int position) {
        showStock(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Title and market status follow the page shown. */
    private void showStock(int position) {
        // position is a pager index and must lie within mStocks.
        IntentStock stock = mStocks.get(position);
        currentCode = stock.getCode();
        mTextViewStockName.setText(stock.getName() + "(" + currentCode + ")");
        mTextViewStockMarketStaues.setText("" + getMarketStaues(currentCode).getDes());
    }

    /**
     * Stores the reported status, then re-reads the label through getMarketStaues(currentCode), so
     * the text follows the stock on screen rather than whichever page reported.
     */
    final void setMarketStatusImpl(MarketStatus status) {
        setMarketStaues(status);
        mTextViewStockMarketStaues.setText("" + getMarketStaues(currentCode).getDes());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_back) {
            finish();
            overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
        } else if (id == R.id.bt_buy) {
            buyOrShell("b");
        } else if (id == R.id.bt_shell) {
            buyOrShell("s");
        } else if (id == R.id.bt_more) {
            // In the watch list: the popup offers to remove it; otherwise the stock is added.
            if (myStockCodes.contains(currentCode)) {
                showPopupWindow(v);
            } else {
                editMyStock(new String[] { currentCode }, null);
            }
        } else if (id == R.id.bt_onther_action) {
            showPopupWindowOtherAction(v);
        }
    }

    /** Same rule as StockDetailsActivity.buyOrShell: the order screen only with a trade login. */
    final void buyOrShell(String type) {
        // The order screen opens only when the user is not logged out and tradeLoginState is 0;
        // every other state gets the login prompt.
        if (!TraderHelpUtil.isLogout && TraderHelpUtil.tradeLoginState == 0) {
            Intent intent = new Intent();
            // In this package the built-in order screen is used. Otherwise, the class named by
            // tradeMainActivity is resolved at run time.
            if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
                intent.setClass(this, DownOrderActivity.class);
            } else {
                intent.setClass(this, TraderHelpUtil.StringToClass(TraderHelpUtil.tradeMainActivity));
            }
            intent.putExtra("name", "stockDetails");
            Bundle bundle = new Bundle();
            Holding holding = new Holding();
            // Only the code is filled in, and the order screen receives it as the holding_item
            // extra.
            holding.setItem_code(currentCode);
            bundle.putSerializable("holding_item", holding);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            // Not cancelable, so one of the two buttons must be chosen. The positive slot carries
            // the cancel label and only dismisses; the negative slot carries the login label.
            new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.notice31)).setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.login), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The trade tab holds the broker login; MainTabActivity paints its bar.
                            MainTabActivity.mTabHost.setCurrentTabByTag("trade_tab");
                            startActivity(new Intent(StockDetails1Activity.this, MainTabActivity.class));
                        }
                    }).create().show();
        }
    }

    final void call(String tel) {
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
    }

    /** Adds to / removes from the watch list, as StockDetailsActivity.editMyStock. */
    final void editMyStock(final String[] addCodes, final ArrayList<String> delCodes) {
        // Anonymous users edit only the local list, with an empty uid, and the success toast
        // follows at once. Logged-in users wait for the server callback.
        if ("anonymity".equals(loginInfo.userType)) {
            mStockManager.editMyStockAnonymous("", addCodes, delCodes, null);
            // added is true whenever codes to add were passed; a removal passes null adds, which
            // gives the delete message.
            myStockEdited("", addCodes != null);
        } else {
            // On failure or exception myStockCodes is left as it was, so the more button keeps its
            // previous choice.
            mStockManager.editMyStock(loginInfo.uid, addCodes, delCodes, null, new MyStockManager.CallBack<Msg<ResEditMyStock>>() {
                public void onSuccess(Msg<ResEditMyStock> msg) {
                    myStockEdited(loginInfo.uid, addCodes != null);
                }

                public void onFail(Msg<ResEditMyStock> msg) {
                    ToastUtils.showTostCenter(StockDetails1Activity.this, "" + msg.getMsg());
                }

                public void onException(String exception) {
                    ToastUtils.showTostCenter(StockDetails1Activity.this, "" + exception);
                }
            });
        }
    }

    private void myStockEdited(String uid, boolean added) {
        // Reloads from the same uid the edit used, so the next tap on the more button sees the
        // change.
        myStockCodes = mStockManager.getMyStockFromCache(uid);
        ToastUtils.showTostCenter(this, added ? "添加自选股成功" : "删除自选股成功");
    }

    /** Watch-list popup above the anchor; its second row removes the stock ($16). */
    private void showPopupWindow(View parent) {
        View view = LayoutInflater.from(this).inflate(R.layout.ly_comm_popwindow_stock_noticr, null);
        // The price-notice row of this popup belongs to StockDetailsActivity; here only removal.
        view.findViewById(R.id.rl_1).setVisibility(View.GONE);
        ((RelativeLayout) view.findViewById(R.id.rl_2)).setOnClickListener(new StockDetails1Activity$16(this));
        // A shift of 0 lines up the popup's left edge with the anchor's left edge.
        showCenterPopup(view, parent, 0, new StockDetails1Activity$17(this), new StockDetails1Activity$18(this));
    }

    /** Phone/sell popup above the anchor, as StockDetailsActivity.showPopupWindowOtherAction. */
    private void showPopupWindowOtherAction(View parent) {
        View view = LayoutInflater.from(this).inflate(R.layout.ly_comm_popwindow_stock_other_action, null);
        RelativeLayout rl1 = (RelativeLayout) view.findViewById(R.id.rl_1);
        // For this package the first row is hidden, although it still gets its listener below.
        if ("com.fennoto.fmx".equals(BaseApplaction.curentPKGName)) {
            rl1.setVisibility(View.GONE);
        }
        rl1.setOnClickListener(new StockDetails1Activity$3(this, parent));
        ((RelativeLayout) view.findViewById(R.id.rl_2)).setOnClickListener(new StockDetails1Activity$4(this));
        // Measured here to learn the width, so that half of it can be passed as the left shift,
        // which centres the popup on the anchor's left edge.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        showCenterPopup(view, parent, view.getMeasuredWidth() / 2, new StockDetails1Activity$5(this), new StockDetails1Activity$6(this));
    }

    private void showCenterPopup(View view, View parent, int shiftLeft, PopupWindow.OnDismissListener onDismiss,
                                 View.OnTouchListener onTouch) {
        // UNSPECIFIED specs give the content's natural size before the window exists. The window
        // takes that width, and the height is used to place the popup just above the anchor.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mPopupwindowCenter = new PopupWindow(view, view.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupwindowCenter.setFocusable(true);
        mPopupwindowCenter.setOutsideTouchable(true);
        // A background is set so that touches outside and the back key can dismiss the focusable
        // popup.
        mPopupwindowCenter.setBackgroundDrawable(new BitmapDrawable());
        mPopupwindowCenter.setOnDismissListener(onDismiss);
        mPopupwindowCenter.setTouchInterceptor(onTouch);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Example: an anchor at screen (600, 1700) with a popup of 300 by 200 and a shift of 150
        // shows at (450, 1500), with the popup's bottom on the anchor's top.
        mPopupwindowCenter.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - shiftLeft,
                location[1] - view.getMeasuredHeight());
    }

    /** Delegate-phone popup at the bottom, as StockDetailsActivity.showPopupWindowCall. */
    final void showPopupWindowCall(View parent) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.ly_comm_popwindow_delegate_phone, null);
        LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_container);
        // Delegate phones are cached per uid; with no entry, the popup shows only its fixed rows.
        Object object = ACache.get(this).getAsObject(loginInfo.uid + "_delegateIphones");
        if (object != null) {
            for (DelegateIphoneBean bean : (ArrayList<DelegateIphoneBean>) object) {
                View viewItem = inflater.inflate(R.layout.ly_comm_popwindow_delegate_phone_item, null);
                // A null name or number leaves the layout's default text in that row.
                if (bean.getName() != null) {
                    ((TextView) viewItem.findViewById(R.id.tv_name)).setText(bean.getName());
                }
                if (bean.getIphoneNumber() != null) {
                    ((TextView) viewItem.findViewById(R.id.tv_phone)).setText(bean.getIphoneNumber());
                }
                viewItem.setOnClickListener(new StockDetails1Activity$7(this, bean.getIphoneNumber()));
                llContent.addView(viewItem);
            }
        }
        mPopupwindowCenter = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPopupwindowCenter.setFocusable(true);
        mPopupwindowCenter.setOutsideTouchable(true);
        mPopupwindowCenter.setBackgroundDrawable(new BitmapDrawable());
        mPopupwindowCenter.setOnDismissListener(new StockDetails1Activity$8(this));
        mPopupwindowCenter.setTouchInterceptor(new StockDetails1Activity$9(this));
        // The settings row closes the popup before leaving, so the popup is not left open over
        // this screen.
        view.findViewById(R.id.rl_3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPopupwindowCenter.dismiss();
                startActivity(new Intent(StockDetails1Activity.this, DelegatePhoneSettingActivity.class));
            }
        });
        view.findViewById(R.id.rl_4).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPopupwindowCenter.dismiss();
            }
        });
        // Shown at the bottom centre of the main layout, with offsets of 10 pixels.
        mPopupwindowCenter.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 10, 10);
    }
}

/*
 * Shows a confirmation dialog for an order action, one of BUY, SALE, UPDATA or CANCLE. onCreate
 * fills the views from the constructor's values, estimates fees from the quantity and the rates in
 * AppConfig.FeeSettings, and derives the displayed amount by reading those fee views back. The
 * confirm button hands control to FMXMainActivity.confirmAction, so the dialog's context must be
 * that activity, and cancel closes the dialog. For UPDATA, the side flag set through setUpdateFlag
 * or setOrderSide decides whether the amount is worked out as a buy or as a sale, so it must be
 * set before the first show, when onCreate runs.
 */
package com.fennoto.fmx;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.socket.NumberUtil;
import com.fennoto.AppConfig;

import java.util.Locale;

/**
 * 订单确认对话框
 */
public final class OrderConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * 创建一个dialog
     * @param context
     * @param width
     * @param height
     * @param code 标的代码
     * @param acctNum 用户账号
     * @param price 价格
     * @param offerType 类型
     * @param stockName 名称
     * @param stockNum  数量
     * @param action    动作
     */
    public OrderConfirmDialog(Context context, int width,int height, String code, String acctNum, String price,
                              String offerType, String stockName, String stockNum, String action, String market) {
        // Only stores the values; views are built and filled in onCreate, which Android calls
        // once, on the first show().
        super(context, R.style.dialog22);
        mContext = context;
        mWidth = width;
        mHeight = height;
        mCode = code;
        mAcctNum = acctNum;
        mPrice = price;
        mStockName = stockName;
        mOfferType = offerType;
        mStockNum = stockNum;
        mAction = action;
        mMarket = market;
    }

    /**
     * Builds a new PopupWindow on each call, full parent width and half of mHeight tall (integer
     * division, so a height of 801 gives 400). It is anchored at the bottom of the dialog's
     * order_confirm_lin view, so it needs onCreate to have run. Its OK button routes back to
     * onClick.
     */
    private void showPopup() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(R.layout.popup_window_info, null);
        Button ok = (Button) view.findViewById(R.id.popup_info_ok);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, mHeight * 1 / 2);
        popupWindow.setContentView(view);
        popupWindow.showAtLocation((View) this.findViewById(R.id.order_confirm_lin), Gravity.BOTTOM, 0, 0);
        ok.setOnClickListener(this);
    }

    /**
     * Stores the UPDATA side: "1" makes onCreate use the buy formula and any other value the sale
     * formula. The value must not be null, because onCreate calls equals on it.
     */
    public void setUpdateFlag(String flag) {
        mUpdateFlag = flag;
    }

    /** The modified order's side, as FMXMainActivity sets it on each market's dialog. */
    public void setOrderSide(String side) {
        // Writes the same field as setUpdateFlag, so either setter can be used.
        setUpdateFlag(side);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_confirm_info:
                showPopup();
                break;
            // Leaves the dialog open; the cast throws ClassCastException if the dialog was built
            // with any context other than FMXMainActivity.
            case R.id.order_confirm_confirm:
                ((FMXMainActivity)mContext).confirmAction();
                break;
            case R.id.order_confirm_cancle:
                // Closes any open info popup and then dismisses the dialog.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                this.dismiss();
                break;
            // OK button of the popup from showPopup; it closes only the popup and leaves the
            // dialog open.
            case R.id.popup_info_ok:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //dialog中切换语言
        mResources = mContext.getResources();
        Resources resources = mResources;
        Locale mLocale= Locale.getDefault();    // 获得默认语言
        // 切换语言
        mLocale = Locale.SIMPLIFIED_CHINESE;
        Configuration config = resources.getConfiguration();// 获得设置对象
        config.locale = mLocale;
        resources.updateConfiguration(config, null);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLayoutInflater = LayoutInflater.from(mContext);
        mView = mLayoutInflater.inflate(R.layout.order_confirm_dialog,null);
        // The content takes the width and height passed to the constructor.
        this.setContentView(mView, new ViewGroup.LayoutParams(mWidth, mHeight));
        mTextTitle = (TextView) mView.findViewById(R.id.order_confirm_title);
        mTextOfferType = (TextView) mView.findViewById(R.id.order_confirm_offertype);
        mTextPrice = (TextView) mView.findViewById(R.id.order_confirm_price);
        mTextStockCode = (TextView) mView.findViewById(R.id.order_confirm_stockcode);
        mTextStockName = (TextView) mView.findViewById(R.id.order_confirm_stockname);
        mTextAcctNum = (TextView) mView.findViewById(R.id.order_confirm_acctnum);
        mTextStockNum = (TextView) mView.findViewById(R.id.order_confirm_num);
        mTextCommission = (TextView) mView.findViewById(R.id.order_confirm_commission);
        mTextTransactionLevy = (TextView) mView.findViewById(R.id.order_confirm_transaction);
        mTextTradingLevy = (TextView) mView.findViewById(R.id.order_confirm_trading);
        mTextTransferFee = (TextView) mView.findViewById(R.id.order_confirm_transferFee);
        mTextStampDuty = (TextView) mView.findViewById(R.id.order_confirm_stampDuty);
        mTextPlatformFee = (TextView) mView.findViewById(R.id.order_confirm_platformFee);
        mTextPrice2 = (TextView) mView.findViewById(R.id.order_confirm_price_textview);
        mTextStockNum2 = (TextView) mView.findViewById(R.id.order_confirm_num_textview);
        mTextAmount = (TextView) mView.findViewById(R.id.order_confirm_amount_textview);
        mImageBtnInfo = (ImageButton) mView.findViewById(R.id.order_confirm_info);
        mImageBtnInfo.setOnClickListener(this);
        mImageBtnInfo.setVisibility(View.GONE);
        mTextAmountNum = (TextView) mView.findViewById(R.id.order_confirm_amount);
        mTextTradingAmount=(TextView)mView.findViewById(R.id.order_confirm_amount_two);
        mTextTradingAmount.setVisibility(View.GONE);
        mBtnConfirm = (Button) mView.findViewById(R.id.order_confirm_confirm);
        mBtnConfirm.setOnClickListener(this);
        mBtnCancle = (Button) mView.findViewById(R.id.order_confirm_cancle);
        mBtnCancle.setOnClickListener(this);

        mTextOfferType.setText(TraderHelpUtil.getOfferTypeNameByCode(mResources,mOfferType,mOfferType));
        mTextPrice.setText(TraderHelpUtil.decimalFormat(NumberUtil.getDouble(mPrice, 0), 3));
        // The stock-code view receives the name and the stock-name view receives the code.
        mTextStockCode.setText(mStockName);
        mTextStockName.setText(mCode);
        mTextAcctNum.setText(mAcctNum);
        System.out.println(" >>>>>>>>>>佣金比例>>>>>>>>>>>>  " + AppConfig.FeeSettings.cnCommissionRate);
        System.out.println(" >>>>>>>>>>最低佣金>>>>>>>>>>>>  " + AppConfig.FeeSettings.cnMinCommission);
        System.out.println(" >>>>>>>>>>经手费>>>>>>>>>>>>  " + AppConfig.FeeSettings.cnHandlingFeeRate);
        System.out.println(" >>>>>>>>>>证管费 >>>>>>>>>>>>  " + AppConfig.FeeSettings.cnRegulatoryFeeRate);
        System.out.println(" >>>>>>>>>>过户费>>>>>>>>>>>>  " + AppConfig.FeeSettings.cnTransferFeeRate);
        if ("A".equals(mOfferType) || "CANCLE".equals(mAction)) {//市价和为撤单时 其他费用不显示
            mTextCommission.setText("--");
            mTextTradingLevy.setText("--");
            mTextTransferFee.setText("--");
            mTextStampDuty.setText("--");
            mTextPlatformFee.setText("--");
            mTextTransactionLevy.setText("--");
        } else {
            // Fees depend on mStockNum alone, and the price plays no part. Rates are percentages,
            // hence each division by 100.
            double tempNum = NumberUtil.getDouble(mStockNum, 0);
            // 佣金
            double tempCom = NumberUtil.getDouble(AppConfig.FeeSettings.cnCommissionRate, 0);
            // 最低佣金
            double tempComMin = NumberUtil.getDouble(AppConfig.FeeSettings.cnMinCommission, 0);
            // Commission is rate times quantity over 100, with the minimum as a floor: rate 0.03
            // and quantity 10000 give 3. With a minimum of 5, the minimum string is shown as
            // configured, without formatting.
            if (tempCom * tempNum / 100 > tempComMin) {
                mTextCommission.setText(TraderHelpUtil.decimalFormat(tempCom * tempNum / 100,3));
            } else {
                mTextCommission.setText(AppConfig.FeeSettings.cnMinCommission);
            }
            // 经手费
            double tempTrasLevy = NumberUtil.getDouble(AppConfig.FeeSettings.cnHandlingFeeRate, 0);
            // The multiplication and division by 1000 cancel, leaving rate times quantity over
            // 100: rate 0.005 and quantity 10000 give 0.5.
            mTextTransactionLevy.setText(TraderHelpUtil.decimalFormat(tempTrasLevy * tempNum * 1000 / 1000 / 100,3));
            // 证管费
            double tempTrad = NumberUtil.getDouble(AppConfig.FeeSettings.cnRegulatoryFeeRate, 0);
            mTextTradingLevy.setText(TraderHelpUtil.decimalFormat(tempTrad * tempNum / 100,3));
            // 过户费
            double tempTrans = NumberUtil.getDouble(AppConfig.FeeSettings.cnTransferFeeRate, 0);
            mTextTransferFee.setText(TraderHelpUtil.decimalFormat(tempTrans * tempNum * 1000 / 1000 / 100,3));
            // Stamp duty is 0.1 percent of the quantity and is written only for SALE, so quantity
            // 10000 gives 10. For any other action the view keeps its layout text.
            if ("SALE".equals(mAction)) {
                mTextStampDuty.setText(TraderHelpUtil.decimalFormat(tempNum * 0.1d / 100,3));
            }

            //平台使用费
            mTextPlatformFee.setText("2.00");
        }

        // For market orders ("A") this replaces the formatted price set above, so price, quantity
        // and amount all show placeholders.
        if ("A".equals(mOfferType)) {// 市价
            mTextPrice.setText("市价");
            mTextStockNum.setText("--");
            mTextAmountNum.setText("--");
        } else {
            mTextStockNum.setText(""+mStockNum);

            // The amount is rebuilt from the text now in the fee views, so it uses the same
            // rounded values the user sees.
            double amountNum = 0.0;
            // Buy is the quantity plus commission, transaction levy, transfer fee, platform fee
            // and trading levy. Quantity 10000 with fees 5, 0.5, 0.2, 2.00 and 0.27 gives
            // 10007.97.
            if ("BUY".equals(mAction)) {
                amountNum = NumberUtil.getDouble(mTextCommission.getText().toString(),0)+
                              NumberUtil.getDouble(mTextTransactionLevy.getText().toString(),0)+
                              NumberUtil.getDouble(mTextTransferFee.getText().toString(),0)+
                              NumberUtil.getDouble(mTextPlatformFee.getText().toString(),0)+
                              NumberUtil.getDouble(mTextTradingLevy.getText().toString(),0)+
                              NumberUtil.getDouble(mStockNum,0);
            } else if ("SALE".equals(mAction)) {
                // Sale is the quantity minus the same fees and the stamp duty. With the fees above
                // and stamp duty 10 this gives 9982.03.
                amountNum = NumberUtil.getDouble(mStockNum,0)-
                              NumberUtil.getDouble(mTextCommission.getText().toString(),0) -
                              NumberUtil.getDouble(mTextTransactionLevy.getText().toString(),0) -
                              NumberUtil.getDouble(mTextTransferFee.getText().toString(),0) -
                              NumberUtil.getDouble(mTextStampDuty.getText().toString(),0) -
                              NumberUtil.getDouble(mTextPlatformFee.getText().toString(),0) -
                              NumberUtil.getDouble(mTextTradingLevy.getText().toString(),0);
            } else if ("UPDATA".equals(mAction)) {
                // Flag "1" takes the buy formula, and any other flag, the empty default included,
                // takes the sale formula. Stamp duty is written only for SALE, so this branch
                // subtracts whatever text the stamp duty view holds from its layout.
                if (mUpdateFlag.equals("1")) {
                    amountNum = NumberUtil.getDouble(mTextCommission.getText().toString(),0)+
                                  NumberUtil.getDouble(mTextTransactionLevy.getText().toString(),0)+
                                  NumberUtil.getDouble(mTextTransferFee.getText().toString(),0)+
                                  NumberUtil.getDouble(mTextPlatformFee.getText().toString(),0)+
                                  NumberUtil.getDouble(mTextTradingLevy.getText().toString(),0)+
                                  NumberUtil.getDouble(mStockNum,0);
                } else {
                    amountNum = NumberUtil.getDouble(mStockNum,0)-
                                  NumberUtil.getDouble(mTextCommission.getText().toString(),0) -
                                  NumberUtil.getDouble(mTextTransactionLevy.getText().toString(),0) -
                                  NumberUtil.getDouble(mTextTransferFee.getText().toString(),0) -
                                  NumberUtil.getDouble(mTextStampDuty.getText().toString(),0) -
                                  NumberUtil.getDouble(mTextPlatformFee.getText().toString(),0) -
                                  NumberUtil.getDouble(mTextTradingLevy.getText().toString(),0);
                }
            }else if ("CANCLE".equals(mAction)) {
                // Cancel shows the quantity unchanged.
                amountNum = NumberUtil.getDouble(mStockNum, 0);
            }
            mTextAmountNum.setText(TraderHelpUtil.decimalFormat(amountNum,3));

        }

        // Each known action sets its own title and amount colour; any other action keeps the
        // layout's title.
        if ("BUY".equals(mAction)) {
            mTextTitle.setText("买入股票确认");
            mTextAmountNum.setTextColor(Color.parseColor("#cc2a1e"));
        } else if ("SALE".equals(mAction)) {
            mTextTitle.setText("卖出股票确认");
            mTextAmountNum.setTextColor(Color.parseColor("#1a90f0"));
        } else if ("UPDATA".equals(mAction)) {
            mTextTitle.setText("改单确认");
            mTextAmountNum.setTextColor(Color.parseColor("#f58b02"));
        } else if ("CANCLE".equals(mAction)) {
            mTextTitle.setText("撤单确认");
            mTextAmountNum.setTextColor(Color.parseColor("#f58b02"));
        }

    }

    /**
     * These start as empty strings; the constructor replaces them with its arguments, which may be
     * null.
     */
    private String mCode = "";
    private String mAcctNum = "";
    private String mOfferType = "";
    private String mStockNum = "";
    private String mPrice = "";
    private String mStockName = "";
    private String mAction = "";
    private String mMarket = "";
    private String mUpdateFlag = "";//1（改单时的买入操作）2（改单时的卖出操作）
    private Context mContext;
    private Resources mResources;
    private int mWidth,mHeight;
    private TextView mTextTitle,mTextOfferType,mTextPrice,mTextStockName,mTextStockCode,mTextAcctNum,mTextStockNum;
    private TextView mTextCommission,mTextTransactionLevy,mTextTradingLevy,mTextTransferFee,mTextStampDuty,mTextPlatformFee,mTextPrice2,mTextStockNum2,mTextAmount,mTextAmountNum,mTextTradingAmount;
    private LayoutInflater mLayoutInflater = null;
    private View mView = null;
    private ImageButton mImageBtnInfo;
    private Button mBtnConfirm,mBtnCancle;

    /**
     * Holds only the latest popup from showPopup and stays null until one is opened, hence the
     * null checks in onClick.
     */
    private PopupWindow popupWindow = null;

}

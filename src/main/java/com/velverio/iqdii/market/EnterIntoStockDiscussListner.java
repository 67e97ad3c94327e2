/*
 * Click handler that sends the user to the discussion screen for one stock, or asks an anonymous
 * user to log in first. The login state is read from MarketUserManager.loginInfo.userType at click
 * time, not at construction. Logged-in users get StockDiscussActivity with the stock code, name,
 * type and sub-type given to the constructor, plus a "from" code chosen by the class of the
 * hosting activity.
 */
package com.velverio.iqdii.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.news.NewsMainPageActivity;
import com.velverio.iqdii.news.StockDiscussActivity;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.wxapi.WXEntryActivity;

/**
 * 进入讨论区
 * 
 */
public class EnterIntoStockDiscussListner implements View.OnClickListener {

	private SharePreferenceUtil mSharePreferenceUtil;
	
	private String currentCode;
	private String currentName;
	private int currentType;
	private String sub_type;
	Activity mActivity;
	
	public EnterIntoStockDiscussListner(Activity activity,SharePreferenceUtil mSharePreferenceUtil,String currentCode,String currentName,int currentType,String sub_type) {
		this.mActivity = activity;
		this.mSharePreferenceUtil = mSharePreferenceUtil;
		this.currentCode = currentCode;
		this.currentName = currentName;
		this.currentType = currentType;
		this.sub_type = sub_type;
	}
	
	@Override
	public void onClick(View arg0) {
		mSharePreferenceUtil = new SharePreferenceUtil(mActivity);
		
		final Dialog dialog = new Dialog(mActivity,R.style.MyDialog);
		
		// endsWith matches any suffix of "anonymity", so a userType of "anonymity", or for example
		// "ity", counts as anonymous; userType must not be null, since String.endsWith throws on a
		// null argument.
		if ("anonymity".endsWith(MarketUserManager.loginInfo.userType)) {
			 AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			 // The button labelled with the cancel string is the positive one and only closes the
			 // alert, while the confirm label sits on the negative button, which opens the login
			 // screen.
			 builder.setTitle("提醒").setMessage(R.string.notice30).setCancelable(false)
			 .setPositiveButton(mActivity.getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (dialog != null)
						dialog.dismiss();
				}
			}).setNegativeButton(mActivity.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface di, int which) {
					dialog.dismiss();
					// When running under the com.velverio.iqdii package, login goes through
					// WXEntryActivity; any other package resolves its login class by name from
					// TraderHelpUtil.tradeLoginFreeActivity.
					if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
						Intent intent = new Intent();
						intent.setClass(mActivity, WXEntryActivity.class);
						mActivity.startActivity(intent);
						mActivity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.noamin);
					}
					else{
						Intent intent = new Intent();
						intent.setClass(mActivity, TraderHelpUtil.StringToClass(TraderHelpUtil.tradeLoginFreeActivity));
						mActivity.startActivity(intent);
						mActivity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.noamin);
					}
					
				}
			}).create().show();
		}else{
		 Intent stockdiscuss = new Intent(mActivity, StockDiscussActivity.class);
		 stockdiscuss.putExtra("code", currentCode);
		 stockdiscuss.putExtra("name", currentName);
		 stockdiscuss.putExtra("currentType", currentType);
		 stockdiscuss.putExtra("sub_type", sub_type);
		 // The from code is 1 when launched from NewsMainPageActivity, 0 from StockDetailsActivity
		 // and 3 from any other activity.
		 if (mActivity instanceof NewsMainPageActivity) {
			stockdiscuss.putExtra("from", 1);
		 }else if (mActivity instanceof StockDetailsActivity) {
			 stockdiscuss.putExtra("from", 0);
		 }else{
			 stockdiscuss.putExtra("from", 3);
		 }
		 AnimCommon.set(R.anim.right_in , R.anim.push_left_out);
		 mActivity.startActivity(stockdiscuss);
		}
	
	}

}

/*
 * Click listener that first closes mPopupwindowCenter and then branches on the login type. For a
 * user that passes the anonymity test, it shows a non-cancelable AlertDialog whose buttons are
 * handled by StockDetailsActivity$29$1 and StockDetailsActivity$29$2. Otherwise it opens
 * MyStockNoticeActivity with a MyStock built from currentName, currentCode, currentZDF and
 * currentXJ.
 */
package com.velverio.iqdii.market;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.MyStock;

class StockDetailsActivity$29 implements View.OnClickListener {
    final StockDetailsActivity owner;

    StockDetailsActivity$29(StockDetailsActivity activity) {
        this.owner = activity;
    }

    public void onClick(View v) {
        // The Dialog is created before the branch so it can be handed to
        // StockDetailsActivity$29$2, which dismisses it when login is pressed.
        Dialog dialog = new Dialog(this.owner, R.style.MyDialog);
        this.owner.mPopupwindowCenter.dismiss();
        // The test is "anonymity".endsWith(userType), so it is true when userType is a suffix of
        // that literal, such as "anonymity" itself; a null userType throws NullPointerException.
        if("anonymity".endsWith(StockDetailsActivity.loginInfo.userType)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
            builder.setTitle(this.owner.getResources().getString(R.string.notice29)).setCancelable(false).setPositiveButton(this.owner.getResources().getString(R.string.cancle), new StockDetailsActivity$29$1(this)).setNegativeButton(this.owner.getResources().getString(R.string.login), new StockDetailsActivity$29$2(this, dialog));
            builder.create().show();
        } else {
            Intent intent = new Intent();
            intent.setClass(this.owner, MyStockNoticeActivity.class);
            MyStock myStock = new MyStock();
            myStock.setName(this.owner.currentName);
            myStock.setCode(this.owner.currentCode);
            myStock.setZdf(this.owner.currentZDF);
            myStock.setXj(this.owner.currentXJ);
            // The started screen must read the stock from the intent with the key "myStock".
            intent.putExtra("myStock", myStock);
            this.owner.startActivity(intent);
            dialog.dismiss();
        }

    }
}

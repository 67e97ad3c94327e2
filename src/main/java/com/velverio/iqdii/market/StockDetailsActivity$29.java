package com.velverio.iqdii.market;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.MyStock;

class StockDetailsActivity$29 implements View.OnClickListener {
    final StockDetailsActivity this$0;

    StockDetailsActivity$29(StockDetailsActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Dialog is built before the branch but never shown; dismiss below only runs on the logged-in
     * path.
     */
    public void onClick(View v) {
        Dialog dialog = new Dialog(this.this$0, R.style.MyDialog);
        this.this$0.mPopupwindowCenter.dismiss();
        // endsWith on the literal means userType must be a suffix of "anonymity"; a null userType
        // throws.
        if("anonymity".endsWith(StockDetailsActivity.loginInfo.userType)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.this$0);
            // Positive is Cancel and negative is Login, so the button roles are swapped from their
            // labels.
            builder.setTitle(this.this$0.getResources().getString(R.string.notice29)).setCancelable(false).setPositiveButton(this.this$0.getResources().getString(R.string.cancle), new StockDetailsActivity$29$1(this)).setNegativeButton(this.this$0.getResources().getString(R.string.login), new StockDetailsActivity$29$2(this, dialog));
            builder.create().show();
        } else {
            Intent intent = new Intent();
            intent.setClass(this.this$0, MyStockNoticeActivity.class);
            // Snapshot of the current quote for the alert screen; later price changes are not
            // reflected.
            MyStock myStock = new MyStock();
            myStock.setName(this.this$0.currentName);
            myStock.setCode(this.this$0.currentCode);
            myStock.setZdf(this.this$0.currentZDF);
            myStock.setXj(this.this$0.currentXJ);
            intent.putExtra("myStock", myStock);
            this.this$0.startActivity(intent);
            dialog.dismiss();
        }

    }
}

/*
 * Opens the StockList screen for one industry when the bound view is clicked, passing the title,
 * list type 2, the market type and a request path that carries the login uid and the industry
 * code.
 */
package com.velverio.iqdii.market;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;

class MyStockAndStockPoolActivity$IndustryMoreOnClickListner implements View.OnClickListener {
 final MyStockAndStockPoolActivity activity;
    /**
     * Arguments arrive as name, code, marketType, so callers must keep code before marketType;
     * both are plain Strings, and the compiler cannot catch a swap.
     */
    public MyStockAndStockPoolActivity$IndustryMoreOnClickListner(MyStockAndStockPoolActivity activity, String name, String code, String marketType) {
         this.activity =  activity;
        this.name = name;
        this.marketType = marketType;
        this.code = code;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, StockList.class);
        intent.putExtra("topTextViewName", "" + this.name);
        intent.putExtra("list_type", 2);
        intent.putExtra("marketType", this.marketType);
        // Example: marketType hk, uid 7 and code 801 give /hk/industry?uid=7&code=801.
        intent.putExtra("urlParames", "/" + this.marketType + "/industry?uid=" + MyStockAndStockPoolActivity.loginInfo.uid + "&code=" + this.code);
        AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
        this.activity.startActivity(intent);
    }
    private String name;
    private String marketType;
    private String code;
}

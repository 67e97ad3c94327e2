/*
 * Opens the StockList screen for the "more" entry of a hot-industry section when the bound view is
 * clicked. The constructor captures the title, market type and section once. onClick turns them
 * into intent extras with list type 1, including a request path built from the section's more
 * value and the activity's static login uid.
 */
package com.velverio.iqdii.market;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.datamanager.bean.ResSection;

class MyStockAndStockPoolActivity$HotIndustryMoreOnClickListner implements View.OnClickListener {
  final MyStockAndStockPoolActivity activity;
    public MyStockAndStockPoolActivity$HotIndustryMoreOnClickListner(MyStockAndStockPoolActivity activity, String name, String marketType, ResSection resSection) {
        this.activity =  activity;
        this.name = name;
        this.marketType = marketType;
        this.resSection = resSection;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, StockList.class);
        intent.putExtra("topTextViewName", "" + this.name);
        intent.putExtra("list_type", 1);
        intent.putExtra("marketType", this.marketType);
        // Example: marketType hs, getMore() returning hot and uid 7 give /hs/hot?uid=7.
        intent.putExtra("urlParames", "/" + this.marketType + "/" + this.resSection.getMore() + "?uid=" + MyStockAndStockPoolActivity.loginInfo.uid);
        AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
        this.activity.startActivity(intent);
    }
    private String name;
    private String marketType;
    private ResSection resSection;
}

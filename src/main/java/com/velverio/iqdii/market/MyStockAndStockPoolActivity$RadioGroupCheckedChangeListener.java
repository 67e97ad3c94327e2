/*
 * Switches the screen between the user's stock tab and the market tab when the radio selection
 * changes. The stock tab shows the edit button and the market tab hides it. The selected button's
 * text turns white and the other button's text takes the blue-blank colour. The static ym field
 * records the current tab, 0 or 1, so b.b or b.a runs only on a real change and only when
 * BaseApplaction.curentPKGName equals the app package.
 */
package com.velverio.iqdii.market;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseApplaction;
import com.umeng.a.b;

public class MyStockAndStockPoolActivity$RadioGroupCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final MyStockAndStockPoolActivity activity;
    private ViewPager mViewPager;

    public MyStockAndStockPoolActivity$RadioGroupCheckedChangeListener(MyStockAndStockPoolActivity myStockAndStockPoolActivity, ViewPager mViewPager) {
        this.activity = myStockAndStockPoolActivity;
        this.mViewPager = mViewPager;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current checked id rather than the checkedId argument, and any other
        // id changes nothing.
        switch (group.getCheckedRadioButtonId()) {

            case R.id.rb_mystock:
                activity.mButtonEdit.setVisibility(View.VISIBLE);

                activity.mRadioButtonMyStock.setTextColor(Color.WHITE);
                activity.mRadioButtonStockPool.setTextColor(activity.getResources().getColor(
                        R.color.comm_text_blue_blank_style));
                if(MyStockAndStockPoolActivity.ym != 0){
                	MyStockAndStockPoolActivity.ym = 0;
                	if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
                		b.b("djgpc");// 股票池统计
    				}
                }
                break;
            case R.id.rb_market:
                if(MyStockAndStockPoolActivity.ym != 1){
                	MyStockAndStockPoolActivity.ym = 1;
                	if("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)){
                		b.a("djgpc");// 股票池统计
    				}
                }
                activity.mButtonEdit.setVisibility(View.GONE);
                activity.mRadioButtonMyStock.setTextColor(activity.getResources().getColor(
                        R.color.comm_text_blue_blank_style));
                activity.mRadioButtonStockPool.setTextColor(Color.WHITE);
                break;

        }
    }
}

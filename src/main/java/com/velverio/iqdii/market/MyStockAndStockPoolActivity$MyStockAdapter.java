/*
 * Feeds the user's own stock list into a ListView, building each row from the activity's static
 * myStocks list with market icon, name, code, current price, theme colours and a sort column
 * chosen by activity.currentSort. Tapping that column moves currentSort through 0, 1, 2 and back
 * to 0, re-sorts the shared static list to match, and notifies the activity's adapter so every row
 * redraws. The adapter keeps no list of its own, so anything that replaces myStocks changes what
 * it shows.
 */
package com.velverio.iqdii.market;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.MyStock;
import com.velverio.iqdii.util.IQDIILog;

/**
 * 类名称: MyStockAndStockPoolActivity$MyStockAdapter
 */
class MyStockAndStockPoolActivity$MyStockAdapter extends BaseAdapter {
    /**
     * Owning activity; it supplies the inflater, resources and header buttons, and holds the sort
     * mode that rows both read and change.
     */
    final MyStockAndStockPoolActivity activity;

    MyStockAndStockPoolActivity$MyStockAdapter(MyStockAndStockPoolActivity myStockAndStockPoolActivity) {
        this.activity = myStockAndStockPoolActivity;
    }

    @Override
    public int getCount() {
        // A null static list counts as empty, so the ListView gets zero rows instead of failing.
        return MyStockAndStockPoolActivity.myStocks == null ? 0 : MyStockAndStockPoolActivity.myStocks.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes whenever the list is re-sorted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reads the static list directly, so getCount must have reported a non-null list covering
        // this position.
        MyStock ms = MyStockAndStockPoolActivity.myStocks.get(position);

        // A new row is inflated on every call and convertView is not reused, so the views found
        // below always belong to this row.
        View myStockItem = activity.mLayoutInflater.inflate(R.layout.ly_market_mystock_item, null);

        ImageView iv_markt = (ImageView) myStockItem.findViewById(R.id.iv_markt);

        TextView tv_stockname = (TextView) myStockItem.findViewById(R.id.tv_stockname);
        TextView tv_stockcode = (TextView) myStockItem.findViewById(R.id.tv_stockcode);
        TextView tv_nowprice = (TextView) myStockItem.findViewById(R.id.tv_nowprice);
        TextView tv_sort = (TextView) myStockItem.findViewById(R.id.tv_sort);

        LinearLayout layout = (LinearLayout) myStockItem.findViewById(R.id.ly_mm_item);

        // 处理市场图标
        MyStockAndStockPoolActivity.mGcUtil.handleMaketCode(iv_markt, ms.getCode());

        tv_stockname.setText(ms.getName() + "");
        // 设置文字自动缩放
        MyStockAndStockPoolActivity.mGcUtil.textViewWidthAdpater(tv_stockname,
                MyStockAndStockPoolActivity.mGcUtil.handleText(ms.getName()));
        tv_stockcode.setText(MyStockAndStockPoolActivity.mGcUtil.handleStokcCodePre(ms.getCode()));
        tv_nowprice.setText(MyStockAndStockPoolActivity.mGcUtil.handleZeroForTypeZero(ms.getXj()));

        // 根据主题设置字体颜色和背景
        if (1 == MyStockAndStockPoolActivity.mSharePreferenceUtil.getCurrentTheme()) {
            // Theme 1 gets white text and the dark item selector; any other theme value gets the
            // blank colour and the default selector.
            tv_stockname.setTextColor(activity.getResources().getColor(R.color.white));
            tv_nowprice.setTextColor(activity.getResources().getColor(R.color.white));
            layout.setBackgroundResource(R.drawable.black_selector_stock_item);
        }
        else {
            tv_stockname.setTextColor(activity.getResources().getColor(R.color.blank));
            tv_nowprice.setTextColor(activity.getResources().getColor(R.color.blank));
            layout.setBackgroundResource(R.drawable.selector_stock_item);
        }

        // 上涨下跌，及市值的设置
        activity.mButtonStockCodeAndName = (Button) activity.findViewById(R.id.bt_stocknamecode);
        // These header buttons, with the one above, are looked up again for each row and stored on
        // the activity, so the header title set below follows the current sort mode.
        activity.mButtonStockNowprice = (Button) activity.findViewById(R.id.bt_nowprice);
        activity.mButtonStockSort = (Button) activity.findViewById(R.id.bt_sort);

        // Mode 0 shows getZdf through addHeadAndend2, mode 1 shows getZd through addHead2, and
        // mode 2 shows a market value; any other mode leaves the sort cell and header text as
        // inflated.
        if (activity.currentSort == 0) {
            // 涨跌幅
            String staetTvSrot = MyStockAndStockPoolActivity.mGcUtil.addHeadAndend2(ms.getZdf());
            activity.mButtonStockSort.setText(R.string.downorup);
            MyStockAndStockPoolActivity.mGcUtil.setTextStockRect2(tv_sort, staetTvSrot);

        }
        else if (activity.currentSort == 1) {
            // 涨跌
            String staetTvSrot = MyStockAndStockPoolActivity.mGcUtil.addHead2(ms.getZd());
            activity.mButtonStockSort.setText(R.string.downorupprice);
            MyStockAndStockPoolActivity.mGcUtil.setTextStockRect2(tv_sort, staetTvSrot);

        }
        else if (activity.currentSort == 2) {
            String staetTvSrot = ms.getCode();
            String marketval = null;
            if (staetTvSrot != null) {
                // Codes starting with E or N show getLt, while every other code and a null code
                // show getSz; for example "E123" shows its getLt value and "A123" its getSz value.
                if (staetTvSrot.startsWith("E") || staetTvSrot.startsWith("N")) {
                    marketval = ms.getLt();
                }
                else {
                    marketval = ms.getSz();
                }
            }
            else {
                marketval = ms.getSz();
            }

            activity.mButtonStockSort.setText(R.string.marketval);
            MyStockAndStockPoolActivity.mGcUtil.setTextStockRect2(tv_sort,
                    MyStockAndStockPoolActivity.mGcUtil.unitConversion(marketval));
        }

        // 用给tv_sort添加点击事件
        tv_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.refershTimer();
                // Each tap moves to the next mode and sorts by that mode's field with argument 1:
                // 0 becomes 1 sorted by zd, 1 becomes 2 sorted by sz, and 2 becomes 0 sorted by
                // zdf. The result replaces myStocks for every reader of the static list.
                if (activity.currentSort == 0) {
                    IQDIILog.d(activity.tag, "zdf+");
                    activity.currentSort = 1;
                    MyStockAndStockPoolActivity.myStocks = MyStockAndStockPoolActivity.mGcUtil
                            .sortByZd(MyStockAndStockPoolActivity.myStocks, 1);

                    // This calls the activity's adapter field rather than this instance, so the
                    // list redraws only if the two are the same object.
                    activity.mMyStockAdapter.notifyDataSetChanged();
                }
                else if (activity.currentSort == 1) {
                    IQDIILog.d(activity.tag, "zd+");

                    activity.currentSort = 2;
                    MyStockAndStockPoolActivity.myStocks = MyStockAndStockPoolActivity.mGcUtil
                            .sortBySz(MyStockAndStockPoolActivity.myStocks, 1);

                    activity.mMyStockAdapter.notifyDataSetChanged();
                }
                else if (activity.currentSort == 2) {
                    IQDIILog.d(activity.tag, "sz+");

                    activity.currentSort = 0;
                    MyStockAndStockPoolActivity.myStocks = MyStockAndStockPoolActivity.mGcUtil
                            .sortByZdf(MyStockAndStockPoolActivity.myStocks, 1);

                    activity.mMyStockAdapter.notifyDataSetChanged();
                }

            }
        });
        return myStockItem;
    }

}

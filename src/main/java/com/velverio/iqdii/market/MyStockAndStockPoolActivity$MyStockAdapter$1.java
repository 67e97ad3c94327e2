/*
 * Click handler that advances the activity's sort mode, maps that mode to a sort ID, then asks the
 * activity's my-stock adapter to redraw its rows.
 */
package com.velverio.iqdii.market;

import android.view.View;

class MyStockAndStockPoolActivity$MyStockAdapter$1 implements View.OnClickListener {
  final MyStockAndStockPoolActivity$MyStockAdapter adapter;

    MyStockAndStockPoolActivity$MyStockAdapter$1(MyStockAndStockPoolActivity$MyStockAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        // cycle through the three sort modes
        MyStockAndStockPoolActivity activity = this.adapter.activity;
        activity.currentSort = activity.currentSort + 1;
        // Wraps after the third mode: currentSort 2 becomes 3 above and is reset to 0 here.
        if(adapter.activity.currentSort == 3) {
            adapter.activity.currentSort = 0;
        }

        // Modes 0, 1 and 2 select sort IDs 16, 15 and 26; any other value keeps the previous ID.
        switch(adapter.activity.currentSort) {
            case 0:
                adapter.activity.currentSortID = 16;
                break;
            case 1:
                adapter.activity.currentSortID = 15;
                break;
            case 2:
                adapter.activity.currentSortID = 26;
                break;
            default:
                break;
        }

        adapter.activity.mMyStockAdapter.notifyDataSetChanged();
    }
}
